/*
 * Draws one emoji glyph at a fixed 20sp with no modifier or colour. Compose reaches it through the
 * generic Function2 bridge below. The shared INSTANCE is what
 * ComposableSingletons$StreamHostScreenV2Kt wraps under the same key.
 */
package de.quaririx.app.ui.screens;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable lambda that shows a speech-bubble emoji at 20sp.
final class StreamHostScreenV2Lambda1 implements Function2 {
    public static final StreamHostScreenV2Lambda1 INSTANCE = new StreamHostScreenV2Lambda1();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the change flags from the erased Function2 call, then always returns Unit
        // because the caller expects an Object result.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The group is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping. The earlier output is then kept as is.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This trace key equals the key passed to composableLambdaInstance for lambda1, so
            // both refer to the same group.
            ComposerKt.traceEventStart(1596715943, changed, -1,
                    "de.quaririx.app.ui.screens.ComposableSingletons$StreamHostScreenV2Kt.lambda-1.<anonymous> (StreamHostScreenV2.kt:117)");
        }
        // 3078 is the change-flag word and 131062 the defaults mask. The Text call reads these two
        // numbers to know which of the null and zero arguments to replace with its own defaults.
        TextKt.Text__4IGK_g("\ud83d\udcac", null, 0L, TextUnitKt.getSp(20), null, null, null, 0L, null, 0L, 0, false, 0,
                0, null, composer, 3078, 0, 131062);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    public StreamHostScreenV2Lambda1() {}
}
