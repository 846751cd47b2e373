/*
 * Adapts an untyped view model into a no-argument callback invoking hinzufuegen.
 */
package de.quaririx.app.konten

/** Bound reference to [KontenViewModel.hinzufuegen]. */
internal class KontenBlattHinzufuegen(private val viewModel: Any?) :
    Function0<Unit> {

    override fun invoke() {
        (viewModel as KontenViewModel).hinzufuegen()
    }
}
