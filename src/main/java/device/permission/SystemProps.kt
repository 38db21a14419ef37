/*
 * Reads device facts and opens the app's system settings screen. Properties come from running
 * getprop in a subprocess. RomInfo builds its ROM detection on these reads, and isFlyme reads that
 * detection back.
 */
package device.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.permission.AppContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object SystemProps {
    /**
     * Uppercased with a fixed locale, so RomInfo's uppercase substring checks do not depend on the
     * device language.
     */
    @JvmField
    val systemManufacturer: String = Build.MANUFACTURER.uppercase(Locale.ENGLISH)

    @JvmField
    val blockedModels: List<String> = listOf(
        "SONY#F8332",
        "..."
    )

    @JvmStatic
    fun getSystemProperty(propName: String): String? {
        // Returns only the first output line, or null when the command fails with IOException or
        // prints nothing.
        var line: String? = null
        var input: BufferedReader? = null

        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)

            line = input.readLine()
        } catch (ignored: IOException) {
        } finally {
            try {
                input?.close()
            } catch (_: IOException) {
            }
        }
        return line
    }

    @JvmStatic
    fun openAppSettings(app: AppContext) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(
            Uri.fromParts("package", app.packageName, null)
        )
        app.startActivityForResult(intent, 10010)
    }

    @JvmStatic
    fun isFlyme(): Boolean {
        // Reading RomInfo here triggers its detection on first use.
        val type = RomInfo.romType
        return type == 1
    }
}
