package com.b.a.b.a;

/** Stand-in for the obfuscated image loader's image size: a width and a height. */
public class f {

	private final int width;
	private final int height;

	public f(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int a() {
		return width;
	}

	public int b() {
		return height;
	}
}
