/*
 * Writes a bitmap as a quality-100 JPEG into the shared Pictures directory, named by the current
 * time in milliseconds. The file's absolute path goes into savedPath only on success. A null
 * bitmap, a failed compress or an exception returns false and leaves savedPath unchanged.
 */
package com.renrerix.marriagescoring.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaveHelper {

	public String savedPath;

	private Context context;

	public ImageSaveHelper(Context context) {
		this.context = context;
	}

	public boolean saveToAlbum(Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			if (!written) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		savedPath = file.getAbsolutePath();
		return true;
	}
}
