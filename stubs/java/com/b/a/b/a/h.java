package com.b.a.b.a;

/** Stand-in for the obfuscated image loader's task processing order (maps by name onto Universal Image Loader's QueueProcessingType). */
public enum h {
	LIFO
}
