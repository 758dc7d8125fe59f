/*
 * Immutable snapshot of a region's download status, fractional progress and optional error
 * message.
 */
package app.offline

/**
 * Progress is a 0-to-1 fraction: download() posts 0.03, then 0.03 + p × 0.87 while the tiles
 * download, 0.9, 0.92, and 1 when done.
 */
data class RegionState(
  @JvmField
  val status: DownloadState,
  val progress: Float = 0f,
  val error: String? = null,
)
