/*
 * Plain data object for a machine's current status: identifiers, remaining time and vend amounts,
 * top-off values and the selected cycle and modifier. Getters convert the receive time from an
 * ISO-style UTC string and pick top-off values based on canTopOff. Only the selected cycle and
 * modifier can be changed after the object is populated.
 */
package com.telrotro.app.model.data;

import com.telrotro.app.model.CycleSelection;
import com.telrotro.app.model.IdentifiedName;

import io.sentry.Sentry;
import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CurrentStatus {

    private String id;
    private String lastStatusId;
    private String receivedAt;
    private int remainingSeconds;
    private int remainingVend;
    private String roomId;
    private IdentifiedName selectedCycle;
    private CycleSelection selectedModifier;
    private String statusId;
    private int topOffTime;
    private int topOffVend;
    private boolean canTopOff;

    public String getId() {
        return id;
    }

    public String getLastStatusId() {
        return lastStatusId;
    }

    /**
     * Parses receivedAt into a Date and returns null both when the field is missing (logged
     * through Timber) and when parsing fails (reported to Sentry), so callers must handle null.
     */
    public Date getReceivedAt() {
        if (receivedAt == null) {
            Timber.e("MachineCurrentStatus updatedAt == null");
            return null;
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The pattern
        // quotes Z as a literal, so it expects milliseconds and a trailing Z, as in
        // 2000-01-01T12:00:00.000Z.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Because the Z is matched only as text, the zone must be set explicitly; without GMT the
        // time would be read in the device's default zone.
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return fmt.parse(receivedAt);
        } catch (ParseException e) {
            Sentry.captureException(e);
            return null;
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public int getRemainingVend() {
        return remainingVend;
    }

    public String getRoomId() {
        return roomId;
    }

    public IdentifiedName getSelectedCycle() {
        return selectedCycle;
    }

    public CycleSelection getSelectedModifier() {
        return selectedModifier;
    }

    public String getStatusId() {
        return statusId;
    }

    /**
     * When topping off is not allowed, this falls back to the full remaining seconds, and
     * getTopOffVend likewise falls back to the remaining vend.
     */
    public int getTopOffTime() {
        return canTopOff ? topOffTime : remainingSeconds;
    }

    public int getTopOffVend() {
        return canTopOff ? topOffVend : remainingVend;
    }

    public boolean isCanTopOff() {
        return canTopOff;
    }

    /**
     * Adds the top-off price times the multiplier to the remaining vend. With remainingVend 150,
     * topOffVend 25, canTopOff true and a multiplier of 2, the result is 150 + 25 × 2 = 200. If
     * canTopOff is false, the fallback makes it 150 + 150 × 2 = 450.
     */
    public int getRemainingVend(int topOffMultiplier) {
        return remainingVend + (getTopOffVend() * topOffMultiplier);
    }

    public void setSelectedCycle(IdentifiedName selectedCycle1) {
        selectedCycle = selectedCycle1;
    }

    public void setSelectedModifier(CycleSelection selectedModifier1) {
        selectedModifier = selectedModifier1;
    }
}
