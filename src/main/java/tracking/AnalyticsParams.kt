package tracking

import com.renrafen.lib.statistical.firebase.extra.EventController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * FirebaseEvent's controller for the ad SDK's own events: AnalyticsEvents records each event name
 * before sending it, and a recorded name may be sent.
 */
class AnalyticsParams : EventController {
    @JvmField
    val eventNames: MutableList<String> = CopyOnWriteArrayList()

    /**
     * A null name is never in the list.
     */
    override fun shouldSend(eventName: String?): Boolean = eventNames.contains(eventName)
}
