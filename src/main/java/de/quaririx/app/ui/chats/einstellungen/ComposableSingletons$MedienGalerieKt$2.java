/*
 * Draws a white close icon without a content description. ComposableSingletons$MedienGalerieKt
 * wraps INSTANCE as lambda_2.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: MedienGalerie.kt */
final class ComposableSingletons$MedienGalerieKt$2 implements Function2 {
    public static final ComposableSingletons$MedienGalerieKt$2 INSTANCE = new ComposableSingletons$MedienGalerieKt$2();

    public ComposableSingletons$MedienGalerieKt$2() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Unboxes the Composer and the Number flags for the typed overload, then returns Unit as
        // Function2 requires.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // Example: $changed = 2 gives (2 & 3) ^ 2 = 0, so a skipping composer jumps to the group
        // end without drawing.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2116746000, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$MedienGalerieKt.lambda-2.<anonymous> (MedienGalerie.kt:106)");
        }
        // Same call shape as the back arrow in lambda_1. Only the image vector differs.
        IconKt.Icon_ww6aTOc(CloseKt.getClose(), null, null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
