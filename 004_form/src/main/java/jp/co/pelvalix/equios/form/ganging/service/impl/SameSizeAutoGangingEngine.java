/*
 * Lays out folds that share one media size onto a layout box, choosing how many sheets to print
 * and where each fold copy sits. execute sorts the folds and measures, from the first fold's media
 * and trim boxes, how many boxes fit and in which orientation. It then either lays every fold on
 * one sheet, or splits the folds into consecutive groups with one sheet per group. For a split,
 * every split with the fewest sheets is tried on cloned folds, and the best by SignatureComparator
 * is laid out again on the real folds. Amounts and positions are written onto the FoldInfo objects
 * themselves.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.CapacityCheckInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.Position;
import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingEngine;
import jp.co.pelvalix.equios.form.ganging.util.FoldAmountDescComparator;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.SignatureComparator;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.log4j.Logger;
import org.cip4.jdflib.auto.JDFAutoPosition;
import org.cip4.jdflib.datatypes.JDFRectangle;

/**
 * 同一サイズの面付け算出ロジック
 *
 */
public class SameSizeAutoGangingEngine implements IFAutoGangingEngine {
    /** logger */
    private static Logger logger = Logger.getLogger(SameSizeAutoGangingEngine.class);

    /**
     * @see jp.co.pelvalix.equios.form.ganging.service.IFAutoGangingEngine#execute(jp.co.pelvalix.equios.form.jdfEx.IFJdfGangingRoot, org.cip4.jdflib.datatypes.JDFRectangle)
     */
    public SignatureInfo execute(final IFJdfGangingRoot jdfRoot, final JDFRectangle jdfLayoutBox)
    				 throws DataFormatException, GangingException {
        logger.info("Start execute same size ganging...");
        SignatureInfo retObj = new SignatureInfo();

        // The gap setting and width are used only by the capacity check, which fixes the spacing
        // between media boxes for every sheet.
        ValuedEnum gapSetting = jdfRoot.getAutoGangingParams().getGapSetting();
        double gapWidth = jdfRoot.getAutoGangingParams().getGapWidth();
        List<FoldInfo> folds = GangingUtil.getFolds(jdfRoot.getAutoGangingParams());
        logger.info("Number of ganging jobs = "+folds.size());

        // With no folds there is nothing to lay out, so an empty SignatureInfo is returned and no
        // capacity check runs.
        if (CollectionUtils.isEmpty(folds)) {
            logger.info("End execute same size ganging.");
            return retObj;
        }

        //Aが一番多くなるようにソート
        Collections.sort(folds, new FoldAmountDescComparator());

        //step0: capacity check
        CapacityCheckInfo capacityCheckInfo = checkCapacity(gapSetting, gapWidth, jdfLayoutBox, folds.get(0));

        //step1: if necessary, divide the folds into more than one sheets
        int sheetCount = (int) Math.ceil((double) folds.size() / capacityCheckInfo.getMaxPageCount());
        // The capacity check measured only the first fold after sorting, and its result is applied
        // to every fold. sheetCount is the number of sheets needed when each fold takes at least
        // one position, for example 7 folds and 3 positions give ceil(7/3) = 3.
        if (sheetCount > 1) {
            List<String[]> composedFolds = new ArrayList<String[]>();
            // Fills composedFolds with every way to cut the fold count into sheetCount groups of
            // at most maxPageCount, for example 5 folds and 3 positions give the splits 2,3 and
            // 3,2.
            getComposedFolds(composedFolds, folds.size(), capacityCheckInfo.getMaxPageCount(), "");

            List<SignatureInfo> signatures = new ArrayList<SignatureInfo>();
            for (String[] layoutCases : composedFolds) {
                List<FoldInfo> tmpFolds = new ArrayList<FoldInfo>();
                for (FoldInfo fold : folds) {
                    // Each trial lays out its own clones, and the chosen split is laid out once
                    // more on the original folds so that they carry the final amounts and
                    // positions.
                    tmpFolds.add((FoldInfo) fold.clone());
                }
                SignatureInfo resultSignature = doLayout(tmpFolds, capacityCheckInfo, layoutCases);
                signatures.add(resultSignature);
            }

            for (SignatureInfo signature : signatures) {
                logger.info(signature.toString());
            }

            // The smallest signature by SignatureComparator wins, and only its layout cases are
            // kept and replayed.
            SignatureInfo minSignature = Collections.min(signatures, new SignatureComparator());
            retObj = doLayout(folds, capacityCheckInfo, minSignature.getLayoutCases());
            logger.info("Choose the signature:"+minSignature.toString());
        } else { //1枚でOK
            // All folds fit on one sheet, so no split search is made and the sheet takes the first
            // sheet name from the JDF root.
            LayoutSheetInfo sheetInfo = doLayoutFoldsOnSheet(folds, capacityCheckInfo);
            sheetInfo.setSheetName(jdfRoot.getFirstSheetName());
            retObj.add(sheetInfo);
        }
        logger.info("End execute same size ganging.");
        return retObj;
    }

