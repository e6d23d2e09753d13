/*
 * Collects the surfaces selected in the job detail frame and splits them, through the supplied
 * arbiter, into target and non-target entries for a proof action. Target surface IDs are grouped
 * per section into ProofActionTarget execution parameters built from the section's current output
 * workflow part. Each surface gets a key "[section]-[sig]-[surfaceId]", a side label of sheet ID
 * plus a front or back plate word in mSideMap, and a "section-surfaceId" entry in
 * mResponseDetailMap pointing at the key. Either fillTargetData overload clears and refills all
 * state; the list getters then build display strings through createDisplayData and cache them
 * until the next fill.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobSectionModel;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;

/**
 * サーフェスに対する処理の対象を作成するためのクラス<br/>
 * 各タブで利用されます。
 * 
 */
public class ProofActionTargetCreator {
    /** ジョブ詳細Frame */
    private JobDetailFrame mFrame;
    /** 対象判定クラス */
    private ProofActionTargetArbiter mArbiter;
    /** 処理対象セット */
    private TreeSet<String> mTargetSet = new TreeSet<String>(new XPStringComparator());
    /** 処理対象外セット */
    private TreeSet<String> mNotTargetSet = new TreeSet<String>(new XPStringComparator());
    /** 処理対象リスト */
    private ArrayList<String> mTargetList;
    /** 処理対象外リスト */
    private ArrayList<String> mNotTargetList;

    /** 対象キーと表裏表示名のマッピング */
    private Map<String, String> mSideMap = new HashMap<String, String>();
    /** 「セクション名-サーフェスID」のキーと表示名のマッピング */
    private Map<String, String> mResponseDetailMap = new HashMap<String, String>();
    /** 実行パラメータ */
    private Set<ProofActionTarget> mExecutionParam = new LinkedHashSet<ProofActionTarget>();
    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ
     * 
     * @param frame ジョブ詳細Frame
     * @param arbiter 対象判定クラス
     */
    public ProofActionTargetCreator(JobDetailFrame frame, ProofActionTargetArbiter arbiter) {
        mFrame = frame;
        mArbiter = arbiter;
    }

    /**
     * 処理対象リストを取得します。
     * 
     * @return 処理対象リスト
     */
    public ArrayList<String> getTargetList() {
        // Built once and cached until the next fill. Each target key is turned into display text,
        // and every response map value equal to that key is replaced with the display text too. As
        // a result, getFormattedString returns the raw key before this method runs and the display
        // text after it.
        if (null == mTargetList) {
            mTargetList = new ArrayList<String>();

            Set<Map.Entry<String, String>> entrySet = mResponseDetailMap.entrySet();

            for (String target : mTargetSet) {
                String formattedTarget = createDisplayData(target);

                mTargetList.add(formattedTarget);

                // This scans the whole map for each target, so the cost grows with the number of
                // targets times the number of mapped surfaces.
                for (Map.Entry<String, String> entry : entrySet) {
                    if (entry.getValue().equals(target)) {
                        entry.setValue(formattedTarget);
                    }
                }
            }
        }
        return mTargetList;
    }

    /**
     * 処理対象外リストを取得します。
     * 
     * @return 処理対象外リスト
     */
    public ArrayList<String> getNotTargetList() {
        if (null == mNotTargetList) {
            mNotTargetList = new ArrayList<String>();

            // Non-target keys are converted for display only; their response map values stay as
            // raw keys.
            for (String notTarget : mNotTargetSet) {
                mNotTargetList.add(createDisplayData(notTarget));
            }
        }
        return mNotTargetList;
    }

    /**
     * 実行パラメータの配列を取得します。
     * 
     * @return 実行パラメータ配列
     */
    public ProofActionTarget[] getProofActionTaragetArray() {
        // Sections appear in the order in which their ProofActionTarget was first added with a
        // surface ID.
        return mExecutionParam.toArray(new ProofActionTarget[0]);
    }

    /**
     * フォーマットされた表示文字列を取得します。
     * 
     * @param sectionName セクション名
     * @param surfaceId サーフェスID
     * @return フォーマットされた表示文字列
     */
    public String getFormattedString(String sectionName, String surfaceId) {
        // Keys are "section-surfaceId" without brackets; a surface not recorded by the last fill
        // returns null.
        return mResponseDetailMap.get(sectionName + "-" + surfaceId);
    }

    /**
     * [Section]-[SigNumber]-[Side]形式の表示データを作成する。
     * 
     * @param key [Section]-[SigNumber]-[SurfaceID]形式のキー
     * @return 最後の[]部分を表裏表示名に置き換えた表示データ
     */
    public String createDisplayData(String key) {
        // Scans back from the last character to the final '['; the text before it is kept and the
        // bracketed side label is appended. Example: key "[S1]-[2]-[12]" with side label "3-F"
        // gives "[S1]-[2]-[3-F]". If no '[' is found after the first character, the loop stops at
        // 0 and only "[label]" is returned; a key absent from mSideMap yields "[null]".
        int start = 0;
        int idx = key.length() - 1;

        while (idx > start) {
            if (key.charAt(idx) == '[') {
                break;
            }

            idx--;
        }

        return key.substring(0, idx) + "[" + mSideMap.get(key) + "]";
    }

