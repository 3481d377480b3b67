/*
 * Downloads one image over HTTP and decodes it into the SocialSecurityFragment's bitmap field.
 * downloadBitmap runs this task on a worker thread and sends message 123 once run returns.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class SocialSecurityImageTask implements Runnable {
    final SocialSecurityFragment fragment;
    final String urlString;

    SocialSecurityImageTask(SocialSecurityFragment socialSecurityFragment, String str) {
        this.fragment = socialSecurityFragment;
        this.urlString = str;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        URL fileUrl = null;
        try {
            // A malformed URL ends the task without a picture.
            fileUrl = new URL(this.urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        try {
            // An IOException, such as an error response when the stream is opened, leaves the
            // fragment's bitmap unchanged.
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null then replaces any
            // earlier bitmap.
            bitmap = BitmapFactory.decodeStream(is);
            this.fragment.bitmap = bitmap;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
