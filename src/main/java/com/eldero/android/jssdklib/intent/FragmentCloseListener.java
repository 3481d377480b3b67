/*
 * Finishes the activity hosting WebviewFragment as soon as the close control is clicked, whatever
 * the web history.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class FragmentCloseListener implements View.OnClickListener {
    final WebviewFragment fragment;
    FragmentCloseListener(WebviewFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
