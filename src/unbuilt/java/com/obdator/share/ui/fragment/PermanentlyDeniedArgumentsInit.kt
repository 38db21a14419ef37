package com.obdator.share.ui.fragment

import android.os.Bundle
import app.permission.DialogArguments

/**
 * 初始化 PermanentlyDeniedArguments。
 */
internal class PermanentlyDeniedArgumentsInit(
    private val args: Bundle?,
) : Function1<DialogArguments, Unit> {

    override fun invoke(dialogArguments: DialogArguments) {
        // Null args clear any extras on the permanently-denied dialog.
        dialogArguments.extras = args
    }
}
