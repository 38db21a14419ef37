/*
 * Loads one AdMob native ad through an AdLoader built in the constructor, then binds it into a
 * layout the app inflates. The constructor wires the native-ad callback and AdmobEventListener.
 * loadAd then sends a request shaped by the privacy setting, and the first outcome, success or
 * failure, reaches loadCallback once, guarded by the inherited attached flag. createAdView
 * inflates the renderer's layout and hooks attach tracking, and registerViewWithClickables adds
 * click tracking and may schedule a refresh. bindClickTracker wraps the layout in the SDK's
 * NativeAdView, and destroy releases the SDK ad only after a load has delivered one.
 */
package ads.admob2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.AdViewHolder
import com.renrafen.lib.ticker.TimeTickerManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.admob.utils.AdViewAttachHelper
import com.lanbelor.ads.admob.utils.AdViewAttachListener
import com.lanbelor.ads.utils.AdLogger
import privacy.PrivacyUtils
import extras.AdmobExtras
import ads.admob.AdHelper
import ads.admob.AdmobWrapperAd
import app.ads.track.AdImpressionTracker
import app.ads.track.AdTrackerProvider
import app.ads.AdClickTracker
import controller.AdController
import ad.nativead.NativeAdView2
import ad.error.AdError2

class AdmobNativeAd(adController: AdController) : NativeAdView2(adController), AdTrackerProvider {

    /**
     * Set on every native-ad delivery, so a later delivery replaces the wrapper even though the
     * load callback is not called again.
     */
    var adWrapper: AdmobNativeAdInfo? = null

    /**
     * Follows the attach state of views made by createAdView, and loadAd gives it the same
     * non-personalized flag that the request uses.
     */
    val viewTracker = AdViewAttachHelper(this)
    /**
     * Holds the layout binder, the view holder and the AdMob binder that createAdView and
     * bindClickTracker share.
     */
    val renderer: NativeAdViewRenderer?

    var adLoader: AdLoader? = null

    init {
        renderer = NativeAdViewRenderer(styleConfig, adController)
        AdLogger.info("Admob advanced：initAd")
        AdLogger.debug("Admob advanced：placementId = $placementId")
        // The loader is bound to adUnitId, while placementId is only logged.
        val builder = AdLoader.Builder(context, adUnitId)
        builder.forNativeAd {
            adWrapper = AdmobNativeAdInfo(it)
            // Only the first outcome reaches the load callback, as with AdmobEventListener's failure.
            if (!attached) {
                attached = true
                loadFinished = true
                loadCallback.onLoadSuccess(this)
            }
        }
        // AdChoices placement follows the SDK-wide setting, and only one image is requested per
        // ad.
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(AmberAdSdk.getInstance().adChoicesPlacement)
            .setRequestMultipleImages(false)
            .build()
        // Load failures reach the caller through AdmobEventListener, not through the forNativeAd
        // block above.
        adLoader = builder.withAdListener(AdmobEventListener(this))
            .withNativeAdOptions(adOptions)
            .build()
        // Called at construction, before loadAd has sent any request.
        AdmobWrapperAd.notifyImpression(controller, this)
    }

    override fun destroy() {
        // The wrapped native ad, which a load hands over, is destroyed with this ad.
        if (loadFinished) {
            adWrapper?.destroy()
        }
        release()
    }

    @SuppressLint("MissingPermission")
    fun loadAd() {
        AdLogger.info("Admob advanced：loadAd")
        if (adLoader != null) {
            // The user's privacy choice decides whether the request is non-personalized.
            val nonPersonalized = PrivacyUtils.isNonPersonalized(context)
            viewTracker.setNonPersonalized(nonPersonalized)
            val request = AdHelper.buildAdRequest(nonPersonalized, adConfig.extras as AdmobExtras?)
            // Listeners hear of the request before the loader is called, and viewability tracking
            // hears of it after.
            loadListener.onAdRequest(this)
            adLoader!!.loadAd(request)
            viewabilityTracker.onAdRequested(this)
        } else if (!attached) {
            attached = true
            loadCallback.onLoadFailure(this, AdError2.create(this, "Failed to build AdLoader."))
        }
    }

    /**
     * Returns null when there is no view binder. The layout is inflated without a parent, so the
     * caller must attach it.
     */
    override fun createAdView(): View? {
        AdLogger.info("Admob advanced：createAdView")
        var view: View? = null
        val renderer = renderer
        if (renderer != null) {
            val context = context
            val viewBinder = renderer.viewBinder
            if (viewBinder != null) {
                AdLogger.info("AdmobAdvancedRender：createAdView")
                view = LayoutInflater.from(context).inflate(viewBinder.layoutId, null, false)
                viewBinder.onViewCreated(view)
            }
        }
        if (view != null) {
            // The listener passes window attach and detach events of this view to viewTracker.
            view.addOnAttachStateChangeListener(AdViewAttachListener(viewTracker, view))
        }
        return view
    }

