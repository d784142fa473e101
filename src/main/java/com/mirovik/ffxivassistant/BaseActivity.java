package com.mirovik.ffxivassistant;

import android.app.Activity;
import android.os.Bundle;

import com.zallalio.j;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		j.b((Object) this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		j.d(this);
		super.onPause();
	}
}
