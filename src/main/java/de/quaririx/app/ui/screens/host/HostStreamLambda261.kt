/*
 * Captures the arguments for one of four composables in five untyped slots plus two ints, and runs
 * the chosen one when called with a Composer and an int. Each public constructor fixes classId
 * from 0 to 3 and may store its values in a shuffled slot order. The matching branch of invoke
 * casts the slots back and restores the constructor's parameter order before the call. It appends
 * index, index2, the Composer and the int.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.streaming.StreamSession

class HostStreamLambda261 private constructor(
    val classId: Int,
    val slot0: kotlin.Any?,
    val slot1: kotlin.Any?,
    val slot2: kotlin.Any?,
    val slot3: kotlin.Any?,
    val slot4: kotlin.Any?,
    val index: kotlin.Int,
    val index2: kotlin.Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    companion object {
        /**
         * Resolves to the StreamSession constructor, so the result always has classId 2;
         * messageMode becomes index and changed becomes index2.
         */
        @JvmStatic
        fun create(
            session: StreamSession,
            onBecomeHost: () -> Unit,
            onLeave: () -> Unit,
            onExpose: (Any?) -> Unit,
            vm: HostStreamViewModel,
            messageMode: Int,
            changed: Int,
        ): HostStreamLambda261 = HostStreamLambda261(session, onBecomeHost, onLeave, onExpose, vm, messageMode, changed)
    }

    constructor(
        p0: HostPackZusatzZustand,
        p1: kotlin.String,
        p2: StreamSession,
        p3: HostStreamViewModel,
        p4: kotlin.collections.List<kotlin.Any?>,
        p5: kotlin.Int,
        p6: kotlin.Int,
    ) : this(0, p0, p1, p2, p3, p4, p5, p6)

    /**
     * Swaps the two strings, putting p1 in slot0 and p0 in slot1; the classId 1 branch swaps them
     * back.
     */
    constructor(
        p0: kotlin.String,
        p1: kotlin.String,
        p2: BattleTeam,
        p3: kotlin.Function0<kotlin.Any?>,
        p4: DuellCoHostViewModel,
        p5: kotlin.Int,
        p6: kotlin.Int,
    ) : this(1, p1, p0, p2, p3, p4, p5, p6)

    /**
     * Stores the callbacks first: slot0 and slot1 hold p1 and p2, slot2 the session, slot3 the
     * view model and slot4 the Function1 p3. Branch 2 reads them back in the order p0, p1, p2, p3,
     * p4.
     */
    constructor(
        p0: StreamSession,
        p1: kotlin.Function0<kotlin.Any?>,
        p2: kotlin.Function0<kotlin.Any?>,
        p3: kotlin.Function1<kotlin.Any?, kotlin.Unit>,
        p4: HostStreamViewModel,
        p5: kotlin.Int,
        p6: kotlin.Int,
    ) : this(2, p1, p2, p0, p4, p3, p5, p6)

    /**
     * Moves the list p1 to slot4 and shifts p2 to p4 down one slot each; branch 3 passes the list
     * as the second argument again.
     */
    constructor(
        p0: android.content.Context,
        p1: kotlin.collections.List<kotlin.Any?>,
        p2: kotlin.String,
        p3: kotlin.Function1<kotlin.Any?, kotlin.Unit>,
        p4: kotlin.Function1<kotlin.Any?, kotlin.Unit>,
        p5: kotlin.Int,
        p6: kotlin.Int,
    ) : this(3, p0, p2, p3, p4, p1, p5, p6)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            // Branch 0 keeps the constructor order unchanged, so slot0 to slot4 map straight to p0
            // to p4.
            0 -> return hostStreamPanel(
                slot0 as HostPackZusatzZustand,
                slot1 as kotlin.String,
                slot2 as StreamSession,
                slot3 as HostStreamViewModel,
                slot4 as kotlin.collections.List<kotlin.Any?>,
                index,
                index2,
                composer,
                intValue,
            )
            1 -> return duellCoHostInvite(
                slot1 as kotlin.String,
                slot0 as kotlin.String,
                slot2 as BattleTeam,
                slot3 as kotlin.Function0<kotlin.Any?>,
                slot4 as DuellCoHostViewModel,
                index,
                index2,
                composer,
                intValue,
            )
            2 -> return hostStreamSession(
                slot2 as StreamSession,
                slot0 as kotlin.Function0<kotlin.Any?>,
                slot1 as kotlin.Function0<kotlin.Any?>,
                slot4 as kotlin.Function1<kotlin.Any?, kotlin.Unit>,
                slot3 as HostStreamViewModel,
                index,
                index2,
                composer,
                intValue,
            )
            else -> return hostStreamContext(
                slot0 as android.content.Context,
                slot4 as kotlin.collections.List<kotlin.Any?>,
                slot1 as kotlin.String,
                slot2 as kotlin.Function1<kotlin.Any?, kotlin.Unit>,
                slot3 as kotlin.Function1<kotlin.Any?, kotlin.Unit>,
                index,
                index2,
                composer,
                intValue,
            )
        }
    }
}
