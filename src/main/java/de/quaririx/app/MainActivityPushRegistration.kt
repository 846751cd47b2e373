package de.quaririx.app

/** Push-Registrierung und Berechtigungsanfrage anstoßen. */
suspend fun MainActivity.registerPushFromStart() = registerPushAndAskPermission()
