/*
 * Converts a legacy imposition folder into LegacyImposition data made of sections, so that
 * migration can later write each section as an EQ imposition. parse() looks in the folder for
 * layout.jdf first and then sigTable.xml, and sends the folder to TFParse or Pre4mParse. TFParse
 * loads the JDF through initImpositionInfoReader, rejects layouts it cannot take, splits the
 * signature group tree into SectionInfoData objects, and then fills in page counts, pattern
 * formats and start page numbers. Pre4mParse builds one section from an opened EQ imposition.
 * Several helpers read mImpositionInfoReader, so that reader must be loaded first, and the binding
 * and jog edge setters only take effect if they are called before parse().
 */
package jp.co.pelvalix.equios.job.flight.migration.legimp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.jdfinterface.ImpositionInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfinterface.SigGroupInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfinterface.SignatureInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.LcpParseException;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSheet;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigGroupReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSigSetInfoReader;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSignatureInfoReader;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.LCPLayoutReaderFactory;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf.JDF;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.flight.migration.legimp.conv.LegImpPre4mLayoutConverter;
import jp.co.pelvalix.equios.job.flight.migration.legimp.conv.LegImpTFLayoutConverter;
import jp.co.pelvalix.equios.job.flight.migration.legimp.data.LegacyImpositionData;
import jp.co.pelvalix.equios.job.flight.migration.legimp.data.SectionInfoData;
import jp.co.pelvalix.swc.util.UnitConverter;

/**
 * 移行処理 の折り情報を変換する。<br>
 * 
 */
public class LegacyImpositionImporter {

    // ---------------------------------------------------------------------

    /** TF の折り情報ファイル名 */
    private static final String LAYOUT_JDF = "layout.jdf";
    /** Pre4m の折り情報ファイル名 */
    private static final String SIGTABLE_XML = "sigTable.xml";

    /** インポージョンのフォルダパス */
    File mImpPath = null;

    /**
     * Factory rebuilt on each initImpositionInfoReader call for the folder's layout.jdf; it
     * produces mImpositionInfoReader.
     */
    LCPLayoutReaderFactory mLCPLayoutReaderFactory = null;

    /**
     * Parsed JDF reader. It stays null until initImpositionInfoReader succeeds, and
     * convertPatternFormat, getTotalPageNumber and getDefaultPageSize dereference it, so they may
     * only run after that call.
     */
    ImpositionInfoReader mImpositionInfoReader = null;

    /**
     * Shared by every section TFParse creates; TFParse sets its TF path, folding, HF config and
     * mark paths before any section receives it.
     */
    LegImpTFLayoutConverter mTFLayoutConverter = new LegImpTFLayoutConverter();

    /**
     * Handed only to the single section built by Pre4mParse, after its Pre4m path has been set.
     */
    LegImpPre4mLayoutConverter mPre4mLayoutConverter = new LegImpPre4mLayoutConverter();

    /**
     * 成功時の詳細操作ログの処理を委譲するインスタンス。<br>
     */
    protected BaseDetailedOperationLogMaker mSuccessLogMaker = new NullDetailLogMaker();

    /**
     * 警告時の詳細操作ログの処理を委譲するインスタンス。<br>
     */
    protected BaseDetailedOperationLogMaker mWorningLogMaker = new NullDetailLogMaker();

    /**
     * 失敗時の詳細操作ログの処理を委譲するインスタンス。<br>
     */
    protected BaseDetailedOperationLogMaker mFailedLogMaker = new NullDetailLogMaker();

    
    /**
     * User override for the binding edge. TFParse uses it only when mJogEdge is also non-null;
     * otherwise the direction read from the JDF wins.
     */
    private String mBindingEdge;
    /**
     * User jog edge. It is copied into every TF section as given, and together with mBindingEdge
     * it decides whether the override path is taken.
     */
    private String mJogEdge;
    /**
     * Copied into every TF section; it has no effect on the Pre4m path.
     */
    private boolean convertImpNormalToFree = false;

    // ---------------------------------------------------------------------

    /**
     * 移行処理 の折り情報を変換するインスタンスを取得する。<br>
     * @param imp		TF:ディレクトリ指定
     * @return LegacyImpositionImporterインスタンス
     */
    public static LegacyImpositionImporter getInstanceOf(File imp) {

        // Passing null for all three loggers keeps the NullDetailLogMaker defaults, so logging
        // calls made later never meet a null maker.
        return new LegacyImpositionImporter(imp, null, null, null);
    }

    /**
     * 詳細ログメーカー有りで、移行処理 の折り情報を変換するインスタンスを取得する。<br>
     * @param imp		TF:ディレクトリ指定
     * @param successLog 成功ログ
     * @param warningLog 警告ログ
     * @param failedLog 失敗ログ
     * @return LegacyImpositionImporterインスタンス
     */
    public static LegacyImpositionImporter getInstanceOf(File imp,
                                                         BaseDetailedOperationLogMaker successLog,
                                                         BaseDetailedOperationLogMaker warningLog,
                                                         BaseDetailedOperationLogMaker failedLog) {

        // Any null logger argument falls back to the discarding NullDetailLogMaker in the
        // constructor.
        return new LegacyImpositionImporter(imp, successLog, warningLog, failedLog);
    }

    // ---------------------------------------------------------------------

    /**
     * コンストラクタ。
     * @param imp		TF:ディレクトリ指定
     * @param successLog 成功ログ
     * @param warningLog 警告ログ
     * @param failedLog 失敗ログ
     */
    public LegacyImpositionImporter(File imp,
                                    BaseDetailedOperationLogMaker successLog,
                                    BaseDetailedOperationLogMaker warningLog,
                                    BaseDetailedOperationLogMaker failedLog) {

        // Stored without a check; parse, getImpositionName, getTFImpPath and
        // initImpositionInfoReader all call getAbsolutePath on it, so a null folder makes those
        // calls fail.
        mImpPath = imp;

        // Field initializers run before this body, so a null argument leaves the
        // NullDetailLogMaker already assigned to the field.
        mSuccessLogMaker = (successLog != null) ? successLog : mSuccessLogMaker;
        mWorningLogMaker = (warningLog != null) ? warningLog : mWorningLogMaker;
        mFailedLogMaker = (failedLog != null) ? failedLog : mFailedLogMaker;

        // The global folder structure and config map must be ready before TFParse builds template
        // paths and the log calls ask for the IP address. A failure here is only printed, and the
        // instance is still constructed.
        try {
            FolderStructureReader.initialize();
            FlcConfigMap.initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 綴じ辺をセットします。
     * @param bindingEdge bindingEdge
     */
    public void setBindingEdge(String bindingEdge) {
        // Stored as given; TFParse recognises only "Left" and "Right" and maps every other value,
        // "Bottom" included, to "Top".
        mBindingEdge = bindingEdge;
    }

    /**
     * ジョグエッジをセットします。
     * @param jogEdge jogEdge
     */
    public void setJogEdge(String jogEdge) {
        // Only copied into sections, but a null value turns the binding edge override off.
        mJogEdge = jogEdge;
    }
    
    /**
     * 通常インポージョンをフリーに変換するかをセットします。
     * @param convert true:フリーに変換
     */
    public void setConvertImpNormalToFree(boolean convert){
    	// Read when TFParse builds each section, so it must be set before parse().
    	convertImpNormalToFree = convert;
    }

    /**
     * 総シグニチャ数を取得する。<br>
     * TF情報から取得
     *
     * @param group Jdfシグニチャグループ情報
     * @return 総シグニチャ数
     */
    private int getTotalSignatureNumber(JdfSigGroupReader group) {

        // Counts signature sets across the whole tree, recursing into nested groups and ignoring
        // any other element type. For example, a group holding set, set and a sub-group with one
        // set gives 3.
        int totalSignatureNum = 0;

        Iterator<?> it = group.getIerator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader gp = (JdfSigGroupReader)o;
                totalSignatureNum += getTotalSignatureNumber(gp);
            } else if (o instanceof JdfSigSetInfoReader) {
                totalSignatureNum++;
            }
        }

        return totalSignatureNum;
    }

