/*
 * A base for skill shots that are triggered on creation and take their gravity from the loaded
 * data. A slash goes straight to applyHit, and scoring is overridden with an empty body.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.flight.FlyingObject;
import cn.rendafen.project.ninjia.flight.SlashTrail;

public class Projectile extends FlyingObject
{	
	// the skill's launch mode; 0 is the only one
	public int mode = 0;

	public Projectile(int type, float X, float Y, float vx, float vy, float g, int spin)
    {
		super(type, X, Y, vx, vy, g, spin,10,0);
    	triggered = true;
        baseGravity = NinjaGameView.getInstance().loadedData[3] / 10f;
    }
	
	@Override
	public final void onSlash(SlashTrail slash, float beginX, float beginY, float finalX, float finalY)
    {
		super.applyHit( slash,  beginX,  beginY, finalX, finalY);
    }
    
	@Override
	protected final int getSpawnCount()
	{
		return 5;
	}
	
	@Override
	protected final void addScore(int count)
    {
    	
    }
	    
    /**
     * Throws the shot upward with vy -32 and gravity 10, spinning twice as fast.
     */
    public final void launchUp()
    {
        launched = true;
        vy = -32.0f;
        gravity = 10.0f;
		spin *= 2;
    }
    
    // eases the scale back towards 1
    @Override
    public void updateScale() {	
    	// Halves the gap to 1 on each call until it is 0.1 or less, then snaps: 2 gives 1.5, 1.25,
    	// 1.125, 1.0625, then 1.
    	if (scale > 1)
    	{
    		float u = scale-1;
    		if (u >0.1f)
    			scale -= (u/2);
    		else
    			scale = 1;
    	}
    	else if (scale < 1)
    	{
    		float u = 1-scale;
    		if (u >0.1f)
    			scale += (u/2);
    		else
    			scale = 1;
    	}
    }		
		 
}
