/*
 * Holds app-wide constants: the platform name, a numeric code and the dialog result codes.
 */
package cn.dm.networktool.constants;

public class Global {
	public static final String PLATFORM = "android";
	public static final int LOGINRULTYPE = 90001;
	/**
	 * Not final, so any code can switch it at run time.
	 */
	public static boolean DEBUG = true;
	
	/** 对话框－确定 */
	public final static int DIALOG_OK = 1;
	/** 对话框－取消 */
	public final static int DIALOG_CANCEL = 2;
	/** 对话框－返回 */
	public final static int DIALOG_BACK = -1;
}
