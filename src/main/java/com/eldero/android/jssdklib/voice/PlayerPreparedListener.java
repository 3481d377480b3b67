/*
 * Starts playback once asynchronous preparation finishes, then sends the clip length, formatted by
 * AudioUtils, as the success result of the pending plugin call.
 */
package com.eldero.android.jssdklib.voice;

import android.media.MediaPlayer;

import core.common.base.media.util.AudioUtils;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VoicePlugin plugin;

    PlayerPreparedListener(VoicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        plugin.playerHolder.player.start();
        String duration = AudioUtils.formatDuration(plugin.playerHolder.player.getDuration());
        plugin.callbackContext.success(duration);
    }

}
