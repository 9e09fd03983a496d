/*
 * Loads remote pictures into ImageViews through Picasso, and stores the last login account
 * encrypted in preferences. Avatar calls choose a placeholder by gender, then use the sized
 * loader, which center-crops and makes the picture circular. An empty URL skips the network and
 * shows the placeholder directly. saveAccountInfo writes both values encrypted under two fixed
 * keys, getAccountInfo reads and decrypts them, and hasValidAccount checks the result.
 */
package network.user.util;

import android.pattern.BaseApplication;
import android.pattern.util.Encryption;
import android.pattern.util.PixelUtil;
import android.pattern.util.Preferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import network.user.R;

public class NetworkUtils {

    /**
     * This is evaluated once, when the class loads, by converting 50 dp to pixels.
     */
    private static final int DEFAULT_PICTURE_SIZE = PixelUtil.dp2px(50);

    /**
     * 显示头像，使用默认的头像尺寸{@link #DEFAULT_PICTURE_SIZE}
     */
    public static void displayAvatar(String avatarurl, int gender, ImageView ivAvatar) {
        displayAvatar(avatarurl, gender, ivAvatar, DEFAULT_PICTURE_SIZE);
    }

    /**
     * 显示头像
     */
    public static void displayAvatar(String avatarurl, int gender, ImageView ivAvatar, int avatarSize) {
        // Gender 1 picks the male drawable; every other value, including 0 or any unknown code,
        // picks the female one.
        int defaultAvatarResId = gender == 1 ? R.drawable.male : R.drawable.female;
        displayPicture(avatarurl, defaultAvatarResId, ivAvatar, avatarSize);
    }

    /**
     * 显示图片，使用默认的图片尺寸
     *
     * @param avatarurl        图片地址
     * @param defaultIconResId 默认显示的图标的资源ID
     */
    public static void displayPicture(String avatarurl, int defaultIconResId, ImageView ivAvatar) {
        displayPicture(avatarurl, defaultIconResId, ivAvatar, DEFAULT_PICTURE_SIZE);
    }

    /**
     * 显示图片
     *
     * @param avatarurl        图片地址
     * @param defaultIconResId 默认显示的图标的资源ID
     * @param avatarSize       图片的绝对大小，即宽高相同，且为正方形
     */
    public static void displayPicture(String avatarurl, int defaultIconResId, ImageView ivAvatar, int avatarSize) {
        // A null or empty URL skips Picasso. Otherwise the image is resized to an avatarSize
        // square, center-cropped to fill it and made circular, with the placeholder shown while it
        // loads.
        if (!TextUtils.isEmpty(avatarurl)) {
            Picasso.with(BaseApplication.getInstance())
                    .load(avatarurl)
                    .placeholder(defaultIconResId)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(defaultIconResId);
        }
    }

    /**
     * Loads the image at its own size with no crop or circle, using the shared default image as
     * the placeholder and for empty URLs.
     */
    public static void displayPicture(String url, ImageView picView) {

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(BaseApplication.getInstance())
                    .load(url)
                    .placeholder(R.drawable.default_img)
                    .into(picView);
        } else {
            picView.setImageResource(R.drawable.default_img);
        }
    }

    /**
     * 存储用户帐号，同时加密
     */
    public static void saveAccountInfo(String user, String pwd) {
        // Each value is encrypted before it is written; getAccountInfo reads back the same two
        // keys.
        String userName = Encryption.encrypt(user);
        String password = Encryption.encrypt(pwd);
        Preferences.getInstance().putString("key_login_username", userName);
        Preferences.getInstance().putString("key_login_password", password);
    }

    /**
     * 判断是否有存储过的合法账号
     *
     * @return true：有存储过帐号信息，false：没有存储过帐号信息
     */
    public static boolean hasValidAccount() {
        ArrayList<String> accountInfoList = getAccountInfo();
        // Index 0 is the user name and index 1 the password, in the order getAccountInfo adds
        // them. That list always has exactly two elements.
        String userName = accountInfoList.get(0);
        String password = accountInfoList.get(1);
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
    }

    /**
     * 获取上次登录的用户帐号信息，返回解密结果
     *
     * @return 上次登录存储过的帐号信息
     */
    public static ArrayList<String> getAccountInfo() {
        ArrayList<String> accountInfo = new ArrayList<>();
        String userName = Preferences.getInstance().getString("key_login_username", "");
        String password = Preferences.getInstance().getString("key_login_password", "");
        // Empty stored values skip decryption, so a missing account yields two empty strings.
        if (!TextUtils.isEmpty(userName)) {
            userName = Encryption.decrypt(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            password = Encryption.decrypt(password);
        }
        accountInfo.add(userName);
        accountInfo.add(password);
        return accountInfo;
    }
}
