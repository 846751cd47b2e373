/*
 * Keeps a registry of picture-in-picture sources, one per owner object, and lets PipLogik pick the
 * active one, which is republished in quelle after every change. enterPip and updateParams read
 * that published source and build system PiP parameters from it: aspect ratio, remote-action
 * buttons and title. Those buttons send broadcasts, and ausloesen forwards each action to the
 * chosen registration's handler. Separate flows expose whether PiP is active, which rooms screens
 * currently report, and window-close events.
 */
package de.quaririx.app.pip

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import android.util.Rational
import de.quaririx.app.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Registry of PiP sources: screens register what they show and how to control it.
 *
 * PiP remote action intents ([PipAktionEmpfaenger]) are dispatched to the
 * handler of the registration chosen by [PipLogik.waehle].
 */
object PipManager {
    private const val TAG = "PipManager"

    private val _isInPip = MutableStateFlow(false)
    val isInPip: StateFlow<Boolean> = _isInPip

    /**
     * seq records when an owner first registered. PipLogik only ever sees seq and quelle, and seq
     * is then used to map its choice back to the handler.
     */
    class Anmeldung(
        val seq: Long,
        val quelle: PipQuelle,
        val handler: (PipAktion) -> Unit,
    )

    /**
     * Pre-incremented, so the first seq is 1. It only ever grows, so no two live registrations
     * share a seq.
     */
    private var seqZaehler = 0L
    /**
     * LinkedHashMap keeps an owner's original position when its entry is replaced, so the values
     * reach PipLogik in order of first registration.
     */
    private val anmeldungen = LinkedHashMap<Any, Anmeldung>()
    private val _quelle = MutableStateFlow<PipQuelle?>(null)
    val quelle: StateFlow<PipQuelle?> = _quelle

    /** Räume, die gerade von mindestens einem Screen gemeldet sind. */
    private val _bildschirmRaeume = MutableStateFlow<Set<String>>(emptySet())
    val bildschirmRaeume: StateFlow<Set<String>> = _bildschirmRaeume

    /** Meldet, dass ein Fenster geschlossen wurde. */
    private val _fensterGeschlossen = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * There is no replay, so a close reported while nobody collects is lost. The one-slot buffer
     * lets tryEmit succeed without suspending for a collector that is still busy.
     */
    val fensterGeschlossen: SharedFlow<Unit> = _fensterGeschlossen

    // ── Register ──────────────────────────────────────────────────────────

    fun meldeFensterGeschlossen() { _fensterGeschlossen.tryEmit(Unit) }

    /**
     * Names are trimmed and lowercased, so " Kueche" and "kueche" are the same entry, and blank
     * names are ignored. Because this is a set, adding a name twice or removing an absent one
     * changes nothing.
     */
    fun meldeBildschirm(raum: String, vorne: Boolean) {
        val n = raum.trim().lowercase()
        if (n.isBlank()) return
        _bildschirmRaeume.value = if (vorne) _bildschirmRaeume.value + n else _bildschirmRaeume.value - n
    }

    /**
     * Declare what is active as PiP source (`null` withdraws it).
     *
     * Re-registration keeps the old position ([Anmeldung.seq]); which source
     * is used is decided by [PipLogik].
     */
    @Synchronized
    fun anmelden(
        besitzer: Any,
        quelle: PipQuelle?,
        handler: (PipAktion) -> Unit = {},
    ) {
        // Withdrawing an owner that never registered is harmless, and the choice is still
        // recomputed below.
        if (quelle == null) {
            anmeldungen.remove(besitzer)
        } else {
            // Example: owners A and B register and get seq 1 and 2. If A registers again with a
            // new source it keeps 1. If A withdraws and then registers again, it gets 3.
            val seq = anmeldungen[besitzer]?.seq ?: (++seqZaehler)
            anmeldungen[besitzer] = Anmeldung(seq, quelle, handler)
        }
        // Becomes null when no registrations remain or when PipLogik picks none.
        _quelle.value = aktuelleAnmeldung()?.quelle
    }

    /** Die von [PipLogik.waehle] gewählte Anmeldung. */
    private fun aktuelleAnmeldung(): Anmeldung? {
        val kandidat = PipLogik.waehle(anmeldungen.values.map { PipKandidat(it.seq, it.quelle) })
        // A null kandidat matches no seq, so the result is null.
        return anmeldungen.values.firstOrNull { it.seq == kandidat?.seq }
    }

    /** Forward a PiP remote action to the active registration; `false` if there is none. */
    fun ausloesen(aktion: PipAktion): Boolean {
        // Only the choice is made under the lock; the handler itself runs after the lock is
        // released.
        val anmeldung = synchronized(this) { aktuelleAnmeldung() } ?: return false
        // A failing handler is only logged, and the method still returns true because a
        // registration existed.
        runCatching { anmeldung.handler(aktion) }.onFailure {
            Log.w(TAG, "Aktion $aktion: ${it.message}")
        }
        return true
    }