    /**
     * 面付け算出後、折記録対象を生成し、折記録対象算出後
     * LayoutSheetInfoオブジェクトを返却する
     *
     * @param  folds
     * @param  capacityCheckInfo
     * @return LayoutSheetInfo
     * @throws GangingException
     */
    private LayoutSheetInfo doLayoutFoldsOnSheet(List<FoldInfo> folds, CapacityCheckInfo capacityCheckInfo)
			   throws GangingException {
        // Order matters here: the copies count must be set before getAllCopiesOfFolds, which
        // repeats each fold by the max copies amount that the count step writes.
        logger.info("Start layout folds on the layout sheet.");
        logger.info("Fold count = "+folds.size());

        //sub step 1: calculate the sets in folds
        int paperAmount = calculateCopiesCountCaseSameSize(folds, capacityCheckInfo.getMaxPageCount());
        logger.info("Paper amount: "+paperAmount);

        //assign all copies of folds on the media boxes of paper
        assignFoldsToMediaBoxes(getAllCopiesOfFolds(folds), capacityCheckInfo);

        // The sheet holds the same fold objects that now carry positions; when called from
        // doLayout these are a subList view of the caller's list.
        LayoutSheetInfo retObj = new LayoutSheetInfo();
        retObj.setPaperAmount(paperAmount);
        retObj.setFolds(folds);
        logger.info("End layout folds on the layout sheet.");
        return retObj;
    }

    /**
     * 同一サイズの折記録枚数を算出する
     *
     * @param folds
     * @param maxPageCount
     * @return 同一サイズの折記録枚数
     * @throws GangingException
     */
    private int calculateCopiesCountCaseSameSize(List<FoldInfo> folds, int maxPageCount) throws GangingException {
        int retObj = 0;
        // Every fold on the sheet is printed on the same number of sheets, so the number of copies
        // of a fold is its required amount divided by that paper amount, rounded up.
        int paperAmount = findPaperAmount(folds, maxPageCount);

        if (paperAmount > 0) {
            retObj = paperAmount;
            for (FoldInfo fold : folds) {
                int maxCopiesCount = (int) Math.ceil((double) fold.getRequiredAmount()
                                                   / (double) paperAmount);
                //sub step 2: set the max copies count and arranged amount of the fold
                fold.setMaxCopiesAmount(maxCopiesCount);
                // Example: paper amount 50 and required amount 120 give ceil(120/50) = 3 copies
                // and an arranged amount of 150, which can exceed what was required.
                fold.setArrangedAmount(maxCopiesCount * paperAmount);
            }
        } else {
            // A paper amount below 1 is treated as a failure, since it would leave the copies
            // count undefined.
            throw new GangingException("There is an error while finding the paper amount (case same size)");
        }

        return retObj;
    }

