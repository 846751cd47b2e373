/*
 * One callable type for two jobs whose stored slots mean different things per art; only the public
 * constructors below set art, so each slot's content always matches the branch that casts it.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import de.quaririx.app.ui.editor.entfernen.Modus
import de.quaririx.app.ui.editor.entfernen.entfernenZeichnen
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Art 0 platziert ein [Placeable] versetzt in der Herzleiste,
 * Art 1 zeichnet das Entfernen-Werkzeug.
 */
class ZeichnungsLambda private constructor(
    private val art: Int,
    private val erstes: Any?,
    private val zweites: Any?,
    private val zahl: Float,
    private val drittes: Serializable?,
) : (Any?) -> Any? {

    /**
     * Art 1 stores modus in drittes, the Serializable slot that also holds a Ref.FloatRef for art
     * 0.
     */
    constructor(list: SnapshotStateList<*>, list1: List<*>, modus: Modus, f: Float) :
        this(1, list, list1, f, modus)

    /**
     * Both FloatRef boxes are kept by reference, so placement uses their values at invoke time,
     * not at construction.
     */
    constructor(placeable: Placeable, ref: Ref.FloatRef, f: Float, ref1: Ref.FloatRef) :
        this(0, placeable, ref, f, ref1)

    override fun invoke(p1: Any?): Any? {
        return when (art) {
            0 -> herzleisteVersetztPlatzieren(
                erstes as Placeable,
                zweites as Ref.FloatRef,
                zahl,
                drittes as Ref.FloatRef,
                p1 as Placeable.PlacementScope,
            )
            else -> entfernenZeichnen(
                erstes as SnapshotStateList<*>,
                zweites as List<*>,
                drittes as Modus,
                zahl,
                p1 as DrawScope,
            )
        }
    }
}
