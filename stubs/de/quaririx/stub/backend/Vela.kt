/*
 * Part of the backend stand-in (BackendStandIn.kt): Vela (POST api/vela/chat), the app's AI
 * assistant, an AI service that can't be had here. A plain stand-in, no AI: its answer is computed
 * from the message alone (it names what it was asked and counts its words), so a test can tell
 * that the question reached it.
 */
package de.quaririx.stub.backend

class Vela(backend: BackendStandIn) : Area(backend) {

    /** Vela's answer to [message]: an echo of the question with its length, nothing more. */
    private fun answer(caller: Account, message: String): String {
        val words = message.split(Regex("\\s+")).count { it.isNotEmpty() }
        val asked = if (message.length > 120) message.take(117) + "..." else message
        val kind = if (message.trimEnd().endsWith("?")) "Frage" else "Nachricht"
        return "Hallo ${caller.username}, deine $kind „$asked“ hat $words Wörter. (Vela ist hier nur ein Stand-in ohne KI.)"
    }

    override fun route(c: Call): Pair<Int, Any>? {
        if ("${c.method} ${c.path}" != "POST /api/vela/chat") return null
        val caller = c.caller ?: return unauthorized(c.ex)
        val message = c.json.str("message")?.trim().orEmpty()
        if (message.isEmpty()) return 400 to mapOf("error" to "Nachricht ist leer")
        if (message.length > 2000) return 400 to mapOf("error" to "Nachricht zu lang (höchstens 2000 Zeichen)")
        return 200 to mapOf("reply" to answer(caller, message))
    }
}
