/*
 * Builds and shows a one-key share panel for a link. It appends the application key to the URL as
 * a query parameter and fills the title, text, image, comment and site fields, then can hide two
 * platforms before showing the panel. The image must be a local path, so a remote logo URL is
 * replaced by a bundled logo; getShareLogo writes that logo to storage once and keeps its path in
 * preferences.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.pattern.BaseActivity;
import android.pattern.BaseApplication;
import android.pattern.util.BitmapUtil;
import android.pattern.util.LogUtil;
import android.pattern.util.PhotoUtils;
import android.pattern.util.Preferences;
import android.text.TextUtils;

import cn.share.R;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareUtils {

    /**
     * Delegates to the full overload with no platforms hidden.
     */
    public static void showShare(BaseActivity activity, String url, String title, String content, String logoUrl) {
        showShare(activity, url, title, content, logoUrl, false);
    }

    public static void showShare(BaseActivity activity, String url, String title, String content, String logoUrl, boolean onlyShareWeChatPlatform) {
        // With no activity or an empty url, the method returns without initialising the SDK or
        // showing anything.
        if (activity == null || TextUtils.isEmpty(url)) return;
        if (!TextUtils.isEmpty(BaseApplication.getInstance().APP_KEY)) {
            url += (url.contains("?") ? "&" : "?") + "app_key=" + BaseApplication.getInstance().APP_KEY;
        }
        LogUtil.d("devlogs linkUrl:" + url);

        // The SDK is initialised with this activity before the OnekeyShare is built and shown.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);

        oks.setTitleUrl(url);

        oks.setText(content);

        // Remote images are replaced by the bundled share logo
        if (logoUrl != null && (logoUrl.contains("http://") || logoUrl.contains("https://"))) {
            oks.setImagePath(getShareLogo(activity));

        } else {
            // Any other value, including null, is passed through unchanged as the local image
            // path.
            oks.setImagePath(logoUrl);
        }

        oks.setUrl(url);

        oks.setComment(content);
        oks.setSite(activity.getString(R.string.app_name));
        oks.setSiteUrl(url);

        // 去除平台
        if (onlyShareWeChatPlatform) {
            // Only when the flag is set are Sina Weibo and QQ hidden from the panel.
            oks.addHiddenPlatform(SinaWeibo.NAME);
            oks.addHiddenPlatform(QQ.NAME);
        }

        oks.show(activity);
    }

    /**
     * Returns the path stored under "ic_launcher". When that is empty, it decodes
     * R.drawable.icon_share, saves it with PhotoUtils and stores the returned path, so later calls
     * skip the decode and the write.
     */
    public static String getShareLogo(Activity activity) {
        String logoPath = Preferences.getInstance().getString("ic_launcher");
        if (TextUtils.isEmpty(logoPath)) {
            Bitmap bitmap = BitmapUtil.getBitmapFromResources(activity.getResources(), R.drawable.icon_share);
            logoPath = PhotoUtils.savePhotoToSDCard(bitmap);
            LogUtil.d("devlogs icLauncherPath:" + logoPath);
            Preferences.getInstance().putString("ic_launcher", logoPath);
        }
        return logoPath;
    }
}
