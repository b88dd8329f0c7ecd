/*
 * Connects the add-location layout to a ProfileViewModel. The constructor maps the views and wires
 * the PIN watcher and the two buttons to whatever model is set when the event fires, then
 * schedules a first bind. setViewModel and the model's change events set the dirty bit and request
 * a rebind. executeBindings then redraws the views from the model's getters in one pass: it hides
 * the search controls and shows the title, icon and map once a location is found.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.ProfileViewModel;

/**
 * Binding of layout/fragment_add_location. Every view is found by its id; the view model is
 * observed in slot 0 and any change of it rebinds every view. Dirty bits: 0x1 is a new or changed
 * view model, 0x2 the first bind. The PIN field writes the typed PIN back to the view model; the
 * add button looks the PIN up, and once a location is found, adds it; the QR button opens the
 * scanner.
 */
public class AddLocationFragmentBinding extends AddLocationBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the 12-entry array that mapBindings fills;
        // slot 0 is the root, so these run 1 to 11 in the order the super constructor casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_button_card, 1);
        sViewsWithIds.put(R.id.address_label, 2);
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.location_icon, 4);
        sViewsWithIds.put(R.id.location_label, 5);
        sViewsWithIds.put(R.id.location_subtitle_text, 6);
        sViewsWithIds.put(R.id.address_input, 7);
        sViewsWithIds.put(R.id.map_view, 8);
        sViewsWithIds.put(R.id.map_container, 9);
        sViewsWithIds.put(R.id.map_view_error, 10);
        sViewsWithIds.put(R.id.progress, 11);
    }
    // views
    @NonNull
    private final View mboundView0;
    @Nullable
    private final View scanQrButton;
    /**
     * -1 marks everything dirty until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public AddLocationFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private AddLocationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; setViewModel registers the model in slot 0.
        super(bindingComponent, root, 1
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            , (CardView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[7]
            , (MapView) bindings[8]
            , (FrameLayout) bindings[9]
            , (TextView) bindings[10]
            , (ProgressBar) bindings[11]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // This view is not in sViewsWithIds, so it is looked up directly and is null when the
        // layout lacks it; each later use checks for that.
        this.scanQrButton = root.findViewById(R.id.scan_qr_code);
        root.setTag(R.id.dataBinding, this);
        // The watcher reads mViewModel at each edit, so text typed before a model is set is not
        // stored anywhere.
        addressInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(android.text.Editable s) {
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setPin(s.toString());
                }
            }
        });
        // One button does both steps: the first press looks the PIN up, and once isLocationFound
        // turns true the next press adds the location.
        addButtonCard.setOnClickListener(v -> {
            ProfileViewModel viewModel = mViewModel;
            if (viewModel != null) {
                if (viewModel.isLocationFound()) {
                    viewModel.addLocation();
                } else {
                    viewModel.lookupLocationByPin();
                }
            }
        });
        if (scanQrButton != null) {
            scanQrButton.setOnClickListener(v -> {
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.openQrCodeScan();
                }
            });
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (144 == variableId) {
            setViewModel((ProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        // Registering in slot 0 routes the model's change events to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule executeBindings.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives during the
            // redraw sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileViewModel viewModel = mViewModel;
        // With no model the cleared flags are dropped and the views keep their layout state;
        // setting a model sets 0x1 and binds again.
        if ((dirtyFlags & 0x3L) == 0 || viewModel == null) {
            return;
        }
        boolean found = viewModel.isLocationFound();
        String imageUrl = viewModel.getImageUrl();
        androidx.databinding.adapters.TextViewBindingAdapter.setText(locationLabel, viewModel.getTitle());
        androidx.databinding.adapters.TextViewBindingAdapter.setText(locationSubtitleText, viewModel.getSubtitle());
        locationLabel.setVisibility(found ? View.VISIBLE : View.GONE);
        // For example, a found location with an empty subtitle shows the title but hides the
        // subtitle line.
        locationSubtitleText.setVisibility(found && !android.text.TextUtils.isEmpty(viewModel.getSubtitle()) ? View.VISIBLE : View.GONE);
        if (found) {
            locationIcon.setBackground(new android.graphics.drawable.ColorDrawable(viewModel.getBgColor()));
            com.telrotro.app.viewmodels.CheckoutViewModel.loadImage(locationIcon, imageUrl);
        } else {
            locationIcon.setVisibility(View.GONE);
        }
        // The map shows a found location that has no banner.
        mapContainer.setVisibility(found && android.text.TextUtils.isEmpty(imageUrl) ? View.VISIBLE : View.GONE);
        // The PIN field takes input only while the model allows PIN entry and nothing has been
        // found yet, and it disappears once a location is found.
        addressInput.setEnabled(viewModel.isPinEntryActive() && !found);
        addressInput.setVisibility(found ? View.GONE : View.VISIBLE);
        addressLabel.setText(found ? R.string.location_add : R.string.find_location);
        progress.setVisibility(viewModel.isShowSpinner() ? View.VISIBLE : View.GONE);
        if (scanQrButton != null) {
            scanQrButton.setVisibility(found ? View.GONE : View.VISIBLE);
        }
    }
}
