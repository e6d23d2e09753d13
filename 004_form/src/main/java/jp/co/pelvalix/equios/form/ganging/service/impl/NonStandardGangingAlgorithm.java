/*
 * Lays the folds already marked used onto a fixed list of paper rows, using the layout area and
 * row list set beforehand through the two setters. runGangingAlgorithm clears the used marks,
 * builds designs, a layout engine and a ratio calculator, and for step gaps on same-size folds
 * turns the step distances into margins. For each row it adds unplaced designs one by one, setting
 * each ratio from copies and the row's paper amount and re-running the whole layout; a failed
 * design gets ratio 0 and the last good layout is restored. Placed results are corrected, offset,
 * mirrored, optionally re-sorted and written into the row, and the loop stops once every design is
 * placed.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.model.Margin;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * 用紙固定のレイアウト
 * 
 *
 */
public class NonStandardGangingAlgorithm extends CoreAutoGanging {

    /**
     * Set through setLayoutArea; its blank list and placed list are reset for each row and for
     * each try.
     */
    private LayoutArea mLayoutArea = null;
    /**
     * Rows are visited in list order, filled in place, and the same list is returned.
     */
    private List<LayoutSheetInfo> mLayoutSheetInfoList = null;
    
    /**
     * コンストラクタ
     * 
     * @param pGangingParam
     */
    public NonStandardGangingAlgorithm(IFJdfAutoGangingParams pGangingParam) {
        super(pGangingParam);
    }

    /**
     * 配置可能なスペース幅や高さを定義するクラス
     * 
     * @param object
     */
    public void setLayoutArea(LayoutArea object) {
        mLayoutArea = object;
    }

    /**
     * 用紙固定の場合のレイアウトの情報
     * 
     * @param object
     */
    public void setLayoutSheetInfoList(List<LayoutSheetInfo> object) {
        mLayoutSheetInfoList = object;
    }

