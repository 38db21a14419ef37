// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode), written from this app's callers.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Test hook: decodeBitmap(Bitmap) stands for one camera frame. While spotting is on
 * (startSpotAndShowRect), ZXing core decodes it; a found code stops spotting and goes to
 * Delegate.onScanQRCodeSuccess, as after a camera frame. A frame without a code reports nothing.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void decodeBitmap(Bitmap bitmap) {
        if (!spotting || delegate == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(text);
    }
}
