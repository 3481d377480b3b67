// Stand-in for MP3Recorder (com.czt.mp3recorder.MP3Recorder): a device; records the microphone with Android's MediaRecorder into the file.
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private MediaRecorder recorder;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recorder != null) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Writes AAC in an MPEG-4 container, not MP3 as the library does.
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        r.setOutputFile(file.getAbsolutePath());
        try {
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        recorder = r;
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop right after start leaves no data; the file stays as it is
        }
        recorder.release();
        recorder = null;
    }
}
