/*
 * JSON:API rewards-programs resource giving a program's name, points settings, deposit rewards and
 * per-day schedules, with the linked lists resolved from the parsed document.
 */
package com.telrotro.app.model;

import java.math.BigDecimal;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "rewards-programs")
public class RewardsProgram extends Resource {

    private HasMany<DepositReward> depositRewards;
    private boolean hasRewardsPoints;
    private String name;
    /**
     * A raw string; nothing in this class parses it.
     */
    private String pointsExpirationInterval;
    private Integer pointsThreshold;
    private Integer promotionalCreditEarned;
    private Integer pointsPerDry;
    private Integer pointsPerWash;
    private HasMany<RewardsProgramScheduleDay> rewardsProgramScheduleDays;

    public List<DepositReward> getDepositRewards() {
        return depositRewards != null ? depositRewards.get(getDocument()) : null;
    }

    public String getName() {
        return name;
    }

    public String getPointsExpirationInterval() {
        return pointsExpirationInterval;
    }

    public double getPointsThreshold() {
        // Moves the stored value two decimal places left through BigDecimal, which is exact until
        // the final doubleValue. 1250 gives 12.5; an absent value gives 0.
        return pointsThreshold != null ? new BigDecimal(pointsThreshold).movePointLeft(2).doubleValue() : 0;
    }

    public Integer getPromotionalCreditEarned() {
        // Returns 0 rather than null when the value is absent, even though the return type is the
        // boxed Integer.
        int val = promotionalCreditEarned != null ? promotionalCreditEarned : 0;
        return val;
    }

    public List<RewardsProgramScheduleDay> getRewardsProgramScheduleDays() {
        return rewardsProgramScheduleDays != null ? rewardsProgramScheduleDays.get(getDocument()) : null;
    }

    public boolean isHasRewardsPoints() {
        return hasRewardsPoints;
    }
}
