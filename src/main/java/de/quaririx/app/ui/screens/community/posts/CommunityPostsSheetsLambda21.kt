package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

/**
 * Because of the RowScope receiver, pass this only to slots that invoke their content inside a
 * Row, such as button content.
 */
internal object CommunityPostsSheetsLambda21 {
    @JvmField
    val lambda21: @Composable (RowScope.() -> Unit) = {
        Text(text = zzkv.stringResource(currentComposer, R.string.cposts_sheets_more), color = wbTextPrimary)
    }
}
