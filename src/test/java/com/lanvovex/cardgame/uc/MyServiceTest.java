/*
 * Tests MyService. Creating the service must schedule five daily TimerTasks at fixed local times,
 * and each task must post the reminder with the id that MyReceiverTest checks. The service must
 * also be sticky and request its own restart when it is destroyed.
 */
package com.lanvovex.cardgame.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;

import java.util.Calendar;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	/**
	 * One day in milliseconds, the period assumed for every task.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000;

	@Test
	public void dailyRemindersRunAtTheirNextTimeAndPostTheirNotifications() throws Exception {
		long now = System.currentTimeMillis();
		MyService service = Robolectric.buildService(MyService.class).create().get();
		TimerTask[] tasks = {service.task1, service.task2, service.task3, service.task4, service.task5};
		String[] times = {"8:30:0", "20:0:0", "12:0:0", "18:0:0", "21:0:0"};
		int[] ids = {0, 1, 2, 2, 2};
		for (int i = 0; i < tasks.length; i++) {
			// A periodic task that has not run yet reports its next run less one period.
			long next = tasks[i].scheduledExecutionTime() + DAY;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(next);
			assertEquals(times[i], calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)
					+ ":" + calendar.get(Calendar.SECOND));
			// The next run must fall within the coming day, with one extra second for time that
			// passes between reading now and scheduling. For example, if the service is created at
			// 9:00, the 8:30 task must resolve to tomorrow, not today.
			assertTrue(times[i], next > now && next <= now + DAY + 1000);
			// Earlier posts are cleared so that the three tasks sharing id 2 are each checked
			// against their own post.
			MyReceiverTest.notificationManager().cancelAll();
			tasks[i].run();
			MyReceiverTest.assertReminderPosted(ids[i]);
		}
	}

	@Test
	public void serviceIsStickyAndStartsAgainWhenDestroyed() {
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
		// A null intent is passed, as the system does when it restarts a sticky service, so
		// onStartCommand must accept null.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
		controller.destroy();
		assertEquals(MyService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
