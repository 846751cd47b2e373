/*
 * Renders the comment sheet for one feed post from state that the caller owns and passes in at
 * construction. The comment list, the loading flag and the draft are MutableState objects, so the
 * sheet redraws when they change and writes edits back into them. Every draft edit is stored
 * through entwurfSetzen under versandKey, whether it comes from typing or from a chosen mention
 * suggestion. Both the keyboard's Send action and the send button call submitComment with the same
 * arguments, including the post id, the comment list, the onCommentPosted callback and the
 * coroutine scope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.erwaehnung.ErwaehnungVorschlaege
import de.quaririx.app.erwaehnung.begrenzt
import de.quaririx.app.erwaehnung.erwaehnungAktiv
import kotlinx.coroutines.CoroutineScope

/** Content of a feed post's comment sheet: the comment list, mention suggestions and the input row. */
internal class ScreenFeedPostCommentSheetContent(
	private val comments: MutableState<List<Map<String, String>>>,
	private val profilOeffnen: State<(String) -> Unit>,
	private val draftWert: MutableState<TextFieldValue>,
	private val versandKey: String,
	private val loading: MutableState<Boolean>,
	private val draft: String,
	private val sendet: Boolean,
	private val viewModel: StreamFeedViewModel,
	private val postId: Int,
	private val onCommentPosted: (Int) -> Unit,
	private val scope: CoroutineScope
) {
	/**
	 * Draws the sheet from top to bottom: the title, the list area, the mention suggestions and
	 * the input row. The list area shows exactly one of four states, checked in this order: an
	 * active mention, loading, empty, then the list itself.
	 */
	@Composable
	operator fun invoke(sheetScope: ColumnScope) {
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.navigationBarsPadding()
				.padding(horizontal = 18.dp)
				.padding(bottom = 18.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			Text(
				text = stringResource(R.string.sfeed_comments),
				color = Color.White,
				fontSize = 18.sp,
				fontWeight = FontWeight.Bold,
			)
			Spacer(modifier = Modifier.height(14.dp))
			// This check comes before the loading check, so an active mention also hides the
			// spinner and the empty-list message, leaving room for the suggestions below.
			if (erwaehnungAktiv(draftWert.value)) {
				// The comment list is hidden while a mention is being typed.
			} else {
				if (loading.value) {
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.height(120.dp),
						contentAlignment = Alignment.Center,
					) {
						CircularProgressIndicator(
							strokeWidth = 2.dp,
							color = QuariRix,
						)
					}
				} else {
					if (comments.value.isEmpty()) {
						Box(
							modifier = Modifier
								.fillMaxWidth()
								.height(96.dp),
							contentAlignment = Alignment.Center,
						) {
							Text(
								text = stringResource(R.string.sfeed_no_comments),
								color = Color.White.copy(alpha = 0.6f),
								fontSize = 13.sp,
							)
						}
					} else {
						// The list grows with its content up to 300 dp and then scrolls inside
						// that height, which keeps the input row on screen however many comments
						// there are.
						LazyColumn(
							modifier = Modifier
								.fillMaxWidth()
								.heightIn(max = 300.dp),
							verticalArrangement = Arrangement.spacedBy(10.dp),
						) {
							// A comment's row (CommentItem): its author opens that profile, and so does each mention.
							items(comments.value.size) { index ->
								CommentItem(index, comments.value, profilOeffnen)
							}
						}
					}
				}
			}
			Spacer(modifier = Modifier.height(14.dp))
			// The suggestions read draftWert directly, so they follow each keystroke. The
			// placeholder and the send button instead read the draft and sendet values given at
			// construction.
			val eingabe = draftWert.value
			// The remembered callback is rebuilt only when draftWert or versandKey changes. A new
			// key therefore gets a callback that stores the draft under that key.
			val onEingabe: (TextFieldValue) -> Unit = remember(draftWert, versandKey) { { newValue ->
				entwurfSetzen(versandKey, draftWert, newValue)
			} }
			// Receives the current draft and a callback for writing back a completed mention. The
			// 2000 here is the same number that the text field passes to begrenzt.
			ErwaehnungVorschlaege(
				eingabe,
				onEingabe,
				Modifier.padding(bottom = 8.dp),
				2000,
			)
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.spacedBy(10.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// weight(1f, true) gives the field all the width left after the 44 dp button and
				// the 10 dp spacing.
				Box(
					modifier = Modifier
						.weight(1f, true)
						.heightIn(min = 44.dp)
						.clip(RoundedCornerShape(22.dp))
						.background(color = Color.White.copy(alpha = 0.12f))
						.padding(horizontal = 16.dp, vertical = 12.dp),
					contentAlignment = Alignment.TopStart,
				) {
					// The placeholder is drawn in the same Box, underneath the text field, and
					// only while draft is blank. For example, a draft of "  " still shows it.
					if (draft.isBlank()) {
						Text(
							text = stringResource(R.string.sfeed_write_comment),
							color = Color.White.copy(alpha = 0.45f),
							fontSize = 14.sp,
						)
					}
					// The field is read-only while a send is in progress. Each edit is first
					// clamped by begrenzt with 2000 and then stored through entwurfSetzen, so the
					// draft that is kept never reflects an unclamped value.
					BasicTextField(
						value = draftWert.value,
						onValueChange = remember(draftWert, versandKey) { { newValue: TextFieldValue ->
							entwurfSetzen(versandKey, draftWert, begrenzt(newValue, 2000))
						} },
						modifier = Modifier.fillMaxWidth(),
						readOnly = sendet,
						textStyle = TextStyle(
							color = Color.White,
							fontSize = 14.sp,
						),
						keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
						keyboardActions = KeyboardActions(onSend = remember(
							draftWert, versandKey, comments, viewModel,
							postId, onCommentPosted, scope
						) { {
							// Uses the same arguments as the button's onSend below, so both ways
							// of sending behave alike.
							submitComment(
								versandKey,
								viewModel,
								postId,
								draftWert,
								comments,
								onCommentPosted,
								scope
							)
						} }),
					)
				}
				// Sending needs a non-blank draft and no send in progress. The background turns
				// QuariRix for any non-blank draft, even while sending.
				val sendEnabled = draft.isNotBlank() && !sendet
				val sendBackground = if (draft.isNotBlank()) QuariRix else Color.White.copy(alpha = 0.12f)
				// The remember keys cover every value that submitComment captures. Changing any
				// one of them rebuilds the lambda, so the button never sends with a stale post id
				// or scope.
				val onSend: () -> Unit = remember(draftWert, versandKey, comments, viewModel, postId, onCommentPosted, scope) {
					{
						submitComment(
							versandKey,
							viewModel,
							postId,
							draftWert,
							comments,
							onCommentPosted,
							scope
						)
					}
				}
				IconButton(
					onClick = onSend,
					modifier = Modifier
						.size(44.dp)
						.clip(CircleShape)
						.background(sendBackground),
					enabled = sendEnabled,
					content = {
						Icon(
							imageVector = Icons.AutoMirrored.Filled.Send,
							contentDescription = null,
							tint = Color.White,
						)
					},
				)
			}
		}
	}
}
