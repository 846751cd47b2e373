/*
 * Renders the subnet-ban row of the security list: a heading, a single-line text field and a
 * danger-coloured button. The field text lives in the caller-owned state, so it survives
 * recomposition. The button trims that text and, when it is non-blank, hands it to banSubnetAction
 * with the scope, list and session. The ban runs on the class's CoroutineScope, not on the
 * LazyItemScope parameter that shares its name, which is why every field access is qualified with
 * this@SecurityBanItem.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText
import kotlinx.coroutines.CoroutineScope

/**
 * scope runs the ban coroutine, session carries the signaling, state holds the typed text, and
 * list is where banSubnetAction adds the accepted subnet.
 */
internal class SecurityBanItem(
    private val scope: CoroutineScope,
    private val session: StreamSession,
    private val state: MutableState<String>,
    private val list: SnapshotStateList<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(4.dp))
        Text(
            stringResource(R.string.adminpanel_ban_subnet),
            color = bwText,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the field all the row width left after the 8 dp spacer and the
            // button. The placeholder shows an address/prefix example of the expected input form.
            OutlinedTextField(
                value = this@SecurityBanItem.state.value,
                onValueChange = { this@SecurityBanItem.state.value = it },
                modifier = Modifier.weight(1f),
                label = SubnetHintLabel,
                placeholder = { Text("203.0.113.0/24") },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = bwText,
                    unfocusedTextColor = bwText,
                    focusedBorderColor = bwDanger,
                    unfocusedBorderColor = AdminInputBorder,
                    cursorColor = bwDanger,
                    focusedContainerColor = AdminInputContainer,
                    unfocusedContainerColor = AdminInputContainer,
                ),
            )
            Spacer(Modifier.width(8.dp))
            AktionsKnopf(
                onClick = {
                    val trimmed = this@SecurityBanItem.state.value.trim()
                    if (trimmed.isNotBlank()) {
                        // The ban runs in a coroutine on scope; the entry is listed once the server
                        // takes it (banSubnetAction), the field clears at once.
                        banSubnetAction(this@SecurityBanItem.scope, this@SecurityBanItem.list, trimmed, this@SecurityBanItem.session)
                        this@SecurityBanItem.state.value = ""
                    }
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwDanger),
                content = { Text("Sperren") },
            )
        }
    }
}
