/*
 * Records a swipe as a nine-slot ring of points that lose life over time, draws each live segment
 * as a textured quad, and tests fresh segments against flying objects. addPoint writes a point
 * with full life and an offset across the stroke. draw ages the ring and renders pairs from older
 * to newer. update and allSliced reuse the same pair walk to find hits through cutsBlade. start
 * and end bracket a combo: start clears the sliced flags in BattleScene.savedList and plays a
 * sound, and end reports the count to the scene. cutsBlade stores line coefficients in shared
 * fields that touchesSegment then reads, so cutsBlade must set them first.
 */
package cn.rendafen.project.ninjia.flight;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.slash.projectile.Cuttable;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Logger;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.Sprite;
import cn.zx.android.client.engine.Tools;

public final class SlashTrail extends Sprite
{
	float lastX;
	
	float lastY;
	
    /**
     * Counts draw calls; addPoint compares it with startFrame to split a long stroke into separate
     * combos.
     */
    private int frameCount = 0;

    Sprite[] dots = null;

    Image[] frames = null;

    public boolean wide = false;

    /**
     * Slot the next point overwrites, which is also the oldest slot, so walks from head to head+8
     * run from oldest to newest.
     */
    public int head = 0;

    /**
     * first and pending are set true only here and cleared by the first addPoint calls, so the
     * single-point branch and the back-filled offset each run once per SlashTrail.
     */
    boolean first = true;

    boolean pending = true;

    long lastTime = 0;

    private int startFrame = 0;

    private boolean active = false;

    /**
     * Combo count handed to the scene by end; start and end both reset it.
     */
    public int count = 0;

    // ring buffer of 9 points: [0] remaining life, [1] x, [2] y, [3]/[4] half-width offset across the stroke
    public float[][] trail;

    boolean cutDone = false;

    public int type = 0;

    // lineA/B/C: the swipe line; sideA/B/C: the line through the target centre perpendicular to it
    private float lineA, lineB, lineC, sideA, sideB, sideC;
    public SlashTrail()
    {
        this.layer = 2;
        customDraw = true;

        trail = new float[9][5];
        dots = new Sprite[9];

        for (int i = 0; i < dots.length; i++)
        {
            dots[i] = new Sprite(NinjaData.abinFiles[99]);
            dots[i].customDraw = true;
            dots[i].visible = false;
            dots[i].setFrame(0);
        }

        for (int i = 0; i < trail.length; i++)
            for (int j = 0; j < trail[i].length; j++)
                trail[i][j] = 0;

        head = 0;
        first = true;
        pending = true;

        // With no current scene yet, the level map's mode picks the blade style; type indexes
        // NinjaData.codesR, so it must be a valid index there.
        if (NinjaGameView.getInstance().currentScene == null)
            setType(NinjaGameView.getInstance().levelMap.getMode());
        else
            setType(NinjaGameView.getInstance().currentScene.sceneMode);
        frameCount = 0;

        Image oriImg = NinjaGameView.getSprite(NinjaData.codesR[type]);

        frames = new Image[8];
        int fw = oriImg.getWidth() / frames.length;
        int fh = oriImg.getHeight();

        // The strip is cut into eight equal columns taken right to left: for a strip 800 wide, fw
        // is 100, frames[0] comes from x = 700 and frames[7] from x = 0.
        for (int i = 0; i < frames.length; i++)
        {
            frames[i] = Image.create(fw, fh, Bitmap.Config.ARGB_8888);
            frames[i].getGraphics().drawRegion(oriImg, (frames.length - 1 - i) * fw, fw, fh, 0, 0, 0, 20);
        }

        wide = false;

        // Blade types 1 and 4 are wide: draw and update repeat every segment 40 px above and
        // below.
        if (type == 1 || type == 4)
            wide = true;
    }

    /**
     * Gives the direction from (fx, fy) to (tx, ty) in whole degrees, truncated toward zero,
     * within -180 to 180; with screen y growing downward, (0,0) to (0,10) gives 90.
     */
    public static int angle(float fx, float fy, float tx, float ty)
    {
        float DX = tx - fx;
        float DY = ty - fy;
        double angle = Math.atan2(DY, DX) / Math.PI * 180F;
        return (int) angle;
    }

    /**
     * Strict test: a point exactly on the rim counts as outside.
     */
    private static boolean inCircle(float ptX, float ptY, float circleX, float circleY, float radius)
    {
        return (ptX - circleX) * (ptX - circleX) + (ptY - circleY) * (ptY - circleY) < radius * radius;
    }

