/*
 * Flies as a normal object until cut, then splits into two halves that shrink and home in on the
 * game bar. onCut aims this half, spawns a mirrored twin with the same target and plays the
 * effects. move then closes in on the target each step and removes the half when it arrives.
 */
package cn.rendafen.project.ninjia.slash.projectile;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.flight.FlyState;
import cn.rendafen.project.ninjia.flight.FlyingObject;

public final class Boomerang extends FlyingObject
{
	// where the halves fly to, and the frames since the cut
	float targetX;
	float targetY;
	int timer;

	public Boomerang(int type, float X, float Y, float vx, float vy, float g, int spin)
    {
    	super(type, X, Y, vx, vy, g, spin,0,0);
    	scale = 1f;
    }
    
    @Override
    protected final void onCut(int angle)
    {
        // The bar position is read once at the cut, so both halves aim at where the bar was at
        // that moment.
        targetX = NinjaGameView.getInstance().gameBar.x();
        targetY = NinjaGameView.getInstance().gameBar.y();

    	this.angle = angle;
        setFrame(1);
        launched = true;
        
        spawnSplash(angle, (int)X, (int)Y);

        setState(FlyState.FS_NORMAL);
        timer = 0;
        // second half, mirrored horizontally, also flies to the bar
        Boomerang e = new Boomerang(type, X, Y, -vx, vy, gravity, -spin);
          e.targetX = targetX;
          e.targetY = targetY;
          e.launched = true;
          e.angle = this.angle;
          e.setFrame(2);
          NinjaGameView.getInstance().currentScene.add(e);

          this.playHitSound();
          playRandomSound();
          
          spawnChips(info.juice,angle,(int)X,(int)Y);
    }
    
    @Override
    public final void move()
    {		
        if (!launched)
       		 super.move();
    	else
        {
            // Shrinks by 0.15 per move, down to a floor of 0.1.
            scale -= 0.15f;
            if (scale < 0.1f)
                scale = 0.1f;

            if (Math.abs(X - targetX) < 10 && Math.abs(Y - targetY) < 10)
            {
            	 X = targetX;
                 Y = targetY;
                 NinjaGameView.getInstance().gameBar.receive();
                 removed = true;
            }
            else
            {
            	 // Each move keeps one eighth of the remaining offset: 400 px away becomes 50,
            	 // then 6.25, which is inside the 10 px snap and calls receive.
            	 X = targetX + (X - targetX) / 8;
                 Y = targetY + (Y - targetY) / 8;
            }
        }
    }

    @Override
    public final void spawnSplit()
    {
    	// Cuts at a fixed 315 degrees.
    	angle = 315;
    	onCut(angle);
    }
}
