/*
 * Binds OfflineWebview's ProgressChromeClient to the given webview instance and keeps that webview
 * in a field.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

class OfflineWebviewClientA extends OfflineWebview.ProgressChromeClient {
	final OfflineWebview webview;

	OfflineWebviewClientA(OfflineWebview webview) {
		webview.super();
		this.webview = webview;
	}
}
