package cn.rendafen.project.ninjia.shop;

/**
 * Told how a purchase asked through NinjaGameView.requestAction ended: onPurchase with the
 * product's index when it was bought, onClose when it was refused or not paid.
 */
public interface PurchaseCallback {
    void onPurchase(int index);

    void onClose();
}
