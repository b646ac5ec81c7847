package cn.rendafen.project.ninjia.ui.widget;

import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.TextRenderer;

/**
 * A block of white text from the component's top-left, wrapped to its width. A nonzero break
 * character in the text also starts a new line.
 */
public class TextLabel extends TextRenderer {
    private final char lineBreak;

    public TextLabel(Component component, String text, char lineBreak) {
        super(component, null, Graphics.TOP | Graphics.LEFT, 4, 0xFFFFFF, 20, null, true);
        this.lineBreak = lineBreak;
        setText(text);
    }

    @Override
    public void setText(String text) {
        super.setText(this.lineBreak != 0 && text != null ? text.replace(this.lineBreak, '|') : text);
    }
}
