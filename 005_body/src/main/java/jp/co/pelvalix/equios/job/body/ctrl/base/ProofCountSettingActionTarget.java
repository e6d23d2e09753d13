/*
 * Gathers the page numbers of one section path for the proof count setting screen, plus a
 * root-section flag that stays false until setIsRootSection is called. Unlike the set-based
 * targets, pages are kept in a list in arrival order, duplicates included.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 校正枚数設定画面遷移時のアクション対象を持つ.
 */
public class ProofCountSettingActionTarget {

    /** 当該セクションのパス */
    private String mSectionName;

    /** ページ番号リスト */
    private List<Integer> mPageNumberList = new ArrayList<Integer>();

    /** ルート判定 */
    private boolean mIsRootSection = false;

    /**
     * コンストラクタ
     * @param sectionName 当該セクションのパス
     */
    public ProofCountSettingActionTarget(String sectionName) {
        super();

        mSectionName = sectionName;
    }

    /**
     * ページ番号を追加.
     * 
     * @param pageNumber ページ番号
     */
    public void addPageOrderNumber(int pageNumber) {
        // Nothing is deduplicated or sorted: adding 3, 1, 3 keeps [3, 1, 3].
        mPageNumberList.add(Integer.valueOf(pageNumber));
    }

    /**
     * Documentノードのセクション名を取得
     * @return Documentノードのセクション名
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * ページ番号リストを取得
     * @return ページ番号リスト
     */
    public List<Integer> getPageOrderNumberList() {
        // Returns the stored list itself, so edits by the caller change this object.
        return mPageNumberList;
    }

    /**
     * 当該セクションのルート判定
     * @return 当該セクションのルート判定
     */
    public boolean isRootSection() {
        return mIsRootSection;
    }

    /**
     * セクションルート判定をセット.
     * 
     * @param isRootSection ルート判定
     */
    public void setIsRootSection(boolean isRootSection) {
        mIsRootSection = isRootSection;
    }
}
