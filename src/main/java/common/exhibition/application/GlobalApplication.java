/*
 * Abstract Application base. Its static block sets the HttpRequest globals when the class loads.
 * init(context) then sets up the image loader, records the screen size and creates the storage
 * folders. Subclasses supply the app type and RongCloud credentials.
 */
package common.exhibition.application;

import android.content.Context;
import android.pattern.BaseApplication;
import android.pattern.util.HttpRequest;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import common.exhibition.data.MDataAccess;
import common.exhibition.data.MGlobalConstants;
import common.exhibition.data.MGlobalStatic;

/**
 * Application
 * 
 * */
public abstract class GlobalApplication extends BaseApplication {
	
	public final static int APP_TYPE_ZHIHUI = 0;//智会
	public final static int APP_TYPE_JIEDAIBAO = 1;//接待宝
	public final static int APP_TYPE_ZHUCEBAO = 2;//注册宝
	public final static int APP_TYPE_ZHUCEBAO_SIMPLE = 3;//注册宝SIMPLE
	
	
	/**
	 * Used as HttpRequest.BASE_URL unless the system property "exhibition.server" is set, since
	 * System.getProperty returns this default only when that property is absent.
	 */
	public static final String JSON_BASE_URL = "http://www.expo-service.example/mobile/JsonInterface.aspx";

	
	
	static{
		//JSON请求的地址
		HttpRequest.BASE_URL = System.getProperty("exhibition.server", JSON_BASE_URL);
		//JSON请求时是否初始化Language为en
		HttpRequest.sNeedInitEnglish = false;
		//JSON请求时是否需要AuthToken
		HttpRequest.sNeedAuthToken = false;
	}
	
	
	/**
	 * @return App的类型 
	 * */
	public abstract int getAppType();
	
	/**
	 * Starts with the same string as UserAPI.CATEGORY_ZHUCEBAO.
	 */
	public static String sCategory = "android.intent.category.ZHUCEBAO";
	
	/**
	 * @return 融云的AppKey
	 * */
	public abstract String getRongCloudAppKey();
	
	/**
	 * @return 融云的AppSecret
	 * */
	public abstract String getRongCloudAppSecret();
	
	/**
	 * @return 用户Personid
	 * */
	public String getPersonId(){
		// This MDataAccess is the common.exhibition.data class, not the com.jalvonex one that
		// UserAPI imports.
		return MDataAccess.getValueByKey("PersonID");
	}
	
	public boolean sIsRongYunConnected = false;

	
	
	@Override
	public void onCreate() {
		// Only calls super, so a subclass has to call init itself for the image loader, screen
		// size and folders to be set up.
		super.onCreate();
	}

	protected void init(Context context) {
		//初始化ImageLoader
		initImageLoader();
		
		//初始化屏幕宽高
		setScreenWidthAndHeight(context);

		initFile();
	}

	private void initFile() {
		// The folder suffix is the EXPOID constant, so each expo gets its own set of storage
		// directories.
		MLibConfig.setFolderName(MGlobalConstants.MAppInfo.EXPOID);
	}

	
	/**
	 * 保存屏幕宽高
	 * */
	private void setScreenWidthAndHeight(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Values are in pixels, taken from the resources' display metrics.
		MGlobalStatic.sScreenWidth = dm.widthPixels;
		MGlobalStatic.sScreenHeight= dm.heightPixels;
	}
	
	/**
	 * 获取Application
	 * */
	public static BaseApplication getInstance() {
		// Returns mInstance, which is inherited from BaseApplication.
		return mInstance;
	}
	
	/**
	 * 初始化ImageLoader
	 * */
    private void initImageLoader() {
        // Builds a default configuration from the application context. ImageLoader must be
        // initialised like this before its first use.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).build();
        ImageLoader.getInstance().init(imageLoaderConfig);
    }
	
}
