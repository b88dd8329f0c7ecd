/*
 * Both entry points, the Done menu item and the keyboard's Done action, call the same submit.
 * submit normalizes and validates the address before any request is made, and lookupCode's result
 * then drives a wait dialog followed by a success or error dialog. The binding and view model are
 * kept in fields because submit runs later, from those listeners.
 */
package com.telrotro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.telrotro.app.binding.ForgotPasswordBinding;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.primus.R;
import com.telrotro.app.viewmodels.CodeLookupViewModel;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;

/**
 * Forgot-password form (fragment_forgot_password, ForgotPasswordBinding): the e-mail typed in is
 * sent to auth/resetPassword through CodeLookupViewModel. Submitted from the Done menu item or
 * the keyboard's Done key; on success a dialog says where the instructions went and closing it
 * goes back to the login form.
 */
public class ForgotPasswordFragment extends Fragment {

    private ForgotPasswordBinding binding;
    private CodeLookupViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        viewModel = ViewModelProviders.of(this).get(CodeLookupViewModel.class);
        binding = ForgotPasswordBinding.bind(contentView);
        binding.setViewModel(viewModel);
        getActivity().setTitle(R.string.forgot_password);
        // This call is needed for onCreateOptionsMenu to run, which adds the Done item.
        setHasOptionsMenu(true);
        // The error set by submit is cleared when the field gains focus again, so it doesn't
        // linger while the user corrects the address.
        binding.emailField.setOnFocusChangeListener((focusedView, gainFocus) -> {
            if (gainFocus) {
                binding.emailLayout.setError(null);
            }
        });
        binding.emailField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                // Returning true consumes the Done action, so the keyboard's default handling
                // doesn't also run.
                return true;
            }
            return false;
        });
        return contentView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            submit();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves the same as the back key.
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An invalid e-mail shows its error on the e-mail field and sends nothing.
     */
    public void submit() {
        CommonUtils.hideKeyboard(getActivity());
        String email = viewModel.getCode().trim().toLowerCase();
        if (!CommonUtils.isValidEmail(email)) {
            binding.emailLayout.setError(getString(R.string.invalid_email));
            return;
        }
        // Each submit observes the result with the view's lifecycle owner, so the observer ends
        // when the view does.
        viewModel.lookupCode(email).observe(getViewLifecycleOwner(), res -> {
            if (res == null) {
                return;
            }
            switch (res.status) {
                case LOADING:
                    LoadingDialog.showWithMessage(getContext(), R.string.please_wait);
                    break;
                case SUCCESS:
                    LoadingDialog.dismissIfShowing();
                    MessageDialogFragment done = MessageDialogFragment.newInstance(getString(R.string.success),
                            getString(R.string.reset_password_sent, email), getString(android.R.string.ok));
                    // The back stack is popped only when the success dialog closes, so the user
                    // reads the message before the form goes away.
                    done.setDismissListener(() -> getParentFragmentManager().popBackStack());
                    done.show(getParentFragmentManager(), "FORGOT_PASSWORD");
                    break;
                case ERROR:
                    LoadingDialog.dismissIfShowing();
                    // On error the form stays open with the typed address, so the user can try
                    // again.
                    MessageDialogFragment.newInstance(getString(R.string.error),
                            CommonUtils.getErrorMessage(res.message, getString(R.string.error)),
                            getString(android.R.string.ok)).show(getParentFragmentManager(), "FORGOT_PASSWORD");
                    break;
            }
        });
    }
}
