/*
 * Static one-line wrappers around Android framework calls. They check a package's signing
 * certificate, read the music stream's minimum volume, tag RemoteInput results with their source,
 * and force software bitmap allocation on an ImageDecoder.
 */
package app.platform;

import android.app.RemoteInput;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageDecoder;
import android.media.AudioManager;

public final class PlatformCompat {

    public static boolean hasValidSignature(PackageManager packageManager, String packageName,
                                            byte[] certificate) {
        // certificate must be the SHA-256 digest of the signing certificate, not its raw bytes.
        return packageManager.hasSigningCertificate(packageName, certificate, PackageManager.CERT_INPUT_SHA256);
    }

    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setRemoteInputResultsSource(int source, Intent data) {
        RemoteInput.setResultsSource(data, source);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
