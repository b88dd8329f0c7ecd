/*
 * Resends the SMS code when the instruction label is tapped, passing the fragment's stored phone
 * number to sendVerificationCode.
 */
package com.telrotro.app.fragments;

import android.view.View;

class ResendSmsClickListener implements View.OnClickListener {

    final PhoneNumberFragment fragment;

    ResendSmsClickListener(PhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendVerificationCode(fragment.phoneNumber);
    }
}
