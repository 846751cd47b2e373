package de.quaririx.app.newsletter

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.profile.seesterneRowRecompose
import de.quaririx.app.ui.screens.watch.live.orbitLiveRowRecompose

/**
 * The constructor takes changedFlags, text, classId, flag, but the calls take text, flag,
 * changedFlags. Positional callers must follow the constructor order.
 */
class NewsletterUiKtExternalSyntheticLambda7(
    val changedFlags: Int,
    val text: String,
    val classId: Int,
    val flag: Boolean,
) : Function2<Composer, Int, Any?> {

    /**
     * Every classId above 2 reaches orbitLiveRowRecompose.
     */
    override fun invoke(composer: Composer, changed: Int): Any? = when (classId) {
        0 -> newsletterRowRecompose(text, flag, changedFlags, composer, changed)
        1 -> newsletterAltRowRecompose(text, flag, changedFlags, composer, changed)
        2 -> seesterneRowRecompose(text, flag, changedFlags, composer, changed)
        else -> orbitLiveRowRecompose(text, flag, changedFlags, composer, changed)
    }
}
