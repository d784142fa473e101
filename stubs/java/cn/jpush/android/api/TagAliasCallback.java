package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the push service's tag/alias callback. */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set tags);
}
