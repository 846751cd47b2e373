package de.quaririx.app.ui.components.wellemachen

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private class WelleMachenSemanticsLambda(

    private val classId: Int,

    ) : (Any) -> Unit {

  override fun invoke(p1: Any) {

    when (classId) {

      0 -> welleMachenSemanticsA(p1 as SemanticsPropertyReceiver)

      // The cast depends on classId. 1 expects a keyframes config, while 0 and every other value
      // expect a semantics receiver.
      1 -> welleKnopfKeyframes(p1 as KeyframesSpec.KeyframesSpecConfig<Float>)

      else -> welleMachenSemanticsB(p1 as SemanticsPropertyReceiver)

    }

  }

}
