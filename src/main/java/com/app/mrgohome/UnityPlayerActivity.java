/*
 * Hosts a Unity player view as the activity's entire content and forwards Android lifecycle,
 * memory, focus, configuration and input callbacks to it. Most lifecycle callbacks also look up a
 * com.talnenix.LifeCycleManger singleton by reflection and call its method of the same name with
 * this activity. If that class or method is absent, the Throwable is printed and the callback
 * carries on. The back key goes to that manager's onExit instead of the player. The player is
 * created in onCreate, and the callbacks that use it do so without a null check.
 */
package com.app.mrgohome;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	protected UnityPlayer mUnityPlayer;


	/**
	 * Hook for subclasses to rewrite the command line passed in the intent's "unity" extra; this
	 * version returns it unchanged, including null when the extra is missing.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		return cmdLine;
	}




	
	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The possibly rewritten arguments are written back into the intent before the player is
		// constructed, so any later read of the "unity" extra sees the rewritten value.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		try {
			// Reflection keeps the manager optional: getInstance is invoked as a static method
			// (null receiver), and a missing class or method lands in the catch, leaving the
			// player set up above untouched.
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onCreate", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent (Intent intent) {
		// setIntent makes later getIntent calls return this new intent, and it happens before the
		// manager is notified.
		setIntent(intent);
		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onNewIntent", Activity.class, Intent.class).invoke(lifeCycle, this, intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The player is torn down first, then the superclass, then the manager is told.
		mUnityPlayer.destroy();
		super.onDestroy();

		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onDestroy", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onPause", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onResume", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Start Unity
	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onStart", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Stop Unity
	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
		try {
			Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
			Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
			lifeCycleManger.getDeclaredMethod("onStop", Activity.class).invoke(lifeCycle, this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running-trim level is forwarded to the player; every other level
		// reaches the superclass alone.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		try {
			// A back-key down is consumed once the manager's onExit returns, so the player never
			// sees it. The matching key-up is not intercepted and reaches onKeyUp below. If
			// reflection fails, the down event also falls through.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
				Class<?> lifeCycleManger = Class.forName("com.talnenix.LifeCycleManger");
				Object lifeCycle = lifeCycleManger.getDeclaredMethod("getInstance").invoke(null);
				lifeCycleManger.getDeclaredMethod("onExit", Activity.class).invoke(lifeCycle, this);
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// ACTION_MULTIPLE events go straight to the player because the base dispatch would send
		// them to onKeyMultiple, which is not overridden here.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Key and motion events reaching the activity are injected into the player, and its return
	 * value tells Android whether they were consumed.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)       { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)            { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)    { return mUnityPlayer.injectEvent(event); }
}
