/*
 * Handles push broadcasts from the JPush SDK by dispatching on the intent action in onReceive. For
 * a custom message, it raises a local notification only when the app is not the visible foreground
 * app. It picks the screen to open from the first character of the message title, then raises a
 * badge counter kept in PrefsStore. An opened notification relaunches SplashActivity with the push
 * extras, while registration, rich-push and connection-change broadcasts are only logged.
 * extrasToString formats the extras for the opening log line.
 */
package com.renrerix.suger.ui.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.renrerix.suger.R;
import com.renrerix.suger.SplashActivity;
import com.renrerix.suger.service.Analytics;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.MainActivity;

import java.util.Calendar;
import java.util.List;

/**
 * JPush receiver.
 */
public class JPushReceiver extends BroadcastReceiver {
  /**
   * Gates every Log call in onReceive; it is an instance field and nothing in this class changes
   * it.
   */
  private boolean logEnabled = true;
  /**
   * Reads each extra with a getter matched to its key: the notification ID as an int, the
   * connection flag as a boolean, and every other key as a string. Each pair starts on its own
   * line, so a lone ID of 7 gives a line ending in "value:7".
   */
  private static String extrasToString(Bundle bundle) {
    StringBuilder sb = new StringBuilder();
    for (String key : bundle.keySet()) {
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    return sb.toString();
  }

  /**
   * Public static flag that nothing in this class reads or writes.
   */
  public static boolean initialized = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    // The same extras bundle feeds the log line first and then whichever branch matches the
    // action.
    Bundle bundle = intent.getExtras();
    if(logEnabled) {
      Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));
    }
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
      }
    } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_TITLE));   
        Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      }
      try {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // The package name is the prefix that the top activity's class name must start with for
        // the app to count as in front.
        String currentApp = context.getPackageName(); 
        String runningActivity = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is needed, since just its top activity's class name is compared.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && !runningTasks.isEmpty()) {
          runningActivity = runningTasks.get(0).topActivity.getClassName();
        }
        // Newer systems list only the app's own tasks, in front or not, so the app's process must
        // also be the one the user sees.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Fills process with this process's own state so its importance can be checked below.
        ActivityManager.getMyMemoryState(process);
        // Both tests must pass. If either the package or the top activity came back null, the
        // message is handled as if the app were in the background.
        boolean isCurrentRunningInForeground = currentApp != null && runningActivity != null && runningActivity.startsWith(currentApp)
            && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // While the app is in front, the custom message is dropped and no notification is shown.
        if (isCurrentRunningInForeground) {
        } else {
          // An empty title takes the "0" route below, which opens MainActivity with the notify3
          // extra.
          if(TextUtils.isEmpty(title)) title = "0"; 
    			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);						
          int icon = R.drawable.icon_suger;
        	// Every custom message reuses this one ID, so the cancel below and the later notify
        	// replace the previous message instead of stacking notifications.
        	final int NEW_MSG_ID = 1024;
    			nm.cancel(NEW_MSG_ID);// 取消显示
          // The constructor takes the icon, the ticker text (the message) and a timestamp;
          // setLatestEventInfo below fills in the title, body and tap intent.
          Notification notification = new Notification(icon, message, System.currentTimeMillis());
    			notification.defaults |= Notification.DEFAULT_SOUND;
    			notification.defaults |= Notification.DEFAULT_VIBRATE;
    			// Auto-cancel removes the notification once it is tapped.
    			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			  	Intent notificationIntent = new Intent();
    			// Routes by the title's first character. "1" sets notify, while "0" and "2" set
    			// notify3, and all three open MainActivity with the current Calendar under key.
    			// Any other start opens SplashActivity with no extras, so a title "2abc" opens
    			// MainActivity with notify3.
    			if(title.startsWith("1")){ 
  	  				notificationIntent.setClass(context, MainActivity.class); 
    			  	notificationIntent.putExtra("notify", "true");
    			  	notificationIntent.putExtra("key", Calendar.getInstance());
    			}else if(title.startsWith("0")){ 
  	  				notificationIntent.setClass(context, MainActivity.class); 
    			  	notificationIntent.putExtra("notify3", "true");
    			  	notificationIntent.putExtra("key", Calendar.getInstance());
    			}else if(title.startsWith("2")){ 
  	  				notificationIntent.setClass(context, MainActivity.class); 
    			  	notificationIntent.putExtra("notify3", "true");
    			  	notificationIntent.putExtra("key", Calendar.getInstance());
    			}else{
				  	notificationIntent.setClass(context, SplashActivity.class);
        	} 
    			// NEW_TASK is needed because the activity is started from a receiver context
    			// rather than an activity.
    			notificationIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
    			// Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent whose
    			// extras each new message overwrites, matching the single notification ID.
    			PendingIntent pi = PendingIntent.getActivity( context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);// 刷新
    			notification.setLatestEventInfo(context, "美活情感", message, pi);
    			nm.notify(NEW_MSG_ID, notification);
    			// The badge count is stored as a string: a stored "3" becomes 4 in both the
    			// preference and the launcher badge. A non-numeric value throws into the catch
    			// after the notification is already shown.
    			int n=Integer.parseInt(PrefsStore.getString("iconCount", "0"));
  	    		PrefsStore.putString("iconCount", ""+(n+1));
    			Analytics.setBadgeCount(context, n+1);
        }
      } catch (Exception e){
      }
    } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
      int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
      // A notification shown by the SDK sets the badge to a fixed 1 instead of incrementing the
      // stored iconCount.
      Analytics.setBadgeCount(context, 1);
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
      }
    } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
      }
      // 打开自定义的Activity
      Intent i = new Intent(context, SplashActivity.class);
      // Passing the push extras on lets SplashActivity read the notification's payload.
      i.putExtras(bundle);
      // CLEAR_TOP removes activities stacked above an existing SplashActivity, and NEW_TASK is
      // required when starting from a receiver.
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(i);
    } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
      }
    } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
      // Defaults to false when the extra is absent.
      boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
      if (logEnabled) {
        Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
      }
    } else {
      if (logEnabled) {
        Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
      }
    }
  }
}