    override fun registerView(adView: View?) {
        registerViewWithClickables(adView, null)
    }

    override fun registerViewWithClickables(adView: View?, clickables: List<View>?) {
        AdLogger.info("Admob advanced：prepare")
        val renderer = renderer
        if (renderer != null) {
            if (adView != null) {
                // Click tracking covers adView as a whole, with a callback that holds the renderer
                // and this ad.
                AdClickTracker(adView.context).track(adView, AdLoaderCallback(renderer, this))
            }
            if (autoRefreshEnabled) {
                val interval = refreshInterval
                // A refresh is scheduled only when none is pending and the interval is at least
                // 10000 ms: 30000 posts a LoadAdTask after 30 s, while 5000 schedules nothing.
                if (!refreshScheduled && interval >= 10000L) {
                    refreshInterval = interval
                    autoRefreshEnabled = true
                    refreshScheduled = true
                    // The task runs on the ticker's shared handler, and while refreshScheduled
                    // stays true, later calls here post no second task.
                    TimeTickerManager.AbsTimeTickerRunnable.mHandler.postDelayed(LoadAdTask(this), interval)
                }
            }
        }
    }

    override fun getTracker(): AdImpressionTracker = viewabilityTracker

    /**
     * The last view passed to bindClickTracker, stored even when binding is skipped.
     */
    var mediaView: View? = null
    /**
     * Returns null when there is no view binder. Otherwise it returns the renderer's holder, which
     * comes from an earlier bind when adView is null.
     */
    override fun bindClickTracker(adView: View?): AdViewHolder? {
        AdLogger.info("Admob advanced：renderAdView")
        mediaView = adView
        var binder: AdmobViewBinder? = null
        var holder: AdViewHolder? = null
        val renderer = renderer
        if (renderer != null) {
            val viewBinder = renderer.viewBinder
            if (viewBinder != null) {
                AdLogger.info("AdmobAdvancedRender：renderAdView")
                if (adView != null) {
                    val existingBinder = renderer.admobBinder
                    // On a refresh that already has a binder, the current adWrapper is bound into
                    // the existing holder and NativeAdView without rebuilding or rewrapping the
                    // layout.
                    if (autoRefreshEnabled && existingBinder != null) {
                        NativeAdViewRenderer.bindAd(renderer.viewHolder, adWrapper, existingBinder)
                    } else {
                        renderer.viewHolder = AdViewHolder.create(adView, viewBinder)
                        val isFrame = adView is FrameLayout
                        // 包装布局里已有旧的广告容器时，先把内容移回包装布局
                        if (isFrame && adView.id == 1001) {
                            // 1002 is the id given to the NativeAdView at the end of an earlier
                            // bind, and unwrapping it first keeps the content from being nested
                            // twice.
                            val inner = adView.findViewById<View>(1002)
                            if (inner != null) {
                                val group = adView as ViewGroup
                                val index = group.indexOfChild(inner)
                                group.removeView(inner)
                                val innerGroup = inner as ViewGroup
                                // Only the old container's first child is moved back, into the
                                // index the container held.
                                val child = innerGroup.getChildAt(0)
                                if (child != null) {
                                    innerGroup.removeView(child)
                                    group.addView(child, index)
                                }
                            }
                        }
                        // The wrapper creates its NativeAdView once and reuses it across binds.
                        val info = adWrapper
                        val context = renderer.viewHolder!!.rootView.context
                        if (info != null) {
                            val nativeAdView = info.getOrCreateAdView(context)
                            if (info.nativeAd is NativeAd) {
                                binder = AdmobViewBinder(nativeAdView)
                            }
                        }
                        // Stored before binding so that a later refresh can take the fast path
                        // above.
                        renderer.admobBinder = binder
                        NativeAdViewRenderer.bindAd(renderer.viewHolder, adWrapper, binder)
                        val currentBinder = renderer.admobBinder
                        // The FrameLayout's first child moves into the NativeAdView, which becomes
                        // the FrameLayout's child at MATCH_PARENT size, so the SDK view encloses
                        // the whole ad layout.
                        if (isFrame && adView.id == 1001) {
                            val nativeAdView = currentBinder!!.adView
                            nativeAdView.id = 1002
                            val group: ViewGroup = adView as FrameLayout
                            val child = group.getChildAt(0)
                            nativeAdView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            group.removeView(child)
                            nativeAdView.addView(child)
                            group.addView(nativeAdView)
                        } else {
                            // Any adView that is not a FrameLayout with id 1001 is still bound,
                            // but it is not wrapped.
                            AdLogger.warn("AdmobAdvancedRender：Couldn't add admob native ad view. Wrapping view not found.")
                        }
                    }
                }
                holder = renderer.viewHolder
            }
        }
        return holder
    }


}
