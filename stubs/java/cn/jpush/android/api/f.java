package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the obfuscated push service's tag/alias callback. */
public interface f {

	void a(int code, String alias, Set tags);
}
