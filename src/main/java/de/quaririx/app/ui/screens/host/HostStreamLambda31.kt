/*
 * Adapts hostStreamChatEntry to an untyped two-argument function; arguments that are not an Int
 * and a ChatMessage make the casts throw.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.ChatMessage

class HostStreamLambda31 : kotlin.Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {
    override operator fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        return hostStreamChatEntry(p1 as kotlin.Int, p2 as ChatMessage)
    }
}
