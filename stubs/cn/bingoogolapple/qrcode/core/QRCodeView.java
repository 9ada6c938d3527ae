/* Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): the base of the scanner views and the callback
 * that receives their results (the real library is not served here). */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Delegate {
        /** The decoded text, or null when nothing could be read. */
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
