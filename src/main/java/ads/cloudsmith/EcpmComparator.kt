/*
 * Orders ad data by descending eCPM; a null argument throws NullPointerException.
 */
package ads.cloudsmith

import com.lanbelor.ads.data.AdData

class EcpmComparator : Comparator<AdData> {
    override fun compare(first: AdData?, second: AdData?): Int {
        return second!!.getEcpm().compareTo(first!!.getEcpm())
    }
}
