// Stand-in for ShareSDK 2.x's WeChat message (cn.sharesdk.wechat.utils.WXMediaMessage).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
