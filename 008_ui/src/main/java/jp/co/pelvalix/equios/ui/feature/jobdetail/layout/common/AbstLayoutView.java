/*
 * Base class for panels that display a job's layout; it keeps the job repository given at
 * construction and a selection model supplied later through its setter. Subclasses provide the
 * data update, clearing, selection-permission and show/hide behaviour through the abstract
 * methods.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionListModel;

/**
 * レイアウト表示部品
 */
public abstract class AbstLayoutView extends JPanel {

    /**
     * ジョブ本体情報
     */
    private JobDetailRepository mJobRepository;

    /**
     * 選択情報モデル
     */
    private LayoutSelectionModel mSelectionModel;

    /**
     * @param jobRepository ジョブ本体情報
     */
    public AbstLayoutView(JobDetailRepository jobRepository) {
        super();
        // The repository is fixed here and has no setter, so a view stays bound to one job
        // repository for its whole life.
        mJobRepository = jobRepository;
    }

    /**
     * 選択情報モデル取得
     *
     * @return 選択情報モデル
     */
    public LayoutSelectionModel getSelectionModel() {
        // Returns null until setSelectionModel is called, because the constructor leaves the model
        // unset.
        return mSelectionModel;
    }

    /**
     * 選択情報モデル設定
     *
     * @param selectionModel 選択情報モデル
     */
    public void setSelectionModel(LayoutSelectionModel selectionModel) {
        // Only the reference is replaced; no listeners are moved, so anything registered on an
        // earlier model stays on that model.
        mSelectionModel = selectionModel;
    }

    /**
     * データ更新処理
     *
     * @param sectionList セクション情報
     * @param isReload 本表示更新しないときfalse
     */
    public abstract void updateData(SectionListModel sectionList, boolean isReload);


    /**
     * 情報削除処理
     */
    public abstract void clearAllInfo();


    /**
     * 選択解除処理
     */
    public abstract void clearSelection();

    /**
     * ページ選択 許可・不許可設定
     *
     * @param isAllow false時、ページ選択不可
     */
    public abstract void setSelectionAllowed(boolean isAllow);

    /**
     * @return jobDetailRepository ジョブ本体情報
     */
    public JobDetailRepository getJobDetailRepository() {
        return mJobRepository;
    }


    /**
     * 表示します
     */
    public abstract void open();

    /**
     * 非表示します
     */
    public abstract void close();
}
