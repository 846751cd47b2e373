/*
 * Gathers the edit-profile sheet's composable content lambdas in one object, each property copying
 * the content of a matching holder when the object is first used.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composable

// Hält die Inhalts-Lambdas des Profil-Bearbeitungsblatts als einmalige Instanzen
internal object `ComposableSingletons$EditProfileSheetKt` {
  /**
   * Every property is read once, so callers always get that same lambda instance.
   */
  internal val dragHandle: @Composable () -> Unit =
    EditProfileDragHandle.content

  internal val closeIcon: @Composable () -> Unit =
    EditProfileCloseIcon.content

  internal val namePlaceholder: @Composable () -> Unit =
    EditProfileNamePlaceholder.content

  internal val statusPlaceholder: @Composable () -> Unit =
    EditProfileStatusPlaceholder.content

  internal val bioPlaceholder: @Composable () -> Unit =
    EditProfileBioPlaceholder.content

  internal val emailPlaceholder: @Composable () -> Unit =
    EditProfileEmailPlaceholder.content
}
