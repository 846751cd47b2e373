/*
 * Holds the credits, funken and runen amounts as Long, each defaulting to zero.
 */
package de.quaririx.app.data.model

data class MeWallet(
    val credits: Long = 0,
    val funken:  Long = 0,
    val runen:   Long = 0
)
