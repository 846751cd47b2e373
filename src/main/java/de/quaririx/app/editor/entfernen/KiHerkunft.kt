package de.quaririx.app.editor.entfernen

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * KI‑Herkunft: merkt sich je Adresse, welche KI‑Art es war
 * („Fototausch“ oder „Entfernen“), und liefert sie als Metadaten,
 * Mehrteil‑Teile oder JSON‑Felder.
 */
object KiHerkunft {

    const val FOTOTAUSCH = "fototausch"
    const val ENTFERNEN = "entfernen"

    /** Anhang‑Adresse → KI‑Art. */
    private val karte = ConcurrentHashMap<String, String>()

    private val TEXT = "text/plain".toMediaType()

    /** KI‑Art → Metadaten für den Mehrteil‑Upload. */
    fun metadaten(art: String?): Map<String, Any>? {
        if (art == null) return null
        return mapOf(
            "ai_generated" to 1,
            "ai_art" to art
        )
    }

    fun teile(art: String?): List<MultipartBody.Part> {
        if (art == null) return emptyList()
        return listOf(
            MultipartBody.Part.createFormData("ai_generated", "1"),
            MultipartBody.Part.createFormData("ai_art", art)
        )
    }

    /** Teil „1“ für ai_generated, wenn eine Quelle vorliegt. */
    fun generiertTeil(quelle: String?): RequestBody? =
        quelle?.let { "1".toRequestBody(TEXT) }

    fun artTeil(art: String?): RequestBody? =
        art?.let { it.toRequestBody(TEXT) }

    fun merke(adresse: String?, art: String?) {
        // A blank address or art is ignored; a new art for a known address replaces the old one.
        if (adresse == null || adresse.isBlank() || art == null || art.isBlank()) return
        karte[adresse] = art
    }

    /** Art für genau diese Adresse (oder null = ungemappt). */
    fun art(adresse: String?): String? =
        adresse?.let { karte[it] }

    /** Erste bekannte Art aus Adress‑Liste. */
    fun ersteArt(adressen: List<String?>): String? =
        adressen.firstNotNullOfOrNull { art(it) }

    /**
     * Fototausch wins when both flags are set.
     */
    fun art(fototauscht: Boolean, entfernt: Boolean): String? = when {
        fototauscht -> FOTOTAUSCH
        entfernt -> ENTFERNEN
        else -> null
    }

    /** True bei Boolean true oder Zahl 1. */
    private fun istEins(el: JsonElement?): Boolean {
        if (el == null || !el.isJsonPrimitive) return false
        val p = el.asJsonPrimitive
        // Strings also count when they parse to 1.0, e.g. "1" or "1.0"; other strings throw and
        // count as false.
        return if (p.isBoolean) p.asBoolean else (p.runCatching { asDouble }.getOrNull() == 1.0)
    }

    /**
     * Unlike istEins, only a JSON boolean true counts here; the number 1 does not.
     */
    fun istKi(el: JsonElement?): Boolean =
        el != null && el.isJsonPrimitive && el.asJsonPrimitive.isBoolean && el.asBoolean

    /** Liest die Text‑Einträge eines JSON‑Arrays als Menge. */
    fun kiMedien(container: JsonElement?): Set<String> {
        if (container == null) return emptySet()
        return runCatching {
            if (container.isJsonArray) {
                // Non-string entries are dropped and duplicates collapse; a container that is not
                // an array yields an empty set.
                container.asJsonArray.mapNotNull { e ->
                    if (e.isJsonPrimitive && e.asJsonPrimitive.isString) e.asString else null
                }.toSet()
            } else emptySet()
        }.getOrDefault(emptySet())
    }

    /**
     * Liest die KI‑Art aus den Anhängen: metadata.ai_art, wenn
     * metadata.ai_generated gesetzt ist.
     */
    fun ausAnhaengen(anhaenge: List<JsonObject>): String? {
        for (a in anhaenge) {
            val meta = a.get("metadata")?.let { if (it.isJsonObject) it.asJsonObject else null }
                ?: continue
            // The first attachment with ai_generated set decides; later attachments are not looked
            // at.
            if (!istEins(meta.get("ai_generated"))) continue
            val art = meta.get("ai_art")?.let {
                // A numeric or boolean ai_art comes back as its text; JSON null or an object falls
                // through to FOTOTAUSCH.
                if (it.isJsonPrimitive) it.asString else null
            }
            if (art != null) return art
            // KI gemeldet, aber ohne Art → Fototausch.
            return FOTOTAUSCH
        }
        return null
    }

    /** Fügt ai_generated + ai_art in ein JSON‑Objekt ein. */
    fun inJson(obj: JsonObject, art: String?): JsonObject {
        // With a null art the object is returned unchanged, so ai_generated is never written as 0.
        if (art != null) {
            obj.addProperty("ai_generated", 1)
            obj.addProperty("ai_art", art)
        }
        return obj
    }
}
