/*
 * Application base class that every screen reaches through the static instance published in
 * init(). On start it sets up the shared image loader and registers a listener that turns received
 * online config JSON into mAuthentication, which isAuthenticated reads. Activities are tracked in
 * a set so finishAllActivities and a restarting switchLanguage can close them all. Token, user,
 * typeface, city and network hooks return empty or null defaults here, and getCurrentUser must be
 * supplied by each subclass.
 */
package android.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.pattern.bean.BaseUser;
import android.pattern.util.LogUtil;
import android.pattern.util.NetworkConfig;
import android.pattern.util.Preferences;
import android.pattern.util.Utility;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.OnlineConfigLog;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * Application基类</br>
 * 在子类继承onTerminate方法时，需要调用super.onTerminate()
 * 
 */
public abstract class BaseApplication extends MultiDexApplication {

	/**
	 * TAG
	 */
	public static String TAG = Utility.BASE_TAG;

	/**
	 * Preference key for the language index; switchLanguage writes the same literal
	 * "select_language" directly rather than this constant.
	 */
	public static final String PREFERENCE_SELECT_LANGUAGE = "select_language";

	/**
	 * 开发层次打印debug模式
	 */
	public boolean DEBUG = false;

	/**
	 * Assigned in init(), so getInstance() returns null until the application's onCreate has run.
	 */
	protected static BaseApplication mInstance = null;

	protected Intent mLoginIntent;

	/**
	 * Activities added through addActivity; being a HashSet, adding the same activity twice keeps
	 * one entry, and nulls are never stored.
	 */
	private final Set<Activity> mActivitySet = new HashSet<Activity>();

	public int mProgressColor = -1;

	/**
	 * 用户验证信息
	 */
	public Authentication mAuthentication;

	/**
	 * 是否自动初始化view
	 */
	public boolean mAutoInitViews;

	public String APP_KEY;

	public String APP_SECRET;

	public boolean mAutoShowHttpFailureMessage;

	/**
	 * Gson maps JSON keys onto these field names, so only keys spelled mIsAuthenticated and
	 * mAuthenticationContent fill them.
	 */
	public static class Authentication {
		public String mIsAuthenticated;
		public String mAuthenticationContent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	/**
	 * 返回登录用的Intent<br/>
	 * 若需实现其它方式时，请重写此方法
	 */
	public Intent getLoginIntent() {
		return mLoginIntent;
	}

	public static BaseApplication getInstance() {
		return mInstance;
	}

	/**
	 * 判断开发者是否已进入开发模式
	 * 
	 * @return false:生产模式<br/>
	 *         true:开发者模式<br/>
	 */
	public boolean isDevelopMode() {
		// Reads the flag that DebugActivity's switch writes; a never-set flag counts as false,
		// i.e. production mode.
		return Preferences.getInstance().getBoolean(
				"key_is_develop_mode", false);
	}

	/**
	 * Returns an empty token here; setAuthToken and clearAuthToken below do nothing, so a subclass
	 * that keeps a token must override all three.
	 */
	public String getAuthToken() {
		return "";
	}

	public void setAuthToken(String authToken) {

	}

	public void clearAuthToken() {

	}

	public String getAvatar() {
		return null;
	}

	public BaseUser getSaleUser() {
		return null;
	}

	public String getUserName() {
		return "";
	}

