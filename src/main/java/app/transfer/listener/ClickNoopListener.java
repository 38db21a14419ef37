/*
 * Click handler that reads TransferHistoryFragment.DEFAULT_TAB into a local and does nothing else.
 * Both switch branches read the same field, so mode has no effect on what a click does.
 */
package app.transfer.listener;

import android.view.View;

import com.obdator.share.ui.fragment.TransferHistoryFragment;

/**
 * 点击空事件处理类
 */
public final class ClickNoopListener implements View.OnClickListener {

    public final int mode;
    public ClickNoopListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch(mode) {
            case 0: {
                int tab = TransferHistoryFragment.DEFAULT_TAB;

                break;
            }
            default: {
                int tab = TransferHistoryFragment.DEFAULT_TAB;

                break;
            }
        }
    }
}
