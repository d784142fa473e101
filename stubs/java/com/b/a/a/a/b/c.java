package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Stand-in for the obfuscated image loader's MD5 file name generator: hands on to Universal Image Loader 1.9.5. */
public class c extends Md5FileNameGenerator {
}
