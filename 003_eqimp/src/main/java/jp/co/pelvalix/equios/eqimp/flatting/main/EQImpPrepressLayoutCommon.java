package jp.co.pelvalix.equios.eqimp.flatting.main;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.data.CommonLineData;
import jp.co.pelvalix.equios.eqimp.data.GutterGroupInfo;
import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.SpineMarkPlaceInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Gap;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Gutter;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripCellParams;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GapInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.make.EQImpCommonLineDataMaker;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * プリプレス折り共通処理です。
 */
public class EQImpPrepressLayoutCommon extends EQImpLayoutCommon {

    /** デフォルトフォルダ */
    private static final String DEFAULT_FOLDER = "default";

    /** 貼代のアクセサリマークファイルの名前 */
    private static final String GLUE_MARGIN_ACCESSORY_MRK_FILE = "GlueMarginAccessory.mrk";

    /** 折り共通処理パラメータ */
    protected EQImpFlattingParams mFlatting = null;

    /** 共通線データ作成クラス */
    protected EQImpCommonLineDataMaker mCommonLineDataMaker = null;


    /**
     * 折り共通処理のコンストラクタです。
     */
    public EQImpPrepressLayoutCommon() {
    }

    /**
     * ページから配置領域(仕上がり)までの基本裁ち落とし寸法を返します。
     * <br>
     * @param bleedType 裁ち落とし種別
     * @param bleed ページ裁ち落とし（共通）
     * @param celParams 定位・面付け用セルに仕様設定されたパラメータ
     * @return  裁ち落とし寸法
     */
    private double getPageBleed(int bleedType, double[] bleed, DS_CellParams celParams) {
        // Resolves one page edge's bleed from its edge kind: 0 (head) reads bleed[2], 1 (foot)
        // bleed[3], 2 (spine) bleed[0] and 3 (face) bleed[1], so the shared array is ordered
        // spine, face, head, foot. A cell edit flag for that kind replaces the shared value, and
        // any other kind leaves 0.0. For example, with bleed {3, 5, 4, 6} a foot edge gives 6
        // unless the cell has edited its foot bleed.
        double pageBleed = 0.0;
        switch(bleedType) {
        case 0:	// 天側
            pageBleed = bleed[2];
            // celParams may be null; the shared value then stands for every edge kind.
            if (celParams != null && celParams.isEditBleedHead()) {
                pageBleed = celParams.getBleedHead();
            }
            break;
        case 1:	// 地側
            pageBleed = bleed[3];
            if (celParams != null && celParams.isEditBleedFoot()) {
                pageBleed = celParams.getBleedFoot();
            }
            break;
        case 2:	// 背側
            pageBleed = bleed[0];
            if (celParams != null && celParams.isEditBleedSpine()) {
                pageBleed = celParams.getBleedSpine();
            }
            break;
        case 3:	// 小口側
            pageBleed = bleed[1];
            if (celParams != null && celParams.isEditBleedFace()) {
                pageBleed = celParams.getBleedFace();
            }
            break;
        }
        return pageBleed;
    }

    /**
     * ページの裁ち寸法を返します。
     * <br>
     * @param bleedType 裁ち落とし種別
     * @param trimMargin ページ裁ち寸法（共通）
     * @param celParams 定位・面付け用セルに仕様設定されたパラメータ
     * @return  裁ち寸法
     */
    private double getPageTrimMargin(int bleedType, double[] trimMargin, DS_CellParams celParams) {
        // Same kind-to-slot table as getPageBleed, applied to trim sizes: head reads
        // trimMargin[2], foot [3], spine [0] and face [1], each replaced by the cell's edited trim
        // when its flag is set, and an unknown kind yields 0.0. makePageBox calls both methods
        // with the same edge kind for each side, so a page's trim slot always belongs to the same
        // edge as its bleed slot.
        double pageTrim = 0.0;
        switch(bleedType) {
        case 0:	// 天側
            pageTrim = trimMargin[2];
            if (celParams != null && celParams.isEditTrimHead()) {
                pageTrim = celParams.getTrimHead();
            }
            break;
        case 1:	// 地側
            pageTrim = trimMargin[3];
            if (celParams != null && celParams.isEditTrimFoot()) {
                pageTrim = celParams.getTrimFoot();
            }
            break;
        case 2:	// 背側
            pageTrim = trimMargin[0];
            if (celParams != null && celParams.isEditTrimSpine()) {
                pageTrim = celParams.getTrimSpine();
            }
            break;
        case 3:	// 小口側
            pageTrim = trimMargin[1];
            if (celParams != null && celParams.isEditTrimFace()) {
                pageTrim = celParams.getTrimFace();
            }
            break;
        }
        return pageTrim;
    }

    /**
     * 回転値とノドの位置からクリープの位置を判断します。
     * <br>
     * @param rotate 回転角
     * @param guttarPos ノド位置
     * @return クリープの位置
     */
    private int getCreepPos(int rotate, int guttarPos) {
        // Turns the gutter side by the page rotation. For rotations 0, 90, 180 and 270 the result
        // equals (guttarPos + rotate / 90) mod 4: gutter 1 at 270 gives (1 + 3) mod 4 = 0, and
        // gutter 3 at 90 gives 0. A gutter position outside 0 to 3, or any other angle, matches no
        // case and returns 0. makePageBox and makeBackFold switch on the result to choose which
        // creep offset axis receives the extra size.
        int ret = 0;
        switch(guttarPos) {
        case 0: {
            switch(rotate) {
            case 0:
                ret = 0;
                break;
            case 90:
                ret = 1;
                break;
            case 180:
                ret = 2;
                break;
            case 270:
                ret = 3;
                break;
            }
            break;
        }
        case 1: {
            switch(rotate) {
            case 0:
                ret = 1;
                break;
            case 90:
                ret = 2;
                break;
            case 180:
                ret = 3;
                break;
            case 270:
                ret = 0;
                break;
            }
            break;
        }
        case 2: {
            switch(rotate) {
            case 0:
                ret = 2;
                break;
            case 90:
                ret = 3;
                break;
            case 180:
                ret = 0;
                break;
            case 270:
                ret = 1;
                break;
            }
            break;
        }
        case 3: {
            switch(rotate) {
            case 0:
                ret = 3;
                break;
            case 90:
                ret = 0;
                break;
            case 180:
                ret = 1;
                break;
            case 270:
                ret = 2;
                break;
            }
            break;
        }
        }
        return ret;
    }

    /**
     * 指定したノド位置の共通線に対して切断指定があるかチェックします。
     * <br>
     * @param gutterInfo ガター共通情報
     * @param lineDirection 0:X方向 それ以外:Y方向
     * @param num ノド位置
     * @return 切断指定がある場合 true
     */
    private boolean checkCutLine(GutterGroupInfo gutterInfo, int lineDirection, int num) {
        // Direction 0 searches the X cut-line list and any other value the Y list. The callers
        // pass the inner gutter position i + 1, so a stored cut-line number is compared directly
        // with the gutter number.
        List<Integer> lineList = null;
        if (lineDirection == 0) {
            lineList = gutterInfo.getCutLineListX();
        }
        else {
            lineList = gutterInfo.getCutLineListY();
        }
        // Linear scan that stops at the first match, so duplicate numbers in the list change
        // nothing; an empty list gives false.
        for(int i = 0; i < lineList.size(); i++) {
            int lineNo = lineList.get(i);
            if (lineNo == num) {
                return true;
            }
        }
        return false;
    }

    /**
     * ギャップ情報を取得します。
     * <br>
     * @param isGapID true:ギャップIDで検索 / false:カスタムギャップIDで検索
     * @param id ID
     * @return ギャップ情報
     */
    private GapInformation getGapInformation(boolean isGapID, long id) {
        // Thin wrapper over mFlatting. Callers pass true with IDs from getGapID and false with IDs
        // built on getCustomBaseID; a null result makes them create and register a new gap under
        // that ID.
        return mFlatting.getGapInformationSpecifiedGapID(isGapID, id);
    }

    /**
     * 指定した配置位置に一致するギャップIDを取得します。
     * <br>
     * @param posX X方向位置
     * @param posY Y方向位置
     * @param gutterNo  ノド位置
     * @param linkInfo  ギャップ接続情報リスト
     * @return ギャップID / 見つからない場合 -1
     */
    private long getGapID(int posX, int posY, int gutterNo, List<List<int[]>> linkInfo) {
        // Each entry of linkInfo.get(gutterNo) is an int array whose slots 0 and 1 hold a page
        // position and slot 4 a gap number, and the first entry matching (posX, posY) wins. A
        // found number is shifted by mFlatting's base gap ID, so number 2 with base 100 gives 102;
        // a miss returns -1 without the base added.
        long gapID = -1;
        // List.get throws for a gutterNo past the end of linkInfo; only a null slot is treated as
        // no match.
        List<int[]> linkInfoList = linkInfo.get(gutterNo);
        if (linkInfoList == null) {
            return gapID;
        }
        Iterator<int[]> it = linkInfoList.iterator();
        while(it.hasNext()) {
            int[] data = it.next();
            if (data[0] == posX && data[1] == posY) {
                gapID = data[4];
                break;
            }
        }
        if (gapID == -1) {
            return gapID;
        }
        return gapID + mFlatting.getBaseGapID();
    }

    /**
     * 指定した寸法値を含む共通線の添え字を取得します。
     * <br>
     * @param vlist 共通線リスト
     * @param v 寸法値
     * @return 添え字 / 見つからない場合 -1
     */
    private int getCommonLineNumber(List<List<Integer>> vlist, int v) {
        // Returns the index of the first group that contains v, or -1 when none does. With vlist
        // [[0, 120], [60]], v = 120 gives 0 and v = 60 gives 1. The gutter builders compare the
        // groups of 0 and of the sheet's maximum size to decide whether the two outer edges of a
        // divided layout lie on the same common line.
        List<Integer> listY = null;

        for(int y = 0; y < vlist.size(); y++) {
            listY = vlist.get(y);
            for(int x = 0; x < listY.size(); x++) {
                int v1 = listY.get(x).intValue();
                if (v1 == v) {
                    return y;
                }
            }
        }

        return -1;
    }

    /**
     * 分割面付けのギャップIDのベースNOを取得します。
     * <br>
     * @param sheet     シート
     * @return ベースNO
     */
    private long getCustomBaseID(SheetArray sheet) {
        // Custom gap IDs of edited gutters start after all plain gap numbers of the sheet:
        // horizontal gutter lines plus vertical gutter lines plus the base gap ID, e.g. 4 + 3 +
        // 100 = 107. The vertical builders add the horizontal line count once more on top of this
        // value.
        List<List<int[]>> hlist = sheet.getGutterGroupInfo().getHorizontalGutterLineList();
        if (hlist == null) {
            return 0;
        }

        // If either line list is null the base falls back to 0, without the base gap ID.
        List<List<int[]>> vlist = sheet.getGutterGroupInfo().getVertivalGutterLineList();
        if (vlist == null) {
            return 0;
        }

        return hlist.size() + vlist.size() + mFlatting.getBaseGapID();
    }

    /**
     * 基本辺のガター情報の添え字を設定します。
     * <br>
     * @param sheet    シート情報
     * @return true=正常終了 / false=異常終了
     */
    protected boolean makeBaseEdgeNo(SheetArray sheet) {

        // Appends one new gutter information per horizontal and per vertical gutter line, then
        // writes into slot 2 of each array from getBaseEdgeNoX/Y the list index that base edge
        // uses. X edges 0 to numberUp.x get indices 0 to numberUp.x and Y edges start at
        // hList.size(); with 3 pages across, 2 up and 4 horizontal lines, the X edges get 0, 1, 2,
        // 3 and the Y edges 4, 5, 6. The indices count from the start of the shared list, so they
        // match the entries appended here only if that list was empty before the call.
        IntXyPair numberup = mFlatting.getNumberUp(sheet);

        // Both lists are dereferenced without a null check, so the gutter group info must already
        // hold them.
        List<List<int[]>> hList = sheet.getGutterGroupInfo().getHorizontalGutterLineList();
        List<List<int[]>> vlist = sheet.getGutterGroupInfo().getVertivalGutterLineList();

        GutterInformation gutterInfo = null;
        int no = -1;
        int addNo = 0;
        int[] pos = null;

        // ガター情報を新規に生成します。
        for(int i = 0; i < hList.size(); i++) {
            gutterInfo = new GutterInformation();
            gutterInfo.setStichType(mFlatting.getBindingSide());
            gutterInfo.setGutterID(mFlatting.generateGutterID());
            mFlatting.addGutterInformation(gutterInfo);
        }
        for(int i = 0; i < vlist.size(); i++) {
            gutterInfo = new GutterInformation();
            gutterInfo.setStichType(mFlatting.getBindingSide());
            gutterInfo.setGutterID(mFlatting.generateGutterID());
            mFlatting.addGutterInformation(gutterInfo);
        }

        // X方向
        addNo = 0;
        no = addNo + 0;

        pos = mCommonLineDataMaker.getBaseEdgeNoX(0);
        // A null array means the maker holds no entry for that edge, and that edge is skipped.
        if (pos != null) {
            pos[2] = no;
        }

        // Inner edges 1 to numberUp.x - 1. Edge 0 is handled just above and edge numberUp.x just
        // below, so each X edge k ends up with index addNo + k.
        for(int i = 0; i < numberup.getX() - 1; i++) {
            no = addNo + i + 1;

            pos = mCommonLineDataMaker.getBaseEdgeNoX(i + 1);
            if (pos != null) {
                pos[2] = no;
            }
        }
        // Last X edge; with numberUp.x = 3 it gets index 3.
        no = addNo + numberup.getX();

        pos = mCommonLineDataMaker.getBaseEdgeNoX(numberup.getX());
        if (pos != null) {
            pos[2] = no;
        }

        // Y方向（横ガターの後ろに続けます。）
        addNo = hList.size();
        // Y indices continue after the horizontal gutter lines, the same offset that
        // makeVerticalGutter uses for its base-edge indices.
        no = addNo + 0;

        pos = mCommonLineDataMaker.getBaseEdgeNoY(0);
        if (pos != null) {
            pos[2] = no;
        }

        // Inner Y edges get hList.size() + k; the first and last Y edges are handled around this
        // loop.
        for(int i = 0; i < numberup.getY() - 1; i++) {
            no = addNo + i + 1;

            pos = mCommonLineDataMaker.getBaseEdgeNoY(i + 1);
            if (pos != null) {
                pos[2] = no;
            }
        }
        no = addNo + numberup.getY();

        pos = mCommonLineDataMaker.getBaseEdgeNoY(numberup.getY());
        if (pos != null) {
            pos[2] = no;
        }

        return true;
    }

    /**
     * 横ガターを生成します。
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param baseEdgeFlag 基本辺処理の場合 true
     * @param fold 折情報
     * @return true=正常終了 / false=異常終了
     */
    private boolean makeHorizontalGutter(SheetArray sheetArray, DS_StripCellParams aCellParams, boolean baseEdgeFlag, Fold fold) {

        // ドキュメントを取得します。
        ImpositionDocument doc = mFlatting.getImpDoc();
        // Each check up to the edit-list check returns false before anything is added to mFlatting
        // or to the fold, so those failures leave no partial gutters behind.
        if (doc == null) {
            return false;
        }

        // ガター共通情報を取得します。
        GutterGroupInfo groupInfo0 = mFlatting.getSheetArray(0).getGutterGroupInfo();
        if (groupInfo0 == null) {
            return false;
        }

        // 折の面付け数を取得します。
        IntXyPair foldNumberUp = fold.getMNumberUp();
        if (foldNumberUp == null) {
            return false;
        }

        // At least two horizontal gutter lines are needed, one for each outer edge; fewer aborts
        // the build.
        List<List<int[]>> hList = sheetArray.getGutterGroupInfo().getHorizontalGutterLineList();
        if (hList == null || hList.size() < 2) {
            return false;
        }

        // Common-line groups and ribbon alignment are read from sheet 0, not from the sheet being
        // built, so the edges of a divided sheet are matched against the first sheet's lines.
        List<List<Integer>> bhList0 = groupInfo0.getHorizontalCommonLineList();
        if (bhList0 == null) {
            return false;
        }

        // ガター編集用リスト
        List<DS_Gutter> horizontalGutterList = aCellParams.createHorizontalGutterList();
        if (horizontalGutterList == null) {
            return false;
        }

        // Ribbon alignment is used only by the cut-link pass at the end of the method.
        int ribbonAlignmentX = groupInfo0.getRibbonAlignmentX();

        // 分割面付け用のIDのベース値を取得します。
        long customGapIDBase = getCustomBaseID(sheetArray);

        // 基本辺のときはガター情報を新規に生成します。
        if (baseEdgeFlag) {
            // In the base-edge pass one new gutter information is appended per horizontal gutter
            // line; the base-edge indices below, 0 to numberUp.x, address the list from its start.
            GutterInformation gutterInfo = null;
            for(int i = 0; i < hList.size(); i++) {
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());
                mFlatting.addGutterInformation(gutterInfo);
            }
        }

        //----------------------------------------

        Gutter gutter = null;					// ガター
        // Gutter indices are 1-based: the counter is incremented before each gutter stores it, so
        // the left edge gets 1 and the right edge numberUp.x + 1. updateGlueMarginPosition relies
        // on index 1 meaning the first gutter and the gutter count meaning the last.
        long gutterIndex = 0;					// ガターインデックスカウンタ

        GapInformation gapInfo = null;			// ギャップ情報
        GapInformation gapInfo2 = null;			// ギャップ情報

        GutterInformation gutterInfo = null;	// ガター情報
        DS_Gutter opeGutter = null;				// ガター編集情報

        String gutterInfoType = null;

        CommonLineData clData1 = null;				// 共通辺データ開始用
        CommonLineData clData2 = null;				// 共通辺データ終了用

        int commonLineNumberListIndex = 0;			// ガター情報の添え字

        // The milling width is copied into a gap only when that gap lies on a spine edge.
        double millingWidth = mFlatting.getMillingWidth();		// ミリング幅

        PageBox pageBox = null;
        PageBox pageBox2 = null;

        double[] bleed = null;		// 裁ち落し
        double[] bleed2 = null;
        double[] tm = null;			// 裁ち寸法
        double[] tm2 = null;

        boolean check = false;

        //----------------------------------------
        // 左端の横ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, 0);

        // Left edge gutter. In the base-edge pass its information index is fixed at 0 and is also
        // written to slot 2 of base edge X 0.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = 0;
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(0);
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise the index comes from the common line bound to the left edge of cell (0,
            // 0); the key pairs -1 with that cell's left gutter number, the same key
            // setCommonLineNumberX uses below when it binds a new entry.
            clData2 = mCommonLineDataMaker.getCommonLineData(0, 0);

            // The maker returns -1 when no entry is bound to this key yet.
            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(-1, clData2.getLeftGutterNo());

            // A left gutter number equal to sheet 0's maximum width means the edge lies at the far
            // X end of a divided layout. It then shares its information with edge 0 only when the
            // maximum width and 0 fall in the same common-line group.
            if(commonLineNumberListIndex == -1) {
                // 分割時のX方向の最大値
                if(clData2.getLeftGutterNo() == mFlatting.getSheetArray(0).getMaxWidth()) {
                    int commonLineNoH0 = getCommonLineNumber(bhList0, mFlatting.getSheetArray(0).getMaxWidth());
                    int commonLineNoH1 = getCommonLineNumber(bhList0, 0);

                    if(commonLineNoH0 != commonLineNoH1) {
                        // Different groups: a new gutter information is appended and bound to this
                        // edge's key, and its index is the list size minus one, which names the
                        // entry just appended.
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberX(-1, clData2.getLeftGutterNo(), mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        // Same group: the edge reuses the entry bound to edge 0.
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(-1, 0);
                    }
                }
                else {
                    // Any other left gutter number falls back to the key that pairs the number
                    // with itself.
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData2.getLeftGutterNo(), clData2.getLeftGutterNo());
                }
            }
        }

        // A null result means the resolved index names no entry. The method stops with false, and
        // any gutter information appended above stays in mFlatting.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        // 裁ち落しを取得します。
        bleed = rotateBleed(pageBox);
        // Bleed and trim come back in the page's placed orientation; the left edge reads slot 2 of
        // both arrays and the right edge slot 3, the slots makePageBox fills for left and right.
        tm = rotateTrimMargin(pageBox);

