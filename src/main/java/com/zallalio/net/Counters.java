package com.zallalio.net;

/**
 * Plain int fields; DeviceUtils.getCellInfo fills them from the network operator code.
 */
public class Counters {

	public int mccmnc;
	public int cellId;
	public int lac;
	public int mcc;
	public int mnc;
}
