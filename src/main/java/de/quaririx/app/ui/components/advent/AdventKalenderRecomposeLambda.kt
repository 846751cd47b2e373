package de.quaririx.app.ui.components.advent

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.components.wellemachen.WelleMachenRolle
import de.quaririx.app.ui.components.wellemachen.recomposeWelleMachen
import kotlinx.coroutines.flow.Flow

/** Neuaufbau-Lambdas für AdventKalender (classId 0 bis 2) und WelleMachen (classId 3). */
class AdventKalenderRecomposeLambda private constructor(private val classId: Int, private val rolle: Enum<*>, private val text: String, private val flow: Flow<*>, private val callbackOrModifier: Any, private val firstContent: Function2<Composer,Int,Unit>, private val secondContent: Function2<Composer,Int,Unit>, private val action: Function0<Unit>, private val modifier: Modifier, private val flag: Boolean, private val changedFlags: Int, private val defaultFlags: Int) : Function2<Composer, Int, Any> {

    /**
     * Calendar variant. classId must be 0, 1 or 2, because invoke casts rolle to AdventRolle and
     * callbackOrModifier to Function1 only for those values. spielerId and intValue are stored as
     * changedFlags and defaultFlags and reach the recompose function unchanged.
     */
    constructor(
        rolle: AdventRolle,
        text: String,
        raum: Flow<*>,
        memberSpielerId: Function1<*,*>,
        header: Function2<Composer,Int,Unit>,
        content: Function2<Composer,Int,Unit>,
        footer: Function0<Unit>,
        modifier: Modifier,
        ringModifier: Boolean,
        spielerId: Int,
        intValue: Int,
        classId: Int
    ) : this(
        classId = classId,
        rolle=rolle,
        text=text,
        flow=raum,
        callbackOrModifier=memberSpielerId,
        firstContent=header,
        secondContent=content,
        action=footer,
        modifier=modifier,
        flag=ringModifier,
        changedFlags=spielerId,
        defaultFlags=intValue
    )

    /**
     * WelleMachen variant, always classId 3. ringModifier is stored as modifier and modifier as
     * callbackOrModifier. invoke passes them back in that same order, so swapping the two fields
     * would swap the Modifiers.
     */
    constructor(
        rolle: WelleMachenRolle,
        text: String,
        flow: Flow<*>,
        firstContent: Function2<Composer,Int,Unit>,
        secondContent: Function2<Composer,Int,Unit>,
        action: Function0<Unit>,
        ringModifier: Modifier,
        modifier: Modifier,
        contentModifier: Boolean,
        footerModifier: Int,
        spielerId: Int      ) : this(
        classId = 3,
        rolle=rolle,
        text=text,
        flow=flow,
        callbackOrModifier=modifier,
        firstContent=firstContent,
        secondContent=secondContent,
        action=action,
        modifier=ringModifier,
        flag=contentModifier,
        changedFlags=footerModifier,
        defaultFlags=spielerId
    )

    /**
     * Each cast depends on the constructor that set classId. Values 0 to 2 carry an AdventRolle
     * and a Function1, any other value a WelleMachenRolle and a Modifier. A mismatch throws
     * ClassCastException.
     */
    override fun invoke(composer: Composer, value: Int): Any {
        when (classId) {
            0 -> return recomposeAdventKalenderFirstExit(
                rolle as AdventRolle,
                text,
                flow,
                callbackOrModifier as Function1<*, *>,
                firstContent,
                secondContent,
                action,
                modifier,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                value
            )
            1 -> return recomposeAdventKalenderSecondExit(
                rolle as AdventRolle,
                text,
                flow,
                callbackOrModifier as Function1<*, *>,
                firstContent,
                secondContent,
                action,
                modifier,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                value
            )
            2 -> return recomposeAdventKalenderLastExit(
                rolle as AdventRolle,
                text,
                flow,
                callbackOrModifier as Function1<*, *>,
                firstContent,
                secondContent,
                action,
                modifier,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                value
            )
            else -> return recomposeWelleMachen(
                rolle as WelleMachenRolle,
                text,
                flow,
                firstContent,
                secondContent,
                action,
                modifier,
                callbackOrModifier as Modifier,
                flag,
                changedFlags,
                defaultFlags,
                composer,
                value
            )
        }
    }
}
