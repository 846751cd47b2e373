/*
 * Draws the white back-arrow icon, without a content description, for the media gallery.
 * ComposableSingletons$MedienGalerieKt wraps INSTANCE as lambda_1. It follows the same
 * untyped-to-typed bridge, skip check and trace bracketing as the chat settings lambdas.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: MedienGalerie.kt */
final class ComposableSingletons$MedienGalerieKt$1 implements Function2 {
    public static final ComposableSingletons$MedienGalerieKt$1 INSTANCE = new ComposableSingletons$MedienGalerieKt$1();

    public ComposableSingletons$MedienGalerieKt$1() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // Skips when the low two bits of $changed are 2 and the composer allows it; for example,
        // $changed = 6 gives (6 & 3) ^ 2 = 0.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Trace start and end are each guarded by isTraceInProgress. With tracing off, the
            // body only draws the icon.
            ComposerKt.traceEventStart(1237181242, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$MedienGalerieKt.lambda-1.<anonymous> (MedienGalerie.kt:69)");
        }
        IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(), null, null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
