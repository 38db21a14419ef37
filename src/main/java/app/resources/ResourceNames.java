/*
 * Formats a resource id as a readable reference: @type/entry for ids in package 0x7f,
 * @package:type/entry for others, and a hex form when no Resources is given.
 */
package app.resources;

import android.content.res.Resources;

import androidx.annotation.Nullable;

public final class ResourceNames {

    public static String getResourceName(@Nullable Resources resources, int resId)
            throws Resources.NotFoundException {
        // 0x7f040001 gives #7f040001.
        if (resources == null) {
            return "#" + Integer.toHexString(resId);
        }

        String packageName = "";
        String packageSeparator = "";
        // 包 ID 为 0x7f 时省略包名
        if ((resId >>> 24 & 0xff) != 127) {
            // The top byte is the package id; for example, 0x01080000 >>> 24 is 1, so its package
            // name is prefixed. Any lookup on an unknown id throws Resources.NotFoundException.
            packageName = resources.getResourcePackageName(resId);
            packageSeparator = ":";
        }
        String typeName = resources.getResourceTypeName(resId);
        String entryName = resources.getResourceEntryName(resId);
        return "@"
                + packageName
                + packageSeparator
                + typeName
                + '/'
                + entryName;
    }
}
