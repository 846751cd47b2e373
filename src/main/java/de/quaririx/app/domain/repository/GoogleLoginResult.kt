/*
 * Pairs a signed-in user with whether the login created the account.
 */
package de.quaririx.app.domain.repository

import de.quaririx.app.data.model.User

data class GoogleLoginResult(
    val user: User,
    val isNewAccount: Boolean
)
