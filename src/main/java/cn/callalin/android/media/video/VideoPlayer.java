/*
 * Plays one video at a time onto a SurfaceView with Android's MediaPlayer and reports start, error
 * and end through a PlayerCallback. play() first tears down any earlier player, then builds a
 * fresh one whose listeners all point back at this object. onPrepared starts playback, and both
 * onError and onCompletion go through notifyError, which stops and releases the player before
 * calling onError2. The end of playback is reported as onError2(null). The playing flag follows
 * notifyStarted and stop, not the MediaPlayer's own state.
 */
package cn.callalin.android.media.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

public class VideoPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener{

	private MediaPlayer mediaPlayer;
	private String url;
    private boolean playing;
	private PlayerCallback listener;
	private SurfaceView surfaceView;
	
	public VideoPlayer(){
	}
	
	public void setSurfaceView(SurfaceView surfaceView){
		this.surfaceView = surfaceView;
	}

	public void play(String videoUrl, PlayerCallback listener1) {
		try{
			this.url = videoUrl;
			this.listener = listener1;
			if (StringUtils.isEmpty(url)){
				notifyError(new RuntimeException("Url can't be empty."));
                return ;
			}
			if (!url.startsWith("http")){
				url = Uri.parse(videoUrl).getPath();
			}
            // stop() clears playing, so it must come before notifyStarted; in the other order
            // playing would end up false.
            stop();
            notifyStarted();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // setSurfaceView must be called first; a null surface throws here and is reported as
            // "Play error".
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins later in onPrepared.
            mediaPlayer.prepareAsync();
		}catch(Exception e){
			e.printStackTrace();
			notifyError(new RuntimeException("Play error",e));
		}
	}

	private void notifyStarted(){
        playing = true;
		if (listener != null){
			listener.onStarted();
		}
	}
	
	/**
	 * The player is released before the callback runs, so a listener that calls play() again
	 * starts from a clean state.
	 */
	private void notifyError(Exception e){
		stop();
		if (listener != null){
			listener.onError2(e);
		}
	}
	
	public void stop() {
        playing = false;
		if (mediaPlayer != null){
			if (mediaPlayer.isPlaying()){
				try {
					mediaPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Only drops references; it does not stop or free the MediaPlayer, which needs stop().
	 */
	public void release(){
		surfaceView = null;
		listener = null;
		url = null;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		notifyError(new RuntimeException("An error occurs ,what:" + what + ",extra:" + extra+",url:"+url));
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion and report a second onError2.
		return true;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.e("VideoPlayer","onCompletion");
		notifyError(null);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.e("VideoPlayer","onInfo:what"+what+",extra:"+extra);
		return true;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width,int height) {
		Logger.e("VideoPlayer", "SizeChange: width:"+width+",height:"+height);
	}

    /**
     * 是否处于播放状态中
     */
    public boolean isPlaying(){
        return playing;
    }
	
	public interface PlayerCallback{
		
		/**
		 * 开始播放时回调
		 */
		public void onStarted();
		
		/**
		 * 播放出错时回调
		 * <br>当{@code error}为null时，该方法代表播放结束。
		 */
		public void onError2(Exception error);
		
	}
	
}
