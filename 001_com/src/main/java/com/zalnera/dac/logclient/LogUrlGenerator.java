/*
 * Base of the log request builders. It holds the DataLogSource and supplies the helpers that
 * subclasses share: building the name=value& parameter string and gzipping bytes. Each subclass
 * decides how that string becomes a GET URL or a POST body.
 */
package com.zalnera.dac.logclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class LogUrlGenerator {
	private final DataLogSource _logSource;

    public DataLogSource getLogSource() {
        return _logSource;
    }

    public LogUrlGenerator(DataLogSource logSource){
        _logSource = logSource;
    }

    /**
     * Pairs are written in array order. A null entry in the array throws NullPointerException.
     */
    protected void appendUrlParam(StringBuilder sb, Map.Entry<String,String>[] items){
        assert sb != null;
        assert items != null;
        for(Map.Entry<String,String> item: items){
             appendUrlParam(sb,item.getKey(),item.getValue());
        }
    }
    
    /**
     * Names are appended raw. Values are percent-encoded as UTF-8 only when they hold '%', '&' or
     * '=', so "a=b" becomes "a%3Db", and any other value is left as is. A null value throws
     * NullPointerException in needUrlEncode when assertions are off.
     */
    protected void appendUrlParam(StringBuilder sb, String name, String value){
        assert sb != null;
        assert name != null;
        assert value != null;
        if(needUrlEncode(value)){
            try{
                value =  URLEncoder.encode(value,"UTF-8");
            }catch (UnsupportedEncodingException e) {
                // If encoding fails, the value is appended unencoded.
                assert false;
            }
        }
        sb.append(name).append('=').append(value).append('&');
    }

    /** 
     * 判断 value 是否需要进行 URL 编码
     * @param value
     * @return 
     * 返回 true 表示 value 含有 "%"、"&" 或 "="，需要编码。
     * 返回 false 表示不需要编码*/
    private static boolean needUrlEncode(String value){
    	//"=", "&", "%"this both symbol if exist in the String, need to URLEncoder.
    	char chrEqual = (char)61;
    	char chrAmp = (char)38;
    	char chrPercent = (char)37;
    	return value.indexOf(chrPercent) >= 0 
    			|| value.indexOf(chrAmp) >= 0
    			|| value.indexOf(chrEqual) >= 0;
    }

	protected byte[] gzip(byte[] data) throws IOException {
		assert (data != null && data.length > 0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(baos);
		ByteArrayInputStream bais = new ByteArrayInputStream(data);

		int num = -1;
		int lengthBuf = 8192;
		byte[] bbuf = new byte[lengthBuf];
		while ((num = bais.read(bbuf, 0, lengthBuf)) != -1) {
			gzip.write(bbuf, 0, num);
		}
		// finish writes the gzip trailer, so it must run before toByteArray, or the output would
		// be truncated.
		gzip.finish();
		byte[] resultByte = baos.toByteArray();
		baos.close();
		gzip.close();
		bais.close();
		return resultByte;
	}

    public abstract String getLogUrl(final Map.Entry<String,String>[] metaItems,
                                     final Map.Entry<String,String>[] items,
                                     Object... objects);
    /**
     * 获取要Post提交的内容以及地址。
     * **/
    public abstract PostResult getPostResult(final Map.Entry<String, String>[] metaItems,
                                             final Map.Entry<String, String>[] items, boolean zip, Object... objects);
}
