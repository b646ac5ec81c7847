package cn.rendafen.project.ninjia;

/**
 * 游戏状态
 */
public enum GameState {
	/**
	 * Declaration order fixes each ordinal(), e.g. SS_PLAY is 0.
	 */
	SS_PLAY, // 游戏中
	SS_LOSEGAME, // 游戏失败
	SS_WINGAME, // 游戏胜利
	SS_GAMEOVER, // 游戏结束显示分数等操作
	SS_RESTART, // 重开游戏
	SS_PAUSE, // 暂停游戏
	SS_INTERRUPT, // 中断游戏
	SS_SCENEOVER, // 游戏结束
	SS_GUIDE, // 开始游戏引导动画
	SS_MOVE, // 存储移动状态
	SS_PREVPLAY, // 消除动画状态
	SS_HIT, // 挨揍状态
	SS_PREVSKILL, // 技能释放
	SS_SKILLCHAR, // 技能炫耀
	SS_SKILL, // 技能动画
	SS_ENDSKILL, // 结束技能
	SS_BANANA_TIME, // 香蕉时间暂停状态 
	SS_END_BANANA_TIME; // 香蕉时间 结束暂停状态
}
