/*
 * Confirms the SMS code from the submit button by passing the view model's current value to
 * requestSmsCode.
 */
package com.telrotro.app.fragments;

import android.view.View;

class VerifySmsClickListener implements View.OnClickListener {

    final PhoneNumberFragment fragment;

    VerifySmsClickListener(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String code = fragment.viewModel.getQuery();
        PhoneNumberFragment.requestSmsCode(fragment, code);
    }
}
