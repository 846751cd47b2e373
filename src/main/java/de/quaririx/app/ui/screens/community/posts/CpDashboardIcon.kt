/*
 * Supplies an outlined bar-chart icon in the primary text color; its content description is the
 * literal text Dashboard rather than a string resource.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.wbTextPrimary

internal object CpDashboardIcon {
    val dashboardIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.BarChart,
            contentDescription = "Dashboard",
            tint = wbTextPrimary
        )
    }
}
