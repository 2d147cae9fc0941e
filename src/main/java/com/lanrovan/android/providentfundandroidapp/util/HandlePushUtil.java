/*
 * Turns a push message into a system notification whose tap opens LaunchActivity with the
 * message's URL, uuid and title as extras. showNotification picks alert defaults from the notify
 * type, chooses the app name and icon, fills a big-text style and builder, and posts the result
 * under a fresh id. createPendingIntent builds the tap intent and uses that same id to keep each
 * notification's intent separate.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.activity.LaunchActivity;
import com.lanrovan.android.pushsdk.data.PushMessage;
import com.lanrovan.lib.common.sdk.SDKManager;
import com.lanrovan.lib.common.utils.StrUtils;

public class HandlePushUtil
{

    public static void showNotification(PushMessage data, Context context)
    {

        long when = System.currentTimeMillis();
        // This id is used both by notify and in the intent category, so one value names the
        // notification and keys its tap intent.
        int id = NotificationIdConfig.getNotificationId();

        int defaults = 0;
        // Notify type 1 gives all defaults, 2 sound, 3 vibration and 4 lights; any other value
        // leaves defaults at 0, so the notification has no default sound, vibration or light.
        switch (data.getNotifyType())
        {
            case 1:
                defaults = Notification.DEFAULT_ALL;
                break;
            case 2:
                defaults = Notification.DEFAULT_SOUND;
                break;
            case 3:
                defaults = Notification.DEFAULT_VIBRATE;
                break;
            case 4:
                defaults = Notification.DEFAULT_LIGHTS;
                break;
        }

        // These fallbacks are used when context is null, and the notification is then built with
        // SDKManager's context. Otherwise the name comes from resources, and a value of 131 from
        // SDKManager swaps the icon.
        Context host = context != null ? context : SDKManager.getInstance().getContext();
        String appName = "闪电公积金";
        int androidNotificationIcon = R.drawable.ic_launcher;
        if (context != null)
        {
            appName = context.getResources().getString(R.string.app_name);
            if (SDKManager.getInstance().getPlatform() == 131)
            {
                androidNotificationIcon = R.drawable.icon_launcher_wuyou;
            }

        }
        NotificationCompat.BigTextStyle style  = new NotificationCompat.BigTextStyle().setBigContentTitle(StrUtils.emptyIfNull(appName));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(host);

        // The later setContentText call overrides this, so data.getContent() remains only as the expanded
        // big text.
        if (!TextUtils.isEmpty(data.getContent()))
        {
            style.bigText(data.getContent());
            builder.setContentText(data.getContent());

        }
        // Auto-cancel removes the notification once it is tapped; the title fills both the
        // collapsed text and the ticker.
        builder.setAutoCancel(true).setDefaults(defaults).setContentTitle(StrUtils.emptyIfNull(appName))
                .setContentText(StrUtils.emptyIfNull(data.getTitle())).setTicker(StrUtils.emptyIfNull(data.getTitle()))
                .setContentIntent(
                        createPendingIntent(host, data.getUrl(), data.getUuid(), id, StrUtils.emptyIfNull(data.getTitle()))).setStyle(style)
                .setSmallIcon(androidNotificationIcon).setWhen(when);


        NotificationManager notificationManager = (NotificationManager) host
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // build() is used above Jelly Bean. Older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
        {
            notification = builder.build();
        }
        else
        {
            notification = builder.getNotification();
        }
        // Posting again with an id that is already shown replaces that notification instead of
        // adding another.
        notificationManager.notify(id, notification);
    }

    private static PendingIntent createPendingIntent(Context context, String url, String pushUUID, int id, String title)
    {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("PUSH_URL", url);
        intent.putExtra("PUSH_UUID", pushUUID);
        intent.putExtra("IS_FROM_SERVICE", true);
        intent.putExtra("PUSH_TITTLE", title);
        // PendingIntent matching ignores extras but compares categories, so with the fixed request
        // code 0 every notification would otherwise share one intent and FLAG_UPDATE_CURRENT would
        // overwrite earlier extras; id 5, for example, gives category "prevent5".
        intent.addCategory("prevent" + id);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
