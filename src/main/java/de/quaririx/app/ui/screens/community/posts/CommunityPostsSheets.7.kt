package de.quaririx.app.ui.screens.community.posts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.BuildConfig
import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.WbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Share sheet: shows recent DM recipients, or search results once the query has
// at least two characters (debounced), and lets the user send the post to the
// selected users or copy its link.
@Composable
fun CpShareSheet(
    post: CpPost,
    repo: CommunityPostsRepository,
    onShared: (Int) -> Unit,
    onMessage: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // null means recents have not arrived yet.
    var recents by remember { mutableStateOf<List<CpUser>?>(null) }
    var query by remember { mutableStateOf("") }
    var results by remember { mutableStateOf<List<CpUser>>(emptyList()) }
    var selected by remember { mutableStateOf<Set<String>>(emptySet()) }
    var text by remember { mutableStateOf<String?>(null) }
    // Resolved here because stringResource can only be called during composition, not inside the
    // click or coroutine lambdas. The sent-count text goes through context.getString because it
    // needs the count argument.
    val linkCopied = stringResource(R.string.cposts_sheets_link_copied)
    val shareFailed = stringResource(R.string.cposts_sheets_share_impossible)

    // Loaded once per sheet. A failure yields an empty list, so null only ever means the load has
    // not finished.
    LaunchedEffect(Unit) { recents = runCatching { repo.dmRecipients() }.getOrDefault(emptyList()) }
    // Keyed on query, so each keystroke cancels the running block, including its delay;
    // searchUsers only runs once a trimmed query of two or more characters stays unchanged for 300
    // ms.
    LaunchedEffect(query) {
        val q = query.trim()
        // Short queries clear the old results at once instead of waiting out the debounce.
        if (q.length < 2) {
            results = emptyList()
            return@LaunchedEffect
        }
        delay(300)
        // A failed search shows an empty list rather than an error.
        results = runCatching { repo.searchUsers(q) }.getOrDefault(emptyList())
    }

    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetColor = WbSurfaceDark,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 460.dp)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.cposts_sheets_send_tag),
                    modifier = Modifier.weight(1f),
                    color = wbTextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The send button exists only while at least one user is selected.
                if (selected.isNotEmpty()) {
                    CpPrimaryButton(
                        label = stringResource(R.string.cposts_sheets_send_n, selected.size),
                        modifier = Modifier,
                        onClick = {
                            scope.launch {
                                // Any exception from sharePost counts as failure and produces the
                                // generic failure message.
                                val ok = runCatching {
                                    // A blank message is sent as null, so whitespace alone never
                                    // goes out as text.
                                    repo.sharePost(post.id, selected.toList(), text?.ifBlank { null })
                                }.isSuccess
                                if (ok) {
                                    onShared(selected.size)
                                    onMessage(context.getString(R.string.cposts_sheets_sent_to_n, selected.size))
                                } else {
                                    onMessage(shareFailed)
                                }
                            }
                        },
                    )
                }
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.cposts_sheets_search_user), color = wbTextSecondary) },
                colors = cpFieldColors(),
            )
            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp).heightIn(max = 320.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Uses the same two-character threshold as the search effect, so below it the list
                // shows recents, which stay empty until loaded.
                val users = if (query.trim().length >= 2) results else recents.orEmpty()
                // Keys must be unique within the list, and keying by userId keeps a row's
                // selection highlight attached to the right user when the list switches or
                // reorders.
                items(users, key = { it.userId }) { user ->
                    val isSelected = user.userId in selected
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .clickable { selected = if (isSelected) selected - user.userId else selected + user.userId }
                            .background(if (isSelected) CpColorBlue.copy(alpha = 0.10f) else Color.Transparent)
                            .padding(horizontal = 4.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        CpAvatar(user.displayName, user.avatarUrl, size = 36.dp)
                        Text(
                            text = user.displayName,
                            modifier = Modifier.weight(1f),
                            color = if (isSelected) CpColorBlue else wbTextPrimary,
                            fontSize = 14.sp,
                            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                        )
                        if (isSelected) Text(stringResource(R.string.cposts_sheets_selected_check), color = CpColorBlue, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            OutlinedTextField(
                value = text.orEmpty(),
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                minLines = 2,
                maxLines = 3,
                placeholder = { Text(stringResource(R.string.cposts_sheets_add_message), color = wbTextSecondary) },
                colors = cpFieldColors(),
            )
            // "Copy link" secondary action.
            Text(
                text = stringResource(R.string.cposts_sheets_copy_link),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // A blank runtime backend URL falls back to the build-time one, and a
                        // trailing '/' is trimmed so the joined link never contains "//community".
                        val base = BackendUrl.value.ifBlank { BuildConfig.BACKEND_URL }.trimEnd('/')
                        val link = "$base/community/$CP_POST_SHARE_SLUG/${post.id}"
                        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // "Community Posts" is only the clip's label, and the link itself is the
                        // copied text.
                        cm.setPrimaryClip(ClipData.newPlainText("Community Posts", link))
                        onMessage(linkCopied)
                    }
                    .padding(vertical = 8.dp),
                color = CpColorBlue,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Centered, bold sheet heading with a fixed bottom gap.
 */
@Composable
internal fun CpSheetTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
        color = wbTextPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
}
