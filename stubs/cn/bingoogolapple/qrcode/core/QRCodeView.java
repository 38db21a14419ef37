// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode), written from this app's callers.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The scanner view without a camera (there is none here): it keeps the spotting state and a scan
 * box child; frames come only through ZXingView.decodeBitmap.
 */
public abstract class QRCodeView extends RelativeLayout {
    protected final View scanBoxView;
    protected Delegate delegate;
    protected boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new View(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public View getScanBoxView() {
        return scanBoxView;
    }

    public void startSpotAndShowRect() {
        spotting = true;
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
        spotting = false;
    }

    /**
     * In this stub it only stops spotting; the library's stopCamera also releases the camera.
     */
    public void stopCamera() {
        stopSpot();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraOpened();

        void onCameraClosed();
    }
}
