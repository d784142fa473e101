package com.mirovik.ffxivassistant.receiver;

import cn.jpush.android.api.f;

import java.util.Set;

/**
 * @class TagAliasListener
 */
class TagAliasListener implements f {

	@Override
	public void a(int code, String alias, Set tags) {
	}
	
}
