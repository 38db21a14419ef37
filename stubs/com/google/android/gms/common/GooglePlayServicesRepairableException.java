// Stand-in for Google Play services base (com.google.android.gms.common), written from this app's callers.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
