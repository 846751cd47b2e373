/*
 * Packs two different callbacks into one Function0 type, with classId fixed by whichever
 * constructor is used. Each constructor stores its arguments in the shared untyped slots in its
 * own layout. invoke casts the slots back to the types its branch expects. The slot assignments in
 * each constructor and the casts in invoke must stay in step, or a ClassCastException is thrown at
 * call time.
 */
package de.quaririx.app.ui.screens.community

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Community

/**
 * Holds either a guest launcher action ([classId] 0) or a moderation action ([classId] 1);
 * the untyped slots are shared by both.
 */
class GuestLauncherOrModerationCallback : Function0<Unit> {
    /**
     * Only the constructors set this: 0 for the launcher layout and 1 for the moderation layout.
     */
    val classId: Int
    /**
     * Holds a nullable Int index in layout 0 and a Function1 callback in layout 1. The Int? cast
     * in invoke lets a null index through.
     */
    val indexOrCallback: Any?
    val contextOrCommunity: Any?
    val guestOrState: Any?
    val modelOrState: Any?
    val launcherOrState: Any?
    val state: State<*>
    /**
     * In layout 0 these hold the passwords and banned-IP states. In layout 1 they hold the
     * usernames and banned-IP states.
     */
    val mutableState: MutableState<*>
    val otherMutableState: MutableState<*>

    /**
     * Layout 0 puts the context in contextOrCommunity, the guest in guestOrState, the view model
     * in modelOrState and the launcher in launcherOrState.
     */
    constructor(
        index: Int?,
        context: Context,
        info: GuestInfo,
        model: CommunityViewModel,
        launcher: ManagedActivityResultLauncher<*, *>,
        scannedUsernamesStates: State<*>,
        scannedPasswordsStates: MutableState<*>,
        scannedBannedIpsStates: MutableState<*>,
    ) {
        this.classId = 0
        this.indexOrCallback = index
        this.contextOrCommunity = context
        this.guestOrState = info
        this.modelOrState = model
        this.launcherOrState = launcher
        // A read-only State is accepted here because the state slot is typed State<*>.
        this.state = scannedUsernamesStates
        this.mutableState = scannedPasswordsStates
        this.otherMutableState = scannedBannedIpsStates
    }

    /**
     * Layout 1 fills the loose slots with mutable states, apart from the callback and the
     * community. For example, sang goes to guestOrState and the auth token goes to state.
     */
    constructor(
        onClose: Function1<*, *>,
        scannedUsernames: MutableState<*>,
        community: Community,
        scannedBannedIps: MutableState<*>,
        sang: MutableState<*>,
        scannedPasswords: MutableState<*>,
        scannedServerUrl: MutableState<*>,
        scannedAuthToken: MutableState<*>,
    ) {
        this.classId = 1
        this.indexOrCallback = onClose
        this.mutableState = scannedUsernames
        this.contextOrCommunity = community
        this.otherMutableState = scannedBannedIps
        this.guestOrState = sang
        this.modelOrState = scannedPasswords
        this.launcherOrState = scannedServerUrl
        // Although the state slot is typed State<*>, it must hold a MutableState in this layout,
        // because invoke casts it back to MutableState<*>.
        this.state = scannedAuthToken
    }

    override fun invoke() {
        // Any classId other than 0 takes the moderation branch. Since only the constructors set
        // it, that other value is 1.
        when (this.classId) {
            0 -> guestLauncherAction(
                this.indexOrCallback as Int?,
                this.contextOrCommunity as Context,
                this.guestOrState as GuestInfo,
                this.modelOrState as CommunityViewModel,
                this.launcherOrState as ManagedActivityResultLauncher<*, *>,
                this.state,
                this.mutableState,
                this.otherMutableState,
            )
            else -> communityModerationAction(
                this.indexOrCallback as Function1<*, *>,
                this.mutableState,
                this.contextOrCommunity as Community,
                this.otherMutableState,
                this.guestOrState as MutableState<*>,
                this.modelOrState as MutableState<*>,
                this.launcherOrState as MutableState<*>,
                this.state as MutableState<*>,
            )
        }
    }
}
