/*
 * Runs a standard ganging pass: it turns the folds still marked used into designs and lays them
 * out on a print area through a layout engine and a ratio calculator built by factories, one
 * LayoutSheetInfo per sheet. For each sheet it tries successive ratio tables until one no longer
 * fits, keeps the last layout that fit and optimizes the print copy count. It then corrects the
 * rectangles, copies them into every block and mirrors them. The sheetInfo area carries designs,
 * placed rectangles and the blank list between all these steps.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.model.Margin;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * Layout steps that are called but not defined here, such as corrections, mirroring and
 * hasContinue, are inherited through CoreAutoGanging.
 */
public class StandardAutoGangingAlgorithm extends CoreAutoGanging {
    /** 印刷面情報 */
    protected LayoutArea sheetInfo;

    /**
     * コンストラクタ
     *
     * @param aSheetInfo
     * @param param
     */
    public StandardAutoGangingAlgorithm(LayoutArea aSheetInfo, IFJdfAutoGangingParams param) {
        super(param);
        // The area is kept by reference; runGangingAlgorithm changes its designs, blank list and
        // placed rectangles.
        sheetInfo = aSheetInfo;
    }

    /**
     *  E-PRO標準計算アルゴリズム Method
     *
     *  @param  folds
     *  @return 折記録リスト
     */
    @Override
    public List<LayoutSheetInfo> runGangingAlgorithm(List<FoldInfo> folds)
                              throws DataFormatException, GangingException, Exception {

        /**
         * step 1. prepare calculation data
         */
        List<FoldInfo> inputFolds = new ArrayList<FoldInfo>();
        // Only folds whose hasUsed() is true take part; the passed list itself is left as it is.
        for (FoldInfo foldInfo : folds) {
            if (foldInfo.hasUsed()) {
                inputFolds.add(foldInfo);
            }
        }

        ValuedEnum usageOfSheets = gangingParam.getUsageSheets();

        // The area first gets designs from the used folds before sorting; a second design list is
        // built after sorting and divided by blocks.
        sheetInfo.setDesigns(GangingUtil.getDesigns(inputFolds, gangingParam.getUseTrimBox()));
        GangingUtil.sortFolds(usageOfSheets, inputFolds, gangingParam.getLayoutOrder());

        //折のリスト
        List<Design> designs = GangingUtil.getDesigns(inputFolds, gangingParam.getUseTrimBox());
        updateDesignQuantityByBlocks(designs);

        // For any usage other than OneSheet the area is rounded and takes the block-divided
        // designs; with OneSheet it keeps the designs set before sorting.
        if (!JdfAutoGangingParams.UsageSheetsEnum.OneSheet.equals(usageOfSheets)) {
           GangingUtil.round(sheetInfo);
           sheetInfo.setDesigns(designs);
        }

        AutoLayoutBase autoLayoutEngine = AutoLayoutEngineFactory.getLayoutEngine((JdfAutoGangingParams.LayoutRuleEnum) gangingParam.getLayoutRule(), sheetInfo, gangingParam);
        RatioCalculatorBase ratioTableCalculator = RatioCalculatorFactory.getRatioCalculator(usageOfSheets, designs, autoLayoutEngine, true);
        List<LayoutSheetInfo> results = new ArrayList<LayoutSheetInfo>();

        /**
         * step 3: 行列状に配置された折記録を面付け状態の４つの状態に変換する。
         */

        /**
         * 取り数と結果の変数
         */
        List<GRectangle> lastResult = null;
        int ratioTableID = 0;
        boolean continueLayout = true;
        // Each design enters the engine as an unrotated rectangle that the engine may rotate
        // before layout starts.
        for (Design design : sheetInfo.getDesigns()) {
            GRectangle gDesign = GRectangleCreatorUtil.createGrectFromDesign(design, GRectangle.ORIENTATION.ROTATE_0);
            autoLayoutEngine.rotateDesignWhenStartLayout(gDesign);
            autoLayoutEngine.getDesignAreas().add(gDesign);
        }
        // With all folds the same size and a Step gap, the first design area decides a margin
        // applied to every design area.
        if  ((GangingUtil.checkSameSize(inputFolds))&&
             (JdfAutoGangingParams.GapSettingEnum.Step.equals(gangingParam.getGapSetting()))) {

            //アンカ
             double marginWidthLeft = 0.0d, marginHeightTop = 0.0d;
             GRectangle.ORIENTATION gOrientation = autoLayoutEngine.getDesignAreas().get(0).getOrientation();
             double InmarginHeightTop = gangingParam.getGapWidthX();
             double InmarginWidthLeft = gangingParam.getGapWidthY();
             // The X gap less the design's extent across gives the left margin, for example gap
             // 100 and width 90 give 10; when rotated, height and width are swapped.
             if (GRectangle.ORIENTATION.ROTATE_0.equals(gOrientation)) {
                 marginWidthLeft = NumberUtils.subtractDouble(
                                      InmarginHeightTop,
                                      autoLayoutEngine.getDesignAreas().get(0).getWidth());
                 marginHeightTop = NumberUtils.subtractDouble(
                                      InmarginWidthLeft,
                                      autoLayoutEngine.getDesignAreas().get(0).getHeight());
             } else {
                 marginWidthLeft = NumberUtils.subtractDouble(
                        InmarginHeightTop,
                        autoLayoutEngine.getDesignAreas().get(0).getHeight());
                 marginHeightTop = NumberUtils.subtractDouble(
                        InmarginWidthLeft,
                        autoLayoutEngine.getDesignAreas().get(0).getWidth());
             }
             // A gap smaller than the design would give a negative margin, so the margin is held
             // at 0.
             if (NumberUtils.lessThan(marginWidthLeft, 0)) {
                 marginWidthLeft = 0;
             }
             if (NumberUtils.lessThan(marginHeightTop, 0)) {
                 marginHeightTop = 0;
             }

             //次から、オブジェクトを作り直しに、マージンを設定する
             GRectangleCreatorUtil.updateMargin(marginWidthLeft, marginHeightTop);

             //面付け算出中の折のマージン
             for (GRectangle gRec : autoLayoutEngine.getDesignAreas()) {
                // Rectangles built before the margin update get the same margin set directly.
                gRec.setMargin(new Margin(marginHeightTop, marginWidthLeft, 0, 0));
             }
        }
        /**
         *  取り数と取り数による画像の開始アンカを決定
         */
        while (continueLayout ) {
            // Each pass of this loop builds one sheet, starting from an empty list of placed
            // designs.
            sheetInfo.getLsAddedDesigns().clear();
            List<GRectangle> newDesigns = new ArrayList<GRectangle>();

            continueLayout = true;
            // From the second sheet on, ratioTableID is at least 1 because the inner loop always
            // raises it, so quantities are updated for the new sheet and numbering starts again.
            if (ratioTableID % 1 == 0 && ratioTableID >= 1) {//特殊なパターンでは
                updateDesignQuantityForNewSheet(sheetInfo.getDesigns());
                ratioTableCalculator.updateQuantityForRatioTable(sheetInfo.getDesigns());
                ratioTableID = 0;
            }

            sheetInfo.initializeBlankList();
            while (continueLayout) {
                // A snapshot of the last layout that fit, restored when the next ratio table
                // fails.
                List<GRectangle> tempAddedDesign = GangingUtil.cloneListGrectangle(sheetInfo.getLsAddedDesigns());
                ratioTableID++;
                sheetInfo.initializeBlankList();
                sheetInfo.getLsAddedDesigns().clear();

                if (ratioTableCalculator.
                    updateRatioTable(ratioTableID,
                                     (JdfAutoGangingParams.LayoutOrderEnum) gangingParam.getLayoutOrder())) {
                    // The arranged amount of each design is its ratio times the print copy, for
                    // example ratio 2 and print copy 500 give 1000.
                    continueLayout = autoLayoutEngine.doLayout(ratioTableCalculator, sheetInfo);
                    if (continueLayout) {
                        int printCopy = ratioTableCalculator.getPrintCopy();
                        for (Design design : sheetInfo.getDesigns()) {
                            design.setArrangedAmount(ratioTableCalculator.
                                    getRatioTable().get(design) * printCopy);
                        }
                    } else {
                        // Re-applying table ratioTableID - 1 puts the calculator back in step with
                        // the restored layout, and the false result ends the inner loop.
                        sheetInfo.setLsAddedDesigns(tempAddedDesign); //復帰する
                        ratioTableCalculator.updateRatioTable(
                                ratioTableID - 1,
                                (JdfAutoGangingParams.LayoutOrderEnum) gangingParam.getLayoutOrder());
                    }
                } else {
                    // No further ratio table exists, so the last layout that fit is kept and the
                    // search ends.
                    sheetInfo.setLsAddedDesigns(tempAddedDesign);
                    continueLayout = false;                 //ここは、面付け完了なので、
                }                                           //分岐２で２枚取りにする事もありえる
            }

            /**
             * 分岐：画面計算失敗により、印刷シートのリストが空っぽ、だったら
             * ...=>その取り数をオーバーした折記録情報を取得。
             * ...=>再度取り数の再設定
             */

            int printCopy = 0;
            // The print copy count is optimized separately when there is only one design.
            if (ratioTableCalculator.isOneDesign()) {
                printCopy = ratioTableCalculator.OptimizeRatioTableOneDesign(sheetInfo);
            } else {
                printCopy = ratioTableCalculator.OptimizeRatioTable(sheetInfo, gangingParam);
            }

            /**
             * step 4: 取り数を設定したから、決勝に動く
             *   層次＝０的な面付け
             */
            lastResult = GangingUtil.cloneListGrectangle(sheetInfo.getLsAddedDesigns());

            /** 補正1 */
            correctPreResult(lastResult);

            /** 補正2 */
            calculateLayOutInMediaAnchorAndOffset(lastResult, sheetInfo);

            //一面の印刷面にレイアウトし終わり、その面に対してブロック分移動する
            copyLayoutToAnotherBlocks(lastResult, sheetInfo);

            /** 補正3 */
            createMirror(lastResult, sheetInfo);

            // With List order the rectangles are put back into the order of the input folds.
            if (JdfAutoGangingParams.LayoutOrderEnum.List.equals(
                    ((JdfAutoGangingParams.LayoutOrderEnum) gangingParam.getLayoutOrder()))) {
                lastResult = GangingUtil.sortDesignByListOrder(lastResult, inputFolds);
            }

            /**
             * 6  作成完了し、印刷面情報
             */
            LayoutSheetInfo oneResultSet = GangingUtil.createLayoutSheetInfo(lastResult);
            /**
             * Note: もし、結果が0の場合は以下に遷移する
             *      未算出のFolds情報作成
             * */
            if (oneResultSet != null) {
                // The optimized print copy becomes the paper amount, and the media node is deep
                // cloned so each result owns its own media.
                oneResultSet.setPaperAmount(printCopy);
                oneResultSet.setMedia((JDFMedia) sheetInfo.getPaperMedia().getMedia().cloneNode(true));

                //折情報
                GangingUtil.updateMediaInfo(oneResultSet, lastResult.get(0).getDesign().getFolderInfo());

                results.add(oneResultSet);

                /**
                 * チェックです、
                 * 処理が終てたら、全部折を再ループするか
                 * */
                continueLayout = hasContinue(sheetInfo, usageOfSheets);
            } else {
                //結果がない場合は、すべての折に未引当のステータスを設定する
                for (FoldInfo foldInfo : inputFolds) {
                    // No result means nothing could be placed, so every input fold is marked
                    // unused and no more sheets are tried.
                    foldInfo.setUsed(false);
                }
                continueLayout = false;
            }
        }//while  Center
        return results;
    }

