/*
 * Renders the onboarding skip label as small 13sp text in the tertiary text color; the RowScope
 * receiver fits row content slots such as a Material3 button's.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

internal object OnboardingSkipLabel {

  val content: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.onboardscreen_skip), color = wbTextTertiary, fontSize = 13.sp,
    )
  }
}
