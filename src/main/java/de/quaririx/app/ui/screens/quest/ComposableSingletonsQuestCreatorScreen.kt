/*
 * Holds fixed pieces of Compose UI for the quest creator as composable lambdas stored in an
 * object, so each lambda is created once and reused rather than rebuilt at every call site. The
 * lambdas read only string resources, theme colours and fixed sizes, hold no state and need no
 * call order. Their receiver type decides where they can run: RowScope ones fit inside a row-based
 * container such as button content, ColumnScope ones inside a column, LazyItemScope ones only as
 * lazy list item content, and the plain ones anywhere a no-argument composable slot is taken.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

/**
 * Kotlin initialises an object's properties once, on first access, so every caller shares the same
 * lambda instances.
 */
object ComposableSingletonsQuestCreatorScreen {
  /**
   * This icon stands alone, so its content description comes from a string resource and is what
   * screen readers announce for it.
   */
  internal val backIcon: @Composable() () -> Unit = top@{
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = stringResource(R.string.settings_action_back),
      tint = bwText
    )
  }

  internal val newQuestButtonContent: @Composable() RowScope.() -> Unit = top@{
    // The description is null because the Text after it already names the action, so screen
    // readers do not announce it twice.
    Icon(
      imageVector = Icons.Filled.Add,
      contentDescription = null,
      modifier = Modifier.size(16.dp)
    )
    // The 4 dp gap separates the icon from the label; the other icon-and-text lambdas below use
    // the same gap.
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(R.string.questcreator_new_quest),
      fontSize = 13.sp,
      fontWeight = FontWeight.SemiBold
    )
  }

  internal val apiSoonContent: @Composable() ColumnScope.() -> Unit = top@{
    // The 16 dp padding insets the row from its container, and the 14 dp spacing separates the
    // glyph from the text column, with both vertically centred.
    Row(
      modifier = Modifier.padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(14.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // This glyph is a string literal rather than a resource, so it is the same in every locale.
      Text(
        text = "\ud83d\ude80",
        fontSize = 32.sp
      )
      Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // The bold 15 sp title sits above a smaller secondary-coloured line.
        Text(
          text = stringResource(R.string.questcreator_api_soon),
          color = bwText,
          fontSize = 15.sp,
          fontWeight = FontWeight.Bold
        )
        // The 2 dp top padding separates this subtitle from the title above it.
        Text(
          text = stringResource(R.string.questcreator_api_preview),
          color = bwText2,
          fontSize = 12.sp,
          modifier = Modifier.padding(top = 2.dp)
        )
      }
    }
  }

  /**
   * The 4 dp spacer comes before the heading text.
   */
  internal val myQuestsHeader: @Composable() LazyItemScope.() -> Unit = top@{
    Spacer(modifier = Modifier.height(4.dp))
    Text(
      text = stringResource(R.string.questcreator_my_quests),
      color = bwText,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
  }

  /**
   * The templates header gets 8 dp spacers above and below, more than the 4 dp spacer above the
   * my-quests header, and adds a subtitle line.
   */
  internal val templatesHeader: @Composable() LazyItemScope.() -> Unit = top@{
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = stringResource(R.string.questcreator_templates),
      color = bwText,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold
    )
    Text(
      text = stringResource(R.string.questcreator_templates_sub),
      color = bwText2,
      fontSize = 12.sp
    )
    Spacer(modifier = Modifier.height(8.dp))
  }

  /**
   * Only a 32 dp gap, which adds space after whatever item comes before it in the list.
   */
  internal val bottomSpacer: @Composable() LazyItemScope.() -> Unit = top@{
    Spacer(modifier = Modifier.height(32.dp))
  }

  /**
   * Shares the 14 dp icon, 4 dp gap and 13 sp text layout with deleteButtonContent; only the icon,
   * string and colour differ, accent here and danger there.
   */
  internal val editButtonContent: @Composable() RowScope.() -> Unit = top@{
    Icon(
      imageVector = Icons.Filled.Edit,
      contentDescription = null,
      modifier = Modifier.size(14.dp),
      tint = bwAccent
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(R.string.questcreator_edit),
      color = bwAccent,
      fontSize = 13.sp
    )
  }

  internal val deleteButtonContent: @Composable() RowScope.() -> Unit = top@{
    Icon(
      imageVector = Icons.Filled.Delete,
      contentDescription = null,
      modifier = Modifier.size(14.dp),
      tint = bwDanger
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(R.string.questcreator_delete),
      color = bwDanger,
      fontSize = 13.sp
    )
  }

  internal val deleteConfirmLabel: @Composable() RowScope.() -> Unit = top@{
    // Bold and danger-coloured, this label stands out from the plain cancelLabel.
    Text(
      text = stringResource(R.string.questcreator_delete),
      color = bwDanger,
      fontWeight = FontWeight.Bold
    )
  }

  /**
   * Secondary colour and normal weight, so it reads as the lesser choice next to
   * deleteConfirmLabel.
   */
  internal val cancelLabel: @Composable() RowScope.() -> Unit = top@{
    Text(
      text = stringResource(R.string.common_cancel),
      color = bwText2
    )
  }

  /**
   * Uses the main text colour in bold, with no size set here.
   */
  internal val deleteDialogTitle: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_delete_title),
      color = bwText,
      fontWeight = FontWeight.Bold
    )
  }

  /**
   * Same icon-and-text layout as the edit button, but its label is 12 sp instead of 13 sp.
   */
  internal val cloneButtonContent: @Composable() RowScope.() -> Unit = top@{
    Icon(
      imageVector = Icons.Filled.ContentCopy,
      contentDescription = null,
      modifier = Modifier.size(14.dp),
      tint = bwAccent
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
      text = stringResource(R.string.questcreator_clone),
      color = bwAccent,
      fontSize = 12.sp
    )
  }

  /**
   * Like backIcon, this icon stands alone and carries its own content description.
   */
  internal val closeIcon: @Composable() () -> Unit = top@{
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = stringResource(R.string.common_close),
      tint = bwText
    )
  }

  /**
   * Shown in the danger colour, the same colour used by the delete controls.
   */
  internal val titleRequiredText: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_title_required),
      color = bwDanger
    )
  }

  /**
   * The placeholders below all use the secondary text colour, so they look dimmer than entered
   * text in the main colour.
   */
  internal val titlePlaceholder: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_title_placeholder),
      color = bwText2
    )
  }

  internal val descriptionPlaceholder: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_desc_placeholder),
      color = bwText2
    )
  }

  /**
   * Only the resource text is shown; this lambda adds no value or formatting of its own.
   */
  internal val example500Text: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_eg_500),
      color = bwText2
    )
  }

  internal val example100Text: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_eg_100),
      color = bwText2
    )
  }

  /**
   * Same secondary-coloured plain text as the placeholders above.
   */
  internal val participantsText: @Composable() () -> Unit = top@{
    Text(
      text = stringResource(R.string.questcreator_participants),
      color = bwText2
    )
  }
}
