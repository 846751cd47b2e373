package de.quaririx.app.newsletter

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class NewsletterUiKtExternalSyntheticLambda4(
    val classId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function1<Any?, Any?> {

    /**
     * The casts run only at invoke, so firstArg and secondArg must match the chosen classId. For
     * id 1, argument may be null.
     */
    override fun invoke(argument: Any?): Any? = when (classId) {
        0 -> lambdaLifecycle(
            firstArg as LifecycleOwner,
            secondArg as MutableIntState,
            argument as DisposableEffectScope,
        )
        else -> NewsletterCompanionStandNachSchreiben2.lambdaCompletion(
            firstArg as CompletableDeferred<*>,
            secondArg as Deferred<*>,
            argument as Throwable?,
        )
    }
}
