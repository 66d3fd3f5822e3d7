/*
 * Gathers one-call helpers over Android system services behind an eagerly created singleton:
 * device and SIM identifiers, display, locale, storage, network, location, memory, soft keyboard,
 * window flags and action bar. The only mutable state is the orientation pair, which the
 * accelerometer listener registered by listenOrientation updates. getOrientation and
 * getOrientationAngle read it, so they report ORIENTATION_TOP and 0 until listening has started.
 * Several helpers chain: getVerCode and getVerName go through getPackageInfo, and the Enter-key
 * handler goes through the view-based visibleInputMethod.
 */
package ralreria.com.cn.ruizhih5.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;

@SuppressLint("Wakelock")
public class DeviceTool
{

	/**
	 * These codes are passed to the orientation listener and mapped by getOrientationAngle: TOP
	 * gives 0, BOTTOM 180, LEFT 90 and RIGHT -90 degrees.
	 */
	public static final int ORIENTATION_TOP = 0;
	public static final int ORIENTATION_RIGHT = 1;
	public static final int ORIENTATION_LEFT = 2;
	public static final int ORIENTATION_BOTTOM = 3;
	
	/**
	 * Thresholds on accelerometer readings in m/s²: x above 9 or at most -9 means landscape, and
	 * |x| below 2 with |y| above 4 means portrait. Any other reading keeps the previous
	 * orientation.
	 */
	private static final int ORIENTATION_PORTRAIT_MAX_X = 2;
	private static final int ORIENTATION_LANDSCAPE_MIN_X = 9;
	private static final int ORIENTATION_PORTRAIT_MIN_Y = 4;
	
	private static DeviceTool instance = new DeviceTool();
	/**
	 * orientation is the current classified value and lastOrientation the last value reported to
	 * the listener; both start at TOP.
	 */
	private int orientation = ORIENTATION_TOP;
	private int lastOrientation = ORIENTATION_TOP;
	private SensorEventListener orientationListener;
	
	private DeviceTool()
	{
		
	}
	
	public static DeviceTool getInstance()
	{
		return instance;
	}
	
	public String getImei(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// The value comes straight from TelephonyManager, which needs the phone-state permission
		// on the platform.
		return telephonyManager.getDeviceId();
	}
	
	public String getMac(Context context)
	{
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		
		return info.getMacAddress();
	}
	
