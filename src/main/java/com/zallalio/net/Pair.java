/*
 * Two public string fields with no methods; both start null.
 */
package com.zallalio.net;

public class Pair {

	public String first;
	public String second;
}
