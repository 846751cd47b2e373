package de.quaririx.app.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode

import de.quaririx.app.ui.share.TeilenSheetKt
import de.quaririx.app.ui.share.TeilenZiel

/**
 * Content of ShareScreen: a full-size column padded for the system bars and the keyboard, with an
 * icon button above the share sheet content.
 */
internal class ShareActivityKtShareScreen1(
    val onKontakte: Function1<Boolean, Unit>,
    val ziel: TeilenZiel,
    val onClose: Function0<Unit>,
    val vorSenden: Function0<Unit>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(composer: Composer, i: Int) {
        // When the caller's flags report no changed input and the composer allows skipping, the
        // whole body is skipped.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1840096033, i, -1,
                "de.quaririx.app.share.ShareScreen.<anonymous> (ShareActivity.kt:193)"
            )
        }
        val modifier = OffsetKt.imePadding(OffsetKt.systemBarsPadding(SizeKt.FillWholeMaxSize))
        val kontakteCallback = onKontakte
        val teilenZiel = ziel
        val closeCallback = onClose
        val sendCallback = vorSenden
        val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val currentCompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
        val constructor = ComposeUiNode.Constructor
        // A node can only be emitted with an applier, so invalidApplier reports the error before
        // any node is started.
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // On first composition a new layout node is created. On later compositions the existing
        // one is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = Updater.constructor_impl(composer)
        Updater.set_impl_2(updater, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl_2(updater, currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only for a new node or when it differs from the remembered one,
        // which avoids redundant node updates.
        if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
            updater.updateRememberedValue(currentCompositeKeyHash)
            updater.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl_2(updater, materializedModifier, ComposeUiNode.SetModifier)
        // The click lambda is remembered and rebuilt only when onKontakte changes, so IconButton
        // receives a stable onClick across recompositions.
        composer.startReplaceGroup(-1232224364)
        val changed = composer.changed(kontakteCallback)
        var remembered = composer.rememberedValue()
        if (changed || remembered == Composer.Empty) {
            remembered = ShareActivityKtShareScreen1ExternalSyntheticLambda0(kontakteCallback, 0)
            composer.updateRememberedValue(remembered)
        }
        val onClick = remembered as Function0<*>
        composer.endReplaceGroup()
        CardKt.IconButton(
            onClick, null, false, null, null,
            ComposableSingletonsShareActivityKt.lambda1, composer, 196608, 30
        )
        // With Arrangement.Top, the sheet content comes after the button and so sits below it.
        TeilenSheetKt.TeilenInhalt(teilenZiel, true, closeCallback, sendCallback, composer, 48, 0)
        // Closes the node opened by startReusableNode. Every path past that call must reach this
        // line.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    companion object {
        // Closes the contact picker.
        @JvmStatic
        fun hideKontakte(onKontakte: Function1<Boolean, Unit>): Unit {
            onKontakte.invoke(false)
            return Unit
        }
    }
}
