package cn.sharesdk.tencent.qq;

/** Stand-in for ShareSDK's QQ platform: only its name, used to hide it from the share list. */
public class QQ {
    public static final String NAME = "QQ";
}
