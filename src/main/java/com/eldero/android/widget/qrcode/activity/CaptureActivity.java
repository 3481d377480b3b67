// Stands in for the vendored QR scanner screen (ZXing-style CaptureActivity): no camera preview or decoder.
package com.eldero.android.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Scanner screen. A decoded code is handed to handleDecode, which returns it to the caller under
 * "SCAN_RESULT"; leaving the screen without one returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
        // Set up front so that leaving the screen without a decode, for example with Back, returns
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    /** Called with the text the camera decoded. */
    public void handleDecode(String text) {
        // The decoded text replaces the cancelled result and the screen closes.
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", text);
        setResult(RESULT_OK, data);
        finish();
    }
}
