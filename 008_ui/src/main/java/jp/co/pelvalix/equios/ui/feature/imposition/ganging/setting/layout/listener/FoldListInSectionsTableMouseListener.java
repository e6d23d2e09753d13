/*
 * Mouse adapter for the fold list table. It keeps the setting model passed to its constructor, and
 * its click handler, as written, takes no action on a click.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout.listener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 折丁リストマウスリスナー.<br>
 *
 */
public class FoldListInSectionsTableMouseListener extends MouseAdapter {

	/** 折丁設定モデル */
	private SettingModel mSettingModel = null;

	/**
	 *
	 * コンストラクタ.<br>
	 *
	 * @param settingModel 折丁設定モデル
	 */
	public FoldListInSectionsTableMouseListener(SettingModel settingModel) {
		mSettingModel = settingModel;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}
}
