/*
 * Builds a login form in Compose with a title, an error banner, user and password fields and a
 * submit button. LoginScreen starts one collector on the view model's state flow when it enters
 * composition. It turns each state into a call on one of its callbacks (loading, completion,
 * message, update) or into the banner's error value. Typed text is held in each InputField and
 * passed up through onValue lambdas into LoginScreen's user and password, which the button sends
 * to authenticate. PasswordField and PasswordCheck each keep a boolean, set together by the
 * checkbox, that turns the password mask off and on.
 */
package com.example.controlacceso.presenter.login

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme.typography
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.example.controlacceso.R
import com.example.controlacceso.presenter.home.LocalLayoutComposition
import com.example.controlacceso.presenter.login.LoginViewModel.State
import com.example.controlacceso.presenter.shared.SizeableText
import com.example.controlacceso.presenter.style.Colors
import com.example.controlacceso.presenter.style.Dimens
import com.example.controlacceso.util.ApiCallState.ErrorType
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.koinViewModel

@Composable
fun LoginScreen(
    onComplete: () -> Unit,
    onMessage: (Int) -> Unit,
    onLoading: (Boolean) -> Unit,
    onUpdateRequired: () -> Unit,
    viewModel: LoginViewModel = koinViewModel(),
) {
    // user and password are saveable, so they survive recreation such as rotation. InputField
    // saves its own copy too, and the two stay equal only because every edit passes through
    // onValue.
    var user by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Plain remember, so the banner's error is lost on recreation, while the typed credentials are
    // restored.
    val error = remember { mutableStateOf<ErrorType?>(null) }
    val context = LocalContext.current

    // The Unit key starts this collector once per entry into composition and never restarts it, so
    // it keeps the callback lambdas captured on the first composition.
    LaunchedEffect(Unit) {
        viewModel.stateFlow().collectLatest {
            when (it) {
                // Loading
                State.Loading -> onLoading(true)

                // Success
                State.Authenticated -> {
                    // Loading is switched off before onComplete runs, so the indicator is cleared
                    // first whatever the completion callback does.
                    onLoading(false)
                    onComplete()
                }

                // Failure
                is State.Error -> {
                    onLoading(false)
                    // The error is kept until another Error replaces it; Loading, Authenticated,
                    // Message and UpdateRequired leave the last error showing.
                    onError(error, it)
                }
                is State.Message -> {
                    onLoading(false)
                    onMessage(it.msg)
                }

                // Update notification
                State.UpdateRequired -> {
                    onLoading(false)
                    onUpdateRequired()
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(
                horizontal = Dimens.PADDING_LARGE,
                vertical = Dimens.PADDING_SMALL,
            )
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            text = stringResource(id = R.string.app_name).uppercase(),
            textAlign = TextAlign.Center,
            style = typography.titleMedium
        )

        // With weight, this column takes all height left over by the title and the button, which
        // pushes the button to the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(Dimens.FULL_WEIGHT_RATIO)
                .background(White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Only the show and hide are animated. When error is null, ErrorInfo draws nothing
            // anyway.
            AnimatedVisibility(
                visible = error.value != null,
                content = {
                    ErrorInfo(
                        error.value,
                        Modifier.padding(vertical = Dimens.PADDING_MEDIUM)
                    )
                }
            )

            InputField(
                placeholder = stringResource(id = R.string.input_user),
                onValue = { user = it },
                icon = { }
            )

            PasswordField(
                placeholder = stringResource(id = R.string.input_password),
                onValue = { password = it }
            )
        }

        // The current user and password are sent as they stand, empty strings included. No check
        // happens in this screen.
        Button(
            onClick = {
                viewModel.authenticate(user, password, context)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape
        ) {
            Text(stringResource(R.string.login_button))
        }
    }
}

/**
 * An Error state copies its error into the banner state, and any other state sets it to null.
 */
private fun onError(
    error: MutableState<ErrorType?>,
    state: State
) {
    if (state is State.Error) {
        error.value = state.error
    } else {
        error.value = null
    }
}

@Composable
fun ErrorInfo(errorType: ErrorType?, modifier: Modifier = Modifier) {
    errorType?.let {

        // Only ENABLEMENTS gets its own strings. Every other ErrorType, for example a server
        // error, falls to the generic pair. Only the description is drawn below.
        val (title, description) = when (it) {
            ErrorType.ENABLEMENTS -> Pair(
                stringResource(id = R.string.no_enablements_error_title),
                stringResource(id = R.string.no_habilitaciones)
            )

            else -> Pair(
                stringResource(id = R.string.error_generic),
                stringResource(id = R.string.server_error)
            )
        }

        // Caps the banner text at two lines.
        val maxDescriptionLines = 2

        Column(
            modifier = modifier.background(Colors.Error),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val errorDescriptionStyle = LocalLayoutComposition.current.errorDescriptionStyle()

            // only body
            SizeableText(
                text = description,
                style = errorDescriptionStyle,
                modifier = Modifier.padding(Dimens.PADDING_MEDIUM),
                color = Colors.TEXT_COLOR_LIGHT,
                textAlign = TextAlign.Center,
                maxLines = maxDescriptionLines
            )
        }
    }
}

@Composable
fun PasswordField(placeholder: String, onValue: (String) -> Unit) {
    // Starts false, so the password is masked at first. Like PasswordCheck's checked, it is not
    // saveable, so both reset to masked together on recreation.
    var visible by remember { mutableStateOf(false) }

    // visual swaps between no transformation and PasswordVisualTransformation on each change of
    // visible. The text itself stays the same; only how it is drawn changes.
    InputField(
        placeholder = placeholder,
        onValue = onValue,
        icon = { },
        visual = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        support = {
            PasswordCheck {
                visible = it
            }
        }
    )
}

@Composable
fun InputField(
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: String,
    onValue: (String) -> Unit,
    icon: @Composable () -> Unit,
    visual: VisualTransformation = VisualTransformation.None,
    support: (@Composable () -> Unit)? = null
) {
    // The field owns its text, so a caller cannot preset or clear it. It always starts empty and
    // is restored from saved state after recreation.
    var value by rememberSaveable { mutableStateOf("") }

    TextField(
        value = value,
        onValueChange = {
            value = it
            onValue(it)
        },
        modifier = modifier,
        textStyle = typography.displayLarge,
        placeholder = { Text(text = placeholder, style = typography.displayLarge) },
        leadingIcon = icon,
        supportingText = support,
        visualTransformation = visual,
        singleLine = true,
        colors = Colors.inputTextColors()
    )
}

@Composable
fun PasswordCheck(onChange: (Boolean) -> Unit) {
    // Mirrors PasswordField's visible flag. Both start false and change only through
    // onCheckedChange, so the checkbox and the mask stay in step.
    var checked by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = {
                checked = it
                onChange(it)
            },
            colors = CheckboxDefaults.colors(
                uncheckedColor = Colors.Placeholder
            )
        )

        Text(
            text = stringResource(R.string.input_password_hint),
            style = typography.labelSmall
        )
    }
}
