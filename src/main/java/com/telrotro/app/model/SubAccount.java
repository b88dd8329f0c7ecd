/*
 * Maps a JSON:API "sub-accounts" resource. Missing numbers become sentinel values, and rewards
 * points are scaled from their raw stored form. Balance and promotional credit can be replaced
 * after parsing, and the geo boundary and user account links resolve through the owning document.
 */
package com.telrotro.app.model;

import java.math.BigDecimal;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "sub-accounts")
public class SubAccount extends Resource {

    private String appliedAmount;
    private String atriumId;
    private String auxFundsId;
    private Double balance;
    private HasOne<GeoBoundary> geoBoundary;
    private boolean isActive;
    /**
     * Boxed, so isCredit and isDebit return null when the attribute is missing; unboxing that
     * result into a boolean would throw.
     */
    private Boolean isCredit;
    private Boolean isDebit;
    private Double promotionalCredit;
    private String rewardsGroup;
    private double rewardsPoints;
    private String signupBonusTrigger;
    private HasOne<UserAccount> userAccount;

    public String getAppliedAmount() {
        return appliedAmount;
    }

    public String getAtriumId() {
        return atriumId;
    }

    public String getAuxFundsId() {
        return auxFundsId;
    }

    /**
     * -1.0 stands in for a missing balance, and it can't be told apart from a real balance of
     * -1.0; getPromotionalCredit follows the same rule.
     */
    public double getBalance() {
        return balance != null ? balance : -1.0;
    }

    public GeoBoundary getGeoBoundary() {
        return geoBoundary != null ? geoBoundary.get(getDocument()) : null;
    }

    public double getPromotionalCredit() {
        return promotionalCredit != null ? promotionalCredit : -1.0;
    }

    public String getRewardsGroup() {
        return rewardsGroup;
    }

    /**
     * Goes through BigDecimal so the decimal point shifts exactly two places. For example, a raw
     * 1250.0 gives 12.5 and 5.0 gives 0.05.
     */
    public double getRewardsPoints() {
        // The raw value is divided by 100
        BigDecimal rp = new BigDecimal(rewardsPoints);
        return rp.movePointLeft(2).doubleValue();
    }

    public String getSignupBonusTrigger() {
        return signupBonusTrigger;
    }

    public UserAccount getUserAccount() {
        return userAccount != null ? userAccount.get(getDocument()) : null;
    }

    public boolean isActive() {
        return isActive;
    }

    public Boolean isCredit() {
        return isCredit;
    }

    public Boolean isDebit() {
        return isDebit;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setPromotionalCredit(Double promotionalCredit) {
        this.promotionalCredit = promotionalCredit;
    }
}
