/*
 * Decides whether a load method counts as bidding by checking whether the integer is a known
 * status code.
 */
package com.lanbelor.ads.bidding;

import androidx.annotation.Keep;

import util.codes.StatusCodes;

@Keep
public class BiddingSupportImpl
extends BiddingSupport {
    private BiddingSupportImpl() {
    }

    @Override
    public boolean isBiddingLoadMethod(int loadMethod) {
        return StatusCodes.isKnownCode(loadMethod);
    }
}
