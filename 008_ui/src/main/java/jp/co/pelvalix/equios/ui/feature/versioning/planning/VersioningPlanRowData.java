/*
 * Wraps one table row: a VersioningPlan plus the target page number it belongs to. Merge files in
 * the plan are addressed by replace name, which the table model uses as the column name. Lookups,
 * display-path access and removal all rely on the first merge file whose replace name equals the
 * given name.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeFile;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;

/**
 * バージョン管理計画情報を保持するためのクラス。
 *
 */
class VersioningPlanRowData {

    /** 表示用のデータを保持する。 */
    private VersioningPlan mPlan;
    /** Base-FileのTarget-Pageの値。 */
    private int mPage;

    /**
     * このクラスのインスタンスを作成します。
     */
    public VersioningPlanRowData() {
        // Leaves mPlan null and mPage 0; a plan must be set before any merge-file method is
        // called.
        super();
    }

    /**
     * このクラスのインスタンスを作成します。
     * 
     * @param aPlan 内部的に保持するバージョン管理計画
     */
    public VersioningPlanRowData(final VersioningPlan aPlan) {
        super();
        mPlan = aPlan;
    }

    /**
     * このクラスのインスタンスを作成します。
     * 
     * @param aPlan 内部的に保持するバージョン管理計画
     * @param aPage {@link #mPage}に設定されるページ番号
     */
    public VersioningPlanRowData(final VersioningPlan aPlan, final int aPage) {
        super();
        mPlan = aPlan;
        mPage = aPage;
    }

    /**
     * 内部的に設定されているバージョン管理計画を取得します。
     * 
     * @return バージョン管理計画
     */
    public VersioningPlan getVersioningPlan() {
        return mPlan;
    }

    /**
     * 内部的に設定されている対象ページ
     * 
     * @return {@link #mPage}
     */
    public int getPage() {
        return mPage;
    }

    /**
     * 内部的に設定されているバージョン管理計画を変更します。
     * 
     * @param aPlan バージョン管理計画
     */
    public void setVersioningPlan(final VersioningPlan aPlan) {
        mPlan = aPlan;

    }

    /**
     * 内部的に設定されている対象ページを変更します。
     * 
     * @param aIndex ページ番号
     */
    public void setPage(final int aIndex) {
        mPage = aIndex;
    }

    /**
     * バージョン管理計画内のマージファイルを取得します。
     * このメソッドはColumnNameを渡せばそのマージファイルを返します。
     * 
     * @param aReplaceName バージョンに関する文字列
     * @return マージファイルリストから取得した最初に一致するマージファイル
     */
    public MergeFile getMergeFile(final String aReplaceName) {
        if (aReplaceName == null) {
            return null;
        }

        // Linear search by equals on the replace name, in plan order, so the first duplicate wins.
        // A null mPlan throws here.
        int size = mPlan.sizeMergeFile();
        for (int i = 0; i < size; i++) {
            MergeFile mergeFile = mPlan.getMergeFile(i);
            if (aReplaceName.equals(mergeFile.getReplaceName())) {
                return mergeFile;
            }
        }
        return null;
    }

    /**
     * マージファイル計画のパスを取得する。
     * @param aReplaceName Replace Name
     * @return 対象バージョンの計画パス
     */
    public String getDisplayPath(String aReplaceName) {
        String path = null;

        // A missing name or a null argument gives null, not an exception.
        MergeFile mergeFile = getMergeFile(aReplaceName);
        if (mergeFile != null) {
            path = mergeFile.getDisplayPath();
        }
        return path;
    }

    /**
     * マージファイル計画のパスを設定する。
     * @param aReplaceName Replace Name
     * @param aDisplayPath 対象バージョンの計画パス
     */
    public void setDisplayPath(String aReplaceName, String aDisplayPath) {
        MergeFile mergeFile = getMergeFile(aReplaceName);
        // No null check is made, so a merge file with this replace name must already exist.
        mergeFile.setDisplayPath(aDisplayPath);
    }

    /**
     * 内部的に保持しているバージョン計画からバージョニングを削除します。
     * 
     * @param aReplaceName バージョンに関する文字列
     */
    public void removeVersion(String aReplaceName) {
        // Only the first matching merge file is removed. aReplaceName must be non-null, because
        // equals is called on it.
        int target = -1;
        int size = mPlan.sizeMergeFile();
        for (int i = 0; i < size; i++) {
            MergeFile mergeFile = mPlan.getMergeFile(i);
            if (aReplaceName.equals(mergeFile.getReplaceName())) {
                target = i;
                break;
            }
        }

        if (target != -1) {
            mPlan.removeMergeFile(target);
        }
    }

}
