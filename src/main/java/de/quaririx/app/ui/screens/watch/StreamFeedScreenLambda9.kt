/*
 * Routes one untyped argument, together with the context, to a handler picked by classId.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context

class StreamFeedScreenLambda9(private val context: Context, private val classId: Int) : Function1<Any?, Unit> {
    /**
     * Each branch casts p1 to the type its handler takes, so a mismatched argument throws
     * ClassCastException; any classId other than 0 to 3 goes to streamFeedToggleB.
     */
    override fun invoke(p1: Any?) = when (classId) {
        0 -> streamFeedToggleA(context, p1 as Boolean)
        1 -> clipCard116Click(context, p1 as Int)
        2 -> clipPlayerPage532Click(context, p1 as Int)
        3 -> streamFeedTextA(context, p1 as String)
        else -> streamFeedToggleB(context, p1 as Boolean)
    }
}
