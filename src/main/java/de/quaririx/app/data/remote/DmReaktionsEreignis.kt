/*
 * Pairs an Int nachrichtId with its json text, kept as an unparsed string.
 */
package de.quaririx.app.data.remote

data class DmReaktionsEreignis(val nachrichtId: Int, val json: String)
