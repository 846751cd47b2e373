package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

// Members icon shown in the community header.
internal val membersIcon: @Composable () -> Unit = {
    Icon(
        Icons.Outlined.Group,
        contentDescription = stringResource(R.string.comscr_members),
        modifier = Modifier.size(22.dp),
        tint = wbTextSecondary
    )
}
