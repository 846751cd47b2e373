/*
 * Request body with one required aktiv flag; since it has no default, every caller must supply it.
 */
package de.quaririx.app.data.remote

data class LiveSpielSchaltenRequest(val aktiv: Boolean)
