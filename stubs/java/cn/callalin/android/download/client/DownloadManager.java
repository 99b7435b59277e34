/* Stand-in for the maker SDK's download manager (cn.callalin.android.download.client): downloads each request
 * over HTTP (any host mapped to the backend stand-in) on a background thread into its storage file and reports progress, status (1 pending, 8 running,
 * 32 done, 64 failed) and completion to the registered listeners on the main thread. */
package cn.callalin.android.download.client;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

public final class DownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_SUCCESS = 32;
    public static final int STATUS_FAILED = 64;

    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, DownloadEntity> entities = new ConcurrentHashMap<>();
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public static class Request {
        private final String url;
        private String group;
        private int maxConcurrency;
        private File storageFile;

        public Request(String url) {
            this.url = url;
        }

        public Request setGroup(String group) {
            this.group = group;
            return this;
        }

        public Request setMaxConcurrency(int maxConcurrency) {
            this.maxConcurrency = maxConcurrency;
            return this;
        }

        public Request setStorageFile(File storageFile) {
            this.storageFile = storageFile;
            return this;
        }
    }

    public void registerListener(DownloadListenerAdapter listener) {
        addListener(listener);
    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Which tasks a query asks for. */
    public static class Query {
        private long id = -1;

        public Query setFilterById(long id) {
            this.id = id;
            return this;
        }
    }

    /** The tasks the query names (none when it names none), told on the main thread. */
    public void query(Query query, final ValueCallback<List<DownloadEntity>> callback) {
        DownloadEntity entity = entities.get(query.id);
        final List<DownloadEntity> found = entity == null ? new ArrayList<DownloadEntity>() : Collections.singletonList(entity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceivedValue(found);
            }
        });
    }

    public void queryDownloadEntity(final long id, final ValueCallback<DownloadEntity> callback) {
        final DownloadEntity entity = entities.get(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceivedValue(entity);
            }
        });
    }

    public void remove(long id) {
        entities.remove(id);
    }

    public void enqueue(final Request request, final ValueCallback<Long> callback) {
        final long id = nextId.getAndIncrement();
        entities.put(id, new DownloadEntity(id, STATUS_PENDING, request.storageFile.getAbsolutePath(), request.url));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceivedValue(id);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(id, request);
                    }
                });
            }
        });
    }

    private void download(final long id, Request request) {
        setStatus(id, request, STATUS_PENDING, STATUS_RUNNING);
        try {
            String url = request.url;
            String backend = System.getProperty(BaseApi.BACKEND_PROPERTY);
            if (backend != null) {
                // Like the API stand-ins, every host the app names is answered by the backend stand-in.
                url = backend + url.replaceFirst("^[a-z]+://[^/]+", "");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            final long total = connection.getContentLengthLong();
            request.storageFile.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(request.storageFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                }
            }
            final long length = done;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<DownloadProgress> progress = new ArrayList<>(Collections.singletonList(
                            new DownloadProgress(id, length, total > 0 ? total : length)));
                    for (DownloadListener l : listeners) {
                        l.onDownloadProgressChange(progress);
                    }
                }
            });
            setStatus(id, request, STATUS_RUNNING, STATUS_SUCCESS);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) {
                        l.onDownloadCompleted(id);
                    }
                }
            });
        } catch (Exception e) {
            setStatus(id, request, STATUS_RUNNING, STATUS_FAILED);
        }
    }

    private void setStatus(final long id, Request request, final int oldStatus, final int newStatus) {
        entities.put(id, new DownloadEntity(id, newStatus, request.storageFile.getAbsolutePath(), request.url));
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadStatusChange change = new DownloadStatusChange(id, oldStatus, newStatus);
                for (DownloadListener l : listeners) {
                    l.onDownloadStatusChange(change);
                }
            }
        });
    }
}
