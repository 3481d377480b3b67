/*
 * Downloads one image over HTTP and decodes it into the owner's bitmap field, working on whichever
 * thread calls run.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class CardDetailBitmapTask implements Runnable {

    final DriverLicenseFragment owner;
    final String url;

    CardDetailBitmapTask(DriverLicenseFragment _owner, String _url) {
        owner = _owner;
        url = _url;
    }

    @Override
    public void run() {
        URL u = null;
        try {
            // A malformed url ends the task without a picture.
            u = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
            return;
        }

        try {
            // Any IOException from connecting or reading is printed and leaves owner.bitmap as it
            // was.
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            // BitmapFactory.decodeStream returns null for data it cannot decode, so the field can
            // be set to null here.
            owner.bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
