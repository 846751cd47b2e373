package de.quaririx.app.ui.screens.chats

import androidx.compose.ui.unit.Density

import kotlin.jvm.functions.Function1

// Shared lambda holder: classId selects which captured lambda body runs.
class DMVoiceKtExternalSyntheticLambda8(val voiceState: VoiceUiState, val classId: Int) : Function1<Any?, Any?> {

    /**
     * value is cast to Density before the branch, so both ids require a Density argument.
     */
    override fun invoke(value: Any?): Any? {
        val density = value as Density
        return when (classId) {
            0 -> DMVoiceKt.`VoiceRecordingPill$lambda$4$lambda$3`(voiceState, density)
            else -> DMVoiceKt.`VoiceRecordingPill$lambda$11$lambda$10`(voiceState, density)
        }
    }
}
