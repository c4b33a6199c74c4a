// Stand-in for Unity's UnityPlayer, which the Unity host provides: only the current activity.
package com.unity3d.player

import android.app.Activity

object UnityPlayer {
	lateinit var currentActivity: Activity
}
