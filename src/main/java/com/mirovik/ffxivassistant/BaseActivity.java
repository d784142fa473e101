/*
 * Reports each resume and pause to MdsAgent before passing control to the platform lifecycle, so
 * subclasses get this tracking without code of their own.
 */
package com.mirovik.ffxivassistant;

import android.app.Activity;
import android.os.Bundle;

import com.zallalio.MdsAgent;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		MdsAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MdsAgent.onPause(this);
		super.onPause();
	}
}
