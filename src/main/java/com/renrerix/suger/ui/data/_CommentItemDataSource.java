/*
 * One comment entry, optionally pointing to an earlier comment through the to-fields. JSON keys
 * nickName and toNickName land in userName and toUserName. Only praise and isPraise change after
 * mapping, both through praiseUp.
 */
package com.renrerix.suger.ui.data;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _CommentItemDataSource extends BaseEntity {

	@Json(name = "commentId")
	public String commentId;

	@Json(name = "headImage")
	public String headImage;

	@Json(name = "nickName")
	public String userName;

	@Json(name = "newsId")
	public String newsId;

	@Json(name = "context")
	public String context;

	@Json(name = "toContext")
	public String toContext;

	@Json(name = "toCommentId")
	public String toCommentId;

	@Json(name = "step")
	public String step;

	@Json(name = "praise")
	public String praise;

	@Json(name = "isPraise")
	public String isPraise;

	@Json(name = "toNickName")
	public String toUserName;

	@Json(name = "modifyDate")
	public String modifyDate;

	@Json(name = "createDate")
	public String createDate;

	public boolean isPraise() {
		if (TextUtils.isEmpty(isPraise))
			return false;
		else
			return isPraise.equals("1");
	}

	/**
	 * Adds one to praise, or sets "1" when it is null or not a number, then sets isPraise to "1"
	 * so isPraise() returns true.
	 */
	public void praiseUp() {
		try {
			int num = Integer.parseInt(praise);
			praise = (num + 1) + "";
		} catch (Exception e) {
			praise = "1";
		}
		isPraise = "1";
	}

}
