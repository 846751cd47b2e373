/*
 * Wraps onWahl in a no-argument callback that always passes null.
 */
package de.quaririx.app.ui.chats.einstellungen

fun TonWahlLambda(onWahl: (String?) -> Unit): () -> Unit {
    return { onWahl(null) }
}