	public DisplayMetrics getDisplayMetrics(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		// Fills the metrics of the default display, sizes in pixels, from the activity's window
		// manager.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
	
	public int getDisplayRotation(Activity activity)
	{
		// This returns the display's Surface rotation constant, which is separate from the
		// sensor-based ORIENTATION codes this class tracks.
		return activity.getWindowManager().getDefaultDisplay().getRotation();
	}
	
	public interface OrientationChangeListener{
		public void onOrientationChange(int orientation);
	}
	
	/**
	 * Replaces orientationListener, unregistering the one from an earlier call.
	 */
	public void listenOrientation(final Context context, final OrientationChangeListener listener)
	{
		// A fresh SensorManager is looked up on each call, so the earlier listener is unregistered
		// through the field rather than through a stored manager.
		SensorManager sm = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
		 // 坐标轴方向和其他应用程序有区别，这边使用的是ps的坐标  
  
	    //而横屏游戏使用的坐标系是X轴反向。平移的时候  
	    //由于是横屏游戏，我们应该重新设置这三个轴的变化值  
	    //由于重力感应适用于，靠近地球的物体位置轴向上的变化  
	    //所以：只有X 和 Y 轴会产生相应
		
		
		//当方向为横屏时 才会有X轴的数值
		//衡准数值为X 9
		//0~2 竖屏
		//3~9 过渡
		//9~10 横屏 向右
		//-9 ~-10 横屏 向左
		sm.unregisterListener(this.orientationListener);
		this.orientationListener = new SensorEventListener(){

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// These read the x and y axes of the accelerometer event values; z is not used.
				float x = event.values[SensorManager.DATA_X];
				float y = event.values[SensorManager.DATA_Y];
				int ori = orientation;
				
				// Traced: x=9.5 gives LEFT; x=-9.0 gives RIGHT, because the lower bound is
				// inclusive; x=1, y=9.8 gives TOP; x=0.5, y=-6 gives BOTTOM; x=5, y=7 matches no
				// branch and keeps the current value.
				if(x > ORIENTATION_LANDSCAPE_MIN_X)
				{
					ori = ORIENTATION_LEFT;
				}
				else if(x <= -ORIENTATION_LANDSCAPE_MIN_X)
				{
					ori = ORIENTATION_RIGHT;
				}
				else if(x > -ORIENTATION_PORTRAIT_MAX_X && x < ORIENTATION_PORTRAIT_MAX_X && Math.abs(y) > ORIENTATION_PORTRAIT_MIN_Y)
				{
					if(y > 0)
					{
						ori = ORIENTATION_TOP;
					}
					else
					{
						ori = ORIENTATION_BOTTOM;
					}
				}
				
				// The listener fires once per change of classified orientation, not on every
				// sensor event.
				if(ori != orientation)
				{
					orientation = ori;
					
					if(lastOrientation != orientation)
					{
						// A null listener is allowed, and the orientation is still tracked for
						// getOrientation.
						if(listener != null)
							listener.onOrientationChange(orientation);
						
						lastOrientation = orientation;
					}
				}
			}
    	};
    	
    	// Events arrive at the SENSOR_DELAY_GAME rate from the default accelerometer.
    	sm.registerListener(orientationListener, 
    			sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
    			SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void stopListenOrientation(Context context)
	{
		SensorManager sm = (SensorManager) context.getSystemService(Activity.SENSOR_SERVICE);
		
		// The listener is removed only for the accelerometer, and orientation keeps its last value
		// after stopping.
		sm.unregisterListener(this.orientationListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
	}
	
	public int getOrientation()
	{
		return this.orientation;
	}
	
	public int getOrientationAngle()
	{
		int angle = 0;
		switch(this.orientation)
		{
			case ORIENTATION_TOP:
				angle = 0;
				break;
			case ORIENTATION_BOTTOM:
				angle = 180;
				break;
			case ORIENTATION_LEFT:
				angle = 90;
				break;
			case ORIENTATION_RIGHT:
				angle = -90;
				break;
			// Any code outside the four constants gives 0, the same as TOP.
			default:
				break;
		}
		
		return angle;
	}
	
	public void listenHome()
	{
		new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					Process logcatProcess = 
							Runtime.getRuntime().exec(new String[]{ "logcat", "ActivityManager" });
					BufferedReader bufferedReader = 
							new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
					
					String line = null;
					while((line = bufferedReader.readLine()) != null) {
					    if(line.indexOf("cat=[" + Intent.CATEGORY_HOME + "]") > 0) {
					    }
					}
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}
			
		}).start();
	}
	 /**
     * 得到相应包名软件的包信息
     * 
     * @return
     */
    public  PackageInfo getPackageInfo(Context context,String packageName)
    {
	// Returns null when the package is not installed, after printing the NameNotFoundException.
	PackageInfo packInfo = null;

	try
	{
	    packInfo = context.getPackageManager().getPackageInfo(packageName,0);
	}
	catch (NameNotFoundException e)
	{
	    e.printStackTrace();
	}
	return packInfo;
    }

    public int getVerCode(Context context, String packageName)
    {
    // Stays -1 when getPackageInfo returns null or anything else fails, because the catch takes
    // every Exception.
    int verCode = -1;
	try
	{
	    verCode = getPackageInfo(context, packageName).versionCode;
	}
	catch (Exception e)
	{

	}
	return verCode;
    }

    public String getVerName(Context context)
    {
    	// Uses this app's own package name and returns "" on any failure.
    	String verName = "";
	try
	{
	    verName = getPackageInfo(context, getPackageName(context)).versionName;
	}
	catch (Exception e)
	{

	}
	return verName;
    }
	
	public void useVolumeMediaControl(Activity activity)
	{
		// While this activity is in front, the volume keys adjust the media stream instead of the
		// ringer.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	public boolean isPhoneDevice(Context context)
	{
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Activity.TELEPHONY_SERVICE);    
        int type = telephony.getPhoneType();    
        // PHONE_TYPE_NONE means the device has no telephony radio, so a Wi-Fi-only tablet gives
        // false.
        return type != TelephonyManager.PHONE_TYPE_NONE;
	}
	
	public String getPackageName(Context context)
	{
		return context.getPackageName();
	}
	
	public String getSdcardPath()
	{
		// A "/" is appended, so callers can concatenate file names directly.
		return Environment.getExternalStorageDirectory() + "/";
	}
	
