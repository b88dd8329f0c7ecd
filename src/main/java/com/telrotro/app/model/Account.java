/*
 * Maps a JSON:API "accounts" resource. Plain attributes are read directly. The transactions,
 * organization and sub-accounts links are stored as identifiers and resolved against the owning
 * document each time a getter is called. Only the two replenishment amounts can be changed after
 * parsing.
 */
package com.telrotro.app.model;

import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "accounts")
public class Account extends Resource {

    /**
     * Holds only resource identifiers; the matching AccountTransaction objects live among the
     * document's included resources.
     */
    private HasMany<AccountTransaction> accountTransactions;
    private String code;
    private String couponBonusPoints;
    private String fromDate;
    private String name;
    private HasOne<Organization> organization;
    /**
     * Plain int, so a missing value reads as 0 rather than null.
     */
    private int replenishmentMinimumValueAmount;
    private int replenishmentValueAmount;
    private String rewardsPoints;
    private HasMany<SubAccount> subAccounts;
    private String userNonce;

    /**
     * Returns null when the link is absent. Otherwise it resolves the identifiers through
     * getDocument(), so the result reflects whatever the document holds at call time.
     */
    public List<AccountTransaction> getAccountTransactions() {
        return accountTransactions != null ? accountTransactions.get(getDocument()) : null;
    }

    public String getCode() {
        return code;
    }

    public String getCouponBonusPoints() {
        return couponBonusPoints;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getName() {
        return name;
    }

    public Organization getOrganization() {
        return organization != null ? organization.get(getDocument()) : null;
    }

    public int getReplenishmentMinimumValueAmount() {
        return replenishmentMinimumValueAmount;
    }

    public int getReplenishmentValueAmount() {
        return replenishmentValueAmount;
    }

    public String getRewardsPoints() {
        return rewardsPoints;
    }

    public List<SubAccount> getSubAccounts() {
        return subAccounts != null ? subAccounts.get(getDocument()) : null;
    }

    public String getUserNonce() {
        return userNonce;
    }

    public void setReplenishmentMinimumValueAmount(int replenishmentMinimumValueAmount) {
        this.replenishmentMinimumValueAmount = replenishmentMinimumValueAmount;
    }

    public void setReplenishmentValueAmount(int replenishmentValueAmount) {
        this.replenishmentValueAmount = replenishmentValueAmount;
    }

}
