/*
 * Builds an unencoded GET URL. The name=value pairs from metaItems and items, with the trailing
 * '&' removed, are appended straight to the source's base URL.
 */
package com.zalnera.dac.logclient;

import java.util.Map;

class PlainLogUrlGenerator  extends LogUrlGenerator{
    public PlainLogUrlGenerator(DataLogSource logSource){
        super(logSource);
    }

	@Override
	public String getLogUrl(Map.Entry<String, String>[] metaItems,
			Map.Entry<String, String>[] items, Object... objects) {
		StringBuilder sb = new StringBuilder();
        if(metaItems != null){
        	appendUrlParam(sb,metaItems);
        }
        if(items != null){
        	appendUrlParam(sb,items);
        }
        if(sb.length()>0 && sb.charAt(sb.length()-1) == '&'){
        	sb.deleteCharAt(sb.length()-1);
        }
        // objects is ignored here, so a base URL with %s keeps the placeholder literally.
        return getLogSource().getBaseUrl() + sb.toString();

	}	
	@Override
	public PostResult getPostResult(Map.Entry<String, String>[] metaItems,
			Map.Entry<String, String>[] items, boolean zip, Object... objects) {
		return null;
	}

}
