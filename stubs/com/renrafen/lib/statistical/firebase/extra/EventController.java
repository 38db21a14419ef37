// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.statistical.firebase.extra;

/**
 * Decides whether FirebaseEvent sends an event that is not marked "always".
 */
public interface EventController {

    boolean shouldSend(String eventName);
}
