// Stand-in for io.dcloud.uts, uni-app's UTS runtime, which the host app supplies and no registry
// serves. It holds only the members that the plug-in calls.
package io.dcloud.uts

import android.app.Activity

object UTSAndroid {
    // Set by the host while it has a current activity.
    var activity: Activity? = null

    fun getUniActivity(): Activity? = activity
}

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

fun String.indexOf(searchString: String): Int = indexOf(searchString, 0)

open class UTSObject

open class UTSJSONObject

annotation class JsonNotNull

// A JS function handed in by the host.
fun interface UTSCallback {
    fun invoke(vararg args: Any?): Any?
}
