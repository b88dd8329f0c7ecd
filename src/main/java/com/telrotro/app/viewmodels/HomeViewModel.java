/*
 * Passes a new PaymentRepository to AccountViewModel3 and adds no behaviour of its own.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import com.telrotro.app.repository.PaymentRepository;

public class HomeViewModel extends AccountViewModel3 {

    public HomeViewModel(Application app) {
        super(app, new PaymentRepository());
    }
}
