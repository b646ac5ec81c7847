/*
 * The renderer fetches its icon from the game view's image cache once, when it is constructed. On
 * each draw, it centres the icon on the component's bounds and draws it at 0.9 scale while the
 * button is pressed.
 */
package cn.rendafen.project.ninjia.ui.widget;

import cn.rendafen.project.ninjia.SpriteResources;
import cn.zx.android.client.engine.GameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.Image;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

/**
 * The main menu's shop button: the shop icon (shangcheng3) centred on the button, drawn smaller
 * while it is pressed.
 */
public class ButtonImage extends Renderer {
    private final Image icon;

    public ButtonImage(Button button) {
        super(button);
        this.icon = (Image) GameView.current().images.get(SpriteResources.imageNames[474]);
    }

    @Override
    public void draw(Graphics graphics, Component component) {
        // The centre is the position plus the offset plus the bounds origin plus half the bounds
        // size; for example, x 100, offset 0, origin 10 and width 80 give 150.
        int cx = component.x + component.offsetX + component.bounds.origin.x + component.bounds.size.width / 2;
        int cy = component.y + component.offsetY + component.bounds.origin.y + component.bounds.size.height / 2;
        float scale = ((Button) component).isPressed() ? 0.9f : 1f;
        // The whole icon, from 0,0 at its full size, is drawn with its centre at cx, cy, and the
        // same point is passed again alongside the scale.
        Graphics.drawRegion(graphics.getCanvas(), this.icon, 0, 0, this.icon.getWidth(), this.icon.getHeight(), 0, cx, cy,
                Graphics.HCENTER | Graphics.VCENTER, graphics.getPaint(), cx, cy, scale, scale);
    }
}
