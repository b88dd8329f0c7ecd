package card.scan.util

import android.content.Context
import android.content.Intent
import io.card.payment.CardIOActivity

/**
 * Card scanning through card.io, as the card screens use it: the scan asks for the expiry and
 * leaves the CVV to be typed into the card widget.
 */
object CardScanHelper {

    @JvmStatic
    fun isAvailable(): Boolean = CardIOActivity.canReadCardWithCamera()

    @JvmStatic
    fun scanIntent(context: Context): Intent {
        val intent = Intent(context, CardIOActivity::class.java)
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        intent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false)
        return intent
    }
}
