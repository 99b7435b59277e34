/*
 * Success carries non-null data, and failure carries the RequestException instead.
 */
package callback;

import android.support.annotation.NonNull;

import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

/**
 * Answer of one request, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onSuccess(@NonNull T data);

    void onFailure(RequestException exception);
}
