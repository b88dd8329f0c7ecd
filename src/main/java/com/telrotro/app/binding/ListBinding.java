/*
 * Abstract data-binding base for a layout with one RecyclerView, stored as recyclerView from the
 * recyclerList argument, with no binding variables.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerList;
    }

}
