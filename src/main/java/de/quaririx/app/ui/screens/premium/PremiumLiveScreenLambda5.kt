package de.quaririx.app.ui.screens.premium

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class PremiumLiveScreenLambda5(
    private val classId: Int,
    private val first: Any,
    private val second: Any
) : Function1<Any, Any> {
    /**
     * first and second change meaning with classId: owner and view model for 0, two strings
     * otherwise.
     */
    override fun invoke(value: Any): Any = when (this.classId) {
        0 -> premiumLifecycleEffect(first as LifecycleOwner, second as PremiumLiveViewModel, value as DisposableEffectScope)
        else -> PremiumWebKasseContent.createWebView(value as Context, first as String, second as String)
    }
}
