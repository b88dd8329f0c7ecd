/*
 * Fills the card link layout from a QrCodeViewModel: a title and a description, each formatted
 * from string resources with the app name, and the QR bitmap. Calling setCardLink, or a field
 * change reported by the model, sets bits in dirtyFlags and requests a rebind; executeBindings
 * clears them and updates only the views those bits select. Bit 0x1 is a replaced or wholly
 * changed model, 0x2 is field 137 (title), 0x4 is field 24 (bitmap), 0x8 is field 39
 * (description), and 0x10 is a full rebind.
 */
package com.telrotro.app.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.QrCodeViewModel;

public class CardLinkBindingImpl extends CardLinkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The QR card is found by id into slot 4; slots 0 to 3 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qr_card, 4);
    }
    /**
     * Every bit is set until the constructor's invalidateAll overwrites the value with 0x10.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView descriptionText;

    public CardLinkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots hold the root layout, the title, the QR image, the description and the QR
        // card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (CardView) bindings[4]
            , (RelativeLayout) bindings[0]
            );
        this.qrImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.cardLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass are kept for
        // the next pass.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cardLinkDescription = null;
        java.lang.String cardLinkTitle = null;
        android.graphics.Bitmap cardLinkQrBitmap = null;
        com.telrotro.app.viewmodels.QrCodeViewModel cardLink = this.mCardLink;

        if ((dirty & 0x1fL) != 0) {
            if ((dirty & 0x19L) != 0 && cardLink != null) {
                // The description reads no model property: it formats x_card_link_description with
                // the app name taken from the model's application, and field 39 only decides when
                // it is formatted again.
                cardLinkDescription = cardLink.getApplication().getString(R.string.x_card_link_description, cardLink.getApplication().getString(R.string.app_name));
            }
            if ((dirty & 0x15L) != 0 && cardLink != null) {
                cardLinkQrBitmap = cardLink.getQrBitmap();
            }
            if ((dirty & 0x13L) != 0 && cardLink != null) {
                // The title is built the same way from x_card. Example: field 137 alone gives
                // dirty 0x2, which matches 0x13 but not 0x15 or 0x19, so only the title is
                // rebuilt.
                cardLinkTitle = cardLink.getApplication().getString(R.string.x_card, cardLink.getApplication().getString(R.string.app_name));
            }
        }
        if ((dirty & 0x15L) != 0) {
            // a missing bitmap keeps the current image
            if (cardLinkQrBitmap != null) {
                this.qrImage.setImageBitmap(cardLinkQrBitmap);
            }
        }
        if ((dirty & 0x13L) != 0) {
            // With no model, the title and the description are both set to null and show empty.
            TextViewBindingAdapter.setText(this.titleText, cardLinkTitle);
        }
        if ((dirty & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, cardLinkDescription);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone matches every mask in executeBindings, so assigning it replaces older
                // bits without losing work.
                this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the card link variable id; any other id returns false.
        if (22 == variableId) {
            setCardLink((com.telrotro.app.viewmodels.QrCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCardLink(@Nullable QrCodeViewModel CardLink) {
        // Moves the change listener to the new model, so its field changes reach onFieldChange as
        // local field 0.
        updateRegistration(0, CardLink);
        this.mCardLink = CardLink;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardLink((QrCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardLink(QrCodeViewModel cardLinkObj, int fieldId) {
        // Returns true only for field ids 0, 137, 24 and 39; any other id leaves dirtyFlags
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 137) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 24) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 39) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
