package de.quaririx.app.ui.components.tiefraum;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$LichtvorhangKt {
    public static final ComposableSingletons$LichtvorhangKt INSTANCE = new ComposableSingletons$LichtvorhangKt();

    /**
     * Shared composable lambda built once, so every use gets the same instance. The same key goes
     * to traceEventStart below, so keep the two in step.
     */
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(1419808052, false, new Function2<Composer, Integer, Unit>() {
        @Override
        public Unit invoke(Composer composer, Integer num) {
            invoke(composer, num.intValue());
            return Unit.INSTANCE;
        }

        @Composable
        @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
        public final void invoke(Composer $composer, int $changed) {
            // Low bits equal to 2 mean nothing changed; if the composer is also skipping, the
            // whole body is skipped.
            if (($changed & 3) == 2 && $composer.getSkipping()) {
                $composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1419808052, $changed, -1, "de.quaririx.app.ui.components.tiefraum.ComposableSingletons$LichtvorhangKt.lambda-1.<anonymous> (Lichtvorhang.kt:73)");
            }
            // Draws only the handle; 0 passes no change flags.
            LichtvorhangKt.LichtvorhangGriff($composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    });

    public final Function2 getLambda_1$app_directRelease() {
        return lambda_1;
    }
}
