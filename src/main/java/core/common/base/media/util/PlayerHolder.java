package core.common.base.media.util;

import android.media.MediaPlayer;

/**
 * The one player the voice plugin plays through.
 */
public class PlayerHolder {
    private static PlayerHolder instance;
    public final MediaPlayer player = new MediaPlayer();

    /**
     * Synchronized so concurrent first calls share one holder and thus one MediaPlayer.
     */
    public static synchronized PlayerHolder getInstance() {
        if (instance == null) {
            instance = new PlayerHolder();
        }
        return instance;
    }
}
