/*
 * Assigns the captured Bundle, null included, as the extras of whichever Arguments it is invoked
 * with.
 */
package com.obdator.share.ui.fragment

import android.os.Bundle
import app.permission.Arguments

/**
 * 初始化 RationalArguments。
 */
internal class RationalArgumentsInit(
    private val args: Bundle?,
) : Function1<Arguments, Unit> {

    override fun invoke(dialogArguments: Arguments) {
        dialogArguments.extras = args
    }
}
