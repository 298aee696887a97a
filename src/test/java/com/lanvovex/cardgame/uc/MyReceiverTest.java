/*
 * Robolectric tests for how the app handles broadcasts. Each of three custom reminder actions must
 * post a notification with a fixed icon, ticker, title and its own text, and tapping that
 * notification must start UnityPlayerNativeActivity. The listed system events must start
 * MyService, and an unknown action must do neither. The launcher test checks the manifest entry
 * point, the application class, and that the application handed its context to FrontiaApplication.
 * assertReminderPosted and notificationManager are static so that MyServiceTest can reuse them.
 */
package com.lanvovex.cardgame.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.frontia.FrontiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	/**
	 * The index of an action is the notification id it must post, and the same index picks its
	 * expected text in TEXTS, so both arrays must keep the same order and length.
	 */
	static final String[] ACTIONS = {
		"com.lanvovex.service.ACTION_GO_SHENSHI_NOTIFICATION",
		"com.lanvovex.service.ACTION_GO_YEDIAN_NOTIFICATION",
		"com.lanvovex.service.ACTION_GO_XIANMEI_NOTIFICATION"};
	static final String[] TEXTS = {
		"上仙，神识已经回满，可以再探幻真境了！",
		"老大，黑市上又到了一批新货，咱快去看看！",
		"花媚娘：小仙友，酒菜已备好，何时来看姐姐？"};

	/** Checks that reminder id is posted with its text, and that its content intent opens the game. */
	static void assertReminderPosted(int id) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Broadcasts and the work they trigger go through the main looper, so it is drained first;
		// otherwise the notification may not be posted yet.
		shadowOf(Looper.getMainLooper()).idle();
		// The lookup is by id, so reminder n must be posted under notification id n; a later post
		// with the same id replaces the earlier one.
		Notification notification = shadowOf(notificationManager()).getNotification(id);
		assertEquals(R.drawable.app_icon, notification.icon);
		assertEquals("我欲成仙", notification.tickerText);
		assertEquals("通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(TEXTS[id], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// This fires the content intent as a tap would, and idling again lets the resulting
		// activity start be recorded before it is read.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void launcherOpensGameAfterApplicationStartsFrontia() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(UnityPlayerNativeActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class, launch).setup().get();
		assertTrue(app instanceof cardGameApplication);
		// This is an identity check: the application must pass its own application context, not
		// some other Context, to initFrontiaApplication.
		assertSame(app.getApplicationContext(), FrontiaApplication.context);
		assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
	}

	@Test
	public void eachReminderActionPostsItsNotification() throws Exception {
		for (int id = 0; id < ACTIONS.length; id++) {
			// The intent is sent through the system rather than straight to onReceive, so the
			// manifest's intent filters are tested as well.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ACTIONS[id]));
			assertReminderPosted(id);
		}
	}

	@Test
	public void systemEventsStartServiceAndOtherActionsDoNothing() {
		Application app = RuntimeEnvironment.getApplication();
		String[] events = {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT, Intent.ACTION_PACKAGE_RESTARTED,
				ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_MEDIA_MOUNTED,
				Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED};
		for (String event : events) {
			app.sendBroadcast(new Intent(event));
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedService removes the entry it returns, so an extra start from one event
			// would be read by the next iteration instead.
			assertEquals(event, MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		}
		// onReceive is called directly because no manifest filter would deliver this action;
		// afterwards nothing may be started or posted.
		new MyReceiver().onReceive(app, new Intent("com.lanvovex.service.ACTION_OTHER"));
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
	}
}
