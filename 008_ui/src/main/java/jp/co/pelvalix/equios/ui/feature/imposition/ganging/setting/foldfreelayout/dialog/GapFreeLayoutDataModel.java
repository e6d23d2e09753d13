/*
 * Holds the gap settings for the gap dialog: measuring mode, direction, gap value and an
 * ignore-margin flag. It also looks up the "Set Gap" edit command through an optional command
 * manager. saveParam and loadParam persist the mode and direction as enum ordinals and the value
 * as a double under the three keys below; the ignore-margin flag is not written. The dialog loads
 * the settings when it opens and saves them when it closes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.dialog;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.SetGapFreeLayoutCommand;

/**
 * 隙間を指定するダイアログのデータ設定モデルクラスです。
 *
 */
public class GapFreeLayoutDataModel {

    /**
     * プロパティのキー：基準設定
     */
    public static final String KEY_PARAM_GAPMODE = "GapMode";
    /**
     * プロパティのキー：隙間方向
     */
    public static final String KEY_PARAM_GAPDIR = "GapDir";
    /**
     * プロパティのキー：隙間サイズ
     */
    public static final String KEY_PARAM_GAPVALUE = "GapValue";

    /**
     * 隙間の計測方法
     */
    public enum GAPMODE {
        /**
         * 仕上がりサイズ
         */
        WIDTH,
        /**
         * 中心
         */
        CENTERDISTANCE
    }

    /**
     * 隙間がある方向
     */
    public enum GAPDIR {
        /**
         * 水平方向
         */
        HORIZONTAL,
        /**
         * 垂直方向
         */
        VERTICAL
    }

    /**
     * 隙間の計測方法
     */
    private GAPMODE mGapMode = GapFreeLayoutDataModel.GAPMODE.WIDTH;
    /**
     * 隙間がある方向
     */
    private GAPDIR mGapDir = GapFreeLayoutDataModel.GAPDIR.HORIZONTAL;
    /**
     * 隙間の値
     */
    private double mGapValue = 0.0;
    /**
     * コピーの端を基準にするか？
     */
    private boolean mIsIgnoreMargin = false;

    /**
     * This stays null until setCommandManager is called; getGapCommand and updateUIData then do
     * nothing.
     */
    private ImpositionEditCommandManager mCommandManager = null;


    /**
     * 隙間の計測方法を返します。
     * @return　隙間の計測方法
     */
    public GAPMODE getGapMode() {
        return mGapMode;
    }

    /**
     * 隙間の計測方法を設定します。
     * @param aMode 隙間の計測方法
     */
    public void setGapMode(GAPMODE aMode) {
        mGapMode = aMode;
    }

    /**
     * 隙間がある方向を取得します。
     * @return 隙間がある方向
     */
    public GAPDIR getGapDir() {
        return mGapDir;
    }

    /**
     * 隙間がある方向を設定します。
     * @param aDir 隙間がある方向
     */
    public void setGapDir(GAPDIR aDir) {
        mGapDir = aDir;
    }

    /**
     * 隙間の値を取得します。
     * @return 隙間の値
     */
    public double getGapValue() {
        return mGapValue;
    }

    /**
     * 隙間の値を設定します。
     * @param aValue 隙間の値
     */
    public void setGapValue(double aValue) {
        mGapValue = aValue;
    }


    /**
     * コピーの端を基準にするかを返します。
     * @return　コピーの端を基準にするか
     */
    public boolean isIgnoreMargin() {
        return mIsIgnoreMargin;
    }

    /**
     * コピーの端を基準にするかを設定します。
     * @param aFlag コピーの端を基準にするか
     */
    public void setIsIgnoreMargin(boolean aFlag) {
        mIsIgnoreMargin = aFlag;
    }

    /**
     * 設定値を設定ファイルに保存します。
     * @param pGUIProperties 設定ファイル
     */
    public void saveParam(GUIProperties pGUIProperties) {
        if (pGUIProperties != null) {

            // Mode and direction are saved by ordinal, so reordering either enum changes how
            // existing saved settings are read.
            pGUIProperties.setProperty(KEY_PARAM_GAPMODE, mGapMode.ordinal());
            pGUIProperties.setProperty(KEY_PARAM_GAPDIR, mGapDir.ordinal());
            pGUIProperties.setProperty(KEY_PARAM_GAPVALUE, mGapValue);

        }
    }

    /**
     * 設定値を設定ファイルから読み込みます。
     * @param pGUIProperties 設定ファイル
     */
    public void loadParam(GUIProperties pGUIProperties) {
        if (pGUIProperties != null) {

            // The current value is passed as the default, so a missing key leaves the field
            // unchanged.
            int i = pGUIProperties.getPropertyInt(KEY_PARAM_GAPMODE, mGapMode.ordinal());
            // An ordinal at or past the enum's size keeps the current mode. For example, a stored
            // 2 with two constants is ignored.
            if (GAPMODE.values().length > i) {
                mGapMode = GAPMODE.values()[i];
            }

            i = pGUIProperties.getPropertyInt(KEY_PARAM_GAPDIR, mGapDir.ordinal());
            if (GAPDIR.values().length > i) {
                mGapDir = GAPDIR.values()[i];
            }

            // The gap value falls back to the current value when the key is missing.
            mGapValue = pGUIProperties.getPropertyDouble(KEY_PARAM_GAPVALUE, mGapValue);

        }
    }
    
    /**
     * @return commandManager
     */
    public ImpositionEditCommandManager getCommandManager() {
        return mCommandManager;
    }

    /**
     * @param commandManager セットする commandManager
     */
    public void setCommandManager(ImpositionEditCommandManager commandManager) {
        this.mCommandManager = commandManager;
    }

    /**
     * Returns the command registered as "Set Gap". It gives null when there is no manager, no such
     * command, or a command of another type.
     */
    public SetGapFreeLayoutCommand getGapCommand() {
        SetGapFreeLayoutCommand command = null;
        
        if (mCommandManager != null) {
            ImpositionEditCommand cmd = mCommandManager.getCommand("Set Gap");
            if (cmd != null && cmd instanceof SetGapFreeLayoutCommand) {
                command = (SetGapFreeLayoutCommand)cmd;
            }
        }
        
        return command;
    }
    
    /**
     * Asks the "Set Gap" command to refresh its UI data, and does nothing when getGapCommand finds
     * none.
     */
    public void updateUIData() {
        SetGapFreeLayoutCommand cmd = getGapCommand();
        if (cmd != null) {
            cmd.updateUIData();
        }
    }
}
