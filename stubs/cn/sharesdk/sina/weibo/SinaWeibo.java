// Stand-in for the ShareSDK platform cn.sharesdk.sina.weibo.SinaWeibo: only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
