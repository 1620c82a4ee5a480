/*
 * Records audio on a worker task. RecordingTask.run starts the shared AudioRecord, reads chunks
 * while the recording flag stays true, writes each chunk to the output stream and reports volume
 * and elapsed time through notifyObserver. The outer SoundRecorder holds the device, the lock that
 * guards it, the flag and the observer, and the task reaches all of them through its recorder
 * field. Status codes sent are 1 for progress, -1 for a write failure, -2 for a close failure, -3
 * for repeated empty reads and 3 when the task ends.
 */
package com.meltavex.teach.android.sound;

import android.media.AudioRecord;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.teach.android.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class SoundRecorder {

    /**
     * Guards every start and read on audioRecord, so the device is never used by two threads at
     * once.
     */
    Object lock = new Object();
    AudioRecord audioRecord = null;
    private Thread recordingThread = null;
    /**
     * The read loop runs only while this is true, so it must be set before the task starts;
     * clearing it ends the loop after the current chunk.
     */
    AtomicBoolean recording = new AtomicBoolean(false);
    private Object observerHolder = null;

    private NotifyHandlerObserver observer = new NotifyHandlerObserver(R.id.send_private_message);

    /**
     * Null or empty messages are dropped without logging.
     */
    final void LOGD(String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.d("SoundRecorder", message);
        }
    }

    /**
     * The observer receives the arguments in the order arg1, arg2, what.
     */
    final void notifyObserver(int what, int arg1, int arg2) {
        if (observer != null) {
            observer.notifyHandlers(arg1, arg2, what);
        }
    }

    /**
     * Owns the read loop; run uses buffer, outputStream and recorder without null checks, so they
     * must be set first.
     */
    public static class RecordingTask implements Runnable {

        private byte[] buffer;
        private int bufferSize;
        private long totalBytes;
        private FileOutputStream outputStream;
        SoundRecorder recorder;

        /**
         * An interrupt only ends this wait early; it does not stop the read loop.
         */
        private void sleepQuietly(long duration) {
            try {
                Thread.sleep(duration);
            } catch (InterruptedException e) {
            }
        }

        /**
         * 根据声音信息计算音量
         */
        private int computeVolume(byte[] data, int frame, int channel) {
            // Returns 0 for missing data, zero channels or fewer bytes than one frame.
            int result = 0;
            if (data == null || data.length == 0 || channel == 0) {
                return result;
            }
            // Treats the data as 16-bit little-endian samples and reads only the first channel of
            // each frame.
            frame = frame / (channel * 2);
            if (frame == 0) {
                return result;
            }
            double sum = 0;
            int count = channel * 2;
            for (int i = 0; i < frame; ++i) {
                short t = (short) ((data[i * count] & 0xff) | ((data[i * count + 1] & 0xff) << 8));
                sum += t * t;
            }

            // Example with channel 1 and 4 bytes holding samples 100 and 100: sum 20000, square
            // root about 141.4, divided by 2 frames gives 70, and 10·log10(70) is about 18.
            double rms = Math.sqrt(sum);
            int result2 = (int) (rms / frame);
            double result3 = 10 * Math.log10(result2);
            int result4 = (result3 > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) result3;
            // Continuing the example, 15 + 18·3 gives 69; the result is then clamped to the range
            // 0 to 200.
            result = 15 + result4 * 3;
            if (result > 200) {
                result = 200;
            }
            if (result < 0) {
                result = 0;
            }
            return result;
        }

        @Override
        public void run() {

            int readBytes = 0;
            int readTime = 0;

            DataOutputStream dos = null;
            // Closing this wrapper in the finally block also closes outputStream.
            dos = new DataOutputStream(new BufferedOutputStream(outputStream));

            recorder.LOGD("[[read start>>>>>>>>>>>>>>>>>>>>>]]");

            try {
                if (recorder.audioRecord != null) {

                    // If audioRecord is null at this point, the loop is skipped, but the stream is
                    // still closed and the end code is still sent.
                    synchronized (recorder.lock) {
                        recorder.audioRecord.startRecording();
                    }

                    while (recorder.recording.get()) {
                        int size = bufferSize;

                        // The device is checked for null again under the lock, and a missing
                        // device counts as an empty read.
                        synchronized (recorder.lock) {
                            if (recorder.audioRecord != null) {
                                readBytes = recorder.audioRecord.read(buffer, 0, size);
                            } else {
                                // 当前没有音频录制设备存在
                                readBytes = 0;
                            }
                        }

                        if (readBytes > 0) {
                            // Any successful read resets the count of empty reads, so only
                            // consecutive failures end the loop.
                            readTime = 0;

                            try {
                                int volume = computeVolume(buffer, readBytes, 1);
                                totalBytes += readBytes;
                                // Example: after 32000 bytes in total, 32000·1000/8/4000 gives
                                // 1000.
                                int timeMillis = (int) (totalBytes * 1000 / 8 / 4000);
                                // 通知音量与已录制时长
                                recorder.notifyObserver(1, volume, timeMillis);
                                // A write error is reported with -1 but does not stop the loop, so
                                // later chunks are still written.
                                dos.write(buffer, 0, readBytes);
                            } catch (IOException e) {
                                // 写文件出错
                                recorder.notifyObserver(-1, 0, 0);
                            }
                        } else {
                            readTime++;

                            sleepQuietly(100);

                            recorder.LOGD(readTime + " : What's wrong here ? ===> " + readBytes);

                            // Five empty reads in a row, each followed by a 100 ms pause, report
                            // -3 and leave the loop.
                            if (readTime >= 5) {
                                recorder.LOGD("We have read " + readTime + " times, but still can not get any data");
                                // 读不到数据
                                recorder.notifyObserver(-3, 0, 0);
                                break;
                            }
                        }
                    }
                }
            } finally {
                // This runs on every exit from the loop, including breaks and exceptions thrown by
                // the device; after it returns normally, code 3 is always sent, even after an
                // error code.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        // 关闭文件出错
                        recorder.notifyObserver(-2, 0, 0);
                        recorder.LOGD("[[Channel close error]]");
                    }
                }
            }

            // 录制结束
            recorder.notifyObserver(3, 0, 0);
        }
    }
}
