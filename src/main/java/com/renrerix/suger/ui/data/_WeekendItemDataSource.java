/*
 * One dated reading tally, with news and read counts kept as strings. A completion check compares
 * them, and getCount returns the read count as a number.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;
import com.renrerix.marriagescoring.lib.util.DateUtil;

public class _WeekendItemDataSource extends BaseEntity {
	@Json(name = "newsCount")
	public String newsCount;
	@Json(name = "pubTime")
	public String pubTime;
	@Json(name = "readCount")
	public String readCount;
	@Json(name = "userId")
	public String userId;

	/**
	 * When DateUtil reports pubTime as today, this is done only if readCount is exactly "12". On
	 * any other day, readCount must equal newsCount as strings. Any exception, such as a null
	 * readCount, returns false.
	 */
	public boolean isFinish() {
		try {
			boolean isToday = DateUtil.isToday(pubTime, "yyyy-MM-dd");
			if (isToday) {
				if (readCount.equals("12")) {
					return true;
				} else {
					return false;
				}
			} else {
				if (readCount.equals(newsCount)) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception e) {
		}
		return false;

	}

	/**
	 * Returns 0 when readCount is null or not a number.
	 */
	public int getCount() {
		try {
			return Integer.parseInt(readCount);
		} catch (Exception e) {
		}
		return 0;
	}
}
