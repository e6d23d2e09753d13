/*
 * Base table model that keeps a list of UI state settings. It reports whether a control is visible
 * by asking every setting in that list.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;
import jp.co.pelvalix.equios.ui.feature.imposition.UIStateSetting;

/**
 * 面付け情報テーブルモデルの基底クラス
 *
 */
public abstract class AbstractImpositionTableModel extends
	AbstractTableModelEx {
	/** 対象の面付け設定UIの状態設定リスト */
	private List<UIStateSetting> mUISettingList;

	/**
	 * コンストラクタ
	 */
	public AbstractImpositionTableModel() {
		mUISettingList = new ArrayList<UIStateSetting>();
	}

	/**
	 * コンポーネントの動作状態を管理するインタフェースを設定する （必ず最初にコンポーネントを初期化する）
	 * @param uiSetting 面付け設定UIの状態設定
	 */
	public void setImpUIStateSetting(final UIStateSetting uiSetting) {
		// Appends without a duplicate check, unlike addImpUIStateSetting, so calling it twice with
		// one setting stores it twice; the visibility result is unchanged by that.
		mUISettingList.add(uiSetting);
	}

	/**
	 * コンポーネントの動作状態を管理するインタフェースを設定する。複数コンポーネントの動作状態を管理する場合に利用する。
	 * @param uiSetting 面付け設定UIの状態設定
	 */
	public void addImpUIStateSetting(final UIStateSetting uiSetting) {
		if (!mUISettingList.contains(uiSetting)) {
			mUISettingList.add(uiSetting);
		}
	}

	/**
	 * 指定コントロールの表示／非表示状態を取得する
	 * @param key コントロールキー（プロパティキーと同じ）
	 * @return 表示状態
	 */
	public boolean isVisibleControl(final String key) {
		// Starts true and ANDs in each answer, so a key is visible only if every setting allows
		// it, and true when the list is empty. For example, answers true, false, true give false.
		// The &= operator does not short-circuit, so all settings are queried.
		boolean ret = true;
		for (UIStateSetting uiSetting : mUISettingList) {
			ret &= uiSetting.isVisibleControl(key, null);
		}
		return ret;
	}
}
