/*
 * Routes log messages to Android logcat while enabled and, for calls that carry a Throwable,
 * appends them to a size-capped file when a log path is set. Each level method checks enabled and
 * then hands off to appendToLogFile; setTag switches logcat output off for all later calls.
 */
package com.renrerix.marriagescoring.lib.util;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogUtil
{

    private static String tag;

    private static boolean enabled;

	private static int maxSize;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
	private static String logPath;
	
	static {
		tag = "Marriage";
		enabled = true;
		// 512 KB is 524288 bytes; the empty logPath leaves file output off.
		maxSize =  1024 * 512;
		logPath = "";
	}
    
    /**
     * 缺省为VERBOSE级别
     * @param tagname 设置log的TAG, 如果设置TAG，系统不会再输出打印log
     */
    public static void setTag(String tagname)
    {
        // Turns off logcat and file output together and lowers the file cap to 100 KB; every
        // method reads these static fields, so the change is global.
        tag = tagname;
        enabled = false;
        logPath = null;
		maxSize = 1024 * 100;	
    }

    /** 方法目的 : 以VERBOSE级别打印日志--->避免一些重复代码
     * @param sTag
     * @param sMessage    
     * @return 无                  
     * @throws 无
     */
    public static void verbose(String sTag, String sMessage)
    {
        if (enabled)
        {
            Log.v(sTag, sMessage);
        }
        appendToLogFile(sTag, sMessage, null);
    }

    /** 方法目的 : 以ERROR级别打印日志--->避免一些重复代码
     * @param sTag
     * @param sMessage
     * @param t            
     * @return 无         
     * @throws 无
     */
    public static void error(String sTag, String sMessage, Throwable t)
    {
        if (enabled)
            Log.e(sTag, sMessage, t);
        appendToLogFile(sTag, sMessage, t);
    }

	/** 方法目的 : 以ERROR级别打印日志--->避免一些重复代码,TAG使用默认TAG
	 * @param sMessage
	 * @param t
	 * @return 无
	 * @throws 无
	 */
	public static void error(String sMessage, Throwable t)
	{
		// Uses the shared tag, which setTag may have replaced.
		error(tag, sMessage, t);
	}

    /** 方法目的 : 以INFO级别打印日志--->避免一些重复代码
     * @param sMessage         
     * @return 无                  
     * @throws 无
     */
    public static void info(String sMessage)
    {
        String t = tag;
        if (enabled)
            Log.i(t, sMessage, null);
        appendToLogFile(t, sMessage, null);
    }

    public static void logError(String sTag, String sMessage)
    {
        // Passes no Throwable, so the message reaches logcat only.
        error(sTag, sMessage, null);
    }

    /**
     * 保存到日志文件
     * @param sTag
     * @param sMessage
     * @param e
     */
    private static void appendToLogFile(String sTag, String sMessage, Throwable e)
    {
    	// Needs both a non-blank path and a Throwable; messages without a Throwable are never
    	// written to the file.
    	if(!StringUtil.isBlank(logPath) && e!= null)	//保证异常崩溃时才记录
    	{
    		StringBuilder sb = new StringBuilder();
            sb.append(dateFormat.format(new java.util.Date()));
            sb.append(": ").append(sTag).append(": ").append(sMessage).append("\n");
            if(e != null){
                sb.append(Log.getStackTraceString(e)).append("\n");
            }
            String content = sb.toString();
    		
    		File logFile = new File(logPath);
            if (!StringUtil.isBlank(content) && !StringUtil.isBlank(logPath))
            {
                if (logFile.exists())
                {
                    // Once the file exceeds maxSize it is deleted and the new entry starts a fresh
                    // file; the limit is checked before writing, so the file can grow past it by
                    // one entry.
                    if (logFile.length() > maxSize)
                    {
                        logFile.delete();
                    }
                }
                FileUtil.appendToFile(content, logPath);
            }
            
    	}
    }
    
    /**
     * 使用默认TAG以ERROR级别打印
     * @param message
     */
    public static void debug(String message)
    {
    	error(tag, message, null);
    }

}
