/*
 * JSON:API account-transaction resource that turns a raw transaction into display text. The type
 * lookup key picks a localized title and subtitle, amounts are formatted through a supplied
 * currency, and the UTC timestamp is reformatted for the device locale. For machine payments and
 * refunds, related description entries are resolved from the owning document and supply the
 * machine type and number. The lookup key must be set before getTitle or getSubTitle is called,
 * since switching on a null string throws.
 */
package com.telrotro.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.telrotro.app.events.CommonUtils;
import com.telrotro.app.primus.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type= "account-transactions")
public class AccountTransaction extends Resource {
	/**
	 * These are the values of the type lookup key that the title and subtitle switches recognise;
	 * any other key is shown as is.
	 */
	public static final String METERED_LAUNDRY_AMT_SET = "METERED_LAUNDRY_AMT_SET";
	public static final String MACHINE_PAYMENT = "MACHINE_PAYMENT";
	public static final String ATRIUM_MACHINE_PAYMENT = "ATRIUM_MACHINE_PAYMENT";
	public static final String MACHINE_PAYMENT_DISCONNECTED = "MACHINE_PAYMENT_DISCONNECTED";
	public static final String MACHINE_PAYMENT_REFUND = "MACHINE_PAYMENT_REFUND";
	public static final String REWARDS_POINTS_PROMO_REDEEMED = "REWARDS_POINTS_PROMO_REDEEMED";
	public static final String REWARDS_CREDIT_PROMO_REDEEMED = "REWARDS_CREDIT_PROMO_REDEEMED";
	public static final String DEPOSIT_FUNDS = "DEPOSIT_FUNDS";
	public static final String SIGN_UP_BONUS = "SIGN_UP_BONUS";
	public static final String PAYMENT_CENTER_DEPOSIT_CASH = "PAYMENT_CENTER_DEPOSIT_CASH";
	public static final String PAYMENT_CENTER_DEPOSIT_CREDIT = "PAYMENT_CENTER_DEPOSIT_CREDIT";
	public static final String VTM_DEPOSIT_FUNDS = "VTM_DEPOSIT_FUNDS";
	public static final String IN_STORE_PURCHASE = "IN_STORE_PURCHASE";
	public static final String ORGANIZATION_BALANCE_ADJUSTMENT = "ORGANIZATION_BALANCE_ADJUSTMENT";

	/**
	 * Raw timestamp text in UTC with milliseconds, which getTransactionDate reformats.
	 */
	private String transactionDate;
	private String userAccountBalanceAmount;
	private Boolean isCredit;
	private Boolean isDebit;
	private String userAccountTransactionTypeLookupKey;
	private String paymentTransactionNonce;
	private String machineName;

	private String appliedAmount;
	private Boolean appliedAmountIsRewardsCredit;
	private Integer depositRewardsEarned;
	private Integer promotionalCredit;
	private Integer pointsRewardsCreditEarned;

	private HasMany<TransactionDescription> transactionDescription;

	/**
	 * With no currency the raw text is returned unformatted. Otherwise the amount is parsed as a
	 * number and truncated to an int before formatting, so "12.9" is formatted as 12.
	 */
	public String getAppliedAmount(Currency2 currency) {
		if(currency == null)
			return appliedAmount;

		// Replaces an empty amount with "0" in the field itself, so later calls without a currency
		// also return "0".
		if(TextUtils.isEmpty(appliedAmount))
			appliedAmount = "0";
		return CommonUtils.formatAmount(currency, (int)Double.parseDouble(appliedAmount));
	}

	public Boolean getAppliedAmountIsRewardsCredit() {
		return appliedAmountIsRewardsCredit;
	}

	public Boolean getCredit() {
		return isCredit;
	}

	public Boolean getDebit() {
		return isDebit;
	}

