package cn.rendafen.project.ninjia.ui.base;

/**
 * Told how a dialog or offer page ended: confirmed (with the button id and its args) or cancelled.
 */
public interface ActivityHost {
    void onConfirm(int buttonId, Object[] args);

    void onCancel();
}
