/*
 * Holds the log source shared by generator subclasses and gives them helpers that build a query
 * string and gzip bytes. Each pair is written as name=value followed by '&', so callers must strip
 * the final '&' themselves.
 */
package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 日志URL生成器。
 * 
 */
abstract class LogUrlGenerator
{
	private final DataLogSource _logSource;
	
	public DataLogSource getLogSource()
	{
		return _logSource;
	}
	
	public LogUrlGenerator(DataLogSource logSource)
	{
		_logSource = logSource;
	}
	
	public abstract String getLogUrl(Map.Entry<String, String>[] metaItems,  Map.Entry<String, String>[] items, Object... objects);
	
	public abstract PostResult getPostResult(Map.Entry<String, String>[] metaItems,  Map.Entry<String, String>[] items, boolean compressed, Object... objects);
	
	/**
	 * 将参数添加到URL。
	 * 
	 * @param sb StringBuilder实例。
	 * @param items 项集合。
	 */
	protected void appendUrlParam(StringBuilder sb, Map.Entry<String, String>[] items)
	{
		assert(sb != null);
		assert(items != null);
		
		// Entries are appended in array order, so earlier entries come first in the query.
		for (Map.Entry<String, String> item : items)
		{
			appendUrlParam(sb, item.getKey(), item.getValue());
		}
	}

	/**
	 * 将参数添加到URL。
	 * 
	 * @param sb StringBuilder实例。
	 * @param name 参数名。
	 * @param value 参数值。
	 */
	protected void appendUrlParam(StringBuilder sb, String name, String value)
	{
		assert(sb != null);
		assert(name != null);
		assert(value != null);
		
		// 如果参数值包含特殊字符，则进行URL编码。
		if (needUrlEncode(value))
		{
			try
			{
				// Once a value contains one of these characters, the whole value is encoded: "50%"
				// becomes "50%25", and a space in that value becomes '+'. Values without %, & or =
				// keep spaces and non-ASCII characters unencoded.
				value = URLEncoder.encode(value, "UTF-8");
			} 
			catch (UnsupportedEncodingException e)
			{
				assert(false);
			}
		}
		
		// Names are written without encoding, so callers pass names that contain no &, = or %.
		sb.append(name).append('=').append(value).append('&');
	}
	
	/**
	 * 判断指定值是否需要进行URL编码。
	 * <br/>
	 * 如果值包含 '%', '=' 和 '&'，则返回 true。
	 * @param value 项值。
	 * @return true如果指定值需要进行URL编码（包含特殊字符），否则false。
	 */
	private static boolean needUrlEncode(String value)
	{
		return (value.indexOf('%') >= 0 || value.indexOf('&') >= 0 ||  value.indexOf('=') >=0);
	}
	
	/**
	 * 将字节数组进行GZIP编码。
	 * 
	 * @param data 原始字节数组。
	 * @return GZIP编码后的字节数组。
	 * @throws IOException 
	 */
	protected byte[] gzip(byte[] data) throws IOException
	{
		assert(data != null && data.length > 0);

		byte[] resultByte = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(baos);
		
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		int lengthBuf = 8192;
		byte[] bbuf = new byte[lengthBuf];
		int num = -1;
		
		// Input is copied through an 8192-byte buffer. finish() must run before toByteArray, or
		// the last compressed block and the gzip trailer would be missing from the result.
		while((num=bais.read(bbuf, 0, lengthBuf)) != -1){
			gzip.write(bbuf, 0, num);
		}
		gzip.finish();
		
		resultByte = baos.toByteArray();
		
		baos.close();
		gzip.close();
		bais.close();
		
		return resultByte;
	}
}
