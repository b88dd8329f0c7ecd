/*
 * Concrete binding for a layout with two text fields, a label and a toolbar, built on
 * EditTextBinding. It maps six view slots, clears their layout tags, and on each rebind writes
 * null text into both fields and removes the label's click listener, as the dirty bits allow. It
 * has no bindable variables: setVariable rejects every id, so bits are set only by construction,
 * invalidateAll and onFieldChange.
 */
package com.telrotro.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telrotro.app.primus.R;
import com.google.android.material.textfield.TextInputEditText;

public class MainContentBinding extends EditTextBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Root container from slot 0 and label from slot 3. They are kept here because the base class
     * holds only the two text fields.
     */
    private final LinearLayout rootLayout;
    private final TextView labelText;
    private long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.toolbar, 4);
        VIEW_IDS.put(R.id.main_content, 5);
    }

    /**
     * Constructor that binds the views of an already inflated layout
     *
     * @param component
     *         The DataBindingComponent used by this binding
     * @param root
     *         The root view of the inflated layout
     */
    public MainContentBinding(final DataBindingComponent component,
                              final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, VIEW_IDS));
    }

    // Receives the views mapped from the layout
    private MainContentBinding(final DataBindingComponent component,
                               final View root,
                               final Object[] bindings) {
        // Slot 1 is the EditText, 2 the TextInputEditText, 5 the main content layout and 4 the
        // toolbar.
        super(component, root, 1,
                (EditText) bindings[1],
                (TextInputEditText) bindings[2],
                (LinearLayout) bindings[5],
                (Toolbar) bindings[4]);

        this.editText.setTag(null);
        this.textInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[3];
        this.labelText.setTag(null);
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Bit 8 is the invalidate-all flag. It matches every mask in executeBindings, so the
            // first pass runs all three updates.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {

        // Flush and gather invalidation flags
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Each mask combines bit 8 and bit 1 with at most one field bit: 11 is 8|2|1, 13 is 8|4|1
        // and 9 is 8|1. For example, after onFieldChange with fieldId 43 the flags are 2, so only
        // the EditText is cleared; with fieldId 91 (bit 4) only the TextInputEditText is.
        if ((flags & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.editText, (CharSequence) null);
        }
        if ((flags & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.textInput, (CharSequence) null);
        }
        if ((flags & 9L) != 0L) {
            this.labelText.setOnClickListener(null);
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
        if (localFieldId != 0) {
            return false;
        } else {
            // fieldId 0 (all properties) sets bit 1, which matches every mask; 43 sets bit 2 and
            // 91 sets bit 4. Any other id returns false.
            switch (fieldId) {

                case 0:
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;

                case 43:
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;

                case 91:
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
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
            // Assigns the invalidate-all bit alone; the next pass applies all three updates.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }
}
