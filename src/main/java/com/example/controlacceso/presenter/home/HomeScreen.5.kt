package com.example.controlacceso.presenter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.layout.RowScope
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.shared.vertical
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens

@Composable
fun SpectacleInfo(name: String, modifier: Modifier = Modifier) {
    // Padding and text style come from the layout provided through LocalLayoutComposition, so this
    // title matches AccessInfoTitle in size.
    val layout = LocalLayoutComposition.current
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .background(Colors.ACCESS_INFO_BACKGROUND)
            .padding(layout.titlePadding)
    ) {
        // fillMaxWidth makes the text span the box's width inside its padding.
        SizeableText(
            text = name,
            style = layout.titleStyle(),
            color = Colors.TEXT_COLOR_DARK,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun AccessInfoTitle(title: String) {
    val layout = LocalLayoutComposition.current
    // Background is applied before padding, so the accent colour fills the padding area too.
    SizeableText(
        text = title,
        style = layout.titleStyle(),
        color = Colors.TEXT_COLOR_LIGHT,
        modifier = Modifier
            .background(Colors.accent)
            .fillMaxWidth()
            .padding(layout.titlePadding)
    )
}

@Composable
fun RowScope.AccessCounterColumn(title: String, count: String) {
    // weight(1F) needs the RowScope receiver; sibling counter columns in the same parent Row split
    // its width equally.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.Companion.weight(1F)
    ) {
        // Label is rotated to read vertically beside the counter
        SizeableText(
            text = title.uppercase(),
            style = LocalLayoutComposition.current.accessLabelStyle(),
            color = Colors.TEXT_COLOR_DARK,
            modifier = Modifier
                .vertical()
                .rotate(270F)
                .padding(bottom = Dimens.PADDING_SMALL)
        )
        // Sits after the rotated label in the Row, so the counter always appears to its right;
        // Arrangement.Start packs both at the left of this column's share.
        SizeableText(
            text = count,
            style = LocalLayoutComposition.current.accessCounterStyle(),
            color = Colors.TEXT_COLOR_DARK
        )
    }
}
