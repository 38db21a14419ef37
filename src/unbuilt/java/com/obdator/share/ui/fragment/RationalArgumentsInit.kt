package com.obdator.share.ui.fragment

import android.os.Bundle
import app.permission.DialogArguments

/**
 * 初始化 RationalArguments。
 */
internal class RationalArgumentsInit(
    private val args: Bundle?,
) : Function1<DialogArguments, Unit> {

    override fun invoke(dialogArguments: DialogArguments) {
        // Passing null clears any existing extras on the rationale dialog.
        dialogArguments.extras = args
    }
}