    /**
     * 選択中のサーフェスから処理対象と処理対象外のデータを詰めます。
     */
    public void fillTargetData() {
        // 処理対象セットをクリアします。
        clearTarget();

        // JobDetailFrame上でのユーザ選択を取得
        List<SurfaceInfo> surfaceInfoList = mFrame.getSelectedSurfaceInfoList();

        // A null selection leaves everything empty after the reset.
        if (null != surfaceInfoList) {

            String sectionName = null;
            ProofActionTarget proofActionTraget = null;

            for (SurfaceInfo surfaceInfo : surfaceInfoList) {
                // A section that differs from the previous surface's starts a new
                // ProofActionTarget; the first surface always does, since sectionName starts as
                // null. A section selected again after another section gets a separate object.
                if (!surfaceInfo.getSectionName().equals(sectionName)) {
                    SectionProperty property = mFrame.getJobDetailRepository().getJobModel().getSectionProperty(surfaceInfo.getSectionName());
                    proofActionTraget = createTarget(property, surfaceInfo.getSectionName());
                    sectionName = surfaceInfo.getSectionName();
                }

                // Example: section S1, signature 2 and surface 12 give "[S1]-[2]-[12]". The same
                // key feeds the sets, mSideMap and, through the section-surface key,
                // mResponseDetailMap.
                String actionTargetFormatStr = "[" + surfaceInfo.getSectionName() + "]-" + "[" + surfaceInfo.getSigNumber() + "]-" + "[" + surfaceInfo.getSurfaceEntry().getSurfaceID()
                        + "]";

                String side = null;

                // Only the exact value "Front" picks the front-plate word; every other side value
                // gets the back-plate word.
                if (surfaceInfo.getSurfaceEntry().getSide().equals("Front")) {
                    side = surfaceInfo.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.FrontPlate");
                } else {
                    side = surfaceInfo.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.BackPlate");
                }

                // Side and response entries are recorded for every selected surface, target or
                // not, so createDisplayData can format non-target keys too.
                mSideMap.put(actionTargetFormatStr, side);
                mResponseDetailMap.put(surfaceInfo.getSectionName() + "-" + surfaceInfo.getSurfaceEntry().getSurfaceID(), actionTargetFormatStr);

                if (mArbiter.isTarget(surfaceInfo)) {
                    // 処理対象に追加
                    mTargetSet.add(actionTargetFormatStr);
                    proofActionTraget.addSurfaceID(surfaceInfo.getSurfaceEntry().getSurfaceID());
                } else {
                    // 処理対象外に追加
                    mNotTargetSet.add(actionTargetFormatStr);
                }

                // Checked after each surface, so a section's target joins the execution parameters
                // once it holds a surface ID, and a section with no target surface never does.
                if (proofActionTraget.getActionSurfaceIDArray().length > 0) {
                    mExecutionParam.add(proofActionTraget);
                }
            }

        }
    }

    /**
     * 処理対象を、セクションの選択中の出力ワークフロー部品(版名と部品ID)で作成します。
     */
    private ProofActionTarget createTarget(SectionProperty property, String sectionName) {
        // The target is tied to this section's model in the currently selected product and to the
        // output workflow part currently chosen for it. The part reference supplies the local imp
        // name and ref ID, which are passed along with the section number and name.
        JobSectionModel section = mFrame.getJobDetailRepository().getJobModel()
                .getJobProductModel(mFrame.getJobDetailRepository().getJobModel().getSelectinoProductName()).getJobSectionModel(sectionName);
        OutputWorkFlowPartRef ref = section.getAutoPilot4Section().getOutputWorkFlowRef().getOutputWorkFlowPartRef(section.getCurrentOWPartsID());
        return new ProofActionTarget(property.getSectionNumber(), sectionName, ref.getLocalImpName(), ref.getRefID());
    }

