package cn.rendafen.project.ninjia.data;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * The prizes of the lottery wheel. A prize grants lifeBonus, powerBonus and speedBonus, unlocks
 * unlockId when it is above 0, adds gold coins, and adds propCount of prop propType (1-based, 0
 * for no prop). Items with a non-zero wheel flag can be placed on the wheel; the prize sequence
 * holds each item's value count times.
 */
public final class ItemInfo {
    public static int count = 0;
    private static ItemInfo[] items = new ItemInfo[0];
    public String name;
    public String description;
    public int iconId;
    public int wheelFlag;
    public int wheelWeight;
    public int value;
    public int sequenceCount;
    public int propType;
    public int propCount;
    public int lifeBonus;
    public int powerBonus;
    public int speedBonus;
    public int unlockId;
    public int gold;

    /**
     * data.bin record: the item count, then per item String name, String description, and the
     * ints iconId (an image index), wheelFlag, wheelWeight, value, sequenceCount, propType,
     * propCount, lifeBonus, powerBonus, speedBonus, unlockId and gold.
     */
    public static void readFrom(DataReader reader) throws IOException {
        ItemInfo[] read = new ItemInfo[reader.readInt()];
        for (int i = 0; i < read.length; i++) {
            ItemInfo item = new ItemInfo();
            item.name = reader.readString();
            item.description = reader.readString();
            item.iconId = reader.readInt();
            item.wheelFlag = reader.readInt();
            item.wheelWeight = reader.readInt();
            item.value = reader.readInt();
            item.sequenceCount = reader.readInt();
            item.propType = reader.readInt();
            item.propCount = reader.readInt();
            item.lifeBonus = reader.readInt();
            item.powerBonus = reader.readInt();
            item.speedBonus = reader.readInt();
            item.unlockId = reader.readInt();
            item.gold = reader.readInt();
            read[i] = item;
        }
        items = read;
        count = read.length;
    }

    public static ItemInfo get(int index) {
        return items[index];
    }

    public static String getName(int index) {
        return items[index].name;
    }

    public static String getDescription(int index) {
        return items[index].description;
    }

    public static int getIconId(int index) {
        return items[index].iconId;
    }

    public static int getWheelFlag(int index) {
        return items[index].wheelFlag;
    }

    public static int getWheelWeight(int index) {
        return items[index].wheelWeight;
    }

    /** The item's entry in the prize sequence. */
    public static int getValue(int index) {
        return items[index].value;
    }

    /** How many times the item's value is in the prize sequence. */
    public static int getCount(int index) {
        return items[index].sequenceCount;
    }

    public static int getPropType(int index) {
        return items[index].propType;
    }

    public static int getPropCount(int index) {
        return items[index].propCount;
    }
}
