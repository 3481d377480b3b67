/*
 * Binds OfflineWebview's PageWebViewClient to the given webview instance and keeps that webview in
 * a field.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

class OfflineWebviewClientB extends OfflineWebview.PageWebViewClient {
	final OfflineWebview webview;

	OfflineWebviewClientB(OfflineWebview webview) {
		webview.super();
		this.webview = webview;
	}
}
