/*
 * Shows one app-wide, non-cancelable loading dialog with a spinning indicator and a message. A
 * static field holds the dialog that is showing now. showWithMessage reuses it for the same
 * activity or replaces it for another context. dismiss clears the field, so the next call builds a
 * new dialog.
 */
package com.telrotro.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrotro.app.primus.R;

import timber.log.Timber;

public class LoadingDialog extends Dialog {

    /**
     * Set by showWithMessage and cleared by every dismiss. It is null whenever no dialog is being
     * tracked.
     */
    private static LoadingDialog instance;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    public static void dismissIfShowing() {
        if (instance != null && instance.isShowing()) instance.dismiss();
    }

    /**
     * message is a string resource id. The context is used only when no instance exists for it.
     * Later calls from the same activity reuse the dialog; another context gets a fresh one.
     */
    public static LoadingDialog showWithMessage(Context context, int message) {
        // This is a reference comparison. A non-Activity context never matches, because no owner
        // is set for it, so the old dialog is dismissed and rebuilt each time.
        if (instance != null && instance.getOwnerActivity() != context) {
            instance.dismiss();
        }
        // dismiss() above nulls the field, so this also runs after a switch of context.
        if (instance == null) {
            instance = new LoadingDialog(context);
        }
        TextView text = instance.findViewById(R.id.text);
        if (text != null) {
            // Any exception from setting the text is swallowed. The dialog is still shown with its
            // old or default text.
            try {
                text.setText(message);
                text.requestFocus();
            } catch (Exception e) { }
        }
        instance.show();
        return instance;
    }

    @Override
    public void dismiss() {
        // An exception from the window, for example one whose activity has gone, is only logged.
        // This lets the field still be cleared.
        try {
            super.dismiss();
        } catch (Exception e) {
            Timber.d(e);
        }
        instance = null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        findViewById(R.id.indeterminate_spinner).startAnimation(animation);

        // With cancel disabled, back presses cannot close the dialog. It closes only through
        // dismiss or dismissIfShowing.
        this.setCancelable(false);
    }
}
