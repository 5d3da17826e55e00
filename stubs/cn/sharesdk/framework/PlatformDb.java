// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the authorized local account.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String userId;
	private final String userIcon;
	private final String userName;

	/**
	 * Unlike ShareSDK's saved account data, these values come only from this constructor.
	 */
	PlatformDb(String userId, String userIcon, String userName) {
		this.userId = userId;
		this.userIcon = userIcon;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}
}
