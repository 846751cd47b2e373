package de.quaririx.app.ui.planer

import de.quaririx.app.ui.editor.WaveEditorStarter

/**
 * Öffnet das Medium der Zeile im Editor und übergibt die bearbeitete Datei an das ViewModel.
 */
internal suspend fun bearbeitungStarten(
    vm: BeitragEditorViewModel,
    zeile: MediumZeile,
    editor: WaveEditorStarter,
) {
    // Without an editor start for this row, the editor is never opened.
    val start = vm.editorStart(zeile) ?: return
    editor.bearbeiten(start) { datei -> vm.bearbeitet(zeile, datei) }
}
