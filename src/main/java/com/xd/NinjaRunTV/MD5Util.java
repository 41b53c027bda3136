/*
 * Computes the MD5 of a file's contents by streaming it through a MessageDigest in 1 KB reads,
 * then writes the 16-byte digest as 32 lowercase hex digits.
 */
package com.xd.NinjaRunTV;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util
{
	/**
	 * Returns the file's MD5 digest as lowercase hex text.
	 */
	public static String getFileMD5String(File file) throws IOException
	{
		MessageDigest digest;
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IOException(e);
		}
		InputStream in = new FileInputStream(file);
		try
		{
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1)
			{
				digest.update(buf, 0, len);
			}
		}
		finally
		{
			// Closing in finally releases the file handle even when a read throws.
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest())
		{
			// The mask turns each byte into 0 to 255, e.g. byte -16 becomes 240 and prints as f0.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
