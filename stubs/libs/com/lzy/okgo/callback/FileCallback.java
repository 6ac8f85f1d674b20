// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), written for this app: saves the body
// into <external storage>/download under the server's or the URL's file name, reporting progress
// on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // The folder is fixed and the file name comes from the response or the URL. OkGo's own
        // FileCallback has constructors that take a target folder and file name.
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = dir.getPath();
        progress.fileName = HttpUtils.getNetFileName(response, progress.url);
        File file = new File(dir, progress.fileName);
        progress.filePath = file.getPath();
        progress.totalSize = Math.max(response.body().contentLength(), 0);
        progress.status = Progress.LOADING;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        };
        long lastReport = 0;
        Handler delivery = OkGo.getInstance().getDelivery();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    delivery.post(report);
                }
            }
        } catch (Throwable e) {
            file.delete();
            throw e;
        }
        progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        delivery.post(report);
        return file;
    }
}
