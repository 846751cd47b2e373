/*
 * Packs up to five captured values and a branch number into one Function2 object, so that one
 * class can stand in for many different two-argument callbacks. Each constructor fills the same
 * five fields and either fixes classId itself (0, 20 or 28) or takes it from the caller, and no
 * field changes after construction. On invoke, the first argument is cast to Composer and the
 * second to Int. A target function is then picked by classId, the stored Any? fields are cast to
 * the types that target expects, and they are forwarded with the two Int fields, the Composer and
 * the Int. A stored value of the wrong type is not caught when the object is built, only when
 * invoke runs that branch's casts.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.BattleCandidate
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.components.`$r8$lambda$SLiYEyERgS_ghvPHCAPZKSTAAcQ`
import de.quaririx.app.ui.components.`$r8$lambda$W9FAW7ar9Sf0dX8UNEKu_V6dJZo`
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.components.herzleiste.`$r8$lambda$gVe0cFHZjxBFfgu12CMBUTh_UfY`
import de.quaririx.app.ui.components.wellemachen.WelleMachenZustand
import de.quaririx.app.ui.components.wellemachen.`$r8$lambda$NFePxjrhSpvz5zjcT_YeyDil6rQ`
import de.quaririx.app.ui.editor.entfernen.`$r8$lambda$JfdvP2nZWP_ncEMh3YTmePGGNP8`
import de.quaririx.app.ui.gifts.PlatformStickerEvent
import de.quaririx.app.ui.gifts.`$r8$lambda$_U08qJQA77unt8PdjomTyDW86Qw`
import de.quaririx.app.ui.planer.`$r8$lambda$8ju7rpVf0Raiiqzzff6_eMmY5q0`
import de.quaririx.app.ui.screens.`$r8$lambda$N34amz4QNAmhh68becE9NlRsHVw`
import de.quaririx.app.ui.screens.call.CallType
import de.quaririx.app.ui.screens.call.`$r8$lambda$IhJieuPrE5lY4jQ7WGCRMb0l6Wc`
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import de.quaririx.app.ui.screens.chats.`$r8$lambda$XAgjP4YnwzQEPbWOQTU4Nr6fD_k`
import de.quaririx.app.ui.screens.community.tiefraum.CommunitiesTiefraumViewModel
import de.quaririx.app.ui.screens.community.tiefraum.`$r8$lambda$dA6BNpZByy5ckZez8gysO5Hh8wQ`
import de.quaririx.app.ui.screens.gaming.EventSlot
import de.quaririx.app.ui.screens.gaming.`$r8$lambda$cid_4y7TNjV9TOpnioOYLkpJ8NM`
import de.quaririx.app.ui.screens.host.BattleViewModel
import de.quaririx.app.ui.screens.host.DuellCoHostViewModel
import de.quaririx.app.ui.screens.host.LiveFreigabeViewModel
import de.quaririx.app.ui.screens.host.`$r8$lambda$0AbegOWBEYjcwSKPfTgc_oZRcWA`
import de.quaririx.app.ui.screens.host.`$r8$lambda$0qCnVFvunn0Ryj5iqCYUJbmu4NM`
import de.quaririx.app.ui.screens.host.`$r8$lambda$FAsYTmIcZO02Sge7XSQ2UsnWwtQ`
import de.quaririx.app.ui.screens.host.`$r8$lambda$joFeBiL7Xqml_QlHlYC_Cr9jQ_U`
import de.quaririx.app.ui.screens.host.`$r8$lambda$urPqnpMusAjxBHcfRytnC_Zi8rI`
import de.quaririx.app.ui.screens.profile.RecordingsViewModel
import de.quaririx.app.ui.screens.profile.StudioViewModel
import de.quaririx.app.ui.screens.profile.`$r8$lambda$0fMoyzWHfmtKNlNcMK9VFh6oqEk`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$AxDfik4aEa_AGhBeY_qpsvPkJvs`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$BEDsY5DS_um_AB2RjBvDbhwTd14`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$JdlhGAp1kYl6uLNPHjJz8aayfmI`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$jm1QXi_Y5HP5QGe4BjPR31fafj0`
import de.quaririx.app.ui.screens.profiltyp.ProfilTypViewModel
import de.quaririx.app.ui.screens.profiltyp.`$r8$lambda$3aEwp5kbmOagA__5zsULoY9a7oo`
import de.quaririx.app.ui.screens.quest.Quest
import de.quaririx.app.ui.screens.quest.`$r8$lambda$DIRwZsC1mGU85Jq_Zk6PzywM_0Y`
import de.quaririx.app.ui.screens.shared.`$r8$lambda$s10iZObNGd13GsU5rOVPCg38x_M`
import de.quaririx.app.ui.screens.socialagent.SocialAgentViewModel
import de.quaririx.app.ui.screens.socialagent.`$r8$lambda$J9WzQY2e__rbMGyHfbKg_WZUHyA`
import de.quaririx.app.ui.screens.streams.StreamsViewModel
import de.quaririx.app.ui.screens.streams.`$r8$lambda$oC1fA6MS_PsRK8dXdnoU8E6Rfv0`
import de.quaririx.app.ui.screens.universe.`$r8$lambda$vT5sG7x2ENdBz0QIjcjp4AFvudI`
import de.quaririx.app.ui.screens.wallet.WalletViewModel
import de.quaririx.app.ui.screens.wallet.`$r8$lambda$3VTkgpBmmTkPpxyaJ6IMbv6r4sY`

// Shared composable lambda class: classId selects which captured lambda body runs.
class StimmeBlattLambda4 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke: each value from 0 to 28 has its own target, and every other
     * value falls through to the else branch. A new case therefore has to be placed before the
     * else.
     */
    val classId: Int
    /**
     * Passed as an Int to every target, but its position varies: it comes third in branch 0, first
     * in branch 20 and fourth in all the others.
     */
    val captured2: Int
    /**
     * captured0, captured1 and captured3 are typed Any? so one object can hold the values of any
     * branch. Which kind of value each slot holds differs per branch: for example, captured0 is a
     * String in branch 2 but a HerzleisteZustand in branch 3.
     */
    val captured0: Any?
    val captured1: Any?
    val captured3: Any?
    val captured4: Int

    /**
     * Builds only the classId 20 variant. The three Function0 values go into captured0, captured1
     * and captured3, which branch 20 casts back to Function0.
     */
    constructor(
        captured2: Int,
        captured0: Function0<*>,
        captured1: Function0<*>,
        captured3: Function0<*>,
        captured4: Int
    ) {
        this.classId = 20
        this.captured2 = captured2
        this.captured0 = captured0
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured4 = captured4
    }

    /**
     * General form with untyped values. The caller's classId must name a branch whose casts accept
     * what was stored here, otherwise the cast in invoke throws.
     */
    constructor(captured0: Any?, captured1: Any?, captured3: Any?, captured2: Int, captured4: Int, classId: Int) {
        this.classId = classId
        this.captured0 = captured0
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured2 = captured2
        this.captured4 = captured4
    }

    /**
     * Differs from the previous constructor only in typing captured3 as Function1, which fits
     * branches that cast captured3 that way, such as 7, 12 or 24. Parameter order does not follow
     * the field numbering, so captured3 is the second argument.
     */
    constructor(
        captured0: Any?,
        captured3: Function1<*, *>,
        captured1: Any?,
        captured2: Int,
        captured4: Int,
        classId: Int
    ) {
        this.classId = classId
        this.captured0 = captured0
        this.captured3 = captured3
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured4 = captured4
    }

    /**
     * Fixes classId 0. captured0 is accepted as String? here, but branch 0 casts it to a non-null
     * String, so a null value fails only later, when invoke runs.
     */
    constructor(captured0: String?, captured2: Int, captured4: Int, captured3: Function1<*, *>, captured1: List<*>) {
        this.classId = 0
        this.captured0 = captured0
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
    }

    /**
     * Types captured1 as List, which fits the branches that cast captured1 to List<*> (0, 1 and
     * 5), while classId still comes from the caller.
     */
    constructor(captured1: List<*>, captured0: Any?, captured3: Any?, captured2: Int, captured4: Int, classId: Int) {
        this.classId = classId
        this.captured1 = captured1
        this.captured0 = captured0
        this.captured3 = captured3
        this.captured2 = captured2
        this.captured4 = captured4
    }

    /**
     * Fixes classId 28 and stores each value in the slot branch 28 reads: captured1 as Function0,
     * captured3 as Function1 and captured0 as String. As in branch 0, a null captured0 fails the
     * non-null String cast at invoke time.
     */
    constructor(
        captured1: Function0<*>,
        captured3: Function1<*, *>,
        captured0: String?,
        captured2: Int,
        captured4: Int
    ) {
        this.classId = 28
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured0 = captured0
        this.captured2 = captured2
        this.captured4 = captured4
    }

    /**
     * Requires captured0 to be a Function and captured3 a Function1. That matches branches 10, 11,
     * 15, 22 and 27, which cast both slots to function types.
     */
    constructor(
        captured3: Function1<*, *>,
        captured0: Function<*>,
        captured1: Any?,
        captured2: Int,
        captured4: Int,
        classId: Int
    ) {
        this.classId = classId
        this.captured3 = captured3
        this.captured0 = captured0
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured4 = captured4
    }

    /**
     * Returns whatever the selected target returns. The parameters are Any? to satisfy
     * Function2<Any?, Any?, Any?>, so a caller passing anything other than a Composer and an Int
     * fails at the two casts below before any branch runs.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        // Example: an object from the classId 0 constructor with captured2 = 3 and captured4 = 0
        // calls its target with the String, the List, 3, the Function1, 0, then the Composer and
        // the Int taken from o1.
        return when (classId) {
            0 -> `$r8$lambda$Ql_x0JPKraRxWe_R5sPFikhoe6g`(
                captured0 as String, captured1 as List<*>, captured2, captured3 as Function1<*, *>,
                captured4, composer, intValue
            )
            // captured1 must hold a List and captured3 a Function2, and captured1 is passed ahead
            // of captured0.
            1 -> `$r8$lambda$W9FAW7ar9Sf0dX8UNEKu_V6dJZo`(
                captured1 as List<*>, captured0 as Function0<*>, captured3 as Function2<*, *, *>,
                captured2, captured4, composer, intValue
            )
            // captured1 must be a Modifier here. The captured0, captured1, captured3 order used in
            // this branch is the one most branches follow.
            2 -> `$r8$lambda$SLiYEyERgS_ghvPHCAPZKSTAAcQ`(
                captured0 as String, captured1 as Modifier, captured3 as Function2<*, *, *>,
                captured2, captured4, composer, intValue
            )
            // Branches 3 and 4 share one shape: a state object in captured0, a Function0 in
            // captured1 and a Modifier in captured3.
            3 -> `$r8$lambda$gVe0cFHZjxBFfgu12CMBUTh_UfY`(
                captured0 as HerzleisteZustand, captured1 as Function0<*>, captured3 as Modifier,
                captured2, captured4, composer, intValue
            )
            4 -> `$r8$lambda$NFePxjrhSpvz5zjcT_YeyDil6rQ`(
                captured0 as WelleMachenZustand, captured1 as Function0<*>, captured3 as Modifier,
                captured2, captured4, composer, intValue
            )
            // captured1 and captured3 are both cast to List<*>, with captured1 passed first. The
            // cast checks only that each value is a List, not its element type.
            5 -> `$r8$lambda$JfdvP2nZWP_ncEMh3YTmePGGNP8`(
                captured1 as List<*>, captured0 as Modifier, captured3 as List<*>,
                captured2, captured4, composer, intValue
            )
            6 -> `$r8$lambda$_U08qJQA77unt8PdjomTyDW86Qw`(
                captured0 as PlatformStickerEvent, captured1 as Modifier, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            // captured0 is cast to Long?, so null is passed on here, unlike the non-null String
            // casts in other branches.
            7 -> `$r8$lambda$8ju7rpVf0Raiiqzzff6_eMmY5q0`(
                captured0 as Long?, captured1 as Modifier, captured3 as Function1<*, *>,
                captured2, captured4, composer, intValue
            )
            8 -> `$r8$lambda$N34amz4QNAmhh68becE9NlRsHVw`(
                captured0 as Function0<*>, captured1 as Modifier, captured3 as TokenStore,
                captured2, captured4, composer, intValue
            )
            9 -> `$r8$lambda$IhJieuPrE5lY4jQ7WGCRMb0l6Wc`(
                captured0 as String, captured1 as CallType, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            // Passing order is captured3, captured0, captured1, so the Function1 comes first.
            // Branches 15 and 27 use the same order.
            10 -> `$r8$lambda$XAgjP4YnwzQEPbWOQTU4Nr6fD_k`(
                captured3 as Function1<*, *>, captured0 as Function0<*>, captured1 as ChatsViewModel,
                captured2, captured4, composer, intValue
            )
            11 -> `$r8$lambda$dA6BNpZByy5ckZez8gysO5Hh8wQ`(
                captured0 as Function2<*, *, *>, captured3 as Function1<*, *>,
                captured1 as CommunitiesTiefraumViewModel, captured2, captured4, composer, intValue
            )
            12 -> `$r8$lambda$cid_4y7TNjV9TOpnioOYLkpJ8NM`(
                captured0 as EventSlot, captured3 as Function1<*, *>, captured1 as Modifier,
                captured2, captured4, composer, intValue
            )
            // Branches 13, 23, 26 and the else branch read their view model from captured3, while
            // branch 17 reads it from captured1. The callbacks for each branch must sit in the
            // remaining two slots.
            13 -> `$r8$lambda$0AbegOWBEYjcwSKPfTgc_oZRcWA`(
                captured0 as Function2<*, *, *>, captured1 as Function0<*>, captured3 as BattleViewModel,
                captured2, captured4, composer, intValue
            )
            14 -> `$r8$lambda$urPqnpMusAjxBHcfRytnC_Zi8rI`(
                captured0 as String, captured1 as Modifier, captured3 as DuellCoHostViewModel,
                captured2, captured4, composer, intValue
            )
            15 -> `$r8$lambda$joFeBiL7Xqml_QlHlYC_Cr9jQ_U`(
                captured3 as Function1<*, *>, captured0 as Function1<*, *>, captured1 as Modifier,
                captured2, captured4, composer, intValue
            )
            // captured1 is cast to Boolean?, so a null there reaches the target rather than being
            // rejected.
            16 -> `$r8$lambda$0qCnVFvunn0Ryj5iqCYUJbmu4NM`(
                captured0 as BattleCandidate, captured1 as Boolean?, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            17 -> `$r8$lambda$FAsYTmIcZO02Sge7XSQ2UsnWwtQ`(
                captured0 as Function0<*>, captured1 as LiveFreigabeViewModel, captured3 as Function2<*, *, *>,
                captured2, captured4, composer, intValue
            )
            18 -> `$r8$lambda$0fMoyzWHfmtKNlNcMK9VFh6oqEk`(
                captured0 as String, captured1 as String, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            19 -> `$r8$lambda$AxDfik4aEa_AGhBeY_qpsvPkJvs`(
                captured0 as Clip, captured1 as Function0<*>, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            // The only branch where captured2 leads the argument list. It pairs with the
            // constructor that fixes classId 20.
            20 -> `$r8$lambda$jm1QXi_Y5HP5QGe4BjPR31fafj0`(
                captured2, captured0 as Function0<*>, captured1 as Function0<*>, captured3 as Function0<*>,
                captured4, composer, intValue
            )
            21 -> `$r8$lambda$JdlhGAp1kYl6uLNPHjJz8aayfmI`(
                captured0 as StudioViewModel, captured1 as Function0<*>, captured3 as Function0<*>,
                captured2, captured4, composer, intValue
            )
            22 -> `$r8$lambda$BEDsY5DS_um_AB2RjBvDbhwTd14`(
                captured0 as Function0<*>, captured3 as Function1<*, *>, captured1 as RecordingsViewModel,
                captured2, captured4, composer, intValue
            )
            23 -> `$r8$lambda$3aEwp5kbmOagA__5zsULoY9a7oo`(
                captured0 as Function0<*>, captured1 as Function0<*>, captured3 as ProfilTypViewModel,
                captured2, captured4, composer, intValue
            )
            // captured0 must be a Quest, captured1 a Function0 and captured3 a Function1.
            24 -> `$r8$lambda$DIRwZsC1mGU85Jq_Zk6PzywM_0Y`(
                captured0 as Quest, captured1 as Function0<*>, captured3 as Function1<*, *>,
                captured2, captured4, composer, intValue
            )
            // Same slot order as branches 11, 12 and 22: captured0, then captured3, then
            // captured1.
            25 -> `$r8$lambda$s10iZObNGd13GsU5rOVPCg38x_M`(
                captured0 as String, captured3 as Function1<*, *>, captured1 as Modifier,
                captured2, captured4, composer, intValue
            )
            26 -> `$r8$lambda$J9WzQY2e__rbMGyHfbKg_WZUHyA`(
                captured0 as Function0<*>, captured1 as Function0<*>, captured3 as SocialAgentViewModel,
                captured2, captured4, composer, intValue
            )
            27 -> `$r8$lambda$oC1fA6MS_PsRK8dXdnoU8E6Rfv0`(
                captured3 as Function1<*, *>, captured0 as Function0<*>, captured1 as StreamsViewModel,
                captured2, captured4, composer, intValue
            )
            // Matches the fixed-28 constructor's slots. Any classId outside 0 to 28 is not
            // rejected up front: it runs the else branch, and that branch's casts of captured0,
            // captured1 and captured3 decide whether the call succeeds.
            28 -> `$r8$lambda$vT5sG7x2ENdBz0QIjcjp4AFvudI`(
                captured1 as Function0<*>, captured3 as Function1<*, *>, captured0 as String,
                captured2, captured4, composer, intValue
            )
            else -> `$r8$lambda$3VTkgpBmmTkPpxyaJ6IMbv6r4sY`(
                captured0 as Function0<*>, captured1 as Function0<*>, captured3 as WalletViewModel,
                captured2, captured4, composer, intValue
            )
        }
    }
}
