/*
 * Part of the backend stand-in (BackendStandIn.kt): the hints' server side. The creator profile
 * types (GET|POST api/creator/typen: dj, sonstiges, model; switching one on needs Platin, model
 * also a confirmed ID photo and an adult) and the newsletter (GET|POST api/me/newsletter: a
 * choice to subscribe waits for the e-mail confirmation, which can't be sent here, so it stays
 * pending). Platin is the account's Premium (Agent.kt), which only tests set.
 */
package de.quaririx.stub.backend

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class Hints(backend: BackendStandIn) : Area(backend) {

    /** Types switched on, per account id. */
    val types = ConcurrentHashMap<Int, MutableSet<String>>()
    /** Newsletter choice per account id: an, wartet, gefragt. */
    private val newsletter = ConcurrentHashMap<Int, Triple<Boolean, Boolean, Boolean>>()

    private fun platin(a: Account) = backend.agent.tierOf(a) == "platin"
    private fun ausweis(a: Account) = a.idCheck?.get("status") == "bestaetigt"
    private fun adult(a: Account) = a.birthDate?.let { runCatching { LocalDate.parse(it).plusYears(18) <= today() }.getOrNull() } == true

    private fun typen(a: Account): Map<String, Any?> {
        val on = types[a.id].orEmpty()
        return mapOf("ok" to true, "verfuegbar" to !a.guest, "platin" to platin(a), "ausweis" to ausweis(a), "admin" to false,
            "volljaehrig" to adult(a), "typen" to listOf("dj", "sonstiges", "model").map { t ->
                val grund = when {
                    t in on -> null
                    !platin(a) -> "kein_platin"
                    t == "model" && !ausweis(a) -> "ausweis_fehlt"
                    else -> null
                }
                mapOf("typ" to t, "status" to if (t in on) "aktiv" else "aus", "aktiv" to (t in on), "grund" to grund)
            })
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        return when ("$method $path") {
            "GET /api/creator/typen" -> caller?.let { 200 to typen(it) } ?: unauthorized(ex)
            "POST /api/creator/typen" -> {
                val me = caller ?: return unauthorized(ex)
                val typ = json.str("typ")
                val an = json.get("an")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
                when {
                    typ !in setOf("dj", "sonstiges", "model") -> 400 to mapOf("error" to "unbekannter_typ", "message" to "Unbekannter Profiltyp")
                    !an -> { types[me.id]?.remove(typ); 200 to typen(me) }
                    !platin(me) -> 403 to mapOf("error" to "kein_platin")
                    typ == "model" && !adult(me) -> 403 to mapOf("error" to "nicht_volljaehrig", "message" to "Nur für Volljährige")
                    typ == "model" && !ausweis(me) -> 403 to mapOf("error" to "ausweis_fehlt", "antrag" to true)
                    else -> { types.computeIfAbsent(me.id) { ConcurrentHashMap.newKeySet() } += typ!!; 200 to typen(me) }
                }
            }
            "GET /api/me/newsletter" -> caller?.let { 200 to stand(it) } ?: unauthorized(ex)
            "POST /api/me/newsletter" -> {
                val me = caller ?: return unauthorized(ex)
                val an = json.get("an")?.takeIf { it.isJsonPrimitive }?.asBoolean
                    ?: return 400 to mapOf("error" to "Wahl fehlt", "stand" to stand(me))
                if (an && me.email.isBlank()) return 409 to mapOf("error" to "Keine E-Mail-Adresse", "stand" to stand(me))
                // Subscribing waits for the confirmation link (double opt-in); unsubscribing holds at once.
                newsletter[me.id] = Triple(false, an, true)
                200 to stand(me)
            }
            else -> null
        }
    }

    private fun stand(a: Account): Map<String, Any?> {
        val (an, wartet, gefragt) = newsletter[a.id] ?: Triple(false, false, false)
        return mapOf("an" to an, "wartet" to wartet, "gefragt" to gefragt, "email_vorhanden" to a.email.isNotBlank(), "version" to "1",
            "text" to "Neuigkeiten von QuariRix, höchstens einmal im Monat.")
    }
}
