package com.renrerix.marriagescoring.lib.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtil
{
	/**
	 * 判断文件在磁盘上是否存在
	 * @param path 文件路径
	 * @return true for the file path which given on parameter is an exists
	 */
	public static boolean exists(String path)
	{
		// A null path throws NullPointerException from the File constructor.
		return new File(path).exists();
	}

	/**
	 * 追加内容到文件
	 * @param content 需要追加的内容
	 * @param fileName 文件名（含路径）
	 * @return true for success and false for failure
	 */
	public static boolean appendToFile(String content, String fileName)
	{
		boolean isSuccess = true;
		if(StringUtil.isBlank(content) || StringUtil.isBlank(fileName))
			return false;
		try
		{
			// Append mode; the file is created if missing, but a missing parent directory fails
			// and returns false.
			FileWriter writer = new FileWriter(fileName,true);
			try
			{
				writer.write(content);
				writer.flush();
			}
			finally
			{
				writer.close();
			}
		}
		catch(Exception e)
		{
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 确保文件夹和文件存在
	 * @param dirFullName
	 * @return
	 */
	public static boolean ensureFileExists(final String dirFullName)
	{
		boolean isSuccess = true;
		if(StringUtil.isBlank(dirFullName))
		{
			isSuccess = false;
		}
		else
		{
			File dir = new File(dirFullName);
			if(!dir.exists())
			{
				// A separator that is not the last character splits dir and file, e.g.
				// "/a/b/c.txt" creates "/a/b" and then "c.txt"; a trailing separator creates only
				// directories.
				int lastSlash = dirFullName.lastIndexOf(File.separatorChar);
				String newDirFullName = dirFullName;
				String newFileFullName = null;

				if(lastSlash != (dirFullName.length() - 1) && lastSlash > 0)
				{
					newDirFullName = dirFullName.substring(0, lastSlash);
					newFileFullName = dirFullName;
				}

				// 先创建文件夹，再创建文件
				File newDir = new File(newDirFullName);
				// When a file is also created, its createNewFile result replaces this value.
				isSuccess = newDir.mkdirs();
				
				if(newFileFullName != null)
				{
					File newFile = new File(newFileFullName);
					try
					{
						isSuccess = newFile.createNewFile();
					}
					catch(IOException e)
					{
						isSuccess = false;
					}
				}
			}
		}
		return isSuccess;
	}
}
