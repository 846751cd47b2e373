/*
 * Caches the Kosmetik of other waves under two keys, the trimmed lowercase name and a positive ID.
 * Every write is stamped with a running number, so a lookup that finds both keys returns the newer
 * entry. The four `aus…` entry points pull Kosmetik out of chat messages, DM replies, lists and
 * profiles, and each one passes its result to `merke`. All state changes run on the main looper
 * because the maps and fields are Compose state. The user's own wave and colour are kept apart and
 * are returned only while the queried name matches the stored own name.
 */
package de.quaririx.app.data.tiefraum

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

/**
 * Speicher für die Kosmetik fremder Wellen, nach Name und nach ID.
 * Der jüngste Eintrag (höchste [Eintrag.nr]) gewinnt.
 */
object KosmetikSpeicher {

    /**
     * `nr` comes from `zaehler`, so a higher value means a later `merke` call.
     */
    data class Eintrag(val k: Kosmetik, val nr: Long)

    /** key = Wellenname lowercase-trimmed. */
    private val proName = mutableStateMapOf<String, Eintrag>()
    /** key = Seewelle-ID > 0. */
    private val proId = mutableStateMapOf<Int, Eintrag>()
    /**
     * The counter is incremented on the calling thread before any post, so `nr` follows call order
     * rather than the order in which posted tasks run.
     */
    private val zaehler = AtomicLong()
    private val haupt = Handler(Looper.getMainLooper())

    // Eigene Farbe, lokal gemerkt: (Name lowercase-trimmed, Farbe).
    private var meineFarbeWert by mutableStateOf<Pair<String, Long>?>(null)

    /** Der Kosmetik-Stand meiner eigenen Welle. */
    var meine by mutableStateOf<Kosmetik?>(null)
        internal set
    var eigenerName by mutableStateOf<String?>(null)
        internal set

    /** Nachricht → Kosmetik mitspeichern. */
    fun ausChat(name: String?, json: JSONObject) {
        if (name.isNullOrBlank()) return
        // A missing field, JSON null or a parse failure gives null here, yet `merke` still runs
        // and stores a default `Kosmetik()` under the name.
        val kosmetik = json.opt("kosmetik")
            ?.takeIf { !it.equals(JSONObject.NULL) }
            ?.let { runCatching { TiefraumLogik.kosmetik(JsonParser.parseString(it.toString())) }.getOrNull() }
        merke(name, null, kosmetik)
    }

    /** Gegenüber aus `partner`, `user` oder `gegenueber`. */
    fun ausDmAntwort(id: Int, element: JsonElement, name: String? = null) {
        val kosmetik = runCatching {
            TiefraumLogik.kosmetikAus(element, "partner", "user", "gegenueber")
        }.getOrNull()
        // Unlike `ausChat`, a failed parse stores nothing.
        if (kosmetik != null) merke(name, id, kosmetik)
    }

    /** Liste von (Name, ID, Kosmetik) → der Liste nach. */
    fun ausListe(element: JsonElement) {
        val liste = runCatching { TiefraumLogik.kosmetikListe(element) }.getOrNull() ?: return
        for ((name, id, kosmetik) in liste) merke(name, id, kosmetik)
    }

    /** Profil-Kosmetik einer Welle mitspeichern. */
    fun ausProfil(name: String?, map: Map<String, Any?>?) {
        if (map == null || name.isNullOrBlank()) return
        val kosmetik = TiefraumLogik.kosmetikAusMap(map)
        if (kosmetik != null) merke(name, null, kosmetik)
    }

    fun fuer(name: String?, id: Int?): Kosmetik? {
        val nk = name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val vonName = nk?.let { proName[it] }
        val vonId = id?.takeIf { it > 0 }?.let { proId[it] }
        // Example: the name entry has nr 5 and the ID entry has nr 9, so the ID entry's Kosmetik
        // is returned; with only one hit, that one is returned.
        return listOfNotNull(vonName, vonId).maxByOrNull { it.nr }?.k
    }

    fun fuerId(id: Int?): Kosmetik? = id?.takeIf { it > 0 }?.let { proId[it]?.k }

    fun fuerName(name: String?): Kosmetik? =
        name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }?.let { proName[it]?.k }

    /** Eigene Farbe — nur wenn [name] noch MEIN Name ist. */
    fun meineFarbe(name: String?): Long? {
        val eigen = meineFarbeWert ?: return null
        // The name is compared trimmed and lowercased, the same form in which `merkeMeineFarbe`
        // stored it.
        return if (name != null && eigen.first == name.trim().lowercase()) eigen.second else null
    }

    /** Meine eigene Welle — nur wenn [name] noch MEIN Name ist. */
    fun meineFuer(name: String?): Kosmetik? {
        val eigen = meine ?: return null
        val ich = eigenerName ?: return null
        // This check ignores case but does not trim, unlike `meineFarbe`.
        return if (!name.isNullOrBlank() && name.equals(ich, ignoreCase = true)) eigen else null
    }

    fun merke(name: String?, id: Int?, kosmetik: Kosmetik?) {
        val nk = name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val sid = id?.takeIf { it > 0 }
        // A blank name together with an ID of zero or less is ignored.
        if (nk == null && sid == null) return
        val k = kosmetik ?: Kosmetik()
        val nr = zaehler.incrementAndGet()
        val eintrag = Eintrag(k, nr)
        val task = Runnable {
            // Zu groß geworden → Maps leeren.
            if (proName.size > 600) proName.clear()
            if (proId.size > 600) proId.clear()
            if (nk != null) proName[nk] = eintrag
            if (sid != null) proId[sid] = eintrag
        }
        // From a background thread the write is only posted, so a lookup made right after `merke`
        // may not see it yet.
        if (Looper.myLooper() === Looper.getMainLooper()) task.run() else haupt.post(task)
    }

    /** Eigene Farbe lokal merken, unter [name]. */
    fun merkeMeineFarbe(farbe: String?, name: String?) {
        val l = TiefraumLogik.farbe(farbe) ?: return
        val nk = name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return
        val task = Runnable { meineFarbeWert = nk to l }
        if (Looper.myLooper() === Looper.getMainLooper()) task.run() else haupt.post(task)
    }

    /** Eigene Welle setzen und unter [name] mitspeichern. */
    internal fun setzeMeine(kosmetik: Kosmetik?, name: String?) {
        val task = Runnable {
            meine = kosmetik
            eigenerName = name?.takeIf { it.isNotBlank() }
        }
        if (Looper.myLooper() === Looper.getMainLooper()) task.run() else haupt.post(task)
        // Stores the own Kosmetik under the name only, never under an ID.
        if (kosmetik != null) merke(name, null, kosmetik)
    }
}
