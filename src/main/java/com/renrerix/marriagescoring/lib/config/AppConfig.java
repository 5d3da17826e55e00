/*
 * Server root prepended to request paths and to share links.
 */
package com.renrerix.marriagescoring.lib.config;

public final class AppConfig {
	public static String baseUrl = "http://127.0.0.1:18080";
}
