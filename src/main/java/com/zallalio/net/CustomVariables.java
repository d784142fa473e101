package com.zallalio.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The one set of custom variables, read from the agent's preferences file on the first call.
 */
public class CustomVariables {

	public static final String PREFS_FILE = "_mds_agent_custom_variables";

	private static CustomVariables instance;

	private final Map<String, Object> values;

	private CustomVariables(Context context) {
		values = new HashMap<String, Object>(context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getAll());
	}

	public static synchronized CustomVariables getInstance(Context context) {
		if (instance == null) {
			instance = new CustomVariables(context);
		}
		return instance;
	}
}
