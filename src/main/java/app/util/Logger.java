/*
 * Wraps android.util.Log behind one static threshold. Each method returns early when level is
 * above its own level constant, so only messages at or above level reach Log. level starts at
 * NONE, which is above every message level, so nothing is logged until it is lowered. The methods
 * come in groups that take the tag from the caller's stack frame, from a string, or from a class's
 * simple name, plus a group that takes a string tag and a Throwable.
 */
package app.util;

import android.util.Log;

/**
 * LOG 工具
 *
 */
public class Logger
{
    // Log levels
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NONE = 6;

    /**
     * Example: level = WARN (4) lets warn and error through and drops verbose (1), debug (2) and
     * info (3).
     */
    public static int level = NONE;
  
    /**
     * 用于自动生成TAG
     * @return TAG
     */
    public static String getCallerTag() {
        // 获得最近的外部调用类的StackTraceElement
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        // 获得最近的外部调用类类名，如: com.xx.MainActivity$DL1
        String callerClazzName = caller.getClassName();
        // 去掉包名部分，最终结果：MainActivity$DL1
        callerClazzName = callerClazzName.contains(".") ? callerClazzName
                .substring(callerClazzName.lastIndexOf('.') + 1) : callerClazzName;
        // The fixed index 4 assumes the call comes through one of the auto-tag methods below;
        // called from another depth, it names a different frame. The result looks like
        // MainActivity$DL1.onClick():42.
        return  callerClazzName + "." + caller.getMethodName() + "():" + caller.getLineNumber();
    }

    ///////////////////////////////////////////////////////////////////////////
    // ---- Auto tag ----                                                   //
    ///////////////////////////////////////////////////////////////////////////
    public static void error(String msg)
    {
        // The tag is only built after the level check, so the stack walk costs nothing while this
        // level is filtered out.
        if (level > ERROR)
            return;

        Log.e(getCallerTag(), msg);
    }

    public static void info(String msg)
    {
        if (level > INFO)
            return;

        Log.i(getCallerTag(), msg);
    }

    public static void verbose(String msg)
    {
        if (level > VERBOSE)
            return;

        Log.v(getCallerTag(), msg);
    }

    public static void warn(String msg)
    {
        if (level > WARN)
            return;

        Log.w(getCallerTag(), msg);
    }

    public static void debug(String msg)
    {
        if (level > DEBUG)
            return;

        Log.d(getCallerTag(), msg);
    }
    ///////////////////////////////////////////////////////////////////////////
    // ---- String tag ----                                                 //
    ///////////////////////////////////////////////////////////////////////////
    public static void error(String tag, String msg)
    {
        // Same threshold as the auto-tag group; the tag is passed to Log unchanged.
        if (level > ERROR)
            return;

        Log.e(tag, msg);
    }
    public static void info(String tag, String msg)
    {
        if (level > INFO)
            return;

        Log.i(tag, msg);
    }
    public static void verbose(String tag, String msg)
    {
        if (level > VERBOSE)
            return;

        Log.v(tag, msg);
    }
    public static void warn(String tag, String msg)
    {
        if (level > WARN)
            return;

        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg)
    {
        if (level > DEBUG)
            return;

        Log.d(tag, msg);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ---- Class tag ----                                                  //
    ///////////////////////////////////////////////////////////////////////////
    public static void error(Class<?> clazz, String msg)
    {
        if (level > ERROR)
            return;

        // clazz is only used after the level check, so its simple name, such as Logger for
        // app.util.Logger, is looked up only when the message is logged.
        Log.e(clazz.getSimpleName(), msg);
    }
    public static void info(Class<?> clazz, String msg)
    {
        if (level > INFO)
            return;

        Log.i(clazz.getSimpleName(), msg);
    }
    public static void verbose(Class<?> clazz, String msg)
    {
        if (level > VERBOSE)
            return;

        Log.v(clazz.getSimpleName(), msg);
    }
    public static void warn(Class<?> clazz, String msg)
    {
        if (level > WARN)
            return;

        Log.w(clazz.getSimpleName(), msg);
    }
    public static void debug(Class<?> clazz, String msg)
    {
        if (level > DEBUG)
            return;

        Log.d(clazz.getSimpleName(), msg);
    }
    ///////////////////////////////////////////////////////////////////////////
    // ---- String tag with exception ----                                  //
    ///////////////////////////////////////////////////////////////////////////
    public static void error(String tag, String msg, Throwable thr)
    {
        if (level > ERROR)
            return;

        // Log methods given a Throwable add its stack trace to the message.
        Log.e(tag, msg, thr);
    }

    public static void info(String tag, String msg, Throwable thr)
    {
        if (level > INFO)
            return;

        Log.i(tag, msg, thr);
    }

    public static void verbose(String tag, String msg, Throwable thr)
    {
        if (level > VERBOSE)
            return;

        Log.v(tag, msg, thr);
    }

    public static void warn(String tag, String msg, Throwable thr)
    {
        if (level > WARN)
            return;

        Log.w(tag, msg, thr);
    }

    public static void debug(String tag, String msg, Throwable thr)
    {
        if (level > DEBUG)
            return;

        Log.d(tag, msg, thr);
    }

    public static void warn(String tag, Throwable thr)
    {
        if (level > WARN)
            return;

        // Logs the Throwable with no message text.
        Log.w(tag, thr);
    }

}
