/*
 * Maps each choice to a ZXing ErrorCorrectionLevel, read from the public level field. Level M
 * recovers about 15% of damaged codewords and H about 30%.
 */
package qrcode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * Error correction of a generated QR code: DEFAULT (medium) or EC (high, still readable with a
 * logo over the middle).
 */
public enum QrCodeOption {

    DEFAULT(ErrorCorrectionLevel.M),
    EC(ErrorCorrectionLevel.H);

    public final ErrorCorrectionLevel level;

    QrCodeOption(ErrorCorrectionLevel level) {
        this.level = level;
    }
}
