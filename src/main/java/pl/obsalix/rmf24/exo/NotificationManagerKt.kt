package pl.obsalix.rmf24.exo

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import pl.obsalix.rmf24.R

/**
 * The notification id of the now playing notification.
 */
const val NOW_PLAYING_NOTIFICATION_ID = 62265
/**
 * These actions match the receiver's IntentFilter. Broadcasts are limited to the app's own
 * package.
 */
const val ACTION_PAUSE = "com.google.android.exoplayer.pause"
const val ACTION_PLAY = "com.google.android.exoplayer.play"

private const val REQUEST_CODE = 100
private const val MODE_READ_ONLY = "r"

const val NOTIFICATION_LARGE_ICON_SIZE = 144

private val glideOptions = RequestOptions()
    .fallback(R.drawable.default_cover)
    .diskCacheStrategy(DiskCacheStrategy.ALL)
