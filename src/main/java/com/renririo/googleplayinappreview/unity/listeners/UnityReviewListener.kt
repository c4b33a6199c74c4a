/*
 * Callback through which review results reach Unity as one integer response code.
 */
package com.renririo.googleplayinappreview.unity.listeners

interface UnityReviewListener {
	fun onCompleted(responseCode: Int)
}
