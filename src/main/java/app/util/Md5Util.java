/*
 * Hashes text with MD5 and returns the digest as 32 lowercase hex characters, also logging it at
 * debug level.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Util
{

	public static String md5Encode(String text)
	{
		// getBytes without a charset uses the platform default encoding, so the same text could
		// hash differently under another default.
		String md5 = md5Hex(text.getBytes());
		Logger.debug(TextUtil.class, "MD5Encode md5：" + md5);
		return md5;
	}

	
	public static String md5Hex(byte[] bytes)
	{
		StringBuffer sb = new StringBuffer();
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] mdbytes = md.digest();
			for (int i = 0; i < mdbytes.length; i++)
			{
				// Masking with 0xFF makes the byte unsigned and the zero pad keeps two digits per
				// byte: byte -1 gives "ff" and byte 10 gives "0a".
				int val = mdbytes[i] & 0xFF;
				String hexString = Integer.toHexString(val);
				if (hexString.length() < 2)
				{
					hexString = "0" + hexString;
				}
				sb.append(hexString);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return sb.toString();
	}

}
