/*
 * Streams engine-made sound on its own thread. The constructor sizes a direct buffer to the
 * minimum 44.1 kHz stereo 16-bit track buffer, starts playback, then starts the thread. run keeps
 * asking the library to fill the cleared buffer and writes it, blocking. shutdown stops the loop
 * and waits for the thread.
 */
package com.pelroto.xplane_default;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;

class AudioHandler extends Thread {
	final XPlaneLib lib;
	final AudioTrack track;
	final ByteBuffer buffer;
	volatile boolean running = true;

	AudioHandler(XPlaneLib lib) {
		this.lib = lib;
		int size = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		buffer = ByteBuffer.allocateDirect(size);
		track.play();
		start();
	}

	@Override
	public void run() {
		while (running) {
			buffer.clear();
			lib.GetAudioData(buffer);
			track.write(buffer, buffer.remaining(), AudioTrack.WRITE_BLOCKING);
		}
	}

	void shutdown() {
		running = false;
		try {
			join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// The track is released only after join, so run cannot still be writing to it.
		track.release();
	}
}
