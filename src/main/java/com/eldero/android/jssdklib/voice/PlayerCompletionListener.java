/*
 * Resets the shared player when a clip finishes, so the next playVoice call starts from an idle
 * player.
 */
package com.eldero.android.jssdklib.voice;

import android.media.MediaPlayer;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlugin plugin;

    PlayerCompletionListener(VoicePlugin voicePlugin) {
        this.plugin = voicePlugin;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        plugin.playerHolder.player.reset();
    }
}
