package com.obdator.share.ui.fragment

/**
 * Shows or hides the bottom bar using the inverted flag.
 * 根据取反后的标志显示或隐藏底部栏。
 */
internal class HomeToggleAction(
    private val fragment: TransferHomeFragment,
    private val enabled: Boolean,
) : Function0<Unit> {

    override fun invoke() {
        // The bar is shown when enabled is false and hidden when it is true; no end callback is
        // run.
        fragment.animateBottomBar(
            isShow = !enabled,
            listener = null,
        )
    }
}
