/*
 * Response wrapper whose datasource is a single _NextDetailItemDataSource object.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

public class _NextDetailItem extends BaseHttpResponse {

	@Json(name = "datasource")
	public _NextDetailItemDataSource datasource;

}
