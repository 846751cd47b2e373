/*
 * Holds a guest's name and email; the nickname defaults to the given name unless set.
 */
package de.quaririx.app.data.model

data class GuestRequest(
    val name: String,
    val email: String,
    val nickname: String = name
)
