package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

// Runs one of several menu handlers with the given callback and state, picked by variant.
class CommunityScreenBottomActionBarMenuItemAction(private val onAction: () -> Unit, private val state: MutableState<Boolean>, private val variant: Int) :
    () -> Any? {
    /**
     * Every handler gets the same callback and state. Variant 4 and all higher numbers run the
     * community screen menu action.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> bottomActionBarMenuItemClick(onAction, state)
        1 -> moderationMemberRowMenuAction(onAction, state)
        2 -> bottomActionBarMenuItemSecondClick(onAction, state)
        3 -> bottomActionBarMenuItemThirdClick(onAction, state)
        else -> communityScreenMenuAction(onAction, state)
    }
}

// Every menu entry closes its menu first, then runs its action, so the menu stays closed even if
// the action throws.
private fun bottomActionBarMenuItemClick(onAction: () -> Unit, state: MutableState<Boolean>) {
    state.value = false
    onAction()
}

// The other variants do exactly the same.
private val moderationMemberRowMenuAction = ::bottomActionBarMenuItemClick
private val bottomActionBarMenuItemSecondClick = ::bottomActionBarMenuItemClick
private val bottomActionBarMenuItemThirdClick = ::bottomActionBarMenuItemClick
private val communityScreenMenuAction = ::bottomActionBarMenuItemClick
