package com.lanbelor.ads.ad.listener.delegate.core;

/**
 * Side of the engine an event is seen on: IN between a controller and its loader, OUT towards the
 * app.
 */
public enum Action {
    IN,
    OUT
}
