package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

/**
 * Click callback shared by the app design dropdown items ([kind] 0)
 * and the public profile screen ([kind] 1).
 */
internal class ProfileScreenClickLambda : () -> Unit {
    val kind: Int
    /**
     * For kind 0 this slot holds the onSelect callback, and for kind 1 it holds the view model.
     * flag is isSelected for kind 0.
     */
    val owner: Any
    val item: Any
    val flag: Boolean
    val state: MutableState<Boolean>

    constructor(
        model: PublicProfileViewModel,
        profile: PublicProfile,
        flag: Boolean,
        state: MutableState<Boolean>,
    ) {
        kind = 1
        owner = model
        item = profile
        this.flag = flag
        this.state = state
    }

    constructor(
        isSelected: Boolean,
        onSelect: (String) -> Unit,
        option: AppDesignOption,
        state: MutableState<Boolean>,
    ) {
        kind = 0
        flag = isSelected
        owner = onSelect
        item = option
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Every kind other than 0 runs the profile action.
        when (kind) {
            0 -> {
                val option = item as AppDesignOption
                selectAppDesignOption(flag, owner as (String) -> Unit, option, state)
            }
            // The block confirmation: closes the dialog, then blocks (flag true) or unblocks the
            // profile.
            else -> {
                state.value = false
                (owner as PublicProfileViewModel).setBlocked((item as PublicProfile).username, flag)
            }
        }
    }
}
