package de.quaririx.app.ui.screens.premium

/**
 * Holds no state; every call returns premiumDefaultLambda's result.
 */
class PremiumLiveScreenLambda3 : () -> Any? {
    override fun invoke(): Any? = premiumDefaultLambda()
}
