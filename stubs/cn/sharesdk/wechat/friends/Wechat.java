// Stand-in for ShareSDK 2.x's Wechat platform (cn.sharesdk.wechat.friends.Wechat): its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
