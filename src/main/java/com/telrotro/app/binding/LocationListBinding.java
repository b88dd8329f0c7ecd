package com.telrotro.app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.MachineViewModel;

/**
 * View binding for the location list element
 */
public abstract class LocationListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView locationList;
    // variables
    @Nullable
    protected MachineViewModel viewModel;
    /**
     * Construct core view binding components
     *
     * @param component data binding component
     * @param view root view for the fragment
     */
    protected LocationListBinding(@NonNull Object component, @NonNull View view, int flag,
            @NonNull TextView welcomeText, @NonNull RecyclerView locationList) {
        // flag goes unchanged to ViewDataBinding as the number of observed objects. The
        // implementation passes 1.
        super(component, view, flag);
        // Binding components
        this.locationList = locationList;
    }
    /**
     * Bind an inflated view
     *
     * @param view view to convert to binding
     * @return the view binding
     */
    @NonNull
    public static LocationListBinding bind(@NonNull View view) {
        // The layout id decides which binding class is created. The cast holds only for a view
        // inflated from fragment_location_list.
        return (LocationListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.fragment_location_list);
    }
    /**
     * Set view model for binding
     *
     * @param viewModel view model
     */
    public abstract void setViewModel(@Nullable MachineViewModel viewModel);


}
