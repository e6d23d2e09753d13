/*
 * Extends the setting model with one field that tells whether the basic-information gallery is
 * adding a new entry or editing one; the field stays null until setMode is called.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.basic;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 基本情報登録モデル
 *
 *
 */
public class BasicModel extends SettingModel {
    /**
     * 基本情報登録ギャラリーの種類
     *
     *
     */
    public enum MODE {
        /** 新規追加 */
        NEW_BASIC,
        /** 編集 */
        EDIT_BASIC,
    }

    /** 現在の基本情報編集モード判別用 */
    private MODE mMode;

    /**
     * 現在の基本情報編集モードを設定する
     *
     * @param editMode 新規追加/編集
     */
    public void setMode(MODE editMode) {
    	mMode = editMode;
    }

    /**
     * 現在の基本情報編集モードを取得する
     *
     * @return 新規追加/編集
     */
    public MODE getMode() {
    	return mMode;
    }
}