	public long getSdcardTotalSize()
	{
		// This stays -1 when external storage is not mounted; otherwise the result is total size
		// in MB.
		long sdcardSize = -1;
		
		String sdcard = Environment.getExternalStorageState();
		String state = Environment.MEDIA_MOUNTED;
		File file = Environment.getExternalStorageDirectory();  
		
		if (sdcard.equals(state)) { 
			// blockSize and blockCount are held as long before multiplying, so large cards do not
			// overflow: 4096 × 7,864,320 = 32,212,254,720 bytes, which is 30,720 MB.
			StatFs statFs = new StatFs(file.getPath());  
			//获取单个数据块的大小(Byte)   
			long blockSize = statFs.getBlockSize(); 
			//数据块的总数量   
			long blockCount = statFs.getBlockCount();  
			//返回MB大小值 
			sdcardSize = blockCount * blockSize / 1024 / 1024;
		}
		
		return sdcardSize;
	}

	/**
	 * 将dp转化为像素值
	 * @param ctx
	 * @param dip
	 * @return
	 */
	public int dipToPX(Context ctx, float dip)
	{
		// The cast truncates the result: 16dp at density 2.0 gives 32px, and 10.5dp at density 1.5
		// gives 15.75, returned as 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
	            dip, ctx.getResources().getDisplayMetrics());
	}
	
	public void wakeScreen(Activity activity)
	{
		// The screen stays on while this window is visible; nothing in this class clears the flag.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public boolean isHeadsetOn(Context context)
	{
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		return am.isWiredHeadsetOn();
	}
	
	public void visibleInputMethod(Context context, View view, boolean visible)
	{
		InputMethodManager imm = 
				(InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// Focus is requested first so that the keyboard attaches to this view; hiding uses only
		// the view's window token.
		if(visible)
		{
			//申请获得焦点
			view.requestFocus();
			
    		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
		else
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 
            		InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void fullScreen(boolean isFull,
			Activity activity) 
	{
		// The "fullScreen" key records the last applied state in the default preferences, and
		// nothing in this class reads it back.
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
	    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();

	    if (!isFull) {
	        // Clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS lets the content lay out inside
	        // the system bars again, and the full-screen branch below sets both.
	        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        activity.getWindow().setAttributes(attrs);
	        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	        activity.getActionBar().show();
	        mPreferences.edit().putBoolean("fullScreen", false).commit();
	    }else{
	        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        activity.getWindow().setAttributes(attrs);
	        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	        activity.getActionBar().hide();
	        mPreferences.edit().putBoolean("fullScreen", true).commit();
	    }
	}
	
	public void visibleInputMethod(Activity activity, boolean visible)
	{
		InputMethodManager imm = 
				(InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// A view must have focus, since both branches act on activity.getCurrentFocus().
		if(visible)
	        imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
	    else
	        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 
	        		InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 切换键盘的显示状态（收起-显示）
	 * 输入法显示时，调用该方法  输入法会隐藏
	 * 输入法隐藏时，调用该方法  输入法会被显示
	 * @param context
	 */
	public void switchVisibleInputMethod(Context context){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Toggling flips the keyboard's current state, so two calls in a row return it to where it
		// was.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 得到区域以及语言，用-分隔，英文在前
	 * @return
	 */
	public String getLocaleLanguage()
	{
		 Locale l = Locale.getDefault();
		 // Gives a string such as "zh-CN"; if the locale has no country, the result ends with a
		 // bare dash, as in "en-".
		 return String.format("%s-%s", l.getLanguage(), l.getCountry());
	}
	
	public String getLocaleLanguageSimple(){
		Locale l = Locale.getDefault();
		return l.getLanguage();
	}
	
	public boolean isChineseLanguage(){
		// Only the language part is compared, ignoring case, so both zh-CN and zh-TW count as
		// Chinese.
		return getLocaleLanguageSimple().equalsIgnoreCase("zh");
	}
	
	public String getPhoneNumber(Context context)
	{
		TelephonyManager tm = 
				(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();
	}
	
	public String getPhoneModel()
	{
		return android.os.Build.MODEL; 
	}
	
	public String getSdkVersion()
	{
		// Build.VERSION.SDK is the API level as a string, such as "21".
		return android.os.Build.VERSION.SDK; 
	}
	
	public String getNetType(Context context)
	{
		ConnectivityManager connectMgr = 
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		// This stays null when there is no active network; otherwise it is the type name, such as
		// "WIFI" or "MOBILE".
		String type = null;
		if(info != null)
			type = info.getTypeName();
		return type;
	}
	
	public double[] getLocation(Context context)
	{
		double[] loc = null;
		
		LocationManager loctionManager = 
		        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Providers are tried in this order; the first non-null last-known fix is returned as
		// {latitude, longitude}, and null is returned if none has one.
		String[] providers = new String[]{LocationManager.GPS_PROVIDER, 
									      LocationManager.NETWORK_PROVIDER, 
									      LocationManager.PASSIVE_PROVIDER };
		
		for(String provider : providers)
		{
			Location location = loctionManager.getLastKnownLocation(provider);
			if(location != null)
			{
				double lat = location.getLatitude();
		        double lng = location.getLongitude();

		        loc = new double[]{lat, lng};
		        
		        break;
			}
		}
		
		return loc;
	}
	
	public long getMemory(Context context)
	{
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);  
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
		// availMem is the system's free memory in bytes, not this process's usage.
		am.getMemoryInfo(mi);  
		// mi.availMem; 当前系统的可用内存  
		
		return mi.availMem;
	}
	
	public String getSimNo(Context context)
	{
		TelephonyManager telephonyManager = 
				(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
        return telephonyManager.getSimSerialNumber();
	}
	
	public String getUserAgentLikeChrome(Context context, int appName, int appVersion)
	{
		// appName and appVersion are string resource ids; the result reads like "Name/1.0 (Linux;
		// Android <release>; <manufacturer> Build/<id>)".
		return String.format("%s/%s (Linux; Android %s; %s Build/%s)", 
				context.getResources().getString(appName), 
				context.getResources().getString(appVersion), 
				android.os.Build.VERSION.RELEASE, android.os.Build.MANUFACTURER, android.os.Build.ID);
	}
	
	public String getUserAgent()
	{
		// Produces "<release>;<manufacturer> <build id>" without any app name.
		return android.os.Build.VERSION.RELEASE + ";" + android.os.Build.MANUFACTURER + " " + android.os.Build.ID;
	}
	
	public String getCountryIso(Context context)
	{
		TelephonyManager tm = (TelephonyManager) 
				context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String iso = "";
		
		if(tm != null)
			iso = tm.getSimCountryIso();
		
		// When the SIM gives no country, the locale's country is used; the SIM value is usually
		// lower case ("cn") and the locale value upper case ("CN").
		if(iso.equals(""))
			iso = context.getResources().getConfiguration().locale.getCountry();
		
		return iso.trim();
	}
	
	public String getMeta(String key, Context context) 
	{
        ApplicationInfo localApplicationInfo;
		try {
			// Reads the meta-data entries declared for this app; Bundle.getString returns null for
			// a missing key or a non-string value.
			localApplicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return localApplicationInfo.metaData.getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return null;
    }

	public void setMeta(String key, String value, Context context) 
	{
        ApplicationInfo localApplicationInfo;
		try {
			localApplicationInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			localApplicationInfo.metaData.putString(key, value);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	public void visibleActionBarUpIcon(Activity activity, boolean visible)
	{
		activity.getActionBar().setDisplayHomeAsUpEnabled(visible);
	}
	
	public View customActionBar(final Activity activity, 
								final int layoutId)
	{
		// The throwaway LinearLayout parent lets the root's layout params resolve, and
		// attachToRoot false keeps the view unattached.
		View titleView = LayoutInflater.from(activity).inflate(layoutId, new LinearLayout(activity), false);
	    
		// Without an action bar the setup is skipped, but the inflated view is still returned.
		if(activity != null && activity.getActionBar() != null){
	        // Home, up and title are hidden and custom display is enabled before the view is set,
	        // so only titleView shows in the bar.
	        activity.getActionBar().setDisplayHomeAsUpEnabled(false);  
		    activity.getActionBar().setHomeButtonEnabled(false);  
		    activity.getActionBar().setDisplayShowHomeEnabled(false);  
		    activity.getActionBar().setDisplayShowTitleEnabled(false);  
		    activity.getActionBar().setDisplayShowCustomEnabled(true);  
		    activity.getActionBar().setCustomView(titleView); 
	    }
		
		return titleView;
	}
	
	public void hideInputMethodWhenPressEnter(final Context context, final View view)
	{
		OnKeyListener onKey = new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only an Enter key-down is consumed; the Enter key-up and all other keys return
				// false and pass on.
				boolean handled = false;
				switch(keyCode){
				case KeyEvent.KEYCODE_ENTER:
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						visibleInputMethod(context, view, false);
						handled = true;
					}
					break;
				}
				return handled;
			}
		};
		
		// This replaces any OnKeyListener already set on the view.
		view.setOnKeyListener(onKey);
	}
}
