/*
 * Holds the state for the fold layout settings: the FoldLayoutSettingData being edited, a flag
 * telling whether editing has started, and a flag telling whether the layout is for a cover. All
 * members are plain getters and setters with no checks, so callers own consistency between the
 * flags and the data.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 折り定義データオブジェクト
 */
public class NormalFoldLayoutModel extends SettingModel {

    /** 編集開始を示すフラグ */
    private boolean mIsEdit = false;

    /** 折り定義レイアウトデータオブジェクト */
    private FoldLayoutSettingData mFoldLayoutSettingData;
    /** カバーかどうかのフラグ */
    private boolean mIsCover;

    /**
     * 編集中かどうかのフラグです。
     * @return true:編集中。 false:編集中でない。
     */
    public boolean isEdit() {
        return mIsEdit;
    }

    /**
     * 編集中かどうかのフラグを設定します。
     * @param isEdit true:編集中。 false:編集中でない。
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    /**
     * カバーかどうかを判定します。
     *
     * @return カバーの場合、true、カバーじゃない場合、falseを返します。
     */
    public boolean isCover() {
        return mIsCover;
    }

    /**
     * カバーかどうかを設定します。
     *
     * @param isCover カバーの場合、true、カバーじゃない場合、falseを渡してください。
     */
    public void setCover(boolean isCover) {
        mIsCover = isCover;
    }

    /**
     * 折り定義レイアウトデータオブジェクトを設定します。
     *
     * @param foldLayoutSettingData
     *             折り定義レイアウトデータオブジェクト
     */
    public void setFoldLayoutSettingData(FoldLayoutSettingData foldLayoutSettingData) {
        mFoldLayoutSettingData = foldLayoutSettingData;
    }

    /**
     * 折り定義レイアウトデータオブジェクトを取得します。
     * @return 折り定義レイアウトデータオブジェクト
     */
    public FoldLayoutSettingData getFoldLayoutSettingData() {
        return mFoldLayoutSettingData;
    }
}
