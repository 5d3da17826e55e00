/*
 * Holds one headImage string, the only field of this datasource.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.BaseEntity;
import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _HeadImageItemDataSource extends BaseEntity {
	@Json(name="headImage")
	public String headImage;
}
