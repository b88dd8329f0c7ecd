package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-w600dp/fragment_add_location. The wide variant holds the same views with the
 * same ids, so it binds them exactly as the narrow one does.
 */
public class AddLocationW600dpFragmentBinding extends AddLocationFragmentBinding {

    public AddLocationW600dpFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