	public static void initImageLoader(Context context) {
		// Cache files go into an app-owned cache directory; the config uses 3 worker threads, a
		// weak-reference memory cache, one in-memory size per image, MD5-named disk files, and
		// LIFO so the most recently requested image loads first.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"AndroidPattern/Cache");
		LogUtil.d("BaseApplication#imageLoaderInit " + cacheDir.getPath());
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.threadPriority(3)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		// ImageLoader is a process-wide singleton, so this init must run before any screen
		// displays an image.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化各类数据信息
	 * 
	 */
	protected void init() {
		// The singleton is published first, then TAG is replaced by the package name before the
		// image loader and online config are set up.
		mInstance = this;
		TAG = getPackageName();
		initImageLoader(getApplicationContext());
		initOnlineConfig();
	}

	public void initOnlineConfig() {
		OnlineConfigAgent.getInstance().setDebugMode(true);
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		UmengOnlineConfigureListener configureListener = new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject json) {
				// The whole received object is mapped onto Authentication; if parsing throws,
				// mAuthentication keeps whatever value it had before.
				OnlineConfigLog.d("OnlineConfig", "json=" + json);
				try {
					mAuthentication = new Gson().fromJson(json.toString(),
							Authentication.class);
				} catch (Exception e) {

				}
			}
		};
		OnlineConfigAgent.getInstance().setOnlineConfigListener(
				configureListener);
	}

	public boolean isAuthenticated() {
		// Returns true when no config has arrived, when the flag is empty, or when it equals
		// "yes"; only a non-empty other value such as "no" yields false.
		return mAuthentication == null || TextUtils
				.isEmpty(mAuthentication.mIsAuthenticated) || TextUtils.equals(mAuthentication.mIsAuthenticated, "yes");
	}

	/**
	 * 更新网络信息
	 */
	public void updateNetworkConfig() {

	}

	/**
	 * 获取全局公用字体
	 */
	public synchronized Typeface getDefaultTypeface() {
		// Callers receive null unless a subclass overrides this to supply a shared typeface.
		return null;
	}

	/**
	 * 动态Activiiy
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		if (activity != null) {
			mActivitySet.add(activity);
		}
	}

	/**
	 * 动态Activiiy
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			mActivitySet.remove(activity);
		}
	}

	/**
	 * 切换语言
	 * 
	 * @param which
	 *            (跟随系统：0,中文：1，英文：2)
	 * @param restart
	 *            真-重新启动 否则只已设置为默认语言
	 */
	public void switchLanguage(int which, boolean restart,
			Class<?> mainTabActivity) {
		// The index is persisted before the locale changes: 0 follows the system, 1 is Chinese, 2
		// is English.
		Preferences.getInstance().putInt("select_language", which);

		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		switch (which) {
		case 0:
			// Resources.getSystem() gives the device-wide configuration, unaffected by any locale
			// this app set earlier.
			configuration.locale = Resources.getSystem().getConfiguration().locale;
			break;
		case 1:
			configuration.locale = Locale.CHINESE;
			break;
		case 2:
			configuration.locale = Locale.ENGLISH;
			break;
		default:
			// Any other index, for example 5, falls back to Locale.getDefault().
			configuration.locale = Locale.getDefault();
			break;
		}
		// Only this application's Resources are updated; screens already shown keep their text,
		// which is why restart finishes them and reopens mainTabActivity.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		if (restart) {
			finishAllActivities();
			Intent intent = new Intent(this, mainTabActivity);
			// NEW_TASK is needed because startActivity is called from the application context, not
			// an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void finishAllActivities() {
		for (Activity activity : mActivitySet) {
			if (activity != null) {
				activity.finish();
			}
		}
		// The set is cleared after the loop rather than inside it, since removing from a HashSet
		// while iterating it throws ConcurrentModificationException.
		mActivitySet.clear();
	}

	@Override
	public void onTerminate() {
		mActivitySet.clear();
		// The listener is removed so online config data no longer reaches this instance after
		// termination.
		OnlineConfigAgent.getInstance().removeOnlineConfigListener();
		super.onTerminate();
	}

	/**
	 * 处理GET/POST请求返回http失败提示信息
	 * 
	 * @param result
	 */
	public String getHttpFailureMessage(JSONObject result) {
		// Extracts the failure text from a GET/POST result JSON by delegating to
		// NetworkConfig.getMessage.
		return NetworkConfig.getMessage(result);
	}

	/**
	 * 获取当前城市
	 */
	public String getCurrentCity() {
		return "";
	}

	public abstract BaseUser getCurrentUser();
}
