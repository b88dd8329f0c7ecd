package com.telrotro.app.api;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.moshi.Moshi;
import com.telrotro.app.model.*;
import com.telrotro.app.primus.R;

import moe.banana.jsonapi2.JsonApiConverterFactory;
import moe.banana.jsonapi2.ResourceAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of {@link ApiService}. Replies typed as String pass through raw
 * (callers strip the quotes themselves), JSON:API model types are read through {@link #moshi},
 * request bodies and JsonObject/JsonNull replies go through Gson.
 *
 * The base URL is the system property {@value #BASE_URL_PROPERTY} when set, else the string
 * resource api_base_url; {@link #init} (run before each call is created) rebuilds the service
 * when it changed.
 */
public final class ApiClient {

    public static final String BASE_URL_PROPERTY = "telrotro.api.url";

    public static final ApiClient INSTANCE = new ApiClient();

    /** Every JSON:API resource type the app reads. */
    public static final ResourceAdapterFactory RESOURCES = ResourceAdapterFactory.builder()
            .add(Account.class, AccountReplenishmentDefaults.class, AccountTransaction.class,
                    Advanced.class, Application2.class, AuxFundsType.class, Bundle2.class,
                    CampaignPromotion.class, Country.class, Currency2.class,
                    CustomerGeoBoundary.class, Cycle.class, DefaultResource.class,
                    DepositReward.class, EmailAddress.class, EmailAddressType.class, Extras.class,
                    GeoBoundary.class, GeoBoundaryType.class,
                    GeoBoundaryUnreadMailboxNotification.class, Include.class,
                    LocationGeoBoundary.class, Machine.class, MachineCommand.class,
                    MachineCycle.class, MachineReward.class, MachineStatus.class,
                    MachineType.class, MailboxNotification.class, Messages.class, Modifier.class,
                    Mods.class, Organization.class, PaymentGateway.class, PaymentMethod.class,
                    PhoneNumber.class, PhoneNumberType.class, RewardsProgram.class,
                    RewardsProgramScheduleDay.class, Role.class, Room.class, RoomBanner.class,
                    SubAccount.class, Subscription.class, SubscriptionMachineCondition.class,
                    SubscriptionRoomCondition.class, Temperature.class, Transaction.class,
                    TransactionDescription.class, User2.class, UserAccount.class)
            .build();

    public static final Moshi moshi = new Moshi.Builder().add(RESOURCES).build();

    /** The service for the current base URL; set by {@link #init}. */
    public static volatile ApiService service;

    private static String serviceUrl;

    private ApiClient() {
    }

    public ApiService getService() {
        return service;
    }

    /** Makes {@link #service} point at the current base URL. */
    public static synchronized void init(Context context) {
        String url = baseUrl(context);
        if (service == null || !url.equals(serviceUrl)) {
            service = create(url);
            serviceUrl = url;
        }
    }

    public static String baseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.api_base_url);
        }
        return url;
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JsonApiConverterFactory.create(moshi, RESOURCES))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
