/*
 * An ObservableViewModel with no state or behaviour of its own beyond the application it receives.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;

public class HelpViewModel extends ObservableViewModel {


    public HelpViewModel(@NonNull Application application) {
        super(application);
    }
}
