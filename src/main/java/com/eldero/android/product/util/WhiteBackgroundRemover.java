/*
 * Copies a bitmap's pixels, makes near-white ones fully transparent, and returns a new ARGB_4444
 * bitmap, leaving the input bitmap unchanged.
 */
package com.eldero.android.product.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class WhiteBackgroundRemover {

    /**
     * 将接近白色的像素设为透明，去除白色背景
     */
    public Bitmap removeWhiteBackground(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        int[] pixels = new int[width * height];
        // The stride equals the width, so the array holds the rows back to back in row-major
        // order.
        originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // 遍历所有像素，将白色背景设置为透明
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]);

            int red = Color.red(pixels[i]);
            int green = Color.green(pixels[i]);
            int blue = Color.blue(pixels[i]);

            // 判断像素点是否接近白色
            if (red > 240 && green > 240 && blue > 240) {
                pixels[i] = 0x00FFFFFF; // 将像素点设置为完全透明的白色
            }
        }

        // 创建新的Bitmap，并将处理后的像素数组设置为Bitmap的内容
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_4444);
    }
}
