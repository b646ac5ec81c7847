/*
 * Full-screen loading page shown by startLoadingPage, whose only content is a panel drawn by
 * LoadingDotsLayer.
 */
package cn.rendafen.project.ninjia.ui.page;

import cn.rendafen.project.ninjia.NinjaGameView;
import cn.zx.android.client.engine.ui.Panel;

public final class LoadingPage extends GamePage {
   Panel loadingLayer = null;

   @Override
   public final void buildBackground() {
   }

   @Override
   public final void buildForeground() {
      // Created here and added in buildUi; this relies on onStart calling buildForeground before
      // buildUi.
      this.loadingLayer = new Panel();
      this.loadingLayer.renderer = new LoadingDotsLayer(this, this.loadingLayer);
   }

   @Override
   public final void onLeave() {
   }

   @Override
   public final void buildUi() {
      this.addComponent(this.loadingLayer, 0, 0, NinjaGameView.getInstance().screenSize.width, NinjaGameView.getInstance().screenSize.height);
   }
}
