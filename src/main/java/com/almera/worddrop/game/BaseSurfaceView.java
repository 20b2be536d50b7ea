package com.almera.worddrop.game;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Base class for views drawn by a separate RenderThread
 */
public abstract class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
     /**
      * Must be set by a subclass before any holder callback or focus change, since every method
      * here dereferences it.
      */
     protected RenderThread renderThread;     
     
     public BaseSurfaceView(Context context)
     {
         super(context);
         // register for events
         getHolder().addCallback(this);
     }
    
     /* Callback invoked when the Surface has been created and is ready to be
      * used.
      * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
      */
     public void surfaceCreated(SurfaceHolder holder)
     {
         // mark the surface as ready so the render thread starts drawing
    	 renderThread.setSurfaceReady(true);
     }
    
     /* Callback invoked when the surface dimensions change. */
     public void surfaceChanged(SurfaceHolder holder, int format, int width,
         int height)
     {
         // Update the thread with the new view size
         renderThread.setSize(width, height);
     }
    
     /* Callback invoked when the Surface has been destroyed and must no longer be
      * touched. WARNING: after this method returns, the Surface/Canvas must
      * never be touched again!
      * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
      */
     public void surfaceDestroyed(SurfaceHolder holder)
     {
         // stop the render thread from drawing to the surface
    		 renderThread.setSurfaceReady(false);
     }
     
     /**
      * Regaining focus always unpauses, even after an explicit setPaused(true).
      */
     @Override
     public void onWindowFocusChanged (boolean hasFocus) {
         // Pause the render loop while the window has no focus
    	 if (!hasFocus) renderThread.setPaused(true);
    	 else renderThread.setPaused(false);
     }
     
     /**
      * Creates and starts the render thread; a subclass sets renderThread here.
      */
     public abstract void startThread();

     /**
      * A finished thread cannot be restarted; a Java thread starts only once.
      */
     public void stopRendering() {
    	 renderThread.finish();
     }
     
     /**
      * A later focus change overrides this value.
      */
     public void setPaused(boolean paused) {
    	 renderThread.setPaused(paused);
     }
}
