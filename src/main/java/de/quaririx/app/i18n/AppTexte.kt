package de.quaririx.app.i18n

import android.content.Context
import androidx.annotation.VisibleForTesting

/**
 * Liefert lokalisierte Zeichenketten über den Applicationcontext, auch außerhalb von Composables.
 */
object AppTexte {
    @Volatile
    private var app: Context? = null

    // Für Tests: ersetzt Context.getString.
    @VisibleForTesting
    @Volatile
    var testAufloeser: ((Int, Array<out Any>) -> String)? = null

    /**
     * Only the application context is kept, so no Activity outlives its lifetime here.
     */
    fun init(context: Context) { app = context.applicationContext }

    fun s(resId: Int, vararg args: Any): String {
        // Ein gesetzter Testauflöser hat Vorrang.
        testAufloeser?.let { return it(resId, args) }
        // Before init runs, callers get an empty string instead of a crash.
        val ctx = app ?: return ""
        return if (args.isEmpty()) ctx.getString(resId) else ctx.getString(resId, *args)
    }
}
