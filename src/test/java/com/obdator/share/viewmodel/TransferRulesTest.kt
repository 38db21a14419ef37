/*
 * Runs under Robolectric and checks that a newly built P2pTransferManager, whose group-state and
 * owner-address callbacks do nothing, returns null from generateQrBitmap(context, 40123, 300);
 * setUp first stores the Robolectric application in ShareApp.appContext before each test.
 */
package com.obdator.share.viewmodel

import app.hotspot.P2pTransferManager
import com.obdator.share.ShareApp
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TransferRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShareApp.appContext = context
    }

    private fun manager() = object : P2pTransferManager() {
        override fun onGroupStateChanged(isEnabled: Boolean) {}
        override fun onOwnerAddress(address: String?) {}
    }

    @Test
    fun noQrCodeBeforeTheGroupIsUp() {
        assertNull(manager().generateQrBitmap(context, 40123, 300))
    }
}
