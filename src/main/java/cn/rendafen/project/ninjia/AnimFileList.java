/*
 * Holds the names of the animation asset files the game loads, as a constant string array on an
 * interface so any class can read or implement it. Each entry is a bare file name ending in
 * ".abin", and the entries are listed in alphabetical order.
 */
package cn.rendafen.project.ninjia;

/**
 * 注意：全部是abin文件
 */
public interface AnimFileList {
	/**
	 * Interface fields are implicitly public static final, so this reference cannot be reassigned,
	 * but the array's slots can still be overwritten by any code. Inserting or removing a name
	 * shifts the index of every later entry, which matters to any code that addresses entries by
	 * position. Keeping the alphabetical order makes a new name easy to place.
	 */
	public String[] abinFiles = { "baiselizi.abin", "bangzhu.abin",
			"bao.abin", "baoxiangdonghua.abin",
			"bingdongxiangjiao.abin", "bishaanniu.abin", "boluo.abin",
			"bossbaozha.abin", "caidan.abin", "caidanchoujiang.abin",
			"caidanlizi.abin", "combo_blitz.abin", "criticaltexiao.abin",
			"criticaltexiao2.abin", "criticaltexiao3.abin",
			"daoguangxuanzekuang2.abin", "denglong.abin", "diajiquyu.abin",
			"dunpai.abin", "fangkuailizi.abin", "fantuan.abin",
			"fenshutexiao.abin", "fenshuzhadan.abin", "fufeikuang.abin",
			"fufeitishi.abin", "ganlanqiu.abin", "guankaxiaoren1.abin",
			"guankaxiaoren2.abin", "guankaxiaoren3.abin",
			"guankaxiaoren4.abin", "guankaxuanzekuang2.abin",
			"guoguan.abin", "guoguanmanhua1.abin", "guoguanmanhua2.abin",
			"guoguanmanhua3.abin", "guoguanmanhua4.abin", "hanbao.abin",
			"henji.abin", "hongselizi.abin", "hua.abin", "huabanlizi.abin",
			"huangselizi.abin", "huolongguo.abin", "huolongguo2.abin",
			"huolongguo3.abin", "huolongguoxiaoguo.abin", "jiesuo.abin",
			"jinbianniu.abin", "jinqianlizi.abin", "juanxincai.abin",
			"juhuanglizi.abin", "juzi.abin", "kapian.abin",
			"kuangrexiangjiao.abin", "langua.abin", "lizi.abin",
			"loading.abin", "luobo.abin", "lvselizi.abin", "manhua1.abin",
			"manhua2.abin", "manhua3.abin", "manhua4.abin", "meigui.abin",
			"meiyuan.abin", "mianju.abin", "mihoutao.abin", "mililizi.abin",
			
			"mogu.abin",
			"pingguo.abin",
			"qiezi.abin",
			"qingshu.abin",
			"shanguanglizi.abin",
			
			"shendeng.abin",
			"shengjitexiao1.abin",
			
			"shengjitexiao2.abin",
			"shengjitexiao3.abin",
			"shijiannaozhong.abin",
			
			"shiyanpingguo.abin",
			"shouji.abin",
			"shouqiang.abin",
			"shuangbeianniu.abin",
			
			"shuangbeitexiao1.abin",
			
			"shuangbeitexiao2.abin",
			"shuangbeixiangjiao.abin",
			
			"swd1xiaoguo.abin",
			"swd2xiaoguo.abin",
			"swd3xiaoguo.abin",
			"swd4xiaoguo.abin",
			"swd5xiaoguo.abin",
			
			"taoxinlizi.abin", 
			"taozi.abin", 
			"wawa.abin",
			"xiangbin.abin",
			"xianshiqi.abin",
			
			"xiaohaocishu.abin",
			"xigua.abin",
			"xihongshi.abin",
			"xindonghua.abin",
			"xingjitexiao.abin",
			"xingjitexiao2.abin",
			"xuanzejiantou.abin",
			"yangcong.abin",
			"yangtui.abin",
			"yilaguan.abin",
			"yindao.abin",
			"yindaowenzi.abin",
			"yuanbao.abin",
			"yumi.abin",
			"zhadanbaozha.abin",
			"zhaopai.abin",
			"zhaoshiqicao2.abin"
	};
}
