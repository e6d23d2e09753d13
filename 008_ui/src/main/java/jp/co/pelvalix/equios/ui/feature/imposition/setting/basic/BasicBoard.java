package jp.co.pelvalix.equios.ui.feature.imposition.setting.basic;

/**
 * 基本情報登録ボードのインターフェース
 *
 *
 */
public interface BasicBoard {

}
