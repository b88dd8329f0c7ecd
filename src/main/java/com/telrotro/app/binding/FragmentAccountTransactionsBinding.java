/*
 * Abstract view holder for the account transactions layout: a subclass constructor hands it the
 * list view, which it keeps in a public final field, and bind attaches an already inflated view to
 * its binding through the default component.
 */
package com.telrotro.app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telrotro.app.primus.R;
import com.telrotro.app.views.EmptyRecyclerView;

public abstract class FragmentAccountTransactionsBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final EmptyRecyclerView mTransactionsList;
  

  protected FragmentAccountTransactionsBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout emptyView,
      @NonNull EmptyRecyclerView transactionsList) {
    super(_bindingComponent, _root, _localFieldCount);
          this.mTransactionsList = transactionsList;
      }


  @NonNull
  public static FragmentAccountTransactionsBinding bind(@NonNull View view) {
    // The cast succeeds only when the binding the library creates for this layout id extends this
    // class; any other binding type fails here with a ClassCastException.
    return (FragmentAccountTransactionsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_account_transactions);
  }

}
