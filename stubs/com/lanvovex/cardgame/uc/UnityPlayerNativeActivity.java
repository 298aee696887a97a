/*
 * Stand-in for the Unity engine's player activity, which shows the game itself and which
 * MyReceiver's notifications open. The engine is not rebuilt here.
 */
package com.lanvovex.cardgame.uc;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
