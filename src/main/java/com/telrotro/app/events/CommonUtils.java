package com.telrotro.app.events;

import android.util.Base64;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telrotro.app.model.Currency2;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /**
     * The text to show for a failed request: the "detail" of the first entry of the reply's
     * "errors" list when message is such a JSON:API error body, the message itself when it is
     * other text, or the fallback when it is blank.
     */
    public static String getErrorMessage(String message, String fallback) {
        if (TextUtils.isEmpty(message) || message.trim().isEmpty()) {
            return fallback;
        }
        try {
            JSONArray errors = new JSONObject(message).optJSONArray("errors");
            if (errors != null && errors.length() > 0) {
                JSONObject error = errors.optJSONObject(0);
                if (error != null) {
                    String detail = error.optString("detail", error.optString("title", ""));
                    return detail.isEmpty() ? fallback : detail;
                }
            }
            return fallback;
        } catch (Exception notJson) {
            return message;
        }
    }

    /**
     * The string resource whose name is given, or the name itself when there is none.
     */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /**
     * Compares two dotted version numbers part by part ("2.10.0" is above "2.9"): positive when
     * version is the higher, negative when it is the lower, 0 when equal. Missing parts count as
     * 0; a part that is not a number compares as 0.
     */
    public static double compareVersions(String version, String other) {
        String[] a = version == null ? new String[0] : version.trim().split("\\.");
        String[] b = other == null ? new String[0] : other.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        try {
            return Long.parseLong(part.replaceAll("[^0-9].*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean containsDigit(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the first occurrence of part in text clickable with span (nothing when absent).
     */
    public static void setClickableSpan(Spannable text, String part, ClickableSpan span) {
        int start = text.toString().indexOf(part);
        if (start >= 0) {
            text.setSpan(span, start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static int dpToPx(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    /**
     * Hides the soft keyboard from the activity's focused view (or its window).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the activity's focused view.
     */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A multiplier as short text: whole numbers without decimals (2.0 gives "2"), others as they
     * print (1.5 gives "1.5").
     */
    public static String floatToString(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * An amount in minor units as a value in major units (250 cents of a currency with divisor
     * 100 gives 2.5), with the same divisor rule as formatAmount.
     */
    public static double getAmountValue(Currency2 currency, int amount) {
        double divisor = 100;
        if (currency != null) {
            divisor = currency.getDivisor() > 0 ? currency.getDivisor() : Math.pow(10, currency.getDecimalPlaces());
        }
        return amount / divisor;
    }

    /**
     * The machine screen's price text: same as formatAmount.
     */
    public static String formatCurrency(Currency2 currency, int amount) {
        return formatAmount(currency, amount);
    }

    /**
     * Lower-case hex of the bytes, two digits each.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * The bytes of a hex string (two digits a byte, either case).
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Adds the position of each geo boundary that has one, and of the boundaries nested in it, to
     * the bounds (used to centre a map on a location that has no position of its own).
     */
    public static void includeLocations(com.google.android.gms.maps.model.LatLngBounds.Builder builder,
                                        java.util.List<com.telrotro.app.model.GeoBoundary> geoBoundaries) {
        if (geoBoundaries == null) {
            return;
        }
        for (com.telrotro.app.model.GeoBoundary geoBoundary : geoBoundaries) {
            if (!TextUtils.isEmpty(geoBoundary.getLatitude()) && !TextUtils.isEmpty(geoBoundary.getLongitude())) {
                builder.include(new com.google.android.gms.maps.model.LatLng(Double.parseDouble(geoBoundary.getLatitude()),
                        Double.parseDouble(geoBoundary.getLongitude())));
            }
            includeLocations(builder, geoBoundary.getGeoBoundaries());
        }
    }

    /**
     * The add-credit slider's label of an amount in minor units: same as formatAmount.
     */
    public static CharSequence formatAmountLabel(Currency2 currency, int amount) {
        return formatAmount(currency, amount);
    }

    /**
     * The auto-recharge slider's label of an amount in minor units: same as formatAmount.
     */
    public static String formatCurrencyWithSymbol(Currency2 currency, int amount) {
        return formatAmount(currency, amount);
    }

    /**
     * An amount in minor units with the currency's symbol (as formatAmount), or without symbol as
     * a plain decimal number ("1250.50", no grouping) when withSymbol is false.
     */
    public static String formatCurrencyOptionalSymbol(Currency2 currency, int amount, boolean withSymbol) {
        if (withSymbol) {
            return formatAmount(currency, amount);
        }
        int decimals = 2;
        if (currency != null) {
            decimals = currency.getOverrideDecimalPlaces() != null
                    ? currency.getOverrideDecimalPlaces() : currency.getDecimalPlaces();
        }
        return String.format(Locale.ROOT, "%." + Math.max(decimals, 0) + "f", getAmountValue(currency, amount));
    }

    /**
     * Reads a label written by formatAmount back into minor units ("$12.50" gives 1250); 0 when
     * the text holds no number.
     */
    public static int parseAmount(Currency2 currency, String label) {
        if (label == null) {
            return 0;
        }
        String text = label;
        if (currency != null && !TextUtils.isEmpty(currency.getSymbol())) {
            text = text.replace(currency.getSymbol(), "");
        }
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance(Locale.getDefault());
            double value = format.parse(text.trim()).doubleValue();
            double divisor = 100;
            if (currency != null) {
                divisor = currency.getDivisor() > 0 ? currency.getDivisor() : Math.pow(10, currency.getDecimalPlaces());
            }
            return (int) Math.round(value * divisor);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * Tells the user that credit was bought: the amount and, when positive, the bonus credit that
     * came with it.
     */
    public static void showCreditAdded(Activity activity, Currency2 currency, int amount, Double promotionalCredit) {
        if (!(activity instanceof androidx.fragment.app.FragmentActivity)) {
            return;
        }
        String message = activity.getString(com.telrotro.app.primus.R.string.credit_added_message, formatAmount(currency, amount));
        if (promotionalCredit != null && promotionalCredit > 0) {
            message = message + " " + activity.getString(com.telrotro.app.primus.R.string.credit_added_bonus,
                    formatAmount(currency, (int) Math.round(promotionalCredit)));
        }
        com.telrotro.app.views.MessageDialogFragment.newInstance(
                activity.getString(com.telrotro.app.primus.R.string.credit_added_title), message,
                activity.getString(android.R.string.ok))
                .showFromActivity((androidx.fragment.app.FragmentActivity) activity, "CREDIT_ADDED");
    }

    /**
     * Restarts the app at the splash screen, which checks the session again (NEW_TASK and
     * CLEAR_TASK: the screens open now are closed).
     */
    public static void navigateToSplash(Context context) {
        android.content.Intent intent = new android.content.Intent(context, com.telrotro.app.activities.SplashActivity.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The session cache lacks what a screen needs (user, location or its currency): the session is
     * cleared and the app restarts at the splash screen, which logs in again or asks to.
     */
    public static void handleInvalidSession(Context context) {
        if (context == null) {
            return;
        }
        com.telrotro.app.Session.clearSession(context);
        navigateToSplash(context);
    }

    /**
     * Logs a handled error (not reported further).
     */
    public static void logError(String message) {
        Timber.e(message);
    }
}
