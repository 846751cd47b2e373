/*
 * Wraps the Material 3 bottom sheet drag handle, with its default styling, in a stored lambda.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * The opt-in is needed because BottomSheetDefaults is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val BottomSheetDefaultHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
