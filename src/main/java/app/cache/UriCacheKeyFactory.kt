package app.cache

import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

// Keys android.resource URIs by the current night-mode bits as well, so the
// same resource URI gets a different key per theme.
class UriCacheKeyFactory : Keyer<Any> {
  override fun key(data: Any, options: Options): String {
    // Throws ClassCastException when data is not a Uri.
    val uri = data as Uri
    // Night-mode bits are appended only here, e.g. "…/123-32" in night mode; other schemes ignore
    // the theme.
    return if (uri.scheme == "android.resource") {
      uri.toString() + "-" +
          (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    } else {
      uri.toString()
    }
  }
}
