/*
 * Shows the ce_suchen_platzhalter string as a Text composable.
 * ComposableSingletons$ChatEinstellungenScreenKt wraps INSTANCE as lambda_4. It uses the same skip
 * and trace pattern as lambda_2 and differs only in its string resource and trace key.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.android.gms.internal.mlkit_common.zzkv;

import de.quaririx.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: ChatEinstellungenScreen.kt */
final class ComposableSingletons$ChatEinstellungenScreenKt$4 implements Function2 {
    public static final ComposableSingletons$ChatEinstellungenScreenKt$4 INSTANCE = new ComposableSingletons$ChatEinstellungenScreenKt$4();

    public ComposableSingletons$ChatEinstellungenScreenKt$4() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // obj2 is cast to Number rather than Integer, so any boxed numeric flag is accepted and
        // reduced with intValue().
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // Example: $changed = 10 gives (10 & 3) ^ 2 = 0. If the composer is also skipping, the
        // placeholder text is not emitted again.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // Same key, 905481502, as the holder uses for lambda_4. Keep the two values in step.
            ComposerKt.traceEventStart(905481502, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$ChatEinstellungenScreenKt.lambda-4.<anonymous> (ChatEinstellungenScreen.kt:280)");
        }
        TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.ce_suchen_platzhalter), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
