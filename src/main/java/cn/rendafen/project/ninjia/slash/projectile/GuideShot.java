/*
 * A Cuttable that moves itself instead of using the inherited motion: each step adds gravity to vy
 * before moving, and at the apex it sets the guide hint and the SS_GUIDE state. Unlike Cuttable,
 * it leaves launched set on the saved targets.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaGameView;

public final class GuideShot extends Cuttable
{
	public GuideShot(float X, float Y, float vx, float vy, float g, int spin,int gaugeGain)
    {
    	super(46, X, Y, vx, vy, g, spin,gaugeGain);
    }
		
    @Override
    public final void move()
    {
        if (airborne)
        {
        	boolean wasUp = vy < 0;
        	// Velocity changes first, then position: with vy at -10 and gravity 5, the second move
        	// brings vy to 0, which ends the rise and triggers the apex branch.
        	vy += gravity;
        	                 
        	if (vx != 0)
            {
            	 X += vx;
            }
            if (vy != 0)
            	Y += vy;

            // at the top of the arc the guide hint is shown
            boolean goesUp = vy < 0;
            if (wasUp ^ goesUp)
            {
            	airborne = false;
            	NinjaGameView.guideHintX = (int) X;
            	NinjaGameView.guideHintY =(int) Y;
                NinjaGameView.getInstance().currentScene.setState(GameState.SS_GUIDE);
            }
            
            updateBounds();
        }
        else
        {
        	vy += gravity;
        
        	if (vx != 0)
        	 X += vx;
        	if (vy != 0)
        	{
        		 Y += vy;
        		
        	}
             updateBounds();
        }
    }
    
}
