/*
 * Response wrapper whose datasource is a single _HeadImageItemDataSource object.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _HeadImageItem extends BaseHttpResponse {
	@Json(name = "datasource")
	public _HeadImageItemDataSource datasource;
}
