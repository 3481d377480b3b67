/*
 * Timer task that refreshes a video countdown label each time it runs, reading the playback
 * seconds from the adapter's shared mediaPlayer. Once the position passes the adapter's duration,
 * it clears isVideoShow on every item, cancels the timers, resets the position to zero and
 * refreshes the list.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.widget.TextView;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.TimerTask;

class VideoTimerTask extends TimerTask {
    final InfoListAdapter adapter;
    final TextView countdownView;

    VideoTimerTask(InfoListAdapter adapter, TextView countdownView) {
        this.adapter = adapter;
        this.countdownView = countdownView;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's background thread, so the view and adapter updates are
        // posted to the UI thread.
        adapter.activity.runOnUiThread(() -> {
            if (InfoListAdapter.mediaPlayer != null) {
                // Milliseconds become whole seconds. With no player, the last stored position is
                // kept.
                adapter.currentPosition = InfoListAdapter.mediaPlayer.getCurrentPosition() / 1000;
            }
            String timePlaying = adapter.formatDuration(adapter.currentPosition, adapter.duration);
            if (adapter.currentPosition <= adapter.duration) {
                countdownView.setText(timePlaying);
            } else {
                for (InfoListEntity.InfoEntity news : adapter.infoList) {
                    news.isVideoShow = false;
                }
                adapter.cancelTimers();
                adapter.currentPosition = 0;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
