/*
 * Worker thread that fetches one byte range of a file with ranged HTTP GETs and writes it into its
 * own slot of a shared save file. Thread n, numbered from 1, owns bytes block*(n-1) through
 * block*n-1 and resumes after the downloadedLength bytes it already saved. After each chunk it
 * reports its running total through downloader.update and the chunk size through
 * downloader.append. It checks downloader.getStopDownloading before each read, so a stop request
 * ends the loop. The owner polls isFinished and getDownloadedLength, where -1 marks a thread that
 * failed.
 */
package com.ixraren.bbs.downloader;

import com.ixraren.bbs.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class DownloadThread extends Thread {
    private static final String TAG = "ThreadDownloader";
    private File saveFile;
    private long block;
    private int downloadedLength;
    private int threadId = -1;
    private FileDownloader downloader;
    private boolean finished = false;
    private String downUrl;
    /**
     * Created lazily and then reused for every request this thread makes, including each redirect
     * hop.
     */
    private HttpClient httpClient;

    public DownloadThread(FileDownloader downloader, String downUrl, File saveFile,
                          long block, int downloadedLength, int threadId) {
        this.downUrl = downUrl;
        this.saveFile = saveFile;
        this.block = block;
        this.downloader = downloader;
        this.threadId = threadId;
        this.downloadedLength = downloadedLength;
    }

    private HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    /**
     * Returns the response for 200 or 206 unless its body is HTML or XML, follows 301/302
     * recursively with the same Range header, and returns null for any other status.
     */
    private HttpResponse httpGetRedirect(String downUrl, String range) throws ClientProtocolException, IOException {
        httpClient = getHttpClient();
        HttpGet httpGet = new HttpGet(downUrl);
        httpGet.setHeader("Range", range);
        httpGet.setHeader("Referer", downUrl);
        httpGet.setHeader("Connection", "Keep-Alive");
        HttpParams httpParams = new BasicHttpParams();
        // Automatic redirects are switched off so that 301 and 302 reach the branch below and the
        // new location is recorded.
        httpParams.setParameter("http.protocol.handle-redirects", false);
        httpGet.setParams(httpParams);
        HttpResponse response = httpClient.execute(httpGet);
        if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK
                || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
            if (response.getEntity() != null && response.getEntity().getContentType() != null
                    && response.getEntity().getContentType().getValue() != null) {
                String contentType = response.getEntity().getContentType().getValue();
                // An HTML or XML body is treated as not being the file itself, so null is
                // returned.
                if (contentType.contains("text/xml") || contentType.contains("text/html")) {
                    return null;
                }
            }
        } else if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP
                || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM) {
            Header header = response.getLastHeader("location");
            // The new location replaces downUrl for this thread before the request is repeated.
            this.downUrl = header.getValue();
            response = httpGetRedirect(this.downUrl, range);
        } else {
            response = null;
        }
        return response;
    }

    @Override
    public void run() {
        if (downloadedLength < block) {
            try {
                // With block 1000, threadId 2 and 300 bytes already saved, startPos is 1300 and
                // endPos is 1999, so the header is "bytes=1300-1999".
                int startPos = (int) (block * (threadId - 1) + downloadedLength);
                int endPos = (int) (block * threadId - 1);
                HttpResponse response = httpGetRedirect(downUrl, "bytes=" + startPos + "-" + endPos);
                // A plain 200 means the server is sending from byte 0, which is only usable when
                // this range also starts at 0; a null response throws here too and the catch marks
                // the thread failed.
                if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK && startPos != 0) {
                    throw new IOException("Range request not honoured");
                }
                InputStream inStream = response.getEntity().getContent();
                // In the example above remain is 700, and each read asks for at most min(1024,
                // remain) bytes so the thread never writes past its range.
                int remain = endPos - startPos + 1;
                byte[] buffer = new byte[1024];
                int offset = 0;
                print("Thread " + threadId + " starts to download from position " + startPos);
                // Each thread opens its own handle on the shared file and seeks to its own offset;
                // "rwd" writes file content through to storage on every write.
                RandomAccessFile threadFile = new RandomAccessFile(saveFile, "rwd");
                threadFile.seek(startPos);
                while (!downloader.getStopDownloading() && remain > 0
                        && (offset = inStream.read(buffer, 0, Math.min(1024, remain))) != -1) {
                    remain -= offset;
                    threadFile.write(buffer, 0, offset);
                    downloadedLength += offset;
                    // update receives this thread's cumulative count, while append receives only
                    // the bytes just read.
                    downloader.update(threadId, downloadedLength);
                    downloader.append(offset);
                }
                threadFile.close();
                inStream.close();
                if (downloader.getStopDownloading()) {
                    print("Thread " + threadId + " has been paused");
                } else {
                    print("Thread " + threadId + " download finish");
                }
                // Also set when the loop ended because of a stop request, not only after the full
                // range arrived.
                finished = true;
            } catch (Exception e) {
                // -1 is the failure marker callers see through getDownloadedLength.
                downloadedLength = -1;
                print("Thread " + threadId + ":" + e);
            }
        }
    }

    private static void print(String msg) {
        LogUtil.i(TAG, msg);
    }

    public boolean isFinished() {
        return finished;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }
}
