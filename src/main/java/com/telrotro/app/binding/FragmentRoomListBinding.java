/*
 * Abstract holder for the room list layout that keeps its recycler view in a public final field,
 * while bind links an inflated view to the binding registered for that layout through the default
 * component.
 */
package com.telrotro.app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.app.primus.R;

public abstract class FragmentRoomListBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView mRecyclerView;
  

  protected FragmentRoomListBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull RecyclerView recyclerView) {
    // The local field count is passed through unchanged, so the subclass decides how many
    // observable slots exist.
    super(_bindingComponent, _root, _localFieldCount);
          this.mRecyclerView = recyclerView;
      }


  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View view) {
    return (FragmentRoomListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_room_list);
  }

}
