// Stand-in for the maker's library com.renrafen.lib (not served), written from this app's callers.
package com.renrafen.lib.net;

/** HTTP request method. */
public enum Method {
    GET
}
