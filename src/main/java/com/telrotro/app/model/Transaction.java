/*
 * Maps a JSON:API "transactions" resource with integer amounts, dates kept as strings, and links
 * to a geo boundary and a user account resolved through the owning document.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.HasOne;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "transactions")
public class Transaction extends Resource {

    /**
     * Primitive ints, so missing amounts read as 0.
     */
    private int amount;
    private int balance;
    private HasOne<GeoBoundary> geoBoundary;
    private int promotionalCredit;
    /**
     * Boxed so a missing value can be told apart. getRewardsPoints reports it as 0.0, unlike
     * SubAccount, which uses -1.0 for its missing numbers.
     */
    private Double rewardsPoints;
    private String rewardsPointsExpirationDate;
    private boolean isCredit;
    private String transactionDate;
    private HasOne<UserAccount> userAccount;

    public int getAmount() {
        return amount;
    }

    public int getBalance() {
        return balance;
    }

    public GeoBoundary getGeoBoundary() {
        return geoBoundary != null ? geoBoundary.get(getDocument()) : null;
    }

    public int getPromotionalCredit() {
        return promotionalCredit;
    }

    public double getRewardsPoints() {
        return rewardsPoints != null ? rewardsPoints : 0.0;
    }

    public String getRewardsPointsExpirationDate() {
        return rewardsPointsExpirationDate;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public UserAccount getUserAccount() {
        return userAccount != null ? userAccount.get(getDocument()) : null;
    }

    public boolean isCredit() {
        return isCredit;
    }

}