    // true if the segment's ends lie on both sides of the perpendicular, or the nearer end is inside the circle
    private boolean touchesSegment(float segStartX, float segStartY, float segEndX, float segEndY, float circleX,
            float circleY, float radius)
    {
        // a and b are the signed values of the two ends against the perpendicular line; opposite
        // signs mean the foot of the perpendicular from the centre lies inside the segment.
        float a = sideA * segStartX + sideB * segStartY + sideC;
        float b = sideA * segEndX + sideB * segEndY + sideC;
        if (a * b < 0)
        {
            return true;
        }
        else
        {
            // Otherwise both ends lie on one side, so only the end nearer the perpendicular can be
            // closest to the centre, and only that end is checked against the circle; a zero
            // product, with an end exactly on the perpendicular, also lands here.
            if (Math.abs(a) <= Math.abs(b))
            {
                if (Tools.square(segStartX - circleX) + Tools.square(segStartY - circleY) < Tools.square(radius))
                    return true;
            }
            else
            {
                if (Tools.square(segEndX - circleX) + Tools.square(segEndY - circleY) < Tools.square(radius))
                    return true;
            }
        }
        return false;
    }

    private boolean cutsBlade(float lastX, float lastY, float X, float Y, FlyingObject target)
    {
    	// A vertical swipe has no finite slope, so its line is x = lastX and the perpendicular
    	// through the target is the horizontal line y = target.Y.
    	if (lastX == X)
        {	
            lineB = 0F;
            lineA = 1F;
            lineC = -lastX;
            sideA = 0;
            sideB = -1F;
            sideC = target.Y;

        }
        else
        {
            // General case: lineA*x + y + lineC = 0 is the line through both points, with lineA
            // equal to minus the slope, and the side line passes through the target centre with
            // the swipe direction as its normal.
            lineA = (lastY - Y) / (X - lastX);
            lineB = 1F;
            lineC = (Y - lastY) * lastX / (X - lastX) - lastY;
            sideA = X - lastX;
            sideB = Y - lastY;
            sideC = (lastY - Y) * target.Y + (lastX - X) * target.X;
        }

        // the distance from the centre to the swipe line, normalised by the length of its
        // normal (lineA, lineB)
        float d = Math.abs(lineA * target.X + lineB * target.Y + lineC) / (float) Math.sqrt(lineA * lineA + lineB * lineB);

            // strength is the reach radius: the infinite line must pass within it and the finite
            // segment must reach the circle. Example: a swipe from (0,0) to (100,0) with the
            // target at (50,5) gives d = 5 and end values -5000 and 5000, so it hits if strength
            // exceeds 5.
            if (target.strength > d)
            {
                if (touchesSegment(lastX, lastY, X, Y, target.X, target.Y, target.strength)
                        || inCircle(lastX, lastY, target.X, target.Y, target.strength)
                        || inCircle(X, Y, target.X, target.Y, target.strength))
                {
                    // A hit that also reaches within the size radius marks the target stuck; the
                    // result is true either way.
                    if (target.size > d)
                    {
                        if (touchesSegment(lastX, lastY, X, Y, target.X, target.Y, target.size)
                                || inCircle(lastX, lastY, target.X, target.Y, target.size)
                                || inCircle(X, Y, target.X, target.Y, target.size))
                        {
                            target.stuck = true;
                        }
                    }
                    return true;
                }
            }
        
        return false;
	}

	/**
	 * Ages every live point by one step; both addPoint and draw call it, so points fade over time
	 * and also as newer points arrive.
	 */
	private void decay()
    {
        for (int i = 0; i < trail.length; i++)
        {
            if (trail[i][0] > 0) 
                trail[i][0] --;
        }
    }

    public final void start()
    { 
    	 lastTime =  System.currentTimeMillis();
    	count = 0;
         startFrame = frameCount;
    	active = true;
    	// Every entry is cast to Cuttable, so savedList must hold only Cuttables here.
    	if(BattleScene.savedList != null)
    	{
    		 for(Sprite sprite : BattleScene.savedList)
             {
                  ((Cuttable)sprite).sliced = false;
             }
    	}
    	// Needs a current scene; its mode selects the sound set, and Tools.pick chooses one id
    	// from it.
    	SoundManager.getInstance().play(Tools.pick(NinjaData.slashSoundIds[NinjaGameView.getInstance().currentScene.sceneMode]));
    }

    /**
     * Rebuilds the eight frames and the wide flag for a new blade type, in the same way the
     * constructor does.
     */
    public final void setType(int type)
    {
        this.type = type;
        Image oriImg = NinjaGameView.getSprite(NinjaData.codesR[this.type]);

        frames = new Image[8];
        int fw = oriImg.getWidth() / frames.length;
        int fh = oriImg.getHeight();

        for (int i = 0; i < frames.length; i++)
        {
            frames[i] = Image.create(fw, fh, Bitmap.Config.ARGB_8888);
            frames[i].getGraphics().drawRegion(oriImg, (frames.length - 1 - i) * fw, fw, fh, 0, 0, 0, 20);
        }

        wide = false;

        if (this.type == 1 || this.type == 4)
            wide = true;
    }

