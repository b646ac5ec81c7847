package cn.rendafen.project.ninjia.shop;

import carrier.billing.CarrierBilling;

import cn.rendafen.project.ninjia.NinjaGameView;

/**
 * The goods the game sells, by index: 0 special pack, 1-4 blades, 5 double card, 6 five clear
 * cards, 7 time card, 13 skip the target prompt, 14 all levels, 16 VIP pack, 17-20 coin packs
 * (8-12 and 15 are not sold). A consumable good is bought with coins, ten coins per unit of its
 * price; the others are paid in yuan through the carrier's billing.
 */
public class Shop {
    private static final int[] prices = {6, 30, 50, 80, 4, 5, 5, 3, 0, 0, 0, 0, 0, 2, 4, 0, 8, 2, 4, 6, 8};
    private static final boolean[] consumable = {false, true, true, true, false, true, true, true, false, false,
            false, false, false, false, false, false, false, false, false, false, false};
    /** Coins a coin pack gives. */
    private static final int[] coinAmounts = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 300, 600, 1000};
    private static final String[] descriptions = {
            "特惠礼包：解锁全部人物，另送金币和清屏卡。",
            "新刀：切开水果更轻松。",
            "新刀：切开水果更轻松。",
            "新刀：切开水果更轻松。",
            "新刀：切开水果更轻松。",
            "双倍卡：本局得分翻倍。",
            "清屏卡：一次切开全屏水果，共5张。",
            "时间卡：本局时间增加30秒。",
            "", "", "", "", "",
            "直接开始本关。",
            "解锁全部关卡。",
            "",
            "VIP礼包：金币、清屏卡，体力上限提高。",
            "金币包：100金币。",
            "金币包：300金币。",
            "金币包：600金币。",
            "金币包：1000金币。"};
    /** How many times each good has been bought. */
    final int[] counts = new int[prices.length];

    /** The price in yuan; a consumable costs ten times as many coins. */
    public int getPrice(int index) {
        return prices[index];
    }

    /** The price of blade index (1-3 in coins, ten per unit; 4 in yuan). */
    public int getUnlockPrice(int index) {
        return prices[index];
    }

    public boolean isConsumable(int index) {
        return consumable[index];
    }

    public static int getCoinAmount(int index) {
        return coinAmounts[index];
    }

    public String getDescription(int index) {
        return descriptions[index];
    }

    /** The coin pack (17-20) sold at that price; -1 when none is. */
    public int getProductId(int price) {
        for (int index = 17; index <= 20; index++) {
            if (prices[index] == price) {
                return index;
            }
        }
        return -1;
    }

    /** The coin pack that a pay offer of that price buys. */
    public int getCoinTier(int price) {
        return getProductId(price);
    }

    /** True when the player has the coins for good index; the buyer takes them. */
    public boolean buyWithCoins(int index) {
        return NinjaGameView.getInstance().getCoinCount() >= prices[index] * 10;
    }

    public void incrementCount(int index) {
        counts[index]++;
    }

    /** Asks the carrier's billing for the good's price, with its confirmation step when check is set. */
    public boolean requestPay(int index, boolean check) {
        return CarrierBilling.pay(index, prices[index], check);
    }

    /** Asks the carrier's billing for the good's price without a confirmation step. */
    public boolean requestPayDirect(int index) {
        return CarrierBilling.pay(index, prices[index], false);
    }

    /** Pays for the good through the billing and counts it when paid. */
    public boolean recordPurchase(int index) {
        if (!requestPay(index, true)) {
            return false;
        }
        incrementCount(index);
        return true;
    }
}
