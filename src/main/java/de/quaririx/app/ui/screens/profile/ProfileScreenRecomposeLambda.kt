package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.community.recomposeCommunityContent

/**
 * Recompose callback shared by two composables: the profile capabilities section ([kind] 0)
 * and the community screen content ([kind] 1). The fields hold the captured arguments of
 * whichever composable created the instance.
 */
class ProfileScreenRecomposeLambda : (Composer, Int) -> Unit {
    /**
     * The slots are loosely typed because each constructor puts different values into them. invoke
     * casts them back according to kind, so the slot layout has to match in both places.
     */
    val kind: Int
    val subject: Any
    val firstAction: () -> Unit
    val secondAction: () -> Unit
    val thirdValue: Any
    val fourthValue: Any
    val fifthValue: Any
    val sixthFunction: Function<*>
    val seventhFunction: Function<*>
    val eighthValue: Any
    val changedFlags: Int

    constructor(
        community: Community,
        firstList: List<*>,
        channel: Channel,
        secondList: List<*>,
        firstHandler: Function1<*, *>,
        secondHandler: Function1<*, *>,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        state: MutableState<*>,
        changed: Int,
    ) {
        // In the community layout, the lists, channel and handlers go into thirdValue through
        // seventhFunction, the two actions go into firstAction and secondAction, and the state
        // goes into eighthValue.
        kind = 1
        subject = community
        thirdValue = firstList
        fourthValue = channel
        fifthValue = secondList
        sixthFunction = firstHandler
        seventhFunction = secondHandler
        this.firstAction = firstAction
        this.secondAction = secondAction
        eighthValue = state
        changedFlags = changed
    }

    constructor(
        capabilities: ProfileCapabilities,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        fifthAction: () -> Unit,
        sixthAction: () -> Unit,
        seventhAction: () -> Unit,
        eighthAction: () -> Unit,
        changed: Int,
    ) {
        // In the capabilities layout, all eight actions fill the slots in order. The casts in
        // invoke must follow this order, because a mismatch only fails at runtime with a
        // ClassCastException.
        kind = 0
        subject = capabilities
        this.firstAction = firstAction
        this.secondAction = secondAction
        thirdValue = thirdAction
        fourthValue = fourthAction
        fifthValue = fifthAction
        sixthFunction = sixthAction
        seventhFunction = seventhAction
        eighthValue = eighthAction
        changedFlags = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Every kind other than 0 takes the community branch.
        when (kind) {
            0 -> {
                val eighthAction = eighthValue as () -> Unit
                val flags = changedFlags
                recomposeProfileCapabilities(
                    subject as ProfileCapabilities,
                    firstAction,
                    secondAction,
                    thirdValue as () -> Unit,
                    fourthValue as () -> Unit,
                    fifthValue as () -> Unit,
                    sixthFunction as () -> Unit,
                    seventhFunction as () -> Unit,
                    eighthAction,
                    flags,
                    composer,
                    changed,
                )
            }
            else -> {
                // changedFlags holds the flags captured when the instance was created. The changed
                // parameter is the value passed for this recomposition, and both are forwarded.
                val state = eighthValue as MutableState<*>
                val flags = changedFlags
                recomposeCommunityContent(
                    subject as Community,
                    thirdValue as List<*>,
                    fourthValue as Channel,
                    fifthValue as List<*>,
                    sixthFunction as Function1<*, *>,
                    seventhFunction as Function1<*, *>,
                    firstAction,
                    secondAction,
                    state,
                    flags,
                    composer,
                    changed,
                )
            }
        }
    }
}
