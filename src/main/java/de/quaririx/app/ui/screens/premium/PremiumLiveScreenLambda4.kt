package de.quaririx.app.ui.screens.premium

class PremiumLiveScreenLambda4(
    private val classId: Int
) : Function1<Any, Unit> {
    /**
     * Each branch casts value; the wrong type for classId throws ClassCastException.
     */
    override fun invoke(value: Any): Unit = when (this.classId) {
        0 -> premiumUpgradeDefault(value as PremiumTier)
        else -> PremiumWebKasseContent.handleWebView(value as android.webkit.WebView)
    }
}
