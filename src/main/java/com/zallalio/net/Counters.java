package com.zallalio.net;

/**
 * Plain int fields; DeviceUtils.getCellInfo fills them from the network operator code.
 */
public class Counters {

	public int launchCount;
	public int errorCount;
	public int eventCount;
	public int sessionCount;
	public int crashCount;
}
