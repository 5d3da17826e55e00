/*
 * One call for HttpClient: the method, a path relative to the base URL, and ordered parameters.
 */
package com.renrerix.marriagescoring.lib.http;

import java.util.ArrayList;

public class HttpRequest {
	public String name;
	public String method;
	public String url;

	final ArrayList<String[]> params = new ArrayList<String[]>();

	public void addParam(String key, String value) {
		params.add(new String[] { key, value });
	}
}
