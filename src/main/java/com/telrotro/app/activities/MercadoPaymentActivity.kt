/*
 * Collects card and cardholder details and turns them into a payment method through the
 * MercadoPago card-token API. onCreate reads the public key from the intent and requests the
 * identification types; their listener fills identificationTypes and the picker. submitPayment
 * then needs a picker index inside that list, posts the card data for a token, and hands the
 * returned id to PaymentRepository, observing the result with CardAddResultObserver. Both requests
 * go through one lazily created Volley queue, which onDestroy stops. When a camera scan is
 * available, it prefills the card number and expiry.
 */
package com.telrotro.app.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.telrotro.app.Session
import com.telrotro.app.binding.CardInputBinding
import com.telrotro.app.params.PaymentMethodParams
import com.telrotro.app.primus.R
import com.telrotro.app.repository.PaymentRepository
import com.telrotro.app.viewmodels.MercadoPaymentViewModel
import com.telrotro.app.views.LoadingDialog
import com.android.volley.Response
import com.android.volley.VolleyError
import com.stripe.android.view.CardInputWidget
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import org.json.JSONObject
import java.util.ArrayList

class MercadoPaymentActivity : AppCompatActivity() {
    lateinit var binding: CardInputBinding

    /**
     * The screen CardAddResultObserver finishes.
     */
    val activity: MercadoPaymentActivity
        get() = this

    /**
     * Dismisses the loading dialog shown by submitPayment before printing the error.
     */
    class HideLoadingErrorListener : Response.ErrorListener {

        /**
         * One shared instance serves every submit, since the listener holds no state.
         */
        companion object {
            val instance = HideLoadingErrorListener()
        }

        override fun onErrorResponse(error: VolleyError?) {
            LoadingDialog.dismissIfShowing()
            println(String.format("ERROR Response: %s", error))
        }
    }

    lateinit var publicKey: String
    /**
     * Filled only by IdentificationTypesListener, in response order. That order is also the
     * picker's index order, so a picker value can be used directly as an index into this list.
     */
    private val identificationTypes = ArrayList<JSONObject>()

    /**
     * Created on first use, which happens in onCreate, so submitPayment and onDestroy work with
     * that same queue.
     */
    private val requestQueue by lazy { com.android.volley.toolbox.Volley.newRequestQueue(applicationContext) }

