/*
 * Holds composable content as fields of one singleton, each built once by composableLambdaInstance
 * from a fixed integer key, a false tracked flag and a body. The fields come in two shapes.
 * Function2 values take only the composer and change flags. Function3 values take a leading
 * receiver before those two, which is how content placed inside a scope such as a TextButton row
 * gets that scope. Because the object creates each field once, every caller receives the same
 * instance on each recomposition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Compose-internal singleton to hold Composable lambdas.
 */
internal object ComposableSingletonsBeitragEditorScreen {
  /**
   * The key is a hard-coded constant rather than computed, so it stays the same for every run;
   * edit it only together with anything that refers to the same number.
   */
  internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(527148129, false,
      ComposableSingletonsBeitragEditorScreen1)

  /**
   * The numeric suffixes of the bodies do not follow the field numbers: lambda_2 uses suffix 12
   * while lambda_10 uses suffix 2, so look up each body by the name written here.
   */
  internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(-1734587152, false,
      ComposableSingletonsBeitragEditorScreen12)

  /**
   * First Function3 field; its Any? first parameter is the receiver that the calling layout
   * supplies when it invokes this content.
   */
  internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-67496123, false, ComposableSingletonsBeitragEditorScreen22)

  internal val lambda_4: Function2<Composer, Int, Any?> = composableLambdaInstance(-1275015071, false,
      ComposableSingletonsBeitragEditorScreen23)

  internal val lambda_5: Function2<Composer, Int, Any?> = composableLambdaInstance(1687257052, false,
      ComposableSingletonsBeitragEditorScreen24)

  internal val lambda_6: Function2<Composer, Int, Any?> = composableLambdaInstance(-1214953791, false,
      ComposableSingletonsBeitragEditorScreen25)

  internal val lambda_7: Function2<Composer, Int, Any?> = composableLambdaInstance(-1500618902, false,
      ComposableSingletonsBeitragEditorScreen26)

  internal val lambda_8: Function2<Composer, Int, Any?> = composableLambdaInstance(-1156971518, false,
      ComposableSingletonsBeitragEditorScreen27)

  internal val lambda_9: Function2<Composer, Int, Any?> = composableLambdaInstance(-1442636629, false,
      ComposableSingletonsBeitragEditorScreen28)

  internal val lambda_10: Function2<Composer, Int, Any?> = composableLambdaInstance(-1041006972, false,
      ComposableSingletonsBeitragEditorScreen2)

  internal val lambda_11: Function2<Composer, Int, Any?> = composableLambdaInstance(2065964052, false,
      ComposableSingletonsBeitragEditorScreen3)

  internal val lambda_12: Function2<Composer, Int, Any?> = composableLambdaInstance(1228913905, false,
      ComposableSingletonsBeitragEditorScreen4)

  /**
   * From lambda_13 to lambda_17 the body is an inline lambda typed on RowScope that hands the
   * scope to a label object's invoke, which ignores it and draws one string resource as Text.
   */
  internal val lambda_13: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-659679593, false, @Composable { s: RowScope -> BeitragEditorKarussellLabel(s) })

  internal val lambda_14: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(1944212476, false, @Composable { s: RowScope -> BeitragEditorEinzelnLabel(s) })

  /**
   * Unlike the two accent labels above it, this cancel label and lambda_17 draw in bwText rather
   * than bwAccent.
   */
  internal val lambda_15: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-1842471565, false, @Composable { s: RowScope -> BeitragEditorMehrereAbbrechenLabel(s) })

  internal val lambda_16: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(308547971, false, @Composable { s: RowScope -> BeitragEditorNaechstenNehmenLabel(s) })

  internal val lambda_17: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(994448265, false, @Composable { s: RowScope -> BeitragEditorAndereZeitLabel(s) })

  /**
   * From here on, bodies again come from the numbered ComposableSingletonsBeitragEditorScreen
   * classes, mixing both shapes.
   */
  internal val lambda_18: Function2<Composer, Int, Any?> = composableLambdaInstance(-22300210, false,
      ComposableSingletonsBeitragEditorScreen10)

  internal val lambda_19: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(1294345224, false, ComposableSingletonsBeitragEditorScreen11)

  internal val lambda_20: Function2<Composer, Int, Any?> = composableLambdaInstance(-896997744, false,
      ComposableSingletonsBeitragEditorScreen13)

  internal val lambda_21: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(1834403020, false, ComposableSingletonsBeitragEditorScreen14)

  internal val lambda_22: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(426677070, false, ComposableSingletonsBeitragEditorScreen15)

  internal val lambda_23: Function2<Composer, Int, Any?> = composableLambdaInstance(-683400173, false,
      ComposableSingletonsBeitragEditorScreen16)

  internal val lambda_24: Function2<Composer, Int, Any?> = composableLambdaInstance(-1387263148, false,
      ComposableSingletonsBeitragEditorScreen17)

  internal val lambda_25: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-2001868745, false, ComposableSingletonsBeitragEditorScreen18)

  internal val lambda_26: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(1748225977, false, ComposableSingletonsBeitragEditorScreen19)

  internal val lambda_27: Function2<Composer, Int, Any?> = composableLambdaInstance(2062081790, false,
      ComposableSingletonsBeitragEditorScreen20)

  /**
   * Last field; the highest body suffix, 28, belongs to lambda_9, not to this one.
   */
  internal val lambda_28: Function2<Composer, Int, Any?> = composableLambdaInstance(2003719503, false,
      ComposableSingletonsBeitragEditorScreen21)
}
