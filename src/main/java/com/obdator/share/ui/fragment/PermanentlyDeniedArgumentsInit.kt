/*
 * Sets the extras of the Arguments it is given to the Bundle captured at construction, which may
 * be null.
 */
package com.obdator.share.ui.fragment

import android.os.Bundle
import app.permission.Arguments

/**
 * 初始化 PermanentlyDeniedArguments。
 */
internal class PermanentlyDeniedArgumentsInit(
    private val args: Bundle?,
) : Function1<Arguments, Unit> {

    override fun invoke(dialogArguments: Arguments) {
        dialogArguments.extras = args
    }
}
