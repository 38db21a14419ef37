package analytics

import com.renrafen.lib.statistical.firebase.extra.EventController

/**
 * The app's default Firebase event controller: every event is sent.
 */
class DefaultEventController : EventController {
    /**
     * No event is filtered. Any name, even null, gets true.
     */
    override fun shouldSend(eventName: String?): Boolean = true
}
