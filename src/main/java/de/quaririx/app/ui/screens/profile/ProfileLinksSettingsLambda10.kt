package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.parental.parentalSwitchRowRestart

// One class serves two restart lambdas; classId picks the profile row (0) or the parental controls row.
class ProfileLinksSettingsLambda10(
    val entries: String,
    val onEdit: String,
    val linksModel: Boolean,
    val showEditPage: (Boolean) -> Unit,
    val dirty: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {

    /**
     * Any classId other than 0 selects the parental row. Both paths get the same field values plus
     * this call's composer and changed flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> settingsSwitchRowRestart(entries, onEdit, linksModel, showEditPage, dirty, composer, changed)
            else -> parentalSwitchRowRestart(entries, onEdit, linksModel, showEditPage, dirty, composer, changed)
        }
    }
}
