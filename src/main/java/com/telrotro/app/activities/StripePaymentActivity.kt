/*
 * Collects card details in Stripe's CardInputWidget, optionally prefilled from a card scan, and
 * hands a Stripe token back to the caller. onCreate binds StripePaymentViewModel to the layout and
 * observes its result events. A Loading event reads the widget's card and asks the view model for
 * a token using the public key from the "PARAM" extra. Success packs the account id, funding name
 * and token id into a StripePaymentResult and finishes with RESULT_OK. TokenFailure finishes with
 * RESULT_CANCELED, while CardMissing shows a snackbar and keeps the screen open.
 */
package com.telrotro.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import card.scan.util.CardScanHelper
import com.telrotro.app.binding.CardEntryBinding
import com.telrotro.app.primus.R
import com.telrotro.app.viewmodels.CardMissing
import com.telrotro.app.viewmodels.Loading
import com.telrotro.app.viewmodels.PaymentTokenSuccess
import com.telrotro.app.viewmodels.StripePaymentViewModel
import com.telrotro.app.viewmodels.TokenFailure
import com.telrotro.app.views.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.model.CardFunding
import com.stripe.android.view.CardInputWidget
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class StripePaymentActivity : AppCompatActivity() {

    companion object {
        /**
         * The caller reads the StripePaymentResult back from the "RESULT_KEY" extra.
         */
        fun finishWithResult(activity: StripePaymentActivity, code: Int, result: StripePaymentResult) {
            LoadingDialog.dismissIfShowing()
            val data = Intent()
            data.putExtra("RESULT_KEY", result)
            activity.setResult(code, data)
            activity.finish()
        }

        /**
         * Only the dialog is dismissed; the activity stays open so the card can be re-entered.
         */
        fun showFailure(activity: StripePaymentActivity) {
            LoadingDialog.dismissIfShowing()
            Snackbar.make(activity.findViewById<LinearLayout>(R.id.container)!!, R.string.failed_transaction, Snackbar.LENGTH_LONG).show()
        }

        /**
         * Finishes with just a result code and an empty Intent carrying no extras.
         */
        internal fun finishWithResultCode(activity: StripePaymentActivity, code: Int, result: StripePaymentResult? = null) {
            LoadingDialog.dismissIfShowing()
            val data = Intent()
            activity.setResult(code, data)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = ViewModelProviders.of(this).get(StripePaymentViewModel::class.java)
        val binding = DataBindingUtil.setContentView<CardEntryBinding>(this, R.layout.activity_stripe_payment)
        binding.cardEntry = viewModel

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.title = toolbar.context.getText(R.string.add_credit_or_debit_card)
        setSupportActionBar(findViewById(R.id.toolbar))

        // The launching Intent must carry a StripePaymentParams under "PARAM"; a missing extra is
        // null and the cast throws.
        val params = intent.getSerializableExtra("PARAM") as StripePaymentParams
        viewModel.getResult().observe(this, Observer {
            // Only content returned by getContentIfNotHandled is acted on; a null from it skips
            // the event.
            it?.getContentIfNotHandled()?.let { paymentToken ->
                when (paymentToken) {
                    is PaymentTokenSuccess -> {
                        // Falls back to Credit when the token has no card or no funding; the enum
                        // name, e.g. "Credit", becomes the financing string.
                        val financing = paymentToken.token.card?.funding ?: CardFunding.Credit
                        val result = StripePaymentResult(params.accountId, financing.name, paymentToken.token.id)
                        finishWithResult(this, Activity.RESULT_OK, result)
                    }
                    // The Loading event itself starts the token request: the dialog appears first,
                    // then the widget's current card goes out with the publishable key.
                    Loading -> {
                        LoadingDialog.showWithMessage(this, R.string.loading)
                        val card = findViewById<CardInputWidget>(R.id.card_input_widget)!!.card
                        viewModel.requestToken(card, params.publicKey)
                    }
                    TokenFailure ->  finishWithResultCode(this, Activity.RESULT_CANCELED)
                    CardMissing ->  showFailure(this)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_stripe_card, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Request code 1000 links this launch to onActivityResult; scanning starts only when
        // CardScanHelper reports it available.
        if (item.itemId == R.id.menu_item_card_io && CardScanHelper.isAvailable()) {
            startActivityForResult(CardScanHelper.scanIntent(this), 1000)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Item 0 is the first item of menu_stripe_card; it is shown only when scanning is
        // available.
        menu.getItem(0).isVisible = CardScanHelper.isAvailable()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes go to super; missing data or a missing scan extra leaves the widget
        // unchanged, and resultCode is not checked.
        if (requestCode == 1000) {
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                val card = data.getParcelableExtra<Parcelable>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
                findViewById<CardInputWidget>(R.id.card_input_widget)!!.run {
                    // Only number and expiry are copied from the scan into the widget.
                    setCardNumber(card.cardNumber)
                    setExpiryDate(card.expiryMonth, card.expiryYear)
                }
            }
        }
        else super.onActivityResult(requestCode, resultCode, data)
    }

}
