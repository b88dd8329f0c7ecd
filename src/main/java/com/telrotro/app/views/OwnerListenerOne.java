/*
 * Holds the RatingDialog given at construction as a builder rating listener.
 */
package com.telrotro.app.views;

class OwnerListenerOne implements RatingDialog.RatingDialogBuilder.OnRatingListener {
    final RatingDialog owner;

    OwnerListenerOne(RatingDialog owner) {
        this.owner = owner;
    }
}
