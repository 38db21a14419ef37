/*
 * Works as a Glide transformation. transform paints onto the bitmap that circleCrop returns, and
 * equals, hashCode and the disk cache key are all built from the border width and colour, so Glide
 * can tell apart transformations with different borders.
 */
package circle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops the image to a circle and draws a ring of borderWidth pixels in borderColor on its edge.
 */
class CircleBorderTransformation(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth.toFloat()
        paint.color = borderColor
        // Taking the shorter side keeps the ring inside the bitmap even if the crop is not square.
        val radius = minOf(bitmap.width, bitmap.height) / 2f
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the whole ring inside the bitmap. For example, a 100×100 crop with borderWidth 4 gives a
        // circle of radius 48 at (50,50), painted from 46 to 50.
        Canvas(bitmap).drawCircle(bitmap.width / 2f, bitmap.height / 2f, radius - borderWidth / 2f, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("circle.CircleBorderTransformation$borderWidth$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = "circle.CircleBorderTransformation".hashCode() + borderWidth * 31 + borderColor
}
