/*
 * Shared ZXing encode hints, set once at class load: UTF-8 text, error correction level H and zero
 * margin. The public map stays mutable, so a put affects every later encode.
 */
package app.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;

// 二维码编码配置
public final class QrCodeHints {
    public static final EnumMap<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object> (EncodeHintType.class);
    static {
        // 二维码字符集
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 二维码高容错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // 二维码边距
        hints.put(EncodeHintType.MARGIN, 0);
    }
}
