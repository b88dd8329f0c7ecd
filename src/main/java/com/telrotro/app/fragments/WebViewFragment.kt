/*
 * Shows either a remote page or a locally built chat page in a JavaScript-enabled WebView. The
 * Factory stores the title resource and an optional URL as arguments. onCreateView inflates the
 * layout, stores the binding and sets up the WebView, and onActivityCreated, which needs that
 * binding, chooses what to load. With no usable URL it reads the chat.html asset, fills its
 * placeholders from the session customer and the package version, and loads the result as inline
 * HTML.
 */
package com.telrotro.app.fragments

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.binding.FragmentWebViewBinding
import com.telrotro.app.events.CommonUtils
import com.telrotro.app.primus.R
import com.telrotro.app.viewmodels.HelpViewModel
import java.nio.charset.Charset
import okio.Okio
import timber.log.Timber

class WebViewFragment : Fragment() {
    companion object Factory {
        /**
         * create stores a null URL, which reaches onActivityCreated as "none" because
         * Bundle.getString returns the default when the stored value is null.
         */
        fun create(@StringRes title: Int): WebViewFragment = createWithUrl(title, null)
        fun createWithUrl(
            @StringRes title: Int,
            url: String?
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putInt("TITLE", title)
            bundle.putString("URL", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentWebViewBinding
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        var title = 0
        var url = ""
        arguments.apply {
            if (this != null) {
                title = this.getInt("TITLE", 0)
                url = this.getString("URL", "none")
            }
        }
        activity?.setTitle(title)

        // Both a blank URL and the "none" marker lead to the local chat page.
        if (url.isNullOrBlank() || url == "none") {
            val webView = binding.webview
            var firstName = ""
            var lastName = ""
            var userId = ""
            var phoneNumber = ""
            var email = ""

            // Each field stays empty when there is no customer. The phone is the area code
            // followed by the number, so "555" and "1234567" give "5551234567", and the email is
            // the first address whose type is primary.
            Session.getCustomer()?.apply {
                firstName = this.firstName
                lastName = this.lastName
                userId = this.id
                this.mobilePhone?.apply {
                    phoneNumber = this.telecomAreaCode + this.telecomContactNumber
                }
                this.emailAddresses.firstOrNull {
                    it.emailAddressType.isPrimary == true
                }?.let {
                    email = it.emailAddress
                }
            }

            var versionCode = 0L
            var versionName = ""
            try {
                // From Android P on the version code comes from longVersionCode, and before that
                // from the older int field; if the package lookup fails, the error is reported and
                // the version stays empty and 0.
                activity?.packageManager?.getPackageInfo(activity?.packageName!!, 0)?.let {
                    versionCode = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
                            it.longVersionCode
                        else ->
                            it.versionCode.toLong()
                    }
                    versionName = it.versionName ?: ""
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                CommonUtils.reportError("getPackageInfo:" + activity?.packageName)
            }
            // Any failure to open or read the asset is logged and gives an empty page, since every
            // replacement on an empty string stays empty.
            val data: String = try {
                activity?.assets?.open("chat.html")?.let {
                    Okio.buffer(Okio.source(it))
                        .readByteString()
                        .string(Charset.forName("utf-8"))
                } ?: ""
            } catch (ex: Exception) {
                Timber.e(ex, "Error reading chat data")
                ""
            }
            val data2 = data.replace("<BRAND>", getString(R.string.app_name))
                .replace("<FIRST_NAME>", firstName)
                .replace("<LAST_NAME>", lastName)
                .replace("<USER_ID>", userId)
                .replace("<PHONE_NUMBER>", phoneNumber)
                .replace("<EMAIL>", email)
                .replace(
                    "<APP_VERSION>",
                    getString(R.string.app_version, versionName, versionCode)
                )
            // With a null base URL the inline page loads under about:blank.
            webView.loadDataWithBaseURL(null, data2, "text/html", "utf-8", null)
        } else {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            binding.webview.webViewClient = WebViewClient()
            binding.webview.loadUrl(url)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater
            .inflate(
                R.layout.fragment_web_view,
                container,
                false
            )
        val helpVm =
            ViewModelProviders
                .of(this)
                .get(HelpViewModel::class.java)

        binding = FragmentWebViewBinding.bind(view)
        val settings = binding.webview.settings
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "utf-8"
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
