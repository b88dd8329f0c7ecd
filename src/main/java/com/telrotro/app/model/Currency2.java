/*
 * JSON:API currency resource holding decimal places, an optional override for them, a divisor, a
 * symbol and an ISO 4217 code. It is passed to the amount formatting in AccountTransaction.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "currencies")
public class Currency2 extends Resource {
	private int decimalPlaces;
	private double divisor;
	private String symbol;
	private String iso4217Code;
	private Integer overrideDecimalPlaces;

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public double getDivisor() {
		return divisor;
	}

	public String getIso4217Code() {
		return iso4217Code;
	}

	public Integer getOverrideDecimalPlaces() {
		return overrideDecimalPlaces;
	}

	public String getSymbol() {
		return symbol;
	}
}
