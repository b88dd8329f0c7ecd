package com.telrotro.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout that exposes no views.
 */
public abstract class AbstractBinding extends ViewDataBinding {

    /**
     * Constructor
     *
     * @param component component
     * @param view view
     * @param index index
     */
    protected AbstractBinding(Object component, View view, int index) {
        // index goes unchanged to ViewDataBinding as the number of observed objects.
        super(component, view, index);
    }
}
