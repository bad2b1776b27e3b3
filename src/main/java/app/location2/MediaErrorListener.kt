package app.location2

import android.media.MediaPlayer
import com.dordevo.odometer.speedometer.speed.session.SpeedEvents
import com.dordevo.odometer.speedometer.speed.session.TrackingState

/** A failed alarm player is released and dropped, so the next alarm creates a new one. */
class MediaErrorListener(private val events: SpeedEvents? = null) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        if (events != null) {
            if (events.mediaPlayer === player) events.mediaPlayer = null
        } else if (TrackingState.mediaPlayer === player) {
            TrackingState.mediaPlayer = null
        }
        player.release()
        return true
    }
}
