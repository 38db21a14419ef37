/*
 * Shows a full-screen photo pager popup over the activity's decor view, with an optional zoom
 * transition from a source thumbnail. The companion show() sets the index and list, attaches the
 * popup to the decor view and posts show(). initViews configures the views from photoList, and
 * play() then either reveals the pager at once or grows transitionView from sourceRect to fill the
 * container, after which ShowAnimationListener hands over to the pager. Dismissal reverses this:
 * transitionView takes the current page's zoom and shrinks back to sourceRect while the background
 * fades, then afterDismissTask is posted. All view lookups go through getCachedView, and
 * photoIndex follows the pager so that delete and rename act on the visible photo.
 */
package com.obdator.libpreview.image

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.obdator.libpreview.PreviewEntity
import com.obdator.libpreview.R
import com.obdator.libpreview.dialog.EnsureDeleteDialog
import com.obdator.libpreview.dialog.RenameDialog
import com.obdator.libpreview.image.views.AlphaTextView
import com.obdator.libpreview.image.views.TopBarLayout
import com.obdator.libpreview.image.views.photo.HackyViewPager
import com.obdator.libpreview.image.views.photo.PhotoViewContainer
import com.obdator.libpreview.image.views.photo.photoview.PhotoView
import com.obdator.libpreview.image.views.photo.popupview.PopupStatus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import app.preview.BackgroundColorUpdater
import app.preview.ClickHandler
import app.preview.EnsureDeleteDialogCallback
import app.preview.RenameCallback

import device.permission.AsyncFileHelpers

import java.io.File

import popup.BasePopup
import popup.PopupLifecycle

import app.util2.AppUtils

import log.LogUtils

/**
 * A popup view that drives its own show and dismiss animations and listens for clicks on its bar
 * buttons.
 */
