package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;

/**
 * Surfaceの情報を扱うValue
 */
public class SurfaceInfo {

    /**
     * イメージ属するセクション名
     */
    private String mSectionName;

    /**
     * Surface情報
     */
    private SurfaceEntry mSurfaceEntry;

    /**
     * コンストラクタ
     * 設定用
     */
    public SurfaceInfo() {
        // Leaves the surface entry null, and only the section name can be set later. getSigNumber,
        // getSheetNumber and isFront throw NullPointerException on an instance made this way.
        super();
    }


    /**
     * コンストラクタ
     * 取得用
     *
     * @param sectionName セクション名
     * @param surfaceEntry Surface情報
     */
    public SurfaceInfo(String sectionName, SurfaceEntry surfaceEntry) {
        setSectionName(sectionName);
        mSurfaceEntry = surfaceEntry;
    }

    /**
     * セクション名設定
     *
     * @param sectionName セクション名
     */
    public void setSectionName(String sectionName) {
        mSectionName = sectionName;
    }

    /**
     * セクション名取得
     *
     * @return セクション名
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * サインナンバー
     *
     * @return サインナンバー
     */
    public int getSigNumber() {
        return getSurfaceEntry().getSignatureID();
    }

    /**
     * シートナンバー
     *
     * @return シートナンバー
     */
    public int getSheetNumber() {
        return getSurfaceEntry().getSheetID();
    }

    /**
     * 表面の場合true
     *
     * @return 表面の場合true
     */
    public boolean isFront() {
        // The side is compared case-sensitively with "Front", and any other value counts as back.
        // A null side throws NullPointerException.
        return (getSurfaceEntry().getSide().equals("Front"));

    }

    /**
     * Surface情報取得
     *
     * @return Surface情報
     */
    public SurfaceEntry getSurfaceEntry() {
        return mSurfaceEntry;
    }

}
