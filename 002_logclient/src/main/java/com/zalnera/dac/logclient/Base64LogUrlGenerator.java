/*
 * Builds log requests for one DataLogSource. The name=value pairs from the meta items and then the
 * items are joined into one query string, and encodeUrlParams turns that string into key-shifted
 * Base64 text. The result is either appended to the source's base URL (getLogUrl) or put into a
 * form body (getPostResult). Both paths fill the base URL through String.format when extra objects
 * are given.
 */
package com.zalnera.dac.logclient;

import dac3rdparty.org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

class Base64LogUrlGenerator extends LogUrlGenerator
{
	
	private Charset _charsetUtf8;

	public Base64LogUrlGenerator(DataLogSource logSource)
	{
		super(logSource);
		
		try
		{
			_charsetUtf8 = Charset.forName("UTF-8");
		}
		catch (IllegalCharsetNameException e)
		{
			assert(false);
		}
		catch (IllegalArgumentException e)
		{
			assert(false);
		}
	}
	
	/**
	 * The encoded text is appended directly after the base URL, so the base URL must already end
	 * where parameters begin. For meta {a=1} and items {b=2} the builder holds "a=1&b=2&", and the
	 * trailing '&' is dropped before encoding.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public String getLogUrl(Map.Entry<String, String>[] metaItems,  Map.Entry<String, String>[] items, Object... objects)
	{
		StringBuilder sb = new StringBuilder();
		
		if(metaItems != null){
			appendUrlParam(sb, metaItems);
		}
		if(items != null){
			appendUrlParam(sb, items);
		}
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		String baseUrl = this.getLogSource().getBaseUrl();
		
		// Objects are needed only for a base URL with format specifiers such as %s; without
		// objects the base URL is used as is.
		if (objects != null && objects.length > 0)
		{
			return  new StringBuilder(String.format(baseUrl, objects))
				.append(encodeUrlParams(sb.toString(), false))
				.toString();
		}
		
		return new StringBuilder(baseUrl)
			.append(encodeUrlParams(sb.toString(), false))
			.toString();
	}
	
	/**
	 * When compression is requested, gzip runs before the key shift, so the shift covers the
	 * compressed bytes; Base64 then turns the shifted bytes into text.
	 */
	protected String encodeUrlParams(String urlParams, boolean compress)
	{
		byte[] urlParamsBytes;
		
		try
		{
			urlParamsBytes = urlParams.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			assert(false);
			urlParamsBytes = urlParams.getBytes();
		}
		
		// GZIP
		if (compress)
		{
			try
			{
				urlParamsBytes = gzip(urlParamsBytes);
			} 
			catch (IOException e)
			{
				assert(false);
			}
		}
		
		byte[] keyBytes = this.getLogSource().getKeyBytes();
		int keyLength = keyBytes.length;
		
		// Shift each byte by the repeating key.
		for(int i = 0; i < urlParamsBytes.length; i++)
		{
			// Java byte addition wraps modulo 256, so 0x7F plus a key byte of 0x01 stores -128;
			// undoing the shift means subtracting the same repeating key byte at each index.
			urlParamsBytes[i] += keyBytes[i % keyLength];
		}
		
		String result =  Base64.encodeBase64String(urlParamsBytes);
	
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public PostResult getPostResult(Map.Entry<String, String>[] metaItems,  Map.Entry<String, String>[] items, boolean compressed, Object... objects)
	{
		StringBuilder sb = new StringBuilder();
		
		if(metaItems != null){
			appendUrlParam(sb, metaItems);
		}
		if(items != null){
			appendUrlParam(sb, items);
		}
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		String baseUrl = this.getLogSource().getBaseUrl();
		StringBuilder postData = new StringBuilder();
		
		// The body carries the source's constant name as key, a c=gzip marker only when
		// compressed, and the encoded parameters as data.
		postData.append(
				new StringBuilder("key=").append(getLogSource().name()).toString());
		if(compressed){
			postData.append("&c=gzip").append(
				new StringBuilder("&data=").append(this.encodeUrlParams(sb.toString(), true)).toString());
		}else{
			postData.append(
					new StringBuilder("&data=").append(this.encodeUrlParams(sb.toString(), false)).toString());	
		}

		// The parameters travel in the body, so a trailing '?' is cut from the base URL before any
		// formatting.
		if (baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) == '?')
		{
			baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
		}
		
		if (objects != null && objects.length > 0)
		{
			return new PostResult(String.format(baseUrl, objects), postData.toString());
		}
		else 
		{
			return new PostResult(baseUrl, postData.toString());
		}
	}

}
