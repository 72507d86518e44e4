// Stand-in for JPush (cn.jpush.android.api.BasicPushNotificationBuilder): the flags and defaults of
// notifications shown for a builder id, kept by JPushInterface.setPushNotificationBuilder.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
