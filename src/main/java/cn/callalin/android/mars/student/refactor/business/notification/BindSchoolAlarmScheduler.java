/*
 * Schedules one-shot wall-clock alarms that later broadcast to BindSchoolAndCoachNotifyReceiver,
 * which decides whether to show a reminder to bind a driving school. Both public methods call
 * scheduleAlarm with a different action and day offset but the same 11:30 time of day. The two
 * actions differ, so the two alarms can both be pending at once, while scheduling the same one
 * again replaces its earlier alarm.
 */
package cn.callalin.android.mars.student.refactor.business.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Calendar;

/**
 * 绑定驾校闹铃定时器
 */
public class BindSchoolAlarmScheduler {
    /**
     * Days added to the current date for the first reminder; the second reminder uses its own
     * offset below.
     */
    private static final int FIFTEEN_DAYS_ALARM_DAY = 18;
    private static final int EIGHTEEN_DAYS_ALARM_DAY = 21;
    private static final int ALARM_HOUR = 11;
    private static final int ALARM_MINUTE = 30;

    /**
     * Private constructor: the class is only used through its static methods.
     */
    private BindSchoolAlarmScheduler() {
    }

    /**
     * 安装首次提醒
     */
    public static void scheduleFifteenDaysAlarm() {
        scheduleAlarm(BindSchoolAndCoachNotifyReceiver.FIFTEEN_DAYS_ACTION, FIFTEEN_DAYS_ALARM_DAY, ALARM_HOUR, ALARM_MINUTE);
    }

    /**
     * 安排第二次提醒
     */
    public static void scheduleEighteenDaysAlarm() {
        scheduleAlarm(BindSchoolAndCoachNotifyReceiver.EIGHTEEN_DAYS_ACTION, EIGHTEEN_DAYS_ALARM_DAY, ALARM_HOUR, ALARM_MINUTE);
    }

    private static void scheduleAlarm(String aimAction, int alarmDays, int hour, int minute) {
        AlarmManager am = (AlarmManager) CallalinConfig.getContext().getSystemService(Context.ALARM_SERVICE);
        // 提醒时间：alarmDays天之后的hour点minute分
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over month and year ends, e.g. Dec 20 plus 18 days gives Jan
        // 7, then set to 11:30:00.
        calendar.add(Calendar.DAY_OF_YEAR, alarmDays);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        Intent intentReceiver = new Intent(aimAction);
        // An explicit class sends the broadcast only to this receiver, while the action still
        // selects which message it shows.
        intentReceiver.setClass(CallalinConfig.getContext(), BindSchoolAndCoachNotifyReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent for an action already
        // scheduled, so am.set replaces that alarm rather than adding a second.
        PendingIntent taskIntent = PendingIntent.getBroadcast(CallalinConfig.getContext(), 0, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC does not wake the device; if it is asleep at the trigger time, the broadcast is
        // delivered when it next wakes.
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), taskIntent);
    }

}
