/*
 * Lays out one onboarding slide, picked by page number, as a centered column with 20dp gaps: an
 * emoji inside a 120dp accent-tinted circle, then a bold title and a lighter subtitle read from
 * string resources. The AnimatedContentScope receiver and Int argument match the content slot of
 * AnimatedContent, whose argument is the target state.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

internal object OnboardingSlides {

  /**
   * page goes straight into slides with no range check here, so only pages that slides holds may
   * be passed.
   */
  val content: @Composable AnimatedContentScope.(Int) -> Unit = { page ->
    val slide = slides[page]

    Column(
      verticalArrangement = Arrangement.spacedBy(20.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Big emoji icon
      Box(
        modifier = Modifier
          .size(120.dp)
          .clip(CircleShape)
          .background(
            slide.accentColor.copy(alpha = 0.15f),
          ),
        contentAlignment = Alignment.Center,
      ) {
        // A 56sp emoji in the 120dp circle leaves a wide ring of tint, the slide's accent at 15%
        // alpha.
        Text(
          slide.emoji,
          fontSize = 56.sp,
        )
      }

      // Title
      Text(
        stringResource(slide.title),
        fontSize = 26.sp,
        fontWeight = FontWeight.ExtraBold,
        color = wbTextPrimary,
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
      )

      // Subtitle
      Text(
        stringResource(slide.subtitle),
        fontSize = 15.sp,
        color = wbTextSecondary,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
      )
    }
  }
}
