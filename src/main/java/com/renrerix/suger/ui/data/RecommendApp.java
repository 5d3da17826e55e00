/*
 * Holds one package-private type string with a fixed default and nothing else.
 */
package com.renrerix.suger.ui.data;

public class RecommendApp {
	String type = "时政";
}
