/*
 * Wraps android.util.Log levels behind one instance per caller name. Each two-argument method
 * ignores its obj argument and forwards to the one-argument method of the same level. That method
 * passes the matching android.util.Log priority, such as Log.DEBUG, to the private log method,
 * which every level goes through. The class name given to the constructor is kept in the instance.
 */
package cn.dm.networktool.util;

import android.util.Log;

public class Logger {



    /**
     * Public, so other code can use the same tag.
     */
    public static final String LOG_TAG = "DomobGamecenter";
    private static final boolean mIsLoggable = false;
    private static final boolean mIsExceptionLoggable = true;

    /**
     * Set once by the constructor and not changed afterwards.
     */
    private String mClassSimpleName;

    /**
     * 使用日志类的实例时可以使用此构造函数
     * 
     * @param classSimpleName 类不建议使用自身类.SimpleName，因为在混淆后此处会发生改变
     */
    public Logger(String classSimpleName) {
        mClassSimpleName = classSimpleName;
    }



    /**
     * Common sink for all five levels; type is one of the android.util.Log priority constants
     * VERBOSE to ERROR.
     */
    private void log(String content, int type) {


    }



    // --------------------------------------------- V -----------------------------------------

    /**
     * @param obj the object send log.
     * @param content the log output content.
     */
    public void verboseLog(Object obj, String content) {
        // obj is not used; only content is passed on.
        verboseLog(content);
    }

    // --------------------------------------------- D --------------------------------------
    public void debugLog(Object obj, String content) {
        debugLog(content);
    }

    // --------------------------------------------- I -----------------------------------------
    public void infoLog(Object obj, String content) {
        infoLog(content);
    }

    // --------------------------------------------- W ------------------------------------------
    public void warnLog(Object obj, String content) {
        warnLog(content);
    }

    // --------------------------------------------- E ---------------------------------------
    public void errorLog(Object obj, String content) {
        errorLog(content);
    }

    // --------------------------------------------- VERBOSE -----------------------------------------

    public void verboseLog(String content) {
        log(content, Log.VERBOSE);
    }

    // --------------------------------------------- DEBUG --------------------------------------
    public void debugLog(String content) {
        log(content, Log.DEBUG);
    }

    // --------------------------------------------- INFO -----------------------------------------
    public void infoLog(String content) {
        log(content, Log.INFO);
    }

    // --------------------------------------------- WARN ------------------------------------------
    public void warnLog(String content) {
        log(content, Log.WARN);
    }

    // --------------------------------------------- ERROR ---------------------------------------
    public void errorLog(String content) {
        log(content, Log.ERROR);
    }

    /**
     * 打印异常堆栈信息
     * 
     * @param throwable
     */
    public void printStackTrace(Throwable throwable) {
    }
   
}