    /**
     * 同一サイズの紙の取り枚数を求める
     *
     * @param folds
     * @param maxPageCount
     * @return 紙の取り枚数
     * @throws GangingException
     */
    private int findPaperAmount(List<FoldInfo> folds, int maxPageCount) throws GangingException {
        // Finds the smallest paper amount at which one copy set of all folds fits in maxPageCount
        // positions.
        int total = 0;
        int retObj = -1;
        int sheetPaperAmount = 0;

        // Every fold needs at least one position, so more folds than positions can never fit on
        // one sheet.
        if (CollectionUtils.isEmpty(folds) || folds.size() > maxPageCount) {
            throw new GangingException("Invalid ganging information");
        }

        for (FoldInfo fold : folds) {
            total += fold.getRequiredAmount();
        }
        // total / maxPageCount is a lower bound: with fewer sheets, even filling every position
        // cannot print the total required amount.
        sheetPaperAmount = total / maxPageCount;
        if (sheetPaperAmount < 1) {
            sheetPaperAmount = 1; //0枚から探すと0除算になる
        }

        // Counts upward for the first paper amount s where the sum of ceil(required / s) fits, for
        // example required 100, 50, 30 with 4 positions starts at s = 45 (3+2+1 = 6) and stops at
        // s = 50 (2+1+1 = 4). Once s reaches the largest required amount each fold needs at most
        // one position, and the fold count was checked above, so the loop ends.
        while (true) {
            int totalAllocatedArea = 0;
            for (FoldInfo fold : folds) {
                double contribute = (double) fold.getRequiredAmount() / (double) sheetPaperAmount;
                totalAllocatedArea += (int) Math.ceil(contribute);
            }
            if (totalAllocatedArea <= maxPageCount) {
                retObj = sheetPaperAmount;
                break;
            }
            sheetPaperAmount++; //次の用紙枚数でチャックする。
        }
        return retObj;
    }

    /**
     * コンポーズできるfoldsを全て求めて、composedFoldsに格納する。
     *
     * @param composedFolds
     * @param total
     * @param maxPageCount
     * @param result
     */
    private void getComposedFolds(List<String[]> composedFolds, int total, int maxPageCount, String result) {
        //figure out how many sub folds are there
        int subFoldCount = (int) Math.ceil((double) total / (double) maxPageCount);

        // last is what remains for the final sheet when all earlier sheets are full; it is the
        // smallest size the current sheet may take so the rest can still fit in the remaining
        // sheets.
        int last = total - (subFoldCount - 1) * maxPageCount;

        //if there are more than 1 sub folds
        if (subFoldCount > 1) {
            // Example: total 7 and max 3 give 3 sheets and last 1, so the first sheet takes 1 to 3
            // folds, producing 1,3,3 then 2,2,3, 2,3,2, 3,1,3, 3,2,2 and 3,3,1.
            for (int i = last; i <= maxPageCount; i++) {
                getComposedFolds(composedFolds, total - i, maxPageCount, result + i + ",");
            }
        } else {
            // One sheet remains, so the accumulated sizes plus this remainder form one split,
            // which is tokenized into an array of group sizes.
            String tmpStr = result + total;
            System.out.println(tmpStr);

            StringTokenizer tokens = new StringTokenizer(tmpStr, ",");

            String[] cases = new String[tokens.countTokens()];
            int index = 0;
            while (tokens.hasMoreTokens()) {
                cases[index++] = tokens.nextToken();
            }

            if (composedFolds != null) {
                composedFolds.add(cases);
            }
        }
    }

    /**
     * すべての折り記録対象を取得する
     *
     * @param folds
     * @return すべての折り記録対象
     */
    private List<FoldInfo> getAllCopiesOfFolds(List<FoldInfo> folds) {
        // Each fold is added by reference maxCopiesAmount times, so every box assigned later adds
        // a position to the same FoldInfo.
        List<FoldInfo> retObj = new ArrayList<FoldInfo>();
        for (FoldInfo fold : folds) {
            for (int i = 0; i < fold.getMaxCopiesAmount(); i++) {
                retObj.add(fold);
            }
        }
        return retObj;
    }

