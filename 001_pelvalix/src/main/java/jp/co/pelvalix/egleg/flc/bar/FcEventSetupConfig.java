package jp.co.pelvalix.egleg.flc.bar;

import java.util.List;
import java.util.Properties;

/**
 * 変換サーバのためにイベントを書き出す先の設定の並び(1つが CUR_DIR・OUTPUT_DIR 等の Properties)。
 */
public class FcEventSetupConfig {

	/** 設定の並び */
	private final List<Properties> mConfList;

	/**
	 * @param confList 設定の並び
	 */
	public FcEventSetupConfig(List<Properties> confList) {
		mConfList = confList;
	}

	/** @return 登録できる設定の並び */
	public List<Properties> getCanRegistorConfList() {
		return mConfList;
	}
}
