/*
 * Holds the copy dialog's gap settings as plain fields: the gap mode, X and Y values, width,
 * height and a command manager reference. saveParam and loadParam round-trip the mode (stored as
 * its ordinal) and the X and Y values through GUI properties. Width, height and the manager are
 * not stored in GUI properties.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

public class CopyFreeLayoutGapDataModel {

	public static final String KEY_PARAM_GAPMODE = "GapMode";

	public static final String KEY_PARAM_GAPDIR = "GapDir";

	public static final String KEY_PARAM_VALUE_X = "ValueX";

	public static final String KEY_PARAM_VALUE_Y = "ValueY";

	/**
	 * 面付間隔指定の指定方式
	 */
	public enum GAPMODE {
		/**
		 * Saved settings store the ordinal, so reordering these constants changes what a saved
		 * value means.
		 */
		WIDTH, CENTERDISTANCE,
	}

	/** 面付間隔指定の指定方式 */
	private GAPMODE mGapMode = GAPMODE.WIDTH;

	private double mValueX = 0.0;

	private double mValueY = 0.0;

	private double mWidth = 0.0;

	private double mHeight = 0.0;

	private ImpositionEditCommandManager mCommandManager = null;

	/**
	 * コンストラクタ
	 */
	public CopyFreeLayoutGapDataModel() {

	}

	/**
	 * 面付間隔指定の指定方式（折り幅、折り中心距離）を取得
	 */
	public GAPMODE getGapMode() {
		return this.mGapMode;
	}

	public void setGapMode(GAPMODE gapMode) {
		this.mGapMode = gapMode;
	}

	public double getValueX() {
		return this.mValueX;
	}

	public void setValueX(double valueX) {
		this.mValueX = valueX;
	}

	public double getValueY() {
		return this.mValueY;
	}

	public void setValueY(double valueY) {
		this.mValueY = valueY;
	}

	/**
	 * Gui設定用パラメータにデータモデルを保存します。
	 *
	 * @param prop
	 */
	public void saveParam(final GUIProperties prop) {
		if (prop != null) {
			// The mode is stored by position, for example CENTERDISTANCE is stored as 1.
			prop.setProperty(KEY_PARAM_GAPMODE, this.mGapMode.ordinal());
			prop.setProperty(KEY_PARAM_VALUE_X, this.mValueX);
			prop.setProperty(KEY_PARAM_VALUE_Y, this.mValueY);
		}
	}

	/**
	 * Gui設定用パラメータからデータモデルを読み込みます。
	 *
	 * @param prop
	 */
	public void loadParam(final GUIProperties prop) {
		if (prop != null) {
			// When the key is absent, the current mode's ordinal is used as the default, so the
			// mode stays unchanged.
			int iVal = prop.getPropertyInt(KEY_PARAM_GAPMODE, this.mGapMode.ordinal());
			// Only indices below the number of constants are accepted; a stored 2, for example, is
			// ignored and the current mode is kept.
			if (GAPMODE.values().length > iVal) {
				this.mGapMode = GAPMODE.values()[iVal];
			}

			// The current values serve as defaults, so missing keys leave them unchanged.
			this.mValueX = prop.getPropertyDouble(KEY_PARAM_VALUE_X, this.mValueX);
			this.mValueY = prop.getPropertyDouble(KEY_PARAM_VALUE_Y, this.mValueY);
		}
	}

	public ImpositionEditCommandManager getCommandManager() {
		return mCommandManager;
	}

	public void setCommandManager(ImpositionEditCommandManager commandManager) {
		this.mCommandManager = commandManager;
	}

	public double getWidth() {
	    return mWidth;
    }

	public void setWidth(double width) {
	    this.mWidth = width;
    }

	public double getHeight() {
	    return mHeight;
    }

	public void setHeight(double height) {
	    this.mHeight = height;
    }

}
