package com.telrotro.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telrotro.app.viewmodels.SplashViewModel;

/**
 * Base for the splash action buttons. logoImage is accepted but not stored, and no bind helper is
 * offered here.
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {

    public final Button loginButton;

    public final Button signUpButton;

    public final TextView infoText;

    protected SplashViewModel buttonsModel;

    protected ActionButtonsBinding(final Object component, final View root,
                                   final int fieldCount, final ImageView logoImage,
                                   final Button loginButton, final Button signUpButton,
                                   final TextView infoText) {
        super(component, root, fieldCount);
        this.loginButton = loginButton;
        this.signUpButton = signUpButton;
        this.infoText = infoText;
    }

    public abstract void setButtonsModel(
            final SplashViewModel splashModel);

}
