// Stand-in for the ShareSDK platform cn.sharesdk.wechat.moments.WechatMoments: only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
