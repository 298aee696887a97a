/*
 * Sends three kinds of reminder broadcasts at fixed times each day. When the service is created,
 * it starts five Timers, each firing daily. Each timer task posts a Message to handler, with what
 * set to 0, 1 or 2; three of the timers share 2. The handler runs on the thread that built the
 * service and maps each what value to an action broadcast, which MyReceiver turns into a
 * notification. The service asks to be recreated after being killed and starts itself again from
 * onDestroy.
 */
package com.lanvovex.cardgame.uc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MyService extends Service {
	private String tag = "MyService";
	private Timer shenshitimer;
	private Timer yediantimer;
	private Timer xianmeitimer1;
	private Timer xianmeitimer2;
	private Timer xianmeitimer3;
	private MyTask1 myTask1;
	private MyTask2 myTask2;
	private MyTask3 myTask3;
	private MyTask3 myTask4;
	private MyTask3 myTask5;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(tag, "MyService onCreate().....");
		// Times are "H:M:S" strings in the device's local time zone; "8:30:0" means 08:30:00.
		shenshitimer = startDailyTimer(task1, "8:30:0");
		yediantimer = startDailyTimer(task2, "20:0:0");
		xianmeitimer1 = startDailyTimer(task3, "12:0:0");
		xianmeitimer2 = startDailyTimer(task4, "18:0:0");
		xianmeitimer3 = startDailyTimer(task5, "21:0:0");
	}

	/** Runs task every day at the time data gives, first today or, where it has passed, tomorrow. */
	private Timer startDailyTimer(TimerTask task, String data){
		// 86,400,000 ms, used both to push a past start time to tomorrow and as the repeat period.
		long day = 24 * 60 * 60 * 1000;
		Date time = getDefineTime(data);
		// At 10:00, "8:30:0" has already passed, so the first run is tomorrow at 08:30; "20:0:0"
		// first runs today at 20:00.
		if (time.before(new Date())) {
			time = new Date(time.getTime() + day);
		}
		Timer timer = new Timer();
		// Each Timer runs on its own background thread, which is why the tasks hand off to handler
		// instead of broadcasting directly.
		timer.schedule(task, time, day);
		return timer;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it kills the process.
		return START_STICKY;
	}


	class MyTask1 extends TimerTask {
		public void run() {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
	}
	
	class MyTask2 extends TimerTask {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}
	
	class MyTask3 extends TimerTask {
		public void run() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	}
	
	
	
	/**
	 * These tasks are instance fields, so they already exist when onCreate passes them to
	 * startDailyTimer.
	 */
	TimerTask task1 = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
		}
	};
	
	
	TimerTask task2 = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	
	TimerTask task3 = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};
	
	TimerTask task4 = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};
	
	TimerTask task5 = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 2;
			handler.sendMessage(message);
		}
	};

	
		/**
		 * Built while the service is constructed, so it binds to that thread's looper. A single
		 * Intent is reused, and only its action changes per message.
		 */
		Handler handler = new Handler() {
			Intent broadcast = new Intent();
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					broadcast.setAction("com.lanvovex.service.ACTION_GO_SHENSHI_NOTIFICATION");
                    sendBroadcast(broadcast);
				                break;
				    				                
				case 1:
					broadcast.setAction("com.lanvovex.service.ACTION_GO_YEDIAN_NOTIFICATION");
	                sendBroadcast(broadcast);
						                break;
						                
				case 2:
					broadcast.setAction("com.lanvovex.service.ACTION_GO_XIANMEI_NOTIFICATION");
	                sendBroadcast(broadcast);
						                break;
				}
				super.handleMessage(msg);
			}
		};
	
	
	
	/**
	 * Starts from the current date and time and overwrites hour, minute and second, so "20:0:0"
	 * gives today at 20:00:00 with the current milliseconds kept. Fewer than three fields throws
	 * ArrayIndexOutOfBoundsException; a non-numeric field throws NumberFormatException.
	 */
	private Date getDefineTime(String data){
		String[] timeFields=data.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeFields[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(timeFields[1]));
		calendar.set(Calendar.SECOND, Integer.parseInt(timeFields[2]));
		return calendar.getTime();
	}
	
	/**
	 * Sets the time from data1 as above, then takes the year from the first ":"-separated field of
	 * data2 and the day of month from its third; the month is left unchanged.
	 */
	private Date getDefineTime(String data1 , String data2){
		String[] timeFields = data1.split(":");
		String[] dateFields = data2.split(":");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeFields[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(timeFields[1]));
		calendar.set(Calendar.SECOND, Integer.parseInt(timeFields[2]));
		calendar.set(Calendar.YEAR, Integer.parseInt(dateFields[0]));
		calendar.set(Calendar.DATE, Integer.parseInt(dateFields[2]));
		return calendar.getTime();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent localIntent = new Intent();
		// Starting the service again from onDestroy brings it straight back after an ordinary
		// stop.
		localIntent.setClass(this, MyService.class); //销毁时重新启动Service
		this.startService(localIntent);
	}

	
	
}
