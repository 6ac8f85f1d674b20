// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download), written for this app: one
// download that can be paused and resumed (continuing the file with a Range request). Status
// changes and listener calls happen on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class DownloadTask {
    public Progress progress = new Progress();

    private final GetRequest<File> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Each start or pause moves it on; a run whose number is stale stops and reports nothing. */
    private volatile int generation;
    private volatile Call call;

    public DownloadTask(String tag, GetRequest<File> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask save() {
        // This stub only puts the task into OkDownload's in-memory map, so it is lost when the
        // process ends. OkServer's own save writes the progress to its database, which lets a task
        // be restored later.
        OkDownload.getInstance().getTaskMap().put(progress.tag, this);
        return this;
    }

    /** One listener per tag; a later one with the same tag replaces the earlier. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        final int run = ++generation;
        progress.status = Progress.WAITING;
        for (DownloadListener listener : new ArrayList<>(listeners.values())) {
            listener.onStart(progress);
        }
        OkDownload.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                download(run);
            }
        });
    }

    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        generation++;
        progress.status = Progress.PAUSE;
        Call running = call;
        if (running != null) running.cancel();
        report(generation, Progress.PAUSE, null);
    }

    private void download(int run) {
        if (run != generation) return;
        File file = progress.filePath == null ? null : new File(progress.filePath);
        long start = file != null && file.exists() ? file.length() : 0;
        try {
            okhttp3.Request.Builder builder = request.generateRequest().newBuilder();
            if (start > 0) builder.header("Range", "bytes=" + start + "-");
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
            try (okhttp3.Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                if (file == null) {
                    progress.fileName = HttpUtils.getNetFileName(response, progress.url);
                    new File(progress.folder).mkdirs();
                    file = new File(progress.folder, progress.fileName);
                    progress.filePath = file.getPath();
                }
                // A server that ignores the range sends the whole file again.
                if (response.code() != 206) start = 0;
                long length = response.body().contentLength();
                progress.totalSize = length > 0 ? start + length : 0;
                progress.currentSize = start;
                report(run, Progress.LOADING, null);
                long lastReport = System.currentTimeMillis();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, start > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (run == generation && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                        if (System.currentTimeMillis() - lastReport >= 100) {
                            lastReport = System.currentTimeMillis();
                            report(run, Progress.LOADING, null);
                        }
                    }
                }
            }
            if (run != generation) return;
            progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            report(run, Progress.FINISH, file);
        } catch (IOException | RuntimeException e) {
            progress.exception = e;
            report(run, Progress.ERROR, null);
        }
    }

    /** Sets the status and tells the listeners on the main thread, unless the run is stale by then. */
    private void report(final int run, final int status, final File file) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (run != generation) return;
                progress.status = status;
                for (DownloadListener listener : new ArrayList<>(listeners.values())) {
                    if (status == Progress.FINISH) {
                        listener.onFinish(file, progress);
                    } else if (status == Progress.ERROR) {
                        listener.onError(progress);
                    } else {
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }
}
