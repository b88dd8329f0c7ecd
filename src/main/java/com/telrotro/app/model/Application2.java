/*
 * JSON:API application resource exposing a minimum version, an app URL and a force-upgrade
 * message, all as raw strings.
 */
package com.telrotro.app.model;

import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "applications")
public class Application2 extends Resource {
	private String minVersion;
	private String appUrl;
	private String forceUpgradeMessage;

	public String getAppUrl() {
		return appUrl;
	}

	public String getForceUpgradeMessage() {
		return forceUpgradeMessage;
	}

	public String getMinVersion() {
		return minVersion;
	}
}
