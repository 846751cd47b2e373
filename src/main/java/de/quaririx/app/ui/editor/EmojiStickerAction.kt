/*
 * Zero-argument callback that wraps one emoji in an Ebene.Sticker and hands it to onEbene.
 */
package de.quaririx.app.ui.editor

import de.quaririx.app.editor.Ebene

internal class EmojiStickerAction(
    private val onEbene: (Ebene) -> Unit,
    private val emoji: String,
) : () -> Unit {
    override fun invoke() {
        onEbene(Ebene.Sticker(stickerId = "emoji:$emoji", emoji = emoji))
    }
}
