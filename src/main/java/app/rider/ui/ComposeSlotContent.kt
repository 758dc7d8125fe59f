package app.rider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Semaphore
import app.theme.AppTheme.secondaryTextColor

/** Content of the offline "remove" outlined button: icon, gap and label. */
fun removeButtonContent(strings: MutableState<*>): @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Delete, contentDescription = null, modifier = Modifier.size(20.dp))
    Spacer(Modifier.width(8.dp))
    Text(localizedString(strings, "offline.removeBtn"), fontWeight = FontWeight.Bold)
}

/** Image content that shows [fallback] for the matching painter state, else the loaded image. */
fun imageContent(fallback: @Composable () -> Unit): @Composable SubcomposeAsyncImageScope.() -> Unit = {
    if (painter.state is AsyncImagePainter.State.Error) {
        // The fallback is composed only when painter.state is AsyncImagePainter.State.Error, and no image content is drawn
        // beside it.
        fallback()
    } else {
        // Every other painter state is drawn through SubcomposeAsyncImageContent.
        SubcomposeAsyncImageContent()
    }
}

/** List item shown when there is no support content. */
fun emptySupportItem(translate: (String) -> String): @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
        // The label is looked up through translate each time this item composes, in the secondary
        // colour at 14sp.
        Text(translate("support.empty"), color = secondaryTextColor(), fontSize = 14.sp)
    }
}

/** Cancellation handler that forwards the cause to [onError]. */
fun errorCancellationHandler(onError: (Throwable) -> Unit): (Throwable, Any?, CoroutineContext) -> Unit =
    { e, _, _ -> onError(e) }

/** Cancellation handler that releases [semaphore]. */
fun releaseOnCancellation(semaphore: Semaphore): (Throwable, Unit, CoroutineContext) -> Unit =
    { _, _, _ -> semaphore.release() }

/** Navigation icon of a top bar: a back arrow that runs [onBack] when tapped. */
fun backNavigationIcon(onBack: () -> Unit): @Composable () -> Unit = {
    IconButton(onClick = onBack) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
