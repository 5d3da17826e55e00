/*
 * Downloads images over HTTP into the app cache directory, decodes cached files scaled down to the
 * screen, and crops bitmaps into rounded squares. downloadBitmap writes the response body through
 * writeStreamToFile under cacheDir, and loadBitmap later reads the same cacheDir-relative name,
 * first measuring the image and then decoding it through fitDP, with a plain decode as fallback.
 */
package com.renrerix.marriagescoring.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoaderConfig;
import com.renrerix.suger.MarryApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class BitmapUtil
{
	/**
	 * Ends with a separator, so callers pass bare file names; writeStreamToFile and loadBitmap
	 * both prepend it.
	 */
	public static final String cacheDir = MarryApplication.getCachePath() + File.separator;
	
	/**
	 * 将图片裁成方形后转成圆角图片
	 * @param source 输入bitmap
	 * @param roundPx 圆角半径
	 * @return
	 */
	public static Bitmap roundBitmap(Bitmap source, float roundPx) 
    {
		// Non-square input is cut from the top-left corner to its shorter side: 200x300 becomes
		// the top 200x200 part.
		if(source.getWidth() != source.getHeight())
		{
			int w = Math.min(source.getWidth(), source.getHeight());
			source = Bitmap.createBitmap(source, 0, 0, w, w);
		}
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
 
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);
 
        paint.setAntiAlias(true);
        // Clears to fully transparent so the corners outside the rounded rectangle stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
 
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // SRC_IN keeps source pixels only where the rounded rectangle was painted, giving the
        // source that shape; the grey fill colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
 
        return output;
    }
	
	/**
	 * 根据缓存目录下的文件获取bitmap并将其压缩
	 * @param config
	 * @param file 缓存目录下的文件名
	 * @return
	 */
	public static Bitmap loadBitmap(ImageLoaderConfig config, String file)
	{
		Bitmap bitmap = null;
		String path = cacheDir + file;
		// A missing file returns null without any decode attempt.
		if(FileUtil.exists(path))
		{
			Bitmap scaledBitmap = null;
			if (path != null)
			{
				try
				{
					DisplayMetrics metrics = config.metrics;  
	
					BitmapFactory.Options originalOpts = new BitmapFactory.Options();
					originalOpts.inScaled = false;
					// Bounds-only decode: fills outWidth and outHeight without allocating pixels,
					// so the size is known cheaply.
					originalOpts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, originalOpts); 
					
					int needWidth = metrics.widthPixels;
					int needHeight = metrics.heightPixels;
					int originalWidth = originalOpts.outWidth, originalHeight = originalOpts.outHeight;  
					scaledBitmap = BitmapUtil.fitDP(needWidth, needHeight, originalWidth, originalHeight, path, metrics);
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			//如果压缩解码出来的bitmap为空，则直接解码原文件
			if(scaledBitmap == null)
			{
				// Reached when fitDP returned null or failed with an IOException; retries a
				// full-size decode of the same cached path, which may itself return null.
				if(!TextUtils.isEmpty(file))
				{
					String fallbackPath = cacheDir + file;
					if(FileUtil.exists(fallbackPath))//判断文件是否存在
					{
						bitmap = BitmapFactory.decodeFile(fallbackPath);
					}
				}
			}
			else
			{
				bitmap = scaledBitmap;
			}
		}

		return bitmap;
	}
	
	/**
	 * 适当对图片进行压缩，设置options
	 * @param reqWidth
	 * @param reqHeight
	 * @param width
	 * @param height
	 * @param pathname
	 * @param metrics 
	 * @return
	 */
	private static Bitmap fitDP(int reqWidth, int reqHeight, int width,int height, String pathname, DisplayMetrics metrics) throws IOException
	{
        Bitmap result = null;
        if (pathname != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 按宽高中压缩比较大的一边计算缩放率，不放大
            float scale = Math.min(reqWidth * 1.0f / width, reqHeight * 1.0f / height);
            // Caps the factor at 1 so small images are never enlarged. Example: a 1080x1920 screen
            // and a 2160x3000 image give min(0.5, 0.64) = 0.5.
            scale= Math.min(1.0f, scale);
            opts.inTargetDensity = metrics.densityDpi;
            // Decoding from a density of densityDpi/scale to densityDpi shrinks by scale: at 480
            // dpi and scale 0.5, inDensity is 960 and the bitmap comes out 1080x1500.
            opts.inDensity = (int) (metrics.densityDpi / scale);
            // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha channel.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inScaled = true;
            result = BitmapFactory.decodeFile(pathname, opts);
        }
        return result;
    }
	
	/**
	 * 从服务器上下载图片并将其保存到缓存目录
	 * @param requestUrl
	 * @param localPath
	 * @param context
	 */
	public static void downloadBitmap(String requestUrl, String localPath, Context context)
	{
		InputStream inputStream = null;
		// An empty URL returns at once without touching the network.
		if (TextUtils.isEmpty(requestUrl)) return;
        LogUtil.verbose("BitmapUtil", "download bitmap url: " + requestUrl);
        /* 建立HTTP联机 */
        BasicHttpParams httpParams = new BasicHttpParams();
        
        /* 设置连接超时与Socket超时 */
        HttpConnectionParams.setConnectionTimeout(httpParams, 40000);//超过40s未成功链接，超时
        // Limits waits to 40 s for connecting and 35 s between reads; redirects are followed.
        HttpConnectionParams.setSoTimeout(httpParams, 35000);
        /* 设置连接缓存的大小 */
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        
        // Removes these proxy system properties for the whole process, not just for this request.
        System.getProperties().remove("proxySet");
        System.getProperties().remove("http.proxyHost");
        System.getProperties().remove("http.proxyPort");
        if(!NetworkUtil.isWifiConnected(context))
        {
            String host = null;
            if(!TextUtils.isEmpty(host))
            {
                HttpHost proxy = new HttpHost(host,80);
                httpClient.getParams().setParameter("http.route.default-proxy", proxy);
            }
        }
        
        try
		{
			HttpGet httpRequest = new HttpGet(requestUrl);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			HttpEntity httpEntity = httpResponse.getEntity();
			// With no entity, or an error status, no file is written; failures are only logged, so
			// callers cannot tell success from failure.
			if (httpEntity != null && httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				// Only a 200 response with a body is copied to disk; writeStreamToFile resolves
				// localPath against cacheDir.
				inputStream = httpEntity.getContent();
				writeStreamToFile(localPath, inputStream);
			}
		} 
        catch (Exception e)
		{
			LogUtil.logError("BitmapUtil", "download Bitmap Error! url = " + requestUrl);
		} 
        finally 
        {
			// Shutting down the connection manager releases this call's connections; a fresh
			// client is built on every call.
			httpClient.getConnectionManager().shutdown();
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
				}
			}

		}
	}
	
	/**
	 * 将流写入文件的形式
	 * @param fileName
	 * @param inputStream
	 * @return
	 */
	private static File writeStreamToFile(String fileName, InputStream inputStream)
	{
		// cacheDir ends with a separator, so ensureFileExists only creates the directory, never a
		// file.
		FileUtil.ensureFileExists(cacheDir);
		fileName = cacheDir+ fileName;
		File imageFile = new File(fileName);
        OutputStream outputStream = null;
        try {
              outputStream = new FileOutputStream(imageFile);
              byte[] buffer = new byte[4096];
              int len = 0;
              // Copies in 4 KB blocks until read returns -1 at end of stream.
              while ((len = inputStream.read(buffer)) != -1) 
              {
                  outputStream.write(buffer, 0, len);
              }
              outputStream.flush();
        } 
        catch (Exception e) 
        {
              e.printStackTrace();
              // A failed copy removes the partial file; the File is still returned, so callers
              // must check that it exists.
              imageFile.delete();
        } 
        finally 
        {
              try 
	            {
	                  outputStream.close();
	            } 
	            catch (IOException e) {
	                  e.printStackTrace();
	            }
        }
        return imageFile;
	}
}
