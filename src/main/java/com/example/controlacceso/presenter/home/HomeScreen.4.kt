package com.example.controlacceso.presenter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.example.controlacceso.R
import com.example.controlacceso.local.db.Access
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens

// Access info panel: spectacle name, sector title and the row and seat counters.
@Composable
fun AccessInfo(
    spectacleName: String,
    access: Access?,
    modifier: Modifier = Modifier
) {
    // Null access is allowed, and every field below falls back to "-".
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty spectacle name shows "-" instead of a blank line, so the panel keeps its height
        // when no spectacle is loaded.
        SpectacleInfo(
            name = spectacleName.ifEmpty { "-" },
            modifier = Modifier.padding(LocalLayoutComposition.current.verticalSpacing)
        )

        // Información del acceso
        AccessInfoTitle(
            title = access?.nombreSector ?: "-"
        )
        // Row and seat sit side by side with SpaceEvenly, so both counters get equal room whatever
        // the length of their values.
        Row(
            modifier = Modifier
                .background(Colors.ACCESS_INFO_BACKGROUND)
                .padding(
                    horizontal = Dimens.PADDING_MEDIUM,
                    vertical = Dimens.PADDING_SMALL
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null access shows "-" in each counter, the same placeholder as the sector title,
            // so the layout does not collapse before an access is read.
            AccessCounterColumn(
                title = stringResource(R.string.StrFila),
                count = access?.fila ?: "-"
            )
            AccessCounterColumn(
                title = stringResource(R.string.StrAsiento),
                count = access?.asiento ?: "-"
            )
        }
    }
}
