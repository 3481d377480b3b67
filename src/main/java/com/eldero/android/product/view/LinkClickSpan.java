/*
 * Clickable text span that opens the privacy page URL from UrlConstants with an ACTION_VIEW
 * intent, drawing its text without an underline.
 */
package com.eldero.android.product.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eldero.android.product.api.UrlConstants;

/**
 * 自定义Span 点击时打开链接
 */

final class LinkClickSpan extends ClickableSpan {

    final Context context;

    LinkClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(UrlConstants.privacyPageUrl);
        Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
