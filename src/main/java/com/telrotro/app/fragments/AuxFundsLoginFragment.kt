/*
 * Links or unlinks an auxiliary funds account from a login form. onCreateView inflates the layout,
 * gets the fragment-scoped AuxFundsLoginViewModel and binds it. onActivityCreated then fills the
 * model from the fragment arguments and the Session. refresh sends the typed username and password
 * to linkAuxFunds, and reset calls unlinkAuxFunds. Both watch the returned resource the same way:
 * they show a loading dialog, then dismiss it and toast the outcome, and on success they leave the
 * screen through the activity's back handling. Every method uses the binding field, which
 * onCreateView must set first.
 */
package com.telrotro.app.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.api.Status
import com.telrotro.app.binding.FragmentAuxFundsLoginBinding
import com.telrotro.app.callbacks.Refreshable
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.primus.R
import com.telrotro.app.views.LoadingDialog
import com.telrotro.app.viewmodels.AuxFundsLoginViewModel
import com.google.android.material.textfield.TextInputEditText

class AuxFundsLoginFragment : Fragment(), Refreshable {
    /**
     * Reads both fields straight from the view, so requireView throws if this runs before
     * onCreateView or after the view is destroyed, and the !! throws if either id is missing from
     * the layout.
     */
    override fun refresh() {
        val username =
            requireView().findViewById<EditText>(R.id.aux_username)!!.text.toString()
        val password =
            requireView().findViewById<TextInputEditText>(R.id.aux_password)!!.text.toString()

        // Each call attaches a new observer tied to this fragment's lifecycle; when the model is
        // null, nothing is sent and no feedback appears.
        binding.model?.linkAuxFunds(username, password)
            ?.observe(this, Observer { resource ->
                if (resource == null) return@Observer
                when (resource.status) {
                    Status.LOADING -> {
                        LoadingDialog.showWithMessage(
                            context, 0
                        )
                    }
                    // Success closes this screen through onBackPressed only while the fragment is
                    // attached, because context is null otherwise.
                    Status.SUCCESS -> {
                        LoadingDialog.dismissIfShowing()
                        context?.also {
                            Toast.makeText(it, "Success", Toast.LENGTH_LONG).show()
                            activity?.onBackPressed()
                        }
                    }
                    // The resource message, which may be null, goes to getErrorMessage together
                    // with "Error Connecting" as the fallback text.
                    Status.ERROR -> {
                        LoadingDialog.dismissIfShowing()
                        context?.also {
                            Toast.makeText(
                                it,
                                CommonUtils.getErrorMessage(
                                    resource?.message,
                                    "Error Connecting"
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            })
    }

    /**
     * Works like refresh but for unlinking, needs no form input and uses "Error Unlinking" as the
     * fallback error text.
     */
    override fun reset() {
        binding.model?.unlinkAuxFunds()
            ?.observe(this, Observer { resource ->
                if (resource == null) return@Observer
                when (resource.status) {
                    Status.LOADING -> {
                        LoadingDialog.showWithMessage(
                            context, 0
                        )
                    }
                    Status.SUCCESS -> {
                        LoadingDialog.dismissIfShowing()
                        context?.also {
                            Toast.makeText(it, "Success", Toast.LENGTH_LONG).show()
                            activity?.onBackPressed()
                        }
                    }
                    Status.ERROR -> {
                        LoadingDialog.dismissIfShowing()
                        context?.also {
                            Toast.makeText(
                                it,
                                CommonUtils.getErrorMessage(
                                    resource?.message,
                                    "Error Unlinking"
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            })
    }

    /**
     * Set in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAuxFundsLoginBinding
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no arguments the title stays 0 and the account id stays empty; a missing ACCOUNTID
        // key also gives the empty string.
        var title = 0
        var accountId = ""
        arguments.apply {
            if (this != null) {
                title = this.getInt("TITLE", 0)
                accountId = this.getString("ACCOUNTID", "")
            }
        }
        activity?.setTitle(title)
        binding.model?.accountId = accountId
        // connectDescription is null when there is no machine or no funds type, and hasAuxFunds is
        // true only when the organization already has an auxFundsId.
        binding.model?.connectDescription = Session.getMachine()?.auxFundsType?.connectDescription
        binding.model?.hasAuxFunds = Session.getOrganization().auxFundsId != null

        // The title is the connected text, a space, then the tap-to-unlink text in the primary
        // color and bold; both spans run from 0 to the length of that second string, so the first
        // part stays plain.
        context?.also {
            val connected = getString(R.string.account_is_connected)
            val clickable = getString(R.string.tap_to_unlink)
            val sb = SpannableStringBuilder()
            val styledClickable = SpannableString(clickable)
            styledClickable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        it,
                        R.color.colorPrimary
                    )
                ), 0, clickable.length, 0
            )
            styledClickable.setSpan(StyleSpan(Typeface.BOLD), 0, clickable.length, 0)
            sb.append(connected)
            sb.append(" ")
            sb.append(styledClickable)
            binding.titleText.text = sb
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(
                R.layout.fragment_aux_funds_login,
                container,
                false
            )
        val accVM = ViewModelProviders
            .of(this).get(AuxFundsLoginViewModel::class.java)

        accVM.callback = this

        binding = FragmentAuxFundsLoginBinding.bind(view)
        binding.model = accVM
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
