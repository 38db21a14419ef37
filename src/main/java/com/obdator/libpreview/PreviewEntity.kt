/*
 * A serializable record of title, path and MIME type; id lives outside the constructor, so equals,
 * hashCode, copy and toString ignore it.
 */
package com.obdator.libpreview

import java.io.Serializable

data class PreviewEntity(
    var title: String,
    var path: String,
    var mimeType: String
) : Serializable {
    var id = 0L

}
