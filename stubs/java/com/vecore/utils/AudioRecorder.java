// Stand-in for the closed VECore SDK (com.vecore): microphone recorder writing to a file.
package com.vecore.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final File file;
    private MediaRecorder recorder;
    private long startTime;
    private long length;

    public AudioRecorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        // the output file exists from the start, as the recorder opens it
        file.getParentFile().mkdirs();
        file.createNewFile();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
            length = System.currentTimeMillis() - startTime;
        }
    }

    public long getLength() {
        return length;
    }

    public File getFile() {
        return file;
    }
}
