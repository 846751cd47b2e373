/*
 * Packs the arguments for one of two composable bodies into a single (Composer, Int) callback
 * object. Each constructor fixes kind and fills the same untyped slots, and invoke casts those
 * slots back to the types that kind's constructor stored before forwarding them with the composer.
 * A value must sit in the same slot in constructor and branch, or the casts fail at runtime.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.streaming.PeerInfo

/**
 * Composable content callback shared by the peer actions content (kind 0)
 * and the host stream lists content (kind 1).
 */
class AdminPanelLambda6 : (Composer, Int) -> Any? {
    /**
     * The constructors set only 0 or 1; invoke treats every value except 0 as the stream lists
     * case.
     */
    val kind: Int
    val subject: Any?
    val callback: () -> Unit
    val second: Any?
    val third: Any?
    val fourth: Any?
    val handler: Function<*>
    /**
     * Captured at construction and passed on unchanged, alongside the changedFlags each invoke
     * call receives.
     */
    val changed: Int

    constructor(
        info: PeerInfo,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        changed: Int,
    ) {
        kind = 0
        subject = info
        callback = firstAction
        second = secondAction
        third = thirdAction
        fourth = fourthAction
        handler = fifthAction
        this.changed = changed
    }

    constructor(
        firstList: List<*>,
        secondList: List<*>,
        thirdList: List<*>,
        text: String,
        onSelected: (String) -> Unit,
        action: () -> Unit,
        changed: Int,
    ) {
        kind = 1
        subject = firstList
        second = secondList
        third = thirdList
        fourth = text
        handler = onSelected
        callback = action
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        when (kind) {
            0 -> {
                val lastAction = handler as () -> Unit
                val captured = changed
                return peerActionsContent(
                    subject as PeerInfo,
                    callback,
                    second as () -> Unit,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    lastAction,
                    captured,
                    composer,
                    changedFlags,
                )
            }
            else -> {
                val action = callback
                val captured = changed
                return streamListsContent(
                    subject as List<*>,
                    second as List<*>,
                    third as List<*>,
                    fourth as String,
                    handler as (String) -> Unit,
                    action,
                    captured,
                    composer,
                    changedFlags,
                )
            }
        }
    }
}