    /**
     * Enter system PiP for the current source.
     *
     * Returns `true` only when PiP mode was entered.
     */
    fun enterPip(activity: Activity): Boolean {
        val artikel = _quelle.value
        // When PipLogik.autoEintritt rejects the source, entry is not attempted at all.
        if (!PipLogik.autoEintritt(artikel)) return false
        return try {
            val eingetreten = activity.enterPictureInPictureMode(buildParams(activity, artikel))
            Log.d(TAG, "PiP: ${artikel?.art} ${artikel?.id}")
            eingetreten
        } catch (e: Exception) {
            // Any exception from entering PiP ends up here and yields false.
            Log.w(TAG, "PiP failed: ${e.message}")
            false
        }
    }

    /**
     * Apply the current remote action set and aspect ratio immediately to
     * an active PiP session (without exiting and re-entering fullscreen).
     */
    fun updateParams(activity: Activity) {
        try {
            // Uses the source last published by anmelden; failures, for example when no PiP
            // session is active, are silently dropped.
            activity.setPictureInPictureParams(buildParams(activity, _quelle.value))
        } catch (_: Exception) {
            // Failures are ignored
        }
    }

    /** Updates whether the activity is currently in PiP mode. */
    fun setInPip(inPip: Boolean) { _isInPip.value = inPip }

    // ── UI segment ──────────────────────────────────────────────────────────

    private fun buildParams(activity: Activity, quelle: PipQuelle?): PictureInPictureParams {
        // Visible area of the decor view as source rect hint
        val rect = android.graphics.Rect()
        // The visible bounds of the decor view serve as the source rect hint for the PiP
        // animation.
        activity.window.decorView.getGlobalVisibleRect(rect)
        val ar = PipLogik.seitenverhaeltnis(quelle, _bildschirmRaeume.value)
        // Both parts go through toInt, so a pair such as 16.0 and 9.0 becomes Rational(16, 9).
        val zaehler = ar.first.toInt()
        val nenner = ar.second.toInt()
        // If querying the limit throws, 3 is used; the limit is passed on to PipLogik.aktionen.
        val maxAktionen = try {
            activity.maxNumPictureInPictureActions
        } catch (_: Throwable) {
            3
        }

        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(zaehler, nenner))
            .setSourceRectHint(rect)
            .setActions(PipLogik.aktionen(quelle, maxAktionen).map { remoteAction(activity, it, quelle) })

        // Auto-enter and seamless resize are set only on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(PipLogik.autoEintritt(quelle))
            builder.setSeamlessResizeEnabled(true)
        }
        // A title is set only on Android 13 and later, and only when a source exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && quelle != null) {
            builder.setTitle(titel(activity, quelle))
        }
        return builder.build()
    }

    private fun remoteAction(context: Context, aktion: PipAktion, quelle: PipQuelle?): RemoteAction {
        // Each toggle picks its icon and label from the source's current flag. A null source
        // always gets the second pair.
        val (icon, label) = when (aktion) {
            PipAktion.TON ->
                if (quelle?.stumm == true) R.drawable.ic_pip_ton_an to R.string.pip_ton_an
                else R.drawable.ic_pip_ton_aus to R.string.pip_ton_aus
            PipAktion.PAUSE ->
                if (quelle?.pausiert == true) R.drawable.ic_pip_weiter to R.string.pip_weiter
                else R.drawable.ic_pip_pause to R.string.pip_pause
            PipAktion.MIKRO ->
                if (quelle?.mikroAus == true) R.drawable.ic_pip_mikro_an to R.string.pip_mikro_an
                else R.drawable.ic_pip_mikro_aus to R.string.pip_mikro_aus
            PipAktion.BEENDEN -> R.drawable.ic_pip_beenden to R.string.pip_beenden
        }
        // The same text serves as both the title and the content description.
        val beschriftung = context.getString(label)
        return RemoteAction(
            Icon.createWithResource(context, icon),
            beschriftung,
            beschriftung,
            aktionsIntent(context, aktion),
        )
    }

    private fun titel(context: Context, quelle: PipQuelle): String =
        when (quelle.art) {
            // Only LIVE puts the source id into its title; the other kinds use fixed strings.
            PipArt.LIVE -> context.getString(R.string.pip_titel_live, quelle.id)
            PipArt.HOST -> context.getString(R.string.livedienst_titel)
            PipArt.CLIP -> context.getString(R.string.pip_titel_clip)
        }

    /** Fixed request code per action, so each button keeps its own updatable PendingIntent. */
    fun aktionsIntent(context: Context, aktion: PipAktion): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            aktion.ordinal + 20_816,
            Intent(context, PipAktionEmpfaenger::class.java)
                .setAction("de.quaririx.app.pip.AKTION")
                .putExtra("aktion", aktion.name),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
}
