/*
 * Sends microphone audio through an RtpAudioSender and plays queued buffers for one codec. connect
 * creates the sender for the remote address, starts an 8 kHz mono 16-bit AudioTrack and launches
 * EmptyPackageTask. start then launches RecordTask, which reads the microphone, doubles the gain,
 * encodes with the codec's encoder and sends each frame. running chooses which task sends:
 * RecordTask while true, EmptyPackageTask's periodic packets while false. release sets stopped,
 * which ends both loops, and frees the sender and track; the outer lock guards these fields and
 * start and stop.
 */
package com.huawei.netopen.smarthome.rtspproxy.codec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import app.device.Logger;
import app.device.ThreadUtils;

import com.huawei.netopen.smarthome.rtspproxy.client.RtpAudioSender;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtpAudioChannel implements AudioChannel {
    private static final String TAG = "f";

    private final Object lock = new Object();

    private AudioTrack audioTrack;

    private int codecId;
    /**
     * Set by start and cleared by stop; RecordTask exits when it is false.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Set only by release and never cleared, so both task loops end and a later start's RecordTask
     * exits at its first check.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    private RtpAudioSender rtpSender;

    private InetAddress remoteAddress;
    private int remotePort;

    private RecordTask recordTask;

    /**
     * Holds up to 25 buffers; RecordTask polls one per frame and plays it on audioTrack.
     */
    private LinkedBlockingQueue<short[]> pcmQueue = new LinkedBlockingQueue<>(5 * 5);

    public RtpAudioChannel(final int codecId) {
        this.codecId = codecId;
    }


    @Override
    public int getCodecId() {
        return this.codecId;
    }

    @Override
    public void connect(final InetAddress address, final int port) {
        this.remoteAddress = address;
        this.remotePort = port;
        // Keeps an existing sender, so a second connect does not switch its destination.
        startSender(address, port);
        int minBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is twice the platform minimum.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();

        Runnable runnable = new EmptyPackageTask();
        Logger.debug(TAG, "start Empty package");
        // Runs until release sets stopped.
        ThreadUtils.executeNamed(runnable, "SendEmptyPackageTask Thread");
    }

    @Override
    public void release() {
        synchronized (lock) {
            stopped.set(true);
            if (rtpSender != null) {
                rtpSender.stop();
                rtpSender = null;
            }
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            // A second start while running is ignored.
            if (running.get()) {
                return;
            }
            running.set(true);
            pcmQueue.clear();
            recordTask = new RecordTask();
            Logger.debug(TAG, "create RtpSession: to connect to " + remoteAddress + ":" + remotePort + " using codec " + codecId);
            // connect must come first; otherwise no RecordTask runs, although running is now true.
            if (remoteAddress != null) {
                ThreadUtils.executeNamed(recordTask, "RecordTask Thread");
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // RecordTask sees this before its next read and ends, releasing the microphone;
            // EmptyPackageTask resumes sending.
            running.set(false);
            pcmQueue.clear();
        }
    }

    private void startSender(final InetAddress address, final int port) {
        synchronized (lock) {
            if (rtpSender != null) {
                return;
            }
            rtpSender = new RtpAudioSender();
            rtpSender.start(address.getHostAddress(), port, codecId);
        }
    }

    private final class RecordTask implements Runnable {
        private final Object lock = new Object();


        private int sampleRate = 8000;

        /**
         * 320 samples is 40 ms at 8000 Hz; one code per sample makes the encoded frame 320 bytes
         * too.
         */
        private int frameSize = 160 * 2;



        @Override
        public final void run() {
            synchronized (lock) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                AudioEncoder encoder = CodecFactory.createEncoder(codecId);

                int samples = encoder.getEncodedLength(frameSize);

                short[] buffer = new short[samples];
                short[] buffer1 = new short[samples];
                byte[] frame = new byte[samples];

                int minBufSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                // The recorder buffer is 1.5 times the platform minimum.
                int bufferSize = 3 * minBufSize / 2;
                AudioRecord audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

                int status;
                try {
                    audioRecorder.startRecording();
                    // These samples are overwritten by the loop's first read and never sent.
                    audioRecorder.read(buffer, 0, samples);

                    // Ensures a sender exists; a no-op when one is already there.
                    startSender(remoteAddress, remotePort);

                    recording:
                    while (true) {
                        // Retry reads that fail with a bad value or invalid operation, unless stopped meanwhile
                        do {
                            if (stopped.get() || !running.get()) {
                                break recording;
                            }
                            status = audioRecorder.read(buffer, 0, samples);
                        } while (status == AudioRecord.ERROR_BAD_VALUE || status == AudioRecord.ERROR_INVALID_OPERATION);
                        // Any other negative status ends recording.
                        if (status < 0) {
                            break;
                        }

                        // status is the sample count read; for example, 20000 doubles to 40000 and
                        // clamps to 32767.
                        for (int i = 0; i < status; ++i) {
                            // Doubles the gain. Results are clamped to the short range.
                            buffer[i] = (short) Math.max(Math.min(buffer[i] * 2, Short.MAX_VALUE), Short.MIN_VALUE);
                        }

                        // With a queued buffer, it is played and buffer1 is not refreshed, so the
                        // frame encodes buffer1's previous contents; otherwise the fresh samples
                        // are copied in.
                        short[] pcm = pcmQueue.poll();
                        if (pcm != null) {
                            Logger.error(TAG, "noiseSuppress.process ");

                            audioTrack.write(pcm, 0, pcm.length);
                            Logger.error(TAG, "acousticEchoCanceler.echoCancel");
                        } else {
                            System.arraycopy(buffer, 0, buffer1, 0, status);
                        }


                        // Only status samples are encoded, but the whole samples-length frame is
                        // sent.
                        encoder.encode(buffer1, status, frame, 0);
                        try {
                            rtpSender.send(frame);
                        } catch (Exception e) {
                            // A failure after stop is not logged; either way recording ends.
                            if (running.get()) {
                                Logger.errorWithThrowable(TAG, "send error, stop sending", e);
                            }
                            break;
                        }
                    }
                } catch (IllegalStateException i) {
                    Logger.errorWithThrowable(TAG, "", i);
                } finally {
                    // stop and release are tried separately, so a failing stop does not skip
                    // release.
                    try {
                        audioRecorder.stop();
                    } catch (IllegalStateException e) {

                        Logger.errorWithThrowable(TAG, "", e);

                    }
                    try {
                        audioRecorder.release();
                    } catch (Exception e) {
                        Logger.errorWithThrowable(TAG, "", e);
                    }
                }
            }
            Logger.info(TAG, "RecordTask Thread end");
        }
    }

    /**
     * Runs from connect until release. Every 400 ms while not running, it sends an empty byte
     * array, and on every 25th such tick (about 10 s idle) a frame of 320 silent samples instead.
     */
    private final class EmptyPackageTask implements Runnable {
        /**
         * Private to this task, so it does not serialize with the outer lock used by start, stop
         * and release.
         */
        private final Object lock = new Object();

        private int frameSize = 160 * 2;
        @Override
        public final void run() {
            AudioEncoder encoder = CodecFactory.createEncoder(codecId);
            int samples = encoder.getEncodedLength(frameSize);
            short[] buffer = new short[samples];
            byte[] frame = new byte[samples];
            // Silence is encoded once, before the loop, and reused.
            Arrays.fill(buffer, (short) 0);
            encoder.encode(buffer, samples, frame, 0);
            int count = 0;
            while (!stopped.get()) {
                synchronized (lock) {
                    if (!running.get()) {
                        ++count;
                        try {
                            if (count >= 25) {
                                rtpSender.send(frame);
                                count = 0;
                            } else {
                                rtpSender.send(new byte[0]);
                            }
                        } catch (Exception e) {
                            // A failed send is logged and the next tick tries again.
                            Logger.errorWithThrowable(TAG, "", e);
                        }
                    }
                }
                try {
                    // An interrupt only cuts this sleep short; the loop ends only through stopped.
                    TimeUnit.MILLISECONDS.sleep(400);
                } catch (InterruptedException e) {
                }
            }
            Logger.debug(TAG, "SendEmptyPackageTask Thread end");
        }
    }
}
