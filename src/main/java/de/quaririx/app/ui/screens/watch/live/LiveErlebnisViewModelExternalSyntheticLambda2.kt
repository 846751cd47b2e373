/*
 * Wraps a LiveErlebnisViewModel and an integer label as a no-argument function, so one class can
 * serve as eight different callbacks.
 */
package de.quaririx.app.ui.screens.watch.live

// Runs one of several view-model callbacks, chosen by label.
public class /* synthetic */ LiveErlebnisViewModelExternalSyntheticLambda2(
    private val viewModel: LiveErlebnisViewModel,
    private val label: Int,
) : Function0<Any?> {
  /**
   * Labels 0 to 6 each pick one call; every other label, negative or above 6, runs
   * liveMiniProfilBlattLambda10.
   */
  public override fun invoke(): Any? = when (label) {
    0 -> LiveErlebnisViewModel.viewModelLambda(viewModel)
    1 -> liveMiniProfilBlattLambda4(viewModel)
    2 -> liveMiniProfilBlattLambda5(viewModel)
    3 -> liveMiniProfilBlattLambda6(viewModel)
    4 -> liveMiniProfilBlattLambda7(viewModel)
    5 -> liveMiniProfilBlattLambda8(viewModel)
    6 -> liveMiniProfilBlattLambda9(viewModel)
    else -> liveMiniProfilBlattLambda10(viewModel)
  }
}
