/*
 * Response wrapper whose datasource is a single _CoaxItemDataSource object, not a list.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _ContentItem extends BaseHttpResponse {
	@Json(name = "datasource")
	public _CoaxItemDataSource datasource;
}
