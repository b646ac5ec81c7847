/*
 * A target that rises while marked launched and adds itself to BattleScene.savedList. At the top
 * of its flight it makes every saved target cuttable again and switches the scene to the guide
 * state. SlashTrail.allSliced and applyCuts read and write the cut line and sliced flag stored
 * here.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.GameState;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.flight.FlyingObject;
import cn.zx.android.client.engine.Sprite;

public class Cuttable extends FlyingObject
{
	public float cutStartX;
	
	public float cutStartY;
	
	public float cutEndX;
	
	public float cutEndY;
	
	public boolean airborne = false;
	
	public boolean sliced = false;
		
	public Cuttable(int type, float X, float Y, float vx, float vy, float g, int spin, int gaugeGain)
    {
    	super(type, X, Y, vx, vy, g, spin,10,gaugeGain);
    	// Starts launched, which SlashTrail.update skips, so it can't be hit on the way up.
    	launched = true;
    	airborne  = true;
    	BattleScene.savedList.add(this);
    }
    
    @Override
    public void move()
    {
    	if (airborne)
        {
        	// A change in the sign of vy across one move marks the top of the arc.
        	boolean wasUp = vy < 0;
        	super.move();
            boolean goesUp = vy < 0;
            // at the top of the arc all saved targets become cuttable and the guide starts
            if (wasUp ^ goesUp)
            {
            	airborne = false;
            	NinjaGameView.guideHintX = (int) X;
            	NinjaGameView.guideHintY =(int) Y;
            	for(Sprite sprite : BattleScene.savedList)
            		 ((Cuttable)sprite).launched = false;
            	NinjaGameView.getInstance().currentScene.setState(GameState.SS_GUIDE);
            }
        }
    	else
    	{
    		super.move();
    	}
    }
}
