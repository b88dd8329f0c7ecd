/*
 * Abstract base for the find-kiosk layout's binding; it declares only the LoadFundsViewModel
 * variable and a setter for a subclass to implement.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.LoadFundsViewModel;

public abstract class FindKioskBinding extends ViewDataBinding  {

    @Nullable
    protected LoadFundsViewModel findKioskModel;

    protected FindKioskBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull FrameLayout fragmentFindKiosk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Finds or creates the binding for a view inflated from fragment_find_kiosk through the
     * default binding component; the cast assumes that layout.
     */
    @NonNull
    public static FindKioskBinding bind(@NonNull View view) {
        return (FindKioskBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_find_kiosk);
    }

    public abstract void setFindKioskModel(@Nullable LoadFundsViewModel FindKioskModel);
}
