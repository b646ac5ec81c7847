/*
 * A projectile whose horizontal speed drifts by wind on each move; while unlaunched, it pauses and
 * hangs in place once vx or vy is exactly zero.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.flight.FlyState;

public final class WindBlade extends Projectile
{
	float wind = 0;
	
	public WindBlade(int type, float X, float Y, float vx, float vy, float wind, float g)
    {
    	super(type, X, Y, vx, vy, g, 0);
        this.wind = wind;
    }
    
    @Override
    public final void pauseFor(int duration)
    {
     	super.pauseFor(duration);
     	// Wind is cleared so the drift does not resume after the pause.
     	wind = 0;
     	setState(FlyState.FS_SUSPEND);
    }
   
    @Override
     public final void move()
    {
    	 vx += wind;
    	 super.move();
    	 if(launched)
    		 return;
    	if(vx == 0 || vy == 0)
    		pauseFor(2000);
    }
}
