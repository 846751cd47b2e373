package de.quaririx.app.ui.components.wellemachen

private class WelleMachenCallbackLambda(

    private val classId: Int,

    ) : () -> Unit {

  override fun invoke() {

    // Only classId 0 calls welleMachenCallbackA. Every other value calls welleMachenCallbackB.
    when (classId) {

      0 -> welleMachenCallbackA()

      else -> welleMachenCallbackB()

    }

  }

}
