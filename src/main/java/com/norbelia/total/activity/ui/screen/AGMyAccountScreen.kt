/*
 * The SDK's account page frame: a title above the app's own content, scrolling as one column.
 */
package com.norbelia.total.activity.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AGMyAccountScreen(modifier: Modifier, title: String, content: @Composable () -> Unit) {
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(16.dp),
        )
        content()
    }
}
