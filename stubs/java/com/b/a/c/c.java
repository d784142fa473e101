package com.b.a.c;

/** Stand-in for the obfuscated image loader's copy listener: return false to stop copying. */
public interface c {

	boolean a(int current, int total);
}
