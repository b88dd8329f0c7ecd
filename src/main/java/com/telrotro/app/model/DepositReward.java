/*
 * JSON:API deposit-reward resource giving a flat amount, a multiplier and a threshold, each read
 * as 0 when missing, and a start date parsed from GMT text.
 */
package com.telrotro.app.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.telrotro.app.events.CommonUtils;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "deposit-rewards")
public class DepositReward extends Resource {
	private Integer depositFlatAmount;
	private Integer depositMultiplier;
	private Integer depositThreshold;
	private String runFromDate;

	public int getDepositFlatAmount() {
		return depositFlatAmount != null ? depositFlatAmount : 0;
	}

	public double getDepositMultiplier() {
		// The stored whole number is divided by 100, so 150 gives 1.5.
		return depositMultiplier != null ? depositMultiplier / 100d : 0;
	}

	public int getDepositThreshold() {
		return depositThreshold != null ? depositThreshold : 0;
	}

	/**
	 * Expects text without milliseconds. A missing value gives null, and unparseable text is
	 * reported and also gives null.
	 */
	public Date getRunFromDate() {
		if(runFromDate == null) return null;

		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		parser.setTimeZone(TimeZone.getTimeZone("GMT"));

		try {
			return parser.parse(runFromDate);
		} catch (ParseException e) {
			CommonUtils.reportError("getRunFromDate:" + runFromDate);
			return null;
		}
	}
}
