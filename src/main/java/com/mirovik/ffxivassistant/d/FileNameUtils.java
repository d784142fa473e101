/*
 * Keeps the text after the last slash and drops its last extension: "img/a.tar.gz" gives "a.tar",
 * while ".hidden" stays whole because its dot is at index 0.
 */
package com.mirovik.ffxivassistant.d;

/**
 * @description 文件名工具
 * @class FileNameUtils
 */
public class FileNameUtils {

    /**
     * 网址最后一段路径，去掉扩展名
     */
    public static String getFileName(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
