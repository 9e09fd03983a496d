/*
 * Gathers static helpers used across screens. These read the signed-in user, build a path under
 * external storage, format a month range and show a one-wheel picker popup. They also save and
 * load chat groups as JSON in named Preferences stores, parse phone lists and keep daily
 * per-merchant counters. The chat and counter helpers read the static MainTabActivity.mProfile,
 * and the counters also read MainTabActivity.mNum, so both must be set before these calls. The
 * wheel helpers work as a pair: initWheelContent keeps the current index in the wheel's tag, and
 * showWheelWithProfile reads it on confirm.
 */
package cn.calbetor.base.util;

import android.os.Environment;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.Preferences;
import android.pattern.util.DateUtils;
import android.pattern.widget.ActionWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import cn.calbetor.base.CarCityApplication;
import cn.calbetor.base.R;
import cn.calbetor.base.activity.MainTabActivity;
import cn.calbetor.base.model.ChatGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.rong.imkit.RongIM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Utils {
	
	/**
	 * Only WHEEL_TYPE_GENDER and WHEEL_TYPE_AGE supply values in showWheelWithProfile; the other
	 * types leave the wheel's array null.
	 */
	public static final int WHEEL_TYPE_GENDER = 0;
	public static final int WHEEL_TYPE_AGE = 1;
	public static final int WHEEL_TYPE_INDUSTRY = 2;
	public static final int WHEEL_TYPE_PERIOD = 3;
	public static final int WHEEL_TYPE_XUELI = 4;
	public static final int WHEEL_TYPE_LEVEL = 5;
	
	public static final int COMMENT_TYPE_REAL = 0;
	public static final int COMMENT_TYPE_ANONYMOUS = 1;
	
	/**
	 * These groups reuse values: TYPE_REMODE and TYPE_ACCESSORY are both 4, TYPE_VEHICLE and
	 * TYPE_REPAIRE are both 2, so a value only has meaning inside its own group.
	 */
	public static final int TYPE_BRAND = 1;
	public static final int TYPE_VEHICLE = 2;
	public static final int TYPE_BEAUTY = 3;
	public static final int TYPE_REMODE = 4;
	public static final int TYPE_TRANSVERSE = 5;
	public static final int TYPE_SECOND_HAND = 6;
	
	public static final int TYPE_ACCESSORY = 4;
	public static final int TYPE_REPAIRE = 2;
	public static final int TYPE_SCRAP = 3;
	public static final int TYPE_SOGISTICS = 6;
	public static final int TYPE_SECOND = 5;
	
	public static final int TYPE_MERCHANT = 1;

	public static final String KEY_CHAT_GROUP = "key_chat_group";
	public static final String KEY_AUTO_SYNC = "key_auto_sync";
	/**
	 * Each prefix is joined with the current date text and the profile id to name a Preferences
	 * store, as in getNumCounts.
	 */
	public static final String CALL_COUNTS = "call_count_";
	public static final String VIEW_COUNTS = "view_count_";

	private static String[] mLevelArray;
	private static String[] mRoleArray;
	
	/**
	 * Returns 0 when no user is signed in, so 0 stands for "no user".
	 */
	public static long getUserId(){
		return (BaseApplication.getInstance().getCurrentUser() != null) ? BaseApplication.getInstance().getCurrentUser().id : 0 ;
	}
	
	public static String getPath(String path){
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/FriendAppraise");
		// canExecute is false for a directory that does not exist yet, so the first call creates
		// it; the result of mkdirs is not checked.
		if (!file.canExecute()) {
			file.mkdirs();
		}
		return new File(file, path).toString();
	}

	/**
	 * Both times are in seconds, scaled by 1000 to milliseconds; an endtime of -1 gives "<start
	 * yyyy-MM>-至今", meaning the range is still open.
	 */
	public static String getDateString(long begintime,long endtime){
		return DateUtils.getDateTimeByMillisecond(begintime * 1000, new SimpleDateFormat("yyyy-MM")) 
				+ "-" + (endtime == -1 ? "至今" : 
				DateUtils.getDateTimeByMillisecond(endtime * 1000, new SimpleDateFormat("yyyy-MM"))) ;
	}
	
	/**
	 * Picks the values, inflates a container holding one wheel and pops it up anchored on the
	 * popId view. The rotateId view turns 180 degrees on show and turns back on confirm, cancel or
	 * dismiss.
	 */
	public static void showWheelWithProfile(final BaseActivity mActivity,final int popId,final int rotateId ,
			final int wheelType, int visibleCount, final int selectedIndex ,final OnWheelInfoSaveCallback listener){
		String[] valueArray = null;
		switch (wheelType) {
		case WHEEL_TYPE_GENDER:
			valueArray = mActivity.getResources().getStringArray(R.array.gender_list);
			break;
		case WHEEL_TYPE_AGE:
			valueArray = mActivity.getResources().getStringArray(R.array.age_list);
			break;
		default:
			break;
		}
		// A final copy is needed so the click listener below can capture the chosen array.
		final String[] array = valueArray;

		View wheelContainer = mActivity.getLayoutInflater().inflate(R.layout.layout_wheel_container, null);
		final ViewGroup wheelRoot = (ViewGroup)(wheelContainer.findViewById(R.id.wheel_root));
        mActivity.getLayoutInflater().inflate(R.layout.layout_one_wheel, wheelRoot, true);	
        final AbstractWheel wheel = (AbstractWheel)wheelContainer.findViewById(R.id.wheel);
        Utils.initWheelContent(wheel, array, visibleCount, selectedIndex);
        final ActionWindow mActionWindow = new ActionWindow(mActivity.findViewById(popId),wheelContainer);
		mActionWindow.setAnimationStyle(R.style.Animations_FadeInAndOut);
		mActionWindow.popup();
										
		mActionWindow.mContentView.findViewById(R.id.wheel_confirm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActionWindow.dismiss();
				// The tag is an Integer set by initWheelContent and updated on every wheel change,
				// so it always holds the index now shown.
				int index = (Integer)wheel.getTag();
				// The array is null for wheel types other than gender and age, so the callback
				// must cope with that.
				listener.onWheelInfoSave(wheelType,index,array);
				View view = mActivity.findViewById(rotateId);
				if(view!=null){
					int ro = (int)view.getRotation();
					// Turns back only a view left turned: a rotation of 180 gives 180 % 360 != 0,
					// so it rotates by 180 to 360.
					if(ro%360!=0){
						view.animate().rotationBy(180).setDuration(300).start();;
					}
				}
			}
		});
		
		mActionWindow.mContentView.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mActionWindow!=null && mActionWindow.isShowing()){
					mActionWindow.dismiss();
					
					View view = mActivity.findViewById(rotateId);
					if(view!=null){
						int ro = (int)view.getRotation();
						if(ro%360!=0){
							view.animate().rotationBy(180).setDuration(300).start();;
						}
					}
				}
			}
		});	
		
		mActionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			View view = mActivity.findViewById(rotateId);
			if(view!=null){
				int ro = (int)view.getRotation();
				if(ro%360!=0){
					view.animate().rotationBy(180).setDuration(300).start();;
				}
			}					
			}
		});	
							
		View view = mActivity.findViewById(rotateId);
		if(view!=null){
			int ro = (int)view.getRotation();
			// Turns the view only when it is at rest, at 0 or 360, so showing the popup twice does
			// not over-rotate it.
			if(ro%360==0){
				view.animate().rotationBy(180).setDuration(300).start();;
			}
		}							
	}
	
	public static interface OnWheelInfoSaveCallback{
		public void onWheelInfoSave(int wheelType,int index,String[] array);
	}


    public static void initWheelContent(final AbstractWheel wheel,String[] values, int visibleCount, int selectedIndex) {
    	wheel.setVisibleItems(visibleCount);
    	// Storing the start index in the tag lets callers read the selection even if the user
    	// never moves the wheel.
    	wheel.setTag(selectedIndex);
    	ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(CarCityApplication.getInstance(), values);
    	adapter.setTextSize(18);
    	wheel.setViewAdapter(adapter);
    	wheel.setCurrentItem(selectedIndex);
    	wheel.addChangingListener(new OnWheelChangedListener() {      		
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,int newValue) {
				wheel.setTag(newValue);
				
			}
		});
	}
    
    /**
     * Puts the smaller id first so both users build the same key: for my id 3 and uid 7, both
     * sides get "3-7".
     */
    public static String getUids(long uid){
    	long mId = MainTabActivity.mProfile.id;
    	return mId>uid?(uid+"-"+mId):(mId+"-"+uid);
    }
    
    public static ChatGroup getChatGroup(String uids,long sheetid){
    	// Looks up the group saved by saveChatGroup in the store named by uids, keyed by sheet id;
    	// missing or empty JSON gives null.
    	String chatGroupJson = Preferences.getInstance(uids).getString(sheetid+"");
    	return !TextUtils.isEmpty(chatGroupJson)?new Gson().fromJson(chatGroupJson, ChatGroup.class):null;
    }
    
    public static ChatGroup getChatGroup(String groupId){
    	// Same record, found through the KEY_CHAT_GROUP store keyed by group id, so a group can be
    	// found without knowing its users or sheet.
    	String chatGroupJson = Preferences.getInstance(KEY_CHAT_GROUP).getString(groupId);
    	return !TextUtils.isEmpty(chatGroupJson)?new Gson().fromJson(chatGroupJson, ChatGroup.class):null;
    }
    
    /**
     * Opens the RongIM group chat first, then saves the group so later lookups by uids and sheet,
     * or by group id, find it.
     */
    public static void saveAndStartChatGroup(BaseActivity activity,ChatGroup chatGroup){
    	RongIM.getInstance().startGroupChat(activity, chatGroup.id+"", chatGroup.name);
    	saveChatGroup(chatGroup);
    }

    public static void saveChatGroup(ChatGroup chatGroup){
    	// The same JSON is written to two stores so each getChatGroup overload can find it.
    	Preferences.getInstance(chatGroup.uids).putString(chatGroup.sheetid+"", new Gson().toJson(chatGroup));
    	Preferences.getInstance(KEY_CHAT_GROUP).putString(chatGroup.id+"", new Gson().toJson(chatGroup));
    }
    
	public static ArrayList<String> getPhones(String phoneJson) {
		ArrayList<String> phones = new ArrayList<String>();
		try {
			// Expects a JSON array of strings, for example "[\"a\",\"b\"]" gives two entries.
			phones = new Gson().fromJson(phoneJson, new TypeToken<List<String>>() {}.getType());
		} catch (Exception e) {
			// Text that is not a JSON array, such as "abc", becomes a one-item list holding the
			// raw text.
			phones.add(phoneJson);
		}
		// Empty text parses to null, which gives an empty list.
		return phones != null ? phones : new ArrayList<String>();
	}
		
    public static int getNumCounts(String countType,long merchantid){
    	// The store name holds the current date text and the profile id, so it changes when that
    	// date text changes, and each merchant id is its own key.
    	return Preferences.getInstance(countType + DateUtils.getDateTimeByMillisecond(System.currentTimeMillis()) + MainTabActivity.mProfile.id).getInt(merchantid+"");
    } 
    
    public static void setNumCounts(String countType,long merchantid,int count){
    	Preferences.getInstance(countType + DateUtils.getDateTimeByMillisecond(System.currentTimeMillis()) + MainTabActivity.mProfile.id).putInt(merchantid+"", count);
    }
    
    /**
     * The limit is mNum.numcall, or numview for VIEW_COUNTS.
     */
    public static boolean upToMaxNumCount(String countType){
    	int count = MainTabActivity.mNum.numcall;
    	if(TextUtils.equals(countType, VIEW_COUNTS)){
    		count = MainTabActivity.mNum.numview;
    	}
    	// Counts distinct merchant keys stored today, not the summed counts: with a limit of 3 and
    	// three merchants stored, this returns true.
    	return Preferences.getInstance(countType + DateUtils.getDateTimeByMillisecond(System.currentTimeMillis()) + MainTabActivity.mProfile.id).getAll().size() >= count;
    }
    
}
