/*
 * startRecording creates a Worker thread for one recording, and stopRecording flags it to stop and
 * detaches it at once. The Worker then releases the AudioRecord and calls onRecordStop. If finish
 * is still true, it writes the buffered samples and calls onRecordFinished. Only one Worker is
 * attached at a time, and listeners are called on the Worker thread.
 */
package com.meltavex.teach.android.sound;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records 16-bit mono PCM at 8 kHz from the microphone on its own thread, reports the volume as a
 * level from 1 to 6 while recording, and on stop writes the samples to the given file.
 */
public class RecordThread {
	static final int SAMPLE_RATE = 8000;

	public interface OnRecordListenner {
		/** success is false when nothing could be recorded or written. */
		void onRecordFinished(String path, byte[] data, boolean success);

		void onRecordStart(String path);

		void onRecordStop(String path);

		void onVolumeChanged(int level);

		/** Asked on every buffer read; false ends the recording as if stopped with finish. */
		boolean canRecord();
	}

	private static final RecordThread INSTANCE = new RecordThread();

	private OnRecordListenner listener;
	private volatile Worker worker;

	public static RecordThread getInstance() {
		return INSTANCE;
	}

	public void setListener(OnRecordListenner l) {
		listener = l;
	}

	public boolean isRecording() {
		return worker != null;
	}

	public synchronized void startRecording(String path) {
		// Does nothing while a recording is attached or when no listener is set; the Worker keeps
		// its own copy of the listener, so a later setListener does not affect this recording.
		if (worker == null && listener != null) {
			worker = new Worker(path, listener);
			worker.start();
		}
	}

	/** finish true hands the recording to onRecordFinished, false drops it. */
	public synchronized void stopRecording(boolean finish) {
		if (worker != null) {
			worker.finish = finish;
			// The Worker sees running at its next loop check; isRecording turns false at once,
			// before the AudioRecord is released.
			worker.running = false;
			worker = null;
		}
	}

	private class Worker extends Thread {
		final String path;
		final OnRecordListenner l;
		volatile boolean running = true;
		volatile boolean finish = true;

		Worker(String path, OnRecordListenner l) {
			super("voice_record");
			this.path = path;
			this.l = l;
		}

		@Override
		public void run() {
			// At least 1600 bytes per read, which is 100 ms of audio.
			int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT), 1600);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			AudioRecord record = null;
			try {
				record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, size);
				record.startRecording();
				l.onRecordStart(path);
				byte[] buffer = new byte[size];
				long start = System.currentTimeMillis();
				while (running && l.canRecord()) {
					// Never ahead of the clock, even where read does not block.
					if (out.size() > (System.currentTimeMillis() - start) * SAMPLE_RATE * 2 / 1000) {
						// The format gives 16000 bytes per second, so 500 ms in at most 8000 bytes
						// may be held; when ahead of that, the loop waits 20 ms and checks again.
						Thread.sleep(20);
						continue;
					}
					int n = record.read(buffer, 0, buffer.length);
					if (n > 0) {
						out.write(buffer, 0, n);
						l.onVolumeChanged(level(buffer, n));
					} else {
						Thread.sleep(20);
					}
				}
			} catch (Exception e) {
				// Any failure, including a missing microphone or an interrupted sleep, throws away
				// what was recorded, so a finished recording then reports success false.
				out.reset();
			} finally {
				if (record != null) {
					try {
						record.stop();
					} catch (IllegalStateException e) {
						// never started
					}
					record.release();
				}
			}
			synchronized (RecordThread.this) {
				// Clears worker only if stopRecording has not already cleared or replaced it, so a
				// loop ended by canRecord or by an error frees the slot without touching a newer
				// recording.
				if (worker == this) {
					worker = null;
				}
			}
			l.onRecordStop(path);
			if (finish) {
				byte[] data = out.toByteArray();
				// write is skipped for empty data, so no file is created.
				l.onRecordFinished(path, data, data.length > 0 && write(path, data));
			}
		}
	}

	/** 1 for silence up to 6 for a loud buffer, from the mean absolute sample. */
	static int level(byte[] b, int n) {
		long sum = 0;
		for (int i = 0; i + 1 < n; i += 2) {
			// Little-endian 16-bit: the low byte is masked and the high byte shifted in with its
			// sign; an odd trailing byte is ignored.
			sum += Math.abs((short) ((b[i] & 0xff) | (b[i + 1] << 8)));
		}
		long mean = n < 2 ? 0 : sum / (n / 2);
		// A mean of 0 gives 1, 4500 gives 3, and 10000 or more gives 6.
		return (int) Math.min(6, 1 + mean / 2000);
	}

	static boolean write(String path, byte[] data) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(data);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// written
				}
			}
		}
	}
}
