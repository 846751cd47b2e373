/*
 * Creates one composable-lambda wrapper for each of the four screen pieces. Each is built once
 * when the class loads, and the getters return those same Function2 objects, so the chat settings
 * screen never allocates a new wrapper per recomposition. Each wrapper's integer key equals the
 * key its lambda class passes to traceEventStart.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: ChatEinstellungenScreen.kt */
public final class ComposableSingletons$ChatEinstellungenScreenKt {
    public static final ComposableSingletons$ChatEinstellungenScreenKt INSTANCE = new ComposableSingletons$ChatEinstellungenScreenKt();
    /**
     * This key equals the traceEventStart key in ComposableSingletons$ChatEinstellungenScreenKt$1,
     * so a change to one should be matched in the other.
     */
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1887023362, false, ComposableSingletons$ChatEinstellungenScreenKt$1.INSTANCE);
    private static Function2 lambda_2 = ComposableLambdaKt.composableLambdaInstance(-1419828292, false, ComposableSingletons$ChatEinstellungenScreenKt$2.INSTANCE);
    private static Function2 lambda_3 = ComposableLambdaKt.composableLambdaInstance(322459770, false, ComposableSingletons$ChatEinstellungenScreenKt$3.INSTANCE);
    private static Function2 lambda_4 = ComposableLambdaKt.composableLambdaInstance(905481502, false, ComposableSingletons$ChatEinstellungenScreenKt$4.INSTANCE);

    /**
     * Returns the shared static field itself and never builds a new wrapper.
     */
    public final Function2 getLambda_1$app_directRelease() {
        return lambda_1;
    }

    public final Function2 getLambda_2$app_directRelease() {
        return lambda_2;
    }

    public final Function2 getLambda_3$app_directRelease() {
        return lambda_3;
    }

    public final Function2 getLambda_4$app_directRelease() {
        return lambda_4;
    }
}
