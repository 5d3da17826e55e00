/*
 * One entry with title, content and two status strings, and a single check derived from shareNum.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.io.Serializable;

public class _MiracleItemDataSource extends BaseEntity implements Serializable {
	@Json(name = "miracleId")
	public String miracleId;

	@Json(name = "title")
	public String title;

	@Json(name = "content")
	public String content;

	@Json(name = "readStatus")
	public String readStatus;

	@Json(name = "shareNum")
	public String shareNum;

	/**
	 * Read state comes from shareNum, not readStatus: true only when it parses to a positive int,
	 * e.g. "3". "0", null or text give false.
	 */
	public boolean isReaded() {
		try {
			if (Integer.parseInt(shareNum) > 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}
}
