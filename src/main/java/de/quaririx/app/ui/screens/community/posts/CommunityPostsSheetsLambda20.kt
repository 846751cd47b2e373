package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object CommunityPostsSheetsLambda20 {
    @JvmField
    val lambda20: @Composable (RowScope.() -> Unit) = {
        Text(text = zzkv.stringResource(currentComposer, R.string.cposts_sheets_copy_link_btn), color = wbTextPrimary)
    }
}
