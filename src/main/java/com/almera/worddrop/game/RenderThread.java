package com.almera.worddrop.game;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Subclasses supply update, draw and the frame delay; each frame calls update, then draw.
 */
public abstract class RenderThread extends Thread
{

    protected SurfaceHolder holder;

    protected int width;

    protected int height;
    
    //Time taken by the last frame, passed to update(); starts at the frame delay
    protected int frameTime;
    
    //Once set, the render loop exits and the thread cannot be restarted
    protected volatile boolean finished;
    
    protected volatile boolean paused;
        
    protected boolean surfaceReady;

    /**
     * Starts paused with no surface, so nothing is drawn until the view unpauses and
     * surfaceCreated marks the surface ready.
     */
    public RenderThread(SurfaceHolder holder)
    {
    	frameTime = getFrameDelay();
        setName("BaseSurfaceViewThread");
        this.holder = holder;
        width = 1;
        height = 1;
        finished = false;
        paused = true;
        surfaceReady = false;
    }
    
    public void setSize(int width, int height)
    {
        // Shares the holder lock with the draw in run(), so the size never changes mid-frame.
        synchronized (holder)
        {
            this.width = width;
            this.height = height;
        }
    }

    public abstract int getFrameDelay();

    @Override
    public void run()
    {
        Canvas c = null;
        while (!finished)
        {   
        	long tick_time = getFrameDelay();
            long time_start = System.currentTimeMillis();
            long render_start = System.currentTimeMillis();            
        	if (!paused && surfaceReady) {
	            update(frameTime);
	            try {	            	
	            	c=null;     //Don't allow any "old" values to persist
					// Holding the holder lock makes setSurfaceReady(false) from surfaceDestroyed
					// wait until this frame is drawn.
					synchronized (holder){
						c = holder.lockCanvas(null);
						//Check for multithreaded surfaceDestroyed
						if (surfaceReady && !paused && !finished) draw(c);
					}					
				}
				finally {
					// do this in a finally so that if an exception is thrown during
					// the above, we don't leave the Surface in an inconsistent state
					if (c != null)
						holder.unlockCanvasAndPost(c);
				}
        	}

            // Sleeps only the rest of the frame budget: a 33 ms delay with 20 ms of work sleeps 13
            // ms; overrunning frames skip the sleep.
            long sleepTime = tick_time - (System.currentTimeMillis() - render_start);
            if (sleepTime > 0) {
            	try {            		
                    sleep(sleepTime);
                } catch (InterruptedException e) {            
                }            	
            }
            // Includes the sleep, so update receives the whole frame's wall time, not just the
            // render time.
            frameTime = (int) (System.currentTimeMillis() - time_start);                        
        }
    }

    public void setSurfaceReady(boolean surfaceReady) {
    	synchronized (holder)
        {
            this.surfaceReady = surfaceReady;
        }
    }
    
    public abstract void update(int frame_time);

    public abstract void draw(Canvas c);

    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }
    
    public boolean isPaused() {
    	return this.paused;
    }

    //Ends the render loop; the thread cannot be restarted.
    public void finish()
    {
        finished = true;
    }
}
