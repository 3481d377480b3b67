// Stand-in for ShareSDK 2.x's SinaWeibo platform (cn.sharesdk.sina.weibo.SinaWeibo): its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
