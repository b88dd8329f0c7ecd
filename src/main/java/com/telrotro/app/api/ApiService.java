/*
 * Declares the app's HTTP calls to its backend as a Retrofit interface. Retrofit builds the
 * implementation from the annotations, and each call returns LiveData wrapping an ApiResponse of
 * the parsed body, so the Retrofit instance must have a call adapter that can produce LiveData.
 * Bodies are parsed into model classes, Gson JsonObject or JsonNull, or a raw String for the form
 * and page endpoints. Only register, login and resetPassword omit the alliancels-auth-token
 * header. Every other method takes that token as its first argument, so a caller must already hold
 * a token before using them.
 */
package com.telrotro.app.api;

import androidx.lifecycle.LiveData;

import com.telrotro.app.model.Account;
import com.telrotro.app.model.AccountReplenishmentDefaults;
import com.telrotro.app.model.Application2;
import com.telrotro.app.model.CampaignPromotion;
import com.telrotro.app.model.MachineCommand;
import com.telrotro.app.model.MachineCycle;
import com.telrotro.app.model.MachineReward;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.PaymentMethod;
import com.telrotro.app.model.PhoneNumber;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.Subscription;
import com.telrotro.app.model.Transaction;
import com.telrotro.app.model.User2;
import com.telrotro.app.params.AccountCreditParams;
import com.telrotro.app.params.CampaignParams;
import com.telrotro.app.params.ChangePasswordParams;
import com.telrotro.app.params.CustomerGeoBoundaryParams;
import com.telrotro.app.params.DefaultPaymentMethodParams;
import com.telrotro.app.params.DefaultReplenishmentParams;
import com.telrotro.app.params.ForceLogoutParams;
import com.telrotro.app.params.GetPriceParams;
import com.telrotro.app.params.LoginParams;
import com.telrotro.app.params.MailboxNotificationParams;
import com.telrotro.app.params.MobilePaymentParams;
import com.telrotro.app.params.PaymentMethodParams;
import com.telrotro.app.params.PhoneNumberCodeParams;
import com.telrotro.app.params.PhoneNumberParams;
import com.telrotro.app.params.PhoneNumberWithVerifyParams;
import com.telrotro.app.params.PromoCodeParams;
import com.telrotro.app.params.PushNotificationParams;
import com.telrotro.app.params.RegisterCustomerParams;
import com.telrotro.app.params.RemoteVendParams;
import com.telrotro.app.params.RemoveCustomerGeoBoundaryParams;
import com.telrotro.app.params.ResendVerifyEmailParams;
import com.telrotro.app.params.ResetPasswordParams;
import com.telrotro.app.params.SetCycleParams;
import com.telrotro.app.params.SubscriptionParams;
import com.telrotro.app.params.TimezoneParams;
import com.telrotro.app.params.TouchNetParams;
import com.telrotro.app.params.UserCertParams;
import com.telrotro.app.params.UserMachineParams;
import com.telrotro.app.params.UserProfileParams;
import com.telrotro.app.params.VerifyEmailParams;
import com.telrotro.app.params.VtmSessionParams;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /////////////////
    //Login Methods//
    /////////////////

    //POST NEW USER
    @Headers("Content-Type: application/json")
    @POST("auth/register")
    LiveData<ApiResponse<User2>> register(@Body RegisterCustomerParams params);

    //LOGIN USER
    @Headers("Content-Type: application/json")
    @POST("auth/login")
    LiveData<ApiResponse<User2>> login(@Body LoginParams params);

    //RESET PASSWORD
    @Headers("Content-Type: application/json")
    @POST("auth/resetPassword")
    LiveData<ApiResponse<JsonObject>> resetPassword(@Query("appType") String appType, @Body ResetPasswordParams params);

    //CHANGE PASSWORD
    @Headers("Content-Type: application/json")
    @POST("auth/changePassword")
    LiveData<ApiResponse<User2>> changePassword(@Header("alliancels-auth-token") String authToken, @Body ChangePasswordParams params);

    //////////////////
    //Account Methods//
    //////////////////

    //ADD AN ACCOUNT CREDIT
    @Headers("Content-Type: application/json")
    @POST("accounts/{accountId}/addCredit")
    LiveData<ApiResponse<JsonObject>> addCreditToAccount(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Body AccountCreditParams params);

    //ADD AN ACCOUNT CREDIT
    @Headers("Content-Type: application/json")
    @POST("accounts/{accountId}/addCredit")
    LiveData<ApiResponse<Transaction>> addAccountCredit(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Body AccountCreditParams params);

    //DELETE THE AUX FUNDS OF AN ACCOUNT
    @Headers("Content-Type: application/json")
    @DELETE("accounts/{accountId}/auxFunds")
    LiveData<ApiResponse<JsonObject>> deleteAuxFunds(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId);

    //GET BALANCE FOR GIVEN ACCOUNT ID
    @Headers("Content-Type: application/json")
    @GET("accounts/{accountId}/balance")
    LiveData<ApiResponse<SubAccount>> getAccountBalance(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Query("geoBoundaryId") String geoBoundaryId);

    //GET REWARDS PROGRAMS FOR A GEO BOUNDARY
    @Headers("Content-Type: application/json")
    @GET("rewardsPrograms")
    LiveData<ApiResponse<RewardsProgram>> getRewardsProgram(@Header("alliancels-auth-token") String authToken, @Query("geoBoundaryId")  String geoBoundaryId);

    //GET ACCOUNT CREDIT VALUES FOR AN ORGANIZATION
    @Headers("Content-Type: application/json")
    @GET("accountCreditValues")
    LiveData<ApiResponse<JsonObject>> getAccountCreditValues(@Header("alliancels-auth-token") String authToken, @Query("organizationId") String organizationId);

    //EMAIL ACCOUNT TRANSACTION
    @Headers("Content-Type: application/json")
    @POST("accountTransactions/{accountTransactionId}/email")
    LiveData<ApiResponse<JsonObject>> emailAccountTransaction(@Header("alliancels-auth-token") String authToken, @Path("accountTransactionId") String accountTransactionId, @Body TimezoneParams params);

    //GET WASH ALERT SUBSCRIPTIONS
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/subscriptions?eventTypeLookupKey=WASH_ALERT")
    LiveData<ApiResponse<List<Subscription>>> getSubscriptions(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId);

    ////////////////////
    //Campaign Methods//
    ////////////////////

    //POSTS CAMPAIGN STATS
    @Headers("Content-Type: application/json")
    @POST("campaigns/{campaignId}/stats")
    LiveData<ApiResponse<JsonObject>> postCampaignStats(@Header("alliancels-auth-token") String authToken, @Path("campaignId") String campaignId, @Body CampaignParams params);

    ///////////////
    //VTM METHODS//
    ///////////////

    //CREATES A VTM SESSION
    @Headers("Content-Type: application/json")
    @POST("vtm/{vtmId}/session")
    LiveData<ApiResponse<JsonObject>> createVtmSession(@Header("alliancels-auth-token") String authToken, @Path("vtmId") String vtmId, @Body VtmSessionParams params);

    /////////////////////////
    //Payment Gateway Methods//
    /////////////////////////

    //GET PAYMENTS FORM PAGE
    @Headers("Content-Type: text/html")
    @GET("accounts/{accountId}/paymentsForm")
    LiveData<ApiResponse<String>> getPaymentsForm(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Query("deviceType") String deviceType, @Query("isOneTime") Boolean isOneTime, @Query("amount") Integer amount, @Query("geoBoundaryId") String geoBoundaryId);

    //GET PAYMENT METHODS LIST
    @Headers("Content-Type: application/json")
    @GET("accounts/{accountId}/paymentMethods")
    LiveData<ApiResponse<String>> getPaymentMethods(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId);

    //GET PAYEEZY PAGE
    @Headers("Content-Type: text/html")
    @GET("payeezy/form")
    LiveData<ApiResponse<String>> getPayeezyForm(@Header("alliancels-auth-token") String authToken, @Query("userAccountId") String userAccountId);

    //GET ATRIUM PAGE
    @Headers("Content-Type: application/json")
    @GET("accounts/{accountId}/atrium")
    LiveData<ApiResponse<String>> getAtriumPage(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId);

    //DELETE A PAYMENT METHOD
    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "/paymentMethods/{paymentMethodId}", hasBody = false)
    LiveData<ApiResponse<JsonNull>> deletePaymentMethod(@Header("alliancels-auth-token") String authToken, @Path("paymentMethodId") String paymentMethodId);

    //CREATE A NEW PAYMENT METHOD
    @Headers("Content-Type: application/json")
    @POST("accounts/{accountId}/paymentMethods")
    LiveData<ApiResponse<PaymentMethod>> addPaymentMethod(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Body PaymentMethodParams params);

    //UPDATE A PAYMENT METHOD
    @Headers("Content-Type: application/json")
    @PATCH("paymentMethods/{paymentMethodId}")
    LiveData<ApiResponse<PaymentMethod>> updatePaymentMethod(@Header("alliancels-auth-token") String authToken, @Path("paymentMethodId") String paymentMethodId, @Body DefaultPaymentMethodParams params);

    //LINKS TOUCHNET ACCOUNT TO USER AS PAYMENT METHOD
    @Headers("Content-Type: application/json")
    @POST("accounts/{accountId}/touchnet/link")
    LiveData<ApiResponse<JsonObject>> linkTouchnet(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Body TouchNetParams params);

    ////////////////////
    //Machines Methods//
    ////////////////////

    //GETS ALL MACHINES OWNED BY USER W/ ROOM ID
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/machines")
    LiveData<ApiResponse<List<User2>>> getUserMachines(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Query("roomId") String roomId);

    //GET MACHINES IN A ROOM
    @Headers("Content-Type: application/json")
    @GET("rooms/{roomId}/machines")
    LiveData<ApiResponse<List<Machine>>> getRoomMachines(@Header("alliancels-auth-token") String authToken, @Path("roomId") String roomId);

    //GET A MACHINE IN A ROOM BY MACHINE NUMBER
    @Headers("Content-Type: application/json")
    @GET("rooms/{roomId}/machinesMobile")
    LiveData<ApiResponse<Machine>> getRoomMachine(@Header("alliancels-auth-token") String authToken, @Path("roomId") String roomId, @Query("machineNumber") String machineNumber);

    //GET THE AVAILABLE CYCLES FOR A MACHINE
    @Headers("Content-Type: application/json")
    @GET("machines/{machineId}/cycles")
    LiveData<ApiResponse<MachineCycle>> getMachineCycles(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId);

    //GET THE AVAILABLE REWARDS FOR A MACHINE
    @Headers("Content-Type: application/json")
    @GET("machines/{machineId}/rewards")
    LiveData<ApiResponse<MachineReward>> getMachineReward(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId);

    //ASSOCIATES A USER WITH A MACHINE
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/machines")
    LiveData<ApiResponse<User2>> addUserMachine(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body UserMachineParams params);

    // REQUEST A VEND
    @Headers("Content-Type: application/json")
    @POST("machines/{machineId}/remoteVend")
    LiveData<ApiResponse<MachineCommand>> requestRemoteVend(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId, @Body RemoteVendParams params);

    // REQUEST A TOPOFF
    @Headers("Content-Type: application/json")
    @POST("machines/{machineId}/remoteTopoff")
    LiveData<ApiResponse<MachineCommand>> requestRemoteTopoff(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId, @Body RemoteVendParams params);

    //SET THE CYCLE SELECTIONS ON A MACHINE
    @Headers("Content-Type: application/json")
    @POST("machines/{machineId}/setCycleSelections")
    LiveData<ApiResponse<MachineCommand>> setCycleSelections(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId, @Body SetCycleParams params);

    //GET THE PRICE FOR A MACHINE
    @Headers("Content-Type: application/json")
    @POST("machines/{machineId}/getPrice")
    LiveData<ApiResponse<MachineCommand>> getMachinePrice(@Header("alliancels-auth-token") String authToken, @Path("machineId") String machineId, @Body GetPriceParams params);

    ///////////////////////
    //Notification Methods//
    ///////////////////////

    //GET ALL MAILBOX NOTIFICATIONS FOR USER
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/mailboxNotifications")
    LiveData<ApiResponse<List<MailboxNotification>>> getMailboxNotifications(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Query("geoBoundaryId") String geoBoundaryId, @Query("isRead") boolean isRead);

    //SUBSCRIBE USER TO PUSH NOTIFICATIONS
    @Headers("Content-Type: application/json")
    @POST("devices")
    LiveData<ApiResponse<JsonObject>> registerDevice(@Header("alliancels-auth-token") String authToken, @Body PushNotificationParams params);

    //SEND COMMAND TO LOGOUT DEVICE
    @Headers("Content-Type: application/json")
    @POST("devices/logout")
    LiveData<ApiResponse<JsonObject>> logoutDevice(@Header("alliancels-auth-token") String authToken, @Body ForceLogoutParams params);

    //UPDATE A MAILBOX NOTIFICATION
    @Headers("Content-Type: application/json")
    @PATCH("mailboxNotifications/{mailboxNotificationId}")
    LiveData<ApiResponse<MailboxNotification>> updateMailboxNotification(@Header("alliancels-auth-token") String authToken, @Path("mailboxNotificationId") String mailboxNotificationId, @Body MailboxNotificationParams params);

    //GET MAILBOX NOTIFICATIONS FOR A ROOM
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/mailboxNotifications")
    LiveData<ApiResponse<List<MailboxNotification>>> getRoomMailboxNotifications(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Query("roomId") String roomId);

    //GET PREVIEW MAILBOX NOTIFICATIONS FOR A ROOM
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/mailboxNotifications")
    LiveData<ApiResponse<List<MailboxNotification>>> getPreviewMailboxNotifications(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Query("roomId") String roomId, @Query("isPreview") boolean isPreview, @Query("isRead") boolean isRead);

    ///////////////////
    //Payment Methods//
    ///////////////////

    //GET DEFAULT REPLENISHMENT FOR ACCOUNT
    @Headers("Content-Type: application/json")
    @GET("accounts/{accountId}/replenishmentDefaults")
    LiveData<ApiResponse<AccountReplenishmentDefaults>> getReplenishmentDefaults(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Query("geoBoundaryId") String geoBoundaryId);

    //UPDATE DEFAULT REPLENISHMENT FOR ACCOUNT
    @Headers("Content-Type: application/json")
    @PATCH("accounts/{accountId}/replenishmentDefaults")
    LiveData<ApiResponse<AccountReplenishmentDefaults>> updateReplenishmentDefaults(@Header("alliancels-auth-token") String authToken, @Path("accountId") String accountId, @Body DefaultReplenishmentParams params);

    //REQUEST AN NFC VEND
    @Headers("Content-Type: application/json")
    @POST("nfc/vend")
    LiveData<ApiResponse<JsonObject>> requestNfcVend(@Header("alliancels-auth-token") String authToken, @Body MobilePaymentParams params, @Query("raw") boolean raw);

    //REQUEST AN NFC CERT
    @Headers("Content-Type: application/json")
    @POST("nfc/cert")
    LiveData<ApiResponse<JsonObject>> requestNfcCert(@Header("alliancels-auth-token") String authToken, @Body UserCertParams params, @Query("raw") boolean raw);

    /////////////////
    //User Methods//
    ////////////////

    //GET USER ACCOUNTS
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/accounts")
    LiveData<ApiResponse<List<Account>>> getUserAccounts(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Query("organizationId") String organizationId, @Query("geoBoundaryId") String geoBoundaryId, @Query("include") String filter);

    //GET USER ACCOUNTS INCLUDING SUB-ACCOUNTS
    @Headers("Content-Type: application/json")
    @GET("users/{userId}/accounts?include=sub-accounts")
    LiveData<ApiResponse<List<Account>>> getUserSubAccounts(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId);

    //GET FULL USER PROFILE
    @Headers("Content-Type: application/json")
    @GET("users/{userId}?include=all")
    LiveData<ApiResponse<User2>> getUser(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId);

    //UPDATE USER PROFILE
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}")
    LiveData<ApiResponse<User2>> updateUser(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body UserProfileParams params);

    //VERIFY USER EMAIL
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/verifyEmail")
    LiveData<ApiResponse<JsonObject>> verifyEmail(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body VerifyEmailParams params);

    //RESENDS EMAIL VERIFY CODE
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/verifyEmail/resend")
    LiveData<ApiResponse<JsonObject>> resendVerifyEmail(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body ResendVerifyEmailParams params);

    //CREATES A PHONE NUMBER AND A CODE TO BE VERIFIED
    @Headers("Content-Type: application/json")
    @POST("phoneNumbers")
    LiveData<ApiResponse<PhoneNumber>> lookupPhoneNumber(@Header("alliancels-auth-token") String authToken, @Body PhoneNumberParams params);

    //VERIFIES PHONE NUMBER AND CODE
    @Headers("Content-Type: application/json")
    @POST("users/{userId}/phone/verify")
    LiveData<ApiResponse<JsonObject>> submitPhoneNumber(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body PhoneNumberWithVerifyParams params);

    //UPDATES PHONE VERIFICATION WITH A CODE
    @Headers("Content-Type: application/json")
    @PATCH("users/{userId}/phone/verify")
    LiveData<ApiResponse<JsonObject>> verifyPhoneNumberCode(@Header("alliancels-auth-token") String authToken, @Path("userId") String userId, @Body PhoneNumberCodeParams params);

    ///////////////////
    //Organization API//
    ///////////////////

    //SEARCH THE LIST OF GEO BOUNDARIES BY LOCATION NUMBER
    @Headers("Content-Type: application/json")
    @GET("geoBoundaries")
    LiveData<ApiResponse<Organization>> getGeoBoundaries(@Header("alliancels-auth-token") String authToken, @Query("locationNumber") String locationNumber);

    //SEARCH THE LIST OF GEO BOUNDARIES BY VALUE CENTER ID
    @Headers("Content-Type: application/json")
    @GET("geoBoundaries")
    LiveData<ApiResponse<Organization>> getValueCenterGeoBoundaries(@Header("alliancels-auth-token") String authToken, @Query("valueCenterId") String valueCenterId);

    //GET A GEO BOUNDARY BY ID
    @Headers("Content-Type: application/json")
    @GET("geoBoundaries/{geoBoundaryId}")
    LiveData<ApiResponse<Organization>> getGeoBoundary(@Header("alliancels-auth-token") String authToken, @Path("geoBoundaryId") String geoBoundaryId);

    //REMOVE THE CUSTOMERS FROM A GEO BOUNDARY
    @Headers("Content-Type: application/json")
    @HTTP(method = "DELETE", path = "/geoBoundaries/{geoBoundaryId}/customers", hasBody = true)
    LiveData<ApiResponse<JsonObject>> removeGeoBoundaryCustomers(@Header("alliancels-auth-token") String authToken, @Path("geoBoundaryId") String geoBoundaryId, @Body RemoveCustomerGeoBoundaryParams params);

    //ADDS THE CUSTOMERS TO A GEO BOUNDARY
    @Headers("Content-Type: application/json")
    @PATCH("geoBoundaries/{geoBoundaryId}/customers")
    LiveData<ApiResponse<Account>> updateGeoBoundaryCustomers(@Header("alliancels-auth-token") String authToken, @Path("geoBoundaryId") String geoBoundaryId, @Body CustomerGeoBoundaryParams params);

    ///////////////
    //Application Methods//
    ///////////////

    //GET THE ANDROID CUSTOMER APP CONFIGURATION
    @Headers("Content-Type: application/json")
    @GET("applications/CUSTOMER_APP_ANDROID")
    LiveData<ApiResponse<Application2>> getAppConfig(@Header("alliancels-auth-token") String authToken);

    ////////////////////////
    //Subscription Methods//
    ////////////////////////

    //CREATE A NEW SUBSCRIPTION FOR TEMPLATE 96
    @Headers("Content-Type: application/json")
    @POST("subscriptionTemplates/96/subscriptions")
    LiveData<ApiResponse<Subscription>> createSubscription(@Header("alliancels-auth-token") String authToken, @Body SubscriptionParams params);

    /////////////////////////
    //Promotions Methods//
    /////////////////////////

    //REDEEM A PROMOTION GIVEN A CODE
    @Headers("Content-Type: application/json")
    @PATCH("promotionCodes/redeem")
    LiveData<ApiResponse<CampaignPromotion>> redeemPromotionCode(@Header("alliancels-auth-token") String authToken, @Body PromoCodeParams params);

}
