/*
 * Bridges Unity to the Play in-app review API. init must run first: it stores the listener and
 * review manager and hooks activity destruction. requestReview marks a review as processing,
 * fetches review info, then launches the flow on the current activity. Every outcome passes
 * through completeReview, which reports at most one code per request.
 */
package com.renririo.googleplayinappreview

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.renririo.googleplayinappreview.listeners.LifecycleListener
import com.renririo.googleplayinappreview.unity.listeners.UnityReviewListener
import com.unity3d.player.UnityPlayer

// Response codes passed to the listener: 1 = review flow completed,
// 2 = requesting the flow failed, 3 = launching the flow failed,
// 4 = activity destroyed while a review was in progress.
object InAppReviewPlugin {

	private lateinit var reviewManager: ReviewManager
	private lateinit var reviewListener: UnityReviewListener
	private var lifecycleListener: LifecycleListener? = null

	/**
	 * True from requestReview until the first completeReview, so later outcomes for the same
	 * request are dropped.
	 */
	private var processing: Boolean = false

	fun init(reviewListener: UnityReviewListener) {
		InAppReviewPlugin.reviewListener = reviewListener
		reviewManager = ReviewManagerFactory.create(UnityPlayer.currentActivity.applicationContext)
		lifecycleListener = LifecycleListener(UnityPlayer.currentActivity.application!!).apply {
			setOnActivityDestroyedEvent { _ ->
				onActivityDestroyed()
			}
		}
	}

	/**
	 * Calling this before init throws, because the lateinit fields are still unset.
	 */
	fun requestReview() {
		processing = true
		reviewManager.requestReviewFlow().addOnCompleteListener { task ->
			handleRequestReviewFlow(task)
		}
	}

	private fun handleRequestReviewFlow(task: Task<ReviewInfo>) {
		if (task.isSuccessful) {
			val reviewInfo = task.result
			val flow: Task<Void> =
				reviewManager.launchReviewFlow(UnityPlayer.currentActivity, reviewInfo)
			flow.addOnCompleteListener { task ->
				handleProcessReviewFlow(task)
			}
		} else {
			completeReview(2)
		}
	}

	private fun completeReview(responseCode: Int) {
		// For example, if activity destruction already reported 4, the flow's later completion is
		// ignored here.
		if (!processing) return
		processing = false
		reviewListener.onCompleted(responseCode)
	}

	private fun handleProcessReviewFlow(task: Task<Void>) {
		if (task.isSuccessful) {
			completeReview(1)
		} else {
			completeReview(3)
		}
	}

	fun onActivityDestroyed() {
		if (processing) completeReview(4)
	}
}
