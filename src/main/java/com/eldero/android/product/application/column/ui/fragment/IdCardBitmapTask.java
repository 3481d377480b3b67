/*
 * Downloads one image over HTTP and decodes it into IdCardFragment.downloadedBitmap, running on
 * the thread that IdCardFragment.loadBitmap starts.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class IdCardBitmapTask implements Runnable {

    final IdCardFragment owner;
    final String url;

    IdCardBitmapTask(IdCardFragment _owner, String _url) {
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
            // Connection or read failures are printed and leave downloadedBitmap unchanged.
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            // decodeStream yields null when the data is not a decodable image.
            owner.downloadedBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
