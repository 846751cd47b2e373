package de.quaririx.app.ui.screens.host

/**
 * Steuerung für Reality: ob verfügbar, ob aktiv, und die Aktion zum Umschalten.
 */
class RealitySteuerung(
    val moeglich: Boolean,
    val aktiv: Boolean,
    val umschalten: () -> Unit
)
