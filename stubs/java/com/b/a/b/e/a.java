package com.b.a.b.e;

/** Stand-in for the obfuscated image loader's image target: its width and height. */
public interface a {

	int a();

	int b();
}
