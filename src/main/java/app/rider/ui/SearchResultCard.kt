package app.rider.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One search-result card (the list's suggestion row: icon badge, title, address and an optional
 * divider), for callers that hold the Composer.
 */
fun SearchResultCard(
    icon: ImageVector,
    iconTint: Color,
    iconContainerColor: Color,
    title: String,
    address: String,
    onClick: () -> Unit,
    showDivider: Boolean,
    composer: Composer,
    changed: Int,
) = ComposerCalls.run(composer) {
    SuggestionRow(icon, iconContainerColor, iconTint, title, address, onClick, showDivider)
}
