/*
 * A SurfaceView that remembers the last surface lifecycle event and replays it to listeners, so a
 * listener added after the surface exists still gets surfaceCreated or surfaceChanged. It
 * registers itself as its holder's callback and forwards each event to every live listener.
 * Listeners are held through WeakReferences, so callers must keep them reachable or they stop
 * getting events; cleared references are pruned when the surface is destroyed.
 */
package cn.callalin.android.media.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaSurface extends SurfaceView implements Callback{
	
	private int format;
	private int width;
	private int lastHeight;
	private SurfaceState state;
	private List<WeakReference<Callback>> callbacks = new ArrayList<WeakReference<Callback>>();
	
	public MediaSurface(Context context) {
		super(context);
		init();
	}
	
	public MediaSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MediaSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * A callback already present is not added twice, but the current state is still replayed to
	 * every listener, not just the new one.
	 */
	public synchronized void addCallback(Callback callback){
		boolean contains = false;
		for (WeakReference<Callback> weakCallback : callbacks) {
			Callback cb = weakCallback.get();
			if (cb != null && cb == callback){
				contains = true;
				break;
			}
		}
		if (!contains){
			callbacks.add(new WeakReference<Callback>(callback));
		}
		notifyCallbacks();
	}
	
	private void notifyCallbacks(){
		for (WeakReference<Callback> weakCallback : callbacks) {
			Callback callback = weakCallback.get();
			// Before the first event state is null and nothing is replayed; only the latest event
			// is kept, so a listener added after CHANGED gets surfaceChanged without
			// surfaceCreated.
			if (callback == null || state == null){
				continue;
			}else{
				switch (state) {
				case CREATED:
					callback.surfaceCreated(getHolder());
					break;
				case DESTROYED:
					callback.surfaceDestroyed(getHolder());
					break;
				case CHANGED:
					callback.surfaceChanged(getHolder(), format, width, lastHeight);
					break;
				}
			}
		}
	}
	
	private void init(){
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.OPAQUE);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.state = SurfaceState.CREATED;
		notifyCallbacks();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.state = SurfaceState.CHANGED;
		this.format = format;
		this.width = width;
		this.lastHeight = height;
		notifyCallbacks();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.state = SurfaceState.DESTROYED;
		notifyCallbacks();
		// Pruning runs after the destroy notice so every live listener sees it first.
		clear();
	}
	
	private synchronized void clear(){
		for (int i = 0; i < callbacks.size(); i ++) {
			WeakReference<Callback> callbackRef = callbacks.get(i);
			if (callbackRef.get() == null){
				callbacks.remove(i);
				// Stepping back rechecks the entry that shifted into the removed slot, so adjacent
				// cleared references are also removed.
				i--;
			}
		}
	}
	
	public static enum SurfaceState{
		CREATED, CHANGED, DESTROYED;
	}

}
