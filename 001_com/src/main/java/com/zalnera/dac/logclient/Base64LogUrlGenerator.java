/*
 * Turns log parameters into an obscured Base64 payload: metaItems then items become one name=value
 * string, which is converted to UTF-8, optionally gzipped, shifted byte by byte by the source's
 * key and Base64-encoded. getLogUrl appends the payload to the source's base URL for a GET, while
 * getPostResult puts it into a form body instead. Both take the base URL and the key from the
 * DataLogSource held by the superclass.
 */
package com.zalnera.dac.logclient;

import dac3rdparty.org.apache.commons.codec.binary.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.Map;

/*
 *   1. 新增Base64数据源需要实现LogUrlGenerator接口. 
 *   2. Base64数据源取值规则：
 *   	2.1 URL拼接公共参数（meta_items）。
 *   	2.2 URL拼接业务参数（items）。
 *      2.3 将URL拼好的明文字符串按UTF-8转换为字节数据（如果是要gz压缩的，将数据先进行gz压缩）。
 *      2.4 拿到数据源的密钥字节数据，在明文字节数据之上按字节与密钥相加（密钥循环使用）。
 *      2.5 执行BASE64编码操作，并转换成BASE64编码字符串。
 *   */
class Base64LogUrlGenerator extends LogUrlGenerator {
	/*
	 * Construction
	 */
	public Base64LogUrlGenerator(DataLogSource logSource) {
		super(logSource);

		try {
			_charsetUtf8 = Charset.forName("UTF-8");
		} catch (IllegalCharsetNameException e) {
			assert false;
		} catch (IllegalArgumentException e) {
			assert false;
		}
	}

	/*
	 * LogUrlGenerator
	 */
	@Override
	public String getLogUrl(Map.Entry<String, String>[] metaItems,
			Map.Entry<String, String>[] items, Object... objects) {
		StringBuilder sb = new StringBuilder();
		if (metaItems != null) {
			appendUrlParam(sb, metaItems);
		}
		if (items != null) {
			appendUrlParam(sb, items);
		}
		// appendUrlParam ends every pair with '&', so "a=1&b=2&" is trimmed to "a=1&b=2". With no
		// items at all, the payload is empty.
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}

		String baseUrl = getLogSource().getBaseUrl();

		// A base URL with format specifiers, such as the ZalneraVAS one with %s, is filled from
		// objects. With no objects, the base URL is used as is.
		if (objects != null && objects.length > 0)
			return String.format(baseUrl, objects)
					+ encodeUrlParams(sb.toString(), false);
		else
			return baseUrl + encodeUrlParams(sb.toString(), false);
	}

	// zip 为 true 时先进行 gzip 压缩，否则不压缩
	protected String encodeUrlParams(String urlParams, boolean zip) {
		byte[] data = null;
		try {
			data = urlParams.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			assert false;
			data = urlParams.getBytes();
		}

		// 压缩
		if (zip) {
			try {
				data = gzip(data);
			} catch (IOException e) {
				assert false;
			}
		}

		byte[] key = getLogSource().getKeyBytes();
		final int keyLength = key.length;
		// 与密钥逐字节相加
		for (int i = 0; i < data.length; ++i) {
			// Byte addition wraps modulo 256 and the key repeats. With a 3-byte key, data index 4
			// uses key index 1, and a data byte 0x7F plus a key byte 0x02 gives 0x81.
			data[i] += key[i % keyLength];
		}

		// BASE64
		String base64 = Base64.encodeBase64String(data);
		return base64;
	}

	@Override
	public PostResult getPostResult(Map.Entry<String, String>[] metaItems,
			Map.Entry<String, String>[] items, boolean zip, Object... objects) {
		StringBuilder sb = new StringBuilder();
		if (metaItems != null) {
			appendUrlParam(sb, metaItems);
		}
		if (items != null) {
			appendUrlParam(sb, items);
		}
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {
			sb.deleteCharAt(sb.length() - 1);
		}

		String baseUrl = getLogSource().getBaseUrl();
		StringBuilder sbParam = new StringBuilder();
		// The form names the source by its enum constant name, not by its key. c=gzip is added
		// only when the data was compressed before the key was applied.
		sbParam.append("key=" + getLogSource().name());
		if (zip) {
			sbParam.append("&c=gzip");
			sbParam.append("&data=" + encodeUrlParams(sb.toString(), true));
		} else
			sbParam.append("&data=" + encodeUrlParams(sb.toString(), false));

		// modify baseUrl, trim last '?' if exists, when post log.
		if (baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) == '?')
			baseUrl = baseUrl.substring(0, baseUrl.length() - 1);

		if (objects != null && objects.length > 0)
			return new PostResult(String.format(baseUrl, objects),
					sbParam.toString());
		else
			return new PostResult(baseUrl, sbParam.toString());
	}

	/*
	 * Fields
	 */
	private Charset _charsetUtf8;
}
