/*
 * Turns a View click into a callback that also carries a position fixed at construction, so one
 * callback can serve many views and tell them apart by index.
 */
package com.telrotro.app.listeners;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {

        void onItemClick(int p, View v);
    }

    final ItemClickCallback listener;
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
