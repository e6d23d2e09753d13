/*
 * Describes one proof unit: a section number and section path, a plate name, an output workflow
 * part ID, and a set of surface IDs. Surface IDs are stored once each and read back sorted
 * ascending, either as an Integer array or as a space-separated string derived from it, and
 * sizeOfSurfaceID counts the distinct IDs. The two-argument constructor throws on every call, so
 * instances come only from the four-argument one.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 校正の単位
 * 読み取り可能なsection.xml,surfacelist.xmlの単位取得
 */
public class ProofActionTarget {

    /** Documentノードに記述されたsectionNumberの値 */
    private Integer mSectionNumber = null;

    /** 当該セクションのパス */
    private String mSectionName = null;

    /** サーフェスアクションの対象 */
    private HashSet<Integer> mSurfaceIDSet = new HashSet<Integer>();

    /** 版名 */
    private String mLocalImpName = null;

    /** 出力ワークフローID */
    private String mOutputWorkFlowPartID = null;

    /**
     * コンストラクタ
     * @param sectionNumber Documentノードに記述されたsectionNumberの値
     * @param sectionName 当該セクションのパス
     */
    public ProofActionTarget(Integer sectionNumber, String sectionName) {
        super();
        // Throws UnsupportedOperationException before any field is set, so callers must supply the
        // plate name and workflow part ID through the other constructor.
        throw new UnsupportedOperationException("Do not use this method.");
    }

    /**
     * コンストラクタ
     * @param sectionNumber Documentノードに記述されたsectionNumberの値
     * @param sectionName 当該セクションのパス
     * @param localImpName 版名
     * @param outputWorkFlowPartID 出力ワークフロー部品ID
     */
    public ProofActionTarget(Integer sectionNumber, String sectionName, String localImpName, String outputWorkFlowPartID) {
        super();

        mSectionNumber = sectionNumber;
        mSectionName = sectionName;
        mLocalImpName = localImpName;
        mOutputWorkFlowPartID = outputWorkFlowPartID;
    }

    /**
     * サーフェスIDを追加
     * @param surfaceID サーフェスID
     */
    public void addSurfaceID(int surfaceID) {
        // A repeated ID is ignored: adding 4 twice leaves one entry.
        mSurfaceIDSet.add(new Integer(surfaceID));
    }

    /**
     * Documentノードに記述されたsectionNumberの値を取得
     * @return Documentノードに記述されたsectionNumberの値
     */
    public Integer getSectionNumber() {
        return mSectionNumber;
    }

    /**
     * 当該セクションのパスを取得
     * @return 当該セクションのパス
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * 版名取得
     * @return 版名
     */
    public String getLocalImpName() {
        return mLocalImpName;
    }

    /**
     * 出力ワークフロー部品IDを取得
     * @return 出力ワークフロー部品ID
     */
    public String getOutputWorkFlowPartID() {
        return mOutputWorkFlowPartID;
    }

    /**
     * サーフェスIDの配列を取得
     * @return サーフェスIDの配列
     */
    public Integer[] getActionSurfaceIDArray() {

        Integer[] surfaceIDs = mSurfaceIDSet.toArray(new Integer[0]);
        // Sorting removes the arbitrary HashSet order: IDs added as 7, 2, 4 come back as [2, 4,
        // 7].
        Arrays.sort(surfaceIDs);

        return surfaceIDs;
    }

    /**
     * サーフェスIDの配列を、空白を区切り文字とした文字列で取得
     * @return サーフェスIDの配列の文字列
     */
    public String getActionSurfaceIDString() {

        StringBuffer stbfResult = new StringBuffer();

        Integer[] surfaceIDs = this.getActionSurfaceIDArray();

        for (int i = 0, n = surfaceIDs.length; i < n; i++) {
            // The separator goes between items only, giving "2 4 7". With no IDs the result is "".
            if (0 != i) {
                stbfResult.append(' ');
            }
            stbfResult.append(surfaceIDs[i].toString());
        }

        return stbfResult.toString();
    }

    /**
     * サーフェスIDの数を取得
     * @return サーフェスIDの数
     */
    public int sizeOfSurfaceID() {
        // Counts distinct IDs, not calls to addSurfaceID.
        return mSurfaceIDSet.size();
    }
}
