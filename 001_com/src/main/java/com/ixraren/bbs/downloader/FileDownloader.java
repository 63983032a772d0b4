/*
 * Downloads one URL into a fixed temporary file in saveDir, using several DownloadThread workers
 * that write into a presized file, and reports progress through DownloadProgressListener.
 * download() runs on the caller's thread and blocks until the workers end: it asks the server for
 * the length, sizes the file, starts one worker per slot and then polls every 900 ms. Workers
 * report back through update and append, which are synchronized because several threads call them.
 */
package com.ixraren.bbs.downloader;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分块多线程下载到 saveDir/pptvBbs.temp，进度和结果交给 DownloadProgressListener
 */
public class FileDownloader {
    private final String downloadUrl;
    private final File saveFile;
    private final DownloadThread[] threads;
    private final int[] threadLengths;
    private final DownloadProgressListener listener;
    private int downloadSize;
    private volatile boolean stopDownloading;

    public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum,
                          DownloadProgressListener listener) {
        this.downloadUrl = downloadUrl;
        this.listener = listener;
        saveDir.mkdirs();
        saveFile = new File(saveDir, "pptvBbs.temp");
        threads = new DownloadThread[threadNum];
        threadLengths = new int[threadNum];
    }

    public void download() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(10000);
            int fileSize = conn.getContentLength();
            conn.disconnect();
            // getContentLength returns -1 when the server sends no length, and a zero length
            // leaves nothing to split, so both cases end here before the file is created.
            if (fileSize <= 0) {
                listener.onDownloadFailed("Unknown file size");
                return;
            }
            listener.onDownloadStart(fileSize);
            RandomAccessFile file = new RandomAccessFile(saveFile, "rwd");
            file.setLength(fileSize);
            file.close();
            // Ceiling division, so the blocks cover the whole file: 10 bytes over 3 threads gives
            // (10 + 2) / 3 = 4 bytes per block.
            long block = (fileSize + threads.length - 1) / threads.length;
            for (int i = 0; i < threads.length; i++) {
                threads[i] = new DownloadThread(this, downloadUrl, saveFile, block, 0, i + 1);
                threads[i].start();
            }
            boolean running = true;
            while (running) {
                Thread.sleep(900);
                running = false;
                for (DownloadThread t : threads) {
                    // A worker that has died without marking itself finished ends the whole
                    // download: the flag is raised and the failure is reported once.
                    if (!t.isAlive() && !t.isFinished()) {
                        stopDownloading = true;
                        listener.onDownloadFailed("Download thread failed");
                        return;
                    }
                    running |= !t.isFinished();
                }
                listener.onDownloadSize(getDownloadSize());
            }
            if (stopDownloading) {
                return;
            }
            // Completeness is judged from the per-worker lengths reported through update, not from
            // the running total kept by append.
            if (sumThreadLengths() != fileSize) {
                listener.onDownloadFailed("Incomplete download");
                return;
            }
            listener.onDownloadFinished(saveFile);
        } catch (Exception e) {
            listener.onDownloadFailed(e.toString());
        }
    }

    public void stopDownloading() {
        stopDownloading = true;
    }

    public boolean getStopDownloading() {
        return stopDownloading;
    }

    public synchronized void update(int threadId, int downloadedLength) {
        // threadId is 1-based, matching the i + 1 passed when the workers are created, so it must
        // lie in 1..threadNum; each call replaces that worker's previous value rather than adding
        // to it.
        threadLengths[threadId - 1] = downloadedLength;
    }

    public synchronized void append(int size) {
        downloadSize += size;
    }

    private synchronized int getDownloadSize() {
        return downloadSize;
    }

    private synchronized int sumThreadLengths() {
        int sum = 0;
        for (int len : threadLengths) {
            sum += len;
        }
        return sum;
    }
}
