/*
 * Draws the back-arrow icon in white with no content description.
 * ComposableSingletons$ChatEinstellungenScreenKt wraps INSTANCE as lambda_3. It differs from
 * lambda_1 only in that null label, its trace key and the flags passed to Icon_ww6aTOc.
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

/* compiled from: ChatEinstellungenScreen.kt */
final class ComposableSingletons$ChatEinstellungenScreenKt$3 implements Function2 {
    public static final ComposableSingletons$ChatEinstellungenScreenKt$3 INSTANCE = new ComposableSingletons$ChatEinstellungenScreenKt$3();

    public ComposableSingletons$ChatEinstellungenScreenKt$3() {
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int $changed) {
        // $changed values of 2, 6, 10 and so on pass the bit test because (x & 3) ^ 2 = 0 for
        // them. Any other low bits, such as 1 giving 3, force the icon to be drawn.
        if ((($changed & 3) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(322459770, $changed, -1, "de.quaririx.app.ui.chats.einstellungen.ComposableSingletons$ChatEinstellungenScreenKt.lambda-3.<anonymous> (ChatEinstellungenScreen.kt:278)");
        }
        // The second argument is null here, so unlike lambda_1 this arrow carries no text label.
        IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(), null, null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
