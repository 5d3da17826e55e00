/*
 * Response wrapper whose datasource list is declared with _CommentItemDataSource as its element
 * class.
 */
package com.renrerix.suger.ui.data;

import com.renrerix.marriagescoring.lib.database.iterface.Json;

import java.util.ArrayList;

public class _CommentItem extends BaseHttpResponse {
	@Json(className = _CommentItemDataSource.class, name = "datasource")
	public ArrayList datasource;
}
