/*
 * Starts MainActivity with a repost-open marker and a share path, but only for post and clip
 * paths. Callers may pass any Context, and findActivity decides whether the launch comes from an
 * Activity or needs a new task.
 */
package de.quaririx.app.ui.share

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import de.quaririx.app.MainActivity
import de.quaririx.app.data.model.RepostOriginal

/**
 * Öffnet geteilte Post- und Clip-Originale über die [MainActivity].
 */
object RepostOpen {

    private const val TYPE = "repost_open"

    private fun findActivity(context: Context): Activity? {
        var ctx: Context = context
        // Unwraps nested ContextWrappers until an Activity appears. A context that is not a
        // wrapper ends the search with null.
        while (ctx !is Activity) {
            if (ctx !is ContextWrapper) return null
            ctx = ctx.baseContext
        }
        return ctx
    }

    /** Öffnet das Original eines Weiterposts direkt in der passenden Ansicht. */
    fun openOriginal(context: Context, original: RepostOriginal?): Boolean {
        return openPath(context, original?.openPath)
    }

    /** Öffnet einen Originalpfad, sofern er mit /s/post/ oder /s/clip/ beginnt. */
    fun openPath(context: Context, openPath: String?): Boolean {
        // For example, " /s/clip/7 " passes as "/s/clip/7". Null, "/s/live/7" or blank input
        // return false without starting anything.
        val path = openPath?.trim()?.takeIf {
            it.startsWith("/s/post/") || it.startsWith("/s/clip/")
        } ?: return false

        val activity = findActivity(context)
        runCatching {
            val open = Intent(context, MainActivity::class.java).apply {
                putExtra("notification_type", TYPE)
                putExtra("url", path)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Nur das echte Kontext-Fallback benötigt einen neuen Task;
                // eine Activity ist bereits in einer Task und darf nicht stapeln.
                if (activity == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (activity ?: context).startActivity(open)
            // This returns from openPath itself. If building or starting the Intent throws,
            // control reaches the false below.
            return true
        }
        return false
    }
}
