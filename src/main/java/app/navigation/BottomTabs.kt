/*
 * Five tabs, home to account, fixed in the order the bar shows them; MainShell shows its bottom
 * bar only while the current destination's hierarchy holds one of these routes.
 */
package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Receipt
import androidx.compose.material.icons.outlined.SupportAgent

/**
 * The tabs of the bottom bar, in order, each with its route in the main graph and its label key.
 */
object BottomTabs {
    /**
     * The first two strings are the same name, the third a tabs.* label key, then a filled and an
     * outlined icon; a route added here also makes the bar appear on that screen.
     */
    val items: List<TabItem> = listOf(
        TabItem("home", "home", "tabs.home", Icons.Filled.Home, Icons.Outlined.Home),
        TabItem("activity", "activity", "tabs.activity", Icons.Filled.Receipt, Icons.Outlined.Receipt),
        TabItem("wallet", "wallet", "tabs.wallet", Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet),
        TabItem("support", "support", "tabs.support", Icons.Filled.SupportAgent, Icons.Outlined.SupportAgent),
        TabItem("account", "account", "tabs.account", Icons.Filled.Person, Icons.Outlined.Person),
    )
}
