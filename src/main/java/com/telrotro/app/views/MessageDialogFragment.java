/*
 * A dialog fragment that shows a message with an optional title, a dismiss button and an optional
 * cancel button. All texts and flags are stored in the argument Bundle by the two factories and
 * read back in onCreateView. Listeners are attached with chained setters before the fragment is
 * shown. Each button calls its listener, if any, and then dismisses the dialog.
 */
package com.telrotro.app.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrotro.app.primus.R;

public class MessageDialogFragment extends DialogFragment {
  private TextView titleView;
  /**
   * No "cancelable" flag is stored, so onCreateView reads false. No cancel text is stored either,
   * so the cancel button stays hidden.
   */
  public static MessageDialogFragment newInstance(String title, String message, String dismissText) {
    MessageDialogFragment dialog = new MessageDialogFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("description", message);
    args.putString("dismiss", dismissText);
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * A cancel button appears only when cancelText is non-empty.
   */
  public static MessageDialogFragment newInstanceWithCancel(String title, String message,
      String dismissText, String cancelText, boolean cancelable) {
    MessageDialogFragment dialog = new MessageDialogFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("description", message);
    args.putString("dismiss", dismissText);
    args.putBoolean("cancelable", cancelable);
    args.putString("cancel_button", cancelText);
    dialog.setArguments(args);
    return dialog;
  }

  public void showFromActivity(FragmentActivity activity, String tag) {
    if (activity != null) {
      show(activity.getSupportFragmentManager(), tag);
    }
  }

  public MessageDialogFragment setCancelListener(CancelListener listener) {
    this.cancelListener = listener;
    return this;
  }

  public MessageDialogFragment setDismissListener(DismissListener listener) {
    this.dismissListener = listener;
    return this;
  }

  /**
   * Adds the fragment under dialogTag in a new transaction. It works like show() but takes the
   * manager directly.
   */
  public void showWithManager(FragmentManager fragmentManager, String dialogTag) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(this, dialogTag);
    ft.commit();
  }

  /**
   * These fields are not kept in the arguments. A fragment that the system re-creates has them
   * null, so its buttons only dismiss.
   */
  private DismissListener dismissListener;
  private CancelListener cancelListener;
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_machine_ready, container);
    // When cancelable is false, neither back nor a touch outside closes the dialog. Only the
    // buttons can.
    boolean cancelable = getArguments().getBoolean("cancelable", false);
    setCancelable(cancelable);
    getDialog().setCanceledOnTouchOutside(cancelable);
    Window window = getDialog().getWindow();
    if (window != null) {
      // The title bar is removed so the layout's own title view is the only heading.
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }
    titleView = view.findViewById(R.id.title);
    // The title is optional; hide it when none is given
    if (!TextUtils.isEmpty(getArguments().getString("title", ""))) {
      titleView.setText(getArguments().getString("title", ""));
    } else {
      titleView.setVisibility(View.GONE);
    }
    // This is a drawable id placed to the right of the title. 0 or any negative value means no
    // icon.
    int titleIcon = getArguments().getInt("titleResId", 0);
    if (titleIcon > 0) titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
        titleIcon, 0);
    TextView description = view.findViewById(R.id.description);
    description.setText(getArguments().getString("description", ""));
    TextView dismiss = view.findViewById(R.id.dismiss);
    dismiss.setText(getArguments().getString("dismiss", ""));
    // The listener runs before dismiss, while the fragment is still attached.
    dismiss.setOnClickListener(v -> {
      if (dismissListener != null) dismissListener.onDismiss();
      dismiss();
    });
    String cancelText = getArguments().getString("cancel_button", "");
    // An empty or missing cancel text leaves the cancel row unchanged.
    if (!TextUtils.isEmpty(cancelText)) {
      view.findViewById(R.id.cancel_layout).setVisibility(View.VISIBLE);
      TextView cancelButton = view.findViewById(R.id.cancel);
      cancelButton.setText(cancelText);
      cancelButton.findViewById(R.id.cancel).setOnClickListener(v -> {
        if (cancelListener != null) cancelListener.onDismiss();
        dismiss();
      });
    }
    return view;
  }

  public interface DismissListener {
    void onDismiss();
  }

  public interface CancelListener {
    void onDismiss();
  }
}