        // Every fold gets its own Gutter with a fresh document ID, while the GutterInformation it
        // points to can be shared with gutters of other folds on the same common line.
        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        // The left edge always takes index 1.
        gutterIndex++;
        gutter.setIndex(gutterIndex);

        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Horizontal");
        gutter.setGutterInfo(gutterInfo);

        // The gutter type names which gap of the information faces this fold: the left edge uses
        // Gap2 and switches to Gap1 when the common line's X edge is reversed, and the right edge
        // below does the opposite.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap2";
        }
        else {
            gutterInfoType = clData2.isReverseEdgeX() ? "Gap1" : "Gap2";
        }
        gutter.setGutterType(gutterInfoType);

        // Type, link and gaps are filled only while the information has no gap list yet, so the
        // first fold that reaches a shared entry defines it and later folds only attach their
        // Gutter to it.
        check = gutterInfo.hasGapList(true);
        if (!check) {

            // The page's left edge kind picks the link: head, foot and face edges become Blank,
            // and a spine edge becomes Fold, except in the base-edge pass where it stays Blank.
            switch(pageBox.getLeftBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                // 基本辺の場合は空き情報になります。
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            long gapID = getGapID(0, 0, 0, hList);
            gapInfo = getGapInformation(true, gapID);

            // First use of this gap ID: the spine width is the left bleed and the margin width is
            // the trim beyond it, so trim 5 with bleed 3 gives spine 3 and margin 2. For the left
            // edge an existing gap is reused without any change.
            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[2]);
                gapInfo.setMarginWidth(tm[2] - bleed[2]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // Edit entry 0 of the cell's horizontal gutter list carries the user's edits for the
            // left edge, and its custom gap uses customGapIDBase itself as ID.
            opeGutter = horizontalGutterList.get(0);
            if (opeGutter != null && opeGutter.isEditGutter()) {
                // ガター編集されています。
                gapInfo2 = getGapInformation(false, customGapIDBase);

                // A custom gap is created once per custom ID; for the left edge only the Gap2
                // edits are read, matching the Gap2 type this edge has in the base case.
                if (gapInfo2 == null) {
                    gapInfo2 = new GapInformation();
                    gapInfo2.setCustomGapID(customGapIDBase);

                    // ギャップ２
                    if (opeGutter.isEditGap2()) {
                        DS_Gap gap = opeGutter.getGap2();

                        // Spine and margin are both written when either flag is set. The edited
                        // margin is stored as the part beyond the spine, the same split used for
                        // computed gaps: an edited margin of 8 with spine 3 stores 5.
                        if (gap.isEditSpine() || gap.isEditMargin()) {
                            gapInfo2.setSpineWidth(gap.getSpineWidth());
                            gapInfo2.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                        }

                        // Milling is kept only on spine-linked information and over-fold only on
                        // face-linked information; other edits of these two values are dropped.
                        if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                            gapInfo2.setMillingWidth(gap.getMillingWidth());
                        }
                        if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                            gapInfo2.setOverFoldWidth(gap.getOverFoldWidth());
                        }
                    }

                    mFlatting.addGapInformation(gapInfo2);
                }

                // Custom gaps go into the second gap list of the information (false), next to the
                // computed gaps of the first list (true).
                gutterInfo.addGapInformation(false, gapInfo2);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addHorizontalGutter(gutter);

        //----------------------------------------
        // 中間の横ガター
        //----------------------------------------
        for(int i = 0; i < foldNumberUp.getX() - 1; i++) {
            // Inner gutter i + 1 lies between page i and page i + 1. It is built from row 0 alone
            // and then serves that whole column boundary; updatePageBleed later reads it for every
            // row.
            pageBox = getPageBox(fold, i, 0);
            pageBox2 = getPageBox(fold, i + 1, 0);

            bleed = rotateBleed(pageBox);
            bleed2 = rotateBleed(pageBox2);
            tm = rotateTrimMargin(pageBox);
            tm2 = rotateTrimMargin(pageBox2);

            gutter = new Gutter();
            gutter.setAttID(doc.generateID());

            // Base-edge pass: inner gutter i + 1 takes information index i + 1, the same number
            // makeBaseEdgeNo writes for that edge.
            if (baseEdgeFlag) {
                commonLineNumberListIndex = i + 1;
                int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(i + 1);
                if (commonLineNumber != null) {
                    commonLineNumber[2] = commonLineNumberListIndex;
                }
            }
            else {
                // Otherwise the key joins the right gutter number of the left page with the left
                // gutter number of the right page.
                clData1 = mCommonLineDataMaker.getCommonLineData(i, 0);
                clData2 = mCommonLineDataMaker.getCommonLineData(i + 1, 0);

                commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), clData2.getLeftGutterNo());
            }

            gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
            if (gutterInfo == null) {
                return false;
            }

            // Cut lines are numbered like the gutters, so inner gutter i + 1 is checked as cut
            // line i + 1.
            boolean isCutLine = checkCutLine(sheetArray.getGutterGroupInfo(), 0, i + 1);

            // An uncut inner gutter is typed All. A cut one gets no type here, and when its
            // resolved information is already a Fold and this is not the base-edge pass, it
            // receives a separate new information, because one entry cannot describe both a fold
            // and a cut.
            if (!isCutLine) {
                gutterInfoType = "All";
                gutter.setGutterType(gutterInfoType);
            }
            else if (baseEdgeFlag == false && gutterInfo.getMType() == "Fold") {
                // 切断指定があるときは折りのガター情報に重ねられないので、新しいガター情報を作成します。
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo);
            }

            // Filled only while the information has no gaps, so a shared fold line is set up once.
            check = gutterInfo.hasGapList(true);
            // An uncut gutter becomes Fold, linked by the left page's right edge kind; a cut one
            // becomes Cut linked to Spine. The Cut gutter's link may be replaced by the pass at
            // the end of the method.
            if (!check) {
                if (isCutLine == false) {
                    gutterInfo.setMType("Fold");

                    switch(pageBox.getRightBleedType()) {
                    case 0:
                    {
                        gutterInfo.setLinkTo("Head");
                        break;
                    }
                    case 1:
                    {
                        gutterInfo.setLinkTo("Foot");
                        break;
                    }
                    case 2:
                    {
                        gutterInfo.setLinkTo("Spine");
                        break;
                    }
                    case 3:
                    {
                        gutterInfo.setLinkTo("Face");
                        break;
                    }
                    }
                }
                else {
                    gutterInfo.setMType("Cut");
                    gutterInfo.setLinkTo("Spine");
                }

                // Edit entry i + 1 belongs to inner gutter i + 1, so the edit list needs
                // numberUp.x + 1 entries.
                opeGutter = horizontalGutterList.get(i + 1);

                // Gap1 is the left page's right side, found at position (i, 0) of gutter line i +
                // 1.
                long gapID = getGapID(i, 0, i + 1, hList);
                gapInfo = getGapInformation(true, gapID);

                // A new gap takes the right bleed and the trim beyond it. An existing gap is
                // overwritten with the current values unless the user edited Gap1, which keeps a
                // Gap1 edit intact.
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setGapID(gapID);
                    gapInfo.setSpineWidth(bleed[3]);
                    gapInfo.setMarginWidth(tm[3] - bleed[3]);
                    if (pageBox.getRightBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                    mFlatting.addGapInformation(gapInfo);
                }
                else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                    gapInfo.setSpineWidth(bleed[3]);
                    gapInfo.setMarginWidth(tm[3] - bleed[3]);
                    if (pageBox.getRightBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                }

                // Gap1 always goes first in the information's plain gap list.
                gutterInfo.addGapInformation(true, gapInfo);

                // Without a cut both sides share one gap object, so the information receives the
                // same gap twice; with a cut, Gap2 is the right page's left side at position (i +
                // 1, 0).
                if (!isCutLine) {
                    gapInfo2 = gapInfo;
                }
                else {
                    // The cut Gap2 follows the Gap1 rules: created from the right page's left
                    // bleed and trim, or refreshed unless Gap2 was edited.
                    gapID = getGapID(i + 1, 0, i + 1, hList);
                    gapInfo2 = getGapInformation(true, gapID);

                    if (gapInfo2 == null) {
                        gapInfo2 = new GapInformation();
                        gapInfo2.setGapID(gapID);
                        gapInfo2.setSpineWidth(bleed2[2]);
                        gapInfo2.setMarginWidth(tm2[2] - bleed2[2]);
                        if (pageBox2.getLeftBleedType() == 2) {
                            gapInfo2.setMillingWidth(millingWidth);
                        }
                        mFlatting.addGapInformation(gapInfo2);
                    }
                    else if (opeGutter != null && opeGutter.isEditGap2() == false) {
                        gapInfo2.setSpineWidth(bleed2[2]);
                        gapInfo2.setMarginWidth(tm2[2] - bleed2[2]);
                        if (pageBox2.getLeftBleedType() == 2) {
                            gapInfo2.setMillingWidth(millingWidth);
                        }
                    }
                }

                // Gap2 is added second, so an inner gutter's plain list holds two entries in
                // either case.
                gutterInfo.addGapInformation(true, gapInfo2);

                // Custom gaps of inner gutters use ID customGapIDBase + i + 1; separate Gap1 and
                // Gap2 objects with that same ID are made only for a cut gutter.
                if (opeGutter != null && opeGutter.isEditGutter()) {
                    // ガター編集されています。
                    gapInfo = getGapInformation(false, customGapIDBase + i + 1);
                    // When an entry with this custom ID already exists the creation block is
                    // skipped, and gapInfo2 still holds the plain Gap2 chosen above when both are
                    // added to the custom list below.
                    if (gapInfo == null) {
                        gapInfo = new GapInformation();
                        gapInfo.setCustomGapID(customGapIDBase + i + 1);

                        // ギャップ１
                        if (opeGutter.isEditGap1()) {
                            DS_Gap gap = opeGutter.getGap1();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                gapInfo.setSpineWidth(gap.getSpineWidth());
                                gapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                gapInfo.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                gapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                            }
                        }

                        mFlatting.addGapInformation(gapInfo);

                        // Uncut: Gap2 refers to the same custom object as Gap1.
                        if (!isCutLine) {
                            gapInfo2 = gapInfo;
                        }
                        else {
                            // ギャップ２
                            gapInfo2 = new GapInformation();
                            gapInfo2.setCustomGapID(customGapIDBase + i + 1);

                            if (opeGutter.isEditGap2()) {
                                DS_Gap gap = opeGutter.getGap2();

                                if (gap.isEditSpine() || gap.isEditMargin()) {
                                    gapInfo2.setSpineWidth(gap.getSpineWidth());
                                    gapInfo2.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                                }

                                if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                    gapInfo2.setMillingWidth(gap.getMillingWidth());
                                }

                                if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                    gapInfo2.setOverFoldWidth(gap.getOverFoldWidth());
                                }
                            }

                            mFlatting.addGapInformation(gapInfo2);
                        }
                    }
                    // The custom list receives Gap1 and then Gap2, the same order as the plain
                    // list.
                    gutterInfo.addGapInformation(false, gapInfo);
                    gutterInfo.addGapInformation(false, gapInfo2);
                }
            }

            // The fields common to all gutters are set only now, because a cut may have replaced
            // gutterInfo above.
            gutterIndex++;
            gutter.setIndex(gutterIndex);
            gutter.setGutterID(gutterInfo.getGutterID());
            gutter.setGutterInfo(gutterInfo);
            gutter.setFBType(fold.getMSide());
            gutter.setHVType("Horizontal");

            gutter.setAttBasePtType(0x07);
            gutter.setAttParentBasePtType(0x07);
            fold.addHorizontalGutter(gutter);
        }

        //----------------------------------------
        // 右端の横ガター
        //----------------------------------------
        pageBox = getPageBox(fold, foldNumberUp.getX() - 1, 0);

        // Right edge gutter, information index numberUp.x in the base-edge pass; it reads the
        // right side of the last page in row 0.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = foldNumberUp.getX();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(foldNumberUp.getX());
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise the key is (right gutter number of the last cell, -1), the mirror of the
            // left edge's key.
            clData1 = mCommonLineDataMaker.getCommonLineData(foldNumberUp.getX() - 1, 0);
            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), -1);

            if(commonLineNumberListIndex == -1) {
                // A right gutter number of 0 means the far end of a divided layout; the edge joins
                // the entry bound to the maximum-width edge only when 0 and the maximum width
                // share a common-line group.
                if(clData1.getRightGutterNo() == 0) {
                    int commonLineNoH0 = getCommonLineNumber(bhList0, 0);
                    int commonLineNoH1 = getCommonLineNumber(bhList0, mFlatting.getSheetArray(0).getMaxWidth());

                    // Different groups: a new information is appended and bound to this edge's
                    // key.
                    if(commonLineNoH0 != commonLineNoH1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberX(clData1.getRightGutterNo(), -1, mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        // Same group: reuse the entry bound to the maximum-width edge.
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(mFlatting.getSheetArray(0).getMaxWidth(), -1);
                    }
                }
                else {
                    // Any other number falls back to the key that pairs the number with itself.
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), clData1.getRightGutterNo());
                }
            }
        }

        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Horizontal");
        gutter.setGutterInfo(gutterInfo);

        // Mirror of the left edge: Gap1 normally, Gap2 when the X edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap1";
        }
        else {
            gutterInfoType = clData1.isReverseEdgeX() ? "Gap2" : "Gap1";
        }
        gutter.setGutterType(gutterInfoType);

        check = gutterInfo.hasGapList(true);
        if (!check) {

            // Same kind-to-type table as the left edge, read from the last page's right edge.
            switch(pageBox.getRightBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }
            // Edit entry numberUp.x belongs to the right edge.
            opeGutter = horizontalGutterList.get(foldNumberUp.getX());

            // Gap number of the last page in row 0 on the outermost gutter line numberUp.x.
            long gapID = getGapID(foldNumberUp.getX() - 1, 0, foldNumberUp.getX(), hList);

            gapInfo = getGapInformation(true, gapID);

            // A new gap takes the right bleed and trim. Unlike the left edge, an existing
            // right-edge gap is refreshed unless Gap1 was edited, but only its spine and margin;
            // milling is not set again.
            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[3]);
                gapInfo.setMarginWidth(tm[3] - bleed[3]);
                if (gutterInfo.getLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }
            else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                gapInfo.setSpineWidth(bleed[3]);
                gapInfo.setMarginWidth(tm[3] - bleed[3]);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // The right-edge custom gap uses ID customGapIDBase + numberUp.x, and only Gap1 edits
            // are read.
            if (opeGutter != null && opeGutter.isEditGutter()) {
                // ガター編集されています。
                gapInfo = getGapInformation(false, customGapIDBase + foldNumberUp.getX());
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setCustomGapID(customGapIDBase + foldNumberUp.getX());

                    // ギャップ１
                    if (opeGutter.isEditGap1()) {
                        DS_Gap gap = opeGutter.getGap1();

                        if (gap.isEditSpine() || gap.isEditMargin()) {
                            gapInfo.setSpineWidth(gap.getSpineWidth());
                            gapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                        }

                        if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                            gapInfo.setMillingWidth(gap.getMillingWidth());
                        }

                        if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                            gapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                        }
                    }

                    mFlatting.addGapInformation(gapInfo);
                }

                gutterInfo.addGapInformation(false, gapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addHorizontalGutter(gutter);

        // カットのガターについて、隣接するカットブロック側のガター種別から接続先を設定します。
        for (int i = 1; i < fold.getMHorizontalGutterList().getGutterNum() - 1; i++) {

            // Second pass over the inner gutters only, indices 1 to count - 2. A Cut gutter
            // between page blocks i - 1 and i of row 0 gets its link from the type of another
            // gutter of this fold, chosen by the blocks' cut data.
            Gutter g1 = fold.getHorizontalGutter(i);

            // This compares the Gutter's own type, which can differ from a type later given to its
            // information.
            if (g1.getMType().equals("Cut")) {
                PageBlockData data1 = sheetArray.getPageBlockData(i - 1, 0);
                PageBlockData data2 = sheetArray.getPageBlockData(i, 0);

                // Left block is a cut block: the partner index is the right block's X plus ribbon
                // alignment, plus the left block's X + 1 when the left block is not reversed;
                // right X 0, ribbon 2 and unreversed left X 1 give 0 + 2 + 2 = 4. A Fold partner
                // gives FoldBlank, and a Blank or Cut partner gives BlankBlank.
                if (data1.getCutBlock()) {
                    int guttIdx = data2.getPageX() + ribbonAlignmentX + (!data1.getCutReverse() ? data1.getPageX() + 1 : 0);

                    Gutter g = fold.getHorizontalGutter(guttIdx);

                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("FoldBlank");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
                else if (data2.getCutBlock()){
                    // Right block is a cut block: the partner index is ribbon alignment plus, when
                    // the block is reversed, sheet width minus the block's X; ribbon 1, width 4
                    // and X 1 give 1 + 3 = 4. A Fold partner gives BlankFold. When neither block
                    // is cut, or the partner has another type, the link stays as set above.
                    int guttIdx = ribbonAlignmentX + (data2.getCutReverse() ? sheetArray.getMaxWidth() - data2.getPageX(): 0);

                    Gutter g = fold.getHorizontalGutter(guttIdx);

                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("BlankFold");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
            }
        }

        return true;
    }

    /**
     * 縦ガターを生成します。
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param baseEdgeFlag 基本辺処理の場合 true
     * @param fold 折情報
     * @return true=正常終了 / false=異常終了
     */
    private boolean makeVerticalGutter(SheetArray sheetArray, DS_StripCellParams aCellParams, boolean baseEdgeFlag, Fold fold) {

        // ドキュメントを取得します。
        ImpositionDocument doc = mFlatting.getImpDoc();
        // Vertical counterpart of makeHorizontalGutter. Gutters run from the bottom edge through
        // the inner lines to the top edge along column 0, and the information indices of this
        // direction come after the horizontal ones in the shared list. The same early checks
        // apply, plus at least two vertical gutter lines and sheet 0's vertical common-line
        // groups.
        if (doc == null) {
            return false;
        }

        // ガター共通情報を取得します。
        GutterGroupInfo groupInfo0 = mFlatting.getSheetArray(0).getGutterGroupInfo();
        if (groupInfo0 == null) {
            return false;
        }

        // 折の面付け数を取得します。
        IntXyPair foldNumberUp = fold.getMNumberUp();
        if (foldNumberUp == null) {
            return false;
        }

        // Horizontal lines are still needed because their count offsets both the information
        // indices and the custom gap IDs of the vertical gutters.
        List<List<int[]>> hList = sheetArray.getGutterGroupInfo().getHorizontalGutterLineList();
        if (hList == null || hList.size() < 2) {
            return false;
        }

        List<List<Integer>> bhList0 = groupInfo0.getHorizontalCommonLineList();
        if (bhList0 == null) {
            return false;
        }

        // Needs a bottom and a top vertical line at least.
        List<List<int[]>> vList = sheetArray.getGutterGroupInfo().getVertivalGutterLineList();
        if (vList == null || vList.size() < 2) {
            return false;
        }

        // Vertical common-line groups of sheet 0 decide whether the bottom and top edges of a
        // divided layout share an information.
        List<List<Integer>> bvList0 = groupInfo0.getVertivalCommonLineList();
        if (bvList0 == null) {
            return false;
        }

        // ガター編集用リスト
        List<DS_Gutter> verticalGutterList = aCellParams.createVerticalGutterList();
        if (verticalGutterList == null) {
            return false;
        }

        // Ribbon alignment Y is used only by the cut-link pass at the end; the custom gap base
        // below also adds the horizontal line count.
        int ribbonAlignmentY = groupInfo0.getRibbonAlignmentY();

        // 分割面付け用のIDのベース値を取得します。（横ガターの分を加算します。）
        long customGapIDBase = getCustomBaseID(sheetArray) + hList.size();

        //----------------------------------------

        Gutter gutter = null;					// ガター
        // 1-based like the horizontal gutters: the bottom edge gets 1 and the top edge numberUp.y
        // + 1.
        long gutterIndex = 0;					// ガターインデックスカウンタ

        GapInformation gapInfo = null;			// ギャップ情報
        GapInformation gapInfo2 = null;			// ギャップ情報

        GutterInformation gutterInfo = null;	// ガター情報
        DS_Gutter opeGutter = null;				// ガター編集情報

        String gutterInfoType = null;

        CommonLineData clData1 = null;			// 共通辺データ開始用
        CommonLineData clData2 = null;			// 共通辺データ終了用

        int commonLineNumberListIndex = 0;		// ガター情報の添え字

        double millingWidth = mFlatting.getMillingWidth();		// ミリング幅

        PageBox pageBox = null;
        PageBox pageBox2 = null;

        double[] bleed = null;		// 裁ち落し
        double[] bleed2 = null;
        double[] tm = null;			// 裁ち寸法
        double[] tm2 = null;

        boolean check = false;

        // 基本辺のときはガター情報を新規に生成します。
        if(baseEdgeFlag) {
            // In the base-edge pass one information per vertical line is appended; these land
            // after the horizontal entries when makeHorizontalGutter ran first, as makeFoldGutter
            // ensures.
            GutterInformation gutterInfo1 = null;

            for(int i = 0; i < vList.size(); i++) {
                gutterInfo1 = new GutterInformation();
                gutterInfo1.setStichType(mFlatting.getBindingSide());
                gutterInfo1.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo1);
            }
        }

        //----------------------------------------
        // 下端の縦ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, 0);

        // The base-edge bottom edge uses index hList.size(), the first vertical slot, e.g. 4 when
        // there are 4 horizontal lines.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = hList.size();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(0);
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise the key is (-1, bottom gutter number) of cell (0, 0).
            clData2 = mCommonLineDataMaker.getCommonLineData(0, 0);

            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(-1, clData2.getBottomGutterNo());

            // Unbound and equal to sheet 0's maximum height means the far Y end of a divided
            // layout; the edge then shares the entry of edge 0 only when both heights fall in one
            // vertical common-line group, and otherwise a new entry is appended and bound.
            if(commonLineNumberListIndex == -1) {
                // 分割時のY方向の最大値
                if(clData2.getBottomGutterNo() == mFlatting.getSheetArray(0).getMaxHeight()) {
                    int commonLineNoV0 = getCommonLineNumber(bvList0, mFlatting.getSheetArray(0).getMaxHeight());
                    int commonLineNoV1 = getCommonLineNumber(bvList0, 0);

                    if(commonLineNoV0 != commonLineNoV1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberY(-1, clData2.getBottomGutterNo(), mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        // Same group: reuse the entry bound to edge 0.
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(-1, 0);
                    }
                }
                else {
                    // Any other bottom gutter number falls back to the key that pairs the number
                    // with itself.
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData2.getBottomGutterNo(), clData2.getBottomGutterNo());
                }
            }
        }

        // Failure here returns false after any information appended above.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        // The bottom edge reads slot 1 of the rotated bleed and trim, and the top edge slot 0.
        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Vertical");
        gutter.setGutterInfo(gutterInfo);

        // The bottom edge uses Gap2 unless the Y edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap2";
        }
        else {
            gutterInfoType = clData2.isReverseEdgeY() ? "Gap1" : "Gap2";
        }
        gutter.setGutterType(gutterInfoType);

        // Filled only while the information has no gaps yet.
        check = gutterInfo.hasGapList(true);
        if (!check) {
            // The bottom edge kind selects type and link with the same table as the horizontal
            // outer edges.
            switch(pageBox.getBottomBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                // 基本辺の場合は空き情報になります。
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            long gapID = getGapID(0, 0, 0, vList);
            gapInfo = getGapInformation(true, gapID);

            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[1]);
                gapInfo.setMarginWidth(tm[1] - bleed[1]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // Vertical edit entry 0 is the bottom edge; its custom gap ID is the vertical base
            // itself, getCustomBaseID plus hList.size().
            opeGutter = verticalGutterList.get(0);
            if (opeGutter != null && opeGutter.isEditGutter()) {
                // ガター編集されています。
                gapInfo = getGapInformation(false, customGapIDBase);
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setCustomGapID(customGapIDBase);

                    // ギャップ２
                    if (opeGutter.isEditGap2()) {
                        DS_Gap gap = opeGutter.getGap2();

                        if (gap.isEditSpine() || gap.isEditMargin()) {
                            gapInfo.setSpineWidth(gap.getSpineWidth());
                            gapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                        }

                        if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                            gapInfo.setMillingWidth(gap.getMillingWidth());
                        }

                        if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                            gapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                        }
                    }

                    mFlatting.addGapInformation(gapInfo);
                }

                gutterInfo.addGapInformation(false, gapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addVerticalGutter(gutter);

        //----------------------------------------
        // 中間の縦ガター
        //----------------------------------------
        for(int i = 0; i < foldNumberUp.getY() - 1; i++) {
            // Inner vertical gutter i + 1 lies between rows i and i + 1 of column 0 and serves
            // that whole row boundary.
            pageBox = getPageBox(fold, 0, i);
            pageBox2 = getPageBox(fold, 0, i + 1);

            bleed = rotateBleed(pageBox);
            bleed2 = rotateBleed(pageBox2);
            tm = rotateTrimMargin(pageBox);
            tm2 = rotateTrimMargin(pageBox2);

            gutter = new Gutter();
            gutter.setAttID(doc.generateID());

            // The base-edge index is i + 1 + hList.size(); with 4 horizontal lines the first inner
            // vertical gutter uses 5.
            if (baseEdgeFlag) {
                commonLineNumberListIndex = i + 1 + hList.size();
                int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(i + 1);
                if (commonLineNumber != null) {
                    commonLineNumber[2] = commonLineNumberListIndex;
                }
            }
            else {
                // Otherwise the key joins the top gutter number of the lower page with the bottom
                // gutter number of the upper page.
                clData1 = mCommonLineDataMaker.getCommonLineData(0, i);
                clData2 = mCommonLineDataMaker.getCommonLineData(0, i + 1);

                commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), clData2.getBottomGutterNo());
            }

            gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
            if (gutterInfo == null) {
                return false;
            }

            // Direction 1 selects the Y cut-line list.
            boolean isCutLine = checkCutLine(sheetArray.getGutterGroupInfo(), 1, i + 1);

            // Same rule as horizontally: uncut becomes All, and a cut gutter whose shared
            // information is already a Fold gets its own new information.
            if (!isCutLine) {
                gutterInfoType = "All";
                gutter.setGutterType(gutterInfoType);
            }
            else if (baseEdgeFlag == false && gutterInfo.getMType() == "Fold") {
                // 切断指定があるときは折りのガター情報に重ねられないので、新しいガター情報を作成します。
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo);
            }

            check = gutterInfo.hasGapList(true);
            // Uncut gutters become Fold linked by the lower page's top edge kind; cut ones become
            // Cut linked to Spine.
            if (!check) {
                if (isCutLine == false) {
                    gutterInfo.setMType("Fold");

                    switch(pageBox.getTopBleedType()) {
                    case 0:
                    {
                        gutterInfo.setLinkTo("Head");
                        break;
                    }
                    case 1:
                    {
                        gutterInfo.setLinkTo("Foot");
                        break;
                    }
                    case 2:
                    {
                        gutterInfo.setLinkTo("Spine");
                        break;
                    }
                    case 3:
                    {
                        gutterInfo.setLinkTo("Face");
                        break;
                    }
                    }
                }
                else {
                    gutterInfo.setMType("Cut");
                    gutterInfo.setLinkTo("Spine");
                }

                // Edit entry i + 1 belongs to inner gutter i + 1.
                opeGutter = verticalGutterList.get(i + 1);

                long gapID = 0;

                // Only a cut gutter gets a separate Gap1, from the lower page's top side at (0,
                // i); it is created from the top bleed and trim, or refreshed unless Gap1 was
                // edited.
                if (isCutLine) {
                    gapID = getGapID(0, i, i + 1, vList);

                    gapInfo = getGapInformation(true, gapID);

                    if (gapInfo == null) {
                        gapInfo = new GapInformation();
                        gapInfo.setGapID(gapID);
                        gapInfo.setSpineWidth(bleed[0]);
                        gapInfo.setMarginWidth(tm[0] - bleed[0]);
                        if (pageBox.getTopBleedType() == 2) {
                            gapInfo.setMillingWidth(millingWidth);
                        }
                        mFlatting.addGapInformation(gapInfo);
                    }
                    else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                        gapInfo.setSpineWidth(bleed[0]);
                        gapInfo.setMarginWidth(tm[0] - bleed[0]);
                        if (pageBox.getTopBleedType() == 2) {
                            gapInfo.setMillingWidth(millingWidth);
                        }
                    }

                    gutterInfo.addGapInformation(true, gapInfo);
                }

                // The gap of the upper page's bottom side at (0, i + 1) is always built. Uncut, it
                // is the only gap and is added twice, which gives the same two-entry list as the
                // horizontal case; cut, it follows Gap1 as the second entry.
                gapID = getGapID(0, i + 1, i + 1, vList);

                gapInfo = getGapInformation(true, gapID);

                // Created from the upper page's bottom bleed and trim, or refreshed unless Gap2
                // was edited.
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setGapID(gapID);
                    gapInfo.setSpineWidth(bleed2[1]);
                    gapInfo.setMarginWidth(tm2[1] - bleed2[1]);
                    if (pageBox2.getBottomBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                    mFlatting.addGapInformation(gapInfo);
                }
                else if (opeGutter != null && opeGutter.isEditGap2() == false) {
                    gapInfo.setSpineWidth(bleed2[1]);
                    gapInfo.setMarginWidth(tm2[1] - bleed2[1]);
                    if (pageBox2.getBottomBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                }

                if (!isCutLine) {
                    gutterInfo.addGapInformation(true, gapInfo);
                }

                gutterInfo.addGapInformation(true, gapInfo);

                // Custom IDs are vertical base + i + 1. Here gapInfo2 holds the Gap1 edit and
                // gapInfo the Gap2 edit, the reverse of the variable roles in the horizontal
                // builder; uncut, both refer to one object.
                if (opeGutter != null && opeGutter.isEditGutter()) {
                    // ガター編集されています。
                    gapInfo2 = getGapInformation(false, customGapIDBase + i + 1);
                    // An existing custom entry skips creation, and gapInfo then still holds the
                    // plain gap of the upper page when both are added below.
                    if (gapInfo2 == null) {
                        gapInfo2 = new GapInformation();
                        gapInfo2.setCustomGapID(customGapIDBase + i + 1);

                        // ギャップ１
                        if (opeGutter.isEditGap1()) {
                            DS_Gap gap = opeGutter.getGap1();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                gapInfo2.setSpineWidth(gap.getSpineWidth());
                                gapInfo2.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                gapInfo2.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                gapInfo2.setOverFoldWidth(gap.getOverFoldWidth());
                            }
                        }

                        mFlatting.addGapInformation(gapInfo2);

                        // Uncut: the Gap2 custom slot refers to the Gap1 custom object.
                        if (!isCutLine) {
                            gapInfo = gapInfo2;
                        }
                        else {
                            // ギャップ２
                            gapInfo = new GapInformation();
                            gapInfo.setCustomGapID(customGapIDBase + i + 1);

                            if (opeGutter.isEditGap2()) {
                                DS_Gap gap = opeGutter.getGap2();

                                if (gap.isEditSpine() || gap.isEditMargin()) {
                                    gapInfo.setSpineWidth(gap.getSpineWidth());
                                    gapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                                }

                                if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                    gapInfo.setMillingWidth(gap.getMillingWidth());
                                }

                                if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                    gapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                                }
                            }

                            mFlatting.addGapInformation(gapInfo);
                        }
                    }

                    // Custom list order is Gap1 then Gap2, as in the plain list.
                    gutterInfo.addGapInformation(false, gapInfo2);
                    gutterInfo.addGapInformation(false, gapInfo);
                }
            }

            // Common fields are set after the information is final, since a cut may have replaced
            // it.
            gutterIndex++;
            gutter.setIndex(gutterIndex);
            gutter.setGutterID(gutterInfo.getGutterID());
            gutter.setGutterInfo(gutterInfo);
            gutter.setFBType(fold.getMSide());
            gutter.setHVType("Vertical");

            gutter.setAttBasePtType(0x07);
            gutter.setAttParentBasePtType(0x07);
            fold.addVerticalGutter(gutter);
        }

        //----------------------------------------
        // 上端の縦ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, foldNumberUp.getY() - 1);

        // Top edge: base-edge index numberUp.y + hList.size(); with 2 rows and 4 horizontal lines
        // that is 6.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = foldNumberUp.getY() + hList.size();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(foldNumberUp.getY());
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise the key is (top gutter number of the top cell in column 0, -1).
            clData1 = mCommonLineDataMaker.getCommonLineData(0, foldNumberUp.getY() - 1);
            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), -1);

            if(commonLineNumberListIndex == -1) {
                // A top gutter number of 0 marks the far side of a divided layout; it shares the
                // maximum-height edge's entry only when 0 and the maximum height fall in one
                // group.
                if(clData1.getTopGutterNo() == 0) {
                    int commonLineNoV0 = getCommonLineNumber(bvList0, 0);
                    int commonLineNoV1 = getCommonLineNumber(bvList0, mFlatting.getSheetArray(0).getMaxHeight());

                    if(commonLineNoV0 != commonLineNoV1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberY(clData1.getTopGutterNo(), -1, mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(mFlatting.getSheetArray(0).getMaxHeight(), -1);
                    }
                }
                else {
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), clData1.getTopGutterNo());
                }
            }
        }

        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Vertical");
        gutter.setGutterInfo(gutterInfo);

        // The top edge uses Gap1 unless the Y edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap1";
        }
        else {
            gutterInfoType = clData1.isReverseEdgeY() ? "Gap2" : "Gap1";
        }

        gutter.setGutterType(gutterInfoType);

        // Filled only while the information has no gaps yet.
        check = gutterInfo.hasGapList(true);
        if (!check) {
            switch(pageBox.getTopBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            // Vertical edit entry numberUp.y belongs to the top edge.
            opeGutter = verticalGutterList.get(foldNumberUp.getY());

            // Gap of the top page on the outermost vertical line, built from slot 0 (top) of its
            // bleed and trim.
            long gapID = getGapID(0, foldNumberUp.getY() - 1, foldNumberUp.getY(), vList);

            gapInfo = getGapInformation(true, gapID);

            // A new gap is created once; an existing one is refreshed in spine and margin unless
            // Gap1 was edited.
            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[0]);
                gapInfo.setMarginWidth(tm[0] - bleed[0]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }
            else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                gapInfo.setSpineWidth(bleed[0]);
                gapInfo.setMarginWidth(tm[0] - bleed[0]);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // The top-edge custom gap ID is vertical base + numberUp.y, and only Gap1 edits apply.
            if (opeGutter != null && opeGutter.isEditGutter()) {
                // ガター編集されています。
                gapInfo = getGapInformation(false, customGapIDBase + foldNumberUp.getY());
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setCustomGapID(customGapIDBase + foldNumberUp.getY());

                    // ギャップ１
                    if (opeGutter.isEditGap1()) {
                        DS_Gap gap = opeGutter.getGap1();

                        if (gap.isEditSpine() || gap.isEditMargin()) {
                            gapInfo.setSpineWidth(gap.getSpineWidth());
                            gapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                        }

                        if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                            gapInfo.setMillingWidth(gap.getMillingWidth());
                        }

                        if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                            gapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                        }
                    }

                    mFlatting.addGapInformation(gapInfo);
                }

                gutterInfo.addGapInformation(false, gapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addVerticalGutter(gutter);

        // カットのガターについて、隣接するカットブロック側のガター種別から接続先を設定します。
        for (int i = 1; i < fold.getMVerticalGutterList().getGutterNum() - 1; i++) {

            // Cut-link pass along column 0, with the same rules as the horizontal pass but using Y
            // positions, ribbon alignment Y and sheet height.
            Gutter g1 = fold.getVerticalGutter(i);

            if (g1.getMType().equals("Cut")) {
                PageBlockData data1 = sheetArray.getPageBlockData(0, i - 1);
                PageBlockData data2 = sheetArray.getPageBlockData(0, i);

                // Left-hand rule of the horizontal pass with Y: partner index = upper block Y +
                // ribbon Y, plus lower block Y + 1 when the lower block is not reversed.
                if (data1.getCutBlock()) {
                    int guttIdx = data2.getPageY() + ribbonAlignmentY + (!data1.getCutReverse() ? data1.getPageY() + 1 : 0);

                    Gutter g = fold.getVerticalGutter(guttIdx);
                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("FoldBlank");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
                else if (data2.getCutBlock()){
                    // Upper block is a cut block: partner index = ribbon Y plus, when reversed,
                    // sheet height minus the block's Y.
                    int guttIdx = ribbonAlignmentY + (data2.getCutReverse() ? sheetArray.getMaxHeight() - data2.getPageY() : 0);

                    Gutter g = fold.getVerticalGutter(guttIdx);
                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("BlankFold");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
            }
        }

        return true;
    }

    /**
     * 横ガターを生成します。（GoAndGo用）
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param baseEdgeFlag 基本辺処理の場合 true
     * @param fold 折情報
     * @return true=正常終了 / false=異常終了
     */
    private boolean makeHorizontalGutterNew(SheetArray sheetArray, DS_StripCellParams aCellParams, boolean baseEdgeFlag, Fold fold) {

        // ドキュメントを取得します。
        ImpositionDocument doc = mFlatting.getImpDoc();
        // Go-and-go variant of makeHorizontalGutter. The walk and the plain gaps are the same; the
        // differences are that every edited side gets its own custom ID, two per inner gutter,
        // each custom gap is created from the plain gap before the edits are applied, and a cut
        // inner gutter starts with link BlankBlank.
        if (doc == null) {
            return false;
        }

        // ガター共通情報を取得します。
        GutterGroupInfo groupInfo0 = mFlatting.getSheetArray(0).getGutterGroupInfo();
        if (groupInfo0 == null) {
            return false;
        }

        // 折の面付け数を取得します。
        IntXyPair foldNumberUp = fold.getMNumberUp();
        if (foldNumberUp == null) {
            return false;
        }

        // Same preconditions as the standard builder; failures before the base-edge block leave
        // nothing in mFlatting.
        List<List<int[]>> hList = sheetArray.getGutterGroupInfo().getHorizontalGutterLineList();
        if (hList == null || hList.size() < 2) {
            return false;
        }

        List<List<Integer>> bhList0 = groupInfo0.getHorizontalCommonLineList();
        if (bhList0 == null) {
            return false;
        }

        // ガター編集用リスト
        List<DS_Gutter> horizontalGutterList = aCellParams.createHorizontalGutterList();
        if (horizontalGutterList == null) {
            return false;
        }

        int ribbonAlignmentX = groupInfo0.getRibbonAlignmentX();

        // 分割面付け用のIDのベース値を取得します。
        long customGapIDBase = getCustomBaseID(sheetArray);

        // 基本辺のときはガター情報を新規に生成します。
        if (baseEdgeFlag) {
            GutterInformation gutterInfo = null;
            for(int i = 0; i < hList.size(); i++) {
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());
                mFlatting.addGutterInformation(gutterInfo);
            }
        }

        //----------------------------------------

        Gutter gutter = null;					// ガター
        long gutterIndex = 0;					// ガターインデックスカウンタ

        GapInformation gapInfo = null;			// ギャップ情報
        GapInformation gapInfo2 = null;			// ギャップ情報
        // Holds the custom gap made for an edited side; it is created from the plain gap of that
        // side, so fields without an edit keep the computed values.
        GapInformation customGapInfo = null;	// ガター編集用ギャップ情報

        GutterInformation gutterInfo = null;	// ガター情報
        DS_Gutter opeGutter = null;				// ガター編集情報

        String gutterInfoType = null;

        CommonLineData clData1 = null;				// 共通辺データ開始用
        CommonLineData clData2 = null;				// 共通辺データ終了用

        int commonLineNumberListIndex = 0;			// ガター情報の添え字

        double millingWidth = mFlatting.getMillingWidth();		// ミリング幅

        PageBox pageBox = null;
        PageBox pageBox2 = null;

        double[] bleed = null;		// 裁ち落し
        double[] bleed2 = null;
        double[] tm = null;			// 裁ち寸法
        double[] tm2 = null;

        boolean check = false;

        //----------------------------------------
        // 左端の横ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, 0);

        // Left edge index resolution is the same as in makeHorizontalGutter: fixed 0 in the
        // base-edge pass, otherwise the common-line key of cell (0, 0) with the divided-layout
        // fallback.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = 0;
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(0);
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Key (-1, left gutter number) of cell (0, 0).
            clData2 = mCommonLineDataMaker.getCommonLineData(0, 0);

            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(-1, clData2.getLeftGutterNo());

            if(commonLineNumberListIndex == -1) {
                // 分割時のX方向の最大値
                if(clData2.getLeftGutterNo() == mFlatting.getSheetArray(0).getMaxWidth()) {
                    int commonLineNoH0 = getCommonLineNumber(bhList0, mFlatting.getSheetArray(0).getMaxWidth());
                    int commonLineNoH1 = getCommonLineNumber(bhList0, 0);

                    if(commonLineNoH0 != commonLineNoH1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberX(-1, clData2.getLeftGutterNo(), mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(-1, 0);
                    }
                }
                else {
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData2.getLeftGutterNo(), clData2.getLeftGutterNo());
                }
            }
        }

        // A null information aborts with false.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);

        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Horizontal");
        gutter.setGutterInfo(gutterInfo);

        // Gap2 on the left edge unless the X edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap2";
        }
        else {
            gutterInfoType = clData2.isReverseEdgeX() ? "Gap1" : "Gap2";
        }
        gutter.setGutterType(gutterInfoType);

        // Filled only while the information has no plain gaps.
        check = gutterInfo.hasGapList(true);
        if (!check) {

            switch(pageBox.getLeftBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                // 基本辺の場合は空き情報になります。
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            long gapID = getGapID(0, 0, 0, hList);
            gapInfo = getGapInformation(true, gapID);

            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[2]);
                gapInfo.setMarginWidth(tm[2] - bleed[2]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // Edit entry 0 belongs to the left edge.
            opeGutter = horizontalGutterList.get(0);
            // The left-edge custom gap is made only when none exists for customGapIDBase; an
            // existing one is neither attached here nor changed.
            if (opeGutter != null && opeGutter.isEditGutter() && getGapInformation(false, customGapIDBase) == null) {
                // ガター編集されています。基本のギャップを複製して編集値を反映します。
                customGapInfo = new GapInformation(gapInfo);
                // The derived gap loses the plain gap ID, so only its custom ID names it.
                customGapInfo.setGapID(null);
                customGapInfo.setCustomGapID(customGapIDBase);

                // ギャップ２
                if (opeGutter.isEditGap2()) {
                    DS_Gap gap = opeGutter.getGap2();

                    if (gap.isEditSpine() || gap.isEditMargin()) {
                        customGapInfo.setSpineWidth(gap.getSpineWidth());
                        customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                    }

                    if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                        customGapInfo.setMillingWidth(gap.getMillingWidth());
                    }
                    if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                        customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                    }

                    mFlatting.addGapInformation(customGapInfo);
                }

                // Attached to the custom list (false) of the information.
                gutterInfo.addGapInformation(false, customGapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addHorizontalGutter(gutter);

        //----------------------------------------
        // 中間の横ガター
        //----------------------------------------
        for(int i = 0; i < foldNumberUp.getX() - 1; i++) {
            // Inner gutter i + 1 between pages i and i + 1 of row 0.
            pageBox = getPageBox(fold, i, 0);
            pageBox2 = getPageBox(fold, i + 1, 0);

            bleed = rotateBleed(pageBox);
            bleed2 = rotateBleed(pageBox2);
            tm = rotateTrimMargin(pageBox);
            tm2 = rotateTrimMargin(pageBox2);

            gutter = new Gutter();
            gutter.setAttID(doc.generateID());

            // Base-edge index i + 1, the value makeBaseEdgeNo writes for that edge.
            if (baseEdgeFlag) {
                commonLineNumberListIndex = i + 1;
                int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(i + 1);
                if (commonLineNumber != null) {
                    commonLineNumber[2] = commonLineNumberListIndex;
                }
            }
            else {
                // Otherwise the key joins the left page's right gutter number with the right
                // page's left gutter number.
                clData1 = mCommonLineDataMaker.getCommonLineData(i, 0);
                clData2 = mCommonLineDataMaker.getCommonLineData(i + 1, 0);

                commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), clData2.getLeftGutterNo());
            }

            gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
            if (gutterInfo == null) {
                return false;
            }

            // Inner gutter i + 1 is checked as cut line i + 1 in the X list.
            boolean isCutLine = checkCutLine(sheetArray.getGutterGroupInfo(), 0, i + 1);

            // Uncut gutters are typed All; a cut gutter whose shared information is a Fold gets
            // its own new information.
            if (!isCutLine) {
                gutterInfoType = "All";
                gutter.setGutterType(gutterInfoType);
            }
            else if (baseEdgeFlag == false && gutterInfo.getMType() == "Fold") {
                // 切断指定があるときは折りのガター情報に重ねられないので、新しいガター情報を作成します。
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo);
            }

            // Filled only while the information has no plain gaps.
            check = gutterInfo.hasGapList(true);
            if (!check) {
                if (isCutLine == false) {
                    gutterInfo.setMType("Fold");

                    switch(pageBox.getRightBleedType()) {
                    case 0:
                    {
                        gutterInfo.setLinkTo("Head");
                        break;
                    }
                    case 1:
                    {
                        gutterInfo.setLinkTo("Foot");
                        break;
                    }
                    case 2:
                    {
                        gutterInfo.setLinkTo("Spine");
                        break;
                    }
                    case 3:
                    {
                        gutterInfo.setLinkTo("Face");
                        break;
                    }
                    }
                }
                else {
                    // In this variant a cut inner gutter's information starts linked BlankBlank
                    // instead of Spine, so the Spine and Face checks on the edits below do not
                    // match it.
                    gutterInfo.setMType("Cut");
                    gutterInfo.setLinkTo("BlankBlank");
                }

                // Edit entry i + 1 belongs to inner gutter i + 1.
                opeGutter = horizontalGutterList.get(i + 1);

                // Gap1 from the left page's right side at (i, 0) of line i + 1.
                long gapID = getGapID(i, 0, i + 1, hList);
                gapInfo = getGapInformation(true, gapID);

                // Created once, or refreshed unless Gap1 was edited.
                if (gapInfo == null) {
                    gapInfo = new GapInformation();
                    gapInfo.setGapID(gapID);
                    gapInfo.setSpineWidth(bleed[3]);
                    gapInfo.setMarginWidth(tm[3] - bleed[3]);
                    if (pageBox.getRightBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                    mFlatting.addGapInformation(gapInfo);
                }
                else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                    gapInfo.setSpineWidth(bleed[3]);
                    gapInfo.setMarginWidth(tm[3] - bleed[3]);
                    if (pageBox.getRightBleedType() == 2) {
                        gapInfo.setMillingWidth(millingWidth);
                    }
                }

                gutterInfo.addGapInformation(true, gapInfo);

                // Uncut: Gap2 is the same object as Gap1. Cut: Gap2 comes from the right page's
                // left side at (i + 1, 0).
                if (!isCutLine) {
                    gapInfo2 = gapInfo;
                }
                else {
                    gapID = getGapID(i + 1, 0, i + 1, hList);
                    gapInfo2 = getGapInformation(true, gapID);

                    if (gapInfo2 == null) {
                        gapInfo2 = new GapInformation();
                        gapInfo2.setGapID(gapID);
                        gapInfo2.setSpineWidth(bleed2[2]);
                        gapInfo2.setMarginWidth(tm2[2] - bleed2[2]);
                        if (pageBox2.getLeftBleedType() == 2) {
                            gapInfo2.setMillingWidth(millingWidth);
                        }
                        mFlatting.addGapInformation(gapInfo2);
                    }
                    else if (opeGutter != null && opeGutter.isEditGap2() == false) {
                        gapInfo2.setSpineWidth(bleed2[2]);
                        gapInfo2.setMarginWidth(tm2[2] - bleed2[2]);
                        if (pageBox2.getLeftBleedType() == 2) {
                            gapInfo2.setMillingWidth(millingWidth);
                        }
                    }
                }

                // The plain list always gets two entries, Gap1 then Gap2.
                gutterInfo.addGapInformation(true, gapInfo2);

                // Two custom IDs per inner gutter: Gap1 uses base + 2i + 1 and Gap2 base + 2i + 2,
                // so i = 1 gives base + 3 and base + 4. The left edge uses base + 0 and the right
                // edge base + 2 × numberUp.x + 1.
                if (opeGutter != null && opeGutter.isEditGutter()) {
                    // ガター編集されています。ギャップ１側
                    if (getGapInformation(false, customGapIDBase + i * 2 + 1) == null) {
                        // The Gap1 side is created from gapInfo, the left page's right-side gap;
                        // each side is skipped when its custom ID already exists.
                        customGapInfo = new GapInformation(gapInfo);
                        customGapInfo.setGapID(null);
                        customGapInfo.setCustomGapID(customGapIDBase + i * 2 + 1);

                        // Registered in mFlatting only with a Gap1 edit; attached to the
                        // information either way.
                        if (opeGutter.isEditGap1()) {
                            DS_Gap gap = opeGutter.getGap1();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                customGapInfo.setSpineWidth(gap.getSpineWidth());
                                customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                customGapInfo.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                            }

                            mFlatting.addGapInformation(customGapInfo);
                        }

                        // Attached only when newly created in this call.
                        gutterInfo.addGapInformation(false, customGapInfo);
                    }

                    // ギャップ２側
                    if (getGapInformation(false, customGapIDBase + (i * 2 + 1) + 1) == null) {
                        // The Gap2 side is created from gapInfo2, which for an uncut gutter is the
                        // same plain gap as Gap1.
                        customGapInfo = new GapInformation(gapInfo2);
                        customGapInfo.setGapID(null);
                        customGapInfo.setCustomGapID(customGapIDBase + (i * 2 + 1) + 1);

                        // Registered only with a Gap2 edit.
                        if (opeGutter.isEditGap2()) {
                            DS_Gap gap = opeGutter.getGap2();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                customGapInfo.setSpineWidth(gap.getSpineWidth());
                                customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                customGapInfo.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                            }

                            mFlatting.addGapInformation(customGapInfo);
                        }

                        gutterInfo.addGapInformation(false, customGapInfo);
                    }
                }
            }

            // Common fields set after the information is final.
            gutterIndex++;
            gutter.setIndex(gutterIndex);
            gutter.setGutterID(gutterInfo.getGutterID());
            gutter.setGutterInfo(gutterInfo);
            gutter.setFBType(fold.getMSide());
            gutter.setHVType("Horizontal");

            gutter.setAttBasePtType(0x07);
            gutter.setAttParentBasePtType(0x07);
            fold.addHorizontalGutter(gutter);
        }

        //----------------------------------------
        // 右端の横ガター
        //----------------------------------------
        pageBox = getPageBox(fold, foldNumberUp.getX() - 1, 0);

        // Right edge: base-edge index numberUp.x, otherwise key (right gutter number, -1) of the
        // last cell in row 0.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = foldNumberUp.getX();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoX(foldNumberUp.getX());
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // A right gutter number of 0 marks the far side of a divided layout, resolved against
            // the maximum-width edge as in the standard builder.
            clData1 = mCommonLineDataMaker.getCommonLineData(foldNumberUp.getX() - 1, 0);
            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), -1);

            if(commonLineNumberListIndex == -1) {
                if(clData1.getRightGutterNo() == 0) {
                    int commonLineNoH0 = getCommonLineNumber(bhList0, 0);
                    int commonLineNoH1 = getCommonLineNumber(bhList0, mFlatting.getSheetArray(0).getMaxWidth());

                    if(commonLineNoH0 != commonLineNoH1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberX(clData1.getRightGutterNo(), -1, mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(mFlatting.getSheetArray(0).getMaxWidth(), -1);
                    }
                }
                else {
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberX(clData1.getRightGutterNo(), clData1.getRightGutterNo());
                }
            }
        }

        // A null information aborts with false.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Horizontal");
        gutter.setGutterInfo(gutterInfo);

        // Gap1 on the right edge unless the X edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap1";
        }
        else {
            gutterInfoType = clData1.isReverseEdgeX() ? "Gap2" : "Gap1";
        }
        gutter.setGutterType(gutterInfoType);

        check = gutterInfo.hasGapList(true);
        if (!check) {

            // Same kind-to-type table as the left edge, using the last page's right edge.
            switch(pageBox.getRightBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }
            // Edit entry numberUp.x belongs to the right edge.
            opeGutter = horizontalGutterList.get(foldNumberUp.getX());

            long gapID = getGapID(foldNumberUp.getX() - 1, 0, foldNumberUp.getX(), hList);

            gapInfo = getGapInformation(true, gapID);

            // A new gap takes the right bleed and trim; an existing one is refreshed in spine and
            // margin unless Gap1 was edited.
            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[3]);
                gapInfo.setMarginWidth(tm[3] - bleed[3]);
                if (gutterInfo.getLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }
            else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                gapInfo.setSpineWidth(bleed[3]);
                gapInfo.setMarginWidth(tm[3] - bleed[3]);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // The right-edge custom ID is customGapIDBase + 2 × numberUp.x + 1, so with 3 pages
            // across it is base + 7. It is made only when absent.
            if (opeGutter != null && opeGutter.isEditGutter()
                    && getGapInformation(false, customGapIDBase + (foldNumberUp.getX() * 2 + 1)) == null) {
                // ガター編集されています。基本のギャップを複製して編集値を反映します。
                customGapInfo = new GapInformation(gapInfo);
                // The derived gap is keyed by its custom ID alone.
                customGapInfo.setGapID(null);
                customGapInfo.setCustomGapID(customGapIDBase + (foldNumberUp.getX() * 2 + 1));

                // ギャップ１
                if (opeGutter.isEditGap1()) {
                    DS_Gap gap = opeGutter.getGap1();

                    if (gap.isEditSpine() || gap.isEditMargin()) {
                        customGapInfo.setSpineWidth(gap.getSpineWidth());
                        customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                    }

                    if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                        customGapInfo.setMillingWidth(gap.getMillingWidth());
                    }

                    if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                        customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                    }

                    mFlatting.addGapInformation(customGapInfo);
                }

                // Attached whether or not it was registered in mFlatting.
                gutterInfo.addGapInformation(false, customGapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addHorizontalGutter(gutter);

        // カットのガターについて、隣接するカットブロック側のガター種別から接続先を設定します。
        for (int i = 1; i < fold.getMHorizontalGutterList().getGutterNum() - 1; i++) {

            // Cut-link pass over the inner gutters, identical to the standard builder's.
            Gutter g1 = fold.getHorizontalGutter(i);

            if (g1.getMType().equals("Cut")) {
                PageBlockData data1 = sheetArray.getPageBlockData(i - 1, 0);
                PageBlockData data2 = sheetArray.getPageBlockData(i, 0);

                // Left block cut: partner index = right block X + ribbon X, plus left block X + 1
                // when the left block is not reversed; a Fold partner gives FoldBlank.
                if (data1.getCutBlock()) {
                    int guttIdx = data2.getPageX() + ribbonAlignmentX + (!data1.getCutReverse() ? data1.getPageX() + 1 : 0);

                    Gutter g = fold.getHorizontalGutter(guttIdx);

                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("FoldBlank");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
                else if (data2.getCutBlock()){
                    // Right block cut: partner index = ribbon X plus, when reversed, sheet width
                    // minus the block's X; a Fold partner gives BlankFold.
                    int guttIdx = ribbonAlignmentX + (data2.getCutReverse() ? sheetArray.getMaxWidth() - data2.getPageX(): 0);

                    Gutter g = fold.getHorizontalGutter(guttIdx);

                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("BlankFold");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
            }
        }

        return true;
    }

    /**
     * 縦ガターを生成します。（GoAndGo用）
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param baseEdgeFlag 基本辺処理の場合 true
     * @param fold 折情報
     * @return true=正常終了 / false=異常終了
     */
    private boolean makeVerticalGutterNew(SheetArray sheetArray, DS_StripCellParams aCellParams, boolean baseEdgeFlag, Fold fold) {

        // ドキュメントを取得します。
        ImpositionDocument doc = mFlatting.getImpDoc();
        // Go-and-go variant of makeVerticalGutter: the same walk from bottom to top along column
        // 0, with the per-side custom IDs and derived custom gaps of makeHorizontalGutterNew,
        // offset by the horizontal line count.
        if (doc == null) {
            return false;
        }

        // ガター共通情報を取得します。
        GutterGroupInfo groupInfo0 = mFlatting.getSheetArray(0).getGutterGroupInfo();
        if (groupInfo0 == null) {
            return false;
        }

        // 折の面付け数を取得します。
        IntXyPair foldNumberUp = fold.getMNumberUp();
        if (foldNumberUp == null) {
            return false;
        }

        List<List<int[]>> hList = sheetArray.getGutterGroupInfo().getHorizontalGutterLineList();
        if (hList == null || hList.size() < 2) {
            return false;
        }

        List<List<Integer>> bhList0 = groupInfo0.getHorizontalCommonLineList();
        if (bhList0 == null) {
            return false;
        }

        // At least two vertical lines are needed for the bottom and top edges.
        List<List<int[]>> vList = sheetArray.getGutterGroupInfo().getVertivalGutterLineList();
        if (vList == null || vList.size() < 2) {
            return false;
        }

        List<List<Integer>> bvList0 = groupInfo0.getVertivalCommonLineList();
        if (bvList0 == null) {
            return false;
        }

        // ガター編集用リスト
        List<DS_Gutter> verticalGutterList = aCellParams.createVerticalGutterList();
        if (verticalGutterList == null) {
            return false;
        }

        // Ribbon alignment Y is used only by the final cut-link pass.
        int ribbonAlignmentY = groupInfo0.getRibbonAlignmentY();

        // 分割面付け用のIDのベース値を取得します。（横ガターの分を加算します。）
        long customGapIDBase = getCustomBaseID(sheetArray) + hList.size();

        //----------------------------------------

        Gutter gutter = null;					// ガター
        long gutterIndex = 0;					// ガターインデックスカウンタ

        GapInformation gapInfo = null;			// ギャップ情報
        GapInformation gapInfo2 = null;			// ギャップ情報
        // Custom gap created from a plain gap for an edited side.
        GapInformation customGapInfo = null;	// ガター編集用ギャップ情報

        GutterInformation gutterInfo = null;	// ガター情報
        DS_Gutter opeGutter = null;				// ガター編集情報

        String gutterInfoType = null;

        CommonLineData clData1 = null;			// 共通辺データ開始用
        CommonLineData clData2 = null;			// 共通辺データ終了用

        int commonLineNumberListIndex = 0;		// ガター情報の添え字

        double millingWidth = mFlatting.getMillingWidth();		// ミリング幅

        PageBox pageBox = null;
        PageBox pageBox2 = null;

        double[] bleed = null;		// 裁ち落し
        double[] bleed2 = null;
        double[] tm = null;			// 裁ち寸法
        double[] tm2 = null;

        boolean check = false;

        // 基本辺のときはガター情報を新規に生成します。
        if(baseEdgeFlag) {
            // Base-edge pass: one information per vertical line, appended after the horizontal
            // ones.
            GutterInformation gutterInfo1 = null;

            for(int i = 0; i < vList.size(); i++) {
                gutterInfo1 = new GutterInformation();
                gutterInfo1.setStichType(mFlatting.getBindingSide());
                gutterInfo1.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo1);
            }
        }

        //----------------------------------------
        // 下端の縦ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, 0);

        // The bottom edge uses index hList.size() in the base-edge pass.
        if (baseEdgeFlag) {
            commonLineNumberListIndex = hList.size();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(0);
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise key (-1, bottom gutter number) of cell (0, 0), with the maximum-height
            // fallback for divided layouts.
            clData2 = mCommonLineDataMaker.getCommonLineData(0, 0);

            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(-1, clData2.getBottomGutterNo());

            if(commonLineNumberListIndex == -1) {
                // 分割時のY方向の最大値
                if(clData2.getBottomGutterNo() == mFlatting.getSheetArray(0).getMaxHeight()) {
                    int commonLineNoV0 = getCommonLineNumber(bvList0, mFlatting.getSheetArray(0).getMaxHeight());
                    int commonLineNoV1 = getCommonLineNumber(bvList0, 0);

                    if(commonLineNoV0 != commonLineNoV1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberY(-1, clData2.getBottomGutterNo(), mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(-1, 0);
                    }
                }
                else {
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData2.getBottomGutterNo(), clData2.getBottomGutterNo());
                }
            }
        }

        // A null information aborts with false.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Vertical");
        gutter.setGutterInfo(gutterInfo);

        // Gap2 on the bottom edge unless the Y edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap2";
        }
        else {
            gutterInfoType = clData2.isReverseEdgeY() ? "Gap1" : "Gap2";
        }
        gutter.setGutterType(gutterInfoType);

        // Filled only while the information has no plain gaps.
        check = gutterInfo.hasGapList(true);
        if (!check) {
            switch(pageBox.getBottomBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                // 基本辺の場合は空き情報になります。
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            long gapID = getGapID(0, 0, 0, vList);
            gapInfo = getGapInformation(true, gapID);

            if (gapInfo == null) {
                gapInfo = new GapInformation();
                gapInfo.setGapID(gapID);
                gapInfo.setSpineWidth(bleed[1]);
                gapInfo.setMarginWidth(tm[1] - bleed[1]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo);
            }

            gutterInfo.addGapInformation(true, gapInfo);

            // Edit entry 0 belongs to the bottom edge.
            opeGutter = verticalGutterList.get(0);
            // The bottom edge derives a custom gap for the vertical base ID only when none exists
            // yet, and only Gap2 edits apply.
            if (opeGutter != null && opeGutter.isEditGutter() && getGapInformation(false, customGapIDBase) == null) {
                // ガター編集されています。基本のギャップを複製して編集値を反映します。
                customGapInfo = new GapInformation(gapInfo);
                customGapInfo.setGapID(null);
                customGapInfo.setCustomGapID(customGapIDBase);

                // ギャップ２
                if (opeGutter.isEditGap2()) {
                    DS_Gap gap = opeGutter.getGap2();

                    if (gap.isEditSpine() || gap.isEditMargin()) {
                        customGapInfo.setSpineWidth(gap.getSpineWidth());
                        customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                    }

                    if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                        customGapInfo.setMillingWidth(gap.getMillingWidth());
                    }

                    if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                        customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                    }

                    mFlatting.addGapInformation(customGapInfo);
                }

                // Attached even when no Gap2 edit caused it to be registered.
                gutterInfo.addGapInformation(false, customGapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addVerticalGutter(gutter);

        //----------------------------------------
        // 中間の縦ガター
        //----------------------------------------
        for(int i = 0; i < foldNumberUp.getY() - 1; i++) {
            // Inner gutter i + 1 between rows i and i + 1 of column 0.
            pageBox = getPageBox(fold, 0, i);
            pageBox2 = getPageBox(fold, 0, i + 1);

            bleed = rotateBleed(pageBox);
            bleed2 = rotateBleed(pageBox2);
            tm = rotateTrimMargin(pageBox);
            tm2 = rotateTrimMargin(pageBox2);

            gutter = new Gutter();
            gutter.setAttID(doc.generateID());

            // The base-edge index is i + 1 + hList.size().
            if (baseEdgeFlag) {
                commonLineNumberListIndex = i + 1 + hList.size();
                int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(i + 1);
                if (commonLineNumber != null) {
                    commonLineNumber[2] = commonLineNumberListIndex;
                }
            }
            else {
                // Otherwise the key joins the lower page's top gutter number with the upper page's
                // bottom gutter number.
                clData1 = mCommonLineDataMaker.getCommonLineData(0, i);
                clData2 = mCommonLineDataMaker.getCommonLineData(0, i + 1);

                commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), clData2.getBottomGutterNo());
            }

            gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
            if (gutterInfo == null) {
                return false;
            }

            // Inner gutter i + 1 is checked against the Y cut-line list.
            boolean isCutLine = checkCutLine(sheetArray.getGutterGroupInfo(), 1, i + 1);

            if (!isCutLine) {
                gutterInfoType = "All";
                gutter.setGutterType(gutterInfoType);
            }
            else if (baseEdgeFlag == false && gutterInfo.getMType() == "Fold") {
                // 切断指定があるときは折りのガター情報に重ねられないので、新しいガター情報を作成します。
                gutterInfo = new GutterInformation();
                gutterInfo.setStichType(mFlatting.getBindingSide());
                gutterInfo.setGutterID(mFlatting.generateGutterID());

                mFlatting.addGutterInformation(gutterInfo);
            }

            check = gutterInfo.hasGapList(true);
            // Filled only while the information has no plain gaps.
            if (!check) {
                if (isCutLine == false) {
                    gutterInfo.setMType("Fold");

                    switch(pageBox.getTopBleedType()) {
                    case 0:
                    {
                        gutterInfo.setLinkTo("Head");
                        break;
                    }
                    case 1:
                    {
                        gutterInfo.setLinkTo("Foot");
                        break;
                    }
                    case 2:
                    {
                        gutterInfo.setLinkTo("Spine");
                        break;
                    }
                    case 3:
                    {
                        gutterInfo.setLinkTo("Face");
                        break;
                    }
                    }
                }
                else {
                    // A cut inner vertical gutter's information also starts linked BlankBlank in
                    // this variant.
                    gutterInfo.setMType("Cut");
                    gutterInfo.setLinkTo("BlankBlank");
                }

                // Edit entry i + 1 belongs to inner gutter i + 1.
                opeGutter = verticalGutterList.get(i + 1);

                long gapID = 0;

                // Only a cut gutter gets a separate Gap1 from the lower page's top side at (0, i).
                if (isCutLine) {
                    gapID = getGapID(0, i, i + 1, vList);

                    gapInfo = getGapInformation(true, gapID);

                    if (gapInfo == null) {
                        gapInfo = new GapInformation();
                        gapInfo.setGapID(gapID);
                        gapInfo.setSpineWidth(bleed[0]);
                        gapInfo.setMarginWidth(tm[0] - bleed[0]);
                        if (pageBox.getTopBleedType() == 2) {
                            gapInfo.setMillingWidth(millingWidth);
                        }
                        mFlatting.addGapInformation(gapInfo);
                    }
                    else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                        gapInfo.setSpineWidth(bleed[0]);
                        gapInfo.setMarginWidth(tm[0] - bleed[0]);
                        if (pageBox.getTopBleedType() == 2) {
                            gapInfo.setMillingWidth(millingWidth);
                        }
                    }

                    gutterInfo.addGapInformation(true, gapInfo);
                }

                // The upper page's bottom-side gap is kept in gapInfo2. For an uncut gutter
                // gapInfo is pointed at it too, so both custom sides are created from that one
                // gap; a cut gutter keeps gapInfo as the lower page's gap.
                gapID = getGapID(0, i + 1, i + 1, vList);

                gapInfo2 = getGapInformation(true, gapID);

                // Created once, or refreshed unless Gap2 was edited.
                if (gapInfo2 == null) {
                    gapInfo2 = new GapInformation();
                    gapInfo2.setGapID(gapID);
                    gapInfo2.setSpineWidth(bleed2[1]);
                    gapInfo2.setMarginWidth(tm2[1] - bleed2[1]);
                    if (pageBox2.getBottomBleedType() == 2) {
                        gapInfo2.setMillingWidth(millingWidth);
                    }
                    mFlatting.addGapInformation(gapInfo2);
                }
                else if (opeGutter != null && opeGutter.isEditGap2() == false) {
                    gapInfo2.setSpineWidth(bleed2[1]);
                    gapInfo2.setMarginWidth(tm2[1] - bleed2[1]);
                    if (pageBox2.getBottomBleedType() == 2) {
                        gapInfo2.setMillingWidth(millingWidth);
                    }
                }

                // Uncut: this add plus the one below put the same gap in the list twice, giving
                // two entries as in the cut case.
                if (!isCutLine) {
                    gapInfo = gapInfo2;
                    gutterInfo.addGapInformation(true, gapInfo2);
                }

                gutterInfo.addGapInformation(true, gapInfo2);

                // Custom IDs: Gap1 at vertical base + 2i + 1 and Gap2 at vertical base + 2i + 2;
                // each is made only when absent.
                if (opeGutter != null && opeGutter.isEditGutter()) {
                    // ガター編集されています。ギャップ１側
                    if (getGapInformation(false, customGapIDBase + i * 2 + 1) == null) {
                        customGapInfo = new GapInformation(gapInfo);
                        customGapInfo.setGapID(null);
                        customGapInfo.setCustomGapID(customGapIDBase + i * 2 + 1);

                        if (opeGutter.isEditGap1()) {
                            DS_Gap gap = opeGutter.getGap1();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                customGapInfo.setSpineWidth(gap.getSpineWidth());
                                customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                customGapInfo.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                            }

                            mFlatting.addGapInformation(customGapInfo);
                        }

                        gutterInfo.addGapInformation(false, customGapInfo);
                    }

                    // ギャップ２側
                    if (getGapInformation(false, customGapIDBase + (i * 2 + 1) + 1) == null) {
                        // The Gap2 side is created from gapInfo2, the upper page's gap.
                        customGapInfo = new GapInformation(gapInfo2);
                        customGapInfo.setGapID(null);
                        customGapInfo.setCustomGapID(customGapIDBase + (i * 2 + 1) + 1);

                        if (opeGutter.isEditGap2()) {
                            DS_Gap gap = opeGutter.getGap2();

                            if (gap.isEditSpine() || gap.isEditMargin()) {
                                customGapInfo.setSpineWidth(gap.getSpineWidth());
                                customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                            }

                            if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                                customGapInfo.setMillingWidth(gap.getMillingWidth());
                            }

                            if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                                customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                            }

                            mFlatting.addGapInformation(customGapInfo);
                        }

                        gutterInfo.addGapInformation(false, customGapInfo);
                    }
                }
            }

            // Common fields set after the information is final.
            gutterIndex++;
            gutter.setIndex(gutterIndex);
            gutter.setGutterID(gutterInfo.getGutterID());
            gutter.setGutterInfo(gutterInfo);
            gutter.setFBType(fold.getMSide());
            gutter.setHVType("Vertical");

            gutter.setAttBasePtType(0x07);
            gutter.setAttParentBasePtType(0x07);
            fold.addVerticalGutter(gutter);
        }

        //----------------------------------------
        // 上端の縦ガター
        //----------------------------------------
        pageBox = getPageBox(fold, 0, foldNumberUp.getY() - 1);

        // Top edge: base-edge index numberUp.y + hList.size().
        if (baseEdgeFlag) {
            commonLineNumberListIndex = foldNumberUp.getY() + hList.size();
            int[] commonLineNumber = mCommonLineDataMaker.getBaseEdgeNoY(foldNumberUp.getY());
            if (commonLineNumber != null) {
                commonLineNumber[2] = commonLineNumberListIndex;
            }
        }
        else {
            // Otherwise key (top gutter number, -1) of the top cell in column 0, with 0 marking
            // the far side of a divided layout.
            clData1 = mCommonLineDataMaker.getCommonLineData(0, foldNumberUp.getY() - 1);
            commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), -1);

            if(commonLineNumberListIndex == -1) {
                if(clData1.getTopGutterNo() == 0) {
                    int commonLineNoV0 = getCommonLineNumber(bvList0, 0);
                    int commonLineNoV1 = getCommonLineNumber(bvList0, mFlatting.getSheetArray(0).getMaxHeight());

                    if(commonLineNoV0 != commonLineNoV1) {
                        gutterInfo = new GutterInformation();
                        gutterInfo.setStichType(mFlatting.getBindingSide());
                        gutterInfo.setGutterID(mFlatting.generateGutterID());

                        mFlatting.addGutterInformation(gutterInfo);

                        // 共通線との紐づけ
                        mCommonLineDataMaker.setCommonLineNumberY(clData1.getTopGutterNo(), -1, mFlatting.getGutterInformationNum() - 1);

                        commonLineNumberListIndex = mFlatting.getGutterInformationNum() - 1;
                    }
                    else {
                        commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(mFlatting.getSheetArray(0).getMaxHeight(), -1);
                    }
                }
                else {
                    commonLineNumberListIndex = mCommonLineDataMaker.getCommonLineNumberY(clData1.getTopGutterNo(), clData1.getTopGutterNo());
                }
            }
        }

        // A null information aborts with false.
        gutterInfo = mFlatting.getGutterInformation(commonLineNumberListIndex);
        if (gutterInfo == null) {
            return false;
        }

        bleed = rotateBleed(pageBox);
        tm = rotateTrimMargin(pageBox);

        gutter = new Gutter();
        gutter.setAttID(doc.generateID());
        gutter.setGutterID(gutterInfo.getGutterID());

        gutterIndex++;
        gutter.setIndex(gutterIndex);
        gutter.setFBType(fold.getMSide());
        gutter.setHVType("Vertical");
        gutter.setGutterInfo(gutterInfo);

        // Gap1 on the top edge unless the Y edge is reversed.
        if(baseEdgeFlag) {
            gutterInfoType = "Gap1";
        }
        else {
            gutterInfoType = clData1.isReverseEdgeY() ? "Gap2" : "Gap1";
        }

        gutter.setGutterType(gutterInfoType);

        // Filled only while the information has no plain gaps.
        check = gutterInfo.hasGapList(true);
        if (!check) {
            switch(pageBox.getTopBleedType()) {
            case 0:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Head");
                break;
            }
            case 1:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Foot");
                break;
            }
            case 2:
            {
                if(baseEdgeFlag) {
                    gutterInfo.setMType("Blank");
                }
                else {
                    gutterInfo.setMType("Fold");
                }
                gutterInfo.setLinkTo("Spine");
                break;
            }
            case 3:
            {
                gutterInfo.setMType("Blank");
                gutterInfo.setLinkTo("Face");
                break;
            }
            }

            // Edit entry numberUp.y belongs to the top edge.
            opeGutter = verticalGutterList.get(foldNumberUp.getY());

            // Gap of the top page on the outermost vertical line.
            long gapID = getGapID(0, foldNumberUp.getY() - 1, foldNumberUp.getY(), vList);

            // The top edge keeps its plain gap in gapInfo2 and derives its custom gap from it.
            gapInfo2 = getGapInformation(true, gapID);

            // Built from slot 0 (top) of the page's bleed and trim; an existing gap is refreshed
            // in spine and margin unless Gap1 was edited.
            if (gapInfo2 == null) {
                gapInfo2 = new GapInformation();
                gapInfo2.setGapID(gapID);
                gapInfo2.setSpineWidth(bleed[0]);
                gapInfo2.setMarginWidth(tm[0] - bleed[0]);
                if (gutter.getMLinkTo().equals("Spine")) {
                    gapInfo2.setMillingWidth(millingWidth);
                }
                mFlatting.addGapInformation(gapInfo2);
            }
            else if (opeGutter != null && opeGutter.isEditGap1() == false) {
                gapInfo2.setSpineWidth(bleed[0]);
                gapInfo2.setMarginWidth(tm[0] - bleed[0]);
            }

            gutterInfo.addGapInformation(true, gapInfo2);

            // Unlike the other outer edges of this variant, an existing custom gap at vertical
            // base + 2 × numberUp.y + 1 is still attached below.
            if (opeGutter != null && opeGutter.isEditGutter()) {
                // ガター編集されています。
                customGapInfo = getGapInformation(false, customGapIDBase + (foldNumberUp.getY() * 2 + 1));
                // A new custom gap is created from the plain gap and registered in mFlatting even
                // without a Gap1 edit.
                if (customGapInfo == null) {
                    customGapInfo = new GapInformation(gapInfo2);
                    customGapInfo.setGapID(null);
                    customGapInfo.setCustomGapID(customGapIDBase + (foldNumberUp.getY() * 2 + 1));

                    // ギャップ１
                    if (opeGutter.isEditGap1()) {
                        DS_Gap gap = opeGutter.getGap1();

                        if (gap.isEditSpine() || gap.isEditMargin()) {
                            customGapInfo.setSpineWidth(gap.getSpineWidth());
                            customGapInfo.setMarginWidth(gap.getMarginWidth() - gap.getSpineWidth());
                        }

                        if (gap.isEditMilling() && gutterInfo.getLinkTo().equals("Spine")) {
                            customGapInfo.setMillingWidth(gap.getMillingWidth());
                        }

                        if (gap.isEditOverFold() && gutterInfo.getLinkTo().equals("Face")) {
                            customGapInfo.setOverFoldWidth(gap.getOverFoldWidth());
                        }
                    }

                    mFlatting.addGapInformation(customGapInfo);
                }

                // Attached in both the found and the created case.
                gutterInfo.addGapInformation(false, customGapInfo);
            }
        }

        gutter.setAttBasePtType(0x07);
        gutter.setAttParentBasePtType(0x07);
        fold.addVerticalGutter(gutter);

        // カットのガターについて、隣接するカットブロック側のガター種別から接続先を設定します。
        for (int i = 1; i < fold.getMVerticalGutterList().getGutterNum() - 1; i++) {

            // Cut-link pass along column 0, same rules as the standard vertical builder.
            Gutter g1 = fold.getVerticalGutter(i);

            if (g1.getMType().equals("Cut")) {
                PageBlockData data1 = sheetArray.getPageBlockData(0, i - 1);
                PageBlockData data2 = sheetArray.getPageBlockData(0, i);

                // Lower block cut: partner index = upper block Y + ribbon Y, plus lower block Y +
                // 1 when not reversed.
                if (data1.getCutBlock()) {
                    int guttIdx = data2.getPageY() + ribbonAlignmentY + (!data1.getCutReverse() ? data1.getPageY() + 1 : 0);

                    Gutter g = fold.getVerticalGutter(guttIdx);
                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("FoldBlank");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
                else if (data2.getCutBlock()){
                    // Upper block cut: partner index = ribbon Y plus, when reversed, sheet height
                    // minus the block's Y.
                    int guttIdx = ribbonAlignmentY + (data2.getCutReverse() ? sheetArray.getMaxHeight() - data2.getPageY() : 0);

                    Gutter g = fold.getVerticalGutter(guttIdx);
                    if (g.getMType().equals("Blank")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                    else if (g.getMType().equals("Fold")) {
                        g1.setMLinkTo("BlankFold");
                    }
                    else if (g.getMType().equals("Cut")) {
                        g1.setMLinkTo("BlankBlank");
                    }
                }
            }
        }

        return true;
    }

    /**
     * 折のガターを生成します。
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param baseEdgeFlag 基本辺処理の場合 true
     * @param fold 折情報
     * @param cutConditionDataList オーバーフォールドを設定する共通辺データリスト
     * @return true=正常終了 / false=異常終了
     */
    protected boolean makeFoldGutter(SheetArray sheetArray, DS_StripCellParams aCellParams, boolean baseEdgeFlag, Fold fold, List<CommonLineData> cutConditionDataList) {
        // Builds horizontal gutters first and vertical ones second, each through the go-and-go
        // variant when the sheet is go-and-go. The order matters because vertical information
        // indices and custom gap IDs are counted after the horizontal ones. Afterwards the maker's
        // maximum size and alignment are copied onto the fold, and the over-fold width is put on
        // the gutters named in cutConditionDataList.
        if(sheetArray.isGoAndGo()) {
            if (!makeHorizontalGutterNew(sheetArray, aCellParams, baseEdgeFlag, fold)) {
                return false;
            }
        }
        else {
            if (!makeHorizontalGutter(sheetArray, aCellParams, baseEdgeFlag, fold)) {
                return false;
            }
        }

        // Vertical gutters run only after the horizontal build succeeded; a failure of either
        // returns false with whatever gutters were already added.
        if(sheetArray.isGoAndGo()) {
            if (!makeVerticalGutterNew(sheetArray, aCellParams, baseEdgeFlag, fold)) {
                return false;
            }
        }
        else {
            if (!makeVerticalGutter(sheetArray, aCellParams, baseEdgeFlag, fold)) {
                return false;
            }
        }

        // ガター編集用リスト
        List<DS_Gutter> horizontalGutterList = aCellParams.createHorizontalGutterList();
        // The edit lists are created again here for the over-fold step.
        if (horizontalGutterList == null) {
            return false;
        }

        List<DS_Gutter> verticalGutterList = aCellParams.createVerticalGutterList();
        if(verticalGutterList == null) {
            return false;
        }

        // 最大長情報
        int[] nodPoint = new int[2];
        // The maker's maximum width and height become the fold's sheet alignment position.
        nodPoint[0] = mCommonLineDataMaker.getMaxWidth();
        nodPoint[1] = mCommonLineDataMaker.getMaxHeight();

        fold.setMSheetAlignmentPos(nodPoint);
        int[] ommitdPoint = new int[2];
        // The maker's X and Y alignment become the fold's sheet alignment.
        ommitdPoint[0] = mCommonLineDataMaker.getAlignmentX();
        ommitdPoint[1] = mCommonLineDataMaker.getAlignmentY();

        fold.setMSheetAlignment(ommitdPoint);

        Gutter gutter = null;
        DS_Gutter opeGutter = null;

        //----------------------------------------

        if (cutConditionDataList != null) {
            // A null list skips the over-fold step. Each entry names a gutter by direction, HV 0
            // horizontal and anything else vertical, and by gutter number, and the same over-fold
            // width from mFlatting goes onto it.
            Iterator<CommonLineData> it = cutConditionDataList.iterator();

            while(it.hasNext()) {
                double overFoldWidth = mFlatting.getOverFoldWidth();

                CommonLineData data = it.next();

                // The gutter number indexes both the fold's gutter list and the matching edit
                // list.
                if (data.getHV() == 0) {
                    gutter = fold.getHorizontalGutter(data.getGutterNo());
                    opeGutter = horizontalGutterList.get(data.getGutterNo());
                }
                else{
                    gutter = fold.getVerticalGutter(data.getGutterNo());
                    opeGutter = verticalGutterList.get(data.getGutterNo());
                }

                // A null gutter is skipped instead of failing the build.
                if (gutter == null) {
                    continue;
                }

                // ガター種別に応じてオーバーフォールド幅を設定します。
                if (gutter.getMType().equals("Blank")) {
                    gutter.setMGapBlankOverFoldWidth(overFoldWidth);
                }
                else if (gutter.getMType().equals("Fold")) {
                    // Fold and Cut gutters hold two gaps, and LR 0 selects Gap1 while any other
                    // value selects Gap2; Blank gutters take the single blank over-fold, and
                    // gutters of any other type are left unchanged.
                    if (data.getLR() == 0) {
                        gutter.setMGap1OverFoldWidth(overFoldWidth);
                    }
                    else {
                        gutter.setMGap2OverFoldWidth(overFoldWidth);
                    }
                }
                else if (gutter.getMType().equals("Cut")) {
                    if (data.getLR() == 0) {
                        gutter.setMGap1OverFoldWidth(overFoldWidth);
                    }
                    else {
                        gutter.setMGap2OverFoldWidth(overFoldWidth);
                    }
                }
            }
        }

        // Returns true once both builds succeeded, even if no over-fold entry applied.
        return true;
    }

    /**
     * ページを作成します。
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param fold 折情報
     * @param face 処理対象の面番号 (0:表 それ以外:裏)
     * @param shtDtlFld シート詳細
     * @param clipAreaIndex クリップ領域拡張量の添え字
     * @return 正常終了の場合 true / 異常終了時 false
     */
    protected boolean makePageBox(SheetArray sheetArray, DS_StripCellParams aCellParams, Fold fold, int face, SheetDetailFold shtDtlFld, int clipAreaIndex) {
        // Creates one page box per cell of the number-up grid, fills its size, bleed, trim, clip
        // box, rotation, creep box and creep offset, links its sheet-detail entry and anchors it
        // to the fold. The loop variable row walks X and col walks Y, so arrays indexed [col][row]
        // are [y][x].
        if (sheetArray == null || fold == null) {
            return false;
        }

        // Fails before creating any page when the document is missing.
        ImpositionDocument doc = mFlatting.getImpDoc();
        if (doc == null) {
            return false;
        }

        // Block lists are indexed [y][x], and each cell uses only the first block of its list.
        List<PageBlockData>[][] pageBlockList = sheetArray.getSheet();
        if (pageBlockList == null) {
            return false;
        }

        // 裁ち落し寸法
        double[] bleed = null;

        // 裁ち寸法
        double[] trimMargin = null;

        // 面付け数を取得します。
        IntXyPair foldNumberUp = mFlatting.getNumberUp(sheetArray);

        // ページボックスの裁ち落し、裁ち寸法の基本値を取得します。
        bleed = mFlatting.getBleed();
        // Shared bleed and trim arrays; per-edge values are picked from them by edge kind in
        // getPageBleed and getPageTrimMargin.
        trimMargin = mFlatting.getTrimMargin();

        //----------------------------------------
        // シート詳細の初期化を行います。
        if (mFlatting.getSheetType() == 0) {
            // Sheet type 0 resizes the sheet detail to the grid and later replaces its page array;
            // other types only update the entries already there.
            shtDtlFld.setMaxHeight(foldNumberUp.getY());
            shtDtlFld.setMaxWidth(foldNumberUp.getX());
        }

        //----------------------------------------
        // 縦方向のクリープ量を算出
        double vinitCreep = EQImpFlattingUtil.calcVerticalInitialCreep(mFlatting.getBasicData(), mFlatting.getPrintSettingData(),
                mFlatting.isHasBackFlag(), foldNumberUp);

        //----------------------------------------
        SheetDetailPageData[][] detailData = new SheetDetailPageData[foldNumberUp.getY()][foldNumberUp.getX()];

        // The vertical initial creep is computed once above for the whole grid and added to every
        // page when creep applies.
        for (int row = 0; row < foldNumberUp.getX(); row++) {
            for (int col = 0; col < foldNumberUp.getY(); col++) {

                // セルパラメータを取得します。
                DS_CellParams cellParams = aCellParams.getCellParams(row, col);

                // ページブロックリストを取得します。
                List<PageBlockData> blockList = pageBlockList[col][row];

                // blockList must hold at least one block; List.get(0) throws on an empty list.
                PageBlockData blockData = blockList.get(0);

                // ページインスタンス生成
                PageBox pageBox = new PageBox();

                // Each page gets a fresh document ID.
                pageBox.setAttID(doc.generateID());

                // CTM設定用配列
                double[] ctmBox = pageBox.getAttCTM();

                // バウンディングサイズ
                Point2D.Double boundingArea = pageBox.getAttSize();

                // 仕上がりサイズ
                boundingArea.x = cellParams.getTimSize()[0];
                // The finished size of the cell becomes the page's bounding size, written into the
                // point returned by getAttSize.
                boundingArea.y = cellParams.getTimSize()[1];

                if (cellParams.isEditTimSize()) {
                    double timSize[] = cellParams.getTimSize();

                    // 仕上がり幅編集
                    if (cellParams.isEditTimSizeWidth()) {
                        boundingArea.x = timSize[0];
                    }
                    // 仕上がり高さ編集
                    if (cellParams.isEditTimSizeHeight()) {
                        boundingArea.y = timSize[1];
                    }
                }

                // ページ座標情報
                int[] pageOffset = new int[2];
                // The page location is stored as (x, y).
                pageOffset[0] = row;
                pageOffset[1] = col;

                // クリープ領域情報
                double[] creep = new double[4];
                // Creep values start at zero and are filled after rotation.
                for (int i = 0; i < 4; i++) {
                    creep[i] = 0.0;
                }

                // クリープオフセット情報
                Point2D.Double creepOffset = new Point2D.Double();
                creepOffset.x = 0;
                creepOffset.y = 0;

                //----------------------------------------
                // 裁ち落とし情報を設定します。
                double[] pageBleed = new double[4];

                // Each side's converted edge kind is used both to look up its bleed and to record
                // the bleed type that the gutter builders later switch on; slots are top 0, bottom
                // 1, left 2, right 3.
                pageBleed[0] = getPageBleed(blockData.getConvTopEdgeType().getValue(), bleed, cellParams);		//上
                pageBox.setTopBleedType(blockData.getConvTopEdgeType().getValue());
                pageBleed[1] = getPageBleed(blockData.getConvBottomEdgeType().getValue(), bleed, cellParams);	//下
                pageBox.setBottomBleedType(blockData.getConvBottomEdgeType().getValue());
                pageBleed[2] = getPageBleed(blockData.getConvLeftEdgeType().getValue(), bleed, cellParams);		//左
                pageBox.setLeftBleedType(blockData.getConvLeftEdgeType().getValue());
                pageBleed[3] = getPageBleed(blockData.getConvRightEdgeType().getValue(), bleed, cellParams);	//右
                pageBox.setRightBleedType(blockData.getConvRightEdgeType().getValue());

                //----------------------------------------
                // 裁ち寸法を設定します。
                double[] trimMarginBox = new double[4];
                // Trim per side, in the same slot order as the bleed.
                trimMarginBox[0] = getPageTrimMargin(blockData.getConvTopEdgeType().getValue(), trimMargin, cellParams);
                trimMarginBox[1] = getPageTrimMargin(blockData.getConvBottomEdgeType().getValue(), trimMargin, cellParams);
                trimMarginBox[2] = getPageTrimMargin(blockData.getConvLeftEdgeType().getValue(), trimMargin, cellParams);
                trimMarginBox[3] = getPageTrimMargin(blockData.getConvRightEdgeType().getValue(), trimMargin, cellParams);

                // クリップボックス（裁ち落とし分広げます）
                double[] clipBox = new double[4];
                // The clip box extends outward by the bleed taken before rotation: bleed 3 on the
                // top gives clip -3 there.
                for (int i = 0; i < 4; i++) {
                    clipBox[i] = -pageBleed[i];
                }

                //----------------------------------------
                // ページ向きの設定

                int direction = 0;

                // Front and back faces read separate page directions from the block.
                if (face == 0) {
                    direction = blockData.getPageDirectionFront();
                }
                else {
                    direction = blockData.getPageDirectionBack();
                }

                // Direction codes map to rotations 0 → 0, 1 → 270, 2 → 180 and 3 → 90 degrees, and
                // the bleed and trim arrays are passed through rotateBleedMargin with the same
                // angle. makeBackFold maps codes 1 and 3 the other way round.
                switch (direction) {
                case 0: {
                    pageBox.setMRotate(0);

                    pageBleed = rotateBleedMargin(pageBleed, 0);
                    trimMarginBox = rotateBleedMargin(trimMarginBox, 0);

                    break;
                }
                case 1: {
                    pageBox.setMRotate(270);

                    pageBleed = rotateBleedMargin(pageBleed, 270);
                    trimMarginBox = rotateBleedMargin(trimMarginBox, 270);

                    break;
                }
                case 2: {
                    pageBox.setMRotate(180);

                    pageBleed = rotateBleedMargin(pageBleed, 180);
                    trimMarginBox = rotateBleedMargin(trimMarginBox, 180);

                    break;
                }
                case 3: {
                    pageBox.setMRotate(90);

                    pageBleed = rotateBleedMargin(pageBleed, 90);
                    trimMarginBox = rotateBleedMargin(trimMarginBox, 90);

                    break;
                }
                }

                // 回転をセットします。
                setRotate(pageBox.getMRotate(), ctmBox);

                // The CTM array from the page is rotated by the inherited setRotate and written
                // back.
                pageBox.setAttCTM(ctmBox);

                //----------------------------------------
                // クリープ情報設定

                creep[0] = 0.0;
                // The creep box starts as (0, 0, width, height) of the finished page; extra creep
                // enlarges its far corner, and the creep offset records the growth on the chosen
                // axis.
                creep[1] = 0.0;
                creep[2] = boundingArea.x; // 幅
                creep[3] = boundingArea.y; // 高さ

                // Sheet type 1 takes creep from the cell: binding-edge creep widens and jog-edge
                // creep heightens, and the offset equals both additions. Width 210 with binding
                // creep 1.5 gives creep[2] = 211.5 and offset x 1.5.
                if (mFlatting.getSheetType() == 1) {
                    creep[2] += cellParams.getCreepBidingEdge();
                    creep[3] += cellParams.getCreepJogEdge();

                    creepOffset.x = creep[2] - creep[0] - boundingArea.x;
                    creepOffset.y = creep[3] - creep[1] - boundingArea.y;
                }
                else {
                    // Otherwise creep applies only when it is enabled and the signature is not a
                    // cover. Left or right binding adds the clip-area widening for clipAreaIndex
                    // to the width and the vertical initial creep to the height; other binding
                    // sides swap the two.
                    if (mFlatting.isCreep() && !mFlatting.getSigData().isCover()) {
                        if (mFlatting.getBindingSide().equals(ImpConst.StichType.LEFT.getName())
                                || mFlatting.getBindingSide().equals(ImpConst.StichType.RIGHT.getName())) {
                            creep[2] += mFlatting.getClipAreaWidening(clipAreaIndex);
                            creep[3] += vinitCreep;
                        }
                        else {
                            creep[2] += vinitCreep;
                            creep[3] += mFlatting.getClipAreaWidening(clipAreaIndex);
                        }

                        // Gutter-direction creep puts the growth on y when the rotated gutter
                        // position is 2 and on x when it is 3, with none for 0 or 1. The position
                        // comes from getCreepPos with the page rotation; a 90-degree page with
                        // gutter 1 gives 2, so the offset is the added height.
                        if (mFlatting.getCreepDirection().equals(ImpConst.CreepDirection.GUTTER.getName())) {
                            switch(getCreepPos((int)pageBox.getMRotate(), blockData.getGutterPosition())) {
                            case 0:
                            case 1:
                            {
                                creepOffset.x = 0;
                                creepOffset.y = 0;
                                break;
                            }
                            case 2:
                            {
                                creepOffset.x = 0;
                                creepOffset.y = creep[3] - creep[1] - boundingArea.y;
                                break;
                            }
                            case 3:
                            {
                                creepOffset.x = creep[2] - creep[0] - boundingArea.x;
                                creepOffset.y = 0;
                                break;
                            }
                            }
                        }
                        else {
                            // Any other creep direction uses y for position 0, x for 1 and none
                            // for 2 or 3.
                            switch(getCreepPos((int)pageBox.getMRotate(), blockData.getGutterPosition())) {
                            case 0:
                            {
                                creepOffset.x = 0;
                                creepOffset.y = creep[3] - creep[1] - boundingArea.y;
                                break;
                            }
                            case 1:
                            {
                                creepOffset.x = creep[2] - creep[0] - boundingArea.x;
                                creepOffset.y = 0;
                                break;
                            }
                            case 2:
                            case 3:
                            {
                                creepOffset.x = 0;
                                creepOffset.y = 0;
                                break;
                            }
                            }
                        }
                    }
                }

                //----------------------------------------

                pageBox.setAttBasePtType(0x07);
                pageBox.setAttParentBasePtType(0x07);
                pageBox.setAttLayerID(0x04);

                pageBox.setAttClipBox(clipBox);

                pageBox.setMPageLocation(pageOffset);

                // シート詳細に接続します。
                if (mFlatting.getSheetType() == 0) {
                    // Sheet type 0 puts the cell's front or back detail entry into the new array;
                    // the cell must supply an entry for this face.
                    if (face == 0) {
                        detailData[col][row] = aCellParams.getCellParams(row, col).getSheetDetailPageData_F();
                    }
                    else {
                        detailData[col][row] = aCellParams.getCellParams(row, col).getSheetDetailPageData_B();
                    }

                    // The detail entry receives the bleed type recorded on the page.
                    detailData[col][row].setBleedType(pageBox.getBleedType());
                }
                else {
                    // Other sheet types update the detail array already on shtDtlFld, skipping a
                    // null array or entry.
                    SheetDetailPageData[][] detailList = shtDtlFld.getPageArray();
                    if (detailList != null && detailList[col][row] != null) {
                        detailList[col][row].setBleedType(pageBox.getBleedType());
                    }
                }

                // The rotated bleed and trim go onto the page, while the clip box keeps the
                // pre-rotation bleed computed above.
                pageBox.setAttBleed(pageBleed);
                pageBox.setMPageMargin(trimMarginBox);
                pageBox.setMCreepBox(creep);
                pageBox.setMCreepOffset(creepOffset);
                pageBox.setMOverPrint(false);
                pageBox.setMDotGain(false);
                pageBox.setMIsBlank(false);

                // The page is parented to the fold and registered as one of its anchor objects.
                pageBox.setFWParent(fold);
                fold.addAnchorObject(pageBox);
            }
        }

        // The detail array is attached once, after every cell has filled its slot.
        if (mFlatting.getSheetType() == 0) {
            shtDtlFld.setPageArray(detailData);
        }

        return true;
    }

    /**
     * 裏折情報を生成します。
     * <br>
     * @param sheetArray シート情報
     * @param aCellParams 面付け情報
     * @param foldOne 表折
     * @param foldTwo 裏折
     * @param shtDtlFld シート詳細
     * @return  true→正常終了  false→異常終了
     */
    protected boolean makeBackFold(SheetArray sheetArray, DS_StripCellParams aCellParams, Fold foldOne, Fold foldTwo, SheetDetailFold shtDtlFld) {
        // Turns foldTwo into the back of foldOne. It mirrors fold margin and bleed left to right,
        // cross-links the two folds and their pages and gutters, rotates each back page by its
        // back direction and recomputes the creep offset, then sets the back fold's CTM. foldTwo
        // must already hold page boxes and gutters in the same grid and counts as foldOne, since
        // both are read by the same indices.
        if (sheetArray == null || foldOne == null || foldTwo == null) {
            return false;
        }

        // Fails before any change when the document is missing.
        ImpositionDocument doc = mFlatting.getImpDoc();
        if (doc == null) {
            return false;
        }

        // The grid size comes from the back fold. The sheet detail is always resized here, while
        // its page array is replaced only for sheet type 0.
        IntXyPair foldNumberUp = foldTwo.getMNumberUp();
        shtDtlFld.setMaxHeight(foldNumberUp.getY());
        shtDtlFld.setMaxWidth(foldNumberUp.getX());

        SheetDetailPageData[][] detailData = new SheetDetailPageData[foldNumberUp.getY()][foldNumberUp.getX()];

        // 天綴じチェック
        boolean headbindflag = false;
        // Head binding comes from the basic data's stitch type; a null stitch type counts as not
        // head-bound.
        if (mFlatting.getBasicData().getStichType() != null) {
            headbindflag = mFlatting.getBasicData().getStichType().equals(ImpConst.StichType.TOP.getName());
        }

        //----------------------------------------
        // 折マージンの左右を入れ替えます。
        double[] foldMargin = foldTwo.getMFoldMargin();
        // Left and right (slots 2 and 3) of the fold margin trade places and slots 0 and 1 stay,
        // so {1, 2, 3, 4} becomes {1, 2, 4, 3}.
        double[] foldMargin2 = new double[4];
        foldMargin2[0] = foldMargin[0];
        foldMargin2[1] = foldMargin[1];
        foldMargin2[2] = foldMargin[3];
        foldMargin2[3] = foldMargin[2];

        foldTwo.setMFoldMargin(foldMargin2);

        // 裁ち落しの左右を入れ替えます。
        double[] bleed = foldTwo.getAttBleed();
        // Same left-right swap for the fold bleed.
        double[] bleed2 = new double[4];
        bleed2[0] = bleed[0];
        bleed2[1] = bleed[1];
        bleed2[2] = bleed[3];
        bleed2[3] = bleed[2];

        foldTwo.setAttBleed(bleed2);

        // 表折と裏折を相互に接続します。
        foldOne.setAttRefID(foldTwo.getAttID());
        // Each fold stores the other's ID and object and is marked connected.
        foldOne.setAttConnectObject(foldTwo);
        foldOne.setIsConnect(true);
        foldTwo.setAttRefID(foldOne.getAttID());
        foldTwo.setAttConnectObject(foldOne);
        foldTwo.setIsConnect(true);
        // The side is set to Back before the gutters below copy it with getMSide.
        foldTwo.setMSide("Back");

        //----------------------------------------

        List<PageBlockData>[][] pageBlockList = sheetArray.getSheet();
        // Unlike makePageBox, this check comes after the folds have already been changed above.
        if (pageBlockList == null) {
            return false;
        }

        PageBlockData blockData = null;

        PageBox pageBox = null;
        int direction = 0;
        int direction2 = 0;

        // Again row walks X and col walks Y.
        for (int row = 0; row < foldNumberUp.getX(); row++) {
            for (int col = 0; col < foldNumberUp.getY(); col++) {

                List<PageBlockData> blockList = pageBlockList[col][row];

                // Only the first block of each cell is read, for both page directions and the
                // gutter position.
                blockData = blockList.get(0);

                // 裏面の頁向き
                direction = blockData.getPageDirectionBack();

                // 表面の頁向き
                direction2 = blockData.getPageDirectionFront();

                // The back page at the same grid position gets a new document ID, so front and
                // back pages carry distinct IDs before they are linked.
                pageBox = getPageBox(foldTwo, row, col);

                pageBox.setAttID(doc.generateID());

                //----------------------------------------
                // 裁ち落とし情報を入れ替えます。
                double[] pageBleed = pageBox.getAttBleed();
                // New arrays are built and set on the page instead of swapping values inside the
                // page's own arrays.
                double[] pageBleed2 = new double[4];

                // 天綴じで表裏の向きが異なる場合は上下も入れ替えます。
                if (headbindflag && direction != direction2) {
                    // Head binding with differing front and back directions swaps top and bottom
                    // as well; left and right trade places in every case, so {1, 2, 3, 4} becomes
                    // {2, 1, 4, 3} or {1, 2, 4, 3}.
                    pageBleed2[0] = pageBleed[1];
                    pageBleed2[1] = pageBleed[0];
                    pageBleed2[2] = pageBleed[3];
                    pageBleed2[3] = pageBleed[2];
                }
                else {
                    pageBleed2[0] = pageBleed[0];
                    pageBleed2[1] = pageBleed[1];
                    pageBleed2[2] = pageBleed[3];
                    pageBleed2[3] = pageBleed[2];
                }

                pageBox.setAttBleed(pageBleed2);

                //----------------------------------------
                // クリップボックス
                double[] clipBox = new double[4];

                // The clip box extends by the mirrored bleed.
                clipBox[0] =-pageBleed2[0];
                clipBox[1] =-pageBleed2[1];
                clipBox[2] =-pageBleed2[2];
                clipBox[3] =-pageBleed2[3];

                pageBox.setAttClipBox(clipBox);

                //----------------------------------------

                double[] margin = pageBox.getMPageMargin();
                double[] margin2 = new double[4];

                if (headbindflag && direction != direction2) {
                    // The page margin follows the same swap rule as the bleed, so each slot still
                    // pairs with its bleed.
                    margin2[0] = margin[1];
                    margin2[1] = margin[0];
                    margin2[2] = margin[3];
                    margin2[3] = margin[2];
                }
                else {
                    margin2[0] = margin[0];
                    margin2[1] = margin[1];
                    margin2[2] = margin[3];
                    margin2[3] = margin[2];
                }

                pageBox.setMPageMargin(margin2);

                //----------------------------------------
                if (mFlatting.getSheetType() == 0) {
                    // Sheet type 0 takes the cell's back detail entry; it is used below without a
                    // null check.
                    detailData[col][row] = aCellParams.getCellParams(row, col).getSheetDetailPageData_B();
                }

                //----------------------------------------
                // 裏面の頁向きで回転します。
                switch(direction) {
                case 0:
                    // Back direction codes 1 and 3 map to 90 and 270, the reverse of the front
                    // mapping in makePageBox, while 0 and 2 keep 0 and 180. An unknown code leaves
                    // the rotation as it was.
                    pageBox.setMRotate(0);
                    break;
                case 1:
                    pageBox.setMRotate(90);
                    break;
                case 2:
                    pageBox.setMRotate(180);
                    break;
                case 3:
                    pageBox.setMRotate(270);
                    break;
                }

                //----------------------------------------
                int gutterPosition = blockData.getGutterPosition();

                // ノド位置の左右を逆転させます。
                if (gutterPosition == 1) {
                    // Gutter sides 1 and 3 trade places on the mirrored back, and 0 and 2 stay.
                    gutterPosition = 3;
                }
                else if (gutterPosition == 3) {
                    gutterPosition = 1;
                }

                // The creep offset is recomputed with the same rules as makePageBox but from the
                // creep box and size already on the page; the creep box itself is not rebuilt.
                // Without creep, or for a cover, the old offset stays.
                if (mFlatting.isCreep() && !mFlatting.getSigData().isCover()) {
                    // Gutter direction: position 2 moves along y and 3 along x.
                    if (mFlatting.getCreepDirection().equals(ImpConst.CreepDirection.GUTTER.getName())) {
                        switch(getCreepPos((int)pageBox.getMRotate(), gutterPosition)) {
                        case 0:
                        case 1:
                        {
                            pageBox.getMCreepOffset().x = 0;
                            pageBox.getMCreepOffset().y = 0;
                            break;
                        }
                        case 2:
                        {
                            pageBox.getMCreepOffset().x = 0;
                            pageBox.getMCreepOffset().y = pageBox.getMCreepBox()[3] - pageBox.getMCreepBox()[1] - pageBox.getAttSize().y;
                            break;
                        }
                        case 3:
                        {
                            pageBox.getMCreepOffset().x = pageBox.getMCreepBox()[2] - pageBox.getMCreepBox()[0] - pageBox.getAttSize().x;
                            pageBox.getMCreepOffset().y = 0;
                            break;
                        }
                        }
                    }
                    else {
                        // Other direction: position 0 moves along y and 1 along x.
                        switch(getCreepPos((int)pageBox.getMRotate(), gutterPosition)) {
                        case 0:
                        {
                            pageBox.getMCreepOffset().x = 0;
                            pageBox.getMCreepOffset().y = pageBox.getMCreepBox()[3] - pageBox.getMCreepBox()[1] - pageBox.getAttSize().y;
                            break;
                        }
                        case 1:
                        {
                            pageBox.getMCreepOffset().x = pageBox.getMCreepBox()[2] - pageBox.getMCreepBox()[0] - pageBox.getAttSize().x;
                            pageBox.getMCreepOffset().y = 0;
                            break;
                        }
                        case 2:
                        case 3:
                        {
                            pageBox.getMCreepOffset().x = 0;
                            pageBox.getMCreepOffset().y = 0;
                            break;
                        }
                        }
                    }
                }

                //----------------------------------------
                // CTMに回転を反映します。
                double[] ctmBox = pageBox.getAttCTM();

                // The CTM rotation uses the rotation set above.
                setRotate(pageBox.getMRotate(), ctmBox);

                // 左ブリードと右ブリードを入れ替えます。
                int leftBleedType = pageBox.getLeftBleedType();
                // Left and right bleed types trade places to match the swapped bleed values.
                pageBox.setLeftBleedType(pageBox.getRightBleedType());
                pageBox.setRightBleedType(leftBleedType);

                // シート詳細に接続します。
                if (mFlatting.getSheetType() == 0) {
                    // Detail entries receive the page's bleed type after that swap.
                    detailData[col][row].setBleedType(pageBox.getBleedType());
                }
                else {
                    SheetDetailPageData[][] detailList = shtDtlFld.getPageArray();
                    if (detailList != null && detailList[col][row] != null) {
                        detailList[col][row].setBleedType(pageBox.getBleedType());
                    }
                }

                //----------------------------------------
                // 表裏のページを相互に接続します。
                getPageBox(foldOne, row, col).setAttRefID(pageBox.getAttID());
                getPageBox(foldOne, row, col).setAttConnectObject(pageBox);
                getPageBox(foldOne, row, col).setIsConnect(true);

                // Front and back pages store each other's ID and object and are marked connected.
                pageBox.setAttRefID(getPageBox(foldOne, row, col).getAttID());
                pageBox.setAttConnectObject(getPageBox(foldOne, row, col));
                pageBox.setIsConnect(true);

                // Position data is refreshed last, after rotation, CTM and bleed have changed.
                pageBox.updatePositionData();
            }
        }

        //----------------------------------------
        // 横ガター
        GutterList hGutterList = foldTwo.getMHorizontalGutterList();
        // Every back horizontal gutter gets a new ID and the Back side, then is linked both ways
        // to the front gutter at the same index; the front fold needs at least as many gutters.
        for (int i = 0; i < hGutterList.getGutterNum(); i++) {
            hGutterList.getGutter(i).setAttID(doc.generateID());

            hGutterList.getGutter(i).setFBType(foldTwo.getMSide());

            // 表裏のガターを相互に接続します。
            foldOne.getMHorizontalGutterList().getGutter(i).setAttRefID(hGutterList.getGutter(i).getAttID());
            foldOne.getMHorizontalGutterList().getGutter(i).setAttConnectObject(hGutterList.getGutter(i));
            foldOne.getMHorizontalGutterList().getGutter(i).setIsConnect(true);

            hGutterList.getGutter(i).setAttRefID(foldOne.getMHorizontalGutterList().getGutter(i).getAttID());
            hGutterList.getGutter(i).setAttConnectObject(foldOne.getMHorizontalGutterList().getGutter(i));
            hGutterList.getGutter(i).setIsConnect(true);
        }

        //----------------------------------------
        // 縦ガター

        GutterList vGutterList = foldTwo.getMVerticalGutterList();
        // Same steps for the vertical gutters.
        for (int i = 0; i < vGutterList.getGutterNum(); i++) {
            vGutterList.getGutter(i).setAttID(doc.generateID());

            vGutterList.getGutter(i).setFBType(foldTwo.getMSide());

            // 表裏のガターを相互に接続します。
            foldOne.getMVerticalGutterList().getGutter(i).setAttRefID(vGutterList.getGutter(i).getAttID());
            foldOne.getMVerticalGutterList().getGutter(i).setAttConnectObject(vGutterList.getGutter(i));
            foldOne.getMVerticalGutterList().getGutter(i).setIsConnect(true);

            vGutterList.getGutter(i).setAttRefID(foldOne.getMVerticalGutterList().getGutter(i).getAttID());
            vGutterList.getGutter(i).setAttConnectObject(foldOne.getMVerticalGutterList().getGutter(i));
            vGutterList.getGutter(i).setIsConnect(true);
        }

        //----------------------------------------

        // 裏折のCTMを設定します。
        double[] foldOffset = getBaseFoldOffset(foldTwo, 1, true, null);
        // The back fold's CTM is set from the offset computed by the inherited getBaseFoldOffset
        // for side 1.
        setFoldCTM(foldTwo, 1, foldOffset[0], foldOffset[1]);

        // Sheet type 0 attaches the back detail array collected above.
        if (mFlatting.getSheetType() == 0) {
            shtDtlFld.setPageArray(detailData);
        }

        return true;
    }

    /**
     * 折に接続されたガターのギャップからページの裁ち落としと裁ち寸法を更新します。
     * @param fold 折
     * @param type 0 とそれ以外で横ガターの左右の割り当てが反転します
     */
    protected void updatePageBleed(Fold fold, int type) {
        // Writes gutter gap sizes back into each page's bleed and page-margin arrays. Column i
        // lies between horizontal gutters i and i + 1; the left gutter contributes its Gap2 and
        // the right gutter its Gap1, or the blank gap when the gutter information is Blank. The
        // margin slot becomes bleed plus margin width, so spine 3 and margin 2 give bleed 3 and
        // margin 5. No setter is called afterwards, so the writes go only into the arrays the
        // getters return.
        IntXyPair foldNumberUp = fold.getMNumberUp();

        // 横
        for (int i = 0; i < foldNumberUp.getX(); i++) {
            for (int j = 0; j < foldNumberUp.getY(); j++) {
                PageBox page = fold.getPageBox(i, j);
                // Type 0 puts the left gutter in slot 2 at 0 degrees, 0 at 90, 3 at 180 and 1 at
                // 270, and the right gutter in the other slot of each pair; any other type swaps
                // the two gutters, sending the left one to 3, 1, 2 and 0. Rotations other than
                // these four change nothing.
                if (type == 0) {
                    Gutter g1 = fold.getMHorizontalGutterList().getGutter(i);
                    Gutter g2 = fold.getMHorizontalGutterList().getGutter(i + 1);

                    double[] bleed = page.getAttBleed();
                    double[] creep = page.getMPageMargin();

                    switch((int)page.getMRotate()) {
                    case 0: {
                        // Blank is decided by the gutter information's type, not by the Gutter's
                        // own type.
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[2] = g1.getMGapBlankWidth();
                            creep[2] = bleed[2];
                            creep[2] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[2] = g1.getMGap2SpineWidth();
                            creep[2] = bleed[2];
                            creep[2] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[3] = g2.getMGapBlankWidth();
                            creep[3] = bleed[3];
                            creep[3] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[3] = g2.getMGap1SpineWidth();
                            creep[3] = bleed[3];
                            creep[3] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 90: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[0] = g1.getMGapBlankWidth();
                            creep[0] = bleed[0];
                            creep[0] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[0] = g1.getMGap2SpineWidth();
                            creep[0] = bleed[0];
                            creep[0] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[1] = g2.getMGapBlankWidth();
                            creep[1] = bleed[1];
                            creep[1] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[1] = g2.getMGap1SpineWidth();
                            creep[1] = bleed[1];
                            creep[1] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 180: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[3] = g1.getMGapBlankWidth();
                            creep[3] = bleed[3];
                            creep[3] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[3] = g1.getMGap2SpineWidth();
                            creep[3] = bleed[3];
                            creep[3] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[2] = g2.getMGapBlankWidth();
                            creep[2] = bleed[2];
                            creep[2] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[2] = g2.getMGap1SpineWidth();
                            creep[2] = bleed[2];
                            creep[2] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 270: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[1] = g1.getMGapBlankWidth();
                            creep[1] = bleed[1];
                            creep[1] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[1] = g1.getMGap2SpineWidth();
                            creep[1] = bleed[1];
                            creep[1] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[0] = g2.getMGapBlankWidth();
                            creep[0] = bleed[0];
                            creep[0] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[0] = g2.getMGap1SpineWidth();
                            creep[0] = bleed[0];
                            creep[0] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    }
                }
                else {
                    // Non-zero type: same gap choice per gutter, with the left and right target
                    // slots exchanged.
                    Gutter g1 = fold.getMHorizontalGutterList().getGutter(i);
                    Gutter g2 = fold.getMHorizontalGutterList().getGutter(i + 1);

                    double[] bleed = page.getAttBleed();
                    double[] creep = page.getMPageMargin();

                    switch((int)page.getMRotate()) {
                    case 0: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[3] = g1.getMGapBlankWidth();
                            creep[3] = bleed[3];
                            creep[3] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[3] = g1.getMGap2SpineWidth();
                            creep[3] = bleed[3];
                            creep[3] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[2] = g2.getMGapBlankWidth();
                            creep[2] = bleed[2];
                            creep[2] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[2] = g2.getMGap1SpineWidth();
                            creep[2] = bleed[2];
                            creep[2] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 90: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[1] = g1.getMGapBlankWidth();
                            creep[1] = bleed[1];
                            creep[1] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[1] = g1.getMGap2SpineWidth();
                            creep[1] = bleed[1];
                            creep[1] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[0] = g2.getMGapBlankWidth();
                            creep[0] = bleed[0];
                            creep[0] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[0] = g2.getMGap1SpineWidth();
                            creep[0] = bleed[0];
                            creep[0] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 180: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[2] = g1.getMGapBlankWidth();
                            creep[2] = bleed[2];
                            creep[2] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[2] = g1.getMGap2SpineWidth();
                            creep[2] = bleed[2];
                            creep[2] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[3] = g2.getMGapBlankWidth();
                            creep[3] = bleed[3];
                            creep[3] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[3] = g2.getMGap1SpineWidth();
                            creep[3] = bleed[3];
                            creep[3] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    case 270: {
                        if (g1.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[0] = g1.getMGapBlankWidth();
                            creep[0] = bleed[0];
                            creep[0] += g1.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[0] = g1.getMGap2SpineWidth();
                            creep[0] = bleed[0];
                            creep[0] += g1.getMGap2MarginWidth();
                        }
                        if (g2.getMGutterInfo().getMType().equals("Blank")) {
                            bleed[1] = g2.getMGapBlankWidth();
                            creep[1] = bleed[1];
                            creep[1] += g2.getMGapBlankMarginWidth();
                        }
                        else {
                            bleed[1] = g2.getMGap1SpineWidth();
                            creep[1] = bleed[1];
                            creep[1] += g2.getMGap1MarginWidth();
                        }
                        break;
                    }
                    }
                }
            }
        }

        // 縦
        for (int i = 0; i < foldNumberUp.getY(); i++) {
            for (int j = 0; j < foldNumberUp.getX(); j++) {
                PageBox page = fold.getPageBox(j, i);
                // Row i lies between vertical gutter i below and i + 1 above; type plays no part
                // here.
                Gutter g1 = fold.getMVerticalGutterList().getGutter(i);
                Gutter g2 = fold.getMVerticalGutterList().getGutter(i + 1);

                double[] bleed = page.getAttBleed();
                double[] creep = page.getMPageMargin();

                // The upper gutter's Gap1 and the lower gutter's Gap2 are used: at 0 degrees upper
                // goes to slot 0 and lower to 1, at 90 to 3 and 2, at 180 to 1 and 0, and at 270
                // to 2 and 3.
                switch((int)page.getMRotate()) {
                case 0: {
                    if (g2.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[0] = g2.getMGapBlankWidth();
                        creep[0] = bleed[0];
                        creep[0] += g2.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[0] = g2.getMGap1SpineWidth();
                        creep[0] = bleed[0];
                        creep[0] += g2.getMGap1MarginWidth();
                    }
                    if (g1.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[1] = g1.getMGapBlankWidth();
                        creep[1] = bleed[1];
                        creep[1] += g1.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[1] = g1.getMGap2SpineWidth();
                        creep[1] = bleed[1];
                        creep[1] += g1.getMGap2MarginWidth();
                    }
                    break;
                }
                case 90: {
                    if (g2.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[3] = g2.getMGapBlankWidth();
                        creep[3] = bleed[3];
                        creep[3] += g2.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[3] = g2.getMGap1SpineWidth();
                        creep[3] = bleed[3];
                        creep[3] += g2.getMGap1MarginWidth();
                    }
                    if (g1.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[2] = g1.getMGapBlankWidth();
                        creep[2] = bleed[2];
                        creep[2] += g1.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[2] = g1.getMGap2SpineWidth();
                        creep[2] = bleed[2];
                        creep[2] += g1.getMGap2MarginWidth();
                    }
                    break;
                }
                case 180: {
                    if (g2.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[1] = g2.getMGapBlankWidth();
                        creep[1] = bleed[1];
                        creep[1] += g2.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[1] = g2.getMGap1SpineWidth();
                        creep[1] = bleed[1];
                        creep[1] += g2.getMGap1MarginWidth();
                    }
                    if (g1.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[0] = g1.getMGapBlankWidth();
                        creep[0] = bleed[0];
                        creep[0] += g1.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[0] = g1.getMGap2SpineWidth();
                        creep[0] = bleed[0];
                        creep[0] += g1.getMGap2MarginWidth();
                    }
                    break;
                }
                case 270: {
                    if (g2.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[2] = g2.getMGapBlankWidth();
                        creep[2] = bleed[2];
                        creep[2] += g2.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[2] = g2.getMGap1SpineWidth();
                        creep[2] = bleed[2];
                        creep[2] += g2.getMGap1MarginWidth();
                    }
                    if (g1.getMGutterInfo().getMType().equals("Blank")) {
                        bleed[3] = g1.getMGapBlankWidth();
                        creep[3] = bleed[3];
                        creep[3] += g1.getMGapBlankMarginWidth();
                    }
                    else {
                        bleed[3] = g1.getMGap2SpineWidth();
                        creep[3] = bleed[3];
                        creep[3] += g1.getMGap2MarginWidth();
                    }
                    break;
                }
                }
            }
        }
    }

    /**
     * 折に接続されたガターより裁ち落としを算出します。
     * @param foldPtr 折
     * @param foldSide 折（表/裏）
     * @return 裁ち落とし
     */
    protected double[] getFoldBleed(Fold foldPtr, int foldSide) {
        // Returns the fold's outer bleed in the order top, bottom, left, right: top from the last
        // vertical gutter, bottom from the first, and left and right from the first and last
        // horizontal gutters. Each value is the blank gap width whatever the gutter's type.
        double[] ret = new double[4];
        IntXyPair foldNumberUp = foldPtr.getMNumberUp();
        Gutter hGutter1 = foldPtr.getHorizontalGutter(0);

        Gutter hGutter2 = foldPtr.getHorizontalGutter(foldNumberUp.getX());
        Gutter vGutter1 = foldPtr.getVerticalGutter(0);

        Gutter vGutter2 = foldPtr.getVerticalGutter(foldNumberUp.getY());

        // A foldSide other than 0 swaps the horizontal sources, matching the mirrored back fold.
        if (foldSide == 0) {
            ret[2] = hGutter1.getMGapBlankWidth();
            ret[3] = hGutter2.getMGapBlankWidth();
        }
        else {
            ret[2] = hGutter2.getMGapBlankWidth();
            ret[3] = hGutter1.getMGapBlankWidth();
        }
        // Vertical sides are not swapped for either side.
        ret[1] = vGutter1.getMGapBlankWidth();

        ret[0] = vGutter2.getMGapBlankWidth();

        return ret;
    }

    /**
     * 折に接続されたガターより外周の空き情報の寸法（裁ち落とし、マージン、空きのオーバーフォールドを含む）を取得します。
     * @param foldPtr 折
     * @param foldSide 折（表/裏）
     * @return 空き情報の寸法が格納された配列
     */
    protected double[] getFoldBlankMargin(Fold foldPtr, int foldSide) {
        // Outer blank size per side, with the same slot order and side swap as getFoldBleed: blank
        // width plus blank margin width, plus the blank over-fold when that outer gutter is typed
        // Blank. Width 3, margin 2 and over-fold 1.5 give 6.5 on a Blank gutter and 5 on a Fold
        // gutter.
        double[] ret = new double[4];

        Gutter hGutter1 = null;
        Gutter hGutter2 = null;
        Gutter vGutter1 = null;
        Gutter vGutter2 = null;

        IntXyPair foldNumberUp = foldPtr.getMNumberUp();
        hGutter1 = foldPtr.getHorizontalGutter(0);
        hGutter2 = foldPtr.getHorizontalGutter(foldNumberUp.getX());
        vGutter1 = foldPtr.getVerticalGutter(0);
        vGutter2 = foldPtr.getVerticalGutter(foldNumberUp.getY());

        // Front side: the first horizontal gutter fills the left slot and the last one the right
        // slot.
        if (foldSide == 0) {
            ret[2] = hGutter1.getMGapBlankWidth() + hGutter1.getMGapBlankMarginWidth();
            // オーバーフォールド幅を足しこみます。
            if (hGutter1.getMType().equals("Blank")) {
                ret[2] += hGutter1.getMGapBlankOverFoldWidth();
            }
            ret[3] = hGutter2.getMGapBlankWidth() + hGutter2.getMGapBlankMarginWidth();
            // オーバーフォールド幅を足しこみます。
            if (hGutter2.getMType().equals("Blank")) {
                ret[3] += hGutter2.getMGapBlankOverFoldWidth();
            }
        }
        else {
            ret[2] = hGutter2.getMGapBlankWidth() + hGutter2.getMGapBlankMarginWidth();
            if (hGutter2.getMType().equals("Blank")) {
                ret[2] += hGutter2.getMGapBlankOverFoldWidth();
            }
            ret[3] = hGutter1.getMGapBlankWidth() + hGutter1.getMGapBlankMarginWidth();
            if (hGutter1.getMType().equals("Blank")) {
                ret[3] += hGutter1.getMGapBlankOverFoldWidth();
            }
        }

        // Bottom and top come from the first and last vertical gutters on both sides.
        ret[1] = vGutter1.getMGapBlankWidth() + vGutter1.getMGapBlankMarginWidth();
        if (vGutter1.getMType().equals("Blank")) {
            ret[1] += vGutter1.getMGapBlankOverFoldWidth();
        }

        ret[0] = vGutter2.getMGapBlankWidth() + vGutter2.getMGapBlankMarginWidth();
        if (vGutter2.getMType().equals("Blank")) {
            ret[0] += vGutter2.getMGapBlankOverFoldWidth();
        }

        return ret;
    }

    /**
     * 折に接続されたガターよりオーバーフォールドを取得します。
     * @param foldPtr 折
     * @param foldSide 折（表/裏）
     * @return 外周のオーバーフォールド値が格納された配列
     */
    protected double[] getFoldOverFold(Fold foldPtr, int foldSide) {
        // Outer over-fold per side, in the same order and swap as getFoldBleed; a side whose outer
        // gutter is not Blank reports 0.0, matching the additions in getFoldBlankMargin.
        double[] ret = new double[4];

        Gutter hGutter1 = null;
        Gutter hGutter2 = null;
        Gutter vGutter1 = null;
        Gutter vGutter2 = null;

        IntXyPair foldNumberUp = foldPtr.getMNumberUp();
        hGutter1 = foldPtr.getHorizontalGutter(0);
        hGutter2 = foldPtr.getHorizontalGutter(foldNumberUp.getX());
        vGutter1 = foldPtr.getVerticalGutter(0);
        vGutter2 = foldPtr.getVerticalGutter(foldNumberUp.getY());

        if (foldSide == 0) {
            if (hGutter1.getMType().equals("Blank")) {
                ret[2] = hGutter1.getMGapBlankOverFoldWidth();
            }
            else {
                ret[2] = 0.0;
            }

            if (hGutter2.getMType().equals("Blank")) {
                ret[3] = hGutter2.getMGapBlankOverFoldWidth();
            }
            else {
                ret[3] = 0.0;
            }
        }
        else {
            if (hGutter2.getMType().equals("Blank")) {
                ret[2] = hGutter2.getMGapBlankOverFoldWidth();
            }
            else {
                ret[2] = 0.0;
            }

            if (hGutter1.getMType().equals("Blank")) {
                ret[3] = hGutter1.getMGapBlankOverFoldWidth();
            }
            else {
                ret[3] = 0.0;
            }
        }

        // Bottom from the first vertical gutter, top from the last, for either side.
        if (vGutter1.getMType().equals("Blank")) {
            ret[1] = vGutter1.getMGapBlankOverFoldWidth();
        }
        else {
            ret[1] = 0.0;
        }

        if (vGutter2.getMType().equals("Blank")) {
            ret[0] = vGutter2.getMGapBlankOverFoldWidth();
        }
        else {
            ret[0] = 0.0;
        }

        return ret;
    }

    /**
     * RefFoldを新規作成します。
     * @return RefFold
     */
    protected RefFold newRefFold() {
        // Protected factory, so a subclass can override it to supply another RefFold.
        return new RefFold();
    }

    /**
     * 貼代を作成します。
     * <br>
     * @param fold RefFold
     * @param info 背マーク配置情報
     * @return true=正常終了 / false=異常終了
     */
    protected boolean makeGlueMargin(RefFold fold, SpineMarkPlaceInfo info){
        // Loads the glue-margin mark template, anchors it, hides it and hands it to
        // updateGlueMarginPosition; any exception while loading or placing gives false.
        boolean check = true;

        AccessoryMark mrk = new AccessoryMark();

        // The template is first looked for under MarkPool in the cache folder, in the default
        // subfolder.
        try {
            // キャッシュのmrkファイルを取得します。
            File markFile = new File(mFlatting.getEQImpPath().getCacheFile().getAbsoluteFile() + File.separator + "MarkPool" +
                    File.separator + DEFAULT_FOLDER + File.separator + GLUE_MARGIN_ACCESSORY_MRK_FILE);

            // キャッシュに無い場合は、元の場所から取得します。
            if(!markFile.exists()) {
                // When it is missing from the cache it is taken from the original imposition URL
                // under the same default folder, with parts joined by the platform file separator.
                String url = mFlatting.getEQImpPath().getOriginalImpURL() + File.separator + DEFAULT_FOLDER + File.separator + GLUE_MARGIN_ACCESSORY_MRK_FILE;

                // FileMgr resolves the URL to a File whose path the mark then loads.
                markFile = FileMgr.getResource(new URL(url));
            }

            mrk.load(markFile.getPath());

            // Parent and own anchors plus a layer are set before placement, which reads the parent
            // anchor again in setLocation.
            mrk.setAttParentBasePtType(DSStrippingEnum.Anchor.BOTTOM_LEFT.getIntValue());
            mrk.setAttBasePtType(DSStrippingEnum.Anchor.TOP_CENTER.getIntValue());
            mrk.setAttLayerID(DSStrippingEnum.enumPrivateLayerName.TOP_LAYER_FINISH.getIntValue());

            // The mark is placed hidden; only its geometry and position are set here.
            mrk.setIsDisplay(false);

            // 位置を修正
            check = updateGlueMarginPosition(fold, mrk, info);

        }
        catch (Exception ex) {
            // Any failure, such as a malformed URL or a load error, is reported only through
            // false.
            check = false;
        }

        return check;
    }

    /**
     * 貼代の位置を再設定します。
     * <br>
     * @param fold RefFold
     * @param mrk 貼代マーク
     * @param info 背マーク配置情報
     * @return true=正常終了 / false=異常終了
     */
    private boolean updateGlueMarginPosition(RefFold fold, AccessoryMark mrk, SpineMarkPlaceInfo info) {

        // Places the mark along the spine between the pages named by info. Both pages must share
        // one angle; pages stacked vertically must be turned 90 or 270 degrees and pages side by
        // side 0 or 180, otherwise false. The anchor point comes from the gutters next to those
        // pages, the mark offset is turned with the angle, and the mark is rotated and located
        // relative to the fold.
        if (info.isPlaceAble() == false) {
            return false;
        }

        Fold foldPtr = fold.getFold();

        // The mark is parented to the reference fold, while pages and gutters are read from its
        // inner fold.
        mrk.setFWParent(fold);

        // マークのz位置をセットします。
        mrk.setAttOrd(65535);

        PageBox minPage = null;
        PageBox maxPage = null;

        minPage = foldPtr.getPageBox(info.getMinPagePoint().x, info.getMinPagePoint().y);
        maxPage = foldPtr.getPageBox(info.getMaxPagePoint().x, info.getMaxPagePoint().y);

        // 角度をチェックします。
        double angle = minPage.getAngle();
        // Pages at different angles cannot share one glue strip.
        if (angle != maxPage.getAngle()) {
            return false;
        }

        // x座標が等しい（縦に並ぶ）場合は 0度・180度は不正
        if (info.getMinPagePoint().x == info.getMaxPagePoint().x) {
            if (angle == 0 || angle == 180) {
                return false;
            }
        }
        // 横に並ぶ場合は 90度・270度は不正
        else {
            if (angle == 90 || angle == 270) {
                return false;
            }
        }

        // The first mark data node carries the fill colour and area, so the loaded mark needs at
        // least one node.
        MarkData data = (MarkData)mrk.getNodeMarkData().get(0);

        // サイズを設定します。
        mrk.setAttSize(new Point2D.Double(mFlatting.getGlueWidth(), minPage.getAttSize().y));

        // 塗り色から裁ち落とし色を設定します。
        Rectangle fillColor = data.getNodeDrawAttribute().getAttFillColor();
        // The fill colour's x, y, width and height are passed as the four CMYK parts and converted
        // to RGB for the bleed colour.
        mrk.setBleedColor(Coordinater.toRGBfromCMYK(fillColor.x, fillColor.y, fillColor.width, fillColor.height));

        // The mark gets no bleed of its own: all four slots are zeroed in the array from
        // getAttBleed.
        double[] markBleed = mrk.getAttBleed();
        markBleed[0] = 0.0;
        markBleed[1] = 0.0;
        markBleed[2] = 0.0;
        markBleed[3] = 0.0;

        // マークデータ領域を設定します。
        data.setAttArea(new Rectangle2D.Double(0, 0, mrk.getAttSize().x, minPage.getAttSize().y));

        // マーク情報の領域とサイズとoffset値を設定します。
        MarkInfo coordinate = mrk.getNodeMarkInfo();
        // Mark area and size are the glue width by the min page's height.
        coordinate.setAttArea(new Rectangle2D.Double(0, 0, mrk.getAttSize().x, minPage.getAttSize().y));
        coordinate.setAttSize(new Point2D.Double(mFlatting.getGlueWidth(), minPage.getAttSize().y));
        // Offset x is half the glue width, e.g. 6 for a width of 12, and offset y is 0.
        coordinate.setAttOffset(new Point2D.Double(mrk.getAttSize().x / 2.0, 0.0));

        GutterList hList = foldPtr.getMHorizontalGutterList();
        GutterList vList = foldPtr.getMVerticalGutterList();

        Point2D.Double point = new Point2D.Double();

        Gutter hGutter = null;
        Gutter vGutter = null;

        // Angle 0: the horizontal gutter at the larger page X and the vertical gutter above the
        // max page's row give the anchor; CTM slots 4 and 5 hold each gutter's origin x and y.
        if (angle == 0.0) {
            // 移動の原点を取得します。
            if (info.getMaxPagePoint().x > info.getMinPagePoint().x) {
                hGutter = hList.getGutter(info.getMaxPagePoint().x);
            }
            else {
                hGutter = hList.getGutter(info.getMinPagePoint().x);
            }
            vGutter = vList.getGutter(info.getMaxPagePoint().y + 1);

            // x is the origin of the first gutter, the right end of the last one, or the middle of
            // an inner one, using the 1-based gutter index.
            if (hGutter.getMIndex() == 1) {
                point.x = hGutter.getAttCTM()[4];
            }
            else if (hGutter.getMIndex() == hList.getGutterNum()) {
                point.x = hGutter.getAttCTM()[4] + hGutter.getAttSize().x;
            }
            else {
                point.x = hGutter.getAttCTM()[4] + hGutter.getAttSize().x / 2.0;
            }

            // y is the origin of the vertical gutter above the pages.
            point.y = vGutter.getAttCTM()[5];
        }
        else if (angle == 90.0) {
            // 移動の原点を取得します。
            if (info.getMaxPagePoint().y > info.getMinPagePoint().y) {
                vGutter = vList.getGutter(info.getMaxPagePoint().y);
            }
            else {
                vGutter = vList.getGutter(info.getMinPagePoint().y);
            }

            // Angle 90: the horizontal gutter left of the max page, or right of it when isMinBack,
            // gives x at its right end.
            if (info.isMinBack()) {
                hGutter = hList.getGutter(info.getMaxPagePoint().x + 1);
            }
            else {
                hGutter = hList.getGutter(info.getMaxPagePoint().x);
            }

            point.x = hGutter.getAttCTM()[4] + hGutter.getAttSize().x;

            // y is the origin of the first vertical gutter, the top of the last one, or the middle
            // of an inner one.
            if (vGutter.getMIndex() == 1) {
                point.y = vGutter.getAttCTM()[5];
            }
            else if (vGutter.getMIndex() == vList.getGutterNum()) {
                point.y = vGutter.getAttCTM()[5] + vGutter.getAttSize().y;
            }
            else {
                point.y = vGutter.getAttCTM()[5] + vGutter.getAttSize().y / 2.0;
            }
        }
        else if (angle == 180.0) {
            // 移動の原点を取得します。
            if (info.getMaxPagePoint().x > info.getMinPagePoint().x) {
                // Angle 180: like angle 0, but the vertical gutter is the one below the max page's
                // row.
                hGutter = hList.getGutter(info.getMaxPagePoint().x);
            }
            else {
                hGutter = hList.getGutter(info.getMinPagePoint().x);
            }
            vGutter = vList.getGutter(info.getMaxPagePoint().y);

            if (hGutter.getMIndex() == 1) {
                point.x = hGutter.getAttCTM()[4];
            }
            else if (hGutter.getMIndex() == hList.getGutterNum()) {
                point.x = hGutter.getAttCTM()[4] + hGutter.getAttSize().x;
            }
            else {
                point.x = hGutter.getAttCTM()[4] + hGutter.getAttSize().x / 2.0;
            }

            // y is the top of that lower gutter, origin plus height.
            point.y = vGutter.getAttCTM()[5] + vGutter.getAttSize().y;
        }
        else {
            // 移動の原点を取得します。
            if (info.getMaxPagePoint().y > info.getMinPagePoint().y) {
                vGutter = vList.getGutter(info.getMaxPagePoint().y);
            }
            else {
                vGutter = vList.getGutter(info.getMinPagePoint().y);
            }

            // Every other angle takes the horizontal gutter right of the max page, or left of it
            // when isMinBack, and uses its origin x.
            if (info.isMinBack()) {
                hGutter = hList.getGutter(info.getMaxPagePoint().x);
            }
            else {
                hGutter = hList.getGutter(info.getMaxPagePoint().x + 1);
            }

            point.x = hGutter.getAttCTM()[4];

            if (vGutter.getMIndex() == 1) {
                point.y = vGutter.getAttCTM()[5];
            }
            else if (vGutter.getMIndex() == vList.getGutterNum()) {
                point.y = vGutter.getAttCTM()[5] + vGutter.getAttSize().y;
            }
            else {
                point.y = vGutter.getAttCTM()[5] + vGutter.getAttSize().y / 2.0;
            }
        }

        // 移動不可に変更
        mrk.setAttMovable(false);

        // Anchor copied into a plain two-element array.
        double[] pointList = new double[2];
        pointList[0] = point.x;
        pointList[1] = point.y;

        // The mark offset (x, y) is turned with the page: 90 gives (y, -x), 180 (-x, -y) and 270
        // (-y, x), so offset (6, 0) at 90 becomes (0, -6); any other angle leaves (0, 0).
        DS_AdsorptionInfo adInfo = new DS_AdsorptionInfo();
        double[] offset = new double[2];

        switch ((int)angle) {
        case 0: // 0度
        {
            offset[0] = mrk.getAttOffset().x;
            offset[1] = mrk.getAttOffset().y;
            break;
        }
        case 90: // 90度
        {
            offset[0] = mrk.getAttOffset().y;
            offset[1] = -mrk.getAttOffset().x;
            break;
        }
        case 180: // 180度
        {
            offset[0] = -mrk.getAttOffset().x;
            offset[1] = -mrk.getAttOffset().y;
            break;
        }
        case 270: // 270度
        {
            offset[0] = -mrk.getAttOffset().y;
            offset[1] = mrk.getAttOffset().x;
            break;
        }
        }
        adInfo.setOffset(offset);

        // Adsorption indices. At 90 and 270 the first index counts horizontal slots two per
        // gutter, (index - 1) × 2 at 90 and one less at 270, and the second is the vertical index
        // minus one; horizontal index 3 at 90 gives 4.
        int index1 = 0;
        int index2 = 0;

        // 吸着位置の添え字を求めます。
        if (angle == 90 || angle == 270) {
            if (angle == 90) {
                index1 = ((int)hGutter.getMIndex() - 1) * 2;
            }
            else {
                index1 = ((int)hGutter.getMIndex() - 1) * 2 - 1;
            }

            index2 = (int)vGutter.getMIndex() - 1;

            // isMinBack counts the horizontal slots from the far end: with 4 gutters and index 3
            // at 90, (4 - 3) × 2 = 2.
            if (info.isMinBack()) {
                if (angle == 90) {
                    index1 = (hList.getGutterNum() - (int)hGutter.getMIndex()) * 2;
                }
                else {
                    index1 = (hList.getGutterNum() - (int)hGutter.getMIndex()) * 2 - 1;
                }
            }
        }
        else {
            // At 0 and 180 the first index is the horizontal index minus one and the second
            // doubles the vertical slots, one less at 0 degrees; vertical index 3 at 0 gives 3.
            index1 = (int)hGutter.getMIndex() - 1;
            if (angle == 0) {
                index2 = ((int)vGutter.getMIndex() - 1) * 2 - 1;
            }
            else {
                index2 = ((int)vGutter.getMIndex() - 1) * 2;
            }

            // isMinBack counts the horizontal gutter from the far end, e.g. 4 gutters and index 3
            // give 1.
            if (info.isMinBack()) {
                index1 = hList.getGutterNum() - (int)hGutter.getMIndex();
            }
        }

        // The placement delta is the anchor plus the turned offset minus the fold's CTM
        // translation, so the mark is located relative to the fold after it has been rotated to
        // the page angle.
        adInfo.setAdsorptionPoint(new int[] {index1, index2});
        adInfo.setRotate((int)angle);

        // 移動の差分を求めます。
        double dx = point.x + adInfo.getOffset()[0] - fold.getAttCTM()[4];
        double dy = point.y + adInfo.getOffset()[1] - fold.getAttCTM()[5];

        // 回転を合わせます。
        mrk.rotate(angle);

        // 位置を合わせます。
        mrk.setLocation(fold, mrk.getAttParentBasePtType(), false, new Point2D.Double(dx, dy), mrk.getAttBasePtType());

        // CTMの原点オフセットを更新します。
        mrk.updateObjOriginOffset();

        return true;
    }

}
