/*
 * Holds fixed pieces of UI for the stream audience sheet, each stored as a composable lambda in a
 * singleton object, so every caller reuses one lambda instance created when the object is first
 * used. The lambdas have three receiver types: plain ones for icon or marker slots, LazyItemScope
 * ones for lazy list items, and RowScope ones for content laid out in a row. Text is looked up
 * with stringResource during composition, so it follows the current resources.
 */
package de.quaririx.app.ui.screens.stream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/** Shared composable lambdas used by the stream audience sheet. */
public object ComposableSingletonsStreamAudienceSheet {
  // Reload icon in the sheet header.
  internal val reloadIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Refresh,
        contentDescription = stringResource(id = R.string.audsheet_reload),
        modifier = Modifier.size(size = 18.dp),
        tint = Color.White.copy(alpha = 0.7f)
      )
  }

  // Close icon in the sheet header.
  internal val closeIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close,
        contentDescription = stringResource(id = R.string.common_close),
        modifier = Modifier.size(size = 18.dp),
        tint = Color.White.copy(alpha = 0.7f)
      )
  }

  /**
   * Empty-state item for the likes list; like the other LazyItemScope values below, it only
   * resolves one string and passes it to EmptyLine.
   */
  internal val noLikesItem: @Composable LazyItemScope.() -> Unit = {
    EmptyLine(stringResource(id = R.string.audsheet_no_likes))
  }

  internal val noGiftsItem: @Composable LazyItemScope.() -> Unit = {
    EmptyLine(stringResource(id = R.string.audsheet_no_gifts))
  }

  /**
   * Has no size or placement modifiers, so the enclosing row decides its position; 14sp ExtraBold
   * sets it apart from reloadLabel's default size and Bold weight.
   */
  internal val toWalletLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.audsheet_to_wallet),
        fontSize = 14.sp,
        fontWeight = FontWeight.ExtraBold
      )
  }

  // Small green dot marking viewers who are currently present.
  internal val presentDot: @Composable () -> Unit = {
    Box(modifier = Modifier.size(size = 8.dp).clip(CircleShape).background(Color(0xFF22C55E)))
  }

  internal val nobodyVisibleItem: @Composable LazyItemScope.() -> Unit = {
    EmptyLine(stringResource(id = R.string.audsheet_nobody_visible))
  }

  internal val nobodyLeftItem: @Composable LazyItemScope.() -> Unit = {
    EmptyLine(stringResource(id = R.string.audsheet_nobody_left))
  }

  /**
   * Wraps GastMarke with no arguments so it fits a plain composable slot without a receiver.
   */
  internal val guestMark: @Composable () -> Unit = {
    GastMarke()
  }

  /**
   * Uses the same audsheet_reload string as reloadIcon's content description, so the visible label
   * and the icon's spoken description stay the same.
   */
  internal val reloadLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.audsheet_reload),
        fontWeight = FontWeight.Bold
      )
  }
}
