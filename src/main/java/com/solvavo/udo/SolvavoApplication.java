/*
 * Sets up process-wide services when the app starts and gives static access to shared state.
 * onCreate stores the singleton and context and sets up image loading in every process. It then
 * configures the chat SDK, but only in the main process. The chat account name and password are
 * cached in fields and read from or written to the default shared preferences on demand.
 * getInstance, the preference helpers and isActive all need onCreate to have run first.
 */
package com.solvavo.udo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.baidu.frontia.FrontiaApplication;
import com.solvavo.udo.tools.BitmapTools;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class SolvavoApplication extends FrontiaApplication {
	
	/**
	 * Set in onCreate and null before it, so static helpers such as isActive depend on it.
	 */
	private static SolvavoApplication instance;
	public static Context applicationContext;
	private Activity curActivity;
	
    /**
     * Preference keys for the chat credentials; the cached fields below stay null until a first
     * read or a successful write.
     */
    public final String IM_PREF_USERNAME = "imusername";
    private static final String IM_PREF_PWD = "impwd";
    private String imUserName = null;
    private String imPassword = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;
		
		// onCreate runs once in each process of the app, so the process name tells the main
		// process apart from the others.
		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		
		// Image loading is set up before the process check, so every process gets it.
		initImageLoader(this);
		
		// A null name, or one that differs from the package name, marks a secondary process.
		// Returning here means the chat SDK is initialized only in the main process.
		if (processAppName == null || !processAppName.equalsIgnoreCase("com.solvavo.udo")) 
		{
			return;
		}
		else
		{
			EMChat.getInstance().init(getApplicationContext());
			EMChatOptions options = EMChatManager.getInstance().getChatOptions();
			// Incoming invitations are not accepted automatically, and the SDK's own notification,
			// sound, vibration and speaker output are all turned off.
			options.setAcceptInvitationAlways(false);
			options.setNotificationEnable(false);
			options.setNoticeBySound(false);
			options.setNoticedByVibrate(false);
			options.setUseSpeaker(false);
		}
	}
	
	public static SolvavoApplication getInstance() {  
        return instance;  
	}
	
    public String getIMUserName() {
        // When nothing is stored the field stays null, so each call reads preferences again until
        // a name is saved.
        if(imUserName == null){
        	imUserName = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString(IM_PREF_USERNAME, null);
        }
        return imUserName;
    }
    
    public String getIMPassword() {
        if(imPassword == null)
        {
        	imPassword = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .getString(IM_PREF_PWD, null);
        }
        return imPassword;
    }
    
    public void setIMUserName(String username){
        // Null names are ignored. commit writes synchronously, and the cache changes only when it
        // returns true, so the field matches what is stored.
        if (username != null) {
            if (PreferenceManager.getDefaultSharedPreferences(applicationContext)
                    .edit()
                    .putString(IM_PREF_USERNAME, username)
                    .commit()) {
            	imUserName = username;
            }
        }
    }

    public void setIMPassword(String pwd){
    	// Unlike setIMUserName this accepts null, and putting a null string removes the key, so
    	// after logout getIMPassword returns null.
    	if (PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .edit()
                .putString(IM_PREF_PWD, pwd)
                .commit()) {
        	imPassword = pwd;
        }
    }
    
    public void logout() {
        // Ends the chat session and clears the stored password but keeps the user name.
        EMChatManager.getInstance().logout();
        setIMPassword(null);
    }
    
    private void initImageLoader(Context context) {
    	File cacheDir = BitmapTools.getImageCacheFilePath();
    		
		// One placeholder drawable is shown while loading, for empty URIs and on failure. RGB_565
		// uses 2 bytes per pixel instead of 4, which halves bitmap memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_test_touxiang)
		.showImageForEmptyUri(R.drawable.icon_test_touxiang)
		.showImageOnFail(R.drawable.icon_test_touxiang)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// The memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes and keeps one size per image
		// URI. The disk cache is capped at 50 MB or 300 files, with files named by the URI's hash
		// code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
		.diskCache(new LruDiscCache(cacheDir,new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 300))
		.defaultDisplayImageOptions(options)
		.build();
		ImageLoader.getInstance().init(config);
	}
    
    private String getAppName(int pID)
    {
    	String processName = null;
    	ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    	List l = am.getRunningAppProcesses();
    	Iterator i = l.iterator();
    	PackageManager pm = this.getPackageManager();
    	while (i.hasNext()) {
    		ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
    		try {
    			// A process named as the package plus a ':' suffix is not a package name, so
    			// getApplicationInfo throws, the catch swallows it, and the method ends up
    			// returning null.
    			if (info.pid == pID) 
    			{
    				// Only accept the process if its name resolves to an installed application
    				pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
    				processName = info.processName;
    				return processName;
    			}
    		} catch (Exception e) {
    		}
    	}
    	return processName;
    }
    
    public static boolean isActive(Context ctx) {
        // Reaches the activity service through the static instance, not through ctx.
        ActivityManager am = (ActivityManager) SolvavoApplication.getInstance().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Only the most recent task is checked; an empty list gives false, and a top activity from
        // another package also gives false.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(ctx.getPackageName())) {
                return true;
            }
        }

        return false;
    }
    
    public void setCurrentActivity(Activity activity)
    {
    	this.curActivity = activity;
    }
    
    public Activity getCurrentActivity()
    {
    	return this.curActivity;
    }
}
