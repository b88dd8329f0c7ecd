package com.telrotro.app.views;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The "rate the app" dialog that OwnerListenerOne and OwnerListenerTwo belong to. The listener
 * types of its builder declare no methods; each listener only holds the dialog it was made for.
 */
public class RatingDialog extends AppCompatDialog {

    public RatingDialog(Context context) {
        super(context);
    }

    public static class RatingDialogBuilder {

        /** Hears the rating the user picks. */
        public interface OnRatingListener {
        }

        /** Hears the submitted rating. */
        public interface OnSubmitListener {
        }
    }
}
