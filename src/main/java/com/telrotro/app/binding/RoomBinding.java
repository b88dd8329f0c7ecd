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

/**
 * Base binding for the fragment_room layout: header, details, map, list, action card, footer and
 * back button, plus the CheckoutViewModel.
 */
public abstract class RoomBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ConstraintLayout detailsLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ActionCard actionCard;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView capacityText;
    @NonNull
    public final ImageView photoImage;
    @NonNull
    public final android.widget.LinearLayout footerLayout;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final ImageButton backButton;

    // variables
    protected CheckoutViewModel mRoom;

    /**
     * Parameter order must match what subclasses pass. relativeLayout, depositText, cardView,
     * linearLayout and textView are accepted but not stored.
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
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.priceText = priceText;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.shareImage = shareImage;
        this.statusText = statusText;
        this.photoImage = photoImage;
        this.mapView = mapView;
        this.capacityText = capacityText;
        this.recyclerView = recyclerView;
        this.actionCard = actionCard;
        this.footerLayout = footerLayout;
        this.noteText = noteText;
        this.backButton = backButton;
    }

    /**
     * Implementations receive the CheckoutViewModel, which may be null.
     */
    public abstract void setRoom(@Nullable CheckoutViewModel Room);

    @NonNull
    public static RoomBinding bind(@NonNull android.view.View view) {
        // The view is expected to be the root of an inflated fragment_room layout; the result is
        // cast to RoomBinding.
        return (RoomBinding) ViewDataBinding.l(androidx.databinding.f_2.b(), view, R.layout.fragment_room);
    }
}
