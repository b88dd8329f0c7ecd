/*
 * Runs the change-password screen: the three password fields are bound to a ContactViewModel, and
 * both the toolbar Done item and the keyboard Done action on the confirm field call
 * validateAndChangePassword. That method marks bad fields with errors on their input layouts. Only
 * when every check passes does it start the change request and observe it, showing a loading
 * dialog and then either a toast with a return to the previous screen or an error dialog.
 * PasswordFocusListener clears a field's error when that field gains focus. onCreateView must run
 * first, since it creates the view model and binding that the other members dereference.
 */
package com.telrotro.app.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.api.Status
import com.telrotro.app.api.Resource2
import com.telrotro.app.binding.ChangePasswordBinding
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.views.MessageDialogFragment
import com.telrotro.app.viewmodels.ContactViewModel

class ChangePasswordFragment : Fragment() {
    private var viewModel: ContactViewModel? = null
    private var binding: ChangePasswordBinding? = null
    /**
     * Validation runs in two passes. The first flags every empty field, and the length, digit and
     * match checks run only when none is empty, so an empty-field message is never replaced. Each
     * failed check sets its own error, so several can show at once.
     */
    private fun validateAndChangePassword() {
        var isError = false

        //  validate all fields
        if (TextUtils.isEmpty(viewModel!!.currentPassword)) {
            binding!!.currentPasswordLayout.error = getString(R.string.enter_current_password)
            isError = true
        }
        if (TextUtils.isEmpty(viewModel!!.newPassword)) {
            binding!!.newPasswordLayout.error = getString(R.string.enter_new_password)
            isError = true
        }
        if (TextUtils.isEmpty(viewModel!!.confirmPassword)) {
            binding!!.confirmNewPasswordLayout.error = getString(R.string.enter_confirm_new_password)
            isError = true
        }
        if (!isError) {
            val newPassword = viewModel!!.newPassword
            // The new password must be 6 to 20 characters inclusive and pass
            // CommonUtils.containsDigit; for example "abc12" fails on its length of 5, while
            // "abcde12" passes the length test.
            if (newPassword.length < 6 || newPassword.length > 20 || !CommonUtils.containsDigit(newPassword)) {
                binding!!.newPasswordLayout.error = getString(R.string.invalid_password)
                isError = true
            }
            // This runs even when the length check has failed, so the new and confirm fields can
            // both show errors together.
            if (newPassword != viewModel!!.confirmPassword) {
                binding!!.confirmNewPasswordLayout.error = getString(R.string.password_no_match)
                isError = true
            }
        }
        if (!isError) {
            // Each valid submit calls changePassword again and observes the returned result with
            // the fragment as lifecycle owner. A null resource is ignored.
            viewModel!!.changePassword(Session.getUserId(context)).observe(this, object : Observer<Resource2<*>?> {
                override fun onChanged(resource: Resource2<*>?) {
                    if (resource != null) {
                        when (resource.status) {
                            Status.SUCCESS -> {
                                LoadingDialog.dismissIfShowing()
                                Toast.makeText(activity, R.string.success, Toast.LENGTH_SHORT).show()
                                activity!!.supportFragmentManager.popBackStack()
                            }
                            Status.ERROR -> {
                                //  API error
                                LoadingDialog.dismissIfShowing()
                                // The shown text comes from CommonUtils.getErrorMessage, given the
                                // server message and the no-internet string.
                                val errorDialogFragment = MessageDialogFragment.newInstance(getString(R.string.error), CommonUtils.getErrorMessage(resource.message, getString(R.string.no_internet_connection)), getString(android.R.string.ok))
                                errorDialogFragment.show(activity!!.supportFragmentManager, "CHANGE_PASSWORD")
                            }
                            Status.LOADING -> LoadingDialog.showWithMessage(context, R.string.please_wait)
                        }
                    }
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity!!.menuInflater.inflate(R.menu.menu_done, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_change_password, container, false)
        activity!!.setTitle(R.string.change_password)
        // Without this, the fragment's onCreateOptionsMenu is not called and the Done item never
        // appears.
        setHasOptionsMenu(true)

        //  initialize data model and view
        viewModel = ViewModelProviders.of(this).get(ContactViewModel::class.java)
        binding = ChangePasswordBinding.bind(view)
        // validateAndChangePassword reads the three passwords from this view model, not from the
        // text views.
        binding!!.changePasswordModel = viewModel

        //  initialize focus listeners
        binding!!.currentPassword.onFocusChangeListener = PasswordFocusListener(0, this)
        binding!!.newPassword.onFocusChangeListener = PasswordFocusListener(1, this)
        binding!!.confirmNewPassword.onFocusChangeListener = PasswordFocusListener(2, this)
        binding!!.confirmNewPassword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                var isComplete = false
                // Only the Done action is consumed; returning false for other actions leaves them
                // unhandled here.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    //  done
                    validateAndChangePassword()
                    isComplete = true
                }
                return isComplete
            }
        })
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            validateAndChangePassword()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Errors are cleared only when a field gains focus, and losing focus leaves them in place. An
     * id outside 0 to 2 does nothing.
     */
    private class PasswordFocusListener(var id: Int, var fragment: ChangePasswordFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            when (id) {
                0 -> if (hasFocus) fragment.binding!!.currentPasswordLayout.error = null
                1 -> if (hasFocus) fragment.binding!!.newPasswordLayout.error = null
                2 -> if (hasFocus) fragment.binding!!.confirmNewPasswordLayout.error = null
            }
        }

    }
}
