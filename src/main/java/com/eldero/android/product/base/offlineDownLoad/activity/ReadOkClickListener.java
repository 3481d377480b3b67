/*
 * Click handler for an OfflineSingleContent screen. It returns result code 0x21 to the caller,
 * with "readok" under "result" and the screen's listEntity, and then closes the screen.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;

class ReadOkClickListener implements View.OnClickListener {
	final OfflineSingleContent content;

	ReadOkClickListener(OfflineSingleContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result", "readok");
		returnIntent.putExtra("listEntity", content.listEntity);
		content.setResult(0x21, returnIntent);
		content.finish();
	}
}
