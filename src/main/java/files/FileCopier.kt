package files

import java.io.File

object FileCopier {
    /** Copies [source] to [target], replacing it; the source is left in place. */
    @JvmStatic
    fun copy(source: File, target: File) {
        // Creates the target's missing parent directories. Throws when the source does not exist.
        source.copyTo(target, overwrite = true)
    }
}
