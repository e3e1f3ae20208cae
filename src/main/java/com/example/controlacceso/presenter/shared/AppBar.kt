/*
 * Builds the top app bar variants used by the app's screens. AppBar wraps a Material3 TopAppBar
 * with an empty title, and SimpleAppBar and FullAppBar fill its actions slot with an overflow
 * menu. FullAppBar also reads the connection settings from LocalConfigComposition to draw a status
 * dot. Menu selections reach callers as the MenuOption id string, which FullAppBar splits into
 * logout versus navigation.
 */
package com.example.controlacceso.presenter.shared

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.example.controlacceso.R
import com.example.controlacceso.presenter.home.LocalConfigComposition
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(actions: @Composable RowScope.() -> Unit, navigationIcon: @Composable () -> Unit = {}) {
    // The title slot is always empty, so only the navigation icon and the actions render.
    TopAppBar(title = {}, navigationIcon = navigationIcon, actions = actions)
}

@Composable
fun SimpleAppBar(onNavigate: (String) -> Unit) {
    // Only the configuration option is offered, and its id is passed straight to onNavigate as a
    // route.
    AppBar(actions = { OptionsMenu(listOf(MenuOption.Configuration), onNavigate) })
}

@Composable
fun FullAppBar(onNavigate: (String) -> Unit, onLogout: () -> Unit) {
    AppBar(actions = {
        val connection = LocalConfigComposition.current.connection
        val connectionStatus = LocalConfigComposition.current.connectionStatus

        ConnectionIndicator(connection, connectionStatus)

        val options = listOf(MenuOption.Spectacles, MenuOption.Configuration, MenuOption.Logout)
        // Logout is handled here; every other option navigates to its route
        val onOptionClicked: (String) -> Unit = remember(onLogout, onNavigate) {
            { route ->
                if (route == MenuOption.Logout.id) onLogout() else onNavigate(route)
            }
        }

        OptionsMenu(options, onOptionClicked)
    })
}

@Composable
fun ConnectionIndicator(connection: String, status: Boolean) {
    // animateColorAsState fades between colors instead of jumping when the connection mode or
    // status changes.
    val statusColor by animateColorAsState(
        targetValue = when {
            // OFFLINE takes precedence whatever the status is. Connection "ONLINE" with status
            // false gives the error color, and any other combination, including an unrecognised
            // connection string, falls through to the online color.
            connection == "OFFLINE" -> Colors.CONNECTION_OFFLINE
            connection == "ONLINE" && !status -> Colors.CONNECTION_ERROR
            else -> Colors.CONNECTION_ONLINE
        }
    )

    Box(
        Modifier
            .size(Dimens.APPBAR_STATUS_HEIGHT)
            .clip(CircleShape)
            .background(statusColor)
    )
}

@Composable
fun OptionsMenu(items: List<MenuOption>, onClick: (String) -> Unit) {
    // The open flag belongs to each OptionsMenu instance and is kept across recompositions by
    // remember.
    val expanded = remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        // Toggling here opens the menu when closed and closes it when open.
        IconButton(onClick = { expanded.value = !expanded.value }) {
            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.menu_button), tint = Color.White)
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = !expanded.value },
            modifier = Modifier.background(Color.White)
        ) {
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(stringResource(item.label)) },
                    onClick = remember(onClick, item) {
                        {
                            // The menu is toggled closed before the callback runs, so picking an
                            // item also hides the menu.
                            expanded.value = !expanded.value
                            onClick(item.id)
                        }
                    },
                    colors = MenuDefaults.itemColors(textColor = Color.Black)
                )
            }
        }
    }
}
