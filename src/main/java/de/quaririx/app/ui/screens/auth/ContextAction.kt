package de.quaririx.app.ui.screens.auth

import android.content.Context

/** Action that needs a [Context]; [classId] selects the handler. */
class ContextAction(val context: Context, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Every classId except 0 opens through LoginScreenOptions.openFromContext.
        return when (classId) {
            0 -> launchFromContext(context)
            else -> LoginScreenOptions.openFromContext(context)
        }
    }
}
