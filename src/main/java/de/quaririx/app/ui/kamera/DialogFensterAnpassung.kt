/*
 * Makes the platform window behind a Compose dialog fill the screen and extend into display
 * cutouts.
 */
package de.quaririx.app.ui.kamera

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.window.DialogWindowProvider

/** Dialogfenster auf volle Größe ziehen und in den Display-Ausschnitt legen. */
@Composable
internal fun dialogFensterAnpassung(dialogAnsicht: View) {
  // Keyed on the view, so the window is adjusted once per dialog view.
  LaunchedEffect(dialogAnsicht) {
      // Without a DialogWindowProvider parent there is no window to change, and the effect ends.
      val fenster = (dialogAnsicht.parent as? DialogWindowProvider)?.window
              ?: return@LaunchedEffect
      fenster.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT)
      val p = fenster.attributes
      // From Android 11 (API 30) content may reach into cutouts on every edge; older releases use
      // only the short edges.
      p.layoutInDisplayCutoutMode =
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
              else
                  WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
      // Assigning the attributes back makes the window apply the new cutout mode.
      fenster.attributes = p
  }
}
