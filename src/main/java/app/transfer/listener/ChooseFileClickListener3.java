/*
 * Click handler whose only work is reading a static field picked by mode: 0 reads
 * TransferChooseFileFragment.defaultType, and every other value reads
 * TransferConnectedFragment.defaultCode. The value stays in a local, so a click changes no state
 * here.
 */
package app.transfer.listener;

import android.view.View;

import com.obdator.share.ui.fragment.TransferChooseFileFragment;
import com.obdator.share.ui.fragment.TransferConnectedFragment;

/**
 * 点击选择文件监听/空实现
 */
public final class ChooseFileClickListener3 implements View.OnClickListener {

    public final int mode;
    public ChooseFileClickListener3(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                int type = TransferChooseFileFragment.defaultType;
                break;
            }
            default: {
                int code = TransferConnectedFragment.defaultCode;
                break;
            }
        }
    }
}