    /**
     * 選択中のサーフェスから処理対象と処理対象外のデータを詰めます。<br/>
     * SimpleVariableセクションのサーフェスは個別には扱いません。
     * 
     * @param allSave SimpleVariableセクションの全サーフェスを判定対象にする場合はtrue
     */
    public void fillTargetData(boolean allSave) {
        // 処理対象セットをクリアします。
        clearTarget();

        // JobDetailFrame上でのユーザ選択を取得
        List<SurfaceInfo> surfaceInfoList = mFrame.getSelectedSurfaceInfoList();

        if (null != surfaceInfoList) {

            String sectionName = null;
            ProofActionTarget proofActionTraget = null;
            SectionProperty property = null;

            for (SurfaceInfo surfaceInfo : surfaceInfoList) {
                if (!surfaceInfo.getSectionName().equals(sectionName)) {
                    property = mFrame.getJobDetailRepository().getJobModel().getSectionProperty(surfaceInfo.getSectionName());
                    proofActionTraget = createTarget(property, surfaceInfo.getSectionName());
                    sectionName = surfaceInfo.getSectionName();

                    // With allSave, a SimpleVariable section is judged as a whole once, when its
                    // first selected surface is reached, so unselected surfaces of that section
                    // are included too.
                    if (property.getPageAssignMethod().equals("SimpleVariable") && allSave) {
                        // SimpleVariableセクションの場合、セクション内の全サーフェスをまとめて判定する
                        fillTargetBySection(sectionName, proofActionTraget);
                    }
                }

                // SimpleVariable surfaces are never handled one by one here, so when allSave is
                // false they land in neither set nor in the execution parameters.
                if (!property.getPageAssignMethod().equals("SimpleVariable")) {
                    String actionTargetFormatStr = "[" + surfaceInfo.getSectionName() + "]-" + "[" + surfaceInfo.getSigNumber() + "]-" + "[" + surfaceInfo.getSurfaceEntry().getSurfaceID()
                            + "]";

                    String side = null;

                    if (surfaceInfo.getSurfaceEntry().getSide().equals("Front")) {
                        side = surfaceInfo.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.FrontPlate");
                    } else {
                        side = surfaceInfo.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.BackPlate");
                    }

                    mSideMap.put(actionTargetFormatStr, side);
                    mResponseDetailMap.put(surfaceInfo.getSectionName() + "-" + surfaceInfo.getSurfaceEntry().getSurfaceID(), actionTargetFormatStr);

                    if (mArbiter.isTarget(surfaceInfo)) {
                        // 処理対象に追加
                        mTargetSet.add(actionTargetFormatStr);
                        proofActionTraget.addSurfaceID(surfaceInfo.getSurfaceEntry().getSurfaceID());
                    } else {
                        // 処理対象外に追加
                        mNotTargetSet.add(actionTargetFormatStr);
                    }
                }

                // Runs for SimpleVariable sections too, so a section filled by fillTargetBySection
                // is added once its target holds surface IDs.
                if (proofActionTraget.getActionSurfaceIDArray().length > 0) {
                    mExecutionParam.add(proofActionTraget);
                }
            }

        }
    }

    /**
     * 指定したセクションの全サーフェスを格納します。<br/>
     * 全サーフェスが対象の場合のみ処理対象、それ以外は全て処理対象外とします。
     * 
     * @param sectionName セクション名
     * @param surfaceTarget 処理対象
     */
    private void fillTargetBySection(String sectionName, ProofActionTarget surfaceTarget) {
        // A section without a surface list adds nothing and leaves surfaceTarget empty.
        SurfaceList surfaceList = mFrame.getJobDetailRepository().getJobModel().getSurfaceList(sectionName);
        if (surfaceList == null) {
            return;
        }
        List<SurfaceInfo> surfaceInfoList = new ArrayList<SurfaceInfo>();
        // All or nothing: a single surface rejected by the arbiter sends the whole section to the
        // non-target set.
        boolean isAllTarget = true;
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            // SurfaceInfo objects are built for every entry in the list, selected or not, so the
            // arbiter sees the whole section.
            SurfaceInfo si = new SurfaceInfo(sectionName, surfaceList.getSurfaceEntry(i));
            surfaceInfoList.add(si);
            String actionTargetFormatStr = "[" + sectionName + "]-" + "[" + si.getSigNumber() + "]-" + "[" + si.getSurfaceEntry().getSurfaceID() + "]";
            String side = null;
            if (si.getSurfaceEntry().getSide().equals("Front")) {
                side = si.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.FrontPlate");
            } else {
                side = si.getSurfaceEntry().getSheetID() + "-" + mResource.getProperty("word.BackPlate");
            }
            mSideMap.put(actionTargetFormatStr, side);
            mResponseDetailMap.put(sectionName + "-" + si.getSurfaceEntry().getSurfaceID(), actionTargetFormatStr);
            if (!mArbiter.isTarget(si)) {
                isAllTarget = false;
            }
        }
        // A second pass is needed because the decision is known only after every surface has been
        // checked; the key is rebuilt in the same format as in the first pass. Example: three
        // surfaces with one rejected by the arbiter put all three keys into the non-target set and
        // no IDs into surfaceTarget.
        for (SurfaceInfo si : surfaceInfoList) {
            String formatStr = "[" + sectionName + "]-" + "[" + si.getSigNumber() + "]-" + "[" + si.getSurfaceEntry().getSurfaceID() + "]";
            if (isAllTarget) {
                // 処理対象に追加
                mTargetSet.add(formatStr);
                surfaceTarget.addSurfaceID(si.getSurfaceEntry().getSurfaceID());
            } else {
                // 処理対象外に追加
                mNotTargetSet.add(formatStr);
            }
        }
    }

    /**
     * 処理対象セットをクリアします。
     */
    private void clearTarget() {
        // Resetting the cached lists to null and clearing mSideMap keeps keys from an earlier fill
        // out of the new display data.
        mTargetSet.clear();
        mNotTargetSet.clear();
        mTargetList = null;
        mNotTargetList = null;
        mSideMap.clear();
        mResponseDetailMap.clear();
        mExecutionParam.clear();
    }
}
