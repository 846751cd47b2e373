package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds each Beitrag-Medien lambda once, built on first access to the object, so every caller
 * reuses the same instance.
 */
internal object ComposableSingletonsBeitragMedien {
    /**
     * The first argument is the group key and must stay distinct within this object; false marks
     * the lambda as untracked, which fits since it captures no state.
     */
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(-1237838478, false,
            beitragMedienLambda1)
    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(-844675351, false,
            beitragMedienLambda2)
    /**
     * Lambdas with a RowScope receiver take it as an extra parameter, hence Function3 instead of
     * Function2.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(861387508, false,
            beitragMedienLambda3)
    internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(840686630, false,
            beitragMedienLambda4)
    internal val lambda_5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1058537373, false,
            beitragMedienLambda5)
    internal val lambda_6: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1765133979, false,
            beitragMedienLambda6)
    internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(1564039274, false,
            beitragMedienLambda7)
    internal val lambda_8: Function2<Composer, Int, Any?> = composableLambdaInstance(-1870545336, false,
            beitragMedienLambda8)
    internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(-1944650561, false,
            beitragMedienLambda9)
    internal val lambda_10: Function2<Composer, Int, Any?> = composableLambdaInstance(-898212149, false,
            beitragMedienLambda10)
    internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(1441465700, false,
            beitragMedienLambda11)
    internal val lambda_12: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-600075595, false,
            beitragMedienLambda12)
    internal val lambda_13: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(652172871, false,
            beitragMedienLambda13)
    internal val lambda_14: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-975961296, false,
            beitragMedienLambda14)
}
