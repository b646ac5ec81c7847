package cn.zx.android.client.engine.ui;

import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;

/**
 * A button's look: its image, drawn per state. states is how many states the skin shows, in the
 * order normal, pressed (drawn smaller), disabled (drawn in grey), selected (drawn brighter); a
 * state beyond that count is drawn as normal. An optional label is drawn over the image's lower
 * part.
 */
public class ButtonSkin extends ImageRenderer {
    private static final float PRESSED_SCALE = 0.9f;

    private final int states;
    private final String label;

    private ButtonSkin(Component component, int states, Image image, String label) {
        super(component, image);
        this.states = states;
        this.label = label;
    }

    /** The skin of the image of that name. */
    public static Renderer create(Component component, int states, String imageName) {
        return new ButtonSkin(component, states, (Image) GameView.current().images.get(imageName), null);
    }

    /** The skin of the image of that name with a text label. */
    public static Renderer createLabeled(Button button, String imageName, String text) {
        return new ButtonSkin(button, 4, (Image) GameView.current().images.get(imageName), text);
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        int state = 0;
        if (component instanceof Button) {
            Button button = (Button) component;
            state = !button.isEnabled() ? 2 : button.isPressed() ? 1 : button.isSelected() ? 3 : 0;
        }
        if (state >= states) {
            state = 0;
        }
        float scale = state == 1 ? PRESSED_SCALE : 1f;
        drawImage(graphics, component, image, state == 2 ? Graphics.getPresetPaint(1) : null, scale);
        if (state == 3) {
            int saved = graphics.getAlpha();
            int color = graphics.getPaint().getColor();
            graphics.setColor(0xFFFFFF);
            graphics.setAlpha(64 * component.getAlpha() / 255);
            graphics.fillRect(component.x + component.offsetX + component.bounds.origin.x,
                    component.y + component.offsetY + component.bounds.origin.y, component.bounds.size.width,
                    component.bounds.size.height);
            graphics.getPaint().setColor(color);
            graphics.setAlpha(saved);
        }
        if (label != null && component.getAlpha() > 0) {
            graphics.setTextSize(20);
            int saved = graphics.getAlpha();
            graphics.setAlpha(component.getAlpha());
            graphics.drawBorderedString(label, component.x + component.offsetX + component.bounds.origin.x
                    + component.bounds.size.width / 2, component.y + component.offsetY + component.bounds.origin.y
                    + component.bounds.size.height, Graphics.HCENTER | Graphics.BOTTOM, 0xFFFFFF, 0x000000);
            graphics.setAlpha(saved);
        }
    }
}
