/*
 * Receives the alarms set by BindSchoolAlarmScheduler and turns each one into a notification that
 * opens the driving-school picker. The intent action picks one of two title and text pairs; a null
 * intent or any other action is ignored. Before building anything it checks the stored school id
 * and shows nothing once a school is bound, so alarms that fire after the user picks a school have
 * no visible effect.
 */
package cn.callalin.android.mars.student.refactor.business.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import com.quarador.jiakao.android.system.MyApplication;

/**
 * 绑定驾校和教练的提醒展示Receiver
 */
public class BindSchoolAndCoachNotifyReceiver extends BroadcastReceiver {
    /**
     * These must match the actions the scheduler puts on its intents; they are the only way
     * onReceive tells the two reminders apart.
     */
    public static final String FIFTEEN_DAYS_ACTION = "action_bind_school_fifteen_days";
    public static final String EIGHTEEN_DAYS_ACTION = "action_bind_school_eighteen_days";
    private static final String FIFTEEN_DAYS_TITLE = "学车秘籍这里有，快来看看吧～";
    private static final String FIFTEEN_DAYS_TEXT = "绑定驾校，你所在的驾校新咨询不再错过～";
    private static final String EIGHTEEN_DAYS_TITLE = "驾校的那些事，这里都是干货";
    private static final String EIGHTEEN_DAYS_TEXT = "快来绑定驾校，你所在的驾校新咨询不再错过～";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (FIFTEEN_DAYS_ACTION.equals(action)) {
                showBindSchoolNotification(context, FIFTEEN_DAYS_TITLE, FIFTEEN_DAYS_TEXT);
            } else if (EIGHTEEN_DAYS_ACTION.equals(action)) {
                showBindSchoolNotification(context, EIGHTEEN_DAYS_TITLE, EIGHTEEN_DAYS_TEXT);
            }
        }
    }

    private void showBindSchoolNotification(Context context, String title, String text) {
        // A positive id means a school is already chosen; zero or a negative id falls through and
        // the notification is shown.
        if (MyApplication.getInstance().getSetting().getSchoolId() > 0) { // 已经选择了驾校，不需要提醒
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        SelectCityAndDriveSchool.SchoolSelectParams selectParams = new SelectCityAndDriveSchool.SchoolSelectParams();
        selectParams.setContext(context).setOptionEnabled(false);
        Intent intentToSelectSchool = SelectCityAndDriveSchool.buildIntent(selectParams);
        // A receiver's context is not an Activity, so the activity started from the notification
        // needs NEW_TASK.
        intentToSelectSchool.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT: both reminders share one PendingIntent,
        // refreshed with the latest picker intent.
        PendingIntent taskIntent = PendingIntent.getActivity(context, 1, intentToSelectSchool, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(taskIntent);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.callalin__ic_launcher);
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);

        // Fixed id 1: if the first reminder is still showing, the second replaces it instead of
        // adding another.
        NotificationManagerCompat.from(context).notify(1, builder.build());
    }
}
