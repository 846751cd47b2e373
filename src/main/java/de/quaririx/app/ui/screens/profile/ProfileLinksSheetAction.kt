package de.quaririx.app.ui.screens.profile

/* compiled from: ProfileLinksSettings.kt */
// One class serves two model actions of the edit sheet, chosen by classId.
class ProfileLinksSheetAction(
    val model: MyProfileCardViewModel,
    val classId: Int,
) : () -> Unit {

    override fun invoke() {
        // Only classId 0 adds a link; every other value saves.
        when (classId) {
            0 -> model.addLink()
            else -> model.saveLinks()
        }
    }
}
