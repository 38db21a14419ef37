/*
 * Builds calls to the ad config endpoint. getApi returns a new AdApi each time, getAdSort joins
 * the domain-0 URL with the request params, and ApiCall.enqueue sends a GET in the background. The
 * string body is parsed with Gson into the requested class and passed to the ApiCallback, and any
 * parse or network failure goes to the same callback.
 */
package remote

import android.content.Context
import api.ApiCallback
import api.ApiResponse
import com.google.gson.Gson
import com.lanbelor.ads.data.AdRequestData
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import java.io.IOException

/**
 * The ad config server's API, at AmberDomainConfig's domain 0.
 */
object AdApiProvider {
    @JvmStatic
    fun getApi(): AdApi = AdApi()
}

class AdApi {
    /** The ad chains of the app's placements: GET <domain 0>/adsort.php with the request params. */
    fun getAdSort(params: Map<String, String?>): ApiCall<AdRequestData> =
        ApiCall(GlobalConfig.getInstance().domainConfig.getDomainUrl(0) + "/adsort.php", params, AdRequestData::class.java)
}

class ApiCall<T>(private val url: String, private val params: Map<String, String?>, private val type: Class<T>) {
    /** Runs the call in the background; the callback hears the parsed body or the failure. */
    fun enqueue(callback: ApiCallback<T>) {
        val context = GlobalConfig.getInstance().globalContext
        val values = HashMap<String, String>()
        // Entries with a null value are left out, so a key that maps to null is not sent at all.
        for ((key, value) in params) if (value != null) values[key] = value
        NetManager.getInstance().fastRequestStringAsync(context, url, Method.GET, null, Params.create(values),
            object : NetManager.FastCallback {
                override fun onSuccess(context: Context?, data: Any?) {
                    // A body Gson cannot parse is reported through onFailure and the method
                    // returns, so onResponse is not also called for that body.
                    val parsed = try {
                        Gson().fromJson(data as String?, type)
                    } catch (e: Exception) {
                        callback.onFailure(e)
                        return
                    }
                    callback.onResponse(ApiResponse(parsed))
                }

                override fun onFailed(context: Context?, errorCode: Int, errorMsg: String?) {
                    // The failure is wrapped as an IOException whose message joins the code and
                    // text; for example, code 500 with a null message gives "500 null".
                    callback.onFailure(IOException("$errorCode $errorMsg"))
                }

                override fun onComplete(context: Context?) {}
            })
    }
}
