package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

import de.quaririx.app.data.remote.LiveGalerieResponse

/** Dispatches to one of two gallery content bodies, selected by [classId]. */
class LiveErlebnisBlaetterKtLambda34(
    val response: LiveGalerieResponse,
    val function: Function0<Any?>,
    val index: Int,
    val classId: Int
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, value: Int): Any? {
        // Only classId 0 selects galleryContent; every other value uses galleryContentAlt, with
        // composer and value passed through unchanged.
        return when (classId) {
            0 -> galleryContent(response, function, index, composer, value)
            else -> galleryContentAlt(response, function, index, composer, value)
        }
    }
}
