/*
 * Handles swipes on a PaymentMethodsFragment's list. While a row is swiped it paints a red strip
 * with a delete icon behind it; when the swipe ends it asks for confirmation, then deletes the
 * card through the owner's repository. When the owner has an organization, the row at adapter
 * position 0 is exempt from both the drawing and the deletion. onMove refuses every move, so rows
 * cannot be reordered.
 */
package com.telrotro.app.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.Session;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

import timber.log.Timber;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {
    final PaymentMethodsFragment owner;

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Super is skipped for the protected row as well, so that row does not follow the finger.
        if (!owner.hasOrganization || viewHolder.getAdapterPosition() > 0) {//only allow with no organization configured or for any card but the first
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                View itemView = viewHolder.itemView;
                Paint p = new Paint();
                p.setARGB(255, 255, 0, 0);
                Bitmap icon = BitmapFactory.decodeResource(recyclerView.getContext().getResources(), R.drawable.ic_delete);

                // Positive dX means a rightward swipe: the strip runs from the row's left edge to
                // x = dX, with the icon 16 dp in from the left. Otherwise the strip covers the
                // rightmost |dX| pixels, with the icon 16 dp in from the right edge. Example: a
                // 100 px row with a 24 px icon puts the icon at top + 38.
                if (dX > 0) {
                    c.drawRect(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom(), p);
                    float iconX = itemView.getLeft() + CommonUtils.dpToPx(owner.getResources(), 16);
                    float iconY = itemView.getTop();
                    c.drawBitmap(icon, iconX, iconY + (itemView.getBottom() - itemView.getTop() - icon.getHeight()) / 2.0F, p);
                } else {
                    c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), p);
                    float iconX = itemView.getRight() - CommonUtils.dpToPx(owner.getResources(), 16) - icon.getWidth();
                    float iconY = itemView.getTop();
                    c.drawBitmap(icon, iconX, iconY + (itemView.getBottom() - itemView.getTop() - icon.getHeight()) / 2.0F, p);
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Same guard as onChildDraw. Confirming removes the card; cancelling calls
     * notifyDataSetChanged so the swiped row is bound again and comes back into view.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (!owner.hasOrganization || viewHolder.getAdapterPosition() > 0) {//only allow with no organization configured or for any card but the first
            MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithCancel(
                    owner.getString(R.string.remove_card),
                    owner.getString(R.string.remove_card_confirmation),
                    owner.getString(android.R.string.ok), owner.getString(android.R.string.cancel), false);
            dialog.setDismissListener(() -> {
                removePaymentMethod(viewHolder);
            });
            dialog.setCancelListener(() -> {
                RecyclerView.Adapter adapter = owner.binding.paymentMethodsList.getAdapter();
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.showFromActivity(owner.getActivity(), "REMOVE_FACILITY");
        }
    }

    public void removePaymentMethod(RecyclerView.ViewHolder viewHolder) {
        // Relies on the row's view tag holding its PaymentMethod.
        PaymentMethod paymentMethod = (PaymentMethod) viewHolder.itemView.getTag();
        owner.viewModel2.repository.deletePaymentMethod(owner.viewModel2.getApplication(), paymentMethod.getId()).observe(owner, resource -> {
            if (resource != null) {
                switch (resource.status) {
                    case LOADING:
                        LoadingDialog.showWithMessage(owner.getActivity(), R.string.please_wait);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismissIfShowing();
                        // The cached card list no longer matches the server, so it is cleared
                        // before the owner reloads.
                        Session.setCards(null);
                        owner.refreshPaymentMethods();
                        break;
                    case ERROR:
                        LoadingDialog.dismissIfShowing();
                        // Reloading on error too puts the swiped row back from fresh data.
                        owner.refreshPaymentMethods();
                        Timber.e("removePaymentMethod(" +
                                paymentMethod.getId() + "):" + resource.message);
                        break;
                }
            }
        });
    }

    /**
     * i2 and i3 go to SimpleCallback as the drag and swipe direction flags; the owner supplies the
     * list, view model and organization flag used above.
     */
    SwipeDeleteCallback(PaymentMethodsFragment paymentMethodsFragment, int i2, int i3) {
        super(i2, i3);
        owner = paymentMethodsFragment;
    }
}
