/*
 * JSON:API machine-rewards resource that links a per-usage points rate to a schedule day resolved
 * from the same document.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "machine-rewards")
public class MachineReward extends Resource {

    private Float pointsPerUnitUsage;
    private HasOne<RewardsProgramScheduleDay> rewardsProgramScheduleDay;

    public float getPointsPerUnitUsage() {
        // The stored value is divided by 100, so 250 gives 2.5; a missing value gives 0.
        return pointsPerUnitUsage != null ? pointsPerUnitUsage / 100 : 0;
    }

    public RewardsProgramScheduleDay getRewardsProgramScheduleDay() {
        return rewardsProgramScheduleDay != null ? rewardsProgramScheduleDay.get(getDocument()) : null;
    }
}
