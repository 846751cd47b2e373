package de.quaririx.app.ui.planer

import android.content.Context

import androidx.compose.runtime.MutableState

import java.time.ZoneId

/** Lambdas des Erneut-Dialogs und des Neue-Kampagne-Dialogs, nach classId unterschieden. */
internal class ErneutDialogLambda(
    private val context: Context,
    private val zone: ZoneId,
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        // classId 0 selects the Erneut dialog lambda. Any other value selects the new-campaign
        // dialog lambda.
        when (classId) {
            0 -> erneutDialog3Lambda0(context, zone, state)
            else -> neueKampagneDialog3Lambda(context, zone, state)
        }
    }
}
