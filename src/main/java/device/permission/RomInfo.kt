/*
 * Detects the device's vendor ROM once, when the object is first accessed, from the uppercased
 * manufacturer name and from system properties read through SystemProps. The ROM code chosen in
 * init decides whether the MIUI and EMUI version fields are filled; otherwise they keep -1 and an
 * empty string. isSpecialRom combines the code with SystemProps.isFlyme, which reads romType back
 * from this object.
 */
package device.permission

import android.text.TextUtils
import java.util.Locale

object RomInfo {
    // Vendor ROM code derived from the manufacturer and system properties; 0 when unknown.
    @JvmField
    val romType: Int

    @JvmField
    val miuiVersion: Int

    @JvmField
    val emuiVersion: String

    @JvmField
    val isSpecialRom: Boolean

    init {
        val sysManufacturer = SystemProps.systemManufacturer
        // Flyme is detected by manufacturer or, failing that, by the display id containing flyme
        // in any letter case.
        val isFlyme = if (sysManufacturer.contains("MEIZU")) {
            true
        } else {
            val romVersion = SystemProps.getSystemProperty("ro.build.display.id")
            if (!TextUtils.isEmpty(romVersion)) {
                val lowercaseVersion = romVersion!!.lowercase(Locale.getDefault())
                lowercaseVersion.contains("flyme")
            } else {
                false
            }
        }

        // Branches are tried in order and the first match wins, so a Flyme build gets 1 even if a
        // later manufacturer also matches; LG needs an exact match, not a substring.
        romType = when {
            isFlyme -> 1
            sysManufacturer.contains("HUAWEI") || sysManufacturer.contains("HONOR") -> 2
            sysManufacturer.contains("OPPO") -> 3
            sysManufacturer.contains("QiKU") || sysManufacturer.contains("360") -> 4
            sysManufacturer.contains("XIAOMI") || !TextUtils.isEmpty(SystemProps.getSystemProperty("ro.miui.ui.version.name")) -> 5
            sysManufacturer.contains("SONY") -> 10
            sysManufacturer.contains("LETV") -> 7
            sysManufacturer.contains("COOLPAD") -> 8
            sysManufacturer.contains("SAMSUNG") -> 9
            sysManufacturer.contains("VIVO") -> 6
            sysManufacturer == "LG" -> 11
            sysManufacturer.contains("SMARTISAN") -> 12
            else -> 0
        }

        miuiVersion = if (romType == 5) {
            val version = SystemProps.getSystemProperty("ro.miui.ui.version.name")
            val versionMajor = if (version != null) {
                try {
                    // Drops the first character, e.g. V12 gives 12; an empty value throws and is
                    // replaced by -1.
                    version.substring(1)
                } catch (e: Throwable) {
                    "-1"
                }
            } else "-1"

            versionMajor.toInt()
        } else -1

        emuiVersion = if (romType == 2) {
            try {
                val versionString = SystemProps.getSystemProperty("ro.build.version.emui")
                // Keeps the text after the first underscore, e.g. EmotionUI_9.1.0 gives 9.1.0;
                // with no underscore, indexOf returns -1, so the whole string is kept. A missing
                // property ends in the catch.
                versionString!!.substring(versionString.indexOf("_") + 1)
            } catch (e2: Exception) {
                e2.printStackTrace()
                "4.0"
            }
        } else ""

        // romType is already assigned at this point, so the read-back through SystemProps.isFlyme
        // sees the detected value.
        isSpecialRom = romType == 3 || romType == 5 || SystemProps.isFlyme()
    }
}
