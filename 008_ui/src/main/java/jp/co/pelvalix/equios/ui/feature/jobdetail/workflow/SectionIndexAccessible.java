package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * セクションインデックスを返すアクセサ。
 *
 */
interface SectionIndexAccessible {
    
    /**
     * セクションインデックスを返す。
     * @return セクションインデックス
     */
    public int getSectionIndex();
    
}
