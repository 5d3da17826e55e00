/*
 * One user profile entry from a login reply, with every value kept as a string. Two helpers read
 * sex and compare it case-sensitively with "female" and "male": one picks a drawable resource, the
 * other a numeric code. Any other value, including null, gives -1 from both.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;
import com.renrerix.suger.R;

import java.io.Serializable;

public class _LoginItemDataSource extends BaseEntity implements Serializable {
	@Json(name = "nickName")
	public String nickName;

	@Json(name = "phoneOs")
	public String phoneOs;

	@Json(name = "loginIp")
	public String loginIp;

	@Json(name = "headImage")
	public String headImage;

	@Json(name = "createDate")
	public String createDate;

	@Json(name = "registerDate")
	public String registerDate;

	@Json(name = "modifyDate")
	public String modifyDate;

	@Json(name = "imei")
	public String imei;

	@Json(name = "isRegister")
	public String isRegister;

	@Json(name = "userName")
	public String userName;

	@Json(name = "userId")
	public String userId;

	@Json(name = "channel")
	public String channel;

	@Json(name = "sex")
	public String sex;

	@Json(name = "status")
	public String status;

	@Json(name = "age")
	public String age;

	@Json(name = "versionNo")
	public String versionNo;

	/**
	 * "female" gives ic_girl and "male" gives ic_boy. The -1 fallback is not a valid resource id,
	 * so check for it before loading an image.
	 */
	public int getSexIcon() {
		if (sex != null) {
			if (sex.equals("female"))
				return R.drawable.ic_girl;
			else if (sex.equals("male"))
				return R.drawable.ic_boy;
		}
		return -1;
	}

	/**
	 * "female" gives 1 and "male" gives 0, the reverse of the icon order above.
	 */
	public int getSexType() {
		if (sex != null) {
			if (sex.equals("female"))
				return 1;
			else if (sex.equals("male"))
				return 0;
		}
		return -1;
	}
}
