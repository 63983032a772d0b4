/*
 * Entry point for building log requests for one DataLogSource. Each call creates a fresh
 * Base64LogUrlGenerator and forwards its arguments to it, so nothing but the source is kept
 * between calls.
 */
package com.zalnera.dac.logclient;

import java.util.Map;

public class DataLog {
    /*
     * Property
     */
    // 日志源
    private final DataLogSource _logSource;

    public DataLogSource getDataLogSource() {
        return _logSource;
    }

    /*
     * Construction
     */
    public DataLog(DataLogSource logSource) {
        _logSource = logSource;
    }

    /*
     * Method
     */

    public String getLogUrl(final Map.Entry<String,String>[] metaItems,
                            final Map.Entry<String,String>[] items, Object... objects){
        LogUrlGenerator generator = CreateLogUrlGenerator();
        return generator.getLogUrl(metaItems, items, objects);
    }


    /**
     * Always returns the Base64 generator; the source's kind plays no part in the choice.
     */
    private LogUrlGenerator CreateLogUrlGenerator(){
        return new Base64LogUrlGenerator(_logSource);
    }

    /**
     * isCompress is passed through as the generator's zip flag.
     */
    public PostResult getPostResult(final Map.Entry<String, String>[] metaItems,
                                    final Map.Entry<String, String>[] items, boolean isCompress, Object... objects) {
        LogUrlGenerator generator = CreateLogUrlGenerator();
        return generator.getPostResult(metaItems, items, isCompress, objects);
    }

}
