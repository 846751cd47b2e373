package de.quaririx.app.ageverification

/** Der echte eID-Flow ist noch nicht integriert (siehe docs/age-verification/). */
class EidNotIntegratedException(message: String) : IllegalStateException(message)
