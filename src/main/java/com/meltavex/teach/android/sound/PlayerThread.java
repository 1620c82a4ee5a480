/*
 * One daemon thread takes PlayRequests from a blocking queue, reads each whole file into memory
 * and writes it to a new AudioTrack in 1600-byte chunks while pending still refers to that file's
 * bytes. Setting pending to null from another thread ends playback after the chunk being written.
 * Listeners are called on this thread.
 */
package com.meltavex.teach.android.sound;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Plays queued voice files (16-bit mono PCM at 8 kHz, as RecordThread writes them) one after the
 * other through an AudioTrack on the stream type PCMPlayerSetting holds.
 */
public class PlayerThread extends Thread {

	public interface OnPlayerListenner {
		/** The file is read and playback starts. */
		void onDecodeFinished();

		/** Playback ended, was stopped, or the file could not be read. */
		void onPlayFinished();
	}

	public static class PlayRequest {
		public String path;
		public OnPlayerListenner listener;
	}

	private static PlayerThread instance;

	private final LinkedBlockingDeque<PlayRequest> requests = new LinkedBlockingDeque<PlayRequest>();
	/**
	 * Set while a request is being read or played, and cleared just before onPlayFinished.
	 */
	private volatile PlayRequest current;
	/** The samples of the current request still to be written; null ends its playback. */
	private volatile byte[] pending;

	public static synchronized PlayerThread getInstance() {
		if (instance == null) {
			instance = new PlayerThread();
			// A daemon thread, so it does not keep the process from exiting; it is created and
			// started only once.
			instance.setDaemon(true);
			instance.start();
		}
		return instance;
	}

	private PlayerThread() {
		super("voice_player");
	}

	public void enqueue(PlayRequest request) {
		requests.add(request);
	}

	public boolean isPlaying() {
		return current != null;
	}

	/** Ends the request being played. */
	public void pushEndFrame() {
		pending = null;
	}

	/** Ends the request being played and puts it first in the queue, to play again from its start. */
	public void requeueCurrent() {
		PlayRequest request = current;
		if (request != null) {
			// addFirst puts it ahead of everything queued; run still calls onPlayFinished for the
			// play that was cut short, so the listener sees a finish before the replay's
			// onDecodeFinished.
			requests.addFirst(request);
			pending = null;
		}
	}

	public void clearRequests() {
		// Drops queued requests without calling their listeners; the request playing now carries
		// on.
		requests.clear();
	}

	public void clearPending() {
		pending = null;
	}

	@Override
	public void run() {
		while (true) {
			PlayRequest request;
			try {
				// Waits until a request arrives; an interrupt ends the thread.
				request = requests.take();
			} catch (InterruptedException e) {
				return;
			}
			current = request;
			byte[] data = read(request.path);
			if (data != null) {
				pending = data;
				if (request.listener != null) {
					request.listener.onDecodeFinished();
				}
				play(data);
			}
			// Also reached when the file could not be read, so such a request still gets
			// onPlayFinished.
			pending = null;
			current = null;
			if (request.listener != null) {
				request.listener.onPlayFinished();
			}
		}
	}

	private void play(byte[] data) {
		int min = AudioTrack.getMinBufferSize(RecordThread.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack track = new AudioTrack(PCMPlayerSetting.getStreamType(), RecordThread.SAMPLE_RATE,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 1600), AudioTrack.MODE_STREAM);
		try {
			track.play();
			// pending == data compares references: pushEndFrame, clearPending and requeueCurrent
			// set pending to null, which ends the loop before the next chunk.
			for (int off = 0; off < data.length && pending == data;) {
				int n = track.write(data, off, Math.min(1600, data.length - off));
				if (n <= 0) {
					break;
				}
				off += n;
			}
			track.stop();
		} catch (IllegalStateException e) {
			// no audio output
		} finally {
			track.release();
		}
	}

	private static byte[] read(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			// An empty or missing file gives null, so nothing plays but onPlayFinished still runs.
			return data.length > 0 ? data : null;
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// read
				}
			}
		}
	}
}
