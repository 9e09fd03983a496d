/*
 * Collects the relative REST paths the app calls, as string constants on a subclass of
 * NetworkConfig. Each path starts with "/v1" and carries no scheme or host, so a caller has to
 * join it to a base address before sending a request. Entries pair a resource path, such as a
 * merchant, sheet, product or friend, with its "/listing" path for paged or list results. Actions
 * on a resource get their own sub-path, such as reply, accept, decline or invitor, rather than a
 * parameter. The class adds no methods, so the only behaviour it brings is whatever it inherits
 * from NetworkConfig.
 */
package cn.calbetor.base.util;

import android.pattern.util.NetworkConfig;

public class HttpConfig extends NetworkConfig {

	/**
	 * The city listing and the access-point paths share the "/v1" prefix, and the map data hangs
	 * under the ap resource.
	 */
	public static final String API_CITY_LISTING = "/v1/city/listing";
	public static final String API_AP = "/v1/ap";
	public static final String API_AP_LISTING = "/v1/ap/listing";
	public static final String API_MAP = "/v1/ap/map";
	
	public static final String API_BRAND_LISTING = "/v1/brand/listing";
	public static final String API_CARMOD_LISTING = "/v1/carmod/listing";
	
	public static final String API_MERCHANT = "/v1/merchant";
	public static final String API_MERCHANT_LISTING = "/v1/merchant/listing";
	/**
	 * The recommended-merchant listing uses its own "/v1/rcmd" root, not a sub-path of
	 * "/v1/merchant".
	 */
	public static final String API_RCMD_MERCHANT_LISTING = "/v1/rcmd/merchant/listing";
	public static final String API_MERCHANT_SECOND_LISTING = "/v1/merchant/second/listing";
	public static final String API_USER_MERCHANT = "/v1/user/merchant";
	
	public static final String API_SECOND = "/v1/second";
	
	public static final String API_SHEET = "/v1/sheet";
	public static final String API_SHEET_LISTING = "/v1/sheet/listing";
	/**
	 * The capital T is sent as written, so changing its case changes the requested path on a
	 * case-sensitive server.
	 */
	public static final String API_TRANSVERSE_LISTING = "/v1/Transverse/listing";
	
	public static final String API_PRODUCT = "/v1/product";
	public static final String API_PRODUCT_LISTING = "/v1/product/listing";
	public static final String API_MERCHANT_PRODUCT_LISTING = "/v1/merchant/product/listing";
	
	public static final String API_ACCESSORY_LISTING = "/v1/accessory/listing";
	
	/**
	 * Sheet-related sub-resources (merchants, replies, parts) all sit under "/v1/sheet", while a
	 * user's own sheets and replies sit under "/v1/user".
	 */
	public static final String API_SHEET_MERCHANTS = "/v1/sheet/merchants";
	public static final String API_SHEET_REPLY_LISTING = "/v1/sheet/reply/listing";
	public static final String API_SHEET_REPLY = "/v1/sheet/reply";
	public static final String API_USER_SHEETS = "/v1/user/sheets";
	
	public static final String API_FAVORITE = "/v1/fav";
	public static final String API_FAVORITE_LISTING = "/v1/fav/listing";   
	public static final String API_STAFF = "/v1/staff"; 
	public static final String API_STAFF_LISTING = "/v1/staff/listing";
	public static final String API_COMMENT_LISTING = "/v1/comment/listing";
	public static final String API_COMMENT = "/v1/comment";
	public static final String API_SETTINGS_CONFIG = "/v1/settings/config";
	
	public static final String API_SEARCH_MERCHANT = "/v1/search/merchant";
	public static final String API_SEARCH_PRODUCT = "/v1/search/product";
	
	/**
	 * Friend actions (ship, invitor, accept, decline) are separate paths under "/v1/friend", so
	 * each action needs its own constant.
	 */
	public static final String API_FRIEND = "/v1/friend"; 
	public static final String API_FRIEND_LISTING = "/v1/friend/listing";
	public static final String API_SHEET_PART = "/v1/sheet/part";
	
	/**
	 * The group path sits under a "rong" segment, alongside the RongIM chat calls made elsewhere.
	 */
	public static final String API_RONG_GROUP = "/v1/rong/group";
	public static final String API_FRIEND_SHIP = "/v1/friend/ship";
	
	public static final String API_FRIEND_INVITOR = "/v1/friend/invitor";
	
	public static final String API_ACCEPT_FRIEND = "/v1/friend/accept";
	public static final String API_DECLINE_FRIEND = "/v1/friend/decline";
	
	public static final String API_USER_REPLYS = "/v1/user/replys";
	
}
