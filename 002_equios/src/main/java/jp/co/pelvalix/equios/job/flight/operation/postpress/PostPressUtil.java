/*
 * Reads the finishing-instruction XML files kept under a job's product1/postpress work folder and
 * turns them into post-press settings. createPostPressparams first scans the finish direction list
 * for the entry that has a section link with the given name, storing that entry's ID as the folder
 * and the link's position as the section index. It then loads that folder's FinishDirection.xml,
 * takes the section at that index, and reads the cutter and folder processes into a
 * PostPressParams. checkTypeExist and checkSectionType reuse the stored folder, so they return
 * false until a createPostPressparams call has found one. Static helpers convert micrometre
 * strings to points and round.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress;

import java.io.File;

import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirection;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionList;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Parameter;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.egleg.ofa.finisher.DS_SectionLink;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionImporter;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionListImporter;
import jp.co.pelvalix.egleg.rlx.finishdirection.FinishDirection;
import jp.co.pelvalix.egleg.rlx.finishdirectionlist.FinishDirectionList;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.operation.PostPressParams;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>
 * PostPress用のユーティリティ
 * </p>
 */
public class PostPressUtil {

    // XMLファイル定義（FinishDirectionList ）
    private static String FINISH_DIRECTION_LIST_XML = "FinishDirectionList.xml";

    // XMLファイル定義（Finishing Direction）
    private static String FINISH_DIRECTION_XML = "FinishDirection.xml";

    /** 製品フォルダ名 */
    private static final String FOLDER_NAME_PRODUCT = "product1";

    /**
     * Category names compared against DS_Process.getCategory() in getProcessType;
     * createPostPressparams looks up only CUTTER and FOLDER.
     */
    public static final String CUTTER = "Cutter";
    public static final String FOLDER = "Folder";
    public static final String GATHERER = "Gatherer";
    public static final String SADDLE_STITCHER = "SaddleStitcher";
    public static final String COVER_BINDER = "CoverBinder";
    public static final String TRIMMER = "Trimmer";

    public static final String CUTTING = "Cutting";
    public static final String FOLDING = "Folding";
    public static final String GATHERING = "Gathering";
    public static final String COLLECTING = "Collecting";
    public static final String STITCHING = "Stitching";
    public static final String COVER_APPLICATION = "CoverApplication";
    public static final String TRIMMING = "Trimming";

    public static final String SADDLESTITCH = "SaddleStitch";
    public static final String SOFTCOVERBINDER = "SoftCoverBinder";

    // Text セクションタイプ
    public static final String TEXT = "Text";

    // カット加工種別
    private static final String CUTTINGTYPE = "CuttingType";

    // カット加工必須フラグ
    private static final String ALWAYS_CUTTING = "AlwaysCutting";

    // コンポーネントタイプ
    public static final String COMPONENT_BLOCK_TYPE = "Block";
    public static final String COMPONENT_PARTIAL_PRODUCT_TYPE = "PartialProduct";

    // None
    public static final String COMPONENT_NONE_TYPE = "None";

    // 属性
    public static final String ATT_ID = "ID";
    public static final String ATT_JOB_PART_ID = "JobPartID";
    public static final String ATT_DIMENSIONS = "Dimensions";
    public static final String ATT_NUMBER_OF_STITCHES = "NumberOfStitches";
    public static final String ATT_SHAPE_OF_STITCHES = "ShapeOfStitches";
    public static final String ATT_STAPLE_SHAPE = "StapleShape";
    public static final String ATT_COMPONENT_TYPE = "ComponentType";
    public static final String ATT_MILLING_DEPT = "MillingDepth";
    public static final String ATT_DEPT_OF_MILLING = "DepthOfMilling";
    public static final String ATT_USAGE = "Usage";
    public static final String ATT_RREFE = "rRef";
    public static final String ATT_CLASS = "Class";
    public static final String ATT_ISWASTE = "IsWaste";
    public static final String ATT_STATUS = "Status";
    public static final String ATT_PROCESS_USAGE = "ProcessUsage";