@SuppressLint("ViewConstructor")
class PhotoPreviewPopup(val activity: AppCompatActivity) :
    BasePopup(activity), PopupLifecycle, View.OnClickListener {

    /**
     * The page shown first, kept in step with the pager by onPageSelected; delete and rename use
     * it as an index into photoList.
     */
    var photoIndex = DEFAULT_VALUE
    var pendingIndex = DEFAULT_VALUE
    /**
     * The thumbnail the transition starts from and returns to; when it is null, play and
     * playDismissAnimation take their non-animated paths.
     */
    var sourceImage: ImageView? = null
    /**
     * An overlay PhotoView, created in initViews only when sourceImage is set; it is the view
     * actually animated between sourceRect and full size.
     */
    var transitionView: PhotoView? = null
    var transitionRunning = false
    var pagerAdapter: PhotoViewAdapter? = null

    /**
     * System UI flags captured in initViews and written back at the end of playDismissAnimation.
     */
    var savedUiVisibility = 0
    /**
     * Maps a view id to its looked-up view; getOrPut runs the lookup again for ids whose stored
     * value is null, so a missing view is searched for on every call.
     */
    val viewCache = mutableMapOf<Int, View?>()

    /**
     * Fixed at 1004, so updateBottomBar always takes the branch that hides the bottom bar and its
     * buttons.
     */
    val displayMode = 1004
    /**
     * False, so initViews registers the click listeners for the edit, delete and rename buttons.
     */
    val readOnly = false
    var photoList = ArrayList<PreviewEntity>()

    /**
     * On-screen bounds of the source thumbnail, applied as translation and size to transitionView
     * at the start of the show and the end of the dismiss.
     */
    val sourceRect = Rect()
    /**
     * Blends backgroundColor toward transparent in onDragChange.
     */
    val colorEvaluator = ArgbEvaluator()
    /**
     * The JVM setter is renamed so that it does not share the name setBackgroundColor.
     */
    @set:JvmName("setPopupBackgroundColor")
    var backgroundColor = context.resources.getColor(R.color.black)

    /**
     * Cancelled in releaseResources.
     */
    val coroutineScope = AppUtils.createDefaultScope()

    /**
     * Fades the bars while a drag is in progress; the back button and top bar always change, and
     * the other controls change only while visible.
     */
    private fun setBarAlpha(alpha: Float) {
        (getCachedView(R.id.backView) as ImageView).alpha = alpha
        (getCachedView(R.id.topBarBackground) as TopBarLayout).alpha = alpha
        (getCachedView(R.id.allPhotosView) as TextView).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
        (getCachedView(R.id.menuView) as ImageView).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
        (getCachedView(R.id.editButton) as AlphaTextView).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
        (getCachedView(R.id.cameraPhotoEdit) as TextView).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
        (getCachedView(R.id.deleteView) as TextView).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
        (getCachedView(R.id.bottomBarBackground) as ConstraintLayout).let {
            if (it.visibility == View.VISIBLE)
                it.alpha = alpha
        }
    }

    /**
     * Sets which bar controls are visible for displayMode; the 1004 branch hides the whole bottom
     * bar and every button in it.
     */
    fun updateBottomBar() {
        when (displayMode) {
            1001 -> {
                (getCachedView(R.id.allPhotosView) as TextView).visibility = View.GONE
                (getCachedView(R.id.menuView) as ImageView).visibility = View.VISIBLE
                (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
                (getCachedView(R.id.cameraPhotoEdit) as TextView).visibility = View.VISIBLE
            }
            1003 -> {
                (getCachedView(R.id.allPhotosView) as TextView).visibility = View.GONE
                (getCachedView(R.id.menuView) as ImageView).visibility = View.VISIBLE
                (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
                (getCachedView(R.id.cameraPhotoEdit) as TextView).visibility = View.VISIBLE
            }
            1004 -> {
                (getCachedView(R.id.bottomBarBackground) as ConstraintLayout).visibility = View.GONE
                (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
                (getCachedView(R.id.menuView) as ImageView).visibility = View.GONE
                (getCachedView(R.id.cameraPhotoEdit) as TextView).visibility = View.GONE
                (getCachedView(R.id.cameraPhotoRename) as TextView).visibility = View.GONE
                (getCachedView(R.id.deleteView) as TextView).visibility = View.GONE
            }
            else -> {
                (getCachedView(R.id.allPhotosView) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.menuView) as ImageView).visibility = View.GONE
                (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
                (getCachedView(R.id.cameraPhotoEdit) as TextView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs before play; it fills the layout from photoList and, when a source thumbnail exists,
     * places transitionView over it.
     */
    override fun initViews() {
        val activity = this.activity
        // 保存状态栏状态，关闭时恢复
        savedUiVisibility = activity.window.decorView.systemUiVisibility

        // With no photos, the popup shows the empty state, disables delete and hides the pager, so
        // there is nothing for the transition to act on.
        if (photoList.isEmpty()) {
            (getCachedView(R.id.emptyGroup) as Group).visibility = View.VISIBLE
            (getCachedView(R.id.allPhotosView) as TextView).visibility = View.GONE
            (getCachedView(R.id.menuView) as ImageView).visibility = View.GONE
            (getCachedView(R.id.editButton) as AlphaTextView).visibility = View.GONE
            (getCachedView(R.id.deleteView) as TextView).run {
                isEnabled = false
                alpha = 0.7f
            }
            (getCachedView(R.id.container) as ConstraintLayout?)?.setBackgroundColor(backgroundColor)
            // An adapter is still created, so a later notifyDataSetChanged from a click handler
            // has an adapter to call.
            pagerAdapter = PhotoViewAdapter()
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer).visibility = View.GONE
        } else {
            (getCachedView(R.id.emptyGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.deleteView) as TextView).run {
                isEnabled = true
                alpha = 1.0f
            }
            updateBottomBar()
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.let {
                it.setOnDragChangeListener(this)
            }
            pagerAdapter = PhotoViewAdapter()
            (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.run {
                adapter = pagerAdapter
                // The start page is set before the pager is hidden; play or ShowAnimationListener
                // makes it visible once any transition has finished.
                currentItem = photoIndex
                // 动画执行结束后再显示
                visibility = View.INVISIBLE
            }
            (getCachedView(R.id.photoViewPager) as HackyViewPager).addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // Keeps photoIndex on the visible page, so delete and rename act on the photo the
                // user sees.
                override fun onPageSelected(position: Int) {
                    photoIndex = position
                }
            })

            // 将 PhotoView 添加到视图树中才能显示
            if (sourceImage != null && transitionView == null) {
                // The overlay starts exactly over the thumbnail, with sourceRect as its offset and
                // size, and shows the thumbnail's drawable so the first frame matches it.
                transitionView = PhotoView(context, 0)
                transitionView?.let {
                    // 添加到视图树
                    (getCachedView(R.id.photoViewContainer) as ViewGroup?)?.addView(it)
                    it.scaleType = sourceImage!!.scaleType
                    it.translationX = sourceRect.left.toFloat()
                    it.translationY = sourceRect.top.toFloat()
                    AppUtils.setViewSize(it, sourceRect.width(), sourceRect.height())
                    it.setImageDrawable(sourceImage?.drawable)
                }
            }
        }

        (getCachedView(R.id.emptyButton) as AlphaTextView).setOnClickListener(this)
        (getCachedView(R.id.backView) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.allPhotosView) as TextView).setOnClickListener(this)
        // Only the exit controls are wired unconditionally; the editing controls depend on
        // readOnly.
        if (!readOnly) {
            (getCachedView(R.id.menuView) as ImageView).setOnClickListener(this)
            (getCachedView(R.id.deleteView) as TextView).setOnClickListener(this)
            (getCachedView(R.id.editButton) as AlphaTextView).setOnClickListener(this)
            (getCachedView(R.id.cameraPhotoEdit) as TextView).setOnClickListener(this)
            (getCachedView(R.id.cameraPhotoRename) as TextView).setOnClickListener(this)
        }

        AsyncFileHelpers.showSystemBars(activity)
    }

    /**
     * A delay of zero, so postDelayed(afterShowTask/afterDismissTask, 0) runs the task on the next
     * pass of the message loop instead of synchronously.
     */
    override fun getAnimationDuration() = 0

    /**
     * Cancels pending coroutines and drops both image views, so the deferred callback in play
     * returns early if it runs after release.
     */
    override fun releaseResources() {
        AppUtils.cancelScope(coroutineScope)
        sourceImage = null
        transitionView = null
    }

    /**
     * An empty list has no pager or overlay to animate, so only the dismiss task is posted.
     */
    override fun dismissPopup() {
        if (photoList.isEmpty()) {
            removeCallbacks(afterDismissTask)
            postDelayed(afterDismissTask, getAnimationDuration().toLong())
        } else {
            playDismissAnimation()
        }
    }

    var mOnPopDismissListener: PopDismissListener?
        get() = null
        set(value) {}

    fun setFromWhere(from: String) {}

    override fun getPopupLayoutId(): Int {
        return R.layout.view_photo_preview
    }

    /**
     * Finds each view once and serves repeat calls from viewCache.
     */
    fun getCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        }
    }

    /**
     * Entry point for every animated close, reached from dismissPopup and onRequestDismiss.
     */
    fun playDismissAnimation() {
        // Only dismiss from the shown state
        if (status != PopupStatus.Show) return
        // Marked before any animation starts, so a second request during the dismiss returns at
        // the status check above.
        status = PopupStatus.Dismissing

        if (sourceImage != null) {
            val photoViewPager = getCachedView(R.id.photoViewPager) as HackyViewPager?
            val currentView = photoViewPager?.getChildAt(photoViewPager.currentItem)
            (currentView as? PhotoView)?.let { currentPhotoView ->
                val matrix = Matrix()
                // Copies the zoom and pan matrix of the pager child at currentItem onto
                // transitionView, so the shrink starts from what the user sees.
                matrix.set(currentPhotoView.attacher.suppMatrix)
                transitionView?.let {
                    it.attacher.let { photoViewAttacher ->
                        if (photoViewAttacher.imageView.drawable != null) {
                            photoViewAttacher.suppMatrix.set(matrix)
                            photoViewAttacher.applyMatrix()
                        }
                    }
                }

            }
        }

        // Without a thumbnail, the background is cleared and the dismiss task is posted with no
        // movement.
        if (sourceImage == null) {
            // 背景消失
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.setBackgroundColor(
                Color.TRANSPARENT
            )

            removeCallbacks(afterDismissTask)
            postDelayed(afterDismissTask, getAnimationDuration().toLong())
            (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.visibility = View.INVISIBLE
        } else {
            val photoViewPager = getCachedView(R.id.photoViewPager) as HackyViewPager?
            photoViewPager?.visibility = View.INVISIBLE
            transitionView?.let { photoView ->
                // 显示过渡用的 ImageView
                photoView.visibility = View.VISIBLE
                (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.isDragEnabled = true
                // Once the shrink finishes, it posts the dismiss task and resets the scales on the
                // pager and the overlay.
                val atListener = object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        removeCallbacks(afterDismissTask)
                        postDelayed(afterDismissTask, getAnimationDuration().toLong())
                        (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.visibility =
                            View.INVISIBLE
                        transitionView?.visibility = View.VISIBLE

                        (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.scaleX = 1F
                        (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.scaleY = 1F
                        transitionView?.scaleX = 1F
                        transitionView?.scaleY = 1F
                    }
                }

                // Animates bounds, transform and image matrix together over 360 ms with an
                // ease-out curve.
                val inFlightTransition = TransitionSet()
                    .setDuration(360)
                    .addTransition(ChangeBounds())
                    .addTransition(ChangeTransform())
                    .addTransition(ChangeImageTransform())
                    .setInterpolator(FastOutSlowInInterpolator())
                    .addListener(atListener)

                val viewGroup = photoView.parent as ViewGroup
                // beginDelayedTransition records the current state first; every property set after
                // this line and before the next frame is animated, so the order matters.
                TransitionManager.beginDelayedTransition(viewGroup, inFlightTransition)
                photoView.translationY = sourceRect.top.toFloat()
                photoView.translationX = sourceRect.left.toFloat()
                photoView.scaleX = 1F
                photoView.scaleY = 1F
                photoView.scaleType = sourceImage?.scaleType
                AppUtils.setViewSize(transitionView, sourceRect.width(), sourceRect.height())

                // Zero is a fully transparent ARGB value, so the background fades out along with
                // the shrink.
                val color = 0
                animateBackground(color)
            }
        }
        // Restored on both paths, including the one with no thumbnail.
        activity.window.decorView.systemUiVisibility = savedUiVisibility
    }

    override fun onRequestDismiss() {
        playDismissAnimation()
    }

    /**
     * Starts from the container's current color, which is null when its background is not a
     * ColorDrawable, and runs a linear 0-to-1 animator over 360 ms whose updates go to
     * BackgroundColorUpdater.
     */
    fun animateBackground(targetColor: Int) {
        val photoViewContainer = getCachedView(R.id.photoViewContainer) as PhotoViewContainer?
        var rootBackgroundColor = (photoViewContainer?.background as? ColorDrawable)?.color

        // BackgroundColor
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                BackgroundColorUpdater(
                    this@PhotoPreviewPopup,
                    rootBackgroundColor,
                    targetColor
                )
            )
            setDuration(360).interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * fraction is scaled by 0.8 before blending, so a fraction of 0.5 moves 40% of the way to
     * transparent, and even a full drag of 1 stops at 80%; the bars get alpha 1 - fraction.
     */
    override fun onDragChange(dy: Int, scale: Float, fraction: Float) {
        LogUtils.log("TAG", "onDragChange: $dy, $scale, $fraction")
        (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.let {
            val color =
                colorEvaluator.evaluate(
                    fraction * 0.8f,
                    backgroundColor,
                    Color.TRANSPARENT
                ) as Int
            it.setBackgroundColor(color)
        }
        setBarAlpha(1 - fraction)
    }

    /**
     * Called after initViews to run the opening animation.
     */
    override fun play() {
        if (sourceImage == null) {
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.setBackgroundColor(
                backgroundColor
            )
            // No transition
            (getCachedView(R.id.photoViewPager) as HackyViewPager?)?.visibility = View.VISIBLE
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.isDragEnabled = false
            // With no transition, the show task is posted at once and dragging stays off.
            removeCallbacks(afterShowTask)
            postDelayed(afterShowTask, getAnimationDuration().toLong())
        } else {
            (getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.isDragEnabled = true
            transitionView?.visibility = View.VISIBLE
            // Posted so the transition starts after the transition view has been laid out at its
            // starting bounds; it grows from there to fill the container, then hands over to the
            // pager.
            transitionView?.post {
                // Returns if releaseResources has cleared the overlay before the posted block
                // runs.
                val photoView = transitionView ?: return@post
                TransitionManager.beginDelayedTransition(
                    photoView.parent as ViewGroup, TransitionSet()
                        .setDuration(360)
                        .addTransition(ChangeBounds())
                        .addTransition(ChangeTransform())
                        .addTransition(ChangeImageTransform())
                        .setInterpolator(FastOutSlowInInterpolator())
                        .addListener(ShowAnimationListener(this))
                )
                // End state: no offset, fit-center scaling and the container's full size; if the
                // container is missing, the size becomes 0 by 0.
                photoView.translationX = 0F
                photoView.translationY = 0F
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                val container = getCachedView(R.id.photoViewContainer)
                AppUtils.setViewSize(photoView, container?.width ?: 0, container?.height ?: 0)
                animateBackground(backgroundColor)
            }
        }
    }

    /**
     * Dispatches clicks from the bar buttons and the empty-state button.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.backView -> {
                dismissPopup()
            }
            R.id.emptyButton -> {
                dismissPopup()
            }
            R.id.allPhotosView -> {
                // Clearing sourceImage makes the close skip the shrink-back animation.
                sourceImage = null
                dismissPopup()
            }
            R.id.menuView -> {
            }
            R.id.deleteView -> {
                if (photoList.isEmpty()) {
                    return
                }
                // An index outside the list refreshes the pager instead of opening the dialog.
                if (photoIndex < 0 || photoIndex > photoList.size - 1) {
                    // 数组越界
                    pagerAdapter?.notifyDataSetChanged()
                    return
                }
                val itemData = photoList[photoIndex]
                val fm = activity.supportFragmentManager
                // Reuses a dialog already registered under the tag, so repeated taps do not add a
                // second one.
                val ensureDeleteDialogFragment =
                    fm.findFragmentByTag("EnsureDeleteDialog") as EnsureDeleteDialog?
                    ?: EnsureDeleteDialog().apply {
                        this.onConfirm = EnsureDeleteDialogCallback(this@PhotoPreviewPopup)
                    }
                ensureDeleteDialogFragment.showSafely(activity, fm, "EnsureDeleteDialog")
            }
            R.id.editButton -> {
                // Only the upper bound is checked; a valid index just clears sourceImage.
                if (photoIndex > photoList.size - 1) {
                    pagerAdapter?.notifyDataSetChanged()
                } else {
                    sourceImage = null
                }
            }
            R.id.cameraPhotoEdit -> {
                if (photoIndex > photoList.size - 1) {
                    pagerAdapter?.notifyDataSetChanged()
                } else {
                    sourceImage = null
                }
            }
            R.id.cameraPhotoRename -> {
                if (photoList.isEmpty()) {
                    return
                }
                // The same bounds handling as delete; the dialog starts with the current photo's
                // title.
                if (photoIndex > photoList.size - 1) {
                    // 数组越界
                    pagerAdapter?.notifyDataSetChanged()
                    return
                }
                val fm = activity.supportFragmentManager
                RenameDialog.show(
                    activity,
                    fm,
                    photoList[photoIndex].title,
                    RenameCallback(this@PhotoPreviewPopup)
                )
            }
        }
    }

    /**
     * Builds one PhotoView per page from photoList, reading the list live through the outer class.
     */
    inner class PhotoViewAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return photoList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return `object` === view
        }

        override fun getItemPosition(`object`: Any): Int {
            // Always returning POSITION_NONE makes notifyDataSetChanged recreate every page, so
            // removals in photoList show up.
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is added even when the path is blank or not a file; it simply stays empty.
            val photoItem = photoList[position]
            val photoView = PhotoView(container.context, 0)
            // 防止自定义 path 为 null
            if (photoItem.path != null && photoItem.path.isNotEmpty() && File(photoItem.path).isFile) {
                // 高度超过宽度三倍的长图按原始尺寸加载
                val isLongImage = run {
                    val filePath = photoItem.path
                    // Reads only the image header to get its size, without decoding pixels; for
                    // example, 1000x4000 gives 4000 > 3000, so it is a long image.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(filePath, options)
                    options.outHeight > options.outWidth.times(3)
                }
                if (isLongImage) {
                    // Long images load at their original size instead of being scaled to the view.
                    Glide.with(photoView)
                        .load(File(photoItem.path))
                        .apply(RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(photoView)
                } else {
                    Glide.with(photoView)
                        .load(File(photoItem.path))
                        .into(photoView)
                }
            }
            // The object returned is the view itself, which matches the identity check in
            // isViewFromObject.
            container.addView(photoView)
            photoView.setOnClickListener(ClickHandler(this@PhotoPreviewPopup, 0))
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Relies on instantiateItem having returned the page view as the key.
            container.removeView(`object` as View)
        }
    }

    interface PopDismissListener

    /**
     * Removes the photo at index from the list; the caller refreshes the pager.
     */
    fun removeDeletedPhoto(index: Int) {
        // removeAt throws if index is outside the list.
        photoList.removeAt(index)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Opens the preview at index over list with no source thumbnail, so the non-animated show
         * and dismiss paths are used.
         */
        fun show(
            activity: AppCompatActivity,
            index: Int,
            list: ArrayList<PreviewEntity>
        ) {
            val popup = PhotoPreviewPopup(activity).apply {
                this.sourceImage = null
                this.photoIndex = index
                this.photoList = list
            }
            // A popup that already has a parent is not attached again.
            if (popup.parent == null) {
                val decorView = (popup.context as Activity).window.decorView as ViewGroup
                popup.parentView = decorView

                // Posted so show runs after the decor view's pending layout.
                decorView.post { popup.show() }
            }
        }
    }
}
