package com.b.a.b.a;

/** Stand-in for the obfuscated image loader's view scale type. */
public enum i {
	FIT_INSIDE, CROP
}
