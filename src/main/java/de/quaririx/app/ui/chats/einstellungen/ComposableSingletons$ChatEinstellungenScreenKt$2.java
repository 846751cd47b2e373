/*
 * Shows the ce_gruppe_name string as a Text composable.
 * ComposableSingletons$ChatEinstellungenScreenKt wraps INSTANCE once as lambda_2. Like the other
 * lambdas, it bridges the untyped invoke to the typed one, skips when allowed and brackets the
 * work in trace events.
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
final class ComposableSingletons$ChatEinstellungenScreenKt$2 implements Function2 {
    public static final ComposableSingletons$ChatEinstellungenScreenKt$2 INSTANCE = new ComposableSingletons$ChatEinstellungenScreenKt$2();

    public ComposableSingletons$ChatEinstellungenScreenKt$2() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // Worked case: $changed = 6 gives (6 & 3) ^ 2 = 0, so when getSkipping() is true the group
        // is skipped and the text is not emitted again. $changed = 1 gives 3, so the body runs.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1419828292, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$ChatEinstellungenScreenKt.lambda-2.<anonymous> (ChatEinstellungenScreen.kt:173)");
        }
        // Only the text and the composer carry real values here. Every other argument is zero,
        // false or null.
        TextKt.Text__4IGK_g(zzkv.stringResource(composer, R.string.ce_gruppe_name), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