    fun submitPayment() {
        val name: String = binding.name.text.toString()
        val document: String = binding.document.text.toString()
        val docTypeIndex = binding.typePicker.value
        // Until the types arrive the list is empty, so every picker value is out of range and the
        // submit returns here, before the loading dialog is shown.
        if (docTypeIndex !in identificationTypes.indices) return
        val docType: String = identificationTypes[docTypeIndex].get("name").toString()

        val card = binding.cardInputWidget.card
        // With no valid card in the widget, number and cvc become empty strings, while month and
        // year become the text "null".
        val number = card?.number?: ""
        val expMonth = card?.expMonth.toString()
        val expYear = card?.expYear.toString()
        val cvc = card?.cvc?: ""

        LoadingDialog.showWithMessage(this, 0)

        val url = hosted("https://api.mercadopago.com/v1/card_tokens?public_key=$publicKey")
        val body = JSONObject()
        val cardHolder = JSONObject()
        val documentJson = JSONObject()

        // Resulting body: cardHolder holds name and identification {type, number}, and the card
        // fields sit at the top level.
        documentJson.put("type", docType)
        documentJson.put("number", document)
        cardHolder.put("identification", documentJson)
        cardHolder.put("name", name)
        body.put("cardHolder", cardHolder)
        body.put("security_code", cvc)
        body.put("expiration_month", expMonth)
        body.put("expiration_year", expYear)
        body.put("card_number", number)
        val responseListener = Response.Listener<JSONObject> {
            // The response's "id" is the card token. It is passed to the repository as the new
            // payment method, and the result is observed with this activity as lifecycle owner.
            val mercadoToken = it.get("id").toString()

            val params = PaymentMethodParams(Session.getUserId(this), Session.getOrganization().userAccount.id, null, null, null, mercadoToken, null)
            val repository = PaymentRepository()
            repository.addPaymentMethod(this, Session.getOrganization().userAccount.id, params).observe(this, CardAddResultObserver(this))
        }
        // On failure this listener dismisses the loading dialog shown above before printing the
        // error.
        val errorListener = HideLoadingErrorListener.instance

        // Instantiate the RequestQueue.
        val queue = requestQueue

        val stringRequest = com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, url, body, responseListener, errorListener)

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    companion object {
        /** A setting: MercadoPago's host, https://api.mercadopago.com/, is called there instead. */
        const val HOST_PROPERTY = "telrotro.mercadopago.url"

        /**
         * When the system property named by HOST_PROPERTY is set, its value replaces the API's
         * base prefix and the rest of the URL is kept. For example, the path v1/card_tokens and
         * its public_key query then go to that other host. When the property is unset, the URL is
         * returned unchanged.
         */
        private fun hosted(url: String): String =
            System.getProperty(HOST_PROPERTY)?.let { url.replace("https://api.mercadopago.com/", it) } ?: url

        @JvmStatic
        public fun getIdentificationTypes(activity: MercadoPaymentActivity): ArrayList<JSONObject> {
            return activity.identificationTypes
        }

        @JvmStatic
        public fun populateTypePicker(activity: MercadoPaymentActivity) {
            activity.binding.typePicker.let {
                it.minValue = 0
                // For n types the picker spans 0 to n-1, labelled with each entry's "name", which
                // matches the list indices that submitPayment reads.
                it.maxValue = activity.identificationTypes.size - 1
                it.wrapSelectorWheel = false
                it.displayedValues =
                    activity.identificationTypes.map { jsonObject -> jsonObject.getString("name") }
                        .toTypedArray<String>()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = ViewModelProviders.of(this)[MercadoPaymentViewModel::class.java]
        // The model receives the activity before the binding exposes it as cardModel.
        model.activity = this
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_mercado_payment
        )
        binding.cardModel = model
        binding.cardInputWidget.setPostalCodeEnabled(false)



        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(toolbar.getContext().getText(R.string.add_credit_or_debit_card))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // A missing extra, or one of another type, makes this cast throw. The stored publicKey
        // feeds both API URLs and must be set before submitPayment reads it.
        val params = intent.getSerializableExtra("PARAM") as StripePaymentParams

        publicKey = params.publicKey

        val url = hosted("https://api.mercadopago.com/v1/identification_types?public_key=$publicKey")
        val responseListener = IdentificationTypesListener<Any?>(this)
        // Failures here are only printed. The picker then stays empty, so submitPayment returns
        // early.
        val errorListener = VolleyErrorLogger.instance

        // Instantiate the RequestQueue.
        val queue = requestQueue

        val stringRequest = com.android.volley.toolbox.JsonArrayRequest(com.android.volley.Request.Method.GET, url, null, responseListener, errorListener)

        // Add the request to the RequestQueue.
        queue.add(stringRequest)
    }

    override fun onDestroy() {
        // Stopping the queue before super halts its dispatchers, so queued requests are not
        // processed once the screen is gone.
        requestQueue.stop()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean { // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_stripe_card, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.getItem(0)
        // The first item of menu_stripe_card is shown only when the device can read cards with the
        // camera.
        item.setVisible(CardIOActivity.canReadCardWithCamera())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_card_io && CardIOActivity.canReadCardWithCamera()) {
            val scanIntent = Intent(this, CardIOActivity::class.java)

            // The scan must return an expiry date but no CVV, so the CVV is still typed by hand.
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)

            // 1000 is the scan request code handled in onActivityResult.
            startActivityForResult(scanIntent, 1000)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000) {
            // A cancelled scan, or a result without a card, leaves the widget untouched.
            if (data == null || !data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                return
            }

            // uses a CardIO card type object which does the heavy lifting of
            // populating the card object for us.
            val result = data.getParcelableExtra<Parcelable>(CardIOActivity.EXTRA_SCAN_RESULT) as CreditCard
            // Only the number and expiry are copied into the card widget.
            findViewById<CardInputWidget>(R.id.card_input_widget)!!.setCardNumber(result.cardNumber)
            findViewById<CardInputWidget>(R.id.card_input_widget)!!.setExpiryDate(result.expiryMonth, result.expiryYear)

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
