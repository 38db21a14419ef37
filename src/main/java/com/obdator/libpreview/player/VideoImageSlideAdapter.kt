/*
 * Pages through video previews, showing each video's first frame as a thumbnail or a placeholder
 * drawable when no frame can be read. Each page's root view is its own key object, so
 * isViewFromObject compares the view with that object and destroyItem removes it directly. Taps on
 * the page and on its play button go to listener objects built from the adapter and the page
 * position. The listener field holds separate play and delete callbacks.
 */
package com.obdator.libpreview.player

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.R
import com.obdator.libpreview.databinding.PlayerItemVideoSlideBinding
import app.ui.listeners.VideoImageSlideActionClickListener
import app.ui.listeners.VideoImageSlideNextClickListener

class VideoImageSlideAdapter(private val context: Context,
                                      private val entities: List<PreviewEntity>?)
    :PagerAdapter(){
    var listener: ItemActionListener? = null
    interface ItemActionListener {
        fun onPlayClick()
        fun onDeleteClick()
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * A null entity list yields zero pages.
     */
    override fun getCount(): Int = entities?.size ?:0

    override fun isViewFromObject(view: View,  any: Any): Boolean {
        return view == any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = PlayerItemVideoSlideBinding.inflate(
            LayoutInflater.from(context),container,false)
        binding.playButton.setOnClickListener(
                VideoImageSlideNextClickListener(this@VideoImageSlideAdapter,position))
        var rootView = binding.root
        // When entities is null, the inflated view is returned without being added to the
        // container and without a root click listener.
        entities?.get(position)?.let {
            val videoPath = it.path

            var bitmap: Bitmap? = null
            val retriever = MediaMetadataRetriever()
            // Any failure while reading the video leaves bitmap null, which selects the
            // placeholder below. Release has its own try so that an error there stays inside this
            // method. The frame is decoded on the calling thread each time a page is created.
            try {
                // 初始化MediaMetadataRetriever
                retriever.setDataSource(videoPath)

                // 获取第一帧图像的bitmap
                bitmap = retriever.getFrameAtTime(0)

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // 表示释放初始化的资源
                    retriever.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val imageView = binding.thumbView
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            }else{
                imageView.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_download_video_placeholder))
            }

            rootView.setOnClickListener(VideoImageSlideActionClickListener(
                this@VideoImageSlideAdapter,position))
            // The page is attached here, and destroyItem later detaches this same view.
            container.addView(rootView)
        }
        return rootView
    }
}
