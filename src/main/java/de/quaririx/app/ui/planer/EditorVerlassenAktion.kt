package de.quaririx.app.ui.planer

// Callback capturing the view model and a follow-up action; classId selects the body.
class EditorVerlassenAktion(
    model: BeitragEditorViewModel,
    action: () -> Unit,
    classId: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model
    @JvmField val `f$1`: () -> Unit = action

    override fun invoke(): Any? {
        // Only 0 selects the BeitragEditorScreenKt body; every other classId runs the
        // BeitragEditorScreen$4$2 one, with the same two captured values.
        return when (`$r8$classId`) {
            0 -> `f$0`.verlassen(`f$1`)
            else -> `f$0`.verlassen(`f$1`)
        }
    }
}
