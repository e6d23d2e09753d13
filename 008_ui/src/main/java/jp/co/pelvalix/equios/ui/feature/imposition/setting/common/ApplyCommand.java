/*
 * Single-method contract that applies pending setting changes, optionally showing errors.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

public interface ApplyCommand {

	/** 変更内容を保留から保持に変更するメソッド */
	boolean applyParam(boolean p_showError);
}
