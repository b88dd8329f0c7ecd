/*
 * Holds the RatingDialog given at construction as a builder submit listener.
 */
package com.telrotro.app.views;

class OwnerListenerTwo implements RatingDialog.RatingDialogBuilder.OnSubmitListener {
    final RatingDialog owner;

    OwnerListenerTwo(RatingDialog owner) {
        this.owner = owner;
    }
}
