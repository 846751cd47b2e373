package de.quaririx.app.ui.screens.premium

class PremiumLiveScreenLambda4(
    private val classId: Int
) : Function1<Any, Unit> {
    /**
     * Each branch casts value; the wrong type for classId throws ClassCastException.
     */
    override fun invoke(value: Any): Unit = when (this.classId) {
        // The default onPurchase of PremiumLiveScreen does nothing with the tier.
        0 -> { value as PremiumTier; Unit }
        // The web checkout's WebView is destroyed when it leaves composition.
        else -> (value as android.webkit.WebView).destroy()
    }
}
