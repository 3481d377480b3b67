/*
 * Copies the trimmed text into LoginFragment.phoneNumber after every edit, so the fragment always
 * holds the latest input without reading the view.
 */
package com.eldero.android.product.application.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the fragment's account field in step with what is typed.
 */
class PhoneTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    PhoneTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Surrounding spaces are stripped, for example " abc " becomes "abc".
        fragment.phoneNumber = s.toString().trim();
    }
}
