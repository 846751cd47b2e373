package de.quaririx.app.newsletter

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.ageverification.ausweisFotoContentRecompose

class NewsletterUiKtExternalSyntheticLambda6(
    val changedFlags: Int,
    val classId: Int,
    val content: Function3<*, *, *, *>,
) : Function2<Composer, Int, Any?> {

    /**
     * changedFlags is fixed at creation and passed with each new changed value. Every id except 0
     * reaches ausweisFotoContentRecompose.
     */
    override fun invoke(composer: Composer, changed: Int): Any? = when (classId) {
        0 -> newsletterContentRecompose(content, changedFlags, composer, changed)
        else -> ausweisFotoContentRecompose(content, changedFlags, composer, changed)
    }
}
