/*
 * Holds the signed-in user's session in static fields shared across the app, backed by the private
 * SharedPreferences file named by R.string.preference_file_key. Setters write the token, user id
 * and Firebase token to both memory and preferences. Getters reload these from preferences
 * whenever the in-memory value is empty, and isLoggedIn relies on that. Receipts, promotions,
 * subscriptions, time slots, machines, cards and geo boundaries live only in memory. clearSession
 * removes the stored credentials, resets the credential and customer fields, empties the
 * subscription and geo boundary collections and signs out of Firebase.
 */
package com.telrotro.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.CustomerGeoBoundary;
import com.telrotro.app.model.GeoBoundary;
import com.telrotro.app.model.GeoBoundaryUnreadMailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.PaymentGateway;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.model.PhoneNumber;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.User2;
import com.telrotro.app.params.GeoBoundaryData;
import com.telrotro.app.primus.R;
import com.google.firebase.auth.FirebaseAuth;
import com.auth0.android.jwt.JWT;
import timber.log.Timber;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Session {
    private static User2 customer;
    private static String token;
    private static String userId;
    private static String machineId;
    private static String firebaseToken;
    private static SubAccount organization;
    /**
     * These maps are keyed by request id, except machines, which is keyed by machine id. Each is
     * created on its first put, so its getter returns null until then.
     */
    private static SimpleArrayMap<String, RewardsProgram> subscriptions;
    private static SimpleArrayMap<String, Organization> machines;
    private static SimpleArrayMap<String, Currency2> receipts;
    private static SimpleArrayMap<String, PaymentGateway> promotions;
    private static List<PaymentMethod> cards;
    /**
     * Filled by translate from the LANGUAGE_DATA preference; clearSession leaves it filled.
     */
    private static HashMap<String, String> languageItems = new HashMap<>();
    private static SimpleArrayMap<String, int[]> timeSlots = new SimpleArrayMap<>();
    /**
     * The customer's geo boundaries, each with a flag. setCustomer rebuilds the list, and
     * addGeoBoundaryItem and removeGeoBoundaryItem edit it.
     */
    private static ArrayList<GeoBoundaryData> geoBoundaryItems = new ArrayList<>();
    /**
     * Every cached geo boundary node, keyed by id and filled recursively by cacheGeoBoundary.
     */
    private static HashMap<String, GeoBoundary> geoBoundaries = new HashMap<>();

    public static User2 getCustomer() {
        return customer;
    }

    public static String getToken(Context context) {
        // Preferences are read only while the cached value is null or empty. A missing key yields
        // an empty string, so the read repeats on every call until a token is stored. With a null
        // context, the cached value, possibly null, is returned.
        if (TextUtils.isEmpty(token) && context != null) {
            token = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getString("TOKEN", "");
        }
        return token;
    }

    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(userId) && context != null) {
            userId = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getString("USER_ID", "");
        }
        return userId;
    }

    public static boolean isLoggedIn(Context context) {
        // All three credentials must be non-empty. Evaluation stops at the first empty one, which
        // skips the later preference reads.
        return !TextUtils.isEmpty(getToken(context)) && !TextUtils.isEmpty(getUserId(context))
                && !TextUtils.isEmpty(getFirebaseToken(context));
    }

    public static boolean removeGeoBoundaryItem(String geoBoundaryId) {
        // Only the first matching item is removed. Returning right after remove keeps the for-each
        // loop from going on over the changed list.
        for (GeoBoundaryData item : geoBoundaryItems) {
            if (item.getGeoBoundaryId().equals(geoBoundaryId)) {
                geoBoundaryItems.remove(item);
                return true;
            }
        }
        return false;
    }

    public static void removeGeoBoundary(String geoBoundaryId) {
        geoBoundaries.remove(geoBoundaryId);
    }

    public static boolean removePendingPayment(Context context, String requestId) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // copy, because a set returned by SharedPreferences must not be modified in place
        HashSet<String> ids = new HashSet<>(sharedPref.getStringSet("PENDING_PAYMENT", new HashSet<>()));
        // Returns true only when the id was present; only then is the reduced set written back,
        // asynchronously through apply.
        if (ids != null && ids.remove(requestId)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putStringSet("PENDING_PAYMENT", ids);
            editor.apply();

            return true;
        }
        return false;
    }

    public static void resetCompletedCycleCount(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("COUNT_CYCLE_COMPLETED", 0);
        editor.apply();
    }

    public static void putTimeSlots(String requestId, int[] issues) {
        // Replaces any slots already stored for this request id.
        timeSlots.put(requestId, issues);
    }

    public static void setLocationId(String locationId) {
        // Sets the id that getMachine looks up.
        machineId = locationId;
    }

    public static void setOrganization(SubAccount subAccount) {
        organization = subAccount;
    }

    public static void setFirebaseToken(Context context, String token) {
        // Memory and the FB_TOKEN key are updated together, so getFirebaseToken sees the new value
        // at once and from preferences later.
        firebaseToken = token;
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FB_TOKEN", token);
        editor.apply();
    }

    public static void setLastGeoBoundaryId(Context context, String geoBoundaryId) {
        SharedPreferences sharedPref =
                context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("LAST_GEO_BOUNDARY_ID", geoBoundaryId);
        editor.apply();
    }

    public static void updateCustomerInfo(String firstName, String lastName, boolean isOptOutSms,
                                          boolean isOptOutEmail, String locale) {
        // Does nothing when no customer has been set.
        if (customer != null) {
            customer.setFirstName(firstName);
            customer.setLastName(lastName);
            customer.setUniversalOptOutSms(isOptOutSms);
            customer.setUniversalOptOutEmail(isOptOutEmail);
            customer.setLocale(locale);
        }
    }

    public static void putReceipt(String requestId, Currency2 receipt) {
        if (receipts == null) {
            receipts = new SimpleArrayMap<>();
        }
        receipts.put(requestId, receipt);
    }

    public static void putPromotion(String requestId, PaymentGateway promotion) {
        if (promotions == null) {
            promotions = new SimpleArrayMap<>();
        }
        promotions.put(requestId, promotion);
    }

    public static void putMachine(Organization machine) {
        if (machines == null) {
            machines = new SimpleArrayMap<>();
        }
        // A later machine with the same id replaces the earlier one.
        machines.put(machine.getId(), machine);
    }

    public static void setCards(List<PaymentMethod> inCards) {
        cards = inCards;
    }

    public static void setPhoneNumber(List<PhoneNumber> phoneNumbers) {
        if (customer != null) {
            // After removePhoneNumber, only the first entry of the new list is added and any
            // others are ignored.
            customer.removePhoneNumber();
            if (phoneNumbers != null && !phoneNumbers.isEmpty()) {
                customer.addPhoneNumber(phoneNumbers.get(0));
            }
        }
    }

    public static void setFcmTokenRegistered(Context context, String fcmToken) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored under its own key, separate from FB_TOKEN; clearSession removes both.
        editor.putString("FCM_TOKEN_REGISTERED", fcmToken);
        editor.apply();
    }

    public static void putSubscription(String requestId, RewardsProgram subscription) {
        if (subscriptions == null) {
            subscriptions = new SimpleArrayMap<>();
        }
        subscriptions.put(requestId, subscription);
    }

    public static void setToken(Context context, String inToken) {
        token = inToken;
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("TOKEN", inToken);
        editor.apply();
    }

    public static void setCustomer(User2 customer) {
        // customer must not be null, since its notifications are read right away. The item list is
        // rebuilt from scratch.
        Session.customer = customer;
        geoBoundaryItems.clear();

        // find the geo boundary with un-read mailbox notification
        HashMap<String, Integer> unreadBoundaries = new HashMap<>();
        // Maps boundary id to unread count. A boundary listed under several notifications keeps
        // the last count: counts 3 then 0, both naming A, leave A at 0, so A shows as read.
        if (customer.getMailboxNotifications() != null) {
            for (GeoBoundaryUnreadMailboxNotification mailboxNotification : customer.getMailboxNotifications()) {
                // This local list shadows the static geoBoundaries map inside the loop.
                List<GeoBoundary> geoBoundaries = mailboxNotification.getGeoBoundaries();
                if (geoBoundaries != null && !geoBoundaries.isEmpty()) {
                    for (GeoBoundary geoBoundary : geoBoundaries) {
                        unreadBoundaries.put(geoBoundary.getId(), mailboxNotification.getCount());
                    }
                }
            }
        }

        List<CustomerGeoBoundary> customerGeoBoundaries = Session.customer.getCustomerGeoBoundaries();
        if (customerGeoBoundaries != null) {
            boolean hasUnread;
            for (CustomerGeoBoundary customerGeoBoundary : customerGeoBoundaries) {
                // A boundary missing from every notification gets null and is treated as read,
                // like a count of zero.
                Integer count = unreadBoundaries.get(customerGeoBoundary.getGeoBoundary().getId());
                hasUnread = count != null && count > 0;
                geoBoundaryItems.add(new GeoBoundaryData(customerGeoBoundary.getGeoBoundary().getId(),
                        customerGeoBoundary.getGeoBoundaryName(),
                        hasUnread));
            }
        }
    }

    public static void setUserId(Context context, String inUserId) {
        userId = inUserId;
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("USER_ID", inUserId);
        editor.apply();
    }

    public static void addGeoBoundaryItem(String geoBoundaryId, String name, boolean isChecked) {
        // Appends without checking for an existing item with the same id.
        geoBoundaryItems.add(new GeoBoundaryData(geoBoundaryId, name, isChecked));
    }

    public static void cacheGeoBoundary(GeoBoundary geoBoundary, String organizationId) {
        // Caches children before their parent, depth first, and gives every node the same
        // organization id. A node whose id is already cached replaces the old entry.
        if (geoBoundary.getGeoBoundaries() != null) {
            for (GeoBoundary node : geoBoundary.getGeoBoundaries()) {
                cacheGeoBoundary(node, organizationId);
            }
        }
        geoBoundary.setOrganizationId(organizationId);
        geoBoundaries.put(geoBoundary.getId(), geoBoundary);
    }

    public static void addCard(PaymentMethod paymentMethod) {
        // A null card is ignored.
        if (paymentMethod == null) {
            return;
        }

        if (cards == null) {
            cards = new ArrayList<>();
        }

        // Cards match on last four digits plus expiry month and year.
        for (PaymentMethod item : cards) {
            if (item.getLastFour().equals(paymentMethod.getLastFour())
                    && item.getExpMonth().equals(paymentMethod.getExpMonth())
                    && item.getExpYear().equals(paymentMethod.getExpYear())) {
                // Leaving the loop right after remove keeps the iterator from advancing. Cards
                // after the match have their default flag cleared below.
                cards.remove(item);
                break;
            }

            if (item.isDefault()) {
                item.setDefault(false);
            }
        }

        // Clears the default flag on every remaining card. Example: with [X default, Y], adding Y2
        // that matches Y yields [X, Y2] with X no longer default. Y2 keeps the flag it came with;
        // without one, getDefaultCard falls back to X.
        for (PaymentMethod item : cards) {
            if (item.isDefault()) {
                item.setDefault(false);
            }
        }

        // The added card always goes to the end of the list.
        cards.add(paymentMethod);
    }

    public static void addPendingPayment(Context context, String requestId) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // copy, because a set returned by SharedPreferences must not be modified in place
        HashSet<String> ids = new HashSet<>(sharedPref.getStringSet("PENDING_PAYMENT", new HashSet<>()));
        // Writes back only when the id was not already pending.
        if (ids != null && ids.add(requestId)) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putStringSet("PENDING_PAYMENT", ids);
            editor.apply();
        }
    }

    public static void clearSession(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Putting null removes each key. The getters then fall back to their defaults, so
        // isLoggedIn returns false.
        editor.putString("TOKEN", null);
        editor.putString("USER_ID", null);
        editor.putString("FCM_TOKEN_REGISTERED", null);
        editor.putString("FB_TOKEN", null);
        editor.apply();

        token = null;
        userId = null;
        customer = null;
        machineId = null;
        organization = null;
        firebaseToken = null;
        // receipts, promotions, machines, cards, timeSlots and languageItems keep their contents.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (geoBoundaryItems != null) {
            geoBoundaryItems.clear();
        }
        if (geoBoundaries != null) {
            geoBoundaries.clear();
        }

        FirebaseAuth.getInstance().signOut();
    }

    public static int[] getTimeSlots(String requestId) {
        // Returns null when no slots were stored for this request.
        return timeSlots.getOrDefault(requestId, null);
    }

    public static Organization getMachine() {
        if (machines != null) {
            // Looks up the machine for the id set by setLocationId; when none is set, the lookup
            // uses an empty string.
            return machines.get(getMachineId());
        }
        return null;
    }

    public static String getMachineId() {
        // An unset id becomes an empty string, so callers never get null.
        if (machineId == null) {
            machineId = "";
        }
        return machineId;
    }

    public static SubAccount getOrganization() {
        return organization;
    }

    public static String getGeoBoundaryName(String geoBoundaryId) {
        for (GeoBoundaryData item : geoBoundaryItems) {
            if (item.getGeoBoundaryId().equals(geoBoundaryId)) {
                return item.getGeoBoundaryName();
            }
        }
        return null;
    }

    public static ArrayList<GeoBoundaryData> getGeoBoundaryItems() {
        return geoBoundaryItems;
    }

    public static PaymentMethod getDefaultCard() {
        if (cards == null || cards.isEmpty()) {
            return null;
        }

        // Returns the first card flagged as default, or else the first card in the list.
        for (PaymentMethod paymentMethod : cards) {
            if (paymentMethod.isDefault()) {
                return paymentMethod;
            }
        }
        return cards.get(0);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getFirebaseToken(Context context) {
        if (TextUtils.isEmpty(firebaseToken) && context != null) {
            firebaseToken = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getString("FB_TOKEN", "");
        }
        return firebaseToken;
    }

    public static GeoBoundary getGeoBoundary(String geoBoundaryId) {
        return geoBoundaries.get(geoBoundaryId);
    }

    public static String translate(Context context, String key, String value) {
        // Data is parsed only while the map is empty. After a non-empty parse, later calls skip
        // preferences, but missing, empty or unparsable data makes every call try again.
        if (languageItems.isEmpty()) {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            String languageString = sharedPref.getString("LANGUAGE_DATA", "");
            if (!TextUtils.isEmpty(languageString)) {
                try {
                    JSONObject languageData = new JSONObject(languageString);
                    for (Iterator<String> it = languageData.keys(); it.hasNext();) {
                        String languageKey = it.next();
                        languageItems.put(languageKey, languageData.getString(languageKey));
                    }
                } catch (JSONException exception) {
                    // On a parse failure the error is logged and the caller's fallback value is
                    // used.
                    Timber.e(exception, "setLanguageItems");
                }
            }
        }

        // Returns the stored text for key, or the value passed in when the key is absent.
        if (languageItems.containsKey(key)) {
            return languageItems.get(key);
        }

        return value;
    }

    public static String getLastGeoBoundaryId(Context context) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // Returns null when no boundary id has been stored.
            return sharedPref.getString("LAST_GEO_BOUNDARY_ID", null);
        }
        return null;
    }

    public static String getStatusText(Context context, String status) {
        // status must not be null, since a switch on a null String throws NullPointerException.
        switch (status) {
            case "AVAILABLE":
                return context.getString(R.string.available);
            case "UNKNOWN":
                return context.getString(R.string.offline);
            case "ERROR":
                return context.getString(R.string.error);
            case "IN_USE":
                return context.getString(R.string.in_use);
            case "COMPLETE":
                return context.getString(R.string.complete);
            // Several states share a label: LUCKY_CYCLE, DOOR_OPEN, RESERVED and READY_TO_START
            // show as in use, and UNKNOWN, UNAVAILABLE and NETWORK_ERROR show as offline.
            case "LUCKY_CYCLE":
                return context.getString(R.string.in_use);
            case "DOOR_OPEN":
                return context.getString(R.string.in_use);
            case "PARTIAL_VEND":
                return context.getString(R.string.available);
            case "RESERVED":
                return context.getString(R.string.in_use);
            case "OUT_OF_ORDER":
                return context.getString(R.string.out_of_order);
            case "READY_TO_START":
                return context.getString(R.string.in_use);
            case "UNAVAILABLE":
                return context.getString(R.string.offline);
            case "NETWORK_ERROR":
                return context.getString(R.string.offline);
        }
        // Unrecognised codes are returned as the raw status string.
        return status;
    }

    public static Currency2 getReceipt(String requestId) {
        if (receipts != null) {
            return receipts.getOrDefault(requestId, null);
        }
        return null;
    }

    public static PaymentGateway getPromotion(String requestId) {
        if (promotions != null) {
            return promotions.getOrDefault(requestId, null);
        }
        return null;
    }

    public static Organization getMachineById(String machineId) {
        if (machines != null) {
            return machines.getOrDefault(machineId, null);
        }
        return null;
    }

    public static List<PaymentMethod> getCards() {
        return cards;
    }

    public static HashSet<String> getPendingPayments(Context context) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // Returns the preference's own set, or null if the key is absent. Callers must copy it
            // before changing it, as the add and remove methods do.
            return (HashSet<String>)sharedPref.getStringSet("PENDING_PAYMENT", null);
        }
        return null;
    }

    public static RewardsProgram getSubscription(String requestId) {
        if (subscriptions != null) {
            return subscriptions.getOrDefault(requestId, null);
        }
        return null;
    }

    public static String getSummerLandClaim() {
        // Decodes the in-memory token without loading it from preferences, so a token must already
        // have been set or read through getToken. Returns the summerLand claim as a string.
        JWT jwt = new JWT(token);
        return jwt.getClaim("summerLand").asString();
    }
}