    /**
     * 面付け枚数の想定になってから、折記録対象をlayoutbox上に取る
     *
     * @param folds
     * @param capacityCheckInfo
     */
    private void assignFoldsToMediaBoxes(List<FoldInfo> folds, CapacityCheckInfo capacityCheckInfo) {
        logger.info("Start assign the folds on the media boxes of paper.");

        // An empty copy list or no arrangeable boxes is rejected as an illegal argument.
        if (CollectionUtils.isEmpty(folds) || CollectionUtils.isEmpty(capacityCheckInfo.getArrangeableBoxes())) {
            throw new IllegalArgumentException();
        }

        // More copies than boxes only logs a warning; copies past the nX × nY cells get no
        // position.
        if (folds.size() > capacityCheckInfo.getArrangeableBoxes().size()) {
            logger.warn("This may be an error");
        }

        // Cells are walked in rows of nYAxis, left to right on odd rows and right to left on even
        // rows.
        int currRowNo = 1;
        for (int i = 0; i < capacityCheckInfo.getnYAxis() * capacityCheckInfo.getnXAxis(); i++) {
            JDFRectangle subLayoutBox = null, mediaBox = null;
            List<JDFRectangle> layoutBoxes = capacityCheckInfo.getArrangeableBoxes();
            //if at odd row
            if (currRowNo % 2 != 0) {
                subLayoutBox = layoutBoxes.get(i);
            } else { //at even row
                // Example with nYAxis 3: on row 2, i = 3, 4, 5 pick boxes 2*3-0-1 = 5, then 4,
                // then 3, reversing the row.
                subLayoutBox = layoutBoxes.get(currRowNo * capacityCheckInfo.getnYAxis() - i % capacityCheckInfo.getnYAxis() - 1);
            }

            if (i < folds.size()) {
                FoldInfo matchedFold = folds.get(i);

                //sub step 4: set the layout info of the fold
                Position almParentLayoutPosition = new Position();
                almParentLayoutPosition.setAbsoluteLlx(subLayoutBox.getLlx());
                almParentLayoutPosition.setAbsoluteLly(subLayoutBox.getLly());
                almParentLayoutPosition.setAbsoluteUrx(subLayoutBox.getUrx());
                almParentLayoutPosition.setAbsoluteUry(subLayoutBox.getUry());


                //if the dimensions of the folderInfo is not the same as the folder, then we have to rotate the folderInfo
                if (matchedFold.getMediaBox().getWidth() == subLayoutBox.getHeight()
                    && matchedFold.getMediaBox().getHeight() == subLayoutBox.getWidth()) {
                    almParentLayoutPosition.setOrientation(JDFAutoPosition.EnumOrientation.Rotate90);
                } else {
                    almParentLayoutPosition.setOrientation(JDFAutoPosition.EnumOrientation.Rotate0);
                }

                // A fold that already holds an equal position, by Position's equality, is not
                // given it twice.
                if (!matchedFold.getArrangedPosition().contains(almParentLayoutPosition))
                {
                    matchedFold.getArrangedPosition().add(almParentLayoutPosition);
                }
            }
            // The last cell of a row moves the row counter, which decides the direction of the
            // next row.
            if (i % capacityCheckInfo.getnYAxis() == capacityCheckInfo.getnYAxis() - 1) {
                currRowNo++;
            }
        }
        logger.info("End assign the folds on the media boxes of paper.");
    }

