/*
 * Wraps a RequestBody so that each chunk OkHttp writes is counted and reported to a
 * ProgressListener on the main thread. The listener is held weakly and the WeakHandler posts on
 * the main looper, so callbacks do not run on the network thread; onComplete follows the progress
 * call whose count equals the total.
 */
package com.torviren.timespace.common.upload;

import android.os.Looper;

import com.youth.banner.WeakHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 带有进度的文件上传
 */
public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private WeakReference<ProgressListener> listenerRef;
    private WeakHandler handler;
    private BufferedSink sink;

    public void setListener(ProgressListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    public ProgressRequestBody(File file) {
        // Wraps the file in a body typed multipart/form-data.
        this(RequestBody.create(MediaType.parse("multipart/form-data"),file));
    }

    public ProgressRequestBody(RequestBody requestBody) {
        this.delegate = requestBody;
        handler = new WeakHandler(Looper.getMainLooper());
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new wrapping sink is created on each call, so every write goes to the sink passed in
        // and counting starts again.
        this.sink = Okio.buffer(wrapSink(sink));
        delegate.writeTo(this.sink);
        // Flush pushes bytes still held in the buffered wrapper down to OkHttp's sink before
        // writeTo returns.
        this.sink.flush();
    }

    private Sink wrapSink(Sink s){
        return new ForwardingSink(s){

            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is read on the first write; a body of unknown length reports -1, which
                // never equals written, so onComplete is then never called.
                if (totalBytes == 0){
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                // The posted lambda uses copies of the counters taken when it is posted.
                final long written = bytesWritten;
                final long total = totalBytes;
                handler.post(() -> {
                    if (listenerRef != null && listenerRef.get() != null) {
                        ProgressListener listener = listenerRef.get();
                        listener.onProgress(written,total);
                        // Example: a total of 2048 written in two 1024-byte writes posts (1024,
                        // 2048) and then (2048, 2048) followed by onComplete.
                        if (written == total)
                            listener.onComplete();
                    }
                });
            }
        };
    }
}
