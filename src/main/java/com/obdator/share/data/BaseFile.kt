/*
 * Parcelable file reference made of a Uri, an id and a name. writeToParcel writes id, name, then
 * uri, and FileCreator reads them back in exactly that order.
 */
package com.obdator.share.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

open class BaseFile(val path: Uri, val id: Long, val name: String) : Parcelable {
    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order must be mirrored in createFromParcel; subclasses with more fields
     * override this and provide their own CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeParcelable(path, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseFile> = FileCreator()
    }

    class FileCreator : Parcelable.Creator<BaseFile> {
        override fun createFromParcel(source: Parcel?): BaseFile {
            // A null parcel, name or uri throws NullPointerException here.
            val id = source!!.readLong()
            val name = source.readString()!!
            val uri: Uri = source.readParcelable(BaseFile::class.java.classLoader)!!
            return BaseFile(uri, id, name)
        }

        override fun newArray(size: Int): Array<BaseFile?> {
            return arrayOfNulls(size)
        }

    }
}
