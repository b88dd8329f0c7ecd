/*
 * Backs the room screen. It holds display state (banner image and colour, balance and credit text,
 * balance label, status and note text, feature flags) that setters update and announce with
 * notifyChange. It hands out repository LiveData for rewards, machines, mailboxes, accounts and
 * cards, and routes button clicks to the attached fragment. Credit text depends on three flags and
 * the current promotion, so setAtrium and setHasAuxFunds recompute it after storing their flag.
 * Several getters expose fields under other names; for example, getName returns creditText and
 * getDateText returns balanceLabel.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.telrotro.app.Session;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.RoomCallback;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.fragments.RoomFragment;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.RoomBanner;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.User2;
import com.telrotro.app.primus.R;
import com.telrotro.app.repository.AccountRepository;
import com.telrotro.app.repository.LocationRepository;
import com.telrotro.app.repository.MachineRepository;
import com.telrotro.app.repository.MailboxRepository;
import com.telrotro.app.repository.PaymentRepository;
import com.telrotro.app.repository.RoomRepository;
import com.bumptech.glide.Glide;

import java.util.List;

import moe.banana.jsonapi2.ResourceIdentifier;

public class CheckoutViewModel extends AccountViewModel3 {

    /**
     * Must be a RoomFragment, because every click handler casts it; none of them does anything
     * while it is null.
     */
    private RoomCallback listener;
    private AccountRepository productRepository = new AccountRepository();
    private MachineRepository promotionRepository = new MachineRepository();
    private RoomRepository transactionRepository = new RoomRepository();
    private LocationRepository locationRepository = new LocationRepository();
    private MailboxRepository offerRepository = new MailboxRepository();
    private String serviceName;
    private String couponCode;
    private String accountId;
    private String imageUrl;
    public SubAccount promotion;
    /**
     * Balance and credit show the loading string until setBalanceText or updateCreditText replaces
     * them.
     */
    private String balanceText = getApplication().getString(R.string.loading);
    private String balanceLabel;
    private String creditText = getApplication().getString(R.string.loading);
    private boolean promoEnabled;
    private int bgColor;
    private boolean expanded;
    private boolean autoRechargeEnabled;
    private boolean creditEnabled;
    private String searchText = "";

    public CheckoutViewModel(@NonNull Application app) {
        super(app, new PaymentRepository());
    }

    /**
     * The details row shows when any of the three flags is set, when the session machine's payment
     * gateway has lookup key ITC, or when the promotion carries credit above zero. A null machine
     * or gateway only drops the ITC test.
     */
    public int getDetailsVisibility() {
        boolean visible = promoEnabled || autoRechargeEnabled || creditEnabled || (Session.getMachine() != null &&
                Session.getMachine().getPaymentGateway() != null && "ITC".equals(Session.getMachine().getPaymentGateway().getLookupKey()));

        if (promotion != null) {
            visible = visible || promotion.getPromotionalCredit() > 0;
        }

        return visible ? View.VISIBLE : View.GONE;
    }

    public int getBackgroundColor() {
        return bgColor;
    }

    /**
     * Static, so it can be called with just the view: a non-empty url is loaded with Glide and the
     * view shown, while a null or empty url hides the view.
     */
    public static void loadImage(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public String getName() {
        return creditText;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatusText() {
        return couponCode;
    }

    public String getBalanceText() {
        return balanceText;
    }

    /**
     * Each load method passes the application context and its arguments to one repository and
     * returns that repository's LiveData unchanged.
     */
    public LiveData<Resource2<RewardsProgram>> loadRewardsProgram(String orgId) {
        return locationRepository.fetchGeoBoundary(getApplication(), orgId);
    }

    public LiveData<Resource2<List<Machine>>> loadRoomMachines(String orgId) {
        return transactionRepository.fetchRoomMachines(getApplication(), orgId);
    }

    public String getNoteText() {
        return searchText;
    }

    public String getDateText() {
        return balanceLabel;
    }

    public LiveData<Resource2<List<MailboxNotification>>> loadOffers(String customerId, String searchText) {
        return offerRepository.loadActiveMailboxes(getApplication(), customerId, searchText);
    }

    public LiveData<Resource2<List<Account>>> loadUserAccounts(String queryString) {
        return productRepository.loadPaymentMethods(getApplication(), queryString);
    }

    public LiveData<Resource2<List<User2>>> loadPaymentCards(String customerId, String machineId) {
        return promotionRepository.loadRoomMachines(getApplication(), customerId, machineId);
    }

    public boolean isPromoEnabled() {
        return promoEnabled;
    }

    public boolean isDetailsHidden() {
        return expanded;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setServiceName(String name) {
        serviceName = name;
        notifyChange(32);
    }

    public void setPin(String code) {
        couponCode = code;
        notifyChange(73);
    }

    /**
     * Stores the value that isDetailsHidden returns.
     */
    public void setIncludedLaundry(boolean expanded) {
        this.expanded = expanded;
        notifyChange(60);
    }

    /**
     * Unlike setAtrium and setHasAuxFunds, this does not recompute creditText, so the new flag
     * affects the credit text only at the next updateCreditText call.
     */
    public void setRewardsEnabled(boolean enabled) {
        this.creditEnabled = enabled;
        notifyChange(56);
    }

    public void onDetailsClicked() {
        if (listener != null) {
            ((RoomFragment)listener).openPhoneVerification();
        }
    }

    public void onPayClicked() {
        if (listener != null) {
            ((RoomFragment)listener).openAddMachine();
        }
    }

    public void onCancelClicked() {
        if (listener != null) {
            ((RoomFragment)listener).startAddCredit();
        }
    }

    public void onManageClicked() {
        if (listener != null) {
            ((RoomFragment)listener).loadAuxFunds();
        }
    }

    public void onRetryClicked() {
        if (listener != null) {
            ((RoomFragment)listener).openRewardNotifications();
        }
    }

    public void onAddClicked() {
        if (listener != null) {
            ((RoomFragment)listener).openSettings();
        }
    }

    public void setListener(RoomCallback listener) {
        this.listener = listener;
    }

    public void setBalanceText(Currency2 currency, double balanceAmount) {
        // The cast drops the fraction before formatting, so a balance of 12.9 is formatted as 12.
        this.balanceText = CommonUtils.formatAmount(currency, (int)balanceAmount);
        notifyChange(85);
    }

    /**
     * The flag is stored before updateCreditText runs, so the new value takes part in its test.
     * The credit text is recomputed only when both a session machine and a promotion exist, using
     * the currency Session.getReceipt returns for that machine's id.
     */
    public void setAtrium(boolean promoEnabled) {
        this.promoEnabled = promoEnabled;
        ResourceIdentifier device = Session.getMachine();
        if (device != null) {
            Currency2 currency = Session.getReceipt(device.getId());
            if (promotion != null) {
                updateCreditText(currency, promotion.getPromotionalCredit());
            }
        }
        notifyChange(9);
    }

    public void setHasAuxFunds(boolean autoRechargeEnabled) {
        this.autoRechargeEnabled = autoRechargeEnabled;
        ResourceIdentifier device = Session.getMachine();
        if (device != null) {
            Currency2 currency = Session.getReceipt(device.getId());
            if (promotion != null) {
                updateCreditText(currency, promotion.getPromotionalCredit());
            }
        }
        notifyChange(102);
    }

    public void setRoomName(String searchText) {
        this.searchText = searchText;
        notifyChange(112);
    }

    /**
     * The banner must be non-null. An empty colour keeps the previous bgColor. Otherwise the hex
     * digits get a # prefix, and Color.parseColor throws IllegalArgumentException if the result is
     * not a valid colour.
     */
    public void setRoomBanner(RoomBanner product) {
        imageUrl = product.getImageUrl();
        String color = product.getBgColorHex();
        if (!TextUtils.isEmpty(color)) {
            bgColor = Color.parseColor("#" + color);
            notifyChange(13);
        }
        notifyChange(14);
    }

    /**
     * The credit is truncated to int before formatting. A credit of 3 is formatted even with every
     * flag false. A credit of 0 with every flag false gives an empty string, while a credit of 0
     * with any flag set shows the formatted zero amount.
     */
    public void updateCreditText(Currency2 currency, double promotionalCredit) {
        if (promotionalCredit > 0 || promoEnabled || autoRechargeEnabled || creditEnabled) {
            creditText = CommonUtils.formatAmount(currency, (int)promotionalCredit);
        } else {
            creditText = "";
        }
        notifyChange(16);
    }

    /**
     * The first matching type wins: atrium, then metered laundry, then aux funds, otherwise the
     * app-named rewards label. An aux funds organization without an aux funds type leaves
     * balanceLabel unchanged, yet the change is still announced.
     */
    public void setOrganization(Organization organization) {
        if (organization.isAtrium()) {
            balanceLabel = getApplication().getString(R.string.x_balance, organization.getAtriumBalanceName());
        } else if (organization.isMeteredLaundry()) {
            balanceLabel = getApplication().getString(R.string.x_balance, organization.getMeteredBalanceName());
        } else if (organization.isHasAuxFunds()) {
            if (organization.getAuxFundsType() != null) {
                balanceLabel = getApplication().getString(R.string.x_balance, organization.getAuxFundsType().getBalanceDescription());
            }
        } else {
            balanceLabel = getApplication().getString(R.string.sq_rewards, getApplication().getString(R.string.app_name));
        }
        notifyChange(138);

    }

    /**
     * The binding reads the connection type (set through setServiceName) as the NFC state.
     */
    public String getConnectionState() {
        return getServiceName();
    }

    public String getCapacityText() {
        return getBalanceText();
    }

    /**
     * Click handlers of the room screen: the header's add-machine button, mailbox icon, the header
     * itself (rewards and notifications), the header's settings button, and the rewards row
     * (links a student / aux funds account).
     */
    public void onMachineClick() {
        // Delegates to onPayClicked, so this opens the add-machine screen.
        onPayClicked();
    }

    /**
     * Rewards and notification clicks both end in openRewardNotifications.
     */
    public void onRewardsClick() {
        onRetryClicked();
    }

    public void onNotificationClick() {
        onRetryClicked();
    }

    /**
     * Account clicks open settings through onAddClicked, while settings clicks go through
     * onManageClicked to loadAuxFunds.
     */
    public void onAccountClick() {
        onAddClicked();
    }

    public void onSettingsClick() {
        onManageClicked();
    }
}
