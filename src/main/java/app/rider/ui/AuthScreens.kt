@file:JvmName("AccountScreenKt")
@file:JvmMultifileClass

package app.rider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.RiderScreen
import app.favorites.AuthViewModel
import app.favorites.LanguageViewModel
import app.favorites.register
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The welcome route in the compiled shape its caller uses: the choice between signing in and
 * creating an account; a null language view model means the screen's own.
 */
fun WelcomeScreen(onLogin: () -> Unit, onRegister: () -> Unit, languageViewModel: LanguageViewModel?, composer: Composer, changed: Int) {
    ComposerCalls.run(composer) { AuthChoiceScreen(onLogin, onRegister, languageViewModel ?: viewModel()) }
}

/**
 * The welcome screen: the logo, the en/ar switch, and the Sign in and Create account buttons.
 */
@Composable
fun AuthChoiceScreen(onLogin: () -> Unit, onRegister: () -> Unit, languageViewModel: LanguageViewModel) {
    val language = languageViewModel.language.collectAsState()
    val languageState = rememberState(language.value)
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The pill names the other language; a tap switches to it.
        Surface(
            onClick = { LanguageSwitchAction(languageViewModel, if (language.value == "en") 1 else 0).invoke() },
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 48.dp, end = 16.dp),
            shape = RoundedCornerShape(50),
            color = MaterialTheme.colorScheme.surface,
        ) {
            ScreenContentLambda(7, languageState).Content()
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            RiderScreen(Modifier)
            Spacer(Modifier.height(12.dp))
            Text(languageViewModel.translate("welcome.subtitle"), fontSize = 15.sp)
            Spacer(Modifier.height(48.dp))
            Button(
                onClick = onLogin,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                contentPadding = PaddingValues(0.dp),
            ) {
                PlacesComposables(languageViewModel, -1).Content()
            }
            Spacer(Modifier.height(12.dp))
            OutlinedButton(
                onClick = onRegister,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                ScreenContent(languageViewModel, -1)()
            }
        }
    }
}

/**
 * The login route in the compiled shape its caller uses: onLoggedIn moves on to the signed-in
 * app, onBack returns to the welcome screen.
 */
fun LoginScreen(onLoggedIn: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, languageViewModel: LanguageViewModel?, composer: Composer, changed: Int) {
    ComposerCalls.run(composer) { loginContent(onLoggedIn, onBack, authViewModel, languageViewModel ?: viewModel()) }
}

/**
 * Sign in with phone and password (LoginForm); once the session is open, onLoggedIn runs.
 */
@Composable
fun loginContent(onLoggedIn: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, strings: LanguageViewModel) {
    val language = strings.language.collectAsState()
    val loggedIn = authViewModel.isLoggedIn.collectAsState()
    val loading = authViewModel.isLoading.collectAsState()
    val error = authViewModel.errorMessage.collectAsState()
    val phone = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val languageCode = rememberState(language.value)
    val errorMessage = rememberState(error.value)
    val isLoading = rememberState(loading.value)
    LaunchedEffect(loggedIn.value) {
        if (loggedIn.value) onLoggedIn()
    }
    Scaffold(topBar = { BackBar(strings, onBack) }, content = loginScreenContent(languageCode, phone, password, errorMessage, isLoading, authViewModel, strings))
}

/**
 * The register route in the compiled shape its callers use: onRegistered moves on to the
 * signed-in app, onBack returns to the welcome screen; a null language view model means the
 * screen's own.
 */
fun registerContent(onRegistered: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, languageViewModel: LanguageViewModel?, composer: Composer, changed: Int) {
    ComposerCalls.run(composer) { RegisterScreen(onRegistered, onBack, authViewModel, languageViewModel ?: viewModel()) }
}

/**
 * Create an account: first and last name, phone, email and password; the button stays off while
 * a field is blank or a request runs, and the server's refusal shows above it.
 */
@Composable
private fun RegisterScreen(onRegistered: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, strings: LanguageViewModel) {
    strings.language.collectAsState().value
    val loggedIn = authViewModel.isLoggedIn.collectAsState()
    val loading = authViewModel.isLoading.collectAsState()
    val error = authViewModel.errorMessage.collectAsState()
    val firstName = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val phone = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val isRegistering = rememberState(loading.value)
    LaunchedEffect(loggedIn.value) {
        if (loggedIn.value) onRegistered()
    }
    Scaffold(topBar = { BackBar(strings, onBack) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).padding(horizontal = 24.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(strings.translate("register.title"), fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Text(strings.translate("register.subtitle"), fontSize = 15.sp)
            RegisterField(firstName, 5, strings)
            RegisterField(lastName, 6, strings)
            RegisterField(phone, 7, strings, KeyboardType.Phone)
            RegisterField(email, 8, strings, KeyboardType.Email)
            RegisterField(password, 9, strings, KeyboardType.Password)
            val message = error.value
            if (message != null) {
                Text(message, color = MaterialTheme.colorScheme.error)
            }
            val filled = listOf(firstName, lastName, phone, email, password).all { it.value.isNotBlank() }
            Button(
                onClick = remember(authViewModel) { RideActions(authViewModel, firstName, lastName, phone, email, password) },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = filled && !loading.value,
                shape = RoundedCornerShape(16.dp),
            ) {
                CreateAccountButtonContent(strings, isRegistering)
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** One field of the register form; label is the ScreenContent index of its label. */
@Composable
private fun RegisterField(value: MutableState<String>, label: Int, strings: LanguageViewModel, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { ScreenContent(strings, label)() },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
    )
}

/** The back arrow row at the top of the auth screens. */
@Composable
private fun BackBar(strings: LanguageViewModel, onBack: () -> Unit) {
    Box(Modifier.fillMaxWidth().padding(top = 32.dp, start = 8.dp)) {
        IconButton(onClick = onBack) {
            ScreenContent(strings, 4)()
        }
    }
}

/** A state holding value, set again to the latest value on each composition. */
@Composable
internal fun <T> rememberState(value: T): MutableState<T> {
    val state = remember { mutableStateOf(value) }
    state.value = value
    return state
}
