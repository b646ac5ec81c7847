/*
 * Names the background music files as a shared constant array of OGG asset names.
 */
package cn.rendafen.project.ninjia;

/**
 * 注意：全部是ogg文件
 */
public interface BgmFiles {
	public String[] bgmFiles = {
			"fengmian.ogg",			/** 封面引导背景音乐 */
			"liaolizhunbeibg.ogg",	/** 游戏指导界面音乐 */
			"xuanchangjing.ogg",	/** 主页面音乐 */
			"xuanxiaoguan.ogg"		/** 选关卡页面音乐 */
	};
}
