package app.storage

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.graphics.drawable.toBitmap
import com.obdator.share.ShareApp
import device.permission.AsyncFileHelpers
import java.io.File

/**
 * Storage folders, installed-package and archive lookups, and the radio and settings checks that
 * the share screens make before a transfer.
 */
class TransferUtil {
    companion object {

        /** Shared storage's root folder. */
        @JvmStatic
        fun getExternalRootPath(): File = Environment.getExternalStorageDirectory()

        /** A folder under shared storage's root, such as "AnyShare/Video", made when missing. */
        @JvmStatic
        fun getSubDir(name: String): File = File(getExternalRootPath(), name).also { it.mkdirs() }

        /**
         * Any lookup failure, NameNotFoundException included, counts as not installed.
         */
        @JvmStatic
        fun isPackageInstalled(packageName: String): Boolean = try {
            ShareApp.appContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }

        /** The installed package's version code, or null when it is not installed. */
        @JvmStatic
        fun getVersionCode(packageName: String): Long? = try {
            // PackageInfoCompat gives the long code on every API level, with the major part
            // included from API 28.
            PackageInfoCompat.getLongVersionCode(ShareApp.appContext.packageManager.getPackageInfo(packageName, 0))
        } catch (e: Exception) {
            null
        }

        /** The version code inside the APK at [path], or null when it cannot be read. */
        @JvmStatic
        fun getApkVersionCode(context: Context, path: String): Long? =
            context.packageManager.getPackageArchiveInfo(path, 0)?.let { PackageInfoCompat.getLongVersionCode(it) }

        /**
         * Null when the file cannot be read as an APK.
         */
        @JvmStatic
        fun getApkPackageName(context: Context, path: String): String? =
            context.packageManager.getPackageArchiveInfo(path, 0)?.packageName

        /**
         * Does nothing when the package has no launch intent. NEW_TASK is needed because the
         * application context is not an activity.
         */
        @JvmStatic
        fun launchApp(packageName: String) {
            val context = ShareApp.appContext
            val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Reads the service through the application context; false when the service is
         * unavailable.
         */
        @JvmStatic
        fun isWifiEnabled2(context: Context): Boolean =
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled ?: false

        @JvmStatic
        fun isGpsEnabled(context: Context): Boolean =
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false

        /**
         * A SecurityException reads as disabled, the same as a missing service or adapter.
         */
        @JvmStatic
        fun isBluetoothEnabled(context: Context): Boolean = try {
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled ?: false
        } catch (e: SecurityException) {
            false
        }

        /** Asks the user to switch Bluetooth on. */
        @JvmStatic
        fun enableBluetooth(activity: Activity) {
            // The answer reaches the activity's onActivityResult under request code 3; a failure
            // to start the screen is only logged.
            try {
                activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** Wi-Fi Direct discovery needs NEARBY_WIFI_DEVICES from API 33, fine location before. */
        @JvmStatic
        fun hasNearbyPermission(context: Context): Boolean = if (Build.VERSION.SDK_INT >= 33) {
            AsyncFileHelpers.hasPermissions(context, Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            AsyncFileHelpers.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

        /**
         * Asks for the storage permissions that are missing (from API 30 the all-files access
         * screen), then runs [onChecked]; the caller checks the result and sends the user to the
         * grant screen when anything is still missing.
         */
        @JvmStatic
        fun requestStoragePermission(context: Context, onChecked: () -> Unit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only an Activity opens the settings screen; any other context skips the request
                // but still runs onChecked.
                if (!AsyncFileHelpers.hasPermissions(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE) && context is Activity) {
                    try {
                        // The package: URI opens the screen for this app rather than the list of
                        // all apps.
                        context.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + context.packageName)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (context is Activity) {
                // Below API 30, read and write are asked for together under request code 4,
                // answered in the activity's onRequestPermissionsResult.
                val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!AsyncFileHelpers.hasPermissions(context, *storage)) {
                    context.requestPermissions(storage, 4)
                }
            }
            // Runs at once, before the user answers either screen, so the caller sees the grants
            // as they were before this call.
            onChecked()
        }

        /** Whether the app may change system settings (needed to switch Wi-Fi for the group). */
        @JvmStatic
        fun isSettingEnabled(context: Context): Boolean = Settings.System.canWrite(context)

        /**
         * A failure to open the screen is only logged.
         */
        @JvmStatic
        fun openSetting(activity: Activity) {
            try {
                activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.packageName)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Whether the image under the checkbox is light (near white) at the checkbox's centre, so
         * the caller can pick a checkbox drawable that stays visible.
         */
        @JvmStatic
        fun isCheckBoxOverWhite(drawable: Drawable?, image: ImageView, checkBox: View): Boolean {
            // A view that is not laid out yet has no size to render at, so it counts as not white.
            if (drawable == null || image.width <= 0 || image.height <= 0) return false
            return try {
                // Rendered at the image view's size so that view offsets map onto bitmap pixels.
                val bitmap = drawable.toBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
                // Checkbox centre relative to the image, clamped into the bitmap; a checkbox at x
                // 300 with width 40 over an image at x 100 reads pixel 220.
                val x = (checkBox.x + checkBox.width / 2f - image.x).toInt().coerceIn(0, bitmap.width - 1)
                val y = (checkBox.y + checkBox.height / 2f - image.y).toInt().coerceIn(0, bitmap.height - 1)
                val pixel = bitmap.getPixel(x, y)
                // All three channels above 200 of 255 count as near white; alpha is ignored.
                Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200
            } catch (e: Exception) {
                false
            }
        }
    }
}