    /** コンポーネント情報：トリムの高さ用  */
    public static final String TRIM_HEIGHT = "Height";

    /** コンポーネント情報：トリムの幅用  */
    public static final String TRIM_WIDTH = "Width";

    /** コンポーネント情報：トリムのオフセット用  */
    public static final String TRIM_OFFSET = "TrimmingOffset";

    // PostPress用ワークパス
    private String mPostpressPath;

    /**
     * Passed to the folder-structure helpers when building the work path and copied into every
     * PostPressParams built here.
     */
    private String mJobName;

    /**
     * Position of the matching section link within its entry, used by getProcessType as the
     * section position in FinishDirection.xml; -1 until a lookup matches, and kept from an earlier
     * match when a later lookup finds nothing.
     */
    private int mSectionIndex = -1;

    /**
     * Folder (entry ID) found by the latest createPostPressparams call, overwritten on each call
     * and set to null when no entry matches; checkTypeExist and checkSectionType read it.
     */
    private String mfolderFinishDirection = null;

    /**
     * Class name and message prefix passed to the logger by ConvertUmToPoint.
     */
    private static final String CNAME = "PostPressUtil";
    private static final String LOG_PREFIX = "-- PostPress --";

    /**
     * コンストラクタ
     *
     * @param jobName ジョブ名
     */
    public PostPressUtil(String jobName) {
        this.mJobName = jobName;
        // The path is built once here, so every file read by this instance comes from the same
        // job's product1 postpress folder.
        String jobrootFolderPath = WorkJobFolderStructure.getJobrootFolderPath(this.mJobName);
        String productnamePath = JobFolderStructure.getProductnamePath(this.mJobName, FOLDER_NAME_PRODUCT);
        // 共有フォルダ構造
        // jobrootpath/jobname/product1/postpress
        this.mPostpressPath = jobrootFolderPath + File.separator + productnamePath + File.separator + "postpress";

    }

    /**
     * PostPressパラメータの生成
     * @param strSection
     *
     * @return PostPressParams
     */
    public PostPressParams createPostPressparams(String strSection) {
        // These defaults reach PostPressParams when the matching process is absent: no cutter
        // gives a null type and false cutting, no folder gives false folding.
        String cuttingType = null;
        Boolean cuttingAlways = false;
        Boolean foldingActivation = false;

        // フォルダ名の取得
        mfolderFinishDirection = getFolderFinishDirection(strSection);
        // Null when the list could not be read or no section link carries this name; the method
        // then falls through to return null.
        if (mfolderFinishDirection != null) {
            // 仕上げ指示書(Ref)のファイルパスを生成
            String finishDirectionPath = mPostpressPath + File.separator + mfolderFinishDirection + File.separator + FINISH_DIRECTION_XML;
            try {
                // 仕上げ指示書(Ref)のインスタンス生成
                FinishDirection finishDirection = new FinishDirection(finishDirectionPath);
                if (finishDirection == null) {
                    return null;
                }

                // 仕上げ指示書をDS化
                DS_FinishDirection dsfinishDirection = FinishDirectionImporter.toDS_FinishDirection(finishDirection);

                // カットをパラメータから取得
                DS_Process processCutter = getProcessType(dsfinishDirection, CUTTER);
                // With a cutter process present, cuttingAlways becomes true unless an
                // AlwaysCutting parameter says otherwise, unlike the false default used when there
                // is no cutter at all.
                if (processCutter != null) {
                    cuttingAlways = getCuttingAlways(processCutter);
                    cuttingType = getCuttingType(processCutter);
                }

                // 折り加工をパラメータから取得
                DS_Process processFolder = getProcessType(dsfinishDirection, FOLDER);
                if (processFolder != null) {
                    if (processFolder.getActivation() == null) {
                        // 折りのActivationが取得できない場合は、式がそのものが存在しない
                        // 式が存在しない場合には排他のチェックは不要なので、
                        // 折りは必須で設定するとする
                        foldingActivation = true;
                    } else {
                        // 折りのActivationフラグ
                        foldingActivation = processFolder.getActivation();
                    }
                }

                // 仕上パラメータ生成
                PostPressParams postPressParams = new PostPressParams(mJobName, cuttingType, cuttingAlways, foldingActivation);

                // 生成した仕上パラメータを返します。
                return postPressParams;
            } catch (Exception e) {
                // 請求されたインスタンスを直すときにエラーが発生した場合
                e.printStackTrace();
                // A read or conversion failure gives the same null as a missing folder, so callers
                // cannot tell the two apart.
                return null;
            }
        }
        return null;

    }

