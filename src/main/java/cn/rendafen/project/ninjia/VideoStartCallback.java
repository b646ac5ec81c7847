/*
 * Handles the message posted by VideoTimeoutTask. It builds a new MediaPlayer on the activity,
 * loads the film.3gp asset into it, attaches the video surface's holder and prepares it
 * synchronously, then registers the activity as listener. Any exception is printed and swallowed.
 */
package cn.rendafen.project.ninjia;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

final class VideoStartCallback implements Handler.Callback {
	final VideoActivity activity;

	VideoStartCallback(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		try {
			activity.mediaPlayer = new MediaPlayer();
			activity.mediaPlayer.reset();

			AssetFileDescriptor fileDescriptor = activity
					.getAssets().openFd("film.3gp");
			try {
			activity.mediaPlayer.setDataSource(
					fileDescriptor.getFileDescriptor(),
					fileDescriptor.getStartOffset(), fileDescriptor.getLength());
			activity.mediaPlayer.setDisplay(activity.surfaceView.getHolder());
			activity.mediaPlayer.prepare();

			activity.mediaPlayer.setOnBufferingUpdateListener(activity);
			activity.mediaPlayer.setOnCompletionListener(activity);
			activity.mediaPlayer.setOnPreparedListener(activity);
			activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			} finally {
				// The player keeps its own copy of the descriptor.
				fileDescriptor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}
}
