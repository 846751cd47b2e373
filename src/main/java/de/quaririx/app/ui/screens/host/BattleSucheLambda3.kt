/*
 * Zero-argument function object that runs one of four view-model actions chosen by classId (0 to 2
 * map to specific actions); any other id falls through to battleLobbyAktion.
 */
package de.quaririx.app.ui.screens.host

class BattleSucheLambda3(
  private val model: BattleViewModel,
  private val classId: Int,
) : () -> Any? {
  override fun invoke(): Any? = when (classId) {
    0 -> battleSucheAktion(model)
    1 -> battleLobbyDialogAktion4(model)
    2 -> battleLobbyDialogAktion8(model)
    else -> battleLobbyAktion(model)
  }
}
