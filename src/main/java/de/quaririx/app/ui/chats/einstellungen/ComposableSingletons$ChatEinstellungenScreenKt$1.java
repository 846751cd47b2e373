/*
 * Draws the back-arrow icon in white, labelled with the ed_zurueck string.
 * ComposableSingletons$ChatEinstellungenScreenKt wraps INSTANCE once as lambda_1, so the chat
 * settings screen reuses one object. The untyped invoke unboxes its arguments and calls the typed
 * one, which skips when allowed and wraps the drawing in optional trace events.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.google.android.gms.internal.mlkit_common.zzkv;

import de.quaririx.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: ChatEinstellungenScreen.kt */
final class ComposableSingletons$ChatEinstellungenScreenKt$1 implements Function2 {
    /**
     * The class has no fields, so one shared instance serves every call.
     */
    public static final ComposableSingletons$ChatEinstellungenScreenKt$1 INSTANCE = new ComposableSingletons$ChatEinstellungenScreenKt$1();

    public ComposableSingletons$ChatEinstellungenScreenKt$1() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // Skips only when the low two bits of $changed equal 2 and the composer permits skipping;
        // for example, $changed = 2 gives (2 & 3) ^ 2 = 0.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // This trace key is the same value the holder class passes to composableLambdaInstance for
        // lambda_1.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1887023362, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$ChatEinstellungenScreenKt.lambda-1.<anonymous> (ChatEinstellungenScreen.kt:98)");
        }
        IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(), zzkv.stringResource(composer, R.string.ed_zurueck), null, Color.Companion.getWhite_0d7_KjU(), composer, 3072, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
