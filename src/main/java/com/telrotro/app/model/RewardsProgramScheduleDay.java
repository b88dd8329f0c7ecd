/*
 * JSON:API rewards-program-schedule-days resource giving one weekday's start time, end time and
 * points multiplier. getDayLookupKey maps the weekday name to a Calendar day constant. The time
 * getters parse the stored strings on each call.
 */
package com.telrotro.app.model;

import io.sentry.Sentry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "rewards-program-schedule-days")
public class RewardsProgramScheduleDay extends Resource {

    private String dayEndTime;
    private String dayLookupKey;
    private String dayStartTime;
    private Float pointsMultiplier;

    /**
     * "MONDAY" gives Calendar.MONDAY (2). Names must match exactly in upper case; any other name
     * returns 0, which is no Calendar day constant. A null key throws NullPointerException,
     * because switch on a null String does.
     */
    public int getDayLookupKey() {
        switch (dayLookupKey) {
            case "SUNDAY":
                return Calendar.SUNDAY;
            case "MONDAY":
                return Calendar.MONDAY;
            case "TUESDAY":
                return Calendar.TUESDAY;
            case "WEDNESDAY":
                return Calendar.WEDNESDAY;
            case "THURSDAY":
                return Calendar.THURSDAY;
            case "FRIDAY":
                return Calendar.FRIDAY;
            case "SATURDAY":
                return Calendar.SATURDAY;
            default:
                return 0;
        }
    }

    public Date getEndTime() {
        // A new formatter parses "HH:mm:ss" on each call. The result is a Date on the epoch day in
        // the default time zone that carries only the time, so "18:30:00" gives 18:30 on that day.
        // A parse failure is reported to Sentry and returns null.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            return format.parse(dayEndTime);
        } catch (ParseException e) {
            Sentry.captureException(e);
            return null;
        }
    }

    public float getPointsMultiplier() {
        // An absent multiplier gives 0.
        return pointsMultiplier != null ? pointsMultiplier : 0;
    }

    public Date getStartTime() {
        // Parses dayStartTime the same way getEndTime parses dayEndTime, with the same null result
        // on failure.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        try {
            return format.parse(dayStartTime);
        } catch (ParseException e) {
            Sentry.captureException(e);
            return null;
        }
    }
}
