/*
 * Reads the admanager_ecpm_list object from a config JSON string into a map of placement id to
 * eCPM, which parseConfig uses to fill extraData. Invalid JSON or a missing object is logged, and
 * ecpmMap stays empty.
 */
package ad.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanbelor.ads.utils.AdLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.logging.Level

class EcpmFiller(configString: String) {
    var ecpmMap = HashMap<String, Double>()

    init {
        try {
            val ecpmListObject = JSONObject(configString).getJSONObject("admanager_ecpm_list")
            val ecpmListString = ecpmListObject.toString()

            val token = object : TypeToken<HashMap<String, Double?>?>() {}
            val type = token.type
            val map = Gson().fromJson<HashMap<String, Double>>(ecpmListString, type)
            ecpmMap = map
        } catch (e: JSONException) {
            AdLogger.logger.log(Level.SEVERE, "AdManagerEcpmFiller==> parse config failed", e)
        }
    }
}
