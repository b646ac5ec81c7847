/*
 * Renderer for a 12-slot prize wheel laid out as the border of a 4x4 grid of 87 px cells. Its
 * state curAnim moves from idle (0) through stepping (1) and the prize moving out (2) to the prize
 * shown (3). The arrow position lives in the owning WheelPage's slotIndex and the icons come from
 * its itemIds. WheelPage starts a spin by setting curAnim, frameCounter, frameLimit and
 * pendingSpins directly. All timing is counted in draw calls; the listener gets onSpinStop when
 * stepping ends and onPrizeShown when the prize settles.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.data.ItemInfo;
import cn.rendafen.project.ninjia.ui.widget.SpinListener;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

public final class Wheel extends Renderer implements SpinListener
{

    /**
     * i is the slot the spin must stop on and is stored as startIndex.
     */
    public Wheel(WheelPage page, Component p, SpinListener listener, int i)
    {
        super(p);
        startIndex = 0;
        step = 87;
        pendingSpins = 0;
        frameCounter = 0;
        frameLimit = 1;
        slotImages = null;
        arrowImage = null;
        rotorImage = null;
        angle = 0;
        owner = page;
        this.listener = listener;
        curAnim = 0;
        startIndex = 0;
        physicalEnd = null;
        rotorImage = NinjaGameView.getSprite(92);
        curAnim = 0;
        // Resets the page's arrow to slot 0 for a new wheel.
        owner.slotIndex = 0;
        startIndex = i;
        int n = 12;
        physicalEnd = new int[n][2];
        int j = 0;
        // Slots run clockwise from the top-left corner: 0-2 along the top (x 0, 87, 174), 3-5 down
        // the right (x 261), 6-8 back along the bottom (y 261) and 9-11 up the left, ending at
        // (0,87); the ring spans 348 px.
        for(int k = 0; k < 3; k++)
        {
            physicalEnd[k][0] = j;
            physicalEnd[k][1] = 0;
            j += step;
        }

        int l = 0;
        for(int l1 = 0; l1 < 3; l1++)
        {
            // (l1 + 4) - 1 is just l1 + 3, so this loop fills slots 3 to 5.
            physicalEnd[(l1 + 4) - 1][0] = j;
            physicalEnd[(l1 + 4) - 1][1] = l;
            l += step;
        }

        for(int i2 = 0; i2 < 3; i2++)
        {
            physicalEnd[i2 + 6][0] = j;
            physicalEnd[i2 + 6][1] = l;
            j -= step;
        }

        for(int j2 = 0; j2 < 3; j2++)
        {
            physicalEnd[j2 + 9][0] = j;
            physicalEnd[j2 + 9][1] = l;
            l -= step;
        }

        // There is one icon per item id; draw indexes these by slot, so itemIds needs at least 12
        // entries.
        slotImages = new Image[owner.itemIds.length];
        for(int k2 = 0; k2 < slotImages.length; k2++)
            slotImages[k2] = NinjaGameView.getSprite(ItemInfo.getIconId(owner.itemIds[k2]));

        arrowImage = NinjaGameView.getSprite(91);
    }

    @Override
    public final void draw(Graphics canvas, Component canvasRef)
    {
    	int i = canvasRef.x + canvasRef.offsetX + canvasRef.bounds.origin.x;
        int j = canvasRef.y + canvasRef.offsetY + canvasRef.bounds.origin.y;
        int k = canvasRef.bounds.size.width / 2 + i;
        int l = canvasRef.bounds.size.height / 2 + j;
        switch(curAnim)
        {
        case 0:
            for(int i1 = 0; i1 < physicalEnd.length; i1++)
                Graphics.drawScaledImage(canvas.getCanvas(), slotImages[i1], physicalEnd[i1][0] + i, physicalEnd[i1][1] + j, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());
            // The arrow, 10 px up and left of the current slot, is drawn only at scale 1, so it
            // stays hidden while a scale tween runs.
            if(canvasRef.getScaleX() == 1.0F)
                Graphics.drawScaledImage(canvas.getCanvas(), arrowImage, (physicalEnd[owner.slotIndex][0] + i) - 10, (physicalEnd[owner.slotIndex][1] + j) - 10, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());
            break;

        case 1:
            for(int j1 = 0; j1 < physicalEnd.length; j1++)
                Graphics.drawScaledImage(canvas.getCanvas(), slotImages[j1], physicalEnd[j1][0] + i, physicalEnd[j1][1] + j, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());

            // Stepping is paced by draw calls: the arrow moves one slot each time frameCounter
            // reaches frameLimit.
            frameCounter++;
            if(frameCounter >= frameLimit)
                if(pendingSpins > 0)
                {
            		SoundManager.getInstance().play(13);

                	
                    owner.slotIndex++;
                    if(owner.slotIndex >= physicalEnd.length)
                        owner.slotIndex %= physicalEnd.length;

                    frameCounter = 0;
                    // Pacing with numbers: at 10 or more steps left the arrow moves every frame;
                    // with 9 left the limit is 5-4=1, with 4 left it is 3, with 1 left it is 5,
                    // and after the last step a 20-frame pause runs before the stop branch.
                    pendingSpins--;
                    // 越接近终点转得越慢
                    if(pendingSpins == 0)
                        frameLimit = 20;
                    else
                    if(pendingSpins < 10)
                        frameLimit = 5 - pendingSpins / 2;
                    else
                        frameLimit = 1;
                } else
                if(pendingSpins <= 0)
                {
                    // This runs only when the counter reaches the limit with no steps left, that
                    // is after the 20-frame pause.
                    curAnim = 2;
                    listener.onSpinStop();
                }
            if(canvasRef.getScaleX() == 1.0F)
                Graphics.drawScaledImage(canvas.getCanvas(), arrowImage, (physicalEnd[owner.slotIndex][0] + i) - 10, (physicalEnd[owner.slotIndex][1] + j) - 10, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());
            break;

        case 2:
            // 选中的物品移向中心
            int k1 = k - slotImages[owner.slotIndex].getWidth() / 2;
            // Target: the icon centred horizontally in the panel and 100 px above its centre.
            int l1 = (l - slotImages[owner.slotIndex].getHeight() / 2) - 100;
            // The rotor turns 5 degrees per frame behind the prize and is centred on its icon.
            angle += 5;
            angle %= 360;
            Graphics.drawRotated(canvas.getCanvas(), rotorImage, rotorImage.getWidth() / 2, rotorImage.getHeight() / 2, angle, (physicalEnd[owner.slotIndex][0] + i + slotImages[owner.slotIndex].getWidth() / 2) - rotorImage.getWidth() / 2, (physicalEnd[owner.slotIndex][1] + j + slotImages[owner.slotIndex].getHeight() / 2) - rotorImage.getHeight() / 2, null);
            Graphics.drawScaledImage(canvas.getCanvas(), slotImages[owner.slotIndex], physicalEnd[owner.slotIndex][0] + i, physicalEnd[owner.slotIndex][1] + j, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());
            // Each frame the slot moves halfway to the target by integer division and is written
            // back into physicalEnd. With the panel at x 0, a 44 px icon and a start x of 261, the
            // target is 152 and x goes 206, 179, 165, 158.
            physicalEnd[owner.slotIndex][0] = ((physicalEnd[owner.slotIndex][0] + i) + k1) / 2 - i;
            physicalEnd[owner.slotIndex][1] = ((physicalEnd[owner.slotIndex][1] + j) + l1) / 2 - j;
            // Only the x distance is tested; once it is under 10 (6 in the example above), both
            // coordinates snap to the target.
            if(Math.abs((physicalEnd[owner.slotIndex][0] + i) - k1) < 10)
            {
                physicalEnd[owner.slotIndex][0] = k1 - i;
                physicalEnd[owner.slotIndex][1] = l1 - j;
                curAnim = 3;
                listener.onPrizeShown();
            }
            break;

        case 3:
            angle += 5;
            angle %= 360;
            // Unlike state 2, the rotor here also follows the component scale, so it shrinks with
            // the page's shrink-out tween.
            Graphics.drawRotatedScaledImage(canvas.getCanvas(), rotorImage, rotorImage.getWidth() / 2, rotorImage.getHeight() / 2, angle, (physicalEnd[owner.slotIndex][0] + i + slotImages[owner.slotIndex].getWidth() / 2) - rotorImage.getWidth() / 2, (physicalEnd[owner.slotIndex][1] + j + slotImages[owner.slotIndex].getHeight() / 2) - rotorImage.getHeight() / 2, canvasRef.getScaleX(), canvasRef.getScaleY());
            Graphics.drawScaledImage(canvas.getCanvas(), slotImages[owner.slotIndex], physicalEnd[owner.slotIndex][0] + i, physicalEnd[owner.slotIndex][1] + j, 20, canvas.getPaint(), canvasRef.getPivotX(), canvasRef.getPivotY(), canvasRef.getScaleX(), canvasRef.getScaleY());
            break;

        default:
            break;
        }
    }

    SpinListener listener;
    int curAnim;
    /**
     * The slot the spin must end on, set from WheelPage's selectedIndex.
     */
    int startIndex;
    int physicalEnd[][];
    int step;
    int pendingSpins;
    int frameCounter;
    int frameLimit;
    final WheelPage owner;
    Image slotImages[];
    Image arrowImage;
    Image rotorImage;
    int angle;

/**
 * Wheel's own listener callbacks are empty; the events go to the listener passed to the
 * constructor, which WheelPage sets to itself.
 */
@Override
public final void onSpinStop() {
}

@Override
public final void onPrizeShown() {
}
}
