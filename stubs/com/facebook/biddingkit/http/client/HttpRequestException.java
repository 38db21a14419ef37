// Stand-in for Facebook BiddingKit, written from this app's callers.
package com.facebook.biddingkit.http.client;

public class HttpRequestException extends Exception {
    private final Object response;

    public HttpRequestException(Exception cause, Object response) {
        super(cause);
        this.response = response;
    }

    public Object getHttpResponse() {
        return response;
    }
}
