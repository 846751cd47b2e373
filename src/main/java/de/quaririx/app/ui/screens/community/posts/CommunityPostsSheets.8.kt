package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.StoryGroup
import de.quaririx.app.ui.theme.wbTextPrimary

@Composable
fun CpStoriesBar(
    group: StoryGroup?, groups: List<StoryGroup>, hasAny: Boolean,
    onAdd: () -> Unit, onOpenOwn: (StoryGroup) -> Unit, onOpen: (StoryGroup) -> Unit
) = LazyRow(
    contentPadding = PaddingValues(10.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp)
) {
    // The own-story slot is always the first item, even when group is null or groups is empty.
    item(key = "own") { ownStoryItem(group, hasAny, onOpenOwn, onAdd) }
    // Keys must be unique within the row, so a duplicate username throws at layout time. The "s_"
    // prefix keeps these keys from ever matching the fixed "own" key.
    itemsIndexed(
        groups,
        key = { _, g -> "s_${g.username}" }
    ) { _, g ->
        Column(
            Modifier
                .width(72.dp)
                .clickableNoRipple { onOpen(g) },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Seen stories reuse the gradient brush with four identical colors, so the ring draws
            // flat without a second border path.
            val ringColors = if (g.hasUnseen)
                listOf(cpBrandOrange, cpBrandMagenta, cpBrandPurple, cpBrandBlue)
            else
                listOf(cpDivider, cpDivider, cpDivider, cpDivider)
            // The 62dp ring around the 56dp avatar leaves a 3dp band on each side, which holds the
            // 1.5dp border and a gap.
            Box(
                modifier = Modifier.size(62.dp).border(width = 1.5.dp, brush = Brush.linearGradient(ringColors), shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                CpAvatar(g.avatarUrl, g.username, 56.dp)
            }
            Spacer(Modifier.height(4.dp))
            // One ellipsized line keeps long usernames inside the 72dp column.
            Text(
                text = g.username,
                color = wbTextPrimary,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
fun CpSuggestedPeopleRow(people: List<CpUser>, onFollow: (CpUser) -> Unit, onDismiss: (CpUser) -> Unit, onProfile: (CpUser) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalAlignment = Alignment.Start) {
        Text(
            stringResource(R.string.cposts_sheets_suggested_for_you), color = wbTextPrimary, fontWeight = FontWeight.Bold, fontSize = 14.sp,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp)
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Username is the item key, so people must not repeat a username.
            items(
                people,
                key = { it.username }
            ) { u ->
                SuggestedPersonCard(
                    user = u,
                    onFollow = { onFollow(u) },
                    onDismiss = { onDismiss(u) },
                    onOpenProfile = { onProfile(u) }
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
    }
}
