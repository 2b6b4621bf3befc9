/*
 * Shows one custom-layout notification at a time and decides when to show it from the "noti"
 * config that ConfigStore holds. start begins a main-thread tick every ten seconds that fires the
 * "time" type at two daily clock times and the "coin" type as minutes pass since coinStartMillis.
 * It also registers a receiver that fires the "unlock" type when the user unlocks the device.
 * Texts and thresholds are read from the config JSON on each use, while daily and unlock state
 * lives in the "day" and "send" preference files. showNotification records the shown type in
 * pushType, which PushClickReceiver reads on a tap.
 */
package org.renbetix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.go.funny.rapidgs.crazy.driller.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Title and content come from the config entry for type and are empty when it is missing. A
     * tap sends a broadcast to PushClickReceiver with request code 0 and FLAG_UPDATE_CURRENT, and
     * the fixed id 1 makes each new notification replace the one before.
     */
    public static void showNotification(Context context, String type) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.remote_view);
        remoteView.setTextViewText(R.id.tvTitle, getTitle(type));
        remoteView.setTextViewText(R.id.tvContent, getContent(type));
        // Uses a 12-hour English format, so five past three in the afternoon shows as "03:05 PM".
        remoteView.setTextViewText(R.id.tvDate, new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(new Date()));
        remoteView.setImageViewResource(R.id.ivImg, R.mipmap.icon);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, PushClickReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "noti")
                        .a(R.mipmap.icon)
                        .a(remoteView)
                        .a(pendingIntent)
                        .d(1)
                        .f(true);

        // On Android 8.0 and later the "noti" channel must exist before posting to it, so it is
        // created on every show; creating an existing channel id again is accepted by the
        // platform.
        createChannel(context);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.a();
        notificationManager.notify(1, builder.c());

        // Set after posting and kept only in memory, so a tap handled after the process restarted
        // reports an empty type.
        pushType = type;
        EventLogger.logEvent("push_" + pushType);
    }

    public static String pushType = "";

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            String description = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("noti", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns "" when the config is empty, when the type is none of the three constants, or when
     * the JSON lacks the entry; getContent below follows the same rules for "content".
     */
    private static String getTitle(String type) {
        String notiConfig = getNotiConfig();
        if (!TextUtils.isEmpty(notiConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(notiConfig);
                if (type.equals(typeTime)) {
                    return jsonObject.getJSONObject(typeTime).getString("title");
                } else if (type.equals(typeCoin)) {
                    return jsonObject.getJSONObject(typeCoin).getString("title");
                } else if (type.equals(typeUnlock)) {
                    return jsonObject.getJSONObject(typeUnlock).getString("title");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    private static String getContent(String type) {
        String notiConfig = getNotiConfig();
        if (!TextUtils.isEmpty(notiConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(notiConfig);
                if (type.equals(typeTime)) {
                    return jsonObject.getJSONObject(typeTime).getString("content");
                } else if (type.equals(typeCoin)) {
                    return jsonObject.getJSONObject(typeCoin).getString("content");
                } else if (type.equals(typeUnlock)) {
                    return jsonObject.getJSONObject(typeUnlock).getString("content");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public final static String typeTime = "time";
    public final static String typeCoin = "coin";
    public final static String typeUnlock = "unlock";

    // Checks every ten seconds whether a timed or coin notification is due
    private static Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Slots reload at most once per calendar day, so removing a slot after it fires keeps
            // it from firing again that day.
            loadTimeSlots();
            if (timeSlots.size() > 0) {

                //查找当前时间的索引
                int targetIndex = -1;
                // Ten-second ticks land in the same HH:mm about six times, and the removal below
                // lets only the first one fire. If two slots hold the same time, the later index
                // wins and the other fires on the next tick. Example: with slots "09:00" and
                // "20:30", a tick at 09:00:04 fires and leaves only "20:30".
                for (int i = 0; i < timeSlots.size(); i++) {
                    String time = timeSlots.get(i);
                    if (time.equals(hourFormat.format(new Date()))) {
                        targetIndex = i;
                    }
                }

                //发送
                if (targetIndex != -1) {
                    timeSlots.remove(targetIndex);
                    showNotification(AppConfig.appContext, typeTime);
                }
            }

            // Runs only while other code has set coinStartMillis above 0. The list reloads when
            // empty, and each tick fires at most one threshold. With "5,30", one notification
            // comes after more than 5 minutes and another after more than 30; then coinStartMillis
            // is reset to 0 and checking stops.
            if (coinStartMillis > 0) {
                long awayMillis = System.currentTimeMillis() - coinStartMillis;
                int awayMinutes = (int) awayMillis / 1000 / 60;
                if (coinMinutes.size() == 0) {
                    loadCoinMinutes();
                }
                if (coinMinutes.size() > 0) {
                    // The comparison is strict and always uses the first remaining entry, so
                    // thresholds act in listed order; with "30,5", the 5 is checked only after the
                    // 30 has fired.
                    if (awayMinutes > coinMinutes.get(0)) {
                        showNotification(AppConfig.appContext, typeCoin);
                        coinMinutes.remove(0);
                        if (coinMinutes.size() == 0) {
                            coinStartMillis = 0;
                        }
                    }
                }
            }

            // Rescheduling last keeps this tick chain alive for the life of the process.
            tickHandler.sendEmptyMessageDelayed(1, 10000);
        }
    };
    public static long coinStartMillis = 0;
    private static ArrayList<Integer> coinMinutes = new ArrayList<>();

    /**
     * Both the tick and the receiver use AppConfig.appContext, so AppConfig.init must run first.
     * Every call queues another tick chain and registers another receiver.
     */
    public static void start() {
        tickHandler.sendEmptyMessage(1);
        registerScreenReceiver();
    }

    /**
     * Parses "leaveGameMinute" as comma-separated integers. Parsing stops at the first entry that
     * is not a plain integer and keeps the ones before it: "5,x,30" gives [5], and "5, 30" also
     * stops at the entry with the space.
     */
    private static void loadCoinMinutes() {
        String notiConfig = getNotiConfig();
        if (!TextUtils.isEmpty(notiConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(notiConfig);
                String coinMinuteStr = jsonObject.getJSONObject(typeCoin).getString("leaveGameMinute");

                String[] split = coinMinuteStr.split(",");
                coinMinutes.clear();
                for (String s : split) {
                    int intValue = Integer.parseInt(s);
                    coinMinutes.add(intValue);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
    private static List<String> timeSlots = new ArrayList<>();

    /**
     * The day is marked before parsing, so if the "time" entry fails to parse, the list keeps its
     * previous contents until the next day. Only the keys "one" and "two" are read.
     */
    private static void loadTimeSlots() {
        boolean sentToday = isSentToday(AppConfig.appContext);
        if (!sentToday) {
            saveToday(AppConfig.appContext);

            String notiConfig = getNotiConfig();
            if (!TextUtils.isEmpty(notiConfig)) {
                try {
                    JSONObject jsonObject = new JSONObject(notiConfig);
                    JSONObject timeObject = jsonObject.getJSONObject(typeTime);

                    timeSlots.clear();
                    timeSlots.add(timeObject.getString("one"));
                    timeSlots.add(timeObject.getString("two"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty stored value never matches today's yyyyMMdd string, so the first tick after install
     * loads the slots.
     */
    private static boolean isSentToday(Context context) {
        String savedDay = context.getSharedPreferences("day", Context.MODE_PRIVATE).getString("oneday", "");
        return savedDay.equals(todayString());
    }

    private static void saveToday(Context context) {
        context.getSharedPreferences("day", Context.MODE_PRIVATE).edit().putString("oneday", todayString()).apply();
    }

    private static String todayString() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String getNotiConfig() {
        return ConfigStore.getConfig("noti");
    }

    private static class ScreenUnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("NotiMgr", "ScreenLockReceiver  onReceive");
            if (intent == null) return;
            if (TextUtils.isEmpty(intent.getAction())) return;
            // Only ACTION_USER_PRESENT acts; screen on and off are registered but ignored.
            switch (intent.getAction()) {
                case Intent.ACTION_USER_PRESENT:
                    //第一条通知
                    if (isFirstUnlock()) {
                        Log.i("NotiMgr", "getFirstMinute=" + getFirstNotiMinute() + " getInstallTimeMinute=" + getInstallMinutes());
                        // The install must be strictly older than firstNotiMinute: with 60, an
                        // unlock 61 minutes after install shows the notification and one at 60
                        // does not. A missing config reads as 0, so any install at least one
                        // minute old qualifies.
                        if (getFirstNotiMinute() < getInstallMinutes()) {
                            showNotification(AppConfig.appContext, typeUnlock);

                            markFirstSent();
                            saveUnlockSendTime();
                        }
                    } else {
                        Log.i("NotiMgr", "getIntervalMinute=" + getIntervalMinute() + " getPreUnlockSendMinute=" + getMinutesSinceUnlockSend());
                        // Later notifications need more than intervalMinute minutes since the last
                        // one sent on unlock; with 120, the next shows on the first unlock at 121
                        // minutes or more.
                        if (getIntervalMinute() < getMinutesSinceUnlockSend()) {
                            showNotification(AppConfig.appContext, typeUnlock);
                            saveUnlockSendTime();
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    break;
            }
        }
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, hence
     * registerReceiver on the app context. A failed registration is swallowed, leaving only the
     * tick checks.
     */
    private static void registerScreenReceiver() {
        try {
            ScreenUnlockReceiver receiver = new ScreenUnlockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.setPriority(Integer.MAX_VALUE);
            AppConfig.appContext.registerReceiver(receiver, filter);
        } catch (Exception exception) {

        }
    }

    private static void saveUnlockSendTime() {
        AppConfig.appContext.getSharedPreferences("send", Context.MODE_PRIVATE).edit().putLong("preUnlockSend", System.currentTimeMillis()).apply();
    }

    private static long getMinutesSinceUnlockSend() {
        long preUnlockSend = AppConfig.appContext.getSharedPreferences("send", Context.MODE_PRIVATE).getLong("preUnlockSend", 0);
        // A time never saved reads as 0 minutes; whole minutes are truncated, so 119.9 minutes
        // counts as 119.
        if (preUnlockSend == 0) {
            return 0;
        }
        return (System.currentTimeMillis() - preUnlockSend) / 1000 / 60;
    }

    private static void markFirstSent() {
        AppConfig.appContext.getSharedPreferences("send", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
    }

    private static boolean isFirstUnlock() {
        return AppConfig.appContext.getSharedPreferences("send", Context.MODE_PRIVATE).getBoolean("first", true);
    }

    private static int getFirstNotiMinute() {
        String notiConfig = getNotiConfig();
        if (!TextUtils.isEmpty(notiConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(notiConfig);
                return jsonObject.getJSONObject(typeUnlock).getInt("firstNotiMinute");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static int getIntervalMinute() {
        String notiConfig = getNotiConfig();
        if (!TextUtils.isEmpty(notiConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(notiConfig);
                return jsonObject.getJSONObject(typeUnlock).getInt("intervalMinute");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Minutes since first install, truncated. A failed package lookup yields 0, which blocks the
     * first unlock notification unless firstNotiMinute is negative.
     */
    private static long getInstallMinutes() {
        long installMinutes = 0;
        try {
            PackageInfo packageInfo = AppConfig.appContext.getPackageManager().getPackageInfo(AppConfig.appContext.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            installMinutes = (System.currentTimeMillis() - firstInstallTime) / 1000 / 60;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installMinutes;
    }
}
