/*
 * Binds eight values and an id, and on each call with a Composer and an Int forwards them to one
 * of twelve functions: effektKatalogNeuzeichnen or one of the eleven imported ones. Each public
 * constructor fixes the id and takes its arguments in the exact order its target function expects,
 * and the parameter names say which slot each value lands in. invoke casts the slots back and
 * passes them in that same order, followed by the Composer and the Int. Nothing changes after
 * construction, so one instance can be invoked repeatedly with the same bound values.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.navigation.bottomNavBarNeuzeichnen
import de.quaririx.app.ui.screens.community.communityTableScreenNeuzeichnen
import de.quaririx.app.ui.screens.community.communityScreenNeuzeichnen
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.gaming.civWarWebScreenNeuzeichnen
import de.quaririx.app.ui.screens.host.DjAufnahmeViewModel
import de.quaririx.app.ui.screens.host.HostSoundViewModel
import de.quaririx.app.ui.screens.host.HostStreamViewModel
import de.quaririx.app.ui.screens.host.streamSetupScreenNeuzeichnen
import de.quaririx.app.ui.screens.host.hostStreamScreenNeuzeichnen
import de.quaririx.app.ui.screens.host.hostStreamListeNeuzeichnen
import de.quaririx.app.ui.screens.profile.userListScreenNeuzeichnen
import de.quaririx.app.ui.screens.profile.editProfileSheetNeuzeichnen
import de.quaririx.app.ui.screens.watch.liveWischenNeuzeichnen
import de.quaririx.app.ui.screens.watch.streamChatBarNeuzeichnen
import de.quaririx.app.ui.screens.watch.WatchViewModel
import de.quaririx.app.ui.viewmodel.EffectSystemViewModel

/**
 * Gemeinsame Lambda-Klasse für das Neuzeichnen mehrerer Composables; jeder Konstruktor legt die classId fest.
 */
