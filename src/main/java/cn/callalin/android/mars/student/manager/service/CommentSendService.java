/*
 * Sends comments as a started service. start puts the comment id in an intent, and onStartCommand
 * hands it to a CallalinConfig worker, which calls send and then stopSelf with that start id. send
 * loads the post from the store, publishes it through the nested CommentSendApi, and removes it
 * from the store only after publish returns.
 */
package cn.callalin.android.mars.student.manager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;
import em.CommentSendStore;
import params.ApiParam;

/**
 * Sends a comment kept in CommentSendStore to the comment service in the background; a delivered
 * comment leaves the store, one that failed stays there.
 */
public class CommentSendService extends Service {
    private static final String EXTRA_COMMENT_ID = "comment_id";

    /** Starts sending the kept comment of that id. */
    public static void start(Context context, long commentId) {
        Intent intent = new Intent(context, CommentSendService.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra gives -1, which goes to the store lookup like any other
        // id.
        final long commentId = intent == null ? -1 : intent.getLongExtra(EXTRA_COMMENT_ID, -1);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                send(commentId);
                // stopSelf(startId) stops the service only if no later start has come in, so
                // overlapping sends each finish first.
                stopSelf(startId);
            }
        });
        // With START_NOT_STICKY the service is not restarted for this start if the process is
        // killed; the comment stays in the store.
        return START_NOT_STICKY;
    }

    static void send(long commentId) {
        CommentSendPost post = CommentSendStore.getInstance().load(commentId);
        if (post == null) {
            return;
        }
        try {
            new CommentSendApi().publish(post);
            // Reached only when publish returned without throwing; any exception skips this line,
            // and the post stays kept.
            CommentSendStore.getInstance().remove(commentId);
        } catch (Exception e) {
            Logger.w("CommentSendService", "comment " + commentId + " not sent: " + e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static class CommentSendApi extends BaseApi {
        private static final String PATH_PUBLISH = "/api/open/comment/publish.htm";

        @Override
        protected String getApiHost() {
            return "https://dianping.example";
        }

        void publish(CommentSendPost post) throws InternalException, ApiException, HttpException {
            List<ApiParam> params = new ArrayList<>();
            // Converts the post to a fastjson object and sends each non-null field as a string: a
            // value of 5 goes as "5", and a null field is left out.
            for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(post)).entrySet()) {
                if (field.getValue() != null) {
                    params.add(new ApiParam(field.getKey(), String.valueOf(field.getValue())));
                }
            }
            httpPost(PATH_PUBLISH, params);
        }
    }
}