	/**
	 * A missing reward and a zero reward both yield null, so callers can hide the line instead of
	 * showing a zero amount.
	 */
	public String getDepositRewardsEarned(Currency2 currency) {
		if(depositRewardsEarned != null && depositRewardsEarned != 0)
			return CommonUtils.formatAmount(currency, depositRewardsEarned);
		return null;
	}

	/**
	 * Prefixes the nonce with '#', so "A1B2" becomes "#A1B2"; an empty or missing nonce gives
	 * null.
	 */
	public String getPaymentTransactionNonce() {
		if(!TextUtils.isEmpty(paymentTransactionNonce))
			return "#" + paymentTransactionNonce;
		return null;
	}

	public Integer getPointsRewardsCreditEarned() {
		return pointsRewardsCreditEarned;
	}

	public Integer getPromotionalCredit() {
		return promotionalCredit;
	}

	/**
	 * Builds the second line for a transaction from its type key, the rewards-credit flag and,
	 * where used, the given location name; unmatched keys fall through to return the key itself.
	 */
	public String getSubTitle(Context context, String locationName) {
		switch(userAccountTransactionTypeLookupKey){
			case MACHINE_PAYMENT:
				// The flag is unboxed here, so a machine payment needs a non-null rewards-credit
				// flag.
				if(appliedAmountIsRewardsCredit) {
					if (TextUtils.isEmpty(locationName))
						return context.getString(R.string.debited_from_rewards);
					return context.getString(R.string.debited_from_x, locationName);
				} else {
					return context.getString(R.string.debited_from_account);
				}
			case MACHINE_PAYMENT_DISCONNECTED: {
				// Any failure, such as a missing description relationship or an empty list, is
				// caught and gives an empty subtitle.
				try {
					return transactionDescription.get(getDocument()).get(0).getText();
				} catch (Exception e) {
					return "";
				}
			}
			case ATRIUM_MACHINE_PAYMENT:
				return context.getString(R.string.debited_from_x, locationName);
			case DEPOSIT_FUNDS:
			case PAYMENT_CENTER_DEPOSIT_CASH:
			case PAYMENT_CENTER_DEPOSIT_CREDIT:
			case VTM_DEPOSIT_FUNDS:
				return context.getString(R.string.balance_increased);
			case REWARDS_POINTS_PROMO_REDEEMED:
			case SIGN_UP_BONUS:
				return context.getString(R.string.balance_increased);
			case REWARDS_CREDIT_PROMO_REDEEMED:
				return context.getString(R.string.rewards_credit_redeemed);
			case IN_STORE_PURCHASE:
				return context.getString(R.string.pos);
			case METERED_LAUNDRY_AMT_SET:
				return context.getString(R.string.update_to_x, locationName);
			case MACHINE_PAYMENT_REFUND:
				// Falls back to the raw key when the descriptions can't supply a machine type.
				String machineTypeName = userAccountTransactionTypeLookupKey;
				if(transactionDescription != null) {
					List<TransactionDescription> descriptionList = transactionDescription.get(getDocument());
					// Needs at least three description entries: the second holds the machine type
					// and the third the machine number.
					if(descriptionList.size() > 2) {
						String machineType = descriptionList.get(1).getText();
						if (!TextUtils.isEmpty(machineType)) {
							// Any type text without "Washer" is treated as a dryer.
							if (machineType.contains("Washer"))
								machineTypeName = context.getString(R.string.washer);
							else {
								machineTypeName = context.getString(R.string.dryer);
							}
							String machineNumber = descriptionList.get(2).getText();

							if (!TextUtils.isEmpty(machineNumber)) {
								// keep only '#' and digits
								machineNumber = machineNumber.replaceAll("[^#0123456789]", "");
								// For example, the number text "Machine #12" is stripped to "#12",
								// giving "Dryer #12".
								machineTypeName += " " + machineNumber;
							}
						}
					}
				}
				return machineTypeName;
			case ORGANIZATION_BALANCE_ADJUSTMENT:
				// The credit flag is unboxed here, so it must be set for balance adjustments.
				return context.getString(isCredit ? R.string.employee_added_credit : R.string.manual_employee_debit);
		}

		return userAccountTransactionTypeLookupKey;
	}

