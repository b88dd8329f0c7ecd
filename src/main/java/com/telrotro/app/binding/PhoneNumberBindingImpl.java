/*
 * Concrete binding for the phone number layout that keeps the phone input in two-way sync with a
 * TransactionViewModel. Model text flows into the view in executeBindings, which also toggles view
 * visibility from the model's loading flag. Typed text flows back through phoneInputListener,
 * which is installed as a text watcher. Dirty bit 1 marks a new model, bit 2 a change to property
 * 96 and bit 4 a full invalidation.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.TransactionViewModel;
import com.hbb20.CountryCodePicker;

public class PhoneNumberBindingImpl extends PhoneNumberBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final LinearLayout rootLayout;
    // Writes the typed phone number back to the view model
    private InverseBindingListener phoneInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            final String phoneNumber = TextViewBindingAdapter.getTextString(phoneInput);
            final TransactionViewModel phoneViewModel = phoneModel;
            final boolean hasModel = (phoneViewModel != null);
            if (hasModel) {
                phoneViewModel.setQuery(phoneNumber);
            }
        }
    };
    /**
     * All bits set until the constructor narrows the value to the invalidate-all bit.
     */
    private long dirtyFlags = -1L;

    static {
        // button_label fills slot 7 and its clickable parent submit_button slot 8. Slots 0 to 6
        // come from the layout's tagged views, so the count below is 9.
        VIEW_IDS.put(R.id.button_label, 7);
        VIEW_IDS.put(R.id.submit_button, 8);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param bindingComponent
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public PhoneNumberBindingImpl(final DataBindingComponent bindingComponent,
                                  final View root) {
        // Nine slots, indices 0 to 8: seven from tags and the two id-mapped views in slots 7 and
        // 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout
    private PhoneNumberBindingImpl(final DataBindingComponent bindingComponent,
                                   final View root,
                                   final Object[] bindings) {

        // Slot 6 is the phone container, 7 the button label, 3 the picker, 2 the code label, 1 the
        // hint label, 4 the input, 5 the error label and 8 the submit container. Field count 1
        // gives the model one observable slot.
        super(
                bindingComponent,
                root,
                1,
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (CountryCodePicker) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (EditText) bindings[4],
                (TextView) bindings[5],
                (LinearLayout) bindings[8]
        );

        this.phoneContainer.setTag(null);
        this.countryCodePicker.setTag(null);
        this.codeLabel.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintLabel.setTag(null);
        this.phoneInput.setTag(null);
        this.errorLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 4 is invalidate-all and matches every mask in executeBindings, so the first pass
            // sets the text, the visibilities and the watcher.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setPhoneModel(final TransactionViewModel phoneViewModel) {
        // Slot 0 now observes this model, so its notifications reach onFieldChange.
        this.updateRegistration(0, phoneViewModel);
        this.phoneModel = phoneViewModel;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies with variable id 144, the same id setVariable accepts.
        this.notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        long dirtyFlags;
        boolean phoneFlag;
        // Starts at 0 (View.VISIBLE) and keeps that value whenever the loading branch is skipped;
        // in that case the visibility block below does not run either.
        int codeVisibility = 0;
        int errorVisibility;
        String phoneValue;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Grab a reference to the view model
        final TransactionViewModel phoneModel = this.phoneModel;

        // Mask 7 covers a model swap (1), a property 96 change (2) and invalidate-all (4); the
        // text is read for any of them.
        final long viewModelFlag = dirtyFlags & 7L;
        if (viewModelFlag != 0L) {
            if (phoneModel != null) {
                phoneValue = phoneModel.getQuery();
            } else {
                phoneValue = null;
            }

            // Mask 5 leaves out bit 2, so a change of property 96 alone updates the text but not
            // the visibilities.
            final long loadingFlag = dirtyFlags & 5L;
            if (loadingFlag != 0L) {
                if (phoneModel != null) {
                    phoneFlag = phoneModel.loading;
                } else {
                    phoneFlag = false;
                }

                if (loadingFlag != 0L) {
                    if (phoneFlag) {
                        dirtyFlags = dirtyFlags | 16L | 64L;
                    } else {
                        dirtyFlags = dirtyFlags | 8L | 32L;
                    }
                }

                // While loading is true, the container, picker and code label get 0 (View.VISIBLE)
                // and the hint and error labels get 8 (View.GONE). When it is false, the two
                // groups swap.
                if (phoneFlag) {
                    codeVisibility = 0;
                } else {
                    codeVisibility = 8;
                }

                if (phoneFlag) {
                    errorVisibility = 8;
                } else {
                    errorVisibility = 0;
                }
            } else {
                errorVisibility = 0;
            }
        } else {
            phoneValue = null;
            errorVisibility = 0;
        }

        // Runs on a model swap or a full invalidation, using the values computed in the loading
        // branch.
        if ((dirtyFlags & 5L) != 0L) {
            this.phoneContainer.setVisibility(codeVisibility);
            this.countryCodePicker.setVisibility(codeVisibility);
            this.codeLabel.setVisibility(codeVisibility);
            this.hintLabel.setVisibility(errorVisibility);
            this.errorLabel.setVisibility(errorVisibility);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // With a null model this writes null text into the field.
            TextViewBindingAdapter.setText(this.phoneInput, phoneValue);
        }

        if ((dirtyFlags & 4L) != 0L) {
            // Runs only on invalidate-all, so the watcher is installed on a full rebind rather
            // than on every model change. The three nulls supply no before, on or after text
            // callbacks; only the inverse listener is passed.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed. fieldId 0 (all properties) sets bit 1, 96 sets bit 2, and any
        // other id is ignored.
        if (localFieldId != 0) {
            return false;
        } else {
            switch (fieldId) {

                case 0:
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;

                case 96:
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the invalidate-all bit alone, replacing any pending bits.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 144 is the id that setPhoneModel also notifies with.
        if (144 == variableId) {
            setPhoneModel((TransactionViewModel) variable);
            return true;
        }
        return false;
    }
}
