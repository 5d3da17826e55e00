/*
 * Per-loader settings: pool size, disk cache size and target display metrics, which the byte
 * constructor takes from the app's screen.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.util.DisplayMetrics;

import com.renrerix.suger.MarryApplication;

public final class ImageLoaderConfig {
	public int poolSize = 6;
	public long diskCacheSize = 1024 * 256;  
	public DisplayMetrics metrics = null;

	public ImageLoaderConfig(){
		
	}
	
	public ImageLoaderConfig(byte b){
		this.metrics = MarryApplication.appContext.getResources().getDisplayMetrics();
	}
	
}
