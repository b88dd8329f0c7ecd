// Part of the billing stand-ins (Stripe, Omise): what a gateway's servers know of the card behind
// each token they hand out (brand, last four, expiry). The gateway stand-ins tell the back-end
// stand-in at POST card-tokens (under the system property telrotro.api.url, else
// http://127.0.0.1:8080/), where it reads the card a saved token stands for.
package standin.backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class CardTokens {

    private CardTokens() {
    }

    /** Records the card behind a new token; UncheckedIOException when the back end can't take it. */
    public static void record(String tokenId, String number, Object expMonth, Object expYear) {
        String base = System.getProperty("telrotro.api.url", "http://127.0.0.1:8080/");
        JsonObject card = new JsonObject();
        card.addProperty("id", tokenId);
        card.addProperty("number", number);
        card.addProperty("expMonth", String.valueOf(expMonth));
        card.addProperty("expYear", String.valueOf(expYear));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + "card-tokens").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(card.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 201) {
                throw new IOException("card-tokens answered " + c.getResponseCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
