/*
 * Media entry that extends BaseFile with MIME type, size, modification date and an optional
 * duration. It uses its own parcel layout and CREATOR, so the base order no longer applies.
 */
package com.obdator.share.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Media(
    id: Long, name: String, path: Uri, mimeType: String,
    val size: Long, val dateModified: Long, val duration: Long?
) :
    BaseFile(path, id, name) {

    /**
     * Mutable and written in place of name, so a changed displayName comes back as both name and
     * displayName: "a.mp4" renamed to "b.mp4" is rebuilt with both set to "b.mp4".
     */
    var displayName = name
    val uri = path
    val mimeType = mimeType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(displayName)
        dest.writeParcelable(uri, flags)
        dest.writeString(mimeType)
        dest.writeLong(size)
        dest.writeLong(dateModified)
        // A null duration is encoded as a flag: 1 followed by the long, or 0 alone. The return
        // skips writing the 0 flag.
        duration?.let {
            dest.writeInt(1)
            dest.writeLong(it)
            return
        }
        dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = MediaCreator()
    }

    class MediaCreator : Parcelable.Creator<Media> {
        /**
         * Kotlin evaluates arguments left to right, so the reads follow the written order: id,
         * name, uri, mime type, size, date, then the flag and optional duration.
         */
        override fun createFromParcel(source: Parcel?): Media {
            return Media(
                source!!.readLong(),
                source.readString()!!,
                source.readParcelable(Media::class.java.classLoader)!!,
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                if (source.readInt() == 0) null else source.readLong()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
