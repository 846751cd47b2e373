/*
 * Bundles four composable callbacks from different screens into one function of Composer and Int.
 * Each constructor fills the six f$ fields and a selector; invoke picks the target by selector,
 * casts the stored values back to its parameter types and appends the composer and flags it
 * receives.
 */
package de.quaririx.app.ui.editor.entfernen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.ui.screens.chats.ChatsTwoPaneScreenKt
import de.quaririx.app.ui.screens.shared.CoHostAnordnungKt
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisLeisteKt

/**
 * Zusammengelegte Recompose-Lambdas mehrerer Screens; `$r8$classId` waehlt das Ziel.
 */
class KiVideosScreenKtExternalSyntheticLambda0 : (Composer, Int) -> Any? {
    /**
     * Chooses the branch in invoke: 0, 1 and 2 have their own branches, and any other value, such
     * as the 3 set by the second constructor, falls to the else branch.
     */
    val `$r8$classId`: Int
    val `f$0`: Any?
    val `f$1`: Boolean
    val `f$2`: Boolean
    val `f$3`: Function<*>
    val `f$4`: Int
    val `f$5`: Int

    constructor(
        value: Any?,
        firstFlag: Boolean,
        secondFlag: Boolean,
        function: Function0<*>,
        changed: Int,
        defaults: Int,
        classId: Int,
    ) {
        `$r8$classId` = classId
        `f$0` = value
        `f$1` = firstFlag
        `f$2` = secondFlag
        `f$3` = function
        `f$4` = changed
        `f$5` = defaults
    }

    /**
     * Keeps a Modifier in f$0 and a Function0 in f$3, the types the else branch casts them back
     * to.
     */
    constructor(
        firstFlag: Boolean,
        function: Function0<*>,
        modifier: Modifier,
        secondFlag: Boolean,
        changed: Int,
        defaults: Int,
    ) {
        `$r8$classId` = 3
        `f$1` = firstFlag
        `f$3` = function
        `f$0` = modifier
        `f$2` = secondFlag
        `f$4` = changed
        `f$5` = defaults
    }

    /**
     * Selector 2 is the only branch that casts f$3 to Function1, which this constructor stores.
     */
    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        modifier: Modifier,
        function: Function1<*, *>,
        changed: Int,
        defaults: Int,
    ) {
        `$r8$classId` = 2
        `f$1` = firstFlag
        `f$2` = secondFlag
        `f$0` = modifier
        `f$3` = function
        `f$4` = changed
        `f$5` = defaults
    }

    /**
     * Argument order differs per branch to fit each target: for selector 3, f$1, f$3, f$0 and f$2
     * restore the firstFlag, function, modifier, secondFlag order the second constructor received.
     */
    override fun invoke(composer: Composer, flags: Int): Any? = when (`$r8$classId`) {
        0 -> KiVideosScreenKt.`$r8$lambda$jdRPw45y2eYKGEPz15zshDUxcdk`(
            `f$0` as String?, `f$1`, `f$2`, `f$3` as Function0<*>, `f$4`, `f$5`, composer, flags,
        )
        1 -> ChatsTwoPaneScreenKt.`$r8$lambda$Ay7_td95owELv_6MmMy9YFl_qe4`(
            `f$0` as DMConversation?, `f$1`, `f$2`, `f$3` as Function0<*>, `f$4`, `f$5`, composer, flags,
        )
        2 -> CoHostAnordnungKt.`$r8$lambda$dJs_2P_GL1wLox_U806Tj64dMGo`(
            `f$1`, `f$2`, `f$0` as Modifier?, `f$3` as Function1<*, *>, `f$4`, `f$5`, composer, flags,
        )
        else -> LiveErlebnisLeisteKt.`$r8$lambda$rlQtPE8GGI_A3ilM_qVXieoWyWU`(
            `f$1`, `f$3` as Function0<*>, `f$0` as Modifier?, `f$2`, `f$4`, `f$5`, composer, flags,
        )
    }
}
