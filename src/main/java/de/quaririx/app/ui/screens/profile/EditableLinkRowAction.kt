package de.quaririx.app.ui.screens.profile

/* compiled from: ProfileLinksSettings.kt */
// One class serves two link actions of the edit sheet, chosen by classId.
class EditableLinkRowAction(
    val model: MyProfileCardViewModel,
    val link: EditableProfileLink,
    val classId: Int,
) : () -> Unit {

    override fun invoke() {
        // Only classId 0 removes the link; every other value edits it.
        when (classId) {
            0 -> model.removeLink(link.key)
            // The row's extra action moves the link one place up.
            else -> model.moveUp(link.key)
        }
    }
}
