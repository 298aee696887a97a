/*
 * Turns the broadcasts sent by MyService into status-bar reminders and keeps that service running.
 * A broadcast with one of the three reminder actions posts a notification with id 0, 1 or 2. Each
 * notification has its own text, the app icon, the default sound, and a tap action that opens
 * UnityPlayerNativeActivity. Any of the listed system broadcasts (boot, unlock, package restart,
 * connectivity change, media mount, power change) only starts MyService. Any exception during
 * handling is printed and dropped.
 */
package com.lanvovex.cardgame.uc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * 广播接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
                    
	/**
	 * Uses the same log tag as MyService, so both classes show up under one log filter.
	 */
	private String TAG = "MyService";

	@Override
	public void onReceive(Context context, Intent intent) {
	//打印action
	Log.i(TAG, intent.getAction());
	try
	{
 
		// The notification is built before the action is checked, so a broadcast with an action
		// that matches no branch builds one but never posts it.
		NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//通知是在状态栏显示的一条消息，通知可以拥有一个图标，同时有一些文本，定义通知
		Notification notification=new Notification();
		//设置图标
		notification.icon=R.drawable.app_icon;
		//设置文本
		notification.tickerText="我欲成仙";//状态栏文字
		//设置默认声音
		notification.defaults  =Notification.DEFAULT_SOUND;
		notification.audioStreamType= AudioManager.USE_DEFAULT_STREAM_TYPE;
		// The same activity intent serves all three reminders, so tapping any of them opens the
		// game screen.
		Intent notificationIntent = new Intent(context,com.lanvovex.cardgame.uc.UnityPlayerNativeActivity.class);
		
		// These action strings must match those set in MyService's handler, or the reminder is
		// never shown.
		if("com.lanvovex.service.ACTION_GO_SHENSHI_NOTIFICATION".equals(intent.getAction()))
		{
			// FLAG_ONE_SHOT lets this PendingIntent be sent only once; each reminder uses its notification id as request code, so each has its own.
			PendingIntent contentIntent=PendingIntent.getActivity(context, 0,notificationIntent , PendingIntent.FLAG_ONE_SHOT);
			//短暂的通知
			notification.setLatestEventInfo(context,"通知", "上仙，神识已经回满，可以再探幻真境了！",contentIntent);
			//把Notification传递到系统中
		   notificationManager.notify(0,notification);
		}
		else if("com.lanvovex.service.ACTION_GO_YEDIAN_NOTIFICATION".equals(intent.getAction()))
		{
			// Posting with the fixed id 1 replaces an earlier unread reminder of this kind rather
			// than stacking a second one.
			PendingIntent contentIntent=PendingIntent.getActivity(context, 1,notificationIntent ,PendingIntent.FLAG_ONE_SHOT);
			//短暂的通知
			notification.setLatestEventInfo(context,"通知", "老大，黑市上又到了一批新货，咱快去看看！",contentIntent);
			//把Notification传递到系统中
			notificationManager.notify(1,notification);
		}
		
		else if("com.lanvovex.service.ACTION_GO_XIANMEI_NOTIFICATION".equals(intent.getAction()))
		{
			PendingIntent contentIntent=PendingIntent.getActivity(context, 2,notificationIntent , PendingIntent.FLAG_ONE_SHOT);
			//短暂的通知
			notification.setLatestEventInfo(context,"通知", "花媚娘：小仙友，酒菜已备好，何时来看姐姐？",contentIntent);
			//把Notification传递到系统中
			notificationManager.notify(2,notification);
		}
		
		
		else if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) ||
				Intent.ACTION_USER_PRESENT.equals(intent.getAction()) ||
				Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction()) ||
				ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ||
				Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()) ||
				Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ||
				Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()))
		{
		//启动指定服务
		Intent localIntent = new Intent();
		// If MyService is already running, startService does not create a second instance; it only
		// calls onStartCommand again, so repeated system events do no harm.
		localIntent.setClass(context, MyService.class); //销毁和创建的服务的名字
		context.startService(localIntent);
		}
	}
	
	catch(Exception ex)
	{
		// Failures are only printed, so the broadcast still completes without a notification.
		ex.printStackTrace();
	}
	
}
}
