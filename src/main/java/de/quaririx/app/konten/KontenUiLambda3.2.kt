/*
 * Packs three captured values and an Int together with a selector id into one Function2, and on
 * invoke routes the call to one of thirty top-level functions chosen by that id. Each constructor
 * fills the slots f$0, f$1 and f$2 in its own order. invoke reads the slots back in the order each
 * target expects, so the constructor used and the id it stores must match the branch that reads
 * them. Every branch casts the first call argument to Composer and the second to Int, passes f$3
 * through as the fourth argument, and returns the target's result.
 */
package de.quaririx.app.konten

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import de.quaririx.app.data.editor.VideoAuftrag
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityPoll
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmAntwortVorschau
import de.quaririx.app.data.model.ProfileLive
import de.quaririx.app.data.model.ProfileNextStream
import de.quaririx.app.data.model.UebersichtCommunity
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import de.quaririx.app.data.tiefraum.SeesterneStand
import de.quaririx.app.ui.chats.einstellungen.`$r8$lambda$7vVnw5rchsc8tyUkd29V6ZAduOU`
import de.quaririx.app.ui.components.`$r8$lambda$q_LIzd5u_qDnBBV5ZVMw7G8xokg`
import de.quaririx.app.ui.components.advent.`$r8$lambda$ozTxZ_BWgf3zQS2RWzCTnx37g5M`
import de.quaririx.app.ui.components.advent.AdventRolle
import de.quaririx.app.ui.components.advent.AdventStatus
import de.quaririx.app.ui.components.weihnacht.`$r8$lambda$hhGhV7cBdCwhdKaxL9ZnXAS33sE`
import de.quaririx.app.ui.components.weihnacht.WeihnachtSaison
import de.quaririx.app.ui.editor.entfernen.`$r8$lambda$PcWkkg24BOtVfbc4yBriYMI9NbU`
import de.quaririx.app.ui.planer.`$r8$lambda$JMPSLzK_xjzh_90DxIhaVRmvBwk`
import de.quaririx.app.ui.planer.`$r8$lambda$OusD_2tlAc3Ar_bofqn7PKfaW9Q`
import de.quaririx.app.ui.planer.MediumZeile
import de.quaririx.app.ui.planer.`$r8$lambda$u2KBo0vUMIhProHm3LPAkRbm3VQ`
import de.quaririx.app.ui.planer.`$r8$lambda$4Eh_fl4cTX221FfIbU0vD4NOdhw`
import de.quaririx.app.ui.planer.PlanerViewModel
import de.quaririx.app.ui.screens.chats.`$r8$lambda$cfINyR6iJWBkp8DWRRnN3qfFGg4`
import de.quaririx.app.ui.screens.chats.DmErweiterungViewModel
import de.quaririx.app.ui.screens.chats.`$r8$lambda$4nfpM2MgkXSPO79vNHxY7MX6yr8`
import de.quaririx.app.ui.screens.chats.`$r8$lambda$5DdfrCIkQkGyZdfZtc6OhSL5ipo`
import de.quaririx.app.ui.screens.community.`$r8$lambda$AwfJaSNoF5drt0Fy36pV6UnNlS0`
import de.quaririx.app.ui.screens.community.posts.`$r8$lambda$lA4ucJ1mQO2Il_Q35mkIPCUnX4w`
import de.quaririx.app.ui.screens.community.posts.`$r8$lambda$3WFBO_TYIRoZp7SRaqiff67ysqw`
import de.quaririx.app.ui.screens.community.posts.`$r8$lambda$GTXlJqTPrKfh01bCQqj0yCC8gJk`
import de.quaririx.app.ui.screens.community.posts.CpComposerState
import de.quaririx.app.ui.screens.community.tiefraum.`$r8$lambda$yqp0tHCffyXh4fCpC34OKzfY_6Q`
import de.quaririx.app.ui.screens.host.AppFilter
import de.quaririx.app.ui.screens.host.`$r8$lambda$CdODGJTKti_WrfPrx2m51AZt71g`
import de.quaririx.app.ui.screens.host.`$r8$lambda$_XIiVeCYbCmdD2Q1054sHog7CJk`
import de.quaririx.app.ui.screens.profile.ProfilePeopleState
import de.quaririx.app.ui.screens.profile.`$r8$lambda$h0p1sDqHzi5bGt_dB5z3G2Z7Fe4`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$tRJ5pYG3YXHn7IRv2vdx2orim1U`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$tLgIyiu96RC_25e19WZ2LzcbNyY`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$Q_9aKr4Y82Zxjj8x6EVFRTTZ9q0`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$PcmCYLKoOivqtCpLdfMwtMTK4r8`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$L__kd2MiV0y0lfsRfLDTK5qbFDw`
import de.quaririx.app.ui.screens.profile.`$r8$lambda$SLIkMPrnMSazuSkGnztJ4_ck8D8`
import de.quaririx.app.ui.screens.profile.SeesterneViewModel
import de.quaririx.app.ui.screens.profile.StudioUiState
import de.quaririx.app.ui.screens.profile.ProfileUiState
import de.quaririx.app.ui.screens.profiltyp.`$r8$lambda$rWw6ObsEIRqHl9iQ2pEBQiwIctM`
import de.quaririx.app.ui.screens.profiltyp.TypHinweis
import de.quaririx.app.ui.screens.quest.Quest
import de.quaririx.app.ui.screens.quest.`$r8$lambda$spEXb_WrP_qq_LXV6bZBpnS9Pl4`
import de.quaririx.app.ui.screens.search.ExplorerState
import de.quaririx.app.ui.screens.search.ExplorerViewModel
import de.quaririx.app.ui.screens.search.`$r8$lambda$3jIQ3YEtMyKqN2Joqby_wVhmDQ0`

import java.time.ZoneId

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * One class stands in for many two-argument callbacks of different shapes, because the real types
 * are recovered only by the casts inside invoke. A mismatch therefore shows up when the callback
 * is called, as a ClassCastException, and not when it is built.
 */
class `KontenUiKt$$ExternalSyntheticLambda3` : Function2<Any?, Any?, Any?> {
    /**
     * Written once by a constructor and read on every invoke. It never changes afterwards, so each
     * instance always calls the same target.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * invoke casts each slot to a non-null type in most branches, so a null stored here fails at
     * call time unless that branch casts to a nullable type such as String?.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Int
    /**
     * f$3 is declared before f$2, but declaration order has no effect. Every constructor sets all
     * five fields.
     */
    @JvmField val `f$2`: Any?

    constructor(number: Int, classId: Int, first: Any?, second: Any?, third: Any?) {
        // This constructor takes the Int pair as number then classId, and the second constructor
        // takes them last in the same order. Both are plain Int, so swapping them still compiles
        // and silently selects a different branch.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
        this.`f$3` = number
    }

    /**
     * The second argument goes to f$2 and the Function0 to f$1. For example, a VideoAuftrag, a
     * Function1 and a Function0 land as f$0, f$2 and f$1, and branch 5 passes them to its target
     * in that same argument order.
     */
    constructor(first: Any?, second: Any?, function: Function0<*>, number: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$2` = second
        this.`f$1` = function
        this.`f$3` = number
    }

    /**
     * This constructor fixes the selector to 18, the only branch that casts all three slots to
     * Function0.
     */
    constructor(
        firstFunction: Function0<*>,
        secondFunction: Function0<*>,
        thirdFunction: Function0<*>,
        number: Int,
    ) {
        `$r8$classId` = 18
        this.`f$1` = firstFunction
        this.`f$2` = secondFunction
        // Given functions a, b and c, this stores f$1=a, f$2=b and f$0=c. Branch 18 reads f$1,
        // f$2, f$0, so its target receives (a, b, c, number, composer, p2), which is the order
        // passed here.
        this.`f$0` = thirdFunction
        this.`f$3` = number
    }

    /**
     * p1 must be a Composer and p2 a non-null Int in every branch, or the cast throws before any
     * target runs.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Casts to star-projected types such as List<*> or Function1<*, *> check only the raw
        // interface at runtime. A list of the wrong element type, or a callback expecting other
        // argument types, passes here and can fail later inside the target.
        return when (`$r8$classId`) {
            // Branches that pass f$1 before f$2, like this one, fit the first constructor. Those
            // that pass f$2 first (3, 5, 6, 8, 9, 12, 14, 15, 19, 22, 23, 25) all have a Function0
            // in f$1, which fits the swapped layout of the second constructor.
            0 -> `$r8$lambda$lyhAVQ6FIE3AFIrraZHPU3K41CQ`(
                `f$0` as GeparktesKonto,
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            1 -> `$r8$lambda$7vVnw5rchsc8tyUkd29V6ZAduOU`(
                `f$0` as DmErweiterungViewModel,
                `f$1` as Function0<*>,
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // f$1 is cast to String?, so a null captured there reaches the target as null instead
            // of failing.
            2 -> `$r8$lambda$q_LIzd5u_qDnBBV5ZVMw7G8xokg`(
                `f$0` as List<*>,
                `f$1` as String?,
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            3 -> `$r8$lambda$ozTxZ_BWgf3zQS2RWzCTnx37g5M`(
                (`f$0` as AdventStatus),
                `f$2` as AdventRolle,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // Branches 4 and 7 hold no function in any slot, so only the first constructor, which
            // accepts three plain values, can build them.
            4 -> `$r8$lambda$hhGhV7cBdCwhdKaxL9ZnXAS33sE`(
                (`f$0` as BoxScope),
                `f$1` as WeihnachtSaison,
                `f$2` as State<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            5 -> `$r8$lambda$PcWkkg24BOtVfbc4yBriYMI9NbU`(
                (`f$0` as VideoAuftrag),
                `f$2` as Function1<*, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            6 -> `$r8$lambda$JMPSLzK_xjzh_90DxIhaVRmvBwk`(
                `f$0` as ZoneId,
                `f$2` as Function2<*, *, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            7 -> `$r8$lambda$OusD_2tlAc3Ar_bofqn7PKfaW9Q`(
                `f$0` as MediumZeile,
                `f$1` as Beitrag,
                `f$2` as Modifier,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            8 -> `$r8$lambda$u2KBo0vUMIhProHm3LPAkRbm3VQ`(
                (`f$0` as VeroeffentlichtEintrag),
                `f$2` as PlanerViewModel,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            9 -> `$r8$lambda$4Eh_fl4cTX221FfIbU0vD4NOdhw`(
                (`f$0` as ArchivEintrag),
                `f$2` as Function3<*, *, *, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            10 -> `$r8$lambda$cfINyR6iJWBkp8DWRRnN3qfFGg4`(
                (`f$0` as DMGameInvite),
                `f$1` as String?,
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            11 -> `$r8$lambda$4nfpM2MgkXSPO79vNHxY7MX6yr8`(
                (`f$0` as Sendung),
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            12 -> `$r8$lambda$5DdfrCIkQkGyZdfZtc6OhSL5ipo`(
                (`f$0` as DmAntwortVorschau),
                `f$2` as DMMessage,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // f$1 here is a CommunityPoll, not a Function0, so this branch cannot come from the
            // second constructor either.
            13 -> `$r8$lambda$AwfJaSNoF5drt0Fy36pV6UnNlS0`(
                (`f$0` as CommunityFeedItem),
                `f$1` as CommunityPoll,
                `f$2` as Function2<*, *, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            14 -> `$r8$lambda$lA4ucJ1mQO2Il_Q35mkIPCUnX4w`(
                (`f$0` as CpPost),
                `f$2` as Function2<*, *, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            15 -> `$r8$lambda$3WFBO_TYIRoZp7SRaqiff67ysqw`(
                (`f$0` as CpComposerState),
                `f$2` as Function4<*, *, *, *, *>,
                (`f$1` as Function0<*>),
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // f$0 is cast to the non-null String, so unlike f$1 in branches 2 and 10, a null here
            // throws.
            16 -> `$r8$lambda$GTXlJqTPrKfh01bCQqj0yCC8gJk`(
                (`f$0` as String),
                `f$1` as Function0<*>,
                `f$2` as Function3<*, *, *, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            17 -> `$r8$lambda$yqp0tHCffyXh4fCpC34OKzfY_6Q`(
                `f$0` as UebersichtCommunity,
                `f$1` as Function1<*, *>,
                `f$2` as Function2<*, *, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // The slot order f$1, f$2, f$0 undoes the arrangement made by the third constructor.
            18 -> `$r8$lambda$_XIiVeCYbCmdD2Q1054sHog7CJk`(
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$0` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            19 -> `$r8$lambda$CdODGJTKti_WrfPrx2m51AZt71g`(
                (`f$0` as AppFilter),
                `f$2` as Function1<*, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            20 -> `$r8$lambda$h0p1sDqHzi5bGt_dB5z3G2Z7Fe4`(
                `f$0` as ProfileUiState,
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // Branches 21 and 22 both take a StudioUiState in f$0. Their other slots differ in
            // interface type (two Function2 here, a Function1 and a Function0 in 22), so a wrong
            // selector between them fails on a cast instead of calling the other target.
            21 -> `$r8$lambda$tRJ5pYG3YXHn7IRv2vdx2orim1U`(
                `f$0` as StudioUiState,
                `f$1` as Function2<*, *, *>,
                `f$2` as Function2<*, *, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            22 -> `$r8$lambda$tLgIyiu96RC_25e19WZ2LzcbNyY`(
                (`f$0` as StudioUiState),
                `f$2` as Function1<*, *>,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            23 -> `$r8$lambda$Q_9aKr4Y82Zxjj8x6EVFRTTZ9q0`(
                (`f$0` as ProfileLive),
                `f$2` as ProfileNextStream,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            24 -> `$r8$lambda$PcmCYLKoOivqtCpLdfMwtMTK4r8`(
                (`f$0` as ProfilePeopleState),
                `f$1` as Function0<*>,
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            25 -> `$r8$lambda$L__kd2MiV0y0lfsRfLDTK5qbFDw`(
                (`f$0` as SeesterneStand),
                `f$2` as SeesterneViewModel,
                `f$1` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // Branches 20 and 26 both take a ProfileUiState and a Function0 in f$1 and differ only
            // in f$2, which is Function0 there and Function1 here. A wrong selector between them
            // fails on the f$2 cast.
            26 -> `$r8$lambda$SLIkMPrnMSazuSkGnztJ4_ck8D8`(
                `f$0` as ProfileUiState,
                `f$1` as Function0<*>,
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            27 -> `$r8$lambda$rWw6ObsEIRqHl9iQ2pEBQiwIctM`(
                (`f$0` as TypHinweis),
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            // This is the last explicit selector. Every id not matched above, including negatives
            // and any value of 29 or more, reaches the else branch, which fails on its
            // ExplorerState cast unless f$0 actually holds one.
            28 -> `$r8$lambda$spEXb_WrP_qq_LXV6bZBpnS9Pl4`(
                (`f$0` as Quest),
                `f$1` as Function0<*>,
                `f$2` as Function0<*>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
            else -> `$r8$lambda$3jIQ3YEtMyKqN2Joqby_wVhmDQ0`(
                `f$0` as ExplorerState,
                (`f$1` as ExplorerViewModel),
                `f$2` as Function1<*, *>,
                `f$3`,
                p1 as Composer,
                (p2 as Int)
            )
        }
    }
}
