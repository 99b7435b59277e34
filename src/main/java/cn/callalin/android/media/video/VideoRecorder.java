/*
 * Records camera video with sound into a new media file through one process-wide instance, which
 * keeps the recorder, output file and callback between calls. Callers call prepare, then
 * startRecord, which stops the preview and unlocks the camera, sets up and prepares the recorder
 * on the calling thread, then starts it on a new worker thread and posts onStarted to the main
 * thread. stopRecord tears the recorder down through doStop, relocks the camera and passes
 * onStopped the file if it exists. Failures reach onFailed on the main thread; recording is atomic
 * because the worker thread sets it.
 */
package cn.callalin.android.media.video;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.media.CameraController;
import cn.callalin.android.media.view.MediaSurface;

import storage.MediaStorage;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoRecorder {

	private static VideoRecorder INSTANCE = new VideoRecorder();

	private CamcorderProfile profile;
	private MediaRecorder recorder;
	private MediaSurface surface;
	private File outputFile;

	private RecorderCallback callback;

	private AtomicBoolean recording = new AtomicBoolean(false);

	private VideoRecorder() {
	}

	public static VideoRecorder getInstance() {
		return INSTANCE;
	}

	public void prepare(MediaSurface surface, RecorderCallback callback) {
		prepare(null, surface, callback);
	}

	public void prepare(CamcorderProfile profile, MediaSurface surface, RecorderCallback callback) {
		this.profile = profile;
		this.callback = callback;
		this.surface = surface;
		// A null profile is replaced at once by the device default from getProfile.
		this.profile = getProfile();
	}

	/**
	 * Picks 480p if the device has it, else CIF, else QUALITY_HIGH, and caches the result so later
	 * calls return the same profile.
	 */
	public CamcorderProfile getProfile() {
		if (profile == null) {
			if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			} else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_CIF)) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_CIF);
			} else {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			}
		}
		return profile;
	}

	public void startRecord() {
		// recording turns true only after start() succeeds on the worker thread, so a recorder
		// that is still pending there also rejects a second call.
		if (recording.get() || recorder != null) {
			notifyFail(new RuntimeException("Already recoding!!"));
			return;
		}
		// Runs outside the try, so a missing prepare throws to the caller instead of reaching
		// onFailed.
		checkPrepared();
		try {
			CameraController.getInstance().stopPreview();
			CameraController.getInstance().unlockCamera();
			recorder = new MediaRecorder();
			recorder.setCamera(CameraController.getInstance().getCamera());
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOrientationHint(90);
			// Sources must already be set when setProfile runs, since the profile also sets the
			// output format and encoders.
			recorder.setProfile(profile);
			outputFile = MediaStorage.createMediaFile(2);
			recorder.setOutputFile(outputFile.toString());
			recorder.setPreviewDisplay(surface.getHolder().getSurface());
			// prepare must follow every setter and come before start().
			recorder.prepare();

			// 在子线程中启动录制
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Logger.e("VideoRecorder","try to start in thread.");
						// recording turns true only once start() succeeds here, so stopRecord
						// rejects calls made while start is still pending.
						recorder.start();
						recording.set(true);
						Logger.e("VideoRecorder","recorder started");
						MainThreadUtils.post(new Runnable() {
							
							@Override
							public void run() {
								if (callback != null) {
									callback.onStarted();
								}
							}
						});
					} catch (Exception e1) {
						e1.printStackTrace();
						// Releasing the recorder and clearing the field lets a later startRecord
						// pass its recorder check.
						doStop("thread catch");
						notifyFail(e1);
					}
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			doStop("outer catch");
			notifyFail(e);
		}
	}

	private void checkPrepared() {
		if (profile == null || surface == null) {
			throw new RuntimeException("Not prepare!");
		}
	}

	public void stopRecord() {
		if (!recording.get()) {
			notifyFail(new RuntimeException("Already stopped."));
			return;
		}
		doStop("stopRecord");
		// A file that was never written is reported as null to onStopped.
		outputFile = (outputFile != null) && outputFile.exists() ? outputFile : null;
		try {
			if (callback != null) {
				callback.onStopped(outputFile);
			}
		} catch (Exception e) {
			notifyFail(e);
		}
	}

	/**
	 * recording is cleared first so isRecording reads false even if teardown throws.
	 */
	private void doStop(String caller) {
		Logger.e("VideoRecorder", "doStop:" + caller);
		this.recording.set(false);
		try {
			if (recorder != null) {
				try {
					// MediaRecorder.stop throws a RuntimeException when no valid data was
					// recorded; the inner finally still resets and releases the recorder.
					recorder.stop();
				} finally {
					recorder.reset();
					recorder.release();
					recorder = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here still runs the outer finally, so the camera is relocked and the
			// preview stopped on every path.
			return;
		} finally {
			CameraController.getInstance().lockCamera();
			CameraController.getInstance().stopPreview();
		}
	}

	/**
	 * Clears the prepare state, so prepare is needed again before startRecord; outputFile is kept
	 * for getOutputFile and deleteOutputFile.
	 */
	public void release() {
		doStop("release");
		callback = null;
		surface = null;
		profile = null;
		CameraController.getInstance().release();
	}

	public boolean isCameraReady() {
		return CameraController.getInstance().isOpened();
	}

	public void ensureCameraOpen() {
		if (!isCameraReady()) {
			CameraController.getInstance().openCamera();
		}
	}

	private void notifyFail(final Exception ex) {
		// Cleared at once, so getOutputFile and deleteOutputFile see no file after any failure;
		// the callback is read when the posted task runs, not when it is posted.
		this.outputFile = null;
		Logger.e("VideoRecorder", "notifyFail:" + ex);
		MainThreadUtils.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onFailed(ex);
				}
			}
		});
	}

	public void deleteOutputFile() {
		if (outputFile != null && outputFile.exists()) {
			Logger.e("VideoRecorder", "删除高清视频(suc:" + outputFile.delete() + ")："
					+ outputFile.getAbsolutePath());
		}
	}

	public boolean isRecording() {
		return recording.get();
	}

	public File getOutputFile() {
		return outputFile;
	}

	public static interface RecorderCallback {

		public void onStopped(File videoFile);

		public void onStarted();

		public void onFailed(Exception e);

	}
}
