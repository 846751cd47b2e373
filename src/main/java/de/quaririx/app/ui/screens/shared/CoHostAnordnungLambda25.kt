/*
 * Wraps one of four recompose functions in a single function object that Compose can call with a
 * Composer and change flags. Each public constructor stores a fixed id, and invoke uses that id to
 * decide which function receives the stored arguments.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.screens.community.recomposeCommunityTableRow
import de.quaririx.app.ui.screens.host.recomposeWellenDuellButton
import de.quaririx.app.ui.screens.watch.live.recomposeLiveErlebnisSheet

// Shared restart lambda; each constructor fixes the id of the composable to recompose.
class CoHostAnordnungLambda25 private constructor(
    private val id: Int,
    private val text: String,
    private val verify: Boolean,
    private val modifier: Modifier,
    private val stickerUrl: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Any? {

    /**
     * The overloads differ only in the order of their parameter types, so the argument order at
     * the call site picks the id. This one stores 3, which invoke sends through its else branch.
     */
    constructor(text: String, onClick: () -> Unit, modifier: Modifier, verify: Boolean, stickerUrl: Boolean, changed: Int, changed1: Int) :
        this(3, text, verify, modifier, stickerUrl, onClick, changed, changed1)

    constructor(text: String, verify: Boolean, modifier: Modifier, stickerUrl: Boolean, onClick: () -> Unit, changed: Int, changed1: Int) :
        this(0, text, verify, modifier, stickerUrl, onClick, changed, changed1)

    constructor(text: String, verify: Boolean, stickerUrl: Boolean, modifier: Modifier, onClick: () -> Unit, changed: Int, changed1: Int) :
        this(1, text, verify, modifier, stickerUrl, onClick, changed, changed1)

    constructor(verify: Boolean, text: String, onClick: () -> Unit, modifier: Modifier, stickerUrl: Boolean, changed: Int, changed1: Int) :
        this(2, text, verify, modifier, stickerUrl, onClick, changed, changed1)

    /**
     * Every branch gets the same stored values in the same order, whichever constructor stored
     * them. The primary constructor is private and only these four overloads call it, so id is
     * always 0 to 3 and else handles just 3.
     */
    override fun invoke(composer: Composer, changedFlags: Int): Any? = when (id) {
        0 -> recomposeCoHostHeader(text, onClick, modifier, verify, stickerUrl, changed, changed1, composer, changedFlags)
        1 -> recomposeCommunityTableRow(text, onClick, modifier, verify, stickerUrl, changed, changed1, composer, changedFlags)
        2 -> recomposeWellenDuellButton(text, onClick, modifier, verify, stickerUrl, changed, changed1, composer, changedFlags)
        else -> recomposeLiveErlebnisSheet(text, onClick, modifier, verify, stickerUrl, changed, changed1, composer, changedFlags)
    }
}
