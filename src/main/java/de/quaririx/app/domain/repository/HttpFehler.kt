/*
 * Exception that carries an HTTP status code along with its message text.
 */
package de.quaririx.app.domain.repository

class HttpFehler(
    val status: Int,
    text: String
) : Exception(text)
