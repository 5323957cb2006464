// Stand-in for ZXingLite's QR code scanner screen (com.king.zxing), which no registry serves here. A camera scanner
// is not rebuilt: the screen closes at once as cancelled, so the app receives no scanned code.
package com.king.zxing

import android.app.Activity
import android.os.Bundle

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
