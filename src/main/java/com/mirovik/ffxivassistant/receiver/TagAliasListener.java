/*
 * Receives the result of the tag request made in JPushReceiver.init and ignores it, including any
 * failure code.
 */
package com.mirovik.ffxivassistant.receiver;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * @class TagAliasListener
 */
class TagAliasListener implements TagAliasCallback {

	@Override
	public void gotResult(int code, String alias, Set tags) {
	}
	
}
