/*
 * Collects incoming giver names and writes each to giftThanksName. When the name equals
 * viewModel.myUsername ignoring case, it also sets isShaking, vibrates briefly and clears the
 * shake after 600 ms. The thanks is cleared 4 s after the latest gift.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Behandelt eingehende Geschenknamen: zeigt den Dank an, lässt bei eigenem Namen
 * den Bildschirm wackeln und vibrieren und blendet den Dank nach 4 s wieder aus.
 */
internal class WatchGiftCollector(
    private val viewModel: WatchViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val giftThanksName: MutableState<String?>,
    private val isShaking: MutableState<Boolean>,
) : FlowCollector<String> {

    /**
     * Pending resets, kept so a newer gift can cancel them and restart the timer.
     */
    private var thanksJob: Job? = null
    private var shakeJob: Job? = null

    override suspend fun emit(giverName: String) {
        giftThanksName.value = giverName
        if (giverName.lowercase() == viewModel.myUsername.lowercase()) {
            isShaking.value = true
            // From API 31 the vibrator comes from VibratorManager, before that from
            // VIBRATOR_SERVICE; null skips vibrating.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(VibratorManager::class.java))?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            }
            // Timings alternate off and on in ms: 0 off, 80 on, 60 off, 80 on, 60 off, 120 on; -1
            // plays it once.
            vibrator?.vibrate(
                VibrationEffect.createWaveform(longArrayOf(0, 80, 60, 80, 60, 120), -1),
            )
            shakeJob?.cancel()
            shakeJob = coroutineScope.launch {
                delay(600)
                isShaking.value = false
            }
        }
        // Cancelling first means that with two gifts 3 s apart, the thanks stays until 4 s after
        // the second.
        thanksJob?.cancel()
        thanksJob = coroutineScope.launch {
            delay(4_000)
            giftThanksName.value = null
        }
    }
}
