/*
 * Abstract data-binding base that exposes a plain EditText and a TextInputEditText as public
 * fields. The LinearLayout and Toolbar it receives are not stored, so subclasses must keep their
 * own references if they need them.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class EditTextBinding extends ViewDataBinding {

    public final EditText editText;
    public final TextInputEditText textInput;

    protected EditTextBinding(final Object component, final View root,
                              final int fieldCount, final EditText editText,
                              final TextInputEditText textInput,
                              final LinearLayout mainContent,
                              final Toolbar toolbar) {
        super(component, root, fieldCount);
        this.editText = editText;
        this.textInput = textInput;
    }

}
