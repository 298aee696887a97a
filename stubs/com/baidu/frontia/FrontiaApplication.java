/*
 * Stand-in for Baidu's Frontia cloud SDK, which no registry serves. It only keeps the context
 * that cardGameApplication hands it; no cloud service is reached.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static Context context;

	public static void initFrontiaApplication(Context context) {
		FrontiaApplication.context = context;
	}
}
