/*
 * Keeps one process-wide logger that echoes messages to the Android log and collects formatted
 * lines in an in-memory buffer. Every 32 lines, the buffer is handed to a background thread that
 * appends it to a private app file. getInstance must run first; until then debug and error only
 * reach the Android log. The writer thread and the logger share the fos and context fields.
 */
package cn.dm.networktool.constants;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemLog {
    /**
     * Replaced on every getInstance call; WriteLog uses it to reopen the file when fos is null.
     */
    private Context context = null;
    private static SystemLog instance = null;
    private static final String logName = "system.log";
    /**
     * Number of lines held in logBody before they are handed to a WriteLog thread.
     */
    private static int MAXLOG = 32;
    /**
     * Lines written to logBody since the last save; reset only by save.
     */
    private int currentCount = 0;

    private FileOutputStream fos = null;
    private ByteArrayOutputStream logBody = null;

    /**
     * Append mode keeps earlier content. If opening fails, both streams stay null and are
     * recreated later by saveLog and WriteLog.
     */
    private SystemLog(Context context) {
        this.context = context;
        try {
            fos = context.openFileOutput(logName, Context.MODE_APPEND);
            logBody = new ByteArrayOutputStream();
        } catch (Exception e) {
            Log.e("SystemLog", e.toString());
        }
    }

    /**
     * Creates the singleton on first use only; later calls keep the existing streams and just swap
     * in the newer context.
     */
    public static SystemLog getInstance(Context context) {
        if (instance == null) {
            instance = new SystemLog(context);
        }
        instance.context = context;

        return instance;
    }

    /**
     * Closes and nulls both streams but leaves the instance in place, so a later saveLog rebuilds
     * the buffer and WriteLog reopens the file.
     */
    public static void destroy() {
        if (instance != null) {
            if (instance.logBody != null) {
                try {
                    instance.logBody.close();
                    instance.logBody = null;
                } catch (Exception e) {

                }
            }

            if (instance.fos != null) {
                try {
                    instance.fos.close();
                    instance.fos = null;
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Does nothing unless Global.DEBUG is true; a null msg is logged as the text "null".
     */
    public static void debug(String flag, String msg) {
        if (Global.DEBUG) {
            if (msg == null) {
                msg = "null";
            }
            
            Log.d("SKY", "------>" + flag+"<==>"+msg);
            
            if(instance != null){
            	instance.saveLog(flag, msg);
            }
        }
    }

    public static void debug(String flag, int msg) {
        debug(flag, String.valueOf(msg));
    }

    public static void debug(String flag, boolean msg) {
        debug(flag, String.valueOf(msg));
    }

    public static void debug(String flag, long msg) {
        debug(flag, String.valueOf(msg));
    }

    /**
     * Unlike debug, the line is buffered whenever an instance exists, whatever Global.DEBUG is;
     * only the Android log echo depends on the flag.
     */
    public static void error(String flag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        if(Global.DEBUG){
        	Log.e("SKY", "----->" + flag+"<==>ERROR:"+msg);
        }
        if(instance != null){
        	instance.saveLog(flag, "ERROR:"+msg);
        }
    }

    public static void error(String flag, int msg) {
        error(flag, String.valueOf(msg));
    }

    public static void error(String flag, boolean msg) {
        error(flag, String.valueOf(msg));
    }

    public static void error(String flag, long msg) {
        error(flag, String.valueOf(msg));
    }

    /**
     * Builds "time [flag] [msg]" followed by a line feed and a CRLF, then appends its UTF-8 bytes
     * to logBody.
     */
    private void saveLog(String flag, String msg) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(getLogTime());
            sb.append(" [");
            sb.append(flag);
            sb.append("] ");
            sb.append("[");
            sb.append(msg);
            sb.append("]");
            sb.append("\n");
            sb.append("\r\n");

            if (currentCount >= MAXLOG) {
                save();
            }

            if (logBody == null) {
                logBody = new ByteArrayOutputStream();
            }
            logBody.write(sb.toString().getBytes("UTF-8"));
            currentCount++;
        } catch (Exception e) {
            Log.e("SystemLog.saveLog", e.toString());
        }
    }
    
    private String getLogTime(){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    	return sdf.format(new Date());
    }

    /**
     * Writes one snapshot of buffered bytes on its own thread, through the outer instance's fos
     * and context fields.
     */
    private class WriteLog extends Thread {
        private byte[] data = null;

        public WriteLog(byte[] d) {
            data = d;
        }

        public void run() {
            try {
                // Covers a failed open in the constructor or a stream closed by destroy.
                if (fos == null) {
                    fos = context.openFileOutput(logName, Context.MODE_APPEND);
                }
                fos.write(data);
                fos.flush();
            } catch (Exception e) {
                Log.e("SystemLog.WriteLog.run", e.toString());
            }
        }
    }

    /**
     * An empty or null buffer is skipped. toByteArray gives the thread its own array, so resetting
     * logBody right after does not affect the bytes being written.
     */
    private void save() {
        if (logBody != null && logBody.size() > 0) {
            WriteLog log = new WriteLog(logBody.toByteArray());
            log.start();
            logBody.reset();
            currentCount = 0;
        }
    }
}
