/*
 * Shared AdMob helpers called from Java as static methods. One sizes an anchored adaptive banner
 * to the screen width, one sends a paid-event AdValue with controller and device details to two
 * analytics sinks, and one builds an AdRequest that can be non-personalized. The methods keep no
 * state of their own, but reportAdValue reads the global context from GlobalConfig, so that
 * context must be set before it runs.
 */
package ads.admob

import adcore.AdControllers
import app.ads.log.AnalyticsReporter
import app.ads.tracking.AnalyticsParams
import naming.AdTypeNames
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RestrictTo
import app.ads.rate.BidPriceProvider
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.utils.AnalyticsEvents
import com.lanbelor.ads.utils.DeviceIds
import com.lanbelor.ads.utils.NetworkUtils
import revenue.AdRevenueUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdHelper {

    @JvmStatic
    fun createBannerSize(context: Context): AdSize {
        // The window service may come back null, and then the resources' display metrics are used
        // instead of the default display's metrics.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var displayMetrics: DisplayMetrics = DisplayMetrics()
        if (windowManager != null) {
            val display = windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
        } else {
            displayMetrics = context.resources.displayMetrics
        }
        // Turns the pixel width into a density-independent width and drops the fraction. For
        // example, 1080 px at density 2.75 gives 392, the width unit the adaptive banner call
        // takes.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        // The height is picked for the orientation in effect at the time of this call.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun reportAdValue(controller: AdControllers, adValue: AdValue?) {
        // When there is no paid value, nothing is reported to either sink.
        if (adValue == null) {
            return
        }
        val context = GlobalConfig.getInstance().globalContext
        // The map allows null values, and a null is passed into the bundle as a null string.
        val params = HashMap<String, String?>()
        params["ad_app_code"] = AnalyticsParams.getVersionCode(context)
        params["ad_app_ver"] = AnalyticsParams.getVersionName(context)
        params["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString()
        params["ad_app_new_uid"] = DeviceId.getDeviceId(context)
        params["ad_app_net_status"] = NetworkUtils.getNetStatus(context)
        params["ad_app_firebase_device_id"] = DeviceIds.getInstanceId()
        params["lib_ad_id"] = DeviceIds.getAdId(context)
        params["ad_style"] = AdTypeNames.getName(controller.adType)
        params["ad_platform"] = controller.platformId().toString()
        params["ad_amber_app_id"] = controller.appId
        params["ad_unit_id"] = controller.unitId
        params["ad_placement_id"] = controller.placementId()
        params["ad_step"] = controller.step().toString()
        params["ad_load_method"] = controller.loadParams.loadMethod
        // The revenue stays in micros here. convertCurrency gets the raw micros amount and the SDK
        // currency code and returns a pair, whose first element is the value and second is the
        // currency that both sinks report.
        val revenue = adValue.valueMicros.toDouble()
        val currencyCode = adValue.currencyCode
        val precision = adValue.precisionType
        val reportContext = GlobalConfig.getInstance().globalContext
        val bundle = Bundle()
        val finalCurrencyAndValue = AdRevenueUtils.convertCurrency("admob_value_pingback", revenue, currencyCode)
        val value = finalCurrencyAndValue.first
        // The first element is cast to Number so that any numeric type it holds is reported as a
        // double.
        bundle.putDouble("value", (value as Number).toDouble())
        val currency = finalCurrencyAndValue.second as String?
        bundle.putString("currency", currency)
        // Bundle values are cut down when longer than 99 characters
        for (key in params.keys) {
            var paramValue = params[key]
            // For example, a 120-character value is replaced by its first 98 characters, while
            // shorter values and nulls go through unchanged.
            if (paramValue != null && paramValue.length > 99) {
                paramValue = paramValue.substring(0, 98)
            }
            bundle.putString(key, paramValue)
        }
        // The bundle is sent before value, currency and precision are added to the map. So the
        // bundle carries value as a double from putDouble and has no precision entry, while the
        // map gets all three as strings.
        AnalyticsEvents.AnalyticsBundler.sendEvent2(bundle, "admob_value_pingback", 12)
        params["value"] = value.toString()
        params["currency"] = currency
        params["precision_type"] = precision.toString()
        // Any exception from the second report is caught and dropped, so it never reaches the
        // paid-event caller.
        try {
            AnalyticsReporter.ins.sendAdLog(reportContext, "admob_value_pingback", params)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun buildAdRequest(nonPersonalized: Boolean, bidProvider: BidPriceProvider?): AdRequest {
        val builder = AdRequest.Builder()
        // A non-personalized request carries the AdMob "npa" extra set to "1".
        if (nonPersonalized) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        AmberAdSdk.getInstance().isTestAd()
        return builder.build()
    }
}
