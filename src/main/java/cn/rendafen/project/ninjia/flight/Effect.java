/*
 * Shows short-lived visual effects, chosen by kind: from 200 up nothing is drawn, 100 to 199 draw
 * image overlays such as score digits, and below 100 play an engine animation. The public
 * constructor chains through the private ones, which pick the phase and load images, and then
 * reads the caller's params for the kind's position, speed, digits or fade. Each tick fades,
 * scales or counts the effect down until it sets removed, and then snaps it to a parent sprite if
 * one is attached. move adds gravity to vy before the base move.
 */
package cn.rendafen.project.ninjia.flight;

import cn.rendafen.project.ninjia.NinjaData;
import cn.rendafen.project.ninjia.NinjaGameView;
import cn.rendafen.project.ninjia.text.NumberText;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.Tools;

public final class Effect extends BoundedSprite {

    /**
     * Phase and frames come from this value: kind 103 uses index 3, so frames holds one image for
     * each id in NinjaData.comboIds[3].
     */
    public int kind;
    public BoundedSprite parent;
    public int offsetX;
    public int offsetY;
    int pivotX = 0;
    int fadeDuration = 30;
    int riseLimit = 300;
    int frameInterval = 3;
    /**
     * Opacity from 0 to 255 for overlay drawing. tick clamps it at 0 but not at 255.
     */
    int alpha = 255;
    /**
     * Scale passed to each overlay draw call. The fading kinds grow it toward 1.5 as alpha falls,
     * and kind 108 multiplies it on each tick.
     */
    float drawScale = 1.0f;
    /**
     * Indices into a digit-strip image, one for each character of the number's text.
     */
    public int[] digits = new int[0];

    /**
     * Added to vy on each move. Only kind 2 sets it, to 1.
     */
    float gravity = 0.0f;
    // 0: animated sprite, 1: image overlay (scores, combos), 2: nothing drawn
    private int phase = 0;
    /**
     * Overlay images: frames[0] is the main picture, and frames[1], where it is used, is a strip
     * of equal-width digit cells.
     */
    public Image[] frames = new Image[0];
    private int counter = 0;
    /**
     * Tick countdown used only by kinds 102, 103, 104 and 108. The other overlays run down
     * params[1] instead.
     */
    private int lifetime = 20;
    /**
     * Set only for kinds 105 and 111, and read only by their draw branch.
     */
    private NumberText numberSprite = null;

    /**
     * BoundedSprite's constructor runs first, so the layer 3 set here replaces its layer 1.
     */
    public Effect() {
        this.visible = true;
        this.collidable = false;
        this.touchable = false;
        this.removed = false;
        this.persistent = true;
        setEnabled(true);
        this.topmost = true;
        this.layer = 3;
    }

    private Effect(int kind) {
        this();
        this.kind = kind;
        // Order matters: the test for 200 must come before the test for 100, because every kind
        // from 200 up would also pass the test for 100.
        if (this.kind >= 200) {
            this.phase = 2;
            return;
        }
        if (this.kind >= 100) {
            int i = this.kind - 100;
            Image[] newFrames = new Image[NinjaData.comboIds[i].length];
            for (int j = 0; j < newFrames.length; j++) {
                newFrames[j] = NinjaGameView.getSprite(
                        NinjaData.comboIds[i][j]);
            }
            this.frames = newFrames;
            this.phase = 1;
            return;
        }
        this.phase = 0;
        // Kinds 0 and 2 choose their animation from params, which only the public constructor has,
        // so they are left without one here.
        if (!(this.kind == 0 || this.kind == 2)) {
            this.animation = NinjaGameView.getAnimation(NinjaData.effectAnimIds[this.kind]);
            setFrame(0);
        }
    }

    private Effect(int x, int y, int kind) {
        this(kind);
        this.X = x;
        this.Y = y;
    }

