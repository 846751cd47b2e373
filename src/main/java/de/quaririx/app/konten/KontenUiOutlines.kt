/*
 * Bundles Compose layout and drawing values with the composer's low-level group and node calls, so
 * starts and ends must nest exactly as the caller's own do. Helpers that call startReplaceGroup
 * leave the group open. Helpers that call endNode or endReplaceGroup close groups and nodes opened
 * elsewhere. The Updater helpers write a measure policy, composition locals or a modifier onto the
 * node being built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quaririx.app.konten

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.i18n.AppTexte
import kotlin.jvm.internal.Intrinsics

/**
 * Small shared helpers for the account screens' layout, drawing and composer bookkeeping.
 */
object KontenUiOutlines {
    /**
     * Scales the fraction by the canvas width in pixels, so a 400 px wide scope with anteil 0.25
     * gives 100.
     */
    fun anteilBreite(anteil: Float, scope: DrawScope): Float {
        return scope.size.width * anteil
    }

    /**
     * Ends the open node first, so the spacer becomes a sibling after that node rather than its
     * last child.
     */
    @Composable
    inline fun knotenEndeUndHoehenAbstand(composer: Composer, hoehe: Float, companion: Modifier.Companion) {
        composer.endNode()
        Spacer(companion.height(hoehe.dp))
    }

    /**
     * Only the y value is scaled, so a height of 200 px with anteil 0.5 and x 10 gives Offset(10,
     * 100).
     */
    fun versatzAufHoehenAnteil(scope: DrawScope, anteil: Float, x: Float): Offset {
        return Offset(x, scope.size.height * anteil)
    }

    /**
     * This is the reverse order of knotenEndeUndHoehenAbstand: the spacer is the last child of the
     * open node, which is then closed.
     */
    @Composable
    inline fun hoehenAbstandUndKnotenEnde(hoehe: Float, companion: Modifier.Companion): Boolean {
        Spacer(companion.height(hoehe.dp))
        currentComposer.endNode()
        return isTraceInProgress()
    }

    /**
     * The arrangement is built before the group opens, and the group stays open for the caller to
     * end with endReplaceGroup.
     */
    fun abstandUndGruppenStart(abstand: Float, composer: Composer, key: Int): Arrangement.HorizontalOrVertical {
        val aligned = Arrangement.spacedBy(abstand.dp)
        composer.startReplaceGroup(key)
        return aligned
    }

    @Composable
    fun spaltenRegel(abstand: Float, horizontal: BiasAlignment.Horizontal): MeasurePolicy {
        return columnMeasurePolicy(Arrangement.spacedBy(abstand.dp), horizontal)
    }

    /**
     * The node is closed before its enclosing replace group, which matches a node that was started
     * inside that group.
     */
    fun knotenUndGruppenEnde(composer: Composer): Boolean {
        composer.endNode()
        composer.endReplaceGroup()
        return isTraceInProgress()
    }

    @Composable
    fun zeilenRegel(abstand: Float, vertical: BiasAlignment.Vertical): MeasurePolicy {
        return rowMeasurePolicy(Arrangement.spacedBy(abstand.dp), vertical)
    }

    fun begleiterRundBeschnitten(radius: Float, companion: Modifier.Companion): Modifier {
        return companion.clip(RoundedCornerShape(radius.dp))
    }

    fun rundRahmen(radius: Float, modifier: Modifier, breite: Dp, farbe: Color): Modifier {
        return modifier.border(breite, farbe, RoundedCornerShape(radius.dp))
    }

    fun rundHintergrund(radius: Float, modifier: Modifier, farbe: Color): Modifier {
        return modifier.background(farbe, RoundedCornerShape(radius.dp))
    }

    /**
     * The height is applied to the modifier before the group opens, and the caller must close that
     * group.
     */
    fun hoeheUndGruppenStart(hoehe: Float, modifier: Modifier, composer: Composer, key: Int): Modifier {
        val modifier1 = modifier.height(hoehe.dp)
        composer.startReplaceGroup(key)
        return modifier1
    }

    fun modifierRundBeschnitten(modifier: Modifier, radius: Float): Modifier {
        return modifier.clip(RoundedCornerShape(radius.dp))
    }

