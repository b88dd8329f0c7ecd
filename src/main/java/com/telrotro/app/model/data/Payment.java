/*
 * Serializable data object for a single payment: amount, currency, date string and status string,
 * exposed only through getters.
 */
package com.telrotro.app.model.data;

import com.telrotro.app.model.Currency2;

import java.io.Serializable;

public class Payment implements Serializable {

    /**
     * The amount is a boxed Long and can be null when absent, so unboxing it needs a check first.
     */
    private Long amount;
    private Currency2 currency;
    private String date;
    private String status;

    public Long getAmount() {
        return amount;
    }

    public Currency2 getCurrency() {
        return currency;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

}
