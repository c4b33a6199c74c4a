/*
 * Drives the review plugin through Robolectric with a real activity and records each response code
 * it reports to the listener.
 */
package com.renririo.googleplayinappreview

import android.app.Activity
import com.renririo.googleplayinappreview.unity.listeners.UnityReviewListener
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The example: plays Unity's part, prints and checks each code.
@RunWith(RobolectricTestRunner::class)
class InAppReviewPluginTest {

	private val codes = mutableListOf<Int>()

	/**
	 * Never idles the main looper, so each test decides whether queued work runs before the
	 * activity is destroyed.
	 */
	private fun start() = Robolectric.buildActivity(Activity::class.java).setup().also { game ->
		UnityPlayer.currentActivity = game.get()
		InAppReviewPlugin.init(object : UnityReviewListener {
			override fun onCompleted(responseCode: Int) {
				println("onCompleted($responseCode)")
				codes += responseCode
			}
		})
		InAppReviewPlugin.requestReview()
	}

	@Test
	fun requestReports2ThenDestroyNothing() {
		val game = start()
		// Idling first is expected to yield code 2, with nothing more added by the destroy.
		ShadowLooper.idleMainLooper()
		game.destroy()
		assertEquals(listOf(2), codes)
	}

	@Test
	fun destroyMidReviewReports4() {
		// Destroying before any idling is expected to yield 4 alone.
		start().destroy()
		assertEquals(listOf(4), codes)
	}
}
