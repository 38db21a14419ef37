/*
 * Loads one banner ad into an AdView and tracks its lifecycle through a small state machine.
 * switchState(1) starts a request, and its answer arrives in BannerAdCallback. That callback
 * checks the response, stores adData and queues BannerRenderTask on AdExecutors.executor. The task
 * attaches the views and then calls switchState(2). Failures reach the listener through
 * notifyFailure, and clicks on the rendered banner come back to onClick. adData is assigned only
 * after a valid response, so buildTextView and onClick depend on that having happened first.
 */
package ads.banner

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.CollectionUtils
import app.util2.AppUtils
import landavik.click.AdClickHandler
import landavik.click.AdExecutors
import landavik.click.LandavikLogger
import landavik.click.DisplayUtils
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.banner.AdSize
import com.lanbelor.ads.avazusdk.banner.AdView
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import com.lanbelor.ads.avazusdk.data.ResponseData
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import p3.AdRequester

class BannerAdLoader(context: Context, @JvmField val adView: AdView, val adSize: AdSize) : View.OnClickListener {

    val context: Context
    val adCallback: BannerAdCallback = BannerAdCallback()
    // 0: idle, 1: loading, 2: loaded, 3: destroyed
    var state: Int = 0
    lateinit var adData: SimpleAdData
    @JvmField
    var listener: AdListener? = null

    init {
        // An Activity is swapped for its application context, so this loader never stores the
        // Activity itself.
        this.context = if (context is Activity) context.applicationContext else context
        if (adSize == null) {
            throw IllegalArgumentException("AdSize must be not null.")
        }
        // Only the two sizes that BannerRenderTask knows how to lay out are accepted; any other
        // size fails at construction.
        if (adSize !== AdSize.BANNER_HEIGHT_50 && adSize !== AdSize.BANNER_HEIGHT_250) {
            throw UnsupportedOperationException("Only support BANNER_HEIGHT_50,BANNER_HEIGHT_250")
        }
    }

    inner class BannerAdCallback : AdRequester.AdCallback<ResponseData> {
        // The loader that owns this callback.
        val loader: BannerAdLoader
            get() = this@BannerAdLoader

        /**
         * Rejects a response that is unsuccessful, has no ad data, or lacks the content its size
         * needs. The 50 size needs a small picture or a title, and the 250 size needs a title.
         * Rendering is queued only after these checks pass.
         */
        override fun onSuccess(data: ResponseData) {
            if (!data.isSuccess) {
                notifyFailure(AdError(-1, data.message))
                return
            }
            if (data.adData == null) {
                notifyFailure(AdError(-1, "ad data is null"))
            } else {
                adData = data.adData.toSimpleBannerAdData()
                if (adSize === AdSize.BANNER_HEIGHT_50) {
                    if (TextUtils.isEmpty(adData.adSmallPic) && TextUtils.isEmpty(adData.adTitle)) {
                        notifyFailure(AdError(-1, "ad no pic and title"))
                        return
                    }
                } else if (TextUtils.isEmpty(adData.adTitle)) {
                    notifyFailure(AdError(-1, "ad no title"))
                    return
                }
                AdExecutors.executor.execute(BannerRenderTask(this))
            }
        }

        override fun onFailure(message: String) {
            val error = AdError(-1, message)
            notifyFailure(error)
        }

        override fun onComplete() {

        }
    }

    /**
     * From idle, the loader can move to loading (which starts the request) or to destroyed. From
     * loading, it can move to idle, to loaded (which queues AdLoadSuccessTask) or to destroyed.
     * From loaded, it can move only to destroyed. Any other request leaves the state unchanged,
     * and once destroyed, every request only logs. Synchronized, so callers and executor tasks
     * apply one transition at a time.
     */
    @Synchronized
    fun switchState(newState: Int) {
        when (state) {
            0 -> when (newState) {
                1 -> {
                    state = 1
                    AdExecutors.executor.execute(AdRequestTask(this))
                    AdRequester.requestAd(context, adView.appId, adView.placementId, adCallback)
                }
                3 -> {
                    adView.removeAllViews()
                    state = 3
                }
                else -> {
                }
            }
            1 -> when (newState) {
                0 -> {
                    state = 0
                }
                2 -> {
                    state = 2
                    AdExecutors.executor.execute(AdLoadSuccessTask(this))
                }
                3 -> {
                    adView.removeAllViews()
                    state = 3
                }
            }
            2 -> {
                if (newState == 3) {
                    adView.removeAllViews()
                    state = 3
                }
            }
            3 -> LandavikLogger.logConfig("FlowInterstitial destroyed. Ignoring all requests.")
        }
    }

    fun notifyFailure(error: AdError) {
        AdExecutors.executor.execute {
            // The listener is read when the task runs, not when the failure is reported, so
            // whichever listener is set at that moment is used. A null listener drops the error.
            val cloneListener = this@BannerAdLoader.listener
            cloneListener?.onAdLoadFailure(adView, error)
        }
    }

    /**
     * Reads adData, so it must run only after onSuccess has assigned it. BannerRenderTask uses it
     * as the 50-size fallback with the ad badge, and as the bottom strip of the 250-size picture
     * banner without the badge.
     */
    fun buildTextView(showAdIcon: Boolean): View {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_small_text, null)
        val actionView = rootView.findViewById<TextView>(R.id.actionView)
        actionView.text = adData.actionText
        actionView.setOnClickListener(this)
        val iconView = rootView.findViewById<ImageView>(R.id.iconView)
        val textContentView = rootView.findViewById<LinearLayout>(R.id.textContentView)
        val titleView = rootView.findViewById<TextView>(R.id.titleView)
        val descView = rootView.findViewById<TextView>(R.id.descView)
        val marginLayoutParams = textContentView.layoutParams as ViewGroup.MarginLayoutParams
        // Without an icon, the text block gets a 20 dp left margin; with an icon, it gets 10 dp.
        if (TextUtils.isEmpty(adData.adIcon)) {
            iconView.visibility = View.GONE
            marginLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 20f)
        } else {
            iconView.visibility = View.VISIBLE
            val url = adData.adIcon
            val adEngine = CollectionUtils.mEngine as AppUtils
            adEngine.loadImageInto(context, iconView, url, null)
            marginLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 10f)
        }
        // With no description, the title may wrap to two lines; otherwise the title is cut to one
        // line and the description fills the second.
        if (TextUtils.isEmpty(adData.adDesc)) {
            titleView.maxLines = 2
            descView.visibility = View.GONE
        } else {
            titleView.maxLines = 1
            descView.visibility = View.VISIBLE
            descView.text = adData.adDesc
        }

        titleView.text = adData.adTitle
        val adIconView = rootView.findViewById<View>(R.id.adIconView)
        adIconView.visibility = if (showAdIcon) View.VISIBLE else View.GONE
        return rootView
    }

    /**
     * Handles clicks on both the action button and the whole rendered banner. It tracks the click
     * URL first, then queues AdClickTask.
     */
    override fun onClick(view: View) {
        val clickUrl = adData.clickUrl
        val clickHandler = AdClickHandler(context)
        clickHandler.trackClick(clickUrl)
        AdExecutors.executor.execute(AdClickTask(this))
    }
}
