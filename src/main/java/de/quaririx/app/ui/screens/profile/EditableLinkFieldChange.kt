package de.quaririx.app.ui.screens.profile

// One class serves three callbacks: classId 0 and 1 take text input, any other value a switch state.
class EditableLinkFieldChange(
    val onChange: ((EditableProfileLink) -> EditableProfileLink) -> Unit,
    val classId: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (classId) {
            // These casts throw if the value's runtime type doesn't match what this classId
            // expects: String for 0 and 1, Boolean otherwise.
            0 -> { val v = value as String; onChange { it.copy(label = v.take(64)) } }
            1 -> { val v = value as String; onChange { it.copy(url = v.trim().take(500)) } }
            else -> { val checked = value as Boolean; onChange { it.copy(isHidden = checked) } }
        }
    }
}
