/*
 * Fixed menu entries, each pairing a string resource label with a string id identifying the chosen
 * option.
 */
package com.example.controlacceso.presenter.shared

import com.example.controlacceso.R

/**
 * Menu options
 */
sealed class MenuOption (val label: Int, val id: String){
    data object Configuration: MenuOption(R.string.action_config, "config")
    data object Spectacles: MenuOption(R.string.action_spectacles, "spectacles")
    data object Logout: MenuOption(R.string.action_logout, "logout")
}
