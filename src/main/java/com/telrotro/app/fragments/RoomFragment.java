/*
 * Runs the screen for one laundry room. It lists the room's machines, loads the customer's
 * sub-account so the screen can show balance, promotional credit and rewards, and shows either a
 * room banner or a map with a marker. It also routes the user to payment, promo, settings and
 * machine screens, and drives an NFC pay-at-machine flow through a single overlay card.
 * onCreateView must run first because it sets viewModel3, binding, windowManager, room and
 * geoBoundaryId, which the later methods read. loadSubAccount fills viewModel3.promotion and
 * accountId, and most navigation methods wait for them. An NFC session starts in onNfcTagResult
 * and reports back through onNfcPaymentResult until a final status clears nfcSession.
 */
package com.telrotro.app.fragments;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrotro.app.Session;
import com.telrotro.app.activities.MainActivity;
import com.telrotro.app.adapter.MachineListAdapter;
import com.telrotro.app.api.Resource2;
import com.telrotro.app.binding.RoomBinding;
import com.telrotro.app.callbacks.RoomCallback;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Account;
import com.telrotro.app.model.Country;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.CustomerGeoBoundary;
import com.telrotro.app.model.GeoBoundary;
import com.telrotro.app.model.Machine;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.model.Organization;
import com.telrotro.app.model.Room;
import com.telrotro.app.model.RewardsProgram;
import com.telrotro.app.model.RoomBanner;
import com.telrotro.app.model.SubAccount;
import com.telrotro.app.model.User2;
import com.telrotro.app.nfc.FlowListener;
import com.telrotro.app.nfc.MessageTokenStore;
import com.telrotro.app.nfc.NfcFlowStatus;
import com.telrotro.app.nfc.NfcStatuses;
import com.telrotro.app.nfc.NfcTagManager;
import com.telrotro.app.nfc.NfcTagStatus;
import com.telrotro.app.viewmodels.CheckoutViewModel;
import com.telrotro.app.primus.R;
import com.telrotro.app.views.ActionCard;
import com.telrotro.app.views.ButtonStyle;
import com.telrotro.app.views.LoadingDialog;
import com.telrotro.app.views.MessageDialogFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.core.view.ViewCompat;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import shared.util.HashUtil;

/**
 * Serves as the RoomCallback listener given to viewModel3 in onCreateView, and as the FlowListener
 * passed both to MainActivity.enableNfcDispatch and to each MessageTokenStore it creates.
 */
public class RoomFragment extends PaymentBaseFragment implements RoomCallback, FlowListener {
    /**
     * Starts unset and is filled only when loadSubAccount succeeds, from the sub-account's user
     * account. While it is empty, refreshAccount and the payment part of startAddCredit do
     * nothing, and openSettings opens nothing.
     */
    private String accountId;
    /**
     * Read from the GEO_BOUNDARY_ID argument. It is the key for the cached rewards program and geo
     * boundary in Session, and it is sent with the sub-account fetch, the NFC session and the ITC
     * link.
     */
    private String geoBoundaryId;
    private Room room;
    /**
     * Taken from Session.getReceipt for the session machine's id; passed to the balance and credit
     * text setters and to loadAccountPaymentMethods.
     */
    private Currency2 laundryConfig;
    /**
     * Every machine in the room, loaded once. When it is still set as onCreateView runs again, the
     * room request is skipped and only the user's machines are reloaded.
     */
    private List<Machine> roomMachines;
    /**
     * Result of loadPaymentCards for this customer and room; the adapter gets it together with
     * roomMachines.
     */
    private List<User2> userRoomMachines;
    private List<MailboxNotification> mailboxes;

    private MachineListAdapter machineAdapter;
    private RoomBinding binding;
    /**
     * The one overlay card in the window. It is non-null exactly while it is attached:
     * showActionCard adds it only when null, and removeActionCard detaches it and sets it back to
     * null.
     */
    private ActionCard actionCard;
    private WindowManager windowManager;
    /**
     * Same object as the inherited viewModel field, which onCreateView assigns right after getting
     * it; its promotion field holds the loaded sub-account.
     */
    private CheckoutViewModel viewModel3;
    /**
     * May be null when Session has no geo boundary for geoBoundaryId; its organization id is what
     * picks the customer's matching account.
     */
    private GeoBoundary organization;
    private MapView mapView;
    /**
     * Stays null until the getMapAsync callback in updateMap delivers the map.
     */
    private GoogleMap googleMap;
    private User2 customerAccount;
    /**
     * Read from the Session cache for geoBoundaryId, or loaded and then cached, in onCreateView.
     */
    private RewardsProgram rewardsProgram;

    /**
     * The running NFC payment flow. It is created on a ready tag, kept while the flow reports
     * charging, charged or vending, and set back to null on every other status.
     */
    MessageTokenStore nfcSession = null;