    public final void addPoint(int x, int y)
    {
        decay();
      
        // First point: it has no predecessor, so it gets no direction or offset yet.
        if (first)
        {
            trail[head][0] = 9;
            trail[head][1] = x;
	        trail[head][2] = y;
	        this.head++;
	        this.head %= 9;
	        first = false;
        }
        else
        {
        	 trail[head][1] = x;
             trail[head][2] = y;
             // precursor is the slot written just before head, with 0 wrapping back to 8.
             int precursor = (head - 1 + trail.length) % trail.length;
             int ang = angle(trail[precursor][1], trail[precursor][2], trail[head][1], trail[head][2]);
             // Adding 270 and wrapping turns the direction by -90 degrees to the stroke's normal:
             // moving right (0) gives 270, so the offset is (0, -16), 16 px up on screen.
             ang = (ang + 270) % 360;
             
             float[] swipeStep = new float[] { (float) (16.0 * Math.cos(ang * Math.PI / 180D)),
                                              (float) (16.0 * Math.sin(ang * Math.PI / 180D)) };

            // The starting point had no offset, so it borrows the first segment's normal; without
            // it, that end of the first quad would collapse to a point.
            if (pending)
            {
                trail[precursor][3] = swipeStep[0];
                trail[precursor][4] = swipeStep[1];
                pending = false;
            }

            trail[head][0] = 9;
            trail[head][3] = swipeStep[0];
            trail[head][4] = swipeStep[1];

            this.head = (head + 1) % trail.length;
            first = false;
            
            // A stroke that runs more than nine drawn frames is ended and restarted, which reports
            // the combo and plays a new sound; if it started at frame 100, the first point at
            // frame 110 or later splits it.
            if (frameCount - startFrame > 9)
            {
               end();
               start();
            }
            
            lastTime =  System.currentTimeMillis();
        }
        
        // Every point, first or not, goes to the scene together with the blade type.
        NinjaGameView.getInstance().currentScene.touchToast(type, x, y);
    }

    @Override
    public final void draw(Graphics graphics, int transx, int transy)
    {
        // Counting here ties the stroke-length check in addPoint to rendered frames.
        frameCount++;
        for (int k = this.head; k < this.head + 9; k++)
        {
            float[] prev = trail[(k - 1 + trail.length) % trail.length];
            float[] cur = trail[(k) % trail.length];

            // Only a pair whose earlier point is alive and strictly older than the later one forms
            // a segment; this drops dead points and the wrap from the newest point back to the
            // oldest.
            if (prev[0] <= 0 || prev[0] >= cur[0])
            {
                continue;
            }

            int window = 9;
            // Older segments use later frames: prev life 8 gives frames[0] and life 1 gives
            // frames[7]; prev life stays below 9 here because cur must be larger and life never
            // exceeds 9.
            int index = window - (int) prev[0] - 1;
            if (index < 0)
            {
                continue;
            }
            else
            {
                Image frame = frames[index];

                float tp_x1 = cur[3];
                float tp_y1 = cur[4];
                float tp_x2 = 0;
                float tp_y2 = 0;

                // Source corners cover the whole frame, clockwise from the top-left; tp_x1/tp_y1
                // are not part of the tp array.
                float tp_x3 = frame.getWidth();
                float tp_y3 = 0;

                float tp_x4 = frame.getWidth();
                float tp_y4 = frame.getHeight();

                float tp_x5 = 0;
                float tp_y5 = frame.getHeight();

                float[] tp = new float[] { tp_x2, tp_y2, tp_x3, tp_y3, tp_x4, tp_y4, tp_x5, tp_y5 };

                float dx = cur[1] - prev[1];
                float dy = cur[2] - prev[2];

                // quad spanning the segment, widened by the stored offset on both sides
                float td_x1 = tp_x1;
                float td_y1 = tp_y1;
                float td_x2 = dx + tp_x1;
                float td_y2 = dy + tp_y1;
                float td_x3 = dx - tp_x1;
                float td_y3 = dy - tp_y1;
                float td_x4 = -tp_x1;
                float td_y4 = -tp_y1;
                float[] td = new float[] { td_x1, td_y1, td_x2, td_y2, td_x3, td_y3, td_x4, td_y4 };

                // td is relative to prev's position: offset at prev, offset at cur, then cur and
                // prev minus the offset, which gives a band 32 px wide across the stroke.
                Graphics.drawQuad(graphics.getCanvas(), frame, tp, td, (int) prev[1], (int) prev[2], graphics.getPaint());
                
                if (wide)
                {
                    Graphics.drawQuad(graphics.getCanvas(), frame, tp, td, (int) prev[1], (int) (prev[2] - 40), graphics.getPaint());
                    Graphics.drawQuad(graphics.getCanvas(), frame, tp, td, (int) prev[1], (int) (prev[2] + 40), graphics.getPaint());
                }
            }
        }

        // Ageing after drawing makes the trail fade one step per frame even when no new points
        // arrive.
        decay();
    }