    /**
     * ブロック分折の配置数を修正
     * @param designs
     */
    private void updateDesignQuantityByBlocks(List<Design> designs) {

        // Layout blocks hold the X count at index 0 and the Y count at index 1.
        int xBlock = 1, yBlock = 1;
        JDFNumberList layoutBlocks = gangingParam.getLayoutBlocks();
        xBlock = (int) layoutBlocks.doubleAt(0);
        yBlock = (int) layoutBlocks.doubleAt(1);

        //ブロックで、出来あがり後に、もっとブロック分を動きのために
        JDFAutoStrippingParams.EnumWorkStyle workStyle = sheetInfo.getWorkStyle();
        // WorkAndTurn halves the X block count and WorkAndTumble halves Y, each held at least 1.
        if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTurn.equals(workStyle)) {
            xBlock = xBlock / 2;
            xBlock = (0 == xBlock) ? 1 : xBlock;
        } else if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTumble.equals(workStyle)) {
            yBlock = yBlock / 2;
            yBlock = (0 == yBlock) ? 1 : yBlock;
        }
        int blocks = xBlock * yBlock;

        //各折の部数をブロック数で割る
        for (Design design : designs) {
            // Copies are divided among the blocks and rounded up, for example 4 × 2 blocks with
            // WorkAndTurn give 2 × 2 = 4 blocks, so 1001 copies become 251; arranged amounts start
            // again at 0.
            design.setNoOfCopies((int) Math.ceil((double) design.getNoOfCopies() / blocks));
            design.setArrangedAmount(0);
        }
    }

    /**
     * 作成完了し、もう一面の出来あがる
     * @param grectList
     * @param sheetInfo
     * @return ブロックの個数
     */
    private int copyLayoutToAnotherBlocks(List<GRectangle> grectList, Sheet sheetInfo) {

        // The block count is derived exactly as in updateDesignQuantityByBlocks, so the copies
        // divided there match the blocks filled here.
        int xBlock = 1, yBlock = 1;
        JDFNumberList layoutBlocks = gangingParam.getLayoutBlocks();
        xBlock = (int) layoutBlocks.doubleAt(0);
        yBlock = (int) layoutBlocks.doubleAt(1);

        //ブロックで、出来あがり後に、もっとブロック分を動きのために
        JDFAutoStrippingParams.EnumWorkStyle workStyle = sheetInfo.getWorkStyle();
        if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTurn.equals(workStyle)) {
            xBlock = xBlock / 2;
            xBlock = (0 == xBlock) ? 1 : xBlock;
        } else if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTumble.equals(workStyle)) {
            yBlock = yBlock / 2;
            yBlock = (0 == yBlock) ? 1 : yBlock;
        }
        int blocks = xBlock * yBlock;

        //原点のブロックの四角形を複製して、他のブロックの位置へ移動する
        int noOfdesigns = grectList.size();
        // noOfdesigns is read before copying, so only the origin block's rectangles are cloned,
        // never copies appended in this loop.
        for (int row = 0; row < yBlock; row++) {
            for (int col = 0; col < xBlock; col++) {
               if (row == 0 && col == 0) {
                   continue;  //原点だったら遷移する
               }
               for (int index = 0; index < noOfdesigns; index++) {
                   GRectangle gRect = (GRectangle) grectList.get(index).clone();
                   // Each copy moves by one sheet size per block, for example sheet width 500 and
                   // column 1 move Ax from 10 to 510.
                   gRect.setAx(NumberUtils.addDouble(
                               gRect.getAx(),
                               NumberUtils.multiplyDouble(sheetInfo.getWidth(), col)));
                   gRect.setAy(NumberUtils.addDouble(
                               gRect.getAy(),
                               NumberUtils.multiplyDouble(sheetInfo.getHeight(), row)));
                   // The far corner is recomputed from the moved anchor plus the size, so the
                   // rectangle keeps its dimensions.
                   gRect.setCx(NumberUtils.addDouble(gRect.getAx(), gRect.getWidth()));
                   gRect.setCy(NumberUtils.addDouble(gRect.getAy(), gRect.getHeight()));
                   grectList.add(gRect);
               }
            }
        }

        // The returned count is the block count after the work style halving.
        return blocks;//ブロックの個数
    }
}
