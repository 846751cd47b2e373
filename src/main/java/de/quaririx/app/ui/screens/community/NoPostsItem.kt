package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

// List item shown when there are no posts.
internal val noPostsItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.comscr_no_posts_status),
        modifier = Modifier.padding(18.dp),
        color = wbTextTertiary,
        fontSize = 13.sp
    )
}
