/*
 * Passes a mention name to the callback the State holds at call time.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State

class PostCommentMentionHandler(
    private val profilOeffnen: State<(String) -> Unit>,
) : (String) -> Unit {
    override fun invoke(n: String) {
        profilOeffnen.value(n)
    }
}
