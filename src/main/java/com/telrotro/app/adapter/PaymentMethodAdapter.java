/*
 * Lists saved payment cards, optionally with an add-card row at position 0, and sends taps to the
 * listener. getItemCount and getItemViewType both add one slot when showAddCard is set, and
 * onBindViewHolder subtracts it again to index cards. Each card row shows its type, last four
 * digits and a default badge, and keeps its PaymentMethod as the view tag for the click handler.
 * Both view holders cast the listener to PaymentMethodsFragment, so clicks need the listener to be
 * one.
 */
package com.telrotro.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.fragments.PaymentMethodsFragment;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.primus.R;

import java.util.List;

import outlined.code.view.helper.OutlineHelper;

public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean showAddCard;
    private List<PaymentMethod> cards;
    private PaymentMethodListener listener;

    public PaymentMethodAdapter(List<PaymentMethod> cards, PaymentMethodListener listener, boolean showAddCard) {
        this.listener = listener;
        this.cards = cards;
        this.showAddCard = showAddCard;
    }

    @Override
    public int getItemCount() {
        // With two cards and showAddCard set, the count is 3; a null card list counts as empty.
        if (this.cards != null) {
            return this.cards.size() + (this.showAddCard ? 1 : 0);
        }

        return this.showAddCard ? 1 : 0;
    }

    // View type 0 is the add-card row, shown first when enabled
    @Override
    public int getItemViewType(int position) {
        return position == 0 && this.showAddCard ? 0 : 1;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && this.showAddCard) {
            // The add-card row has no data to bind.
            return;
        }

        // The add-card row shifts cards down by one: with showAddCard set, position 3 reads cards
        // index 2.
        position = position - (this.showAddCard ? 1 : 0);
        PaymentMethodViewHolder viewHolder = (PaymentMethodViewHolder)holder;
        PaymentMethod paymentMethod =  cards.get(position);
        // A null entry leaves the recycled row's earlier text, badge and tag in place.
        if (paymentMethod != null) {
            // The text is the card type, a space, then x and the last four digits.
            viewHolder.lastFourView.setText(String.format("%s x%s", paymentMethod.getCardType(), paymentMethod.getLastFour()));

            int visibility = paymentMethod.isDefault() ? View.VISIBLE : View.GONE;
            viewHolder.defaultBadgeView.setVisibility(visibility);

            viewHolder.itemView.setTag(paymentMethod);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType only for the add-card row.
        if (viewType == 0) {
            ViewGroup addCardView = (ViewGroup) OutlineHelper.inflate(parent, R.layout.item_payment_add_card, parent, false);
            return new AddCardViewHolder(addCardView);
        } else {
            ViewGroup paymentMethodView =  (ViewGroup) OutlineHelper.inflate(parent, R.layout.item_payment_methods, parent, false);
            return new PaymentMethodViewHolder(paymentMethodView);
        }
    }

    public class PaymentMethodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView lastFourView;
        TextView defaultBadgeView;

        PaymentMethodViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);

            itemView.setOnClickListener(this);

            lastFourView = itemView.findViewById(R.id.last_four);
            defaultBadgeView = itemView.findViewById(R.id.default_payment_method);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                ((PaymentMethodsFragment)listener).onPaymentMethodSelected((PaymentMethod)v.getTag());
            }
        }
    }

    public class AddCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AddCardViewHolder(@NonNull ViewGroup itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                ((PaymentMethodsFragment)listener).retryPaymentFlow();
            }
        }
    }

    public interface PaymentMethodListener {
        void onPaymentMethodSelected(PaymentMethod paymentMethod);
    }
}
