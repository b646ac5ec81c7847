package cn.rendafen.project.ninjia.ui.widget;

/**
 * Told when the prize wheel has stopped spinning and when its prize has been shown.
 */
public interface SpinListener {
    void onSpinStop();

    void onPrizeShown();
}
