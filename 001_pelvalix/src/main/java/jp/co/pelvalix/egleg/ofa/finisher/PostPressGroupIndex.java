/*
 * Holds an immutable pair of positions: the entry within the finish direction list, and the
 * section link within that entry.
 */
package jp.co.pelvalix.egleg.ofa.finisher;

/**
 * 仕上げ指示リストの中のセクションの位置。グループ(FinishDirectionEntry)の番号と、
 * そのグループの中のセクションリンクの番号を持つ。
 */
public class PostPressGroupIndex {

    /** グループ(FinishDirectionEntry)の番号 */
    private final int mGroupIndex;

    /** グループの中のセクションリンクの番号 */
    private final int mSectionIndex;

    /**
     * @param groupIndex グループの番号
     * @param sectionIndex グループの中のセクションリンクの番号
     */
    public PostPressGroupIndex(int groupIndex, int sectionIndex) {
        // No range check is made. The pair stays valid only while the list is unchanged, because
        // removing a link shifts the later links of that entry down by one.
        mGroupIndex = groupIndex;
        mSectionIndex = sectionIndex;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public int getSectionIndex() {
        return mSectionIndex;
    }
}
