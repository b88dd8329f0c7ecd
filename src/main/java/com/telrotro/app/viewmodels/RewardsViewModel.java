/*
 * Holds the texts shown on a rewards screen and loads room mailboxes for an organization and user
 * from MailboxRepository. Each setter formats or stores its value and then raises a property
 * change. The bonus credit and reward points are stored as numbers and formatted again on each
 * read.
 */
package com.telrotro.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.telrotro.app.api.Resource2;
import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.model.Currency2;
import com.telrotro.app.model.MailboxNotification;
import com.telrotro.app.repository.MailboxRepository;
import com.telrotro.app.primus.R;

import java.util.List;

public class RewardsViewModel extends ObservableViewModel {

    private MailboxRepository repository = new MailboxRepository();
    private String bonusText;
    private String pointsSubtitle;
    private String userName;
    private double bonusCredit;
    private double rewardPoints;

    public RewardsViewModel(Application app) {
        super(app);
    }

    public String getBonusText() {
        return bonusText;
    }

    public String getPointsSubtitle() {
        return pointsSubtitle;
    }

    public String getUserName() {
        return userName;
    }

    public LiveData<Resource2<List<MailboxNotification>>> loadRewards(String organizationId, String userId) {
        return repository.loadRoomMailboxes(getApplication(), organizationId, userId);
    }

    public String getBonusCreditText() {
        // Always two decimals in the default locale, so 3.5 becomes 3.50.
        return String.format("%.2f", bonusCredit);
    }

    public String getRewardPointsText() {
        // Returns null, not an empty string, when the points are zero or less, so callers must
        // allow a null title.
        String text = null;
        if (rewardPoints > 0) {
            String tmpValue = String.format("%.2f", rewardPoints);
            text = getApplication().getString(R.string.rewards_points_title, tmpValue);
        }
        return text;
    }

    public void setBonusText(Currency2 currency, int value) {
        // formatAmount turns the int value into text for the given currency before it goes into
        // the bonus credit string.
        bonusText = getApplication().getString(R.string.amount_bonus_credit, CommonUtils.formatAmount(currency, value));
        notifyPropertyChanged(17);
    }

    public void setPointsSubtitle(String name) {
        // The name is placed into the subtitle template; the raw name itself is not kept.
        pointsSubtitle = getApplication().getString(R.string.rewards_points_subtitle, name);
        notifyPropertyChanged(40);
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(72);
    }

    public void setBonusCredit(double bonusCredit) {
        this.bonusCredit = bonusCredit;
        notifyPropertyChanged(105);
    }

    public void setRewardPoints(double rewardPoints) {
        this.rewardPoints = rewardPoints;
        notifyPropertyChanged(106);
    }
}
