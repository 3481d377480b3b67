/*
 * Back handler for WebviewFragment. When goBackMode is "1" it finishes the hosting activity;
 * otherwise it steps back in web history and finishes only once no history remains.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class FragmentBackListener implements View.OnClickListener {

    final WebviewFragment fragment;

    FragmentBackListener(WebviewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if("1".equals(fragment.goBackMode) ){
            fragment.getActivity().finish();
        }else if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }else {
            fragment.getActivity().finish();
        }
    }
}
