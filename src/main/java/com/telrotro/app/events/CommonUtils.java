package com.telrotro.app.events;

import android.util.Base64;

import com.telrotro.app.model.Currency2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.sentry.Sentry;
import timber.log.Timber;

/**
 * Helpers shared by the models, repositories and screens.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Logs an unexpected value and reports it to Sentry.
     */
    public static void reportError(String message) {
        Timber.e("reportError: %s", message);
        Sentry.captureMessage(message);
    }

    /**
     * Formats an amount held in minor units (cents) with the currency's symbol: 1250 in a
     * currency with symbol "$" and 2 decimal places gives "$12.50". The divisor is the
     * currency's, or 10^decimalPlaces when it has none; overrideDecimalPlaces, when set, wins
     * over decimalPlaces. Without a currency the amount is shown in hundredths, with no symbol.
     */
    public static String formatAmount(Currency2 currency, int amount) {
        int decimals = 2;
        double divisor = 100;
        String symbol = "";
        if (currency != null) {
            decimals = currency.getOverrideDecimalPlaces() != null
                    ? currency.getOverrideDecimalPlaces() : currency.getDecimalPlaces();
            divisor = currency.getDivisor() > 0 ? currency.getDivisor() : Math.pow(10, currency.getDecimalPlaces());
            symbol = currency.getSymbol() != null ? currency.getSymbol() : "";
        }
        return symbol + String.format(Locale.getDefault(), "%,." + Math.max(decimals, 0) + "f", amount / divisor);
    }

    /**
     * Decrypts a reply encrypted with the session's key claim: text is Base64 of a 16-byte IV
     * followed by the AES/CBC/PKCS5 cipher text; the AES-256 key is the SHA-256 of the claim's
     * UTF-8 bytes. Returns the UTF-8 plain text, or null when the text cannot be decrypted.
     */
    public static String decryptAes(String key, String text) {
        try {
            byte[] input = Base64.decode(text, Base64.DEFAULT);
            if (input.length <= 16) {
                return null;
            }
            byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(input, 0, 16)));
            byte[] plain = cipher.doFinal(input, 16, input.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Timber.e(e, "decryptAes");
            return null;
        }
    }
}
