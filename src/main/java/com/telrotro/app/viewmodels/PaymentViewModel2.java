/*
 * Holds the state of a top off payment screen. From an amount and a time per unit and a count of
 * extra units, it derives the time text, the total amount and a reward points or confirmation
 * message, and it labels the balance by the account's fund type. setAccount, setPointsRule,
 * setMinutesPerUnit and setUnitCount should run before calculateTime, because its texts come from
 * those fields. Clicks go back to the DryerPaymentFragment given to setPaymentView, payments go to
 * MachineRepository, and the parent class receives a PaymentRepository.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.callbacks.DryerPaymentView;
import com.telrotro.app.fragments.DryerPaymentFragment;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.MachineCommand;
import com.telrotro.app.model.MachineReward;
import com.telrotro.app.model.Organization;
import com.telrotro.app.repository.MachineRepository;
import com.telrotro.app.repository.PaymentRepository;
import com.telrotro.app.primus.R;

import java.util.concurrent.TimeUnit;

public class PaymentViewModel2 extends AccountViewModel3 {

    /**
     * Set only by calculateTime, as unitCount times (units + 1).
     */
    private int totalAmount;
    /**
     * Amount per unit; calculateTime multiplies it by units + 1.
     */
    private int unitCount;
    /**
     * calculateTime reads this value as a number of seconds per unit.
     */
    private int minutesPerUnit;
    private String pointsText;
    private String amountText;
    private String timeText;
    private String balanceLabel;
    private Organization account;
    private DryerPaymentView paymentView;
    private MachineReward pointsRule;
    private Currency2 currency;
    private boolean autoReload;
    private boolean hasBalance;

    private MachineRepository machineRepository = new MachineRepository();

    public PaymentViewModel2(Application application) {
        super(application, new PaymentRepository());
    }

    public String getBalanceLabel() {
        return balanceLabel;
    }

    /**
     * Returns MachineRepository's observed command for the machine as a String LiveData.
     */
    public LiveData<String> getPaymentHistory(String machineId) {
        return machineRepository.observeCommand(machineId);
    }

    public String getAmountText() {
        return amountText;
    }

    public String getTimeText() {
        return timeText;
    }

    public Organization getAccount() {
        return account;
    }

    public String getPointsText() {
        return pointsText;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public boolean isAutoReload() {
        return autoReload;
    }

    public boolean hasBalance() {
        return hasBalance;
    }

    public void onPayClicked() {
        if (paymentView != null) {
            ((DryerPaymentFragment) paymentView).submitTopOff();
        }
    }

    /**
     * The cancel control starts the fragment's balance re-check rather than leaving the screen.
     */
    public void onCancelClicked() {
        if (paymentView != null) {
            ((DryerPaymentFragment) paymentView).refreshBalanceCheck();
        }
    }

    public LiveData<Resource2<MachineCommand>> submitCreditPayment(String userId,
                                                                   int amount,
                                                                   String roomId,
                                                                   boolean enable) {
        // Passes the arguments to MachineRepository unchanged, with the Application as context.
        return machineRepository.submitCreditPayment(getApplication(), userId, amount, roomId, enable);
    }

    public void calculateTime(int units) {
        // The base unit is always included, so units extra units give minutesPerUnit × (units + 1)
        // seconds; for example, 300 per unit with units = 2 gives 900.
        long seconds = minutesPerUnit + (minutesPerUnit * units);
        // Whole minutes first: 900 gives 15 and 150 gives 2.
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        // TimeUnit.SECONDS.toSeconds returns its input, so this is the total minus the seconds in
        // whole minutes: 150 − 120 = 30, giving +2 min 30 sec.
        seconds = TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(minutes);
        timeText = getApplication().getString(R.string.plus_x_min_y_sec, minutes, seconds);
        notifyPropertyChanged(42);
        // The amount also counts the base unit: unitCount 25 with units = 2 gives 75.
        totalAmount = unitCount + (unitCount * units);
        amountText = CommonUtils.formatCurrency(currency, totalAmount);
        notifyPropertyChanged(41);
        // Null makes setPointsText recompute the message from the new totalAmount instead of
        // showing fixed text.
        setPointsText(null);
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
        notifyPropertyChanged(57);
        // The label is rebuilt only when an account is set. The first matching fund type wins, in
        // the order atrium, metered, then auxiliary funds, and the rewards label is the fallback.
        if (account != null) {
            if (account.isAtrium()) {
                balanceLabel = getApplication().getString(R.string.x_balance, account.getAtriumBalanceName());
                notifyPropertyChanged(125);
            } else if (account.isMeteredLaundry()) {
                balanceLabel = getApplication().getString(R.string.x_balance, account.getMeteredBalanceName());
                notifyPropertyChanged(125);
            } else if (account.isHasAuxFunds()) {
                balanceLabel = getApplication().getString(R.string.x_balance, account.getAuxFundsType().getBalanceDescription());
                notifyPropertyChanged(125);
            } else {
                balanceLabel = getApplication().getString(R.string.sq_rewards, getApplication().getString(R.string.app_name));
                notifyPropertyChanged(125);
            }
            // Raised after the balance label notification, and only when an account is present.
            notifyPropertyChanged(20);
        }
    }

    public void setPaymentView(DryerPaymentView paymentView) {
        this.paymentView = paymentView;
    }

    public void setPointsRule(MachineReward pointsRule) {
        this.pointsRule = pointsRule;
    }

    public void setAccount(Organization account) {
        this.account = account;
        // Passing null clears the account but keeps the previous currency, since only a non-null
        // account replaces it.
        if (account != null) {
            currency = account.getCurrency();
        }
    }

    public void setPointsText(String text) {
        // Non-null text is shown as given; null derives the text from pointsRule and totalAmount.
        if (text != null) {
            pointsText = text;
            notifyPropertyChanged(92);
            return;
        }
        // With no rule, or with zero or negative points per unit, the confirmation text is shown
        // instead.
        if (pointsRule != null && pointsRule.getPointsPerUnitUsage() > 0) {
            double sum = CommonUtils.getAmountValue(currency, totalAmount);
            // When the amount is zero or less, pointsText keeps its old value, but the change is
            // still announced.
            if (sum > 0) {
                double points = pointsRule.getPointsPerUnitUsage() * sum;
                String tmpValue = "%.2f";
                // Whole results print without decimals: 1.5 points on a sum of 4.0 gives 6, while
                // on 3.25 it gives 4.88.
                if (points == (long)points) {
                    tmpValue = "%.0f";
                }

                pointsText = getApplication().getString(R.string.earn_x_reward_points,
                        String.format(tmpValue, points));
            }
        } else {
            pointsText = getApplication().getString(R.string.confirm_payment);
        }
        notifyPropertyChanged(92);
    }

    public void setHasBalance(boolean hasBalance) {
        this.hasBalance = hasBalance;
        notifyPropertyChanged(103);
    }

    public void setMinutesPerUnit(int minutesPerUnit) {
        this.minutesPerUnit = minutesPerUnit;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public void onBalanceChecked(Boolean result) {
        // result is unboxed, so it must not be null; false shows the not-enough-balance text, and
        // true recomputes the normal points message.
        if (!result) {
            setPointsText(getApplication().getString(R.string.not_enough_balance));
        } else {
            setPointsText(null);
        }
    }
}
