/*
 * Holds the view references of the fragment_add_location layout and the ProfileViewModel variable
 * for a subclass to bind. The constructor stores the views it receives, setViewModel is left to
 * subclasses, and bind obtains the binding for an already inflated view of that layout.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;

public abstract class AddLocationBinding extends ViewDataBinding {
    /**
     * Protected and never assigned in this class, so only subclasses or classes in this package
     * set it.
     */
    protected com.telrotro.app.viewmodels.ProfileViewModel mViewModel;
    @NonNull
    public final androidx.cardview.widget.CardView addButtonCard;
    @NonNull
    public final android.widget.TextView addressLabel;
    @NonNull
    public final android.widget.ImageView locationIcon;
    @NonNull
    public final android.widget.TextView locationLabel;
    @NonNull
    public final android.widget.TextView locationSubtitleText;
    @NonNull
    public final android.widget.EditText addressInput;
    @NonNull
    public final com.google.android.gms.maps.MapView mapView;
    @NonNull
    public final android.widget.FrameLayout mapContainer;
    @NonNull
    public final android.widget.TextView mapViewError;
    @NonNull
    public final android.widget.ProgressBar progress;
    /**
     * Two views are stored under other names: the locationText parameter becomes addressInput and
     * mapViewContainer becomes mapContainer.
     */
    protected AddLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView addButtonCard, android.widget.TextView addressLabel
        , androidx.cardview.widget.CardView card, android.widget.ImageView locationIcon
        , android.widget.TextView locationLabel, android.widget.TextView locationSubtitleText
        , android.widget.EditText locationText, com.google.android.gms.maps.MapView mapView, android.widget.FrameLayout mapViewContainer
        , android.widget.TextView mapViewError, android.widget.ProgressBar progress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButtonCard = addButtonCard;
        this.addressLabel = addressLabel;
        this.locationIcon = locationIcon;
        this.locationLabel = locationLabel;
        this.locationSubtitleText = locationSubtitleText;
        this.addressInput = locationText;
        this.mapView = mapView;
        this.mapContainer = mapViewContainer;
        this.mapViewError = mapViewError;
        this.progress = progress;
    }
    public abstract void setViewModel(@Nullable com.telrotro.app.viewmodels.ProfileViewModel viewModel);
    /**
     * Hands the default DataBindingComponent and the fragment_add_location layout id to
     * ViewDataBinding.bind and casts what comes back to this type.
     */
    public static AddLocationBinding bind(@NonNull android.view.View view) {
        return (AddLocationBinding)ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_add_location);
    }
}