    /**
     * Throws if wert is null, naming parameterName in the error; text itself is only trimmed.
     */
    fun gepruefterTrim(wert: Any?, parameterName: String, text: String): String {
        Intrinsics.checkNotNullParameter(wert, parameterName)
        return text.trim()
    }

    /**
     * Joins the parts with no separators, so zahl 3 with "x=", ", " and "y" gives "x=3, y".
     */
    fun textBauen(zahl: Long, anfang: String, mitte: String, ende: String): StringBuilder {
        return StringBuilder(anfang).append(zahl).append(mitte).append(ende)
    }

    @Composable
    inline fun hoehenAbstand(hoehe: Float, companion: Modifier.Companion) {
        Spacer(companion.height(hoehe.dp))
    }

    /**
     * The spacer is emitted before the group starts, so it belongs to the enclosing group and not
     * to the new one.
     */
    @Composable
    inline fun hoehenAbstandUndGruppenStart(hoehe: Float, companion: Modifier.Companion, key: Int) {
        Spacer(companion.height(hoehe.dp))
        currentComposer.startReplaceGroup(key)
    }

    /**
     * Closes two nested nodes, innermost first, and only then the replace group that contains
     * them.
     */
    fun zweiKnotenUndGruppenEnde(composer: Composer) {
        composer.endNode()
        composer.endNode()
        composer.endReplaceGroup()
    }

    @Composable
    inline fun knotenEndeUndBreitenAbstand(composer: Composer, breite: Float, companion: Modifier.Companion) {
        composer.endNode()
        Spacer(companion.width(breite.dp))
    }

    /**
     * The args are spread as varargs into the text lookup, and dauer is passed to Toast as its
     * duration.
     */
    fun hinweisZeigen(texte: AppTexte, id: Int, args: Array<Any>, context: Context, dauer: Int) {
        Toast.makeText(context, texte.s(id, *args), dauer).show()
    }

    @Composable
    inline fun hoehenAbstandMitTrace(hoehe: Float, companion: Modifier.Companion): Boolean {
        Spacer(companion.height(hoehe.dp))
        return isTraceInProgress()
    }

    /**
     * This is the opposite nesting to zweiKnotenUndGruppenEnde: the replace group lies inside the
     * two nodes, so it closes first.
     */
    fun gruppenUndZweiKnotenEnde(composer: Composer): Boolean {
        composer.endReplaceGroup()
        composer.endNode()
        composer.endNode()
        return isTraceInProgress()
    }

    /**
     * Closes the current replace group and opens a sibling under key, then reports whether context
     * is a different instance from the stored one.
     */
    fun neueGruppeKontextGeaendert(composer: Composer, key: Int, context: Context): Boolean {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changedInstance(context)
    }

    /**
     * Switches groups in the same way, but text is compared by equality, so an equal new string
     * counts as unchanged.
     */
    fun neueGruppeTextGeaendert(composer: Composer, key: Int, text: String): Boolean {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changed(text)
    }

    /**
     * Compares the state holder that is passed in, not the value read from it.
     */
    fun neueGruppeZustandGeaendert(state: MutableState<*>, composer: Composer, key: Int): Boolean {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changed(state)
    }

    /**
     * Writes the modifier through composer, then opens a group through gruppenComposer and leaves
     * it open.
     */
    fun modifierSetzenUndGruppenStart(composer: Composer, modifier: Modifier, gruppenComposer: Composer, key: Int) {
        Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
        gruppenComposer.startReplaceGroup(key)
    }

    /**
     * Writes the column policy and resolved locals onto the new node, then returns the
     * composite-key-hash setter for the caller to apply.
     */
    internal fun spaltenRegelSetzen(
        composer: Composer,
        policy: ColumnMeasurePolicy,
        localsComposer: Composer,
        map: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }

    internal fun zeilenRegelSetzen(
        composer: Composer,
        policy: RowMeasurePolicy,
        localsComposer: Composer,
        map: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }

    internal fun regelSetzen(
        composer: Composer,
        policy: MeasurePolicy,
        localsComposer: Composer,
        map: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
        return ComposeUiNode.SetCompositeKeyHash
    }

    /**
     * Closes three nested nodes at once, innermost first, and touches no replace group.
     */
    fun dreiKnotenEnde(composer: Composer): Boolean {
        composer.endNode()
        composer.endNode()
        composer.endNode()
        return isTraceInProgress()
    }
}
