/*
 * Process-wide static settings: enabled gates the readers' error logs, and serverUrl is the base
 * that crash reports append request paths to.
 */
package com.zallalio.agent;

/**
 * mds代理配置信息
 */

public class AgentConfig {

    public static boolean enabled = true;

    public static boolean debug = false;
    public static long uploadInterval = 3000000;

     public static String serverUrl = "http://analytics.example";

    public static int maxFileSize = 1024 * 1024;



    public final static Object lock=new Object();
    public static String userId="";


}
