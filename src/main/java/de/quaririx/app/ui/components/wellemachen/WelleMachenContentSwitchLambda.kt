package de.quaririx.app.ui.components.wellemachen

import androidx.compose.runtime.Composer

private class WelleMachenContentSwitchLambda(

    private val f0: Any?,

    private val f1: Any?,

    private val arg2: Int,

    private val classId: Int,

    ) : (Composer, Int) -> Unit {

  override fun invoke(p1: Composer, p2: Int) {

    when (classId) {

      // The types of f0 and f1 follow classId. A mismatched pair throws ClassCastException only
      // when invoked.
      0 -> welleMachenContentA(f0 as WelleMachenZustand, f1 as KnopfMasse, arg2, p1, p2)

      else -> welleMachenContentB(f0 as WelleRollenAnzeige, f1 as () -> Unit, arg2, p1, p2)

    }

  }

}
