/*
 * Abstract data-binding base for a layout with two buttons and a text view. Subclasses supply a
 * SplashViewModel through setButtonsModel. The constructor keeps the login and sign-up buttons and
 * the info text as public fields, and does not store the logo image it receives.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrotro.app.viewmodels.SplashViewModel;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView titleView;

    protected SplashViewModel mButtonsModel;

    protected ActionButtonsBinding(final Object component, final View root,
                                   final int fieldCount, final ImageView logoImage,
                                   final Button loginButton, final Button signUpButton,
                                   final TextView infoText) {
        super(component, root, fieldCount);
        // The login button is stored as primaryButton, the sign-up button as secondaryButton and
        // the info text as titleView, so callers must use these field names, not the parameter
        // names.
        this.primaryButton = loginButton;
        this.secondaryButton = signUpButton;
        this.titleView = infoText;
    }

    public abstract void setButtonsModel(
            final SplashViewModel splashModel);

}
