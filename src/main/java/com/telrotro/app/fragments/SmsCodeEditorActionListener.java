/*
 * Confirms the SMS code from the keyboard. On the Done action it reads the entered code from the
 * fragment's view model, hands it to requestSmsCode and returns true to consume the event; other
 * actions return false.
 */
package com.telrotro.app.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SmsCodeEditorActionListener implements TextView.OnEditorActionListener {

    final PhoneNumberFragment fragment;

    SmsCodeEditorActionListener(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String code = fragment.viewModel.getQuery();
            PhoneNumberFragment.requestSmsCode(fragment, code);
            return true;
        }
        return false;
    }
}
