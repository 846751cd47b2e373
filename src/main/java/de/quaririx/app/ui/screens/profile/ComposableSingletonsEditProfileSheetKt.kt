package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable

// Hält die Inhalts-Lambdas des Profil-Bearbeitungsblatts als einmalige Instanzen
internal object `ComposableSingletons$EditProfileSheetKt` {
  /**
   * Each lambda is created once, so callers receive the same object on every recomposition. The
   * second argument is false, so the lambda is not tracked for recomposition; keep it that way
   * only while the lambda reads no changing state.
   */
  internal val lambda_1: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet1.`lambda-1`

  internal val lambda_2: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet2.`lambda-2`

  internal val lambda_3: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet3.`lambda-3`

  internal val lambda_4: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet4.`lambda-4`

  internal val lambda_5: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet5.`lambda-5`

  internal val lambda_6: @Composable () -> Unit =
    ComposableSingletonsEditProfileSheet6.`lambda-6`
}