    /**
     * params is kept and read again during tick and draw, and tick decrements params[1] in place,
     * so the caller's array changes. Kinds 2, 103 and 104 need four values, and kinds 100, 101,
     * 105 to 107, 109 and 110 need at least three.
     */
    public Effect(int x, int y, int kind, int[] params) {
        this(x, y, kind);
        this.params = params;
        switch (this.phase) {
            case 0:
                switch (this.kind) {
                    case 0:
                        this.animation = NinjaGameView.getAnimation(NinjaData.swordEffectAnimIds[this.params[0]]);
                        setFrame(0);
                        break;
                    case 1:
                        setFrame(this.params[0]);
                        break;
                    case 2:
                        this.animation = NinjaGameView.getAnimation(NinjaData.juiceTypes[this.params[0]]);
                        setFrame(this.params[1]);
                        // Juice speeds arrive in hundredths: params[2] = 250 gives vx = 2.5 per
                        // move.
                        this.vx = this.params[2] / 100.0f;
                        this.vy = this.params[3] / 100.0f;
                        this.gravity = 1.0f;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (this.kind) {
                    case 100:
                        // The charset has 11 characters, so negative numbers are allowed, and draw
                        // splits frames[1] into 11 cells to match.
                        this.digits = Tools.toIndices(String.valueOf(this.params[0]), "0123456789-");
                        this.alpha = 255;
                        break;
                    case 101:
                    case 106:
                    case 109:
                    case 110:
                        this.alpha = 255;
                        break;
                    case 103:
                        // Kinds 103 and 104 take a lifetime of 1, so the first tick removes them.
                        // Their vx and vy are whole units, not hundredths as in kind 2.
                        this.lifetime = 1;
                        this.vx = this.params[0];
                        this.vy = this.params[1];
                        break;
                    case 104:
                        this.lifetime = 1;
                        this.vx = 0.0f;
                        this.vy = 0.0f;
                        break;
                    case 105:
                    case 111:
                        // The text starts with '+', so the charset must include '+' for that sign
                        // to be drawn.
                        this.numberSprite = new NumberText(NinjaGameView.getSprite(181), "0123456789+",
                                "+" + this.params[0]);
                        this.alpha = 255;
                        break;
                    case 107:
                        this.digits = Tools.toIndices(String.valueOf(this.params[0]), "012345");
                        this.alpha = 255;
                        break;
                    case 108:
                        this.drawScale = 1.0f;
                        this.lifetime = 5;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kind 102 gets its digits only here. With an alpha step of -16 on each unpaused tick, 16
     * ticks take 255 to -1, which is clamped to 0, just as lifetime reaches 0 and the effect is
     * removed.
     */
    public final void showScore(int point) {
        this.drawScale = 1.2f;
        this.alpha = 255;
        this.digits = Tools.toIndices(String.valueOf(point), "0123456789");
        this.lifetime = 16;
    }

    @Override
    public final void draw(Graphics graphics, int x, int y) {
        int savedAlpha;
        Image sprite;
        int digitWidth;
        int digitHeight;
        NumberText number;
        float sx;
        float sy;
        // Each phase-1 branch saves the canvas alpha and restores it afterwards, so an effect's
        // fade does not carry over to sprites drawn after it.
        switch (this.phase) {
            case 0:
                switch (this.kind) {
                    default:
                        super.draw(graphics, x, y);
                        return;
                }
            case 1:
                switch (this.kind) {
                    case 100:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        sprite = this.frames[1];
                        // The strip is cut into 11 equal cells, one for each character of kind
                        // 100's "0123456789-" charset.
                        digitWidth = sprite.getWidth() / 11;
                        digitHeight = sprite.getHeight();
                        graphics.drawDigits(this.digits, sprite, x, y, 3, digitWidth, digitHeight, -1,
                                x, y, this.drawScale, this.drawScale);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 17, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        graphics.setAlpha(savedAlpha);
                        return;
                    case 101:
                    case 106:
                    case 109:
                    case 110:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 17, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        graphics.setAlpha(savedAlpha);
                        return;
                    case 102:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        sprite = this.frames[1];
                        // Ten cells, which matches the ten-digit charset that showScore uses.
                        digitWidth = sprite.getWidth() / 10;
                        digitHeight = sprite.getHeight();
                        graphics.drawDigits(this.digits, sprite, x, y, 10, digitWidth, digitHeight, -1,
                                x, y, this.drawScale, this.drawScale);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 6, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        graphics.setAlpha(savedAlpha);
                        return;
                    case 103:
                    case 104:
                        // Kinds 103 and 104 draw at their own X and Y, not at the x and y passed
                        // in, rotated by params[2]. They then set alpha to 255 rather than
                        // restoring the saved value.
                        graphics.save();
                        graphics.translate(this.X, this.Y);
                        graphics.rotate((float) this.params[2]);
                        graphics.drawTransformed(this.frames[0], this.params[3], 0, 0, 3);
                        graphics.restore();
                        graphics.setAlpha(255);
                        return;
                    case 105:
                    case 111:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 24, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        number = this.numberSprite;
                        sx = this.drawScale;
                        sy = this.drawScale;
                        graphics.drawDigits(number.digits, number.image, x, y, 20, number.charWidth, number.charHeight,
                                number.spacing, x, y, sx, sy);
                        graphics.setAlpha(savedAlpha);
                        return;
                    case 107:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        sprite = this.frames[1];
                        // Six cells match kind 107's "012345" charset. The background is drawn
                        // before the digits here, the reverse of kind 100.
                        digitWidth = sprite.getWidth() / 6;
                        digitHeight = sprite.getHeight();
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 17, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        graphics.drawDigits(this.digits, sprite, x, y, 3, digitWidth, digitHeight, -1,
                                x, y, this.drawScale, this.drawScale);
                        graphics.setAlpha(savedAlpha);
                        return;
                    case 108:
                        savedAlpha = graphics.getAlpha();
                        graphics.setAlpha(this.alpha);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 0, x, y, 40, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 2, x, y, 36, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 1, x, y, 24, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        Graphics.drawRegion(graphics.getCanvas(), this.frames[0], 0, 0, this.frames[0].getWidth(),
                                this.frames[0].getHeight(), 3, x, y, 20, graphics.getPaint(), x, y,
                                this.drawScale, this.drawScale);
                        graphics.setAlpha(savedAlpha);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public final void move() {
        // Gravity is applied before moving: a juice drop with vy -3 moves by -2, then -1, then 0,
        // then +1.
        this.vy += this.gravity;
        super.move();
    }

    @Override
    public final void tick() {
        switch (this.phase) {
            case 0:
                switch (this.kind) {
                    case 0:
                        // Kind 0 only turns by 10 on each tick and does not step its animation.
                        setAngle(getAngle() + 10);
                        break;
                    default:
                        super.tick();
                        break;
                }
                break;
            case 1:
                switch (this.kind) {
                    case 100:
                    case 101:
                    case 105:
                    case 106:
                    case 107:
                    case 109:
                    case 110:
                    case 111:
                        // While the game is paused, alpha and scale are held, but params[1] still
                        // counts down, so the effect expires on schedule.
                        if (!NinjaData.paused) {
                            this.alpha += this.params[2];
                            if (this.alpha < 0) {
                                this.alpha = 0;
                            }
                            this.drawScale = 1.0f;
                            if (this.alpha < 128) {
                                // Example: alpha 64 gives 1.5 - 0.5 * 64 / 128 = 1.25, so as alpha
                                // drops below 128 the overlay grows from 1.0 toward 1.5.
                                this.drawScale = 1.5f - ((0.5f * ((float) this.alpha)) / 128.0f);
                            }
                        }
                        // Removal needs the count below 0, so params[1] = 30 gives 31 ticks.
                        this.params[1]--;
                        if (this.params[1] < 0) {
                            this.removed = true;
                        }
                        break;
                    case 102:
                        if (!NinjaData.paused) {
                            // Unlike the kinds above, the countdown for kind 102 stops while
                            // paused, because lifetime is decremented inside the pause check.
                            this.alpha -= 16;
                            if (this.alpha < 0) {
                                this.alpha = 0;
                            }
                            if (this.drawScale > 1.0f) {
                                this.drawScale -= 0.1f;
                            }
                            this.lifetime--;
                        }
                        if (this.lifetime <= 0) {
                            this.removed = true;
                        }
                        break;
                    case 103:
                    case 104:
                        this.lifetime--;
                        if (this.lifetime <= 0) {
                            this.removed = true;
                        }
                        break;
                    case 108:
                        // The scale grows by half and is cut to one decimal place: 1.0 becomes
                        // 1.5, then 2.2, 3.3 and 4.9 before lifetime 5 runs out.
                        this.drawScale = (float) (((double) this.drawScale) * 1.5d);
                        this.drawScale = ((float) ((int) (this.drawScale * 10.0f))) / 10.0f;
                        this.lifetime--;
                        if (this.lifetime <= 0) {
                            this.removed = true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // follow the parent sprite at a fixed offset
        if (this.parent != null) {
            // This runs after the kind logic on every tick, so while a parent is attached it
            // replaces any X and Y that move produced.
            this.X = this.parent.X + this.offsetX;
            this.Y = this.parent.Y + this.offsetY;
        }
    }

    @Override
    public final void release() {
        switch (this.kind) {
            default:
                super.release();
                return;
        }
    }

}
