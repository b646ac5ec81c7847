package cn.rendafen.project.ninjia.flight;

// ===== 状态枚举 =====
/**
 * 飞行物状态枚举。
 */
public enum FlyState {
	/**
	 * Only the initial value; the constructor replaces it with FS_NORMAL.
	 */
	FS_ENTER,     // 进入状态
	FS_NORMAL,    // 普通状态
	FS_CUT,       // 切割状态
	FS_EXIT,      // 离场状态
	FS_STAY,      // 悬停状态
	FS_SUSPEND,   // 暂停状态
	FS_ZOOMOUT,   // 缩放离去
	FS_BOMB       // 爆炸状态
}
