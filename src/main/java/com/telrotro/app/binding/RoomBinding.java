/*
 * Abstract data-binding base for fragment_room, exposing the room screen's views as public final
 * fields and holding a CheckoutViewModel variable. Subclasses pass views to the constructor by
 * position, and several arguments end up in fields with other names. setViewModel and setRoom are
 * two entry points to the same setter. bind returns the binding that data binding produces for the
 * room layout.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.views.ActionCard;
import com.telrotro.app.viewmodels.CheckoutViewModel;
import com.google.android.gms.maps.MapView;

public abstract class RoomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView addCreditButton;
    @NonNull
    public final ConstraintLayout detailsLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView loadingSpinner;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ActionCard nfcPanel;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView machineList;
    @NonNull
    public final TextView capacityText;
    @NonNull
    public final ImageView mailboxIcon;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final LinearLayout addCreditContainer;
    @NonNull
    public final TextView promoButton;

    // variables
    protected CheckoutViewModel mRoom;

    /**
     * Parameter order must match what subclasses pass. relativeLayout, cardView and textView
     * are accepted but not stored.
     */
    protected RoomBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout headerLayout
            , TextView nameText
            , TextView priceText
            , ConstraintLayout detailsLayout
            , TextView dateText
            , ImageView iconImage
            , ImageView shareImage
            , TextView statusText
            , ImageView photoImage
            , android.widget.RelativeLayout relativeLayout
            , MapView mapView
            , TextView capacityText
            , RecyclerView recyclerView
            , ActionCard actionCard
            , android.widget.LinearLayout footerLayout
            , TextView depositText
            , TextView noteText
            , ImageButton backButton
            , CardView cardView
            , LinearLayout linearLayout
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are filled by argument position, not by name. priceText becomes addCreditButton,
        // shareImage becomes loadingSpinner, photoImage becomes mailboxIcon, recyclerView becomes
        // machineList, actionCard becomes nfcPanel, linearLayout becomes addCreditContainer, and
        // depositText becomes promoButton. A subclass must pass each view in the slot of the field
        // it should fill.
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.addCreditButton = priceText;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.loadingSpinner = shareImage;
        this.statusText = statusText;
        this.mailboxIcon = photoImage;
        this.mapView = mapView;
        this.capacityText = capacityText;
        this.machineList = recyclerView;
        this.nfcPanel = actionCard;
        this.footerLayout = footerLayout;
        this.noteText = noteText;
        this.backButton = backButton;
        this.addCreditContainer = linearLayout;
        this.promoButton = depositText;
    }

    /**
     * Implementations are expected to store the model in mRoom and schedule a rebind.
     */
    public abstract void setRoom(@Nullable CheckoutViewModel Room);

    /**
     * The room screen's view model is this layout's room variable.
     */
    public void setViewModel(@Nullable CheckoutViewModel viewModel) {
        // Forwards directly, so callers using either setViewModel or setRoom get the same binding
        // behaviour.
        setRoom(viewModel);
    }

    @NonNull
    public static RoomBinding bind(@NonNull android.view.View view) {
        // The cast assumes the binding produced for this view and the room layout is a
        // RoomBinding.
        return (RoomBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_room);
    }
}
