/*
 * Forwards every activity-destroyed callback in the application to one replaceable handler and
 * ignores all other lifecycle events; registering in init means events can arrive before a handler
 * is set.
 */
package com.renririo.googleplayinappreview.listeners

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleListener(application: Application) : Application.ActivityLifecycleCallbacks {

	/**
	 * Starts as a no-op, so destroys seen before a handler is set are dropped.
	 */
	private var onActivityDestroyedEvent: (Activity) -> Unit = {}

	init {
		application.registerActivityLifecycleCallbacks(this)
	}

	/**
	 * Replaces any earlier handler, so only the latest one runs.
	 */
	fun setOnActivityDestroyedEvent(event: (Activity) -> Unit) {
		onActivityDestroyedEvent = event
	}

	override fun onActivityDestroyed(activity: Activity) {
		onActivityDestroyedEvent(activity)
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
	override fun onActivityStarted(activity: Activity) {}
	override fun onActivityResumed(activity: Activity) {}
	override fun onActivityPaused(activity: Activity) {}
	override fun onActivityStopped(activity: Activity) {}
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
