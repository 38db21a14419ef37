/*
 * Shows an interstitial ad full screen from the SimpleAdData passed in the intent. It tells
 * listeners about the ad through local broadcasts for show, click and close, each carrying the
 * caller's broadcast identifier. onCreate and onNewIntent both read the intent extras and call
 * bindAd, which styles the action button, loads the background image and places a picture fragment
 * or a text fragment in the container. Tapping the background or the action button tracks a click,
 * and the close button finishes the activity.
 */
package com.lanbelor.ads.avazusdk.interstitial

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import landavik.click.AdClickHandler
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import app.geometry.Insets as ImageOptions
import app.util.CollectionUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialActivity : AppCompatActivity(), View.OnClickListener {

    protected lateinit var adData: SimpleAdData
    protected var broadcastIdentifier: String? = null
    protected lateinit var rootView: FrameLayout
    protected lateinit var bgView: ImageView
    protected lateinit var closeView: ImageView
    protected lateinit var actionView: TextView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial)
        // Both extras come from the launching intent, and a missing KEY_DATA throws here.
        adData = intent.getParcelableExtra<SimpleAdData>("KEY_DATA")!!
        broadcastIdentifier = intent.getStringExtra("KEY_BROADCAST_IDENTIFIER")
        rootView = findViewById<FrameLayout>(R.id.rootView)!!
        bgView = findViewById<ImageView>(R.id.bgView)!!
        closeView = findViewById<ImageView>(R.id.closeView)!!
        actionView = findViewById<TextView>(R.id.actionView)!!
        rootView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        actionView.setOnClickListener(this)
        // Dims the close button while it is pressed and restores it on ACTION_UP. Returning false
        // lets the click listener still run.
        closeView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                closeView.alpha = if (event.action == MotionEvent.ACTION_UP) 1.0f else 0.3f
                return false
            }
        })
        bindAd()
        // SHOW is sent after bindAd, so the views already show the ad.
        sendBroadcastAction("LANDAVIK_INTERSTITIAL_COM.AMBER.ACTION.SHOW")
    }

    /**
     * Rebinds with the new intent's ad, and later events carry its identifier.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        adData = intent!!.getParcelableExtra<SimpleAdData>("KEY_DATA")!!
        broadcastIdentifier = intent.getStringExtra("KEY_BROADCAST_IDENTIFIER")
        bindAd()
    }

    override fun finish() {
        super.finish()
        // Sent from finish, so any path that finishes the activity emits CLOSE, not only the close
        // button.
        sendBroadcastAction("LANDAVIK_INTERSTITIAL_COM.AMBER.ACTION.CLOSE")
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.closeView) {
            finish()
        } else if (view?.id == R.id.rootView || view?.id == R.id.actionView) {
            // A click does not finish the activity. It only tracks the click URL and broadcasts
            // CLICK.
            AdClickHandler(this).trackClick(adData.clickUrl)
            sendBroadcastAction("LANDAVIK_INTERSTITIAL_COM.AMBER.ACTION.CLICK")
        }
    }

    protected fun sendBroadcastAction(action: String) {
        val intent = Intent(action)
        // Receivers use this extra to tell which interstitial the event belongs to. It may be null
        // when the launching intent had no identifier.
        intent.putExtra("LANDAVIK_INTERSTITIAL_BROADCAST_IDENTIFIER", broadcastIdentifier)
        val manager = LocalBroadcastManager.getInstance(applicationContext)
        manager.sendBroadcast(intent)
    }

    protected fun bindAd() {
        actionView.text = adData.actionText
        val fragment: Fragment
        // With a picture, the button is blue with white text and the background shows an image.
        // Without one, the button is white with black text on a dark fill.
        if (adData.hasPic()) {
            actionView.setBackgroundResource(R.drawable.bg_btn_blue_selector)
            actionView.setTextColor(ContextCompat.getColor(this, R.color.white))
            val adLargePic = adData.adLargePic
            // When there is no large picture, the small picture fills the background instead,
            // loaded with extra image options.
            if (TextUtils.isEmpty(adLargePic)) {
                val adSmallPic = adData.adSmallPic
                val options = ImageOptions()
                options.bottom = 25
                options.gravity = 1
                options.left = options.left or 8
                CollectionUtils.mEngine.loadImageInto(this, bgView, adSmallPic, options)
            } else {
                if (adLargePic?.lowercase()?.endsWith(".gif") == true) {
                    CollectionUtils.mEngine.loadImageInto(this, bgView, adLargePic, null)
                } else {
                    CollectionUtils.mEngine.loadImageInto(this, bgView, adLargePic, null)
                }
            }
            val bundle = Bundle()
            bundle.putParcelable("KEY_DATA", adData)
            fragment = InterstitialPicFragment()
            fragment.arguments = bundle
        } else {
            actionView.setBackgroundResource(R.drawable.bg_btn_white_selector)
            actionView.setTextColor(ContextCompat.getColor(this, R.color.black))
            bgView.setBackgroundColor(0xff252c2e.toInt())
            val bundle = Bundle()
            bundle.putParcelable("KEY_DATA", adData)
            fragment = InterstitialTextFragment()
            fragment.arguments = bundle
        }
        // replace is used rather than add, so a rebind from onNewIntent swaps out the earlier
        // fragment.
        var transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.containerView, fragment)
        transaction.commit()
    }

}
