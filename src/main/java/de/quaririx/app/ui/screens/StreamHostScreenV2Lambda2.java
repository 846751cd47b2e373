/*
 * Draws the close glyph from the material icons at 18dp in white, with "End Stream" as its content
 * description. Like the emoji lambda, a Function2 bridge unboxes the arguments for the typed
 * composable method. Its INSTANCE is registered in ComposableSingletons$StreamHostScreenV2Kt under
 * key -793029536, which must match the trace key here.
 */
package de.quaririx.app.ui.screens;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda that shows the white 18dp close icon of the end-stream button.
final class StreamHostScreenV2Lambda2 implements Function2 {
    public static final StreamHostScreenV2Lambda2 INSTANCE = new StreamHostScreenV2Lambda2();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Compose calls the erased signature, so the Integer flags are unboxed here and Unit is
        // returned.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The method skips recomposition only when the low flag bits read 2 and the composer is
        // skipping, so the icon stays as it was.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-793029536, changed, -1,
                    "de.quaririx.app.ui.screens.ComposableSingletons$StreamHostScreenV2Kt.lambda-2.<anonymous> (StreamHostScreenV2.kt:235)");
        }
        // The icon and colour are looked up on every composition that is not skipped; neither is
        // cached in a field.
        ImageVector closeIcon = CloseKt.getClose();
        long white = Color.Companion.getWhite_0d7_KjU();
        // The description text is what accessibility services announce for the button. 3504 is the
        // change-flag word Icon receives for these fixed arguments, and 0 means no defaults are
        // requested.
        IconKt.Icon_ww6aTOc(closeIcon, "End Stream",
                SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, Dp.constructor_impl(18)), white, composer,
                3504, 0);
        // This closes the trace section opened above only if tracing is on, so start and end stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public StreamHostScreenV2Lambda2() {}
}
