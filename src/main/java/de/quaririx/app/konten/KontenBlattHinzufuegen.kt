package de.quaririx.app.konten

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [KontenViewModel.hinzufuegen]. */
internal class KontenBlattHinzufuegen(viewModel: Any?) :
    FunctionReferenceImpl(0, viewModel, KontenViewModel::class.java, "hinzufuegen", "hinzufuegen()V", 0),
    Function0<Unit> {

    /**
     * Throws ClassCastException if the bound receiver is not a KontenViewModel.
     */
    override fun invoke() {
        (receiver as KontenViewModel).hinzufuegen()
    }
}