    /**
     * Each call adds a new observer with this fragment as lifecycle owner; refreshAccount calls it
     * again. On success the sub-account goes into viewModel3.promotion and Session, its user
     * account id becomes accountId, rewards are recomputed, and the add-credit and promo buttons
     * are enabled (onCreateView disables them).
     */
    private void loadSubAccount(final String accountId2) {
        viewModel3.repository.fetchAccount(viewModel3.getApplication(), accountId2, geoBoundaryId).observe(this, res -> {
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        viewModel3.promotion = (SubAccount) res.data;
                        Session.setOrganization(viewModel3.promotion);
                        RoomFragment.this.accountId = viewModel3.promotion.getUserAccount().getId();
                        RoomFragment.this.updateRewards();
                        // A negative balance skips the text update, so a balance of -1 leaves
                        // whatever text was shown before; the promotional credit check below works
                        // the same way.
                        if (viewModel3.promotion.getBalance() >= 0) {
                            viewModel3.setBalanceText(RoomFragment.this.laundryConfig, viewModel3.promotion.getBalance());
                        }
                        binding.addCreditButton.setEnabled(true);
                        binding.addCreditContainer.setBackgroundResource(R.drawable.background_button_enabled);
                        if (viewModel3.promotion.getPromotionalCredit() >= 0) {
                            viewModel3.updateCreditText(RoomFragment.this.laundryConfig, viewModel3.promotion.getPromotionalCredit());
                        }
                        binding.promoButton.setEnabled(true);
                        // Hands the sub-account's signup bonus trigger to the view model;
                        // openAddCredit compares this same trigger with "CHARGE" to choose its
                        // path.
                        viewModel3.setAccountId(viewModel3.promotion.getSignupBonusTrigger());
                        break;
                    case ERROR:
                        // On error the buttons stay disabled. The toast is shown and the log line
                        // is keyed with the account and geo boundary ids, e.g.
                        // "getSubAccount(a1-g7):".
                        Toast.makeText(RoomFragment.this.getActivity(), R.string.payment_error_get_billing, Toast.LENGTH_LONG).show();
                        HashUtil.log(new StringBuilder().append("getSubAccount(").append(accountId2).append("-").append(RoomFragment.this.geoBoundaryId).append("):"), res.message);
                        return;
                }
            }
        });
    }

    /**
     * Used as the dismiss action of the two confirmation dialogs in startAddCredit. Rooms with a
     * VTM first open a method picker that has this fragment as target, so it can call back; other
     * rooms go straight to doPayment.
     */
    private void startPayment() {
        if (room.isHasVtm()) {
            Fragment fragment = new PaymentMethodSelectionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROOM", room);
            bundle.putString("ORGANIZATION_ID", organization.getOrganizationId());
            fragment.setArguments(bundle);
            fragment.setTargetFragment(this, 0);
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showFragment(fragment, true, "PaymentMethodSelection", true);
            }
        } else {
            doPayment();
        }
    }

    /**
     * Does nothing when no card is shown. Because the card lives in the window rather than in the
     * fragment view, onDestroy also calls this to detach it.
     */
    private void removeActionCard() {
        if (actionCard != null) {
            windowManager.removeView(actionCard);
            actionCard = null;
        }
    }

    /**
     * Second stage of the machine list: it needs customerAccount and room from onCreateView and
     * roomMachines from the first stage. Either outcome stops and hides the loading spinner. On
     * success the adapter gets the user's machines, the room's machines and the wash-alert flag;
     * without an adapter the data is only stored.
     */
    private void refreshRoomMachines() {
        viewModel3.loadPaymentCards(customerAccount.getId(), room.getId()).observe(this, res -> {
            if (res != null) {
                switch (res.status) {
                    case SUCCESS:
                        binding.loadingSpinner.clearAnimation();
                        binding.loadingSpinner.setVisibility(View.GONE);
                        userRoomMachines = res.data;
                        if (machineAdapter != null) {
                            // The banner type given to the adapter is whatever
                            // viewModel3.getAccountId returns at the moment this result arrives.
                            machineAdapter.setBannerType(viewModel3.getAccountId());
                            machineAdapter.updateMachines(userRoomMachines, roomMachines, room.isHasWashAlert());
                            return;
                        }
                        return;
                    case ERROR:
                        binding.loadingSpinner.clearAnimation();
                        binding.loadingSpinner.setVisibility(View.GONE);
                        HashUtil.log(new StringBuilder().append("getUserRoomMachines(").append(room.getId()).append("):"), res.message);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * Turns on NFC dispatch with this fragment as listener before showing the card, so a tag read
     * while the card is up reaches onNfcTagResult. Cancel calls toggleNfcDispatch(true), the same
     * call the flow's end states make, and closes the card.
     */
    private void startNfcScan() {
        ((MainActivity) getActivity()).enableNfcDispatch(this);
        showActionCard("Ready to Scan", "Hold your phone near the washer or dryer you want to pay", R.drawable.nfc_tag, false, null, null, "Cancel", v -> {
            ((MainActivity) getActivity()).toggleNfcDispatch(true);
            removeActionCard();
        });
    }

    /**
     * onCreateView reads these arguments back under the same keys, so the names must match; the
     * Room goes in as a Serializable.
     */
    public static RoomFragment newInstance(String geoBoundaryId2, Room room2) {
        RoomFragment fragment = new RoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GEO_BOUNDARY_ID", geoBoundaryId2);
        bundle.putSerializable("ROOM", room2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * When no card exists, this builds one and sizes it: width is the fragment view's width less
     * 15dp in pixels, height is 375dp, it is offset 15dp on y and the window behind it is dimmed
     * to 0.4. When a card already exists, only its content changes and the first call's layout
     * stays. The first call needs getView() to be non-null. Passing null text and listener for a
     * button goes straight to ActionCard.update, which is how the progress cards are shown with no
     * buttons.
     */
    private void showActionCard(String title, String messageText, int graphicId, boolean progress, String posText, View.OnClickListener posListener, String negText, View.OnClickListener negListener) {
        boolean add;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(2);
        if (actionCard == null) {
            actionCard = new ActionCard(getContext(), null, 0, ButtonStyle.Thick);
            params.width = getView().getWidth() - CommonUtils.dpToPx(getResources(), 15);
            params.height = CommonUtils.dpToPx(getResources(), 375);
            params.gravity = 81;
            params.x = 0;
            params.y = CommonUtils.dpToPx(getResources(), 15);
            params.flags = 2 | params.flags;
            params.dimAmount = 0.4f;
            add = true;
        } else {
            add = false;
        }
        actionCard.update(title, messageText, graphicId, progress, posText, posListener, negText, negListener);
        // The content is updated before the view is added, so a new card enters the window already
        // filled.
        if (add) {
            windowManager.addView(actionCard, params);
        }
    }

    /**
     * Does nothing until rewardsProgram is set. Both loadSubAccount and the rewards load in
     * onCreateView call it, so whichever finishes last sees both values, and the promotion branch
     * runs only once the sub-account is loaded.
     */
    private void updateRewards() {
        if (rewardsProgram != null) {
            viewModel3.notifyPropertyChanged(107);
            boolean rewardsProgramEnabled = rewardsProgram.isHasRewardsPoints();
            // Rewards count as enabled with points or with at least one deposit reward. For
            // example, no points and 2 deposit rewards gives enabled, while no points and a null
            // list counts as 0 and gives disabled.
            int depositRewards = (rewardsProgram == null || rewardsProgram.getDepositRewards() == null) ? 0 : rewardsProgram.getDepositRewards().size();
            viewModel3.setRewardsEnabled(rewardsProgramEnabled || depositRewards > 0);
            if (viewModel3.promotion != null) {
                double threshold = rewardsProgram.getPointsThreshold();
                double points = viewModel3.promotion.getRewardsPoints();
                viewModel3.notifyPropertyChanged(106);
            }
        }
    }

    /**
     * onResume calls this. The first call only requests the map, and the existing comment covers
     * that. Each later call with a map ready moves the camera to the room at zoom 16 and adds a
     * marker titled with the room name.
     */
    private void updateMap() {
        if (googleMap == null) {
            // Configure the map once it is ready, then run again to place the marker
            mapView.getMapAsync(googleMap2 -> {
                googleMap = googleMap2;
                // The map gets 70dp of bottom padding, and its zoom controls, toolbar and compass
                // are turned off while scroll and zoom gestures stay on.
                googleMap2.setPadding(0, 0, 0, CommonUtils.dpToPx(getResources(), 70));
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setMapToolbarEnabled(false);
                googleMap.getUiSettings().setCompassEnabled(false);
                googleMap.getUiSettings().setScrollGesturesEnabled(true);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                updateMap();
            });
            // Runs at once, before the map callback fires.
            mapView.setClickable(false);
            return;
        }
        // The room's latitude and longitude go through Double.valueOf, so a value it cannot parse
        // throws here.
        LatLng latlng = new LatLng(Double.valueOf(room.getLatitude()).doubleValue(), Double.valueOf(room.getLongitude()).doubleValue());
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16.0f));
        MarkerOptions marker = new MarkerOptions();
        marker.position(latlng);
        marker.title(room.getRoomName());
        googleMap.addMarker(marker);
    }

    /**
     * Takes the session as a parameter because callers clear the nfcSession field right after
     * showing this card; the buttons inside keep working on the captured session. For example,
     * numRetries 2 shows "2 Tries Remaining". Try Again drops the session and scans again. Skip
     * asks for confirmation, whose Back button shows this same card again with the same count and
     * session.
     */
    private void showRetryError(final int numRetries, final MessageTokenStore nfcSession2) {
        showActionCard("Something Went Wrong", String.valueOf(numRetries) + " Tries Remaining", R.drawable.nfc_error_retry, false, "Try Again", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nfcSession = null;
                startNfcScan();
            }
        }, "Skip retries and close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActionCard("Done with this machine?", "You will lose the retries you have on this machine.", 0, false, "Yes, exit", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "Retries skipped" toast appears only when clearMachineToken reports
                        // true, but the card closes either way.
                        if (nfcSession2.clearMachineToken()) {
                            Toast.makeText(RoomFragment.this.getActivity(), "Retries skipped", 1).show();
                        }
                        removeActionCard();
                    }
                }, "Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRetryError(numRetries, nfcSession2);
                    }
                });
                nfcSession = null;
            }
        });
    }

    private void openPromoCode() {
        Fragment fragment = new PromoCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ROOM_ID", room.getId());
        fragment.setArguments(bundle);
        fragment.setTargetFragment(this, 0);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFragment(fragment, true, "PromoCode", true);
        }
    }

    /**
     * Sends fragment changes from the inherited payment flow to MainActivity; when the fragment is
     * detached, nothing happens.
     */
    @Override
    protected void showFragment(Fragment fragment, boolean z, String backStackState, boolean z2) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFragment(fragment, z, backStackState, z2);
        }
    }

    /**
     * Each status is matched by comparing its code with the known status codes. A flow error first
     * reports to Sentry and re-toggles dispatch, then picks a card from the retries count in the
     * payload. A count above 0 gives the retry card, 0 gives the final card, and a negative count
     * leads to checking the message. Charging and vending show button-less progress cards; those
     * two and charged keep the session alive. Every other status, errors and success included,
     * clears nfcSession at the end.
     */
    public void onNfcPaymentResult(NfcFlowStatus nfcFlowStatus, String message, JSONObject payload) {
        boolean resumeIntervals = true;
        if (nfcFlowStatus.getCode() == NfcStatuses.getFlowErrorStatus().getCode()) {
            Sentry.captureMessage("NFC flow error: " + message);
            ((MainActivity) getActivity()).toggleNfcDispatch(true);
            int retries = 0;
            // A null payload or a missing key throws and sets retries to -1, so only then, or with
            // a negative stored count, does the message decide the card.
            try {
                retries = payload.getInt(MessageTokenStore.getRetriesKey());
            } catch (Exception e) {
                retries = -1;
            }
            if (retries > 0) {
                showRetryError(retries, nfcSession);
            } else if (retries == 0) {
                showActionCard("We're Sorry", "This payment is no longer valid.", R.drawable.nfc_error_final, false, null, null, "Dismiss", v -> {
                    removeActionCard();
                });
            } else if (message.equals("INSUFFICIENT_ACCOUNT_BALANCE")) {
                showActionCard("Not enough credit in account", "The machine's price is $X.YZ but your current balance is " + viewModel3.getBalanceText(), 0, false, getResources().getString(R.string.add_credit), view -> {
                    removeActionCard();
                    startAddCredit();
                }, getResources().getString(R.string.cancel), v -> {
                    removeActionCard();
                });
            } else {
                NfcTagManager.INSTANCE.logStep("Flow", "Error - " + message);
                showActionCard("Please Try Again", "An error occured.", R.drawable.nfc_error, false, null, null, "Try Again", v -> {
                    removeActionCard();
                });
            }
        } else if (nfcFlowStatus.getCode() == NfcStatuses.getFlowSuccessStatus().getCode()) {
            NfcTagManager.INSTANCE.logStep("Whole Flow", "SUCCESS");
            ((MainActivity) getActivity()).toggleNfcDispatch(true);
            showActionCard("Successful Payment", "Your machine has been vended", R.drawable.nfc_success, false, null, null, "Dismiss", view -> {
                removeActionCard();
            });
        } else if (nfcFlowStatus.getCode() == MessageTokenStore.getChargingStatus().getCode()) {
            showActionCard("Do not move phone", "Charging your account...", R.drawable.nfc_loading, true, null, null, null, null);
            resumeIntervals = false;
        } else if (nfcFlowStatus.getCode() == MessageTokenStore.getChargedStatus().getCode()) {
            resumeIntervals = false;
        } else if (nfcFlowStatus.getCode() == MessageTokenStore.getVendingStatus().getCode()) {
            // The account is reloaded at the vending step, so balance and credit are refreshed
            // from the server after the charge.
            refreshAccount();
            showActionCard("Do not move phone", "Vending machine with your account...", R.drawable.nfc_loading, true, null, null, null, null);
            resumeIntervals = false;
        }
        if (resumeIntervals) {
            NfcTagManager.INSTANCE.logStep("Reset", "Clearing flow");
            nfcSession = null;
        }
    }

    /**
     * Hands the organization id, accountId, loaded sub-account, laundryConfig and rewards program
     * to the inherited loadAccountPaymentMethods; the organization must be set.
     */
    public void doPayment() {
        loadAccountPaymentMethods(organization.getOrganizationId(), accountId, viewModel3.promotion, laundryConfig, rewardsProgram);
    }

    /**
     * Only the first notification's count decides the icon. [0, 5] shows read, [3] shows unread,
     * and a null or empty list shows read.
     */
    public void onMailboxResult(String roomId, Resource2<List<MailboxNotification>> res) {
        if (res != null) {
            switch (res.status) {
                case SUCCESS:
                    mailboxes = res.data;
                    binding.mailboxIcon.setImageDrawable(getResources().getDrawable(mailboxes != null && !mailboxes.isEmpty() && mailboxes.get(0).getCount() > 0 ? R.drawable.mail_unread : R.drawable.mail_read));
                    return;
                case ERROR:
                    HashUtil.log(new StringBuilder().append("getMailboxNotifications(").append(roomId).append("):"), res.message);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles the account-token request from loadAuxFunds. LOADING shows the wait dialog, and
     * SUCCESS and ERROR both dismiss it.
     */
    public void onAtriumResult(Resource2<String> res) {
        if (res != null) {
            switch (res.status) {
                case SUCCESS:
                    LoadingDialog.dismissIfShowing();
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        // Drops the first and last characters of the returned text, so a quoted
                        // value "abc" becomes abc; the result opens in a web view under the
                        // connect title.
                        String url = ((String) res.data).substring(1, ((String) res.data).length() - 1);
                        Fragment fragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TITLE", R.string.connect);
                        bundle.putString("URL", url);
                        fragment.setArguments(bundle);
                        activity.showFragment(fragment, true, "getAtrium", true);
                        return;
                    }
                    return;
                case ERROR:
                    LoadingDialog.dismissIfShowing();
                    HashUtil.log(new StringBuilder().append("getAtrium(").append(accountId).append("):"), res.message);
                    return;
                case LOADING:
                    LoadingDialog.showWithMessage(getActivity(), R.string.please_wait);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Opens nothing until the sub-account has loaded. The rewards program is added only when
     * present, and the back-stack name carries the machine number, e.g. "Machine:12".
     */
    public void openMachineDetail(Machine machine) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && viewModel3.promotion != null) {
            Room room2 = room;
            RewardsProgram rewardsProgram2 = rewardsProgram;
            String organizationId = organization.getOrganizationId();
            Fragment fragment = new MachineFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("MACHINE", machine);
            bundle.putSerializable("ROOM", room2);
            if (rewardsProgram2 != null) {
                bundle.putSerializable("REWARDS_PROGRAM", rewardsProgram2);
            }
            bundle.putString("ORGANIZATION_ID", organizationId);
            fragment.setArguments(bundle);
            activity.showFragment(fragment, true, "Machine:" + machine.getMachineNumber(), true);
        }
    }

    /**
     * Needs viewModel3.promotion to be loaded. With the "CHARGE" trigger it goes straight to
     * startAddCredit; otherwise it first opens the phone number screen, created with (true, false)
     * where openPhoneVerification uses (true, true).
     */
    public void openAddCredit() {
        if ("CHARGE".equals(viewModel3.promotion.getSignupBonusTrigger())) {
            startAddCredit();
        } else {
            Fragment fragment = PhoneNumberFragment.newInstance(true, false);
            fragment.setTargetFragment(this, 0);
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showFragment(fragment, true, "PhoneNumber", true);
            }
        }
    }

    /**
     * Rooms whose connection type is NFC_DISCONNECTED need NFC turned on. A null (no NFC) or false
     * result shows a warning whose dismiss action is startPayment, and that path skips the
     * accountId and pending-payment checks below.
     */
    public void startAddCredit() {
        boolean proceed = !Room.ConnectionStatus.NFC_DISCONNECTED.getValue().equals(room.getConnectionType());
        if (!proceed) {
            Boolean nfcEnabled = NfcTagManager.INSTANCE.isNfcEnabled();
            proceed = nfcEnabled != null ? nfcEnabled.booleanValue() : false;
            if (!proceed) {
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstanceWithCancel("Confirm add credits", "Your phone does not have the NFC capabilities required to start machines at this location. Do you still wish to continue to add credit?", getString(R.string.continue_str), getString(R.string.cancel), true);
                messageDialog.setDismissListener(() -> {
                    startPayment();
                });
                messageDialog.showFromActivity(getActivity(), "WARN_NFC");
                return;
            }
        }
        // With an account loaded, any pending payments stored in Session lead to a confirmation
        // whose dismiss action is startPayment. With none, the VTM or direct-payment choice runs
        // here, the same as in startPayment.
        if (!TextUtils.isEmpty(accountId)) {
            boolean hasPendingPayments = false;
            HashSet<String> pendingRooms = Session.getPendingPayments(getContext());
            if (pendingRooms != null && !pendingRooms.isEmpty()) {
                hasPendingPayments = true;
            }
            if (hasPendingPayments) {
                MessageDialogFragment messageDialog = MessageDialogFragment.newInstanceWithCancel(getString(R.string.add_credit_account), getString(R.string.pending_payment), getString(R.string.continue_str), getString(android.R.string.cancel), true);
                messageDialog.setDismissListener(() -> {
                    startPayment();
                });
                messageDialog.showFromActivity(getActivity(), "PENDING_PAYMENT");
            } else if (room.isHasVtm()) {
                Fragment fragment = new PaymentMethodSelectionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ROOM", room);
                bundle.putString("ORGANIZATION_ID", organization.getOrganizationId());
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 0);
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.showFragment(fragment, true, "PaymentMethodSelection", true);
                }
            } else {
                doPayment();
            }
        }
    }

    /**
     * Needs the room and organization. The rewards program is put into the bundle even when it is
     * null.
     */
    public void openAddMachine() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && room != null && organization != null) {
            Fragment fragment = new AddMachineFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ROOM", room);
            bundle.putSerializable("REWARDS_PROGRAM", rewardsProgram);
            bundle.putString("ORGANIZATION_ID", organization.getOrganizationId());
            fragment.setArguments(bundle);
            activity.showFragment(fragment, true, "AddMachine", true);
        }
    }

    /**
     * Needs the sub-account and the Session machine. The atrium check and the aux-funds check are
     * independent, so one call can start the token request and also open an aux-funds screen.
     */
    public void loadAuxFunds() {
        if (viewModel3.promotion != null) {
            Organization machine = Session.getMachine();
            if (machine == null) return;
            // Asks for an account token only when the atrium id is still empty; onAtriumResult
            // opens the link once the token arrives.
            if (machine.isAtrium() && TextUtils.isEmpty(viewModel3.promotion.getAtriumId())) {
                viewModel3.repository.fetchAccountToken(viewModel3.getApplication(), accountId).observe(this, this::onAtriumResult);
            }
            // The lookup key is compared without regard to case. ITC opens a web view on the API
            // base URL with accountId and geoBoundaryId, TOUCHNET opens a login screen given
            // accountId, and any other key opens nothing.
            if (machine.isHasAuxFunds() && !TextUtils.isEmpty(machine.getAuxFundsType().getLookupKey())) {
                if ("ITC".equalsIgnoreCase(machine.getAuxFundsType().getLookupKey())) {
                    String url = com.telrotro.app.api.ApiClient.baseUrl(getContext()) + "accounts/" + accountId + "/itc/link?geoBoundaryId=" + geoBoundaryId;
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        Fragment fragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TITLE", R.string.connect);
                        bundle.putString("URL", url);
                        fragment.setArguments(bundle);
                        activity.showFragment(fragment, true, "getAuxFunds", true);
                    }
                }
                if ("TOUCHNET".equalsIgnoreCase(machine.getAuxFundsType().getLookupKey())) {
                    MainActivity activity2 = (MainActivity) getActivity();
                    if (activity2 != null) {
                        Fragment fragment = new AuxFundsLoginFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TITLE", R.string.connect);
                        bundle.putString("ACCOUNTID", accountId);
                        fragment.setArguments(bundle);
                        activity2.showFragment(fragment, true, "getAuxFunds", true);
                    }
                }
            }
        }
    }

    /**
     * Sets up windowManager, viewModel3 and binding before anything else, because the observers
     * and callbacks registered below use them. With no Session machine the inflated view is
     * returned with nothing set up. A missing customer or room returns null instead, so there is
     * no view at all.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room, container, false);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        viewModel3 = ViewModelProviders.of(this).get(CheckoutViewModel.class);
        viewModel = viewModel3;
        viewModel3.setListener(this);
        binding = RoomBinding.bind(view);
        binding.setViewModel(viewModel3);
        getActivity().setTitle(0);
        Organization machine = Session.getMachine();
        if (machine == null) {
            CommonUtils.handleInvalidSession(getActivity());
            return view;
        }
        room = (Room) getArguments().getSerializable("ROOM");
        customerAccount = Session.getCustomer();
        if (customerAccount == null || room == null) {
            CommonUtils.handleInvalidSession(getContext());
            return null;
        }
        // Takes the PIN from the customer geo boundary whose id equals the last used geo boundary
        // id. The last match in the list wins, and with no match the PIN is set to an empty
        // string.
        if (customerAccount.getCustomerGeoBoundaries() != null && !customerAccount.getCustomerGeoBoundaries().isEmpty()) {
            String currentGeoId = Session.getLastGeoBoundaryId(getContext());
            String custCode = "";
            for (CustomerGeoBoundary cgb : customerAccount.getCustomerGeoBoundaries()) {
                if (cgb.getGeoBoundary().getId().equals(currentGeoId)) {
                    custCode = cgb.getPin();
                }
            }
            viewModel3.setPin(custCode);
        }
        geoBoundaryId = getArguments().getString("GEO_BOUNDARY_ID");
        viewModel3.notifyPropertyChanged(107);
        viewModel3.setRewardsEnabled(false);
        viewModel3.notifyPropertyChanged(90);
        // The room name is set whether the rewards program comes from cache, a successful load or
        // a failed load; only a non-null loaded program is cached and applied.
        rewardsProgram = Session.getSubscription(geoBoundaryId);
        if (rewardsProgram == null) {
            viewModel3.loadRewardsProgram(geoBoundaryId).observe(this, res -> {
                if (res != null) {
                    switch (res.status) {
                        case SUCCESS:
                            viewModel3.setRoomName(room.getRoomName());
                            if (res.data != null) {
                                rewardsProgram = (RewardsProgram) res.data;
                                Session.putSubscription(geoBoundaryId, rewardsProgram);
                                updateRewards();
                                return;
                            }
                            return;
                        case ERROR:
                            viewModel3.setRoomName(room.getRoomName());
                            timber.log.Timber.d("getRewardsProgramsByGeoBoundaryId fail");
                            HashUtil.log(new StringBuilder().append("getRewardsProgramsByGeoBoundaryId(").append(geoBoundaryId).append("):"), res.message);
                            return;
                        default:
                            return;
                    }
                }
            });
        } else {
            viewModel3.setRoomName(room.getRoomName());
            updateRewards();
        }
        organization = Session.getGeoBoundary(geoBoundaryId);
        laundryConfig = Session.getReceipt(machine.getId());
        // A missing receipt config signals an invalid session, but setup carries on with
        // laundryConfig null.
        if (laundryConfig == null) {
            CommonUtils.handleInvalidSession(getActivity());
        }
        viewModel3.setIncludedLaundry(machine.isIncludedLaundry());
        machine.hasMailbox();
        viewModel3.notifyPropertyChanged(58);
        viewModel3.setOrganization(machine);
        machine.isMeteredLaundry();
        viewModel3.notifyPropertyChanged(84);
        viewModel3.setAtrium(machine.isAtrium());
        viewModel3.setHasAuxFunds(machine.isHasAuxFunds());
        boolean success = false;
        // Looks first in the customer's cached accounts for one belonging to this organization.
        // Only when none matches are the accounts loaded. If organization is null, no account ever
        // matches, loadSubAccount never runs, and the buttons stay disabled.
        List<Account> accounts = customerAccount.getAccounts();
        if (accounts != null) {
            Iterator<Account> it = accounts.iterator();
            while (it.hasNext()) {
                Account account = it.next();
                if (organization != null && account.getOrganization().getId().equals(organization.getOrganizationId())) {
                    success = true;
                    loadSubAccount(account.getId());
                    break;
                }
            }
        }
        if (!success) {
            viewModel3.loadUserAccounts(customerAccount.getId()).observe(this, res -> {
                if (res != null) {
                    switch (res.status) {
                        case SUCCESS:
                            List<Account> userAccounts = (List<Account>) res.data;
                            if (userAccounts == null) {
                                userAccounts = new ArrayList<>();
                            }
                            // Each loaded account up to and including the match is added to the
                            // customer; accounts after the match are not added.
                            for (Account account : userAccounts) {
                                customerAccount.addAccount(account);
                                if (organization != null && account.getOrganization().getId().equals(organization.getOrganizationId())) {
                                    loadSubAccount(account.getId());
                                    return;
                                }
                            }
                            return;
                        case ERROR:
                            Toast.makeText(getActivity(), R.string.payment_error_get_billing, Toast.LENGTH_LONG).show();
                            HashUtil.log(new StringBuilder().append("getUserAccounts:"), res.message);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        // A banner replaces the map entirely. In that case mapView stays null, so the map
        // lifecycle forwarding and updateMap are skipped.
        RoomBanner banner = room.getRoomBanner();
        if (banner != null) {
            viewModel3.setRoomBanner(banner);
        } else {
            googleMap = null;
            // A map view left from an earlier view of this instance is destroyed before the new
            // one is taken from the binding and created with the saved state.
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
            mapView = binding.mapView;
            mapView.onCreate(savedInstanceState);
            setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
            Transition sharedTransition = (Transition) getSharedElementReturnTransition();
            if (sharedTransition != null) {
                // Keeps the map hidden while the shared element moves back, and shows it again 300
                // ms after the transition ends.
                sharedTransition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        new Handler().postDelayed(() -> mapView.setVisibility(View.VISIBLE), 300);
                    }

                    @Override
                    public void onTransitionStart(Transition transition) {
                        mapView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
                setReenterTransition(sharedTransition);
            }
        }
        binding.machineList.setHasFixedSize(true);
        binding.machineList.setLayoutManager(new LinearLayoutManager(getActivity()));
        machineAdapter = new MachineListAdapter(room.isHasWashAlert());
        machineAdapter.setHasStableIds(true);
        binding.machineList.setAdapter(machineAdapter);
        // The header row starts payment through the view model, a machine row opens its detail
        // screen, and the banner runs openAddCredit.
        machineAdapter.setHeaderListener(() -> viewModel3.onPayClicked());
        machineAdapter.setMachineListener(machine1 -> openMachineDetail(machine1));
        machineAdapter.setBannerListener(this::openAddCredit);
        // The spinner keeps running until refreshRoomMachines or the room-machine error branch
        // stops and hides it.
        Animation spin = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        binding.loadingSpinner.startAnimation(spin);
        binding.loadingSpinner.setVisibility(View.VISIBLE);
        if (this.roomMachines != null) {
            refreshRoomMachines();
        } else {
            viewModel3.loadRoomMachines(room.getId()).observe(this, res -> {
                if (res != null) {
                    switch (res.status) {
                        case SUCCESS:
                            roomMachines = (List<Machine>) res.data;
                            refreshRoomMachines();
                            return;
                        case ERROR:
                            binding.loadingSpinner.clearAnimation();
                            binding.loadingSpinner.setVisibility(View.GONE);
                            HashUtil.log(new StringBuilder().append("getRoomMachines(").append(room.getId()).append("):"), res.message);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        TextView rewardsDetails = (TextView) view.findViewById(R.id.rewardsDetails);
        ((GradientDrawable) rewardsDetails.getBackground().mutate()).setColor(-1);
        if (viewModel3.isPromoEnabled()) {
            rewardsDetails.setVisibility(View.VISIBLE);
        }
        // The mailbox icon shows only when laundry is not included and the machine has a mailbox;
        // the notification result updates the icon.
        if (!machine.isIncludedLaundry() && machine.hasMailbox()) {
            binding.mailboxIcon.setVisibility(View.VISIBLE);
            String userId = Session.getUserId(getActivity());
            String roomId = room.getId();
            viewModel3.loadOffers(userId, roomId).observe(this, r -> onMailboxResult(roomId, r));
        } else {
            binding.mailboxIcon.setVisibility(View.GONE);
        }
        viewModel3.setServiceName(room.getConnectionType());
        // For NFC-only rooms the panel has three states. Null means the device cannot do NFC, true
        // gives a machine-select button that needs stored credentials, and false asks the user to
        // turn NFC on. A certificate is requested in each of the three cases.
        if (Room.ConnectionStatus.NFC_DISCONNECTED.getValue().equals(room.getConnectionType())) {
            Boolean nfc_enabled = NfcTagManager.INSTANCE.isNfcEnabled();
            if (nfc_enabled == null) {
                binding.nfcPanel.setMessage("This location uses NFC exclusively, however your mobile device doesn't have this capability");
                binding.nfcPanel.setPrimaryButton("Your phone is not supported", null, false);
            } else if (nfc_enabled) {
                binding.nfcPanel.setPrimaryButton(getString(R.string.select_machine), v -> {
                    if (NfcTagManager.INSTANCE.hasCredentials()) {
                        startNfcScan();
                    } else {
                        Toast.makeText(getActivity(), "Sorry, something went wrong. Please exit and try again.", Toast.LENGTH_LONG).show();
                    }
                }, true);
            } else {
                binding.nfcPanel.setMessage("NFC is currently disabled in your device settings, you will need it enabled to continue.");
                binding.nfcPanel.setPrimaryButton("Enable NFC in device settings.", null, false);
            }
            NfcTagManager.INSTANCE.requestCertificate();
        }
        // Both buttons stay disabled until loadSubAccount succeeds and enables them.
        binding.addCreditButton.setEnabled(false);
        binding.promoButton.setEnabled(false);
        binding.addCreditButton.setOnClickListener(v -> viewModel3.onCancelClicked());
        binding.promoButton.setOnClickListener(v -> viewModel3.onDetailsClicked());
        return view;
    }

    @Override
    public void onDestroy() {
        removeActionCard();
        if (!(binding == null || binding.machineList == null)) {
            binding.machineList.setAdapter(null);
        }
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (NullPointerException e) {
                CommonUtils.logError("mapView.onDestroy");
            }
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
        ((MainActivity) getActivity()).toggleNfcDispatch(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
            updateMap();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Returns true only when the back stack holds exactly one entry. In that case it pops the
     * entry and shows the location list. Any other count returns false so the caller handles back.
     */
    public boolean onBackPressed() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null || activity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            return false;
        }
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.showFragment(LocationListFragment.newInstance(""), false, "LocationList", true);
        return true;
    }

    /**
     * A ready tag starts a new MessageTokenStore flow for accountId, geoBoundaryId and the room id
     * (null without a room), and shows a button-less progress card. If building or starting it
     * throws, the error goes to Sentry, a final error card is shown and the session is dropped. A
     * tag error re-toggles dispatch and shows a retry card that only closes.
     */
    public void onNfcTagResult(NfcTagStatus nfcTagStatus, String message, Object payload) {
        if (nfcTagStatus.getCode() == NfcStatuses.getTagReadyStatus().getCode()) {
            try {
                nfcSession = new MessageTokenStore(this, getContext(), accountId, geoBoundaryId, room != null ? room.getId() : null);
                nfcSession.startFlow();
                showActionCard("Please Hold", "Communicating with machine...", R.drawable.nfc_loading, true, null, null, null, null);
            } catch (Exception e) {
                Sentry.captureMessage("NFC error: " + e.getMessage());
                showActionCard("We're Sorry", "An Error Occurred", R.drawable.nfc_error_final, false, null, null, "Dismiss", (v) -> removeActionCard());
                nfcSession = null;
            }
        } else if (nfcTagStatus.getCode() == NfcStatuses.getTagErrorStatus().getCode()) {
            ((MainActivity) getActivity()).toggleNfcDispatch(true);
            Sentry.captureMessage("NFC tag error: " + message);
            showActionCard("Please Try Again", "An error occured.", R.drawable.nfc_error, false, null, null, "Try Again", v -> {
                removeActionCard();
            });
        }
    }

    /**
     * Reloads the sub-account only when accountId is set, so before the first successful load it
     * does nothing.
     */
    public void refreshAccount() {
        if (!TextUtils.isEmpty(this.accountId)) {
            loadSubAccount(this.accountId);
        }
    }

    /**
     * Goes straight to the promo code screen when the phone is already verified, the country is
     * unknown, or the ISO code is not "US"; "us" also matches, since case is ignored. Otherwise it
     * opens phone verification first.
     */
    public void openPhoneVerification() {
        Country userCountry = Session.getMachine().getCountry();
        if (Session.getCustomer().isPhoneNumberVerified() || userCountry == null || !userCountry.getIsoCountryCode().equalsIgnoreCase("US")) {
            openPromoCode();
            return;
        }
        Fragment fragment = PhoneNumberFragment.newInstance(true, true);
        fragment.setTargetFragment(this, 0);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showFragment(fragment, true, "PhoneNumber", true);
        }
    }

    /**
     * Needs the sub-account. It uses its own transaction instead of MainActivity.showFragment so
     * the header can be shared as a transition element while the fragment in main_content is
     * replaced.
     */
    public void openRewardNotifications() {
        if (viewModel3.promotion != null) {
            String geoBoundaryId2 = this.geoBoundaryId;
            Room selectedRoom = this.room;
            Fragment fragment = new MyLocationNotificationRewardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("GEO_BOUNDARY_ID", geoBoundaryId2);
            bundle.putSerializable("SUB_ACCOUNT", viewModel3.promotion);
            bundle.putSerializable("ROOM", selectedRoom);
            fragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.addSharedElement(binding.headerLayout, ViewCompat.getTransitionName(binding.headerLayout));
            fragmentTransaction.replace(R.id.main_content, fragment, MyLocationNotificationRewardFragment.class.getName());
            fragmentTransaction.addToBackStack("MyLocationNotificationRewardFragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * A selected promo opens the promo code screen; otherwise only the account is reloaded, so
     * balance and credit update.
     */
    public void onPromoSelected(boolean promoSelected) {
        if (promoSelected) {
            openPromoCode();
        } else {
            refreshAccount();
        }
    }

    /**
     * Opens only when attached and after accountId is set. NFC_ROOM is true only when the view
     * model's service name equals NFC_CONNECTED, while the NFC-only checks elsewhere in this class
     * test NFC_DISCONNECTED.
     */
    public void openSettings() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && this.accountId != null && !this.accountId.isEmpty()) {
            Fragment fragment = new RoomSettingsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ROOM_NAME", this.room.getRoomName());
            bundle.putString("ROOM_ID", this.room.getId());
            bundle.putString("ACCOUNT_ID", this.accountId);
            bundle.putString("GEO_BOUNDARY_ID", geoBoundaryId);
            bundle.putString("ORGANIZATION_ID", organization.getOrganizationId());
            bundle.putString("SERVICE_EMAIL", room.getServiceEmail());
            bundle.putString("SERVICE_PHONE_NUMBER", room.getServicePhoneNumber());
            bundle.putBoolean("NFC_ROOM", Room.ConnectionStatus.NFC_CONNECTED.getValue().equals(viewModel3.getServiceName()));
            fragment.setArguments(bundle);
            activity.showFragment(fragment, true, "Settings", true);
        }
    }
}