    /**
     * 綴じ方情報を取得する。<br>
     *
     * @param bindingType 綴じ方種別
     * @param isCover 表紙有無
     * @param numOfSig 総シグニチャ数
     * @return 綴じ方情報
     */
    private String getBindingType(final int bindingType,
                                  final boolean isCover,
                                  final int numOfSig) {
        // Decides the binding type string from the group's binding code, cover flag and signature
        // set count.
        final String softcoverBindingType = "PerfectBoundWithCover";
        String result = null;

        // Only code 0 looks at the cover. With a cover, exactly one signature set gives
        // SaddleStitch and any other count, zero included, gives PerfectBoundWithCover; without a
        // cover it is PerfectBound. Any non-zero code is SaddleStitch. For example, code 0, cover,
        // 3 sets gives PerfectBoundWithCover.
        if (bindingType == 0) {
            if (isCover) {
                // 表紙有り
                if (numOfSig == 1) {
                    result = "SaddleStitch";
                } else {
                    result = softcoverBindingType;
                }
            } else {
                // 表紙無し
                result = "PerfectBound";
            }
        } else {
            result = "SaddleStitch";
        }

        return result;
    }

    /**
     * 総頁数を取得する。<br>
     * TF情報から取得
     *
     * @param group Jdfシグニチャグループ情報
     * @return 総頁数
     */
    private int getTotalPageNumber(JdfSigGroupReader group) {

        int totalPageNum = 0;
        Iterator<?> it = group.getIerator();

        // The pattern format decides how page numbers combine; it is computed before iterating
        // because format 2 returns without looking at the group at all.
        int fmt = convertPatternFormat(group);

        // Format 2 ignores the group's own signatures and returns the maximum page number of the
        // whole imposition, so every format-2 section reports the same total.
        if (fmt == 2) {
            // パターン形式 2 の場合はインポージョン全体の最大頁番号を使う
            return mImpositionInfoReader.getImpositionMaxPageNo();
        }

        // Each direct child is cast to JdfSigSetInfoReader, so the group passed in must hold only
        // signature sets; a nested group here would raise ClassCastException.
        while (it.hasNext()) {
            JdfSigSetInfoReader si = (JdfSigSetInfoReader)it.next();
            Iterator<?> sigIt = si.getIerator();

            int maxPageNum = 0;
            // Format 4 without auto numbering takes the largest signature maximum; every other
            // case adds them. For example, signatures with maxima 8 and 16 give 16 in the first
            // case and 24 in the second.
            if ((fmt == 4)
                && (si.isAutoNumbering() == false)) {
                // パターン形式 4 でAutoNumberingがfalseの場合は最大値を取得する
                while (sigIt.hasNext()) {
                    SignatureInfoReader signature = (SignatureInfoReader)sigIt.next();
                    maxPageNum = Math.max(maxPageNum, signature.getMaxPageNo());
                }

            } else {
                // それ以外は合計する
                while (sigIt.hasNext()) {
                    SignatureInfoReader signature = (SignatureInfoReader)sigIt.next();
                    maxPageNum += signature.getMaxPageNo();
                }
            }
            // Per-set results are summed, so two sets of 16 pages give a total of 32.
            totalPageNum += maxPageNum;
        }

        return totalPageNum;
    }

    /**
     * 複数ページサイズ判定を行う。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return 複数ページサイズの場合 true、それ以外 false
     */
    private boolean isMixedPageSize(JdfSigGroupReader group) {
        // Counts the distinct page sizes over every cell of every signature, back surface included
        // when present, and reports true once more than one distinct size is seen.
        boolean isMixPageSize = false;

        // Distinct sizes are kept in a list and deduplicated with DoubleXyPair.equals by linear
        // search, which is enough for the small cell counts of a sheet.
        List<DoubleXyPair> pageSizeList = new ArrayList<DoubleXyPair>();

        Iterator<?> prtIterator = group.getIerator();
        while (prtIterator.hasNext()) {
            JdfSigSetInfoReader si = (JdfSigSetInfoReader)prtIterator.next();
            Iterator<?> acIterator = si.getIerator();

            while (acIterator.hasNext()) {
                SignatureInfoReader ac = (SignatureInfoReader)acIterator.next();
                // Front surface cells are visited in x-then-y order; the order does not matter
                // because only the distinct count is used.
                for (int x = 0; x < ac.getPageCountX(); ++x) {
                    for (int y = 0; y < ac.getPageCountY(); ++y) {
                        DoubleXyPair pageSize = ac.getPageSize(true, x, y);
                        if (pageSizeList.size() > 0) {
                            boolean isMatch = false;
                            for (int idx = 0; idx < pageSizeList.size(); ++idx) {
                                DoubleXyPair p = pageSizeList.get(idx);
                                if (p.equals(pageSize)) {
                                    isMatch = true;
                                    break;
                                }
                            }
                            if (!isMatch) {
                                pageSizeList.add(pageSize);
                            }
                        } else {
                            pageSizeList.add(pageSize);
                        }
                    }
                }

                // Back cells are checked only when the signature has a back surface, so a mismatch
                // can come from either side.
                if (ac.hasBackSurface()) {
                    for (int x = 0; x < ac.getPageCountX(); ++x) {
                        for (int y = 0; y < ac.getPageCountY(); ++y) {
                            DoubleXyPair pageSize = ac.getPageSize(false, x, y);
                            if (pageSizeList.size() > 0) {
                                boolean isMatch = false;
                                for (int idx = 0; idx < pageSizeList.size(); ++idx) {
                                    DoubleXyPair p = pageSizeList.get(idx);
                                    if (p.equals(pageSize)) {
                                        isMatch = true;
                                        break;
                                    }
                                }
                                if (!isMatch) {
                                    pageSizeList.add(pageSize);
                                }
                            } else {
                                pageSizeList.add(pageSize);
                            }
                        }
                    }
                }
            }
        }

        // An empty group or a single shared size gives false; for example, A4 and A5 cells in one
        // section give two entries and true.
        if (pageSizeList.size() > 1) {
            isMixPageSize = true;
        }

        return isMixPageSize;
    }