    /**
     * 折と折による横方向間隔を計算する
     *
     * @param gapSetting
     * @param gapWidth
     * @param mediaBox
     * @param finishSize
     * @return 折と折による横方向間隔幅
     */
    private double calculateGapWidth(ValuedEnum gapSetting, double gapWidth,
                                     JDFRectangle mediaBox, JDFRectangle finishSize) {
        // A gap width of zero or less, or a setting other than Space or Step, gives no gap.
        double gapLength = 0;
        //get the gap size
        if (gapWidth > 0) {
            if (JdfAutoGangingParams.GapSettingEnum.Space == gapSetting) {
                gapLength = gapWidth;
            } else if (JdfAutoGangingParams.GapSettingEnum.Step == gapSetting) {
                // Step takes the pitch from one box to the next and subtracts the finish width
                // less twice its llx, for example pitch 100, finish width 90 and llx 5 give 100 -
                // 80 = 20.
                gapLength = gapWidth - (finishSize.getWidth() - finishSize.getLlx() * 2);
            }
        }
        return gapLength;
    }

    /**
     * 折記録対象を面付け情報によって折記録を算出する
     *
     * @param folds
     * @param capacityCheckInfo
     * @param layoutCases
     * @return SignatureInfo
     * @throws GangingException
     */
    private SignatureInfo doLayout(List<FoldInfo> folds, CapacityCheckInfo capacityCheckInfo,
                                   String[] layoutCases) throws GangingException {
        logger.info("Start layout the folds.");
        logger.info("Number of folds:"+folds.size());
        String layoutCasesStr = "";
        for (int i=0;i<layoutCases.length;i++) {
            if (i==0) {
                layoutCasesStr+=layoutCases[i];
            } else {
                layoutCasesStr+=","+layoutCases[i];
            }
        }
        logger.info("Layout case:"+layoutCasesStr);

        int foldStartNo = 0;
        int foldEndNo = 0;

        SignatureInfo retObj = new SignatureInfo();
        retObj.setLayoutCases(layoutCases);
        for (String eachSubFoldLayoutCount : layoutCases) {
            foldEndNo = foldStartNo + Integer.valueOf(eachSubFoldLayoutCount);
            retObj.add(doLayoutFoldsOnSheet(folds.subList(foldStartNo, foldEndNo), capacityCheckInfo));
            foldStartNo = foldEndNo; //update start index for next loop
        }
        logger.info("End layout the folds.");
        return retObj;
    }

