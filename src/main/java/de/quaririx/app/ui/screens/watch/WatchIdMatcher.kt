/*
 * Implements one reusable predicate over a captured id, where kind selects the argument shape that
 * is cast and compared against that id.
 */
package de.quaririx.app.ui.screens.watch

/** Gemeinsame Lambda-Klasse: waehlt ueber kind das Praedikat zur gefangenen id. */
class WatchIdMatcher(
    private val id: Long,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> (arg as WatchDanmakuMessage).id == id
        1 -> {
            // Kind 1 is true only when the first element equals id, the second is a successful
            // Result, and the third is null, blank or not a String.
            val (gen, wasResult, token) = arg as Triple<*, *, *>
            gen == id &&
                (wasResult as? Result<*>)?.isSuccess == true &&
                (token as? String).isNullOrBlank()
        }
        else -> (arg as FeedTapHeart).id == id
    }
}