    /**
     * バーリンディングエッジが混在しているかチェックする。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return バーリンディングエッジが混在している場合は true、それ以外は false
     */
    private boolean checkMixedBindingEdge(JdfSigGroupReader group) {

        // Collects the distinct binding directions across the whole tree; more than one distinct
        // value means the imposition mixes binding edges, and TFParse then rejects it.
        boolean ret = false;
        List<Integer> bindingEdgeList = new ArrayList<Integer>();
        listBindingEdge(group, bindingEdgeList);
        if (bindingEdgeList.size() > 1) {
            ret = true;
        }

        return ret;
    }

    /**
     * バーリンディングエッジを取得する。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @param bindingEdgeList バーリンディング情報 保持用リスト
     */
    private void listBindingEdge(JdfSigGroupReader group, List<Integer> bindingEdgeList) {

        // Recursive walk that appends each binding direction not yet listed; contains compares the
        // boxed Integer by value, so duplicates are skipped.
        Iterator<?> it = group.getIerator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader gp = (JdfSigGroupReader)o;
                listBindingEdge(gp, bindingEdgeList);
            } else if (o instanceof JdfSigSetInfoReader) {
                JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                Iterator<?> sigIt = si.getIerator();
                while (sigIt.hasNext()) {
                    Object o2 = sigIt.next();
                    // Only JdfSignatureInfoReader children carry a binding direction; other
                    // element types in a set are ignored.
                    if (o2 instanceof JdfSignatureInfoReader) {
                        JdfSignatureInfoReader sig = (JdfSignatureInfoReader)o2;
                        int be = sig.getBindingDirection();
                        if (!bindingEdgeList.contains(be)) {
                            bindingEdgeList.add(be);
                        }
                    }
                }
            }
        }
    }

    /**
     * 頁Noが1の頁に隣接する頁のうち、頁Noが最大となる辺（LOF座標系）を返す。<br>
     *
     * @param ac シグニチャ情報
     * @return 頁Noが最大となる隣接辺のインデックス、頁Noが1の頁が無い場合 -1
     */
    private int checkBindingAndJogEdge(SignatureInfoReader ac) {

        // Finds the cell holding page 1 and returns the index 0 to 3 of its neighbour with the
        // highest page number, or -1 when no page 1 exists. isMatchBindingEdge compares this index
        // directly with getBindingDirection.
        int ret = -1;

        // 頁Noが1の頁を判定開始点とする
        int jogPosX = -1;
        int jogPosY = -1;
        // Stays false when page 1 is found only on the back, so all later neighbour lookups read
        // the back surface.
        boolean liftSideFlag = false;

        // 表面側チェック
        for (int x = 0; x < ac.getPageCountX(); ++x) {
            for (int y = 0; y < ac.getPageCountY(); ++y) {
                if (ac.getPageNo(true, x, y) == 1) {
                    jogPosX = x;
                    jogPosY = y;
                    liftSideFlag = true;
                    // This break leaves only the y loop; the check after it stops the x loop, so
                    // the first page 1 in x-then-y order is used.
                    break;
                }
            }
            if ((jogPosX != -1) && (jogPosY != -1)) {
                break;
            }
        }

        // 表面になければ裏面側チェック
        if ((jogPosX == -1) && (jogPosY == -1)) {
            if (ac.hasBackSurface()) {
                for (int x = 0; x < ac.getPageCountX(); ++x) {
                    for (int y = 0; y < ac.getPageCountY(); ++y) {
                        if (ac.getPageNo(false, x, y) == 1) {
                            jogPosX = x;
                            jogPosY = y;
                            break;
                        }
                    }
                    if ((jogPosX != -1) && (jogPosY != -1)) {
                        break;
                    }
                }
            }
        }

        // With no page 1 on either side, ret stays -1, and the caller's comparison with a binding
        // direction will then fail unless that direction is also -1.
        if ((jogPosX != -1) && (jogPosY != -1)) {
            int pcx = ac.getPageCountX();
            int pcy = ac.getPageCountY();

            // Neighbour page numbers in the slot order the rotation branch below uses; the -1 fill
            // is replaced by every branch, since all four slots are always assigned.
            int[] jogAroundPage = new int[4];
            jogAroundPage[0] = -1;
            jogAroundPage[1] = -1;
            jogAroundPage[2] = -1;
            jogAroundPage[3] = -1;

            // The page rotation picks how the four slots map to grid directions, so that the slot
            // indices describe edges relative to the page rather than to the sheet.
            double pageDegree = ac.getPageDegree(liftSideFlag, jogPosX, jogPosY);

            // Rotation 0: slots are left, right, next y and previous y. A neighbour past the sheet
            // edge wraps to the opposite end of the same row or column.
            if (pageDegree == 0.0) {
                if ((jogPosX - 1) >= 0) {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, jogPosX - 1, jogPosY);
                } else {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
                if ((jogPosX + 1) < pcx) {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, jogPosX + 1, jogPosY);
                } else {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
                if ((jogPosY + 1) < pcy) {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY + 1);
                } else {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX, 0);
                }
                if ((jogPosY - 1) >= 0) {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY - 1);
                } else {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX, pcy - 1);
                }
            } else if (pageDegree == 90.0) {
                if ((jogPosY - 1) >= 0) {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY - 1);
                } else {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
                if ((jogPosY + 1) < pcy) {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY + 1);
                } else {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
                if ((jogPosX - 1) >= 0) {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX - 1, jogPosY);
                } else {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
                if ((jogPosX + 1) < pcx) {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX + 1, jogPosY);
                } else {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
            } else if (pageDegree == 180.0) {
                if ((jogPosX + 1) < pcx) {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, jogPosX + 1, jogPosY);
                } else {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
                if ((jogPosX - 1) >= 0) {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, jogPosX - 1, jogPosY);
                } else {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
                if ((jogPosY - 1) >= 0) {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY - 1);
                } else {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX, pcy - 1);
                }
                if ((jogPosY + 1) < pcy) {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY + 1);
                } else {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX, 0);
                }
            } else {
                // 270度前提
                if ((jogPosY + 1) < pcy) {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY + 1);
                } else {
                    jogAroundPage[0] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
                if ((jogPosY - 1) >= 0) {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, jogPosX, jogPosY - 1);
                } else {
                    jogAroundPage[1] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
                if ((jogPosX + 1) < pcx) {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, jogPosX + 1, jogPosY);
                } else {
                    jogAroundPage[2] = ac.getPageNo(liftSideFlag, 0, jogPosY);
                }
                if ((jogPosX - 1) >= 0) {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, jogPosX - 1, jogPosY);
                } else {
                    jogAroundPage[3] = ac.getPageNo(liftSideFlag, pcx - 1, jogPosY);
                }
            }

            // Strict comparison keeps the first slot on ties. For example, rotation 0 on a 2x1
            // sheet with page 1 at (0,0) and page 4 at (1,0) gives slots 4, 4, 1, 1 (y wraps onto
            // page 1 itself), so the result is 0.
            int maxPageNo = -1;

            for (int i = 0; i < 4; i++) {
                if (maxPageNo < jogAroundPage[i]) {
                    maxPageNo = jogAroundPage[i];
                    ret = i;
                }
            }

            if (ret != -1) {
                int i1;
                int i2;
                if ((ret == 0) || (ret == 1)) {
                    i1 = 2;
                    i2 = 3;
                } else {
                    i1 = 0;
                    i2 = 1;
                }
                int opposite;
                if (jogAroundPage[i1] > jogAroundPage[i2]) {
                    opposite = i1;
                } else {
                    opposite = i2;
                }
            }
        }

        return ret;
    }

    /**
     * ジョグエッジとバーリンディングがすべて一致しているか判定する。<br>
     *
     * @param grp Jdfシグニチャグループ情報
     * @return ジョグエッジとバーリンディングがすべて一致している場合は true、それ以外は false
     */
    private boolean isMatchBindingEdge(JdfSigGroupReader grp) {

        // Starts true, so an empty tree or one with no signatures counts as matching; any single
        // signature whose jog index differs from its binding direction makes the whole result
        // false.
        boolean ret = true;

        try {
            // Depth-first walk that stops at the first mismatch, both inside a set and across
            // sibling groups.
            for (Iterator<?> it = grp.getIerator(); it.hasNext();) {
                Object o = it.next();
                if (o instanceof JdfSigGroupReader) {
                    JdfSigGroupReader group = (JdfSigGroupReader)o;
                    ret = isMatchBindingEdge(group);
                    if (!ret) {
                        break;
                    }
                } else if (o instanceof JdfSigSetInfoReader) {
                    JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                    for (Iterator<?> sigIt = si.getIerator(); sigIt.hasNext();) {
                        // Every child of a set is cast to SignatureInfoReader here, unlike the
                        // instanceof checks used elsewhere.
                        SignatureInfoReader ac = (SignatureInfoReader)sigIt.next();
                        int jogEdge = this.checkBindingAndJogEdge(ac);
                        int bindEdge = ac.getBindingDirection();
                        if (jogEdge != bindEdge) {
                            ret = false;
                            break;
                        }
                    }
                    if (!ret) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception is only printed, and the value reached so far is returned, which is
            // true if nothing mismatched before the failure.
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * インポージョン情報の中でジョブドラフトに複数シートが存在するかチェックする。<br>
     *
     * @param si Jdfシグニチャセット情報
     * @return ジョブドラフトに複数シートが存在する場合は true、それ以外は false
     */
    private boolean isMultiSheet(JdfSigSetInfoReader si) {

        // Counts the JdfSignatureInfoReader children of one set; two or more count as multiple
        // sheets, while zero or one do not.
        int sheetCount = 0;
        Iterator<?> it = si.getIerator();
        while (it.hasNext()) {
            if (it.next() instanceof JdfSignatureInfoReader) {
                sheetCount++;
            }
        }
        if (sheetCount > 1) {
            return true;
        }

        return false;
    }

    /**
     * インポージョン情報の中でジョブドラフトに複数シートが存在するかチェックする。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return ジョブドラフトに複数シートが存在する場合は true、それ以外は false
     */
    private boolean checkMultiSheet(JdfSigGroupReader group) {

        // Depth-first search that returns true as soon as any set in any nested group holds more
        // than one signature.
        boolean isMultiSheet = false;
        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader gp = (JdfSigGroupReader)o;
                isMultiSheet = checkMultiSheet(gp);
                if (isMultiSheet) {
                    return isMultiSheet;
                }
            } else if (o instanceof JdfSigSetInfoReader) {
                JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                isMultiSheet = isMultiSheet(si);
                if (isMultiSheet) {
                    return isMultiSheet;
                }
            }
        }

        return isMultiSheet;
    }

    /**
     * インポージョン情報の中でパターン 2 のシートが存在するかチェックする。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return パターン 2 のシートが存在する場合は true、それ以外は false
     */
    private boolean checkPatternFormatFree1(JdfSigGroupReader group) {

        // Depth-first search for a signature whose sheet pattern is 2; it stops at the first hit,
        // in nested groups as well as in sets.
        boolean isFree = false;
        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader grp = (JdfSigGroupReader)o;
                isFree = checkPatternFormatFree1(grp);
                if (isFree) {
                    break;
                }
            } else if (o instanceof JdfSigSetInfoReader) {
                JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                Iterator<?> sigs = si.getIerator();
                while (sigs.hasNext()) {
                    Object o2 = sigs.next();
                    if (o2 instanceof JdfSignatureInfoReader) {
                        JdfSignatureInfoReader sig = (JdfSignatureInfoReader)o2;
                        if (sig.getSheet().getPattern() == 2) {
                            isFree = true;
                            break;
                        }
                    }
                }
                if (isFree) {
                    break;
                }
            }
        }

        return isFree;
    }

    /**
     * シートのパターンからパターン形式を判定する。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return パターン形式
     */
    private int convertPatternFormat(JdfSigGroupReader group) {

        // Multiple signatures in any set outrank everything else and give format 4, before the
        // per-sheet patterns are looked at.
        if (checkMultiSheet(group)) {
            // 複数シートが存在する場合
            return 4;
        }

        // Depends on the whole imposition's pattern rather than this group's, so
        // mImpositionInfoReader must already be loaded.
        boolean isEach = mImpositionInfoReader.getImpositionPattern()
                         == 2;

        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            // The first nested group met decides the result alone; later siblings are never
            // examined.
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader grp = (JdfSigGroupReader)o;
                int patternFormat = convertPatternFormat(grp);
                return patternFormat;
            } else if (o instanceof JdfSigSetInfoReader) {
                JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                Iterator<?> sigs = si.getIerator();
                while (sigs.hasNext()) {
                    Object o2 = sigs.next();
                    if (o2 instanceof JdfSignatureInfoReader) {
                        JdfSignatureInfoReader sig = (JdfSignatureInfoReader)o2;
                        DmnSheet sheet = sig.getSheet();
                        // The first signature whose sheet pattern is 1, 2 or 3 decides: 1 gives 1,
                        // 2 gives 2, and 3 gives 2 when the imposition pattern is 2 and 3
                        // otherwise. Other patterns are skipped.
                        if (sheet.getPattern() == 1) {
                            return 1;
                        } else if ((sheet.getPattern() == 2)
                                   || ((sheet.getPattern() == 3) && isEach)) {
                            return 2;
                        } else if (sheet.getPattern() == 3) {
                            return 3;
                        }
                    }
                }
            }
        }

        // Returned when no signature has pattern 1, 2 or 3, or when the group is empty.
        return 0;
    }

    /**
     * オートナンバリングが設定されているか判定を行う。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return オートナンバリングが設定されているシグニチャセットが存在する場合は true、それ以外は false
     */
    private boolean checkAutomated(JdfSigGroupReader group) {

        // Returns true only if a set with auto numbering appears before the first nested group;
        // meeting a nested group returns that group's answer and ends the search.
        boolean isAutomated = false;

        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader gp = (JdfSigGroupReader)o;
                isAutomated = checkAutomated(gp);
                return isAutomated;
            } else if (o instanceof JdfSigSetInfoReader) {
                JdfSigSetInfoReader si = (JdfSigSetInfoReader)o;
                if (si.isAutoNumbering()) {
                    return true;
                }
            }
        }
        return isAutomated;
    }

    /**
     * 表紙付きのグループにクリープ設定があるかチェックする。
     *
     * @param group Jdfシグニチャグループ情報
     * @return あり true
     */
    private boolean checkCreep(JdfSigGroupReader group) {

        // Looks only at this group and its direct child groups, not deeper levels; creep counts
        // only where the group also has a cover.
        if (group.hasCover()) {
            if (group.isCreep()) {
                return true;
            }
        }

        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            if (o instanceof JdfSigGroupReader) {
                JdfSigGroupReader gp = (JdfSigGroupReader)o;
                if (gp.hasCover()) {
                    if (gp.isCreep()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 配下にグループが含まれるかどうか判定する。<br>
     *
     * @param group Jdfシグニチャグループ情報
     * @return グループが含まれる場合は true、それ以外は false
     */
    private boolean checkGroup(JdfSigGroupReader group) {

        // Only direct children are checked; TFParse uses this to choose between one section for
        // everything and one section per child.
        Iterator<?> groups = group.getIerator();
        while (groups.hasNext()) {
            Object o = groups.next();
            if (o instanceof JdfSigGroupReader) {
                return true;
            }
        }
        return false;
    }

    /**
     * シグニチャセットに使用されているシートIDを取得する。<br>
     * 複数のシグニチャ情報が含まれる場合は null を返す。
     *
     * @param si Jdfシグニチャセット情報
     * @return 使用されているシートIDが一意に決まる場合 シートID
     *         一意に決まらない場合     null
     */
    private String getSheetName(JdfSigSetInfoReader si) {

        // Multi-signature sets have no single sheet ID, so the caller splits them by sheet
        // instead.
        if (isMultiSheet(si)) {
            return null;
        }

        // A set with exactly one signature returns that signature's sheet ID; a set with none
        // returns this initial empty string.
        String sheetId = "";
        Iterator<?> it = si.getIerator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof JdfSignatureInfoReader) {
                JdfSignatureInfoReader sig = (JdfSignatureInfoReader)o;
                sheetId = sig.getSheet().getID();
            }
        }

        return sheetId;
    }

    /**
     * インポージョン名を取得する。
     * @return インポージョン名
     */
    protected String getImpositionName() {

        // Rebuilding the File from the absolute path makes getName give the folder's last path
        // segment even for relative input.
        return (new File(mImpPath.getAbsolutePath())).getName();
    }

    /**
     * Jdfを解析し、EQインポージョンの情報を返却する。
     * @return EQインポージョンの情報
     */
    protected LegacyImposition TFParse() {

        // The section number starts at 0; it stays 0 when the root has no nested groups and grows
        // by one for each section created otherwise.
        int sectionNo = 0;

        // TF設定、LCP設定、Mark初期ファイルを変換クラスへセット
        mTFLayoutConverter.setTFImpPath(getTFImpPath());
        {
            String pStd =
                FlcConfigMap.getWorkDir()
                + File.separator
                + WebDAVFolderStructure.getTemplatesImpositionFoldingCIP4Path();
            String pCust =
                FlcConfigMap.getWorkDir()
                + File.separator
                + WebDAVFolderStructure.getTemplatesImpositionFoldingStandardPath();
            String pStd2 =
                FlcConfigMap.getWorkDir()
                + File.separator
                + WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath();
            // Folding template folders are passed in a fixed order: the CIP4, standard and
            // customize templates folders under the work directory, in the order their getters are
            // called.
            String[] paths = new String[] { pStd, pCust, pStd2 };
            mTFLayoutConverter.setFoldingPaths(paths);
        }
        {
            String path =
                FlcConfigMap.getSystemDir()
                + File.separator
                + SystemFolderStructure.getHfMigConfigPath();
            mTFLayoutConverter.setHFConfigPath(path);
        }
        {
            String path =
                FlcConfigMap.getWorkDir()
                + File.separator
                + WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath();
            mTFLayoutConverter.setDefaultMarkPath(path);
        }

        // Jdfの解析が可能かチェック
        if (false == initImpositionInfoReader()) {
            return null;
        }

        String impScrName = getImpositionName();
        // Every log call in TFParse passes section 0 as its message parameter, whichever section
        // is being processed.
        String[] sectionNoStr = { (new Integer(sectionNo)).toString() };
        DoubleXyPair defaultPageSize = getDefaultPageSize();
        LegacyImpositionData impositionInfo = new LegacyImpositionData();
        SigGroupInfoReader sigGroup = mImpositionInfoReader.getSigGroup();

        // The imposition-wide binding type comes from the root group. setTotalPageNo later
        // compares it with the first section's type.
        impositionInfo.setBindingType(getBindingType(sigGroup.getBindingType(),
                                                     sigGroup.hasCover(),
                                                     getTotalSignatureNumber((JdfSigGroupReader)sigGroup)));

        // ユーザー設定値が指定されている場合は、そちらを優先して利用する。
        String bindingDirection = null;
        boolean isBindingEdge = false; // ユーザー設定があったかを判断する
        // The override applies only when both edges are set. "Left" and "Right" pass through and
        // every other value becomes "Top", so with an override the Bottom rejection below cannot
        // fire.
        if ((mBindingEdge != null) && (mJogEdge != null)) {
            // ユーザー設定値が指定されている場合
            if (mBindingEdge.equals("Left")) {
                bindingDirection = "Left";
            } else if (mBindingEdge.equals("Right")) {
                bindingDirection = "Right";
            } else if (mBindingEdge.equals("Top")) {
                bindingDirection = "Top";
            } else {
                bindingDirection = "Top";
            }
            isBindingEdge = true; // ユーザー設定があった
        } else {
            // The JDF direction codes 0 to 3 map to Left, Right, Top and Bottom. Any other code
            // leaves bindingDirection null, so the equals call below throws; parse catches that
            // and logs an unknown error.
            switch (mImpositionInfoReader.getImpositionBindingDirection()) {
            case 0:
                bindingDirection = "Left";

                break;

            case 1:
                bindingDirection = "Right";

                break;

            case 2:
                bindingDirection = "Top";

                break;

            case 3:
                bindingDirection = "Bottom";

                break;

            default:
                break;
            }
        }

        // 外部からユーザー設定されたバーリンディング・ジョグエッジの値が
        // 渡されてきたときは、不一致チェックをパスさせるようにする。
        if (!isBindingEdge) {
            if (checkMixedBindingEdge((JdfSigGroupReader)sigGroup)) {
                mWorningLogMaker.addDetailedOperationLog("",
                                                         "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiBindingEdge",
                                                         sectionNoStr,
                                                         "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.MultiBindingEdge",
                                                         FlcConfigMap.getIPAdress(),
                                                         FlcConfigMap.getIPAdress());

                return null;
            }

            if (!isMatchBindingEdge((JdfSigGroupReader)sigGroup)) {
                // バーリンディングエッジとジョグエッジが一致しない場合は、警告ログを出力する。
                mWorningLogMaker.addDetailedOperationLog("",
                                                         "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotMatchBindingEdge",
                                                         sectionNoStr,
                                                         "eqlog.Job.Other.MigrationCaution.ConvertImpScheme.NotMatchBindingEdge",
                                                         FlcConfigMap.getIPAdress(),
                                                         FlcConfigMap.getIPAdress());
            }
        }

        // Bottom binding, which only the JDF path can produce, is logged as not convertible, and
        // the import returns null.
        if (bindingDirection.equals("Bottom")) {
            //エラーとする
            mWorningLogMaker.addDetailedOperationLog("",
                                                     "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding",
                                                     sectionNoStr,
                                                     "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.BottomBinding",
                                                     FlcConfigMap.getIPAdress(),
                                                     FlcConfigMap.getIPAdress());

            return null;
        }

        // クリープチェック
        checkCreep((JdfSigGroupReader)sigGroup);

        SectionInfoData sectionInfo = null; // 変換中のセクションクラス
        JdfSigGroupReader section = null; // 変換中のセクションの情報

        // With no nested group the root itself is the only section, so all signature sets stay
        // together under section number 0.
        if (!checkGroup((JdfSigGroupReader)sigGroup)) {
            // グループが無い場合は全体を1セクションとする
            section = (JdfSigGroupReader)sigGroup;

            // 設定情報セット
            sectionInfo = new SectionInfoData();
            sectionInfo.setSectionNo(sectionNo);
            sectionInfo.setTFLayoutConverter(mTFLayoutConverter);
            sectionInfo.setJdfSigGroupReader(section);
            // Computed from the root; in this branch it matches what getTotalPageNumber recomputes
            // later for the same group.
            int patternFormat = convertPatternFormat(section);
            // Every section gets the imposition's default size, converted from millimetres to
            // points; real sizes are only compared later through isMixedPageSize.
            sectionInfo.setPageSize(UnitConverter.mmToPt(defaultPageSize.getX()),
                                    UnitConverter.mmToPt(defaultPageSize.getY()));
            sectionInfo.setBindingType(getBindingType(sigGroup.getBindingType(),
                                                      sigGroup.hasCover(),
                                                      getTotalSignatureNumber((JdfSigGroupReader)sigGroup)));
            sectionInfo.setBindingDirection(bindingDirection);
            sectionInfo.setPatternFormat(patternFormat);
            sectionInfo.setConvertImpNormalToFree(convertImpNormalToFree);
            sectionInfo.setJogEdge(mJogEdge);
            sectionInfo.setImpSchemeName(impScrName);

            sectionInfo.setLogger(mSuccessLogMaker, mWorningLogMaker, mFailedLogMaker);

            // セクション情報を追加する
            impositionInfo.addSectionInfo(sectionInfo);

        } else {
            // Name suffix for sections after the first; it is empty for section 0 and "(n)" after
            // that, so a folder named Book gives Book, Book(1), Book(2).
            String replacedImpScrName = "";

            Object o;
            Iterator<?> it = sigGroup.getIerator();
            // Sheet ID of the section currently open for single-signature sets; consecutive sets
            // with the same ID are merged into that section.
            String sheetId = "";

            // 配下の要素ごとにセクションを作成する
            int index = 0;
            while (it.hasNext()) {
                o = it.next();
                // セクションインポージョン情報作成
                if (o instanceof JdfSigGroupReader) {
                    // A nested group becomes its own section unchanged, including its own binding
                    // type and cover flag.
                    section = (JdfSigGroupReader)o;

                    // セクションインポージョン情報へ設定
                    sectionInfo = new SectionInfoData();
                    sectionInfo.setSectionNo(sectionNo);
                    sectionInfo.setTFLayoutConverter(mTFLayoutConverter);
                    int patternFormat = convertPatternFormat(section);
                    sectionInfo.setBindingType(getBindingType(section.getBindingType(),
                                                              section.hasCover(),
                                                              getTotalSignatureNumber(section)));
                    sectionInfo.setBindingDirection(bindingDirection);
                    sectionInfo.setJogEdge(mJogEdge);

                    sectionInfo.setJdfSigGroupReader(section);
                    sectionInfo.setPageSize(UnitConverter.mmToPt(defaultPageSize.getX()),
                                            UnitConverter.mmToPt(defaultPageSize.getY()));

                    sectionInfo.setImpSchemeName(impScrName + replacedImpScrName);

                    sectionInfo.setLogger(mSuccessLogMaker,
                                          mWorningLogMaker,
                                          mFailedLogMaker);

                    sectionInfo.setPatternFormat(patternFormat);
					sectionInfo.setConvertImpNormalToFree(convertImpNormalToFree);

                    
                    impositionInfo.addSectionInfo(sectionInfo);

                    // The number and suffix advance after each section is added, so the next
                    // section gets the following number.
                    sectionNo++;
                    replacedImpScrName = "(" + sectionNo + ")";
                    // Reset so that a set following a group always opens a new section, even if
                    // its sheet ID matches an earlier one.
                    sheetId = "";

                } else {

                    String sheetName = getSheetName((JdfSigSetInfoReader)o);

                    // A set with several signatures is split: consecutive signatures sharing a
                    // sheet ID go into one synthesized group, and each change of ID starts a new
                    // section.
                    if (sheetName == null) {
                        // 複数シートの場合はシートIDが変わるごとにセクションを作成する
                        String sheetIdTmp = "";
                        Object tmp;
                        for (Iterator<?> sigIt = ((JdfSigSetInfoReader)o).getIerator();
                                sigIt.hasNext();) {
                            tmp = sigIt.next();
                            if (tmp instanceof JdfSignatureInfoReader) {
                                JdfSignatureInfoReader signature =
                                        (JdfSignatureInfoReader)tmp;
                                String id = signature.getSheet().getID();
                                if (sheetIdTmp.equals(id)) {
                                    section.addImpositionPart(tmp);
                                } else {
                                    section = new JdfSigGroupReader();
                                    // The synthesized group takes the root's binding type and
                                    // cover flag, unlike the single-sheet branch below, which
                                    // gives the cover only to the first child.
                                    section.setBindingType(sigGroup.getBindingType());
                                    section.setHasCover(sigGroup.hasCover());
                                    section.addImpositionPart(tmp);

                                    // セクションインポージョン情報作成
                                    sectionInfo = new SectionInfoData();
                                    sectionInfo.setSectionNo(sectionNo);
                                    sectionInfo.setTFLayoutConverter(mTFLayoutConverter);
                                    int patternFormat = convertPatternFormat(section);
                                    sectionInfo.setBindingType(getBindingType(section.getBindingType(),
                                                                              section.hasCover(),
                                                                              getTotalSignatureNumber(section)));
                                    sectionInfo.setBindingDirection(bindingDirection);
                                    sectionInfo.setJogEdge(mJogEdge);

                                    sectionInfo.setJdfSigGroupReader(section);
                                    sectionInfo.setPageSize(UnitConverter.mmToPt(defaultPageSize.getX()),
                                                            UnitConverter.mmToPt(defaultPageSize.getY()));

                                    sectionInfo.setImpSchemeName(impScrName + replacedImpScrName);

                                    sectionInfo.setLogger(mSuccessLogMaker,
                                                          mWorningLogMaker,
                                                          mFailedLogMaker);
                                    sectionInfo.setPatternFormat(patternFormat);
									sectionInfo.setConvertImpNormalToFree(convertImpNormalToFree);

                                    impositionInfo.addSectionInfo(sectionInfo);

                                    sectionNo++;
                                    replacedImpScrName = "(" + sectionNo + ")";

                                    sheetIdTmp = id;
                                }
                            }

                            // Cleared after each signature, so a single-sheet set that follows a
                            // split set always opens a new section.
                            sheetId = "";
                        }
                    } else if (sheetId.equals(sheetName)) {
                        section.addImpositionPart(o);

                    } else {
                        // A new sheet ID opens a new synthesized group that holds this set and any
                        // following sets with the same ID.
                        section = new JdfSigGroupReader();
                        section.setBindingType(sigGroup.getBindingType());
                        // 先頭要素の場合だけ全体の表紙有無を引き継ぐ
                        boolean hasCover = false;
                        // Only the very first child inherits the root's cover, so the
                        // cover-dependent binding type applies only to the section that starts the
                        // document.
                        if ((index == 0) && sigGroup.hasCover()) {
                            hasCover = true;
                        }

                        section.setHasCover(hasCover);
                        section.addImpositionPart(o);

                        // セクションインポージョン情報作成
                        sectionInfo = new SectionInfoData();
                        sectionInfo.setSectionNo(sectionNo);
                        sectionInfo.setTFLayoutConverter(mTFLayoutConverter);
                        int patternFormatL = convertPatternFormat(section);
                        sectionInfo.setBindingType(getBindingType(section.getBindingType(),
                                                                  section.hasCover(),
                                                                  getTotalSignatureNumber(section)));
                        sectionInfo.setBindingDirection(bindingDirection);
                        sectionInfo.setJogEdge(mJogEdge);

                        sectionInfo.setJdfSigGroupReader(section);
                        sectionInfo.setPageSize(UnitConverter.mmToPt(defaultPageSize.getX()),
                                                UnitConverter.mmToPt(defaultPageSize.getY()));

                        sectionInfo.setImpSchemeName(impScrName + replacedImpScrName);

                        sectionInfo.setLogger(mSuccessLogMaker,
                                              mWorningLogMaker,
                                              mFailedLogMaker);

						sectionInfo.setPatternFormat(patternFormatL);
						sectionInfo.setConvertImpNormalToFree(convertImpNormalToFree);

                        impositionInfo.addSectionInfo(sectionInfo);

                        sectionNo++;
                        replacedImpScrName = "(" + sectionNo + ")";

                        // Remembered so that the next set with the same sheet ID joins this
                        // section instead of opening a new one.
                        sheetId = sheetName;
                    }
                }
            
                // Incremented for every child, groups included, which keeps the first-child cover
                // rule tied to position rather than to type.
                index++;
            }
        }

        // Page totals and mixed-size flags are computed only after all sections exist, because
        // split sections gain sets and signatures as the loop goes on.
        for (SectionInfo tmp : impositionInfo.getSectionInfoList()) {
            SectionInfoData t = (SectionInfoData)tmp;
            t.setTotalPageNumber(getTotalPageNumber(t.getJdfSigGroupReader()));
            t.setIsMixedPageSize(isMixedPageSize(t.getJdfSigGroupReader()));
        }

        // Start page numbers need every section's page count, so they are assigned last.
        setTotalPageNo(impositionInfo);

        return impositionInfo;
    }

    /**
     * 各セクションの開始頁番号と、必要な場合は挟み込み頁数をセットします。
     */
    private void setTotalPageNo(LegacyImpositionData impositionInfoData) {

        /*
         * 先頭セクションが中綴じで全体の綴じ方が表紙付き無線の場合、
         * 先頭セクションの頁数の半分だけ開始頁を進め、
         * 以降のセクションの頁数を先頭セクションの挟み込み頁数とする。
         */
        List<?> list = impositionInfoData.getSectionInfoList();
        // Pages are numbered from 1, and each section starts where the previous one ended.
        int startPageNo = 1;

        // Pages inserted into the first section; filled only when the first section is saddle
        // stitched inside a perfect-bound-with-cover imposition.
        int sigmaPageNo = 0;
        boolean needSandwich = false;

        for (int i = 0; i < list.size(); i++) {
            SectionInfo oSection = (SectionInfo)list.get(i);

            // The start is assigned before advancing, so each section receives the number of its
            // own first page.
            oSection.setStartPageNo(startPageNo);

            // A saddle-stitched first section in a PerfectBoundWithCover imposition advances only
            // half its pages, with integer division, and later sections are counted as inserted.
            // For example, page counts 8, 16 and 16 give starts 1, 5 and 21 and an inserted count
            // of 32.
            if ((i == 0) && oSection.getBindingType().equals("SaddleStitch")) {
                if (impositionInfoData.getBindingType().equals("PerfectBoundWithCover")) {
                    startPageNo += (oSection.getPageNumber()
                                    / 2);
                    needSandwich = true;

                } else {
                    startPageNo += oSection.getPageNumber();
                }

            } else {
                startPageNo += oSection.getPageNumber();
            }

            // Only sections after the first add to the inserted count, and only when that
            // first-section condition held.
            if ((i > 0) && needSandwich) {
                sigmaPageNo += oSection.getPageNumber();
            }
        }

        // The inserted count goes to the first section only, and only when the condition was met.
        if (needSandwich) {
            ((SectionInfo)list.get(0)).setSandwichPageNumber(sigmaPageNo);
        }
    }

    /**
     *
     * Pre4mの折り情報を変換します。
     * @return EQインポージョンの情報
     */
    private LegacyImposition Pre4mParse() {

        // Pre4mのパスを変換クラスへセット
        mPre4mLayoutConverter.setPre4mImpPath(mImpPath.getAbsolutePath());

        // Pre4mをもとにEQインポージョンへ変換
        File f = new File(mImpPath.getAbsolutePath());

        // The Pre4m folder is opened as an EQ imposition so that its basic settings and fold pairs
        // can be read directly.
        EQImpositionService ep = EQImpositionInterface.openImposition(new EQImpositionPath(f),
                                                                      true);
        // One signature is counted for each fold pair entry; the single section covers signatures
        // 1 through this count.
        int totalSignatureNum = ep.getFoldPairDataList().size();

        LegacyImpositionData impositionInfo = new LegacyImpositionData();

        // Pre4m always produces exactly one section, with no page totals, pattern format or
        // binding fields set here.
        SectionInfoData sectionInfo = new SectionInfoData();
        sectionInfo.setIsPre4m(true);
        sectionInfo.setPre4mLayoutConverter(mPre4mLayoutConverter);
        sectionInfo.setStartSignatureNo(1);
        sectionInfo.setEndSignatureNo(totalSignatureNum);

        // A variable page size setting marks the section as mixed size, which mirrors the
        // isMixedPageSize check used for TF.
        if (!ep.getBasicSetting().isFixedPageSize()) {
            sectionInfo.setIsMixedPageSize(true);
        }

        sectionInfo.setLogger(mSuccessLogMaker, mWorningLogMaker, mFailedLogMaker);

        impositionInfo.addSectionInfo(sectionInfo);

        // インポージョンのセクション情報を削除
        EQImpositionInterface.clearImpositionInfo(ep.getImpositionPath());

        // Returned after the opened imposition's info has been cleared, so the section keeps only
        // the values copied above.
        return impositionInfo;
    }

    /**
     * Jdfを解析し、EQインポージョンの情報を返却する。
     * @return EQインポージョンの情報
     */
    public LegacyImposition parse() {

        // layout.jdf があればTF、無く sigTable.xml があればPre4mとして扱う
        boolean isPre4m = false;
        // layout.jdf wins when both files exist, so a folder holding both is read as TF.
        File check1 = new File(mImpPath.getAbsolutePath(), LAYOUT_JDF);

        if (!check1.exists()) {
            File check2 = new File(mImpPath.getAbsolutePath(), SIGTABLE_XML);
            if (!check2.exists()) {
                // A folder with neither file returns null without writing any log entry.
                return null;
            }
            isPre4m = true;
        }

        LegacyImposition ret = null;
        // Any exception from either parser, including null dereferences and casts inside TFParse,
        // is logged as an unknown error, and parse returns null.
        try {
            if (isPre4m) {
                ret = Pre4mParse();

            } else {
                ret = TFParse();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //予期しないエラー
            String[] sectionNoStr = { (new Integer(0)).toString() };
            mWorningLogMaker.addDetailedOperationLog("",
                                                     "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                     sectionNoStr,
                                                     "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                     FlcConfigMap.getIPAdress(),
                                                     FlcConfigMap.getIPAdress());
            return null;
        }

        return ret;
    }

    /**
     * TFインポージョンのパスを取得する。
     * @return TFインポージョンのパス
     */
    protected String getTFImpPath() {

        // Absolute path of the imposition folder; TFParse passes it to the TF converter before any
        // parsing.
        return mImpPath.getAbsolutePath();
    }

    /**
     * LCPJDFReaderをイニシャライズする。
     */
    protected boolean initImpositionInfoReader() {

        // The same layout.jdf is opened twice on failure: first as an LCP ticket, then as generic
        // JDF to choose the log message.
        File f = new File(mImpPath.getAbsolutePath(), LAYOUT_JDF);
        mLCPLayoutReaderFactory = new LCPLayoutReaderFactory(f.getAbsolutePath());

        String[] sectionNoStr = { (new Integer(0)).toString() };
        try {
            // On success this sets the reader that TFParse and the helpers rely on, and the method
            // returns true.
            mImpositionInfoReader = mLCPLayoutReaderFactory.parseJdfTicket();
        } catch (LcpParseException lpe) {
            // JDFにPageOptimizeが含まれる場合は、取込みを行わない
            if (lpe.getMessage().lastIndexOf("PageOptimizeTpl.") > 0) {
                mWorningLogMaker.addDetailedOperationLog("",
                                                         "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize",
                                                         sectionNoStr,
                                                         "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.PageOptimize",
                                                         FlcConfigMap.getIPAdress(),
                                                         FlcConfigMap.getIPAdress());

                return false;
            }

            //予期しないエラー
            mWorningLogMaker.addDetailedOperationLog("",
                                                     "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                     sectionNoStr,
                                                     "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                     FlcConfigMap.getIPAdress(),
                                                     FlcConfigMap.getIPAdress());

            return false;
        } catch (Exception e) {
            // LCPとして解析できない場合は、JDFとして読めるかをチェックする。
            JDF jdf = new JDF();
            try {
                jdf.load(f.getAbsolutePath());
            } catch (Exception ee) {
                ee.printStackTrace();
                mWorningLogMaker.addDetailedOperationLog("",
                                                         "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                         sectionNoStr,
                                                         "eqlog.Job.Other.MigrationErrorL2.ConvertImpScheme.Unknown",
                                                         FlcConfigMap.getIPAdress(),
                                                         FlcConfigMap.getIPAdress());
                return false;
            }

            // JDFとしては読めるが取込み対象外
            mWorningLogMaker.addDetailedOperationLog("",
                                                     "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme",
                                                     sectionNoStr,
                                                     "eqlog.Job.Other.MigrationErrorL1.ConvertImpScheme.NotTarget.ImportImpScheme",
                                                     FlcConfigMap.getIPAdress(),
                                                     FlcConfigMap.getIPAdress());
            return false;
        }

        return true;
    }

    /**
     * インポージョン全体の既定サイズを取得する。
     * @return インポージョン既定サイズ(mm)
     */
    protected DoubleXyPair getDefaultPageSize() {

        // Size in millimetres for the whole imposition; TFParse converts it to points for every
        // section and it needs the loaded reader.
        return mImpositionInfoReader.getDefaultPageSize();
    }

    /**
     *デバッグ、テスト用メイン。<br>
     *引数に移行処理 の折り情報を格納したディレクトリ、<br>
     *EQインポージョンの情報を格納するディレクトリを指定すれば、変換イメージが見える。<br>
     *@param args args[0]にTF折り情報格納ディレクトリ args[1]にEQ折り情報格納ディレクトリ args[2]に作成するフォルダ名
     */
    public static void main(String[] args) {

        // args[0] is the legacy imposition folder; no loggers are given, so every warning is
        // discarded.
        LegacyImpositionImporter imposition = getInstanceOf(new File(args[0]));

        System.out.println("TF ImpPath[" + args[0] + "]");

        //EQ折り情報フォルダを作成
        String tmp = new File(args[1], args[2]).getAbsolutePath();
        File fpath = new File(tmp);
        if (!fpath.exists()) {
            fpath.mkdir();
        }

        String docType = null;
        // A null result covers both an unrecognised folder and a failed parse; nothing more is
        // reported, since the default loggers discard.
        LegacyImposition impositionInfoData = imposition.parse();

      
        if (impositionInfoData == null) {
            System.out.println("parse error.");
            return;
        }

        for (SectionInfo sectionInfo : impositionInfoData.getSectionInfoList()) {
            String impSchemeName = sectionInfo.getImpSchemeName();
            // Output paths join args[1] and the section name with a backslash separator.
            System.out.println("EQ ImpPath[" + args[1] + "\\" + impSchemeName + "]");
            EQImpositionService ep = sectionInfo.writeImpScheme(new File(args[1] + "\\"
                                                                  + impSchemeName));

            // インポージョンのセクション情報を削除
            if (ep != null) {
                EQImpositionInterface.clearImpositionInfo(ep.getImpositionPath());
            }
        }

        String b = impositionInfoData.getBindingType();

    }

    /**
     * Null-object log maker that discards every call; the fields start with it so logging needs no
     * null checks when the caller gives no logger.
     */
    public static class NullDetailLogMaker extends BaseDetailedOperationLogMaker {
        @Override
        public void addDetailedOperationLog(String moduleName,
                                            String identifier,
                                            String[] arg,
                                            String logMessage,
                                            String operatorName,
                                            String clientName) {
            // Do nothing.
        }

        /**
         * Like the other methods, ignores all parameters and returns without recording anything.
         */
        public void cancelDetailedOperationLog(String operationType,
                                               String[] messageParameters,
                                               String operatorName,
                                               String logID,
                                               String clientName) {
            // Do nothing.
        }

        /**
         * Finishing a log is a no-op as well, so a default instance never leaves any state behind.
         */
        @Override
        public void finishDetailedOperationLog(String operationType,
                                               String[] messageParameters,
                                               String operatorName,
                                               String operationID,
                                               String clientName) {
            // Do nothing.
        }
    }
}
