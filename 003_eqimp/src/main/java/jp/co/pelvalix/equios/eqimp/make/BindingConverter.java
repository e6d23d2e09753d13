/*
 * Reorients the pages of an imposition sheet so that the folded result binds on a requested edge
 * with a requested fold position. convert may first mirror the sheet. It then works out a default
 * binding type from the sheet lay and an optional default binding edge, and looks up in a fixed
 * table of four rows and eight columns which rotation, possibly with a front/back reversal, turns
 * that default into the requested type. For each final block list, it sets one page direction,
 * numbers the gutters of every edge relative to that direction, writes edge group numbers into the
 * caller's arrays, and finally flips directions for odd fold counts. That order matters, because
 * the gutters are measured from the direction set just before. convertBindDirection is a separate
 * pass over whole sheets for top or bottom folds, and console output traces the intermediate
 * values.
 */
package jp.co.pelvalix.equios.eqimp.make;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.ReverseDirection;
import jp.co.pelvalix.equios.eqimp.make.FoldProgressMain.SheetLay;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldCatalog;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldInfoItem;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.Mapkey;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class BindingConverter {

    /**
     * 綴じ変換処理定義クラス
     */
    public enum ConvertProc {
        /**
         * The rotation decides the page direction pageRotate writes; each _REVERSE variant rotates
         * exactly like its plain counterpart and only additionally makes convert report a
         * front/back reversal.
         */
        NO_PROC,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270,
        REVERSE,
        ROTATE_90_REVERSE,
        ROTATE_180_REVERSE,
        ROTATE_270_REVERSE
    };

    /**
     * 綴じ変換の結果定義
     */
    public enum ConvertResult {
        /**
         * convert returns getValue() of these constants rather than the enum itself, so callers
         * compare against the plain ints.
         */
        NOT_REVERSE(0),
        IS_REVERSE(1),
        CONVERT_ERROR(-1);

        private int value;
        private ConvertResult(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    /**
     * 綴じ種類定義
     */
    public enum BindingTypes {
        /**
         * getValue() is used directly as the row and column index into the conversion table, so
         * the order of these constants has to match the table's layout; the table has rows only
         * for the first four.
         */
        LEFT_BINIDNG_AND_HEAD_FOLD(0),
        LEFT_BINIDNG_AND_BOTTOM_FOLD(1),
        RIGHT_BINDING_AND_HEAD_FOLD(2),
        RIGHT_BINDING_AND_BOTTOM_FOLD(3),
        TOP_BINDING_AND_LEFT_FOLD(4),
        TOP_BINDING_AND_RIGHT_FOLD(5),
        BOTTOM_BINDING_AND_LEFT_FOLD(6),
        BOTTOM_BINDING_AND_RIGHT_FOLD(7);

        private int value;
        private BindingTypes(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    };

    // 綴じ変換テーブル（行:デフォルトの綴じ種類、列:変換後の綴じ種類）
    private static ConvertProc[][] sConvertTable = {
            /* 左綴じ&上折         */   {ConvertProc.NO_PROC,                ConvertProc.ROTATE_180_REVERSE, ConvertProc.REVERSE,                 ConvertProc.ROTATE_180,             ConvertProc.ROTATE_90_REVERSE,      ConvertProc.ROTATE_90,        ConvertProc.ROTATE_270,               ConvertProc.ROTATE_270_REVERSE},
            /* 左綴じ&下折         */   {ConvertProc.ROTATE_180_REVERSE,     ConvertProc.NO_PROC,            ConvertProc.ROTATE_180,             ConvertProc.REVERSE,                ConvertProc.ROTATE_90,              ConvertProc.ROTATE_90_REVERSE,ConvertProc.ROTATE_270_REVERSE,       ConvertProc.ROTATE_270},
            /* 右綴じ&上折         */   {ConvertProc.REVERSE,                ConvertProc.ROTATE_180,         ConvertProc.NO_PROC,                ConvertProc.ROTATE_180_REVERSE,     ConvertProc.ROTATE_270,             ConvertProc.ROTATE_270_REVERSE, ConvertProc.ROTATE_90_REVERSE,      ConvertProc.ROTATE_90},
            /* 右綴じ&下折         */   {ConvertProc.ROTATE_180,             ConvertProc.REVERSE,            ConvertProc.ROTATE_180_REVERSE,     ConvertProc.NO_PROC,                ConvertProc.ROTATE_270_REVERSE,     ConvertProc.ROTATE_270,       ConvertProc.ROTATE_90,                ConvertProc.ROTATE_90_REVERSE}
    };

    // 回転角度定義
    public enum Degree {
        /**
         * pageRotate turns each degree into a PageDirection whose value also depends on whether
         * the last fold runs along Y and on the sheet lay.
         */
        DEGREE_0,
        DEGREE_90,
        DEGREE_180,
        DEGREE_270
    };

    // コンストラクタ
    private BindingConverter(){
    }

    /**
     *  面付け情報の綴じ方向を自動判定し綴じ方向を指定された向きに変換する
     *
     * @param sheetArray    面付け配列/面付け情報クラス
     * @param bindDirection 綴じ方向（Top/Right/Left/Bottom）
     * @param foldPosition  折位置（Top/Right/Left/Bottom）
     * @param edgeGroupNums          各折端の折り種別番号の格納先
     * @param convertedEdgeGroupNums 変換後の各折端の折り種別番号の格納先
     * @return  0:表裏反転無し    1:表裏反転あり    -1:変換エラー
     * @throws Exception
     */
    public static int convert(SheetArray sheetArray , int bindDirection , int foldPosition ,int[] edgeGroupNums,int[] convertedEdgeGroupNums) throws Exception {

        // Starts as NOT_REVERSE; once any block list's conversion is a _REVERSE variant it becomes
        // IS_REVERSE, and a later block list never sets it back.
        int return_val = ConvertResult.NOT_REVERSE.getValue();

        SheetLay sheetLay = sheetArray.getSheetLay();
        boolean isRotateCntEven = sheetArray.isRotateCntEven();
        boolean isLastFoldDirectionY = sheetArray.isLastFoldDirectionY();

        System.out.println("convert()\t\tisRotateCntEven = " + isRotateCntEven);
        System.out.println("convert()\t\tisLastFoldDirY = " + isLastFoldDirectionY);

        // 回転回数が偶数の場合、最終折の方向と直交する向きに面付けを反転
        if (isRotateCntEven) {
            // The mirror is applied before the block-count check below, so the sheet stays
            // mirrored even when -1 is returned.
            if (isLastFoldDirectionY) {
                sheetArray.reverseSheetAndBlock(sheetArray.getSheet(), ReverseDirection.DIRECTION_X);
            } else {
                sheetArray.reverseSheetAndBlock(sheetArray.getSheet(), ReverseDirection.DIRECTION_Y);
            }
        }

        List<List<PageBlockData>> finalBlocks = sheetArray.getFinalBlocks();

        // ブロック数が2を超える場合は変換しない
        if (2 < finalBlocks.size()) {
            // Zero, one or two block lists are accepted; with zero the loop does nothing and 0 is
            // returned.
            return ConvertResult.CONVERT_ERROR.getValue();
        }

        String defaultBindingEdge = "";
        // Only the first entry of the proc list is consulted, so that list must not be empty; a
        // missing key leaves defaultBindingEdge as a non-null string, which keeps the equals calls
        // in getDefaultBindingType from being made on null.
        if (sheetArray.getProcList().get(0).get(Mapkey.DEFAULT_BINDING_EDGE) != null) {
            defaultBindingEdge = (String)sheetArray.getProcList().get(0).get(Mapkey.DEFAULT_BINDING_EDGE);
        }

        // A one-element array serves as an out-parameter: getDefaultBindingType writes into it the
        // edge that setEdgeTypeGroupNums later treats as the binding edge.
        int[] bindDirectionHolder = new int[1];
        bindDirectionHolder[0] = 3;
        if(sheetLay.equals(SheetLay.RIGHT)){
            bindDirectionHolder[0] = 1;
        }

        // BlockList単位に変換
        for (List<PageBlockData> blockList : finalBlocks) {

            // The holder is written here for each block list before setEdgeTypeGroupNums reads it
            // in the same iteration.
            BindingTypes defaultBindingType = getDefaultBindingType(blockList,sheetLay,isLastFoldDirectionY,bindDirectionHolder,defaultBindingEdge);
            System.out.println("convert()\t\tDefaultBindingType = " + defaultBindingType);

            if (defaultBindingType == null) {
                System.err.println("ERROR: convert getDefaultBindingType() Not Found Default Binding Type");
                return ConvertResult.CONVERT_ERROR.getValue();
            }

            // bindDirection and foldPosition are the caller's requested target; an unsupported
            // pair, such as a left binding with a left fold, gives null and the method returns -1.
            ConvertProc convertProc = getConvertProc(defaultBindingType, bindDirection, foldPosition);
            if (convertProc == null) {
                System.err.println("ERROR: convert getConvertProc() Not Found Convert Process");
                return ConvertResult.CONVERT_ERROR.getValue();
            }
            System.out.println("convert()\t\tconvertProc = " + convertProc);
            // 綴じ方向の変換処理
            switch (convertProc) {
                // Each case passes one Degree to pageRotate; the four _REVERSE cases rotate
                // identically to their plain counterparts and differ only in setting return_val.
                case NO_PROC:
                    pageRotate(blockList, Degree.DEGREE_0, isLastFoldDirectionY, sheetLay);
                    break;
                case ROTATE_90:
                    pageRotate(blockList, Degree.DEGREE_90, isLastFoldDirectionY, sheetLay);
                    break;
                case ROTATE_180:
                    pageRotate(blockList, Degree.DEGREE_180, isLastFoldDirectionY, sheetLay);
                    break;
                case ROTATE_270:
                    pageRotate(blockList, Degree.DEGREE_270, isLastFoldDirectionY, sheetLay);
                    break;
                case REVERSE:
                    pageRotate(blockList, Degree.DEGREE_0, isLastFoldDirectionY, sheetLay);
                    return_val = ConvertResult.IS_REVERSE.getValue();
                    break;
                case ROTATE_90_REVERSE:
                    pageRotate(blockList, Degree.DEGREE_90, isLastFoldDirectionY, sheetLay);
                    return_val = ConvertResult.IS_REVERSE.getValue();
                    break;
                case ROTATE_180_REVERSE:
                    pageRotate(blockList, Degree.DEGREE_180, isLastFoldDirectionY, sheetLay);
                    return_val = ConvertResult.IS_REVERSE.getValue();
                    break;
                case ROTATE_270_REVERSE:
                    pageRotate(blockList, Degree.DEGREE_270, isLastFoldDirectionY, sheetLay);
                    return_val = ConvertResult.IS_REVERSE.getValue();
                    break;
                default:
                    return ConvertResult.CONVERT_ERROR.getValue();
            }
            // The order matters: setGutterGroup numbers gutters from the front direction
            // pageRotate has just set, setEdgeTypeGroupNums reads those gutters, and
            // directionCorrection flips directions only afterwards, so the gutters are not
            // affected by that flip.
            setGutterGroup(blockList);
            // Passes the edge from the holder, not the caller's bindDirection; with two block
            // lists the second call can overwrite slots the first filled in the caller's arrays.
            setEdgeTypeGroupNums(blockList,bindDirectionHolder[0],isLastFoldDirectionY,sheetLay,edgeGroupNums,convertProc,convertedEdgeGroupNums);
            directionCorrection(blockList);
        }

        return return_val;
    }

    /**
     * 折方向が上または下の場合、各ブロックのページ向きを反転させる
     *
     * 表ページ番号が裏ページ番号より大きいブロックは表ページの向きを、
     * それ以外のブロックは裏ページの向きを反転する
     *
     * @param allSheetArray 全ての面付けリスト
     * @param foldDirection 面付け全体の折方向
     * @throws Exception
     */

    public static void convertBindDirection(List<SheetArray> allSheetArray,int foldDirection) throws Exception {

        // 折方向が上下の場合のみ処理
        if (foldDirection == FoldDirection.TOP.getValue() ||
            foldDirection == FoldDirection.BOTTOM.getValue()) {

            // 面付け配列リスト全面を処理
            for (SheetArray sheetArray : allSheetArray) {

                // Every cell from x = 0..maxWidth-1 and y = 0..maxHeight-1 is visited and indexed
                // as sheet[y][x], so the array must be at least that large and each visited cell
                // must hold a list.
                List<PageBlockData>[][] sheet = sheetArray.getSheet();

                for (int x = 0; x < sheetArray.getMaxWidth(); x++) {
                    for (int y = 0; y < sheetArray.getMaxHeight(); y++) {

                        for (PageBlockData block : sheet[y][x]) {

                            // Exactly one side of each block is turned to its opposite: the front
                            // when its page number is larger, otherwise the back, which includes
                            // equal page numbers.
                            if (block.getPageNumFront() > block.getPageNumBack()) {
                                int pageDirection = block.getPageDirectionFront();

                                // LEFT and RIGHT swap, and so do TOP and BOTTOM; a value matching
                                // none of the four is left unchanged.
                                if (pageDirection == PageDirection.LEFT.getValue()) {
                                    block.setPageDirectionFront(PageDirection.RIGHT.getValue());
                                } else if (pageDirection == PageDirection.RIGHT.getValue()) {
                                    block.setPageDirectionFront(PageDirection.LEFT.getValue());
                                } else if (pageDirection == PageDirection.TOP.getValue()) {
                                    block.setPageDirectionFront(PageDirection.BOTTOM.getValue());
                                } else if (pageDirection == PageDirection.BOTTOM.getValue()) {
                                    block.setPageDirectionFront(PageDirection.TOP.getValue());
                                }
                            } else {
                                // The same opposite-direction swap is applied to the back page.
                                int pageDirection = block.getPageDirectionBack();

                                if (pageDirection == PageDirection.LEFT.getValue()) {
                                    block.setPageDirectionBack(PageDirection.RIGHT.getValue());
                                } else if (pageDirection == PageDirection.RIGHT.getValue()) {
                                    block.setPageDirectionBack(PageDirection.LEFT.getValue());
                                } else if (pageDirection == PageDirection.TOP.getValue()) {
                                    block.setPageDirectionBack(PageDirection.BOTTOM.getValue());
                                } else if (pageDirection == PageDirection.BOTTOM.getValue()) {
                                    block.setPageDirectionBack(PageDirection.TOP.getValue());
                                }
                            }

                        }
                    }
                }

            }

        }
    }

    /**
     * 4つの折り位置に対して各ページの折り情報にガター番号をセットする
     *
     * @param blockList       ページ情報リスト
     * @throws Exception
     */
    private static void setGutterGroup(List<PageBlockData> blockList) throws Exception {
        final int GUTTER_NUMBER_ZERO = 0;
        final int GUTTER_NUMBER_ONE = 1;
        final int GUTTER_OFFSET = GUTTER_NUMBER_ONE;
        final int GRUTTER_MAX = 4;

        // Gutter numbers run from 1 to 4 and count edges starting from the page's front direction.
        int gutter = GUTTER_NUMBER_ZERO;

        for (PageBlockData pageBlockData : blockList) {

            // Gutters are relative to this front direction, so it must already be set; pageRotate
            // does so in convert before this runs.
            int pageDirectionFront = pageBlockData.getPageDirectionFront();

            // 折り情報からガター番号をセット
            List<int[]> foldInfoList = pageBlockData.getFoldInfoList();
            // Indexed by the direction value, so every fold direction must lie in 0..3; any other
            // value throws ArrayIndexOutOfBoundsException.
            boolean[] isSetInfo = new boolean[GRUTTER_MAX];
            for (int[] foldInfo : foldInfoList) {
                // The branches below compute ((direction - front) mod 4) + 1: with front 3,
                // direction 1 gives -2 + 4 + 1 = 3, direction 3 gives 1, and direction 0 gives -3
                // + 5 = 2.
                int calcVal = foldInfo[FoldInfoItem.DIRECTION.getValue()] - pageDirectionFront;

                // The zero case yields 1, the same value calcVal + 1 would give.
                if (calcVal== 0) {
                    gutter = GUTTER_OFFSET;
                } else if (calcVal > 0) {
                    gutter = calcVal + GUTTER_OFFSET;
                } else {
                    gutter = calcVal + GRUTTER_MAX + GUTTER_OFFSET;
                }
                foldInfo[FoldInfoItem.GUTTER.getValue()] = gutter;
                isSetInfo[foldInfo[FoldInfoItem.DIRECTION.getValue()]] = true;
            }

            // 折り情報が無い方向は折り種別なしでガター番号のみ設定
            for (int i = 0; i < isSetInfo.length; i++) {
                // Adds an entry for each direction that no existing fold entry covers, so
                // afterwards the block has entries for all four directions; if this runs again,
                // nothing new is added and only the gutters are recomputed.
                if (isSetInfo[i] == false) {

                    if ((i - pageDirectionFront) == 0) {
                        gutter = GUTTER_OFFSET;
                    } else if ((i  -pageDirectionFront) > 0) {
                        gutter = (i - pageDirectionFront) + GUTTER_OFFSET;
                    } else {
                        gutter = (i - pageDirectionFront) + GRUTTER_MAX + GUTTER_OFFSET;
                    }

                    // The element positions must line up with the FoldInfoItem indices read above
                    // for DIRECTION and GUTTER; the added entry carries fold type NONE and 0 in
                    // its second position.
                    int[] informationData = {
                        i,
                        0,
                        FoldType.NONE.getValue(),
                        gutter,
                    };
                    // Appends to the list obtained from getFoldInfoList(), which
                    // setEdgeTypeGroupNums scans afterwards.
                    foldInfoList.add(informationData);
                }
            }
        }
    }

    /**
     * 各折端の折り種別番号を設定する
     *
     * @param blockList       ページ情報リスト
     * @param bindDirection   綴じ方向
     * @param isLastFoldDirectionY  最終折が上下方向か
     * @param sheetLay        面付の先頭位置
     * @param edgeGroupNums   各折端の折り種別番号の格納先
     * @param convertProc     変換方法
     * @param convertedEdgeGroupNums 変換後の各折端の折り種別番号の格納先
     */
    public static void setEdgeTypeGroupNums(List<PageBlockData> blockList,int bindDirection ,boolean isLastFoldDirectionY,SheetLay sheetLay,int[] edgeGroupNums,ConvertProc convertProc,int[] convertedEdgeGroupNums){
        final int PROC_0 = 0;

        // The branches below pick the same direction pageRotate uses for DEGREE_0: LEFT or RIGHT
        // by sheet lay when the last fold runs along Y, otherwise TOP; it is compared with fold
        // directions, not with the rotated page.
        int pageDirection = PROC_0;

        if(isLastFoldDirectionY){
            if(sheetLay == SheetLay.LEFT){
                pageDirection = PageDirection.LEFT.getValue();
            }
            else{
                pageDirection = PageDirection.RIGHT.getValue();
            }
        }
        else{
            pageDirection = PageDirection.TOP.getValue();
        }

        // blockListの最後の要素を基準に取得
        PageBlockData pageBlockData = blockList.get(blockList.size()-1);
        // 折り情報からガター番号を取得
        List<int[]> foldInfoList = pageBlockData.getFoldInfoList();
        // Only the last block of the list is read, and an empty list makes blockList.get throw.
        // Slot 0 takes the gutter of the binding edge, slot 1 that of the opposite edge (direction
        // ±2), slot 2 that of the pageDirection edge, and slot 3 that of its opposite. Both arrays
        // need at least four elements, and a slot with no matching entry keeps whatever value it
        // held before.
        for (int[] foldInfo : foldInfoList) {
            if(foldInfo[FoldInfoItem.DIRECTION.getValue()] == bindDirection){
                edgeGroupNums[0] = foldInfo[FoldInfoItem.GUTTER.getValue()];
            }
            else if(foldInfo[FoldInfoItem.DIRECTION.getValue()] == (bindDirection+2)
                    || foldInfo[FoldInfoItem.DIRECTION.getValue()] == (bindDirection-2)) {
                edgeGroupNums[1] = foldInfo[FoldInfoItem.GUTTER.getValue()];
            }
                else if(foldInfo[FoldInfoItem.DIRECTION.getValue()] == (pageDirection)){
                // These tests come after the binding checks, so if pageDirection equals the
                // binding edge or its opposite, that entry fills slot 0 or 1 instead.
                edgeGroupNums[2] = foldInfo[FoldInfoItem.GUTTER.getValue()];
            }
                else if(foldInfo[FoldInfoItem.DIRECTION.getValue()] == (pageDirection+2)
                        || foldInfo[FoldInfoItem.DIRECTION.getValue()] == (pageDirection-2)){
                    edgeGroupNums[3] = foldInfo[FoldInfoItem.GUTTER.getValue()];
                }
        }

        System.out.println(edgeGroupNums[0] + " " +
                           edgeGroupNums[1] + " " +
                           edgeGroupNums[2] + " " +
                           edgeGroupNums[3]   );

        // The converted array starts as a copy, and only slots 2 and 3 can differ from the source.
        convertedEdgeGroupNums[0] = edgeGroupNums[0];
        convertedEdgeGroupNums[1] = edgeGroupNums[1];
        convertedEdgeGroupNums[2] = edgeGroupNums[2];
        convertedEdgeGroupNums[3] = edgeGroupNums[3];

        // 変換方法に応じて3番目と4番目の値を入れ替え
        switch (convertProc) {
            // The slots are swapped for ROTATE_90, ROTATE_180, ROTATE_180_REVERSE and
            // ROTATE_270_REVERSE, while NO_PROC, REVERSE, ROTATE_270 and ROTATE_90_REVERSE keep
            // the order; for example {1,3,2,4} under ROTATE_180 becomes {1,3,4,2}.
            case ROTATE_90:
                convertedEdgeGroupNums[2] = edgeGroupNums[3];
                convertedEdgeGroupNums[3] = edgeGroupNums[2];
                break;
            case ROTATE_180:
                convertedEdgeGroupNums[2] = edgeGroupNums[3];
                convertedEdgeGroupNums[3] = edgeGroupNums[2];
                break;
            case ROTATE_180_REVERSE:
                convertedEdgeGroupNums[2] = edgeGroupNums[3];
                convertedEdgeGroupNums[3] = edgeGroupNums[2];
                break;
            case ROTATE_270_REVERSE:
                convertedEdgeGroupNums[2] = edgeGroupNums[3];
                convertedEdgeGroupNums[3] = edgeGroupNums[2];
                break;
            default:
                break;
        }
    }

    /**
     * デフォルトの綴じ方の種類を取得する
     *
     * @param blockList 最外形状リスト
     * @return
     * @throws Exception
     */
    private static BindingTypes getDefaultBindingType(List<PageBlockData> blockList,SheetLay sheetLay,boolean isLastFoldDirectionY,int[] bindDirectionHolder,String defaultBindingEdge) throws Exception {

        int bindDirection;
        // The holder receives the binding edge for setEdgeTypeGroupNums: the side matching the
        // sheet lay, or BOTTOM when the last fold runs along Y; bindDirection itself stays LEFT or
        // RIGHT.
        if(sheetLay == SheetLay.LEFT){
            bindDirection = FoldDirection.LEFT.getValue();
            bindDirectionHolder[0] = FoldDirection.LEFT.getValue();
            if(isLastFoldDirectionY){
                bindDirectionHolder[0] = FoldDirection.BOTTOM.getValue();
            }
        }
        else{
            bindDirection = FoldDirection.RIGHT.getValue();
            bindDirectionHolder[0] = FoldDirection.RIGHT.getValue();
            if(isLastFoldDirectionY){
                bindDirectionHolder[0] = FoldDirection.BOTTOM.getValue();
            }
        }

        // The fold position is fixed at TOP, so the default type is always
        // LEFT_BINIDNG_AND_HEAD_FOLD or RIGHT_BINDING_AND_HEAD_FOLD, which are rows 0 and 2 of the
        // conversion table.
        int foldPosition = FoldDirection.TOP.getValue();

        System.out.println("getDefaultBindingType()\tfoldPosition = " + foldPosition);

        // A FROM_RIGHT default edge overrides the sheet lay: the type becomes right binding, and
        // the holder becomes RIGHT, or TOP when the last fold runs along Y; any other value keeps
        // the lay-based choice.
        if (!defaultBindingEdge.equals(FoldCatalog.BLANK.getValue())) {
            if (defaultBindingEdge.equals(FoldCatalog.FROM_RIGHT.getValue())) {
                bindDirection = FoldDirection.RIGHT.getValue();
                bindDirectionHolder[0] = FoldDirection.RIGHT.getValue();
                if(isLastFoldDirectionY){
                    bindDirectionHolder[0] = FoldDirection.TOP.getValue();
                }
            }
        }

        System.out.println("getDefaultBindingType()\tbindDirection = " + bindDirection);

        return getBindingType(bindDirection, foldPosition);
    }

    /**
     * 対応する綴じ方の種類を取得する
     *
     * @param bindDirection 綴じ方向
     * @param foldPosition  折位置方向
     * @return 種類
     * @throws Exception
     */
    private static BindingTypes getBindingType(int bindDirection, int foldPosition) throws Exception {

        // Only perpendicular pairs map to a type: left and right bindings need a TOP or BOTTOM
        // fold, and top and bottom bindings need a LEFT or RIGHT fold; every other pair falls
        // through to null.
        if (bindDirection == FoldDirection.LEFT.getValue()) {
            if (foldPosition == FoldDirection.TOP.getValue()) {
                return BindingTypes.LEFT_BINIDNG_AND_HEAD_FOLD;

            } else if (foldPosition == FoldDirection.BOTTOM.getValue()) {
                return BindingTypes.LEFT_BINIDNG_AND_BOTTOM_FOLD;

            }

        } else if (bindDirection == FoldDirection.RIGHT.getValue()) {
            if (foldPosition == FoldDirection.TOP.getValue()) {
                return BindingTypes.RIGHT_BINDING_AND_HEAD_FOLD;

            } else if (foldPosition == FoldDirection.BOTTOM.getValue()) {
                return BindingTypes.RIGHT_BINDING_AND_BOTTOM_FOLD;

            }

        } else if (bindDirection == FoldDirection.TOP.getValue()) {
            if (foldPosition == FoldDirection.LEFT.getValue()) {
                return BindingTypes.TOP_BINDING_AND_LEFT_FOLD;

            } else if (foldPosition == FoldDirection.RIGHT.getValue()) {

                return BindingTypes.TOP_BINDING_AND_RIGHT_FOLD;

            }

        } else if (bindDirection == FoldDirection.BOTTOM.getValue()) {
            if (foldPosition == FoldDirection.LEFT.getValue()) {

                return BindingTypes.BOTTOM_BINDING_AND_LEFT_FOLD;

            } else if (foldPosition == FoldDirection.RIGHT.getValue()) {

                return BindingTypes.BOTTOM_BINDING_AND_RIGHT_FOLD;

            }

        }

        return null;
    }

    /**
     * 綴じ方向の変換定義(処理)を取得する
     *
     * @param defaultBindingType    デフォルトの綴じ種類
     * @param bindDirection 綴じ方向の定義
     * @param foldPosition  折位置の定義
     * @return 変換処理定義
     * @throws Exception
     */
    private static ConvertProc getConvertProc(BindingTypes defaultBindingType, int bindDirection, int foldPosition) throws Exception {
        try {
            // The requested binding and fold position are turned into the target type, which
            // selects the table column.
            BindingTypes convertBindingType = getBindingType(bindDirection, foldPosition);
            System.out.println("getConvertProc()\tconvertBindingType = " + convertBindingType);

            if (convertBindingType == null) {
                System.err.println("ERROR: getConvertProc() Not Found Convert Binding Type");
                return null;
            }
            // The row is the default type and the column the target; the table has four rows, so a
            // default type with a value of 4 or more indexes past it and is caught below. For
            // example, LEFT_BINIDNG_AND_HEAD_FOLD (row 0) to RIGHT_BINDING_AND_HEAD_FOLD (column
            // 2) gives REVERSE, and RIGHT_BINDING_AND_HEAD_FOLD (row 2) to
            // TOP_BINDING_AND_LEFT_FOLD (column 4) gives ROTATE_270.
            return sConvertTable[defaultBindingType.getValue()][convertBindingType.getValue()];

        } catch (ArrayIndexOutOfBoundsException e) {
            // A failed lookup is reported as null, which convert turns into the -1 result.
            System.err.println("ERROR: getConvertProc() There is no pertinent data in the convert table. Exception: " + e);
            return null;
        }
    }

    /**
     * ページ面付け用のページの方向を回転処理させる
     *
     * @param blockList
     * @param degree
     * @param isLastFoldDirectionY  最終折が上下方向か
     * @param sheetLay        面付の先頭位置
     * @throws Exception
     */
    private static void pageRotate(List<PageBlockData> blockList, Degree degree,boolean isLastFoldDirectionY,SheetLay sheetLay) throws Exception {

        // One direction is chosen for the whole list and written to both the front and the back of
        // every block.
        int pageDirection = PageDirection.TOP.getValue();

        switch (degree) {
        // With the last fold along X, 0/90/180/270 degrees give TOP, LEFT, BOTTOM, RIGHT; with it
        // along Y they give LEFT, BOTTOM, RIGHT, TOP for a LEFT lay and RIGHT, TOP, LEFT, BOTTOM
        // for a RIGHT lay.
        case DEGREE_0:
            if(isLastFoldDirectionY){
                if(sheetLay == SheetLay.LEFT){
                    pageDirection = PageDirection.LEFT.getValue();
                }
                else{
                    pageDirection = PageDirection.RIGHT.getValue();
                }
            }
            else{
                pageDirection = PageDirection.TOP.getValue();
            }
            break;

        case DEGREE_90:
            if(isLastFoldDirectionY){
                if(sheetLay == SheetLay.LEFT){
                    pageDirection = PageDirection.BOTTOM.getValue();
                }
                else{
                    pageDirection = PageDirection.TOP.getValue();
                }
            }
            else{
                pageDirection = PageDirection.LEFT.getValue();
            }
            break;

        case DEGREE_180:
            if(isLastFoldDirectionY){
                if(sheetLay == SheetLay.LEFT){
                    pageDirection = PageDirection.RIGHT.getValue();
                }
                else{
                    pageDirection = PageDirection.LEFT.getValue();
                }
            }
            else{
                pageDirection = PageDirection.BOTTOM.getValue();
            }
            break;

        case DEGREE_270:
            if(isLastFoldDirectionY){
                if(sheetLay == SheetLay.LEFT){
                    pageDirection = PageDirection.TOP.getValue();
                }
                else{
                    pageDirection = PageDirection.BOTTOM.getValue();
                }
            }
            else{
                pageDirection = PageDirection.RIGHT.getValue();
            }
            break;
        }

        // Any direction a block had before, including a separate back direction, is replaced.
        for (PageBlockData block : blockList) {
            block.setPageDirectionFront(pageDirection);
            block.setPageDirectionBack(pageDirection);
        }
    }

    /**
     * 折り数に応じてページの向きを修正
     *
     * @param blockList 最外形状リスト
     */
    private static void directionCorrection(List<PageBlockData> blockList) {
        // Blockリスト全Block処理
        for (PageBlockData block : blockList) {

            // 表ページ向き
            int pageDirectionFront = block.getPageDirectionFront();
            // X軸折り数
            int calcKey = block.getFoldCountX();

            // X軸折り数が奇数の場合は左右反転
            if (calcKey % 2 != 0) {
                //  向き反転
                if (pageDirectionFront == PageDirection.LEFT.getValue()) {
                    // Front and back are both set to the flipped front direction, so after this
                    // they always match.
                    block.setPageDirectionFront(PageDirection.RIGHT.getValue());
                    block.setPageDirectionBack(PageDirection.RIGHT.getValue());
                } else if (pageDirectionFront == PageDirection.RIGHT.getValue()) {
                    block.setPageDirectionFront(PageDirection.LEFT.getValue());
                    block.setPageDirectionBack(PageDirection.LEFT.getValue());
                }
            }

            // Y軸折り数が奇数の場合は上下反転
            calcKey = block.getFoldCountY();
            // This test uses the front direction read before the X flip; because the X check acts
            // only on LEFT/RIGHT and this one only on TOP/BOTTOM, each block is flipped on at most
            // one axis. The test % 2 != 0 also treats negative odd counts as odd.
            if (calcKey % 2 != 0) {
                // 向き反転
                if (pageDirectionFront == PageDirection.TOP.getValue()) {
                    // An odd Y fold count turns TOP into BOTTOM and BOTTOM into TOP on both sides;
                    // LEFT or RIGHT are untouched here.
                    block.setPageDirectionFront(PageDirection.BOTTOM.getValue());
                    block.setPageDirectionBack(PageDirection.BOTTOM.getValue());
                } else if (pageDirectionFront == PageDirection.BOTTOM.getValue()) {
                    block.setPageDirectionFront(PageDirection.TOP.getValue());
                    block.setPageDirectionBack(PageDirection.TOP.getValue());
                }
            }
        }
    }
}
