/*
 * Downloads the file at a URL on a background thread into an .mp4 under the external storage's
 * cydevo/videos folder, named after the given file name. doInBackground streams the body in
 * 4096-byte chunks and publishes percentages, which AsyncTask delivers on the UI thread to
 * onProgressUpdate and from there to the listener. It returns null after a completed or cancelled
 * download and an error text otherwise, and its finally block closes the streams and disconnects.
 */
package com.cydevo.video.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloader extends AsyncTask<String, Integer, String> {

    private Context context;
    private String fileName;
    private ProgressListener listener;

    public VideoDownloader(Context context, String fileName, ProgressListener listener) {
        this.context = context;
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    protected String doInBackground(String... arguments) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            // Only the first argument is read; with no arguments the indexing throws, and the
            // catch turns that into an error string.
            URL url = new URL(arguments[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            //Locate save path
            String rootPath = Environment.getExternalStorageDirectory().getPath() + "/cydevo/videos/";
            File newFolder = new File(rootPath);
            newFolder.mkdirs();
            File newFile = new File(newFolder, fileName + ".mp4");
            // FileOutputStream truncates any existing file with the same name, so a second
            // download of the same name replaces the first.
            output = new FileOutputStream(newFile);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop if the task was cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) { // only if total length is known
                    // Integer percent of bytes read so far, e.g. 2048 of 8192 bytes gives 2048 *
                    // 100 / 8192 = 25; total is a long, so total * 100 does not overflow for large
                    // files.
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or an I/O error during reading or writing, ends
            // up as the exception's text in the result.
            return e.toString();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        listener.onProgress(progress[0]);
    }
}
