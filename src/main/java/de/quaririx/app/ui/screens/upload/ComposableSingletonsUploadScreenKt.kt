/*
 * Builds a fixed set of small composable UI pieces (icons, text labels and icon-plus-label rows)
 * once, in the object's init block, and exposes them as fields that the upload screen passes into
 * content slots. Pieces without a receiver are wrapped in composableLambdaInstance with a fixed
 * integer key and tracking switched off, and then cast back to a plain composable function type.
 * The RowScope and AnimatedVisibilityScope pieces are assigned as plain composable lambdas
 * instead. No field captures outside state, so each one draws the same content every time it is
 * used.
 */
package de.quaririx.app.ui.screens.upload

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AlternateEmail
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.MusicNote
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwWarning
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

// Composable lambdas used by the upload screen, cached once under fixed keys.
public object ComposableSingletonsUploadScreen {
  internal val lambda_1: @Composable RowScope.() -> Unit

  /**
   * Close icon with a null content description, so accessibility services treat it as decorative.
   * It takes the secondary text tint.
   */
  internal val lambda_2: @Composable () -> Unit

  internal val lambda_3: @Composable RowScope.() -> Unit

  internal val lambda_4: @Composable RowScope.() -> Unit

  /**
   * The AnimatedVisibilityScope receiver means this can only be invoked from an AnimatedVisibility
   * content block.
   */
  internal val lambda_5: @Composable AnimatedVisibilityScope.() -> Unit

  internal val lambda_6: @Composable () -> Unit

  internal val lambda_7: @Composable () -> Unit

  internal val lambda_8: @Composable () -> Unit

  internal val lambda_9: @Composable () -> Unit

  internal val lambda_10: @Composable () -> Unit

  internal val lambda_11: @Composable () -> Unit

  internal val lambda_12: @Composable () -> Unit

  init {
    // The scoped lambdas (1, 3, 4, 5) are plain composable lambdas, which the compiler caches itself:
    // wrapped again in composableLambdaInstance, the instance checks its block's arity, a cached
    // ComposableLambda answers 2, and drawing one (the rights hint) threw a ClassCastException.
    // The RowScope receiver lets this fill a row-based content slot. Unlike the other labels, "OK"
    // is a literal rather than a string resource.
    lambda_1 = @Composable {
      Text(
        text = "OK",
        color = Color.White
      )
    }

    // The false argument turns off recomposition tracking of captured values, and this block
    // captures none. The cast lets the field hold it as an ordinary composable function.
    lambda_2 = composableLambdaInstance(
      965042699, false) @Composable {
      Icon(imageVector = Icons.Outlined.Close, contentDescription = null, tint = WbTextSecondary)
    } as @Composable () -> Unit

    // Gallery row: a 17dp icon, a 7dp gap and a 13sp semibold label, with the icon and the text
    // sharing one colour.
    lambda_3 = @Composable {
      Icon(
        imageVector = Icons.Outlined.PhotoLibrary,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = WbTextSecondary
      )
      // Fixed 7dp horizontal gap between icon and label; the same spacing is used in the camera
      // row.
      Spacer(modifier = Modifier.width(7.dp))
      Text(
        text = stringResource(R.string.uploadscr_gallery),
        color = WbTextSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
      )
    }

    // Laid out the same as the gallery row, but the icon and the text are tinted WbNeonBlue
    // instead of the secondary colour.
    lambda_4 = @Composable {
      Icon(
        imageVector = Icons.Outlined.PhotoCamera,
        contentDescription = null,
        modifier = Modifier.size(17.dp),
        tint = WbNeonBlue
      )
      Spacer(modifier = Modifier.width(7.dp))
      Text(
        text = stringResource(R.string.uploadscr_camera),
        color = WbNeonBlue,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
      )
    }

    lambda_5 = @Composable {
      Text(
        text = stringResource(R.string.uploadscr_confirm_rights),
        modifier = Modifier.padding(top = 4.dp),
        color = BwWarning,
        fontSize = 11.sp
      )
    }

    // 10sp label with no colour set, so it draws in the colour its surroundings provide.
    lambda_6 = composableLambdaInstance(
      309290500, false) @Composable {
      Text(
        text = stringResource(R.string.uploadscr_no_music),
        fontSize = 10.sp
      )
    } as @Composable () -> Unit

    // lambda_7 and lambda_8 draw the same 14dp music note, but they are separate instances under
    // distinct keys.
    lambda_7 = composableLambdaInstance(
      -1106701727, false) @Composable {
      Icon(imageVector = Icons.Outlined.MusicNote, contentDescription = null, modifier = Modifier.size(14.dp))
    } as @Composable () -> Unit

    lambda_8 = composableLambdaInstance(
      -804317537, false) @Composable {
      Icon(imageVector = Icons.Outlined.MusicNote, contentDescription = null, modifier = Modifier.size(14.dp))
    } as @Composable () -> Unit

    lambda_9 = composableLambdaInstance(
      -389276964, false) @Composable {
      Text(
        text = stringResource(R.string.erw_person_suchen)
      )
    } as @Composable () -> Unit

    lambda_10 = composableLambdaInstance(
      1558453469, false) @Composable {
      Text(
        text = stringResource(R.string.uploadscr_contact_placeholder)
      )
    } as @Composable () -> Unit

    // No size modifier is given, so this icon keeps Icon's default 24dp size, unlike the 14dp
    // icons.
    lambda_11 = composableLambdaInstance(
      -788783394, false) @Composable {
      Icon(
        imageVector = Icons.Outlined.AlternateEmail,
        contentDescription = null,
        tint = WbTextTertiary
      )
    } as @Composable () -> Unit

    // No tint is given, so the icon takes the current content colour from its surroundings.
    lambda_12 = composableLambdaInstance(
      -1788491086, false) @Composable {
      Icon(imageVector = Icons.Outlined.Public, contentDescription = null, modifier = Modifier.size(14.dp))
    } as @Composable () -> Unit
  }
}