    @Override
    public final void update()
    {
        for (int k = this.head; k < this.head + 9; k++)
        {
            float[] prev = trail[(k - 1 + trail.length) % trail.length];
            float[] cur = trail[(k) % trail.length];

            if (prev[0] <= 0 || prev[0] >= cur[0])
            {
                continue;
            }

            // Only segments whose newer point has life 9 or 8 cut anything, so a stroke hits only
            // while fresh.
            if (cur[0] >= 8)
            {
                for (Sprite sprite : NinjaGameView.getInstance().currentScene.entities)
                {
                    if (sprite instanceof FlyingObject)
                    {
                    	FlyingObject ammo = (FlyingObject) sprite;

                        // Launched objects are skipped; launched is checked again before each
                        // offset line, so an object whose onSlash launches it takes at most one
                        // hit per segment.
                        if (ammo.launched)
                            continue;

                        float x1 = prev[1];
                        float y1 = prev[2];
                        float x2 = cur[1];
                        float y2 = cur[2];

                        if(!ammo.launched && cutsBlade(x1, y1, x2, y2, ammo))
                        {
                        	 ammo.onSlash(this,x1,y1,x2,y2);
                        }
                        if (wide && !ammo.launched && cutsBlade(x1, y1 - 40, x2, y2 - 40, ammo))
                        {
                        	
                        	 ammo.onSlash(this,x1,y1-40,x2,y2-40);
                        }
                        if (wide && !ammo.launched && cutsBlade(x1, y1 + 40, x2, y2 + 40, ammo))
                        {
                        	 ammo.onSlash(this,x1,y1 + 40,x2,y2 + 40);
                        }
                    }
                }
            }
        }
    }

    public final void end()
    {
        // Reports the combo count with lastX/lastY to the scene, then clears the stroke state, so
        // isDrawing returns false.
        NinjaGameView.getInstance().currentScene.cjHitCombo(count, lastX, lastY);
        count = 0;
        active = false;
        cutDone = false;
    }

    public final boolean isDrawing()
    {
        return active;
    }
    
    /**
     * Each Cuttable in savedList that is not yet sliced stores the first fresh segment that cuts
     * it as its cut line and is marked sliced, and every test is logged. The result is true only
     * when no Cuttable is left unsliced, so an empty list also gives true.
     */
    public final boolean allSliced()
    {
    	for(Sprite sprite : BattleScene.savedList)
        {
             if(sprite instanceof Cuttable)
             {
            	 Cuttable cutable = ((Cuttable)sprite);
            	
                 if(!cutable.sliced)
                 {
                	 for (int k = this.head; k < this.head + 9; k++)
		             {
		                 float[] prev = trail[(k - 1 + trail.length) % trail.length];
		                 float[] cur = trail[(k) % trail.length];
		
		                 if (prev[0] <= 0 || prev[0] >= cur[0])
		                 {
		                     continue;
		                 }
		
		                 if (cur[0] >= 8)
		                 {
		                	 if(cutsBlade(prev[1],prev[2],cur[1],cur[2],cutable))
		                	 {
		                		 Logger.log("Line","line : true "+ prev[1] + " " + prev[2] + " " + cur[1] + " " + cur[2] + " " + cutable.X +" "+ cutable.Y);
		                		 cutable.cutStartX = prev[1];
		                		 cutable.cutStartY = prev[2];
		                		 cutable.cutEndX = cur[1];
		                		 cutable.cutEndY = cur[2];
		                		 cutable.sliced = true;
		                		 break;
		                	 }
		                	 else
		                	 {
		                		 Logger.log("Line","line : false "+ prev[1] + " " + prev[2] + " " + cur[1] + " " + cur[2] + " " + cutable.X +" "+ cutable.Y);
		                	 }
		                }
		             }
                 }
             }
        }
        for(Sprite sprite : BattleScene.savedList)
        {
             if(sprite instanceof Cuttable && !((Cuttable)sprite).sliced)
            	 return false;
        }
    	return true;
    }
    /**
     * Replays each Cuttable's stored cut line through onSlash, then empties savedList so those
     * targets are dropped from later checks.
     */
    public final void applyCuts()
    {
    	for(Sprite sprite : BattleScene.savedList)
        {
             if(sprite instanceof Cuttable)
            	 ((Cuttable)sprite).onSlash(this,((Cuttable)sprite).cutStartX,((Cuttable)sprite).cutStartY,((Cuttable)sprite).cutEndX,((Cuttable)sprite).cutEndY);
        }
    	BattleScene.savedList.clear();
    }
}
