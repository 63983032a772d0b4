/*
 * Callbacks a download reports: total length at start, bytes received so far, then the finished
 * file or a failure message.
 */
package com.ixraren.bbs.downloader;

import java.io.File;

public interface DownloadProgressListener {
    public void onDownloadSize(int size);

    public void onDownloadFinished(File file);

    public void onDownloadStart(long fileLength);

    public void onDownloadFailed(String message);

}
