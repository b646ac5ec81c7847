package cn.rendafen.project.ninjia.model;

/**
 * A playable character's stats: startScore is the score a level starts with, comboBonus the
 * points added to each combo, stuckBonus the points of a critical cut, scoreBonus the percent
 * added to the final score, gaugeBonus the points a full rage gauge gives, rage the size of the
 * rage gauge, addmoney the coin bonus shown on the selection page, and upgradeCost the fragments
 * an upgrade takes (0: no upgrade).
 */
public final class CharacterConfig {
    public int startScore;
    public int comboBonus;
    public int stuckBonus;
    public int scoreBonus;
    public int gaugeBonus;
    public int rage;
    public int addmoney;
    public int upgradeCost;
}
