/*
 * A stationary projectile that pops in from scale 0.1, hangs for suspendTime, then shrinks away
 * and is removed. updateScale grows it to 1 and calls pauseFor, which suspends it and clears
 * launched. updateSuspend switches it to zoom-out once duration is no longer positive.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.flight.FlyState;

public final class ZoomPop extends Projectile
{
	int suspendTime = 100;
	
	public ZoomPop(int type, float X, float Y, int spin,int suspendTime)
    {
    	super(type, X, Y, 0, 0,0,spin);
    	scale = 0.1f;
    	this.suspendTime = suspendTime;
    	// Launched while growing, so SlashTrail.update skips it until pauseFor clears the flag.
    	launched = true;
    }
    
    @Override
    public final void pauseFor(int duration)
    {
    	super.pauseFor(duration);
    	setState(FlyState.FS_SUSPEND);
          launched = false;
    }
    
    @Override
    public final void updateSuspend()
    {
    	super.updateSuspend();
    	if (this.duration <= 0)
          {
              setState(FlyState.FS_ZOOMOUT);
          }
    }
     
    // grows in, stays for suspendTime, then shrinks away
    @Override
    public final void updateScale() 
    {
		if (state == FlyState.FS_NORMAL)
    	{
	    	if (scale < 1)
	    	{
	    		scale += 0.3f;
		    	if (scale >= 1)
		    	{
		    		scale = 1;
					pauseFor(suspendTime);
		    	}
	    	}
    	}
    	else if (state == FlyState.FS_ZOOMOUT)
    	{
    		// From 1 it goes to 0.7, then 0.4, and the next call removes it.
    		if (scale > 0.5f)
    			scale -= 0.3f;
    		else
    			removed = true;
    	}
    }

	 
}
