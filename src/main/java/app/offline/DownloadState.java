/*
 * The three download states recorded for each offline map region.
 */
package app.offline;

public enum DownloadState {
    NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED;
}