    /**
     * 各折対象の面付限界を算出する
     *
     * @param gapSetting
     * @param gapWidth
     * @param jdfLayoutBox
     * @param fold
     * @return 各折対象の面付限界情報
     */
    private CapacityCheckInfo checkCapacity(ValuedEnum gapSetting, double gapWidth,
    										JDFRectangle jdfLayoutBox, FoldInfo fold) {
        logger.info("Start check the layout capacity of a layout box.");
        logger.info("Param: Gap setting:"+gapSetting);
        logger.info("Param: Gap width:"+gapWidth);
        logger.info("Param: Layout box:"+jdfLayoutBox);
        logger.info("Param: FoldInfo:"+fold.toString());

        // Only the passed fold's media and trim boxes are measured, so the resulting counts hold
        // for other folds only when their media have the same size.
        CapacityCheckInfo retObj = new CapacityCheckInfo();

        //first step: calculate the gap between the media boxes
        double gapLength = calculateGapWidth(gapSetting, gapWidth, fold.getMediaBox(), fold.getTrimBox());
        logger.info("Gap width between media boxes:"+gapLength);
        retObj.setGapWidthBtwMediaBoxes(gapLength);

        //normal width, on x axis
        double mediaBoxWidth = fold.getMediaBox().getWidth();

        //normal height, on y axis
        double mediaboxHeight = fold.getMediaBox().getHeight();

        //counter
        int layoutedCountOnXAxis = 0, layoutedCountOnYAxis = 0;

        //temp variables
        double tmpWidth = 0, tmpHeight = 0;

        //case orientation is 0 degree: lay sub folds on x axis
        while ((tmpWidth + mediaBoxWidth) <= jdfLayoutBox.getWidth()) {
            // A gap is added only while it still fits, so the last box needs no trailing gap: box
            // width 100, media 30, gap 5 runs 30, 35, 65, 70, 100 for a count of 3.
            tmpWidth += mediaBoxWidth;
            layoutedCountOnXAxis++;
            if (tmpWidth + gapLength <= jdfLayoutBox.getWidth()) {
                tmpWidth += gapLength;
            }
        }

        //case orientation is 0 degree: lay sub folds on y axis
        while ((tmpHeight + mediaboxHeight) <= jdfLayoutBox.getHeight()) {
            tmpHeight += mediaboxHeight;
            layoutedCountOnYAxis++;
            if (tmpHeight + gapLength <= jdfLayoutBox.getHeight()) {
                tmpHeight += gapLength;
            }
        }

        //max page count when in 0 degree orientation
        int maxPageCount_0 = layoutedCountOnXAxis * layoutedCountOnYAxis;

        //height on x axis
        double heightOnX = fold.getMediaBox().getHeight();
        //width on y axis
        double widthOnY = fold.getMediaBox().getWidth();

        //counter
        int layoutedCountOnXAxis_90 = 0, layoutedCountOnYAxis_90 = 0;

        //temp variables
        double tmpWidth_90 = 0, tmpHeight_90 = 0;

        //case orientation is 90 degree: lay sub folds on x axis
        while ((tmpWidth_90 + heightOnX) <= jdfLayoutBox.getWidth()) {
            // Same count with the media turned 90 degrees: its height runs along X and its width
            // along Y.
            tmpWidth_90 += heightOnX;
            layoutedCountOnXAxis_90++;
            if (tmpWidth_90 + gapLength <= jdfLayoutBox.getWidth()) {
                tmpWidth_90 += gapLength;
            }
        }

        //case orientation is 90 degree: lay sub folds on y axis
        while ((tmpHeight_90 + widthOnY) <= jdfLayoutBox.getHeight()) {
            tmpHeight_90 += widthOnY;
            layoutedCountOnYAxis_90++;
            if (tmpHeight_90 + gapLength <= jdfLayoutBox.getHeight()) {
                tmpHeight_90 += gapLength;
            }
        }

        //max page count when in 90 degree orientation
        int maxPageCount_90 = layoutedCountOnXAxis_90 * layoutedCountOnYAxis_90;

        //取った各写真Boxsの数が最も多くなる向きを選ぶ

        retObj.setLayoutBox(jdfLayoutBox);
        retObj.setCheckedFold(fold);
        // A tie keeps Rotate0; nXAxis and nYAxis are taken from the chosen orientation and later
        // drive the cell walk when assigning boxes.
        if (maxPageCount_0 >= maxPageCount_90) {
            retObj.setMaxPageCount(maxPageCount_0);
            retObj.setnXAxis(layoutedCountOnXAxis);
            retObj.setnYAxis(layoutedCountOnYAxis);
            retObj.setOrientation(JDFAutoPosition.EnumOrientation.Rotate0);
            logger.info("Max page count:"+retObj.getMaxPageCount());
            logger.info("Orientation:"+retObj.getOrientation());
            logger.info("Number of copies laid on XAxis:"+layoutedCountOnXAxis);
            logger.info("Number of copies laid on YAxis:"+layoutedCountOnYAxis);
        } else {
            retObj.setMaxPageCount(maxPageCount_90);
            retObj.setnXAxis(layoutedCountOnXAxis_90);
            retObj.setnYAxis(layoutedCountOnYAxis_90);
            retObj.setOrientation(JDFAutoPosition.EnumOrientation.Rotate90);
            logger.info("Max page count:"+retObj.getMaxPageCount());
            logger.info("Orientation:"+retObj.getOrientation());
            logger.info("Number of copies laid on XAxis:"+layoutedCountOnXAxis_90);
            logger.info("Number of copies laid on YAxis:"+layoutedCountOnYAxis_90);
        }
        logger.info("End check the layout capacity of a layout box.");
        return retObj;
    }

}
