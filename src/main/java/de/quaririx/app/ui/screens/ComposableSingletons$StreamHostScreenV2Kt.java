/*
 * Holds the two screen lambdas as composable lambda instances created once when the class
 * initialises. Callers get the same wrapped object through each getter.
 */
package de.quaririx.app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$StreamHostScreenV2Kt {
    public static final ComposableSingletons$StreamHostScreenV2Kt INSTANCE = new ComposableSingletons$StreamHostScreenV2Kt();
    /**
     * Each key must equal the trace key inside the matching invoke. Passing false marks the lambda
     * as untracked, which fits because neither body captures any values.
     */
    private static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1596715943, false, StreamHostScreenV2Lambda1.INSTANCE);
    private static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-793029536, false, StreamHostScreenV2Lambda2.INSTANCE);

    /**
     * The getter returns the stored wrapper and not a new one, so every caller shares one lambda
     * identity.
     */
    public final Function2 getLambda_1$app_directRelease() {
        return lambda1;
    }

    public final Function2 getLambda_2$app_directRelease() {
        return lambda2;
    }
}