	/**
	 * Chooses a short heading from the type key. Machine payments prefer the machine name and
	 * otherwise build "Washer" or "Dryer" plus a number from the descriptions, the same way
	 * getSubTitle does for refunds.
	 */
	public String getTitle(Context context) {
		switch (userAccountTransactionTypeLookupKey) {
			case MACHINE_PAYMENT:
			case ATRIUM_MACHINE_PAYMENT:
				// Only names shorter than eight characters are used directly: "W12" is shown,
				// while "Washer 12" (nine characters) falls back to the description entries.
				if (!TextUtils.isEmpty(machineName) && machineName.length() < 8)
					return machineName;
				String machineTypeName = userAccountTransactionTypeLookupKey;
				if(transactionDescription != null) {
					List<TransactionDescription> descriptionList = transactionDescription.get(getDocument());
					if(descriptionList.size() > 2) {
						String machineType = descriptionList.get(1).getText();
						if (!TextUtils.isEmpty(machineType)) {
							if (machineType.contains("Washer"))
								machineTypeName = context.getString(R.string.washer);
							else {
								machineTypeName = context.getString(R.string.dryer);
							}
							String machineNumber = descriptionList.get(2).getText();

							if (!TextUtils.isEmpty(machineNumber)) {
								// keep only '#' and digits
								machineNumber = machineNumber.replaceAll("[^#0123456789]", "");
								machineTypeName += " " + machineNumber;
							}
						}
					}
				}
				return machineTypeName;
			case MACHINE_PAYMENT_DISCONNECTED:
				// This title is a fixed English string, not a localized resource.
				return "NFC Machine Payment";
			case DEPOSIT_FUNDS:
				return context.getString(R.string.credit_purchased);
			case PAYMENT_CENTER_DEPOSIT_CASH:
			case PAYMENT_CENTER_DEPOSIT_CREDIT:
				return context.getString(R.string.payment_center_purchase);
			case METERED_LAUNDRY_AMT_SET:
				return context.getString(R.string.funds_deposit);
			case VTM_DEPOSIT_FUNDS:
				return context.getString(R.string.value_center_purchase);
			case SIGN_UP_BONUS:
				return context.getString(R.string.sign_up_bonus);
			case ORGANIZATION_BALANCE_ADJUSTMENT:
				return context.getString(R.string.balance_adjusted);
			case REWARDS_CREDIT_PROMO_REDEEMED:
				return context.getString(R.string.rewards_credit_redeemed);
			case REWARDS_POINTS_PROMO_REDEEMED:
				return context.getString(R.string.promotion);
			case IN_STORE_PURCHASE:
				return context.getString(R.string.in_store_purchase);
			case MACHINE_PAYMENT_REFUND:
				return context.getString(R.string.refund);
			default:
				return userAccountTransactionTypeLookupKey;
		}
	}

	/**
	 * Parses the stored UTC text with milliseconds and renders it in the short date and time style
	 * of the default locale. On a parse failure the raw value is reported and null is returned.
	 */
	public String getTransactionDate() {
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
		inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Date d = inputFormat.parse(this.transactionDate);
			DateFormat format = DateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
			return format.format(d);
		} catch (ParseException e) {
			CommonUtils.reportError("getTransactionDate" + transactionDate);
		}

		return null;
	}

	/**
	 * Resolves the description entries from the owning document, or returns null when the
	 * relationship is absent.
	 */
	public List<TransactionDescription> getTransactionDescription() {
		if(transactionDescription != null)
			return transactionDescription.get(getDocument());
		return null;
	}

	public String getUserAccountBalanceAmount() {
		return userAccountBalanceAmount;
	}

	public String getUserAccountTransactionTypeLookupKey() {
		return userAccountTransactionTypeLookupKey;
	}
}