    @Override
    public List<LayoutSheetInfo> runGangingAlgorithm(final List<FoldInfo> pFoldList)
            throws DataFormatException, GangingException, Exception {

        // 使用済の折り情報を抽出し、未使用に戻す
        List<FoldInfo> usedList=new ArrayList<FoldInfo>(); 
        // Only folds already marked used take part; clearing the mark lets it mean placed during
        // this run further down.
        for(FoldInfo foldInfo:pFoldList){
          if(foldInfo.hasUsed()){
            usedList.add(foldInfo);
            foldInfo.setUsed(false);
          }
       }
        // 用紙使用量　ー　１枚の紙に使う又は複数に使う
        ValuedEnum usageSheets = gangingParam.getUsageSheets();

        // ###フォルダーデータをソート
        //折り情報ソート
        GangingUtil.sortFoldsForNonStandardArea(gangingParam.getLayoutOrder(), usedList);

        // ### デザイン情報を生成
        //デザイン生成
        List<Design> designList = GangingUtil.getDesigns(usedList,gangingParam.getUseTrimBox());

        // ### 配置エンジエンを生成
        //配置エンジン生成
        AutoLayoutBase layoutEngine = AutoLayoutEngineFactory.getLayoutEngine(
                (JdfAutoGangingParams.LayoutRuleEnum) gangingParam.getLayoutRule(), mLayoutArea, gangingParam);

        // ### 用紙の使用量を決める
        //連算出ロジック
        RatioCalculatorBase ratioCalculator = RatioCalculatorFactory.
                getRatioCalculator(usageSheets, designList, layoutEngine, false);

        // ### 生成デザインを配置（デザインの配置）
        mLayoutArea.setDesigns(designList);
        // foldCount bounds the loops below and is compared with totalFolds to stop early.
        int foldCount = designList.size();
        for (Design design : designList) {
            // Each design starts unrotated, and the engine may turn it before it joins the
            // engine's design areas.
            GRectangle gRect = GRectangleCreatorUtil.createGrectFromDesign(design, GRectangle.ORIENTATION.ROTATE_0);

            //配置開始時のデザイン回転
            layoutEngine.rotateDesignWhenStartLayout(gRect);

            layoutEngine.getDesignAreas().add(gRect);
        }

        // ## 面付領域の調整 #############
        if (GangingUtil.checkSameSize(usedList)) {
            // 同じ折り方の場合は
            if (JdfAutoGangingParams.GapSettingEnum.Step.equals(gangingParam.getGapSetting())) {
                // The gap settings are step distances; subtracting the first area's footprint,
                // with width and height swapped when it is not ROTATE_0, leaves the blank gap. For
                // example, a step of 110 over a width of 100 gives 10, and a negative result is
                // clamped to 0.
                GRectangle.ORIENTATION ori = layoutEngine.getDesignAreas().get(0).getOrientation();
                double InigapWidthX = gangingParam.getGapWidthX();
                double InigapWidthY = gangingParam.getGapWidthY();
                double originalInigapWidthX = 0.0;
                double originalInigapWidthY = 0.0;
                if (GRectangle.ORIENTATION.ROTATE_0.equals(ori)) {
                    originalInigapWidthX = NumberUtils.subtractDouble(InigapWidthX,
                            layoutEngine.getDesignAreas().get(0).getWidth());
                    originalInigapWidthY = NumberUtils.subtractDouble(InigapWidthY,
                            layoutEngine.getDesignAreas().get(0).getHeight());
                } else {
                    originalInigapWidthX = NumberUtils.subtractDouble(InigapWidthX,
                            layoutEngine.getDesignAreas().get(0).getHeight());
                    originalInigapWidthY = NumberUtils.subtractDouble(InigapWidthY,
                            layoutEngine.getDesignAreas().get(0).getWidth());
                }
                if (NumberUtils.lessThan(originalInigapWidthX, 0)) {
                    originalInigapWidthX = 0;
                }
                if (NumberUtils.lessThan(originalInigapWidthY, 0)) {
                    originalInigapWidthY = 0;
                }

                // 面付領域の調整・変更
                GRectangleCreatorUtil.updateMargin(originalInigapWidthX, originalInigapWidthY);

                GRectangle gRect = null;
                for (Iterator iter = layoutEngine.getDesignAreas().iterator(); iter.hasNext();) {
                    gRect = (GRectangle) iter.next();
                    // Every design area gets the same margin: the Y gap is passed first and the X
                    // gap second, with the last two values zero.
                    gRect.setMargin(new Margin(originalInigapWidthY, originalInigapWidthX, 0.0, 0.0));
                }

            }
        }

        // ##### 用紙サイズ毎の面付け ###########
        int totalFolds = 0;
        for (LayoutSheetInfo layoutSheetInfoRow : mLayoutSheetInfoList) {
            int CollectedCount = 0;
            // Each design's copies are divided by this row's paper amount to get its ratio.
            int layoutSheetAmount = layoutSheetInfoRow.getPaperAmount();

            //合算シート
            List<GRectangle> newDesignAreas = new ArrayList<GRectangle>();

            // 開始点
            int startDesignIdx = 1;
            int position = 0;
            // 全体の折数
            for (int i = 0; i < foldCount; i++) {
                position = i;
                Design design = designList.get(position);
                if (design.getFolderInfo().hasUsed()) {
                    continue;
                } else {
                    // startDesignIdx becomes the first unplaced design; if all are placed it keeps
                    // 1, and the next loop finds nothing new.
                    startDesignIdx = position;
                    break;
                }
            }

            // 面付エンジエンを初期化
            mLayoutArea.initializeBlankList();
            // Clearing the placed list makes each row start from an empty sheet.
            mLayoutArea.getLsAddedDesigns().clear();

            // 連数テーブルをクリア
            ratioCalculator.resetRatioTable();

            // 面付対象連数を決める
            for (int i = startDesignIdx; i < foldCount; i++) {
                // Each doLayout call re-lays the whole ratio table from a cleared area, so this
                // row's earlier successes are placed again together with the new design.
                Design design = designList.get(i);
                if (design.getFolderInfo().hasUsed()) {
                    continue;
                } else {
                    //面付済み
                    List<GRectangle> doneLayout = GangingUtil.cloneListGrectangle(mLayoutArea.getLsAddedDesigns());

                    // 折数
                    int designAmount = design.getNoOfCopies();
                    // 連算出
                    int ratio = ratioCalculator.calculateRatio(designAmount, layoutSheetAmount);
                    // 連数を設定
                    ratioCalculator.updateRatioForDesign(design, ratio);

                    // 面付エンジエンを初期化
                    mLayoutArea.initializeBlankList();
                    mLayoutArea.getLsAddedDesigns().clear();

                    // On failure the snapshot taken before this try is restored and the ratio
                    // reset to 0, so the next design is tried against the last layout that worked.
                    boolean isLayoutSucceed = layoutEngine.doLayout(ratioCalculator, mLayoutArea);

                    // 面付結果チェック
                    if (isLayoutSucceed) {
                        // 面付成功の場合
                        design.setArrangedAmount(ratio * layoutSheetAmount);
                        // Marking the fold used keeps it out of later rows; arranged amount is
                        // ratio times paper amount, e.g. 1,200 copies on 500 sheets give ratio 3
                        // and 1,500.
                        design.getFolderInfo().setUsed(true);
                        CollectedCount++;

                    } else {
                        // 面付失敗の場合
                        mLayoutArea.setLsAddedDesigns(doneLayout);

                        // 枚数0に設置
                        ratioCalculator.updateRatioForDesign(design, 0);

                    }

                }
            }
            // totalFolds counts designs placed across all rows so far.
            totalFolds = totalFolds + CollectedCount;

            newDesignAreas = GangingUtil.cloneListGrectangle(mLayoutArea.getLsAddedDesigns());

            // A row where nothing was placed is skipped and left unchanged in the returned list.
            if (newDesignAreas.size() == 0)
                continue;

            // ### 結果を修正

            // 面付情報をそれぞれの面付エリアに事前登録。
            correctPreResult(newDesignAreas);

            // メディアアンカーとオフセットを計算
            calculateLayOutInMediaAnchorAndOffset(newDesignAreas, mLayoutArea);

            // デザインをミラー
            createMirror(newDesignAreas, mLayoutArea);
            
            //リストモードの場合、配置結果をリスト表示順でソートする。
            if(JdfAutoGangingParams.LayoutOrderEnum.List.equals((JdfAutoGangingParams.LayoutOrderEnum) gangingParam.getLayoutOrder())){
              // In list layout order the results follow usedList, which was sorted by that same
              // layout order earlier.
              newDesignAreas = GangingUtil.sortDesignByListOrder(newDesignAreas, usedList);
            }

            //レイアウト
            GangingUtil.insertFoldToLayoutSheetInfo(newDesignAreas, layoutSheetInfoRow);

            //全部面付したかどうか
            if (totalFolds == foldCount) {
                // Stops once every design is placed, leaving later rows untouched.
                break;
            }

        }

        return mLayoutSheetInfoList;
    }

}
