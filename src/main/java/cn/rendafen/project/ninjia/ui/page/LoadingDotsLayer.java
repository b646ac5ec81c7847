/*
 * Renderer for the loading screen: each draw fills the whole screen with one fixed colour and
 * draws string 218 followed by one to three dots. dotCount advances once per draw and wraps at 30,
 * so the dots step every ten frames.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.Graphics;
import cn.zx.android.client.engine.ui.Component;
import cn.zx.android.client.engine.ui.Renderer;

final class LoadingDotsLayer extends Renderer {
   final LoadingPage loadingPage;
   /**
    * Always between 0 and 29 after each draw.
    */
   int dotCount = 0;

   public LoadingDotsLayer(LoadingPage page, Component component) {
      super(component);
      this.loadingPage = page;
   }

   @Override
   public final void draw(Graphics graphics, Component component) {
      graphics.fillScreen(-822083584);
      graphics.setColor(16777215);
      StringBuffer text = new StringBuffer();
      text.append(NinjaGameView.getString(218));
      // one to three dots, changing every ten frames
      int dots = this.dotCount / 10 + 1;

      for(int i = 0; i < dots; ++i) {
         text.append(".");
      }

      graphics.setTextSize(32);
      // The text is anchored 60 px left of and 20 px above the screen centre.
      graphics.drawString(text.toString(), NinjaGameView.getInstance().screenSize.width / 2 - 60, NinjaGameView.getInstance().screenSize.height / 2 - 20, 20);
      ++this.dotCount;
      // Wrapping at 30 keeps the dot count at 3 or fewer.
      if (this.dotCount >= 30) {
         this.dotCount %= 30;
      }

   }
}
