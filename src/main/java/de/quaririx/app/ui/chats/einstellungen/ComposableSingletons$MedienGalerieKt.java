/*
 * Builds the two media gallery lambda wrappers once at class load and hands out the same instances
 * through its getters. Each wrapper's key matches the trace key in its lambda class.
 */
package de.quaririx.app.ui.chats.einstellungen;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/* compiled from: MedienGalerie.kt */
public final class ComposableSingletons$MedienGalerieKt {
    public static final ComposableSingletons$MedienGalerieKt INSTANCE = new ComposableSingletons$MedienGalerieKt();
    /**
     * lambda_1 draws the back arrow and lambda_2 draws the close icon.
     */
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(1237181242, false, ComposableSingletons$MedienGalerieKt$1.INSTANCE);
    private static Function2 lambda_2 = ComposableLambdaKt.composableLambdaInstance(-2116746000, false, ComposableSingletons$MedienGalerieKt$2.INSTANCE);

    public final Function2 getLambda_1$app_directRelease() {
        return lambda_1;
    }

    public final Function2 getLambda_2$app_directRelease() {
        return lambda_2;
    }
}
