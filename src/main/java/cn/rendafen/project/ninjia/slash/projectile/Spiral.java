/*
 * A projectile that, until launched, spirals outward from its spawn point, and after launch uses
 * the inherited motion.
 */
package cn.rendafen.project.ninjia.slash.projectile;

public final class Spiral extends Projectile
{
	int angleStep;
	int angle2;
	
    float centerX;
    float centerY;
    float radiusStep = 10;
    int radius = 0;
    
    public Spiral(int type, float X, float Y, float g, int spin, int angle2)
    {
    	super(type, X, Y, 0, 0,g,spin);
    	centerX = X;
    	centerY = Y;
    	this.radiusStep = 10;
    	this.angleStep = 15;
    	this.radius = 100;
    	this.angle2 = angle2;
    }
    
    @Override
    public final void move()
    {
        if (!launched)
        {
        	 // Each move adds 10 to the radius and 15 degrees to the angle, so the first position
        	 // is 110 px from the centre.
        	 radius += radiusStep;
        	 angle2 += angleStep;
        	 X = centerX + (float)(radius*Math.cos((double)angle2*Math.PI/180D));
        	 Y = centerY + (float) (radius*Math.sin((double)angle2*Math.PI/180D));
        	 updateBounds();
        }
    	else
    		  super.move();
    }
}
