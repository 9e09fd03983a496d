package cn.sharesdk.sina.weibo;

/** Stand-in for ShareSDK's Weibo platform: only its name, used to hide it from the share list. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