class OrbitEffekteUiKtLambda1 private constructor(
    private val classId: Int,
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val slot4: Any?,
    private val slot5: Any?,
    private val slot6: Any?,
    private val slot7: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Id 6, for hostStreamScreenNeuzeichnen. Here slot6 and slot7 are the first and eighth
     * parameters, not the last two, to match that target's order.
     */
    constructor(
        slot6: Int,
        slot3: (Any?) -> Any?,
        slot4: () -> Any?,
        slot0: (Any?) -> Any?,
        slot1: (Any?) -> Any?,
        slot2: HostStreamViewModel,
        slot5: StreamSession,
        slot7: Int
    ) : this(6, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 0, for effektKatalogNeuzeichnen, where parameter order and slot order coincide.
     * Constructors are told apart only by their parameter types, so a new one whose types match an
     * existing one in order would not compile.
     */
    constructor(
        slot0: EditorKatalog,
        slot1: String,
        slot2: Set<*>,
        slot3: (Any?) -> Any?,
        slot4: () -> Any?,
        slot5: Modifier,
        slot6: Int,
        slot7: Int
    ) : this(0, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 10, for liveWischenNeuzeichnen. The String comes first but is stored in slot1, and the
     * three-argument function goes into slot2 although it is the sixth parameter.
     */
    constructor(
        slot1: String,
        slot0: WatchViewModel,
        slot3: (Any?) -> Any?,
        slot4: () -> Any?,
        slot5: Modifier,
        slot2: (Any?, Any?, Any?) -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(10, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 8, for editProfileSheetNeuzeichnen. It takes four Strings, with the first two swapped
     * into slot1 and slot0, and the four-argument function comes before the no-argument one.
     */
    constructor(
        slot1: String,
        slot0: String,
        slot2: String,
        slot3: String,
        slot5: (Any?, Any?, Any?, Any?) -> Any?,
        slot4: () -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(8, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 3, for communityTableScreenNeuzeichnen. The two Strings land swapped in slot1 and slot0,
     * and the view model is kept in slot5.
     */
    constructor(
        slot1: String,
        slot0: String,
        slot3: (Any?) -> Any?,
        slot4: () -> Any?,
        slot2: () -> Any?,
        slot5: CommunityViewModel,
        slot6: Int,
        slot7: Int
    ) : this(3, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 9, for userListScreenNeuzeichnen. It takes a String, a list, one no-argument function and
     * three one-argument functions.
     */
    constructor(
        slot1: String,
        slot0: List<*>,
        slot4: () -> Any?,
        slot3: (Any?) -> Any?,
        slot2: (Any?) -> Any?,
        slot5: (Any?) -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(9, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 2, for communityScreenNeuzeichnen. A leading String is followed by five functions, four
     * of them without arguments, and their slot numbers are shuffled to fit that target.
     */
    constructor(
        slot1: String,
        slot4: () -> Any?,
        slot0: () -> Any?,
        slot2: () -> Any?,
        slot3: (Any?) -> Any?,
        slot5: () -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(2, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 5, for hostStreamListeNeuzeichnen. The list goes to slot0 and the Modifier to slot5, even
     * though the Modifier is the second parameter.
     */
    constructor(
        slot0: List<*>,
        slot5: Modifier,
        slot3: (Any?) -> Any?,
        slot1: (Any?) -> Any?,
        slot2: (Any?) -> Any?,
        slot4: () -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(5, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 1, for bottomNavBarNeuzeichnen. All six functions take no arguments and share one type,
     * so swapping two of them still compiles but silently changes which callback goes where.
     */
    constructor(
        slot4: () -> Any?,
        slot0: () -> Any?,
        slot1: () -> Any?,
        slot2: () -> Any?,
        slot3: () -> Any?,
        slot5: () -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(1, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 4, for civWarWebScreenNeuzeichnen. Four functions come before two Strings, which are kept
     * in slot1 and slot5.
     */
    constructor(
        slot4: () -> Any?,
        slot0: () -> Any?,
        slot2: () -> Any?,
        slot3: (Any?) -> Any?,
        slot1: String,
        slot5: String,
        slot6: Int,
        slot7: Int
    ) : this(4, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 11, for streamChatBarNeuzeichnen. A one-argument and a no-argument function lead,
     * followed by two Strings, a list and a three-argument function.
     */
    constructor(
        slot3: (Any?) -> Any?,
        slot4: () -> Any?,
        slot1: String,
        slot0: String,
        slot2: List<*>,
        slot5: (Any?, Any?, Any?) -> Any?,
        slot6: Int,
        slot7: Int
    ) : this(11, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * Id 7, for streamSetupScreenNeuzeichnen. It binds a five-argument function, two no-argument
     * functions and three view models.
     */
    constructor(
        slot0: (Any?, Any?, Any?, Any?, Any?) -> Any?,
        slot4: () -> Any?,
        slot1: () -> Any?,
        slot2: HostSoundViewModel,
        slot3: DjAufnahmeViewModel,
        slot5: EffectSystemViewModel,
        slot6: Int,
        slot7: Int
    ) : this(7, slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7)

    /**
     * The Composer and the Int are never stored. Each call passes the current pair as the last two
     * arguments of the chosen function and returns that function's result unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Id 0 skips the when and goes to effektKatalogNeuzeichnen below. The constructors set
        // only the ids 0 to 11, so the else branch is reached solely with id 1.
        if (classId != 0) {
            return when (classId) {
                // The slot order in each branch must mirror its constructor. A mismatched slot
                // fails its cast with ClassCastException on this call, not at construction.
                2 -> communityScreenNeuzeichnen(
                    slot1 as String,
                    slot4 as () -> Any?,
                    slot0 as () -> Any?,
                    slot2 as () -> Any?,
                    slot3 as (Any?) -> Any?,
                    slot5 as () -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // The two Strings are read as slot1 then slot0, which is how the id 3 constructor
                // stored them.
                3 -> communityTableScreenNeuzeichnen(
                    slot1 as String,
                    slot0 as String,
                    slot3 as (Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot2 as () -> Any?,
                    slot5 as CommunityViewModel,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // The Strings are read from slot1 and slot5, and the functions from slot4, slot0,
                // slot2 and slot3, the same sequence the id 4 constructor accepts.
                4 -> civWarWebScreenNeuzeichnen(
                    slot4 as () -> Any?,
                    slot0 as () -> Any?,
                    slot2 as () -> Any?,
                    slot3 as (Any?) -> Any?,
                    slot1 as String,
                    slot5 as String,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                5 -> hostStreamListeNeuzeichnen(
                    slot0 as List<*>,
                    slot5 as Modifier,
                    slot3 as (Any?) -> Any?,
                    slot1 as (Any?) -> Any?,
                    slot2 as (Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // Here slot6 opens and slot7 closes the bound arguments, unlike the other
                // branches, where both sit at the end.
                6 -> hostStreamScreenNeuzeichnen(
                    slot6 as Int,
                    slot3 as (Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot0 as (Any?) -> Any?,
                    slot1 as (Any?) -> Any?,
                    slot2 as HostStreamViewModel,
                    slot5 as StreamSession,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // The three view models come from slot2, slot3 and slot5, and one of the wrong
                // class fails its cast here.
                7 -> streamSetupScreenNeuzeichnen(
                    slot0 as (Any?, Any?, Any?, Any?, Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot1 as () -> Any?,
                    slot2 as HostSoundViewModel,
                    slot3 as DjAufnahmeViewModel,
                    slot5 as EffectSystemViewModel,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // Since slot0 to slot3 are all Strings, a mix-up among them passes every cast and
                // shows only as wrong text.
                8 -> editProfileSheetNeuzeichnen(
                    slot1 as String,
                    slot0 as String,
                    slot2 as String,
                    slot3 as String,
                    slot5 as (Any?, Any?, Any?, Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // The three one-argument functions in slot3, slot2 and slot5 share one type, so
                // only their order keeps them apart.
                9 -> userListScreenNeuzeichnen(
                    slot1 as String,
                    slot0 as List<*>,
                    slot4 as () -> Any?,
                    slot3 as (Any?) -> Any?,
                    slot2 as (Any?) -> Any?,
                    slot5 as (Any?) -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                10 -> liveWischenNeuzeichnen(
                    slot1 as String,
                    slot0 as WatchViewModel,
                    slot3 as (Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot5 as Modifier,
                    slot2 as (Any?, Any?, Any?) -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                // The cast on slot2 checks only that it holds a List, not what its elements are.
                11 -> streamChatBarNeuzeichnen(
                    slot3 as (Any?) -> Any?,
                    slot4 as () -> Any?,
                    slot1 as String,
                    slot0 as String,
                    slot2 as List<*>,
                    slot5 as (Any?, Any?, Any?) -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
                else -> bottomNavBarNeuzeichnen(
                    slot4 as () -> Any?,
                    slot0 as () -> Any?,
                    slot1 as () -> Any?,
                    slot2 as () -> Any?,
                    slot3 as () -> Any?,
                    slot5 as () -> Any?,
                    slot6 as Int,
                    slot7 as Int,
                    p1 as Composer,
                    p2 as Int
                )
            }
        }
        // This is reached only for id 0, and the slots are read in plain order, slot0 to slot7,
        // matching the id 0 constructor.
        return effektKatalogNeuzeichnen(
            slot0 as EditorKatalog,
            slot1 as String,
            slot2 as Set<*>,
            slot3 as (Any?) -> Any?,
            slot4 as () -> Any?,
            slot5 as Modifier,
            slot6 as Int,
            slot7 as Int,
            p1 as Composer,
            p2 as Int
        )
    }
}
