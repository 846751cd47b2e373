package de.quaririx.app.streaming

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * Text-to-Speech for the stream.
 * Reads chat out and announces gifts.
 * Uses the system locale, falling back to English when it is not available.
 */
class StreamTtsService(private val context: Context) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var tts: TextToSpeech? = null
    private val ready = AtomicBoolean(false)
    private val giftTtsLock = Any()
    /**
     * Dedup key to last announce time in milliseconds, in insertion order; only touched under
     * giftTtsLock.
     */
    private val recentGiftTtsKeys = LinkedHashMap<String, Long>()

    /**
     * Whether TTS is active.
     * false = muted
     */
    var enabled: Boolean = true

    /** Toggle for chat TTS (chat messages read aloud) */
    var chatEnabled: Boolean = false

    init {
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // System language as the highest priority, English as a fallback
                val locale = runCatching {
                    context.resources.configuration.locales[0]
                }.getOrNull() ?: java.util.Locale.getDefault()
                val langResult = tts?.setLanguage(locale)
                // Missing voice data or an unsupported locale both fall back to English.
                if (langResult == TextToSpeech.LANG_MISSING_DATA || langResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts?.setLanguage(java.util.Locale.ENGLISH)
                    Log.w("StreamTTS", "$locale nicht verfügbar, Fallback English")
                }
                // Sets the default profile; speak() reapplies a profile before every utterance
                // anyway.
                applyVelaVoiceProfile(gift = false)
                ready.set(true)
                Log.d("StreamTTS", "TTS bereit")
            } else {
                Log.e("StreamTTS", "TTS Init fehlgeschlagen: status=$status")
            }
        }
    }

    private fun applyVelaVoiceProfile(gift: Boolean) {
        // QuariRix/VELA speaks a bit calmer and clearer, event TTS stays a little more energetic.
        tts?.setSpeechRate(if (gift) 0.96f else 0.92f)
        tts?.setPitch(if (gift) 1.08f else 1.04f)
    }

    private fun speak(text: String, gift: Boolean) {
        if (!ready.get() || !enabled) return
        // Rate and pitch are set on the shared engine right before each utterance, so chat and
        // event lines each get their own profile.
        applyVelaVoiceProfile(gift)
        // QUEUE_ADD appends behind anything already queued instead of interrupting it.
        tts?.speak(text, TextToSpeech.QUEUE_ADD, null, "wb_${System.currentTimeMillis()}")
    }

    /** Speaks a chat message as "Name: message". Respects [chatEnabled] and the master switch. */
    fun speakChat(username: String, message: String) {
        if (!chatEnabled) return
        // Example: a 100-character message becomes its first 77 characters plus "...", 80 in
        // total.
        val short = if (message.length > 80) message.take(77) + "..." else message
        speak("$username: $short", gift = false)
    }

    /** Announces a gift in the stream. Skipped when TTS is disabled or the same gift was announced within 5 seconds. */
    fun speakGift(
        fromUsername: String,
        itemName: String,
        message: String? = null,
        giftId: String? = null,
    ) {
        val text = buildString {
            append(AppTexte.s(R.string.streamtts_gift_sent, fromUsername, itemName))
            if (!message.isNullOrBlank()) {
                val short = if (message.length > 60) message.take(57) + "..." else message
                append(AppTexte.s(R.string.streamtts_gift_writes, short))
            }
        }
        // Up to two keys: the trimmed giftId when non-blank, plus "gift|user|item|message"
        // lowercased with the message cut to 80 characters. A hit on either one suppresses the
        // announcement.
        val keys = buildList {
            giftId?.trim()?.takeIf { it.isNotBlank() }?.let { add(it) }
            add(
                listOf(
                    "gift",
                    fromUsername.trim().lowercase(Locale.ROOT),
                    itemName.trim().lowercase(Locale.ROOT),
                    message?.trim()?.take(80)?.lowercase(Locale.ROOT).orEmpty(),
                ).joinToString("|")
            )
        }.distinct()

        val now = System.currentTimeMillis()
        synchronized(giftTtsLock) {
            // Entries older than 5 seconds are pruned first, so the map holds only the last 5
            // seconds of gifts.
            val iter = recentGiftTtsKeys.iterator()
            while (iter.hasNext()) {
                if (now - iter.next().value > 5_000L) iter.remove()
            }
            val duplicate = keys.firstOrNull { key ->
                val last = recentGiftTtsKeys[key] ?: return@firstOrNull false
                now - last <= 5_000L
            }
            if (duplicate != null) {
                Log.d("StreamTTS", "Duplicate gift TTS suppressed: $duplicate")
                return
            }
            // All keys get the same timestamp while still under the lock, so a concurrent call for
            // the same gift is suppressed.
            keys.forEach { recentGiftTtsKeys[it] = now }
        }

        speak(text, gift = true)
    }

    /** Announces the stream being live, after a delay of two seconds. */
    fun speakStreamStart(hostUsername: String, title: String? = null) {
        // ready and enabled are checked when the delay ends, not when this is called.
        scope.launch {
            delay(2000)
            val text = if (!title.isNullOrBlank())
                AppTexte.s(R.string.streamtts_live_with_title, hostUsername, title)
            else
                AppTexte.s(R.string.streamtts_live_no_title, hostUsername)
            speak(text, gift = true)
        }
    }

    /** Speaks a short VELA report: title and optional detail. */
    fun speakVelaBrief(title: String, detail: String? = null, schnell: Boolean = false) {
        val kopf = title.ifBlank { "VELA" }.take(90)
        // Example: a 200-character detail becomes 137 characters plus "...".
        val zusatz = detail?.takeIf { it.isNotBlank() }?.let { if (it.length > 140) it.take(137) + "..." else it }
        val text = buildString {
            append(AppTexte.s(R.string.streamtts_vela_reports))
            append(kopf)
            if (!zusatz.isNullOrBlank()) { append(". "); append(zusatz) }
        }
        // schnell selects the event profile, rate 0.96 and pitch 1.08.
        speak(text, gift = schnell)
    }

    /** Toggles chat TTS. Returns the new state. */
    fun toggleChatTts(): Boolean { chatEnabled = !chatEnabled; if (!chatEnabled) tts?.stop(); return chatEnabled }

    /** Toggle that mutes ALL TTS events (gifts, stream start, chat). Returns the new state. */
    fun toggleMaster(): Boolean {
        enabled = !enabled
        if (!enabled) tts?.stop()
        return enabled
    }

    /**
     * With tts null and ready false, later speak calls return without speaking.
     */
    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        ready.set(false)
    }
}