    /**
     * 仕上指示書フォルダの取得
     *
     * @param strSection
     * @return 仕上指示書フォルダ名
     */
    private String getFolderFinishDirection(String strSection) {
        // 仕上指示書リスト(Ref)のファイルパスを生成
        String finishDirectionListPath = mPostpressPath + File.separator + FINISH_DIRECTION_LIST_XML;
        try {
            // 仕上指示書リスト(Ref)のインスタンス生成
            FinishDirectionList finishDirectionList = new FinishDirectionList(finishDirectionListPath);

            // 仕上指示書リストをDS化
            DS_FinishDirectionList dsfinishDirectionList = FinishDirectionListImporter.toDS_FinishDirectionList(finishDirectionList);

            // 仕上指示書エントリの検索し、フォルダを取得します。
            if (dsfinishDirectionList.getFinishDirectionEntry() != null) {
                // Entries and their links are scanned in order and the first link whose name
                // equals strSection wins; e.g. entry A with links Cover, Text and entry B with
                // link Text, for "Text", returns A's ID with index 1. A null strSection never
                // matches.
                for (int cntFDE = 0; cntFDE < dsfinishDirectionList.getFinishDirectionEntry().size(); cntFDE++) {
                    DS_FinishDirectionEntry finishDirectionEntry = dsfinishDirectionList.getFinishDirectionEntry().get(cntFDE);

                    if (finishDirectionEntry.getSectionLink() != null) {
                        for (int cntSL = 0; cntSL < finishDirectionEntry.getSectionLink().size(); cntSL++) {
                            DS_SectionLink sectionLink = finishDirectionEntry.getSectionLink().get(cntSL);

                            if (sectionLink.getSectionName() != null) {
                                if (sectionLink.getSectionName().equals(strSection)) {
                                    // The index counts links within this entry only, not across
                                    // entries, and getProcessType relies on it lining up with the
                                    // section order in that entry's FinishDirection.xml.
                                    mSectionIndex = cntSL;
                                    return finishDirectionEntry.getID();
                                }
                            }
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            // 請求されたインスタンスを直すときにエラーが発生した場合
            e.printStackTrace();
            // Errors print a stack trace and yield null, leaving mSectionIndex as it was.
            return null;

        }
    }

    /**
     * 加工のプロセス情報を取得します。
     *
     * @param finishDirection
     * @param strPostPressType
     * @return 加工のプロセス情報
     */
    private DS_Process getProcessType(DS_FinishDirection finishDirection, String strPostPressType) {
        // Sections are used only when the index is set and below the section count; e.g. index 2
        // with two sections gives null, so every process is treated as absent.
        DS_Process ret = null;
        // 仕上指示書(Ref)にインデックスに該当のセクションが存在しない場合
        if (!(finishDirection == null || finishDirection.getSection() == null ||
                !(mSectionIndex != -1 && mSectionIndex < finishDirection.getSection().size()))) {
            // 仕上指示書からセクションの取得
            DS_Section section = finishDirection.getSection().get(mSectionIndex);
            // セクションからプロセスを取得
            if (section.getProcess() != null) {
                // The first process whose category equals the requested type is returned; later
                // ones of the same type are ignored.
                for (int cntProcess = 0; cntProcess < section.getProcess().size(); cntProcess++) {
                    DS_Process ds_Process = section.getProcess().get(cntProcess);
                    // 指定タイプのプロセスか判断
                    if (!ds_Process.getCategory().equals(strPostPressType)) {
                        continue;
                    }
                    ret = ds_Process;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 強制カットパラメータの取得
     *
     * @param process
     * @return
     */
    private boolean getCuttingAlways(DS_Process process) {
        // Defaults to true when there is no process, no parameter list, or no AlwaysCutting
        // parameter. The first parameter named AlwaysCutting decides: a null value gives true, and
        // any other value goes through Boolean.parseBoolean, so "TRUE" gives true while "yes" or
        // "1" give false.
        boolean ret = true;
        if (!(process == null || process.getParameter() == null)) {
            for (int cntParams = 0; cntParams < process.getParameter().size(); cntParams++) {
                DS_Parameter params = process.getParameter().get(cntParams);

                // AlwaysCutting(強制カット)の取得を行う。
                if (params.getName().equals(ALWAYS_CUTTING)) {
                    // NULLの場合はTRUEとする。
                    String cutting = params.getValue();
                    if (cutting == null) {
                        ret = true;
                    } else {
                        ret = Boolean.parseBoolean(cutting);
                    }
                    break;
                }

            }
        }
        return ret;

    }

    /**
     * カット種別の取得
     *
     * @param process
     * @return カット種別
     */
    private String getCuttingType(DS_Process process) {
        // Returns the value of the first CuttingType parameter unchanged, which may itself be
        // null; null also when the process or the parameter is missing.
        String ret = null;
        if (process != null && process.getParameter() != null) {
            for (int cntParams = 0; cntParams < process.getParameter().size(); cntParams++) {
                DS_Parameter params = process.getParameter().get(cntParams);
                // カットの component attribute の値を取得する。
                if (params.getName().equals(CUTTINGTYPE)) {
                    ret = params.getValue();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * タイプが新アーキテクチャ用のPPPファイルが存在するかチェックする
     *
     * @param strType
     * @return
     */
    public boolean checkTypeExist(String strType) {
        // Depends on the folder stored by createPostPressparams; the XML is read again on every
        // call rather than reused.
        if (mfolderFinishDirection == null) {
            return false;
        }

        // 仕上げ指示書(Ref)のファイルパスを生成
        String finishDirectionPath = mPostpressPath + File.separator + mfolderFinishDirection + File.separator + FINISH_DIRECTION_XML;
        try {
            // 仕上げ指示書(Ref)のインスタンス生成
            FinishDirection finishDirection = new FinishDirection(finishDirectionPath);
            if (finishDirection == null) {
                return false;
            }

            // An exact, case-sensitive string match against the finish direction's type.
            if (finishDirection.getType().equals(strType)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // 請求されたインスタンスを直すときにエラーが発生した場合
            e.printStackTrace();
            // Any failure while reading the file counts as the type not being present.
            return false;

        }
    }

    /**
     * 仕上げ指示書にTextセクションがちょうど1つだけ存在するかチェックする
     * @return true:Textセクションが1つの場合 false:それ以外
     */
    public boolean checkSectionType() {
        boolean ret = false;
        if (mfolderFinishDirection == null) {
            return false;
        }

        // 仕上げ指示書(Ref)のファイルパスを生成
        String finishDirectionPath = mPostpressPath + File.separator + mfolderFinishDirection + File.separator + FINISH_DIRECTION_XML;
        try {
            // Counts sections whose type is Text: the first sets the result true, the second
            // resets it to false and stops the scan. E.g. Cover, Text gives true; Text, Cover,
            // Text gives false at the third section; no Text gives false.
            String tmpTrimsectionType = null;
            int nSectionName = 0;
            // 仕上げ指示書(Ref)のインスタンス生成
            FinishDirection finishDirection = new FinishDirection(finishDirectionPath);
            // Finishing Directionをdsに変換する。
            DS_FinishDirection dsfinishDirection = FinishDirectionImporter.toDS_FinishDirection(finishDirection);

            if (dsfinishDirection != null && dsfinishDirection.getSection() != null) {
                // Section tagの数だけ繰り返す
                for (int i = 0; i < dsfinishDirection.getSection().size(); i++) {
                    // Finising Directionのsection部分のタイプ名を取得する。
                    tmpTrimsectionType = dsfinishDirection.getSection().get(i).getSectionType();
                    if (TEXT.equals(tmpTrimsectionType)) {
                        nSectionName++;
                        ret = true;
                        // セクション種別が2つ以上ある場合のエラー処理
                        if (nSectionName == 2) {
                            ret = false;
                            break;
                        }
                    }
                }
            }
            return ret;
        } catch (Exception e) {
            // 請求されたインスタンスを直すときにエラーが発生した場合
            e.printStackTrace();
            // Returns whatever ret held when the exception occurred, which is false if loading
            // failed before any section was checked.
            return ret;
        }
    }

    /**
     * 単位をpointに変換します。
     *
     * @param inUmValue
     * @return
     */
    public static String ConvertUmToPoint(String inUmValue) {
        // "0.0" is returned for null input and for text that Double.parseDouble rejects, so
        // callers cannot tell a zero distance from bad input.
        String strDistance = "0.0";
        final double UnitUmDotToUnitPointDot = 0.00283464567;
        try {
            // umが未設定の場合
            if (inUmValue == null) {
                LoggerHolder.getLogger().error(
                        new LogMessage(LOG_PREFIX + "Failed to convert um to point. inUmValue = " + inUmValue, "ConvertUmToPoint()", CNAME));
                return strDistance;
            }

            // 指定された距離[um]をPoint幅[pt]へ変換する。
            Double tmpDistance = Double.parseDouble(inUmValue);
            // Worked example: 25400 um times 0.00283464567 gives 72.000000018, which the rounding
            // below turns into "72.0"; 1 um gives 0.00283464567, rounded to "0.002835".
            tmpDistance = tmpDistance * (UnitUmDotToUnitPointDot);
            // 有効桁数:6桁とする。
            tmpDistance = round(tmpDistance, 6);
            strDistance = String.valueOf(tmpDistance);

        } catch (Exception e) {
            LoggerHolder.getLogger().error(
                    new LogMessage(LOG_PREFIX + "[Exception] Failed to convert um to point. inUmValue = " + inUmValue, "ConvertUmToPoint()", CNAME));
            e.printStackTrace();
            return strDistance;
        }
        return strDistance;
    }

    /**
     * 端数四捨五入の処理です。
     *
     * @param inNum 数値
     * @param inPos 有効桁数
     * @return 四捨五入結果
     */
    private static double round(double inNum, int inPos) {
        // Widens the place count to double and delegates to the double overload.
        return round(inNum, new Double(inPos).doubleValue());
    }

    /*
     * 端数調整
     */
    private static double round(double inNum, double inPos) {
        // Scales by 10^inPos, rounds to the nearest long with halves going up, then scales back;
        // e.g. 2834.64567 becomes 2835, giving 0.002835 at six places. Because Math.round returns
        // a long, scaled values beyond the long range saturate, which at six places means inputs
        // above about 9.2e12.
        return Math.round(inNum * Math.pow(10, inPos)) / Math.pow(10, inPos);
    }

    /**
     * 仕上指示書リストのファイル存在チェック
     * @return true:ファイルが存在する場合 false:ファイルが存在しない場合
     */
    public boolean checkFinishDirectionListExist() {
        // 仕上指示書リストのファイルパスを生成
        String finishDirectionListPath = mPostpressPath + File.separator + FINISH_DIRECTION_LIST_XML;
        // A missing file returns false without trying to parse it.
        File file = new File(finishDirectionListPath);
        boolean bExistFlag = file.exists();
        if (bExistFlag == false) {
            return false;
        }
        // 仕上指示書エントリが1つ以上存在するか確認します。
        try {
            // The file counts only if it parses and holds at least one entry; any exception,
            // including a null entry array, is swallowed and gives false.
            FinishDirectionList finishDirectionList = new FinishDirectionList(finishDirectionListPath);
            if (finishDirectionList == null || (finishDirectionList.getFinishDirectionEntry().length <= 0)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
