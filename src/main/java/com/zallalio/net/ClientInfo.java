/*
 * Holds the fields of one custom event with no checks: each field starts null and each setter
 * stores its argument as given. MdsAgent.onEvent sets every field except label.
 */
package com.zallalio.net;

/**
 * Values of a custom event. EventJsonBuilder.buildCustomLogJson writes them under the keys noted.
 */
public class ClientInfo {

	private String time;
	private String appVersion;
	private String eventId;
	/**
	 * MdsAgent.onEvent fills this from DeviceUtils.getAppKey.
	 */
	private String appKey;
	private String activity;
	private String label;
	/**
	 * MdsAgent.onEvent fills this from AgentConfig.userId.
	 */
	private String userId;

	/** "time" */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/** "app_version" */
	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/** "event_id" */
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/** "activity" */
	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	/** "label", left out when null */
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** "acc" */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
