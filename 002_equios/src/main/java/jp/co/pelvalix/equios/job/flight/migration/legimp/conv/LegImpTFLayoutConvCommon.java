/*
 * Converts the geometry and marks of a sheet layout into conversion data measured in points.
 * Helpers sum page sizes and gutters from a DmnSheet surface into fold and page boxes, build
 * gutter lists and map work styles. Anchor-based offsets and rotation matrices place content on
 * the plate or paper, and register marks are snapped to page edges or grid lines using the same
 * boxes. convertStripMark walks every sheet and bindery signature, converts each referenced mark
 * file and resizes its box, and save writes the resulting document as sigTable.xml. Messages build
 * up in mOutputInfoDataList and mWorningDataList across calls until the clear methods empty them.
 */
package jp.co.pelvalix.equios.job.flight.migration.legimp.conv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.IntXyPair;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnPageCell;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnRegisterMark;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSheet;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.DmnSurface;
import jp.co.pelvalix.egleg.imposition.jdfio.lcp.JdfSignatureInfoReader;
import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.AreaInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.FontInfoForFolio;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsBinderySignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSheet;
import jp.co.pelvalix.equios.eqimp.data.rlx.ParamsSignature;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrSection;
import jp.co.pelvalix.equios.eqimp.data.rlx.StripMark;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.JDFRelaxerAdjuster;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvGutterData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMarkData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvMediaData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputInfoData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.swc.util.UnitConverter;

public class LegImpTFLayoutConvCommon {

    
    /**
     * Two-letter code compared with the characters at indexes 5 and 6 of a register mark file name
     * in getRegisterMarkType; a match yields REG_CORNER, and the three codes below work the same
     * way for the page-centre, spread and cross types.
     */
    private static final String REG_CORNER = "Co";
    
    private static final String REG_CENTER = "Ce";
    
    private static final String REG_SPREAD = "Sm";
    
    private static final String REG_CROSS = "Cr";
    
    /**
     * base folder path of the mark files
     */
    protected String mImpPath = null;
    
    /**
     * output info
     */
    protected List<ImpConvOutputInfoData> mOutputInfoDataList = new ArrayList<ImpConvOutputInfoData>();

    /**
     * output worning info
     */
    protected List<ImpConvOutputInfoData> mWorningDataList = new ArrayList<ImpConvOutputInfoData>();
    
    /**
     * mark name map
     */
    protected Map<String, String> mMarkNameMap = null;
    
    /**
     * error mark list
     */
    protected List<StripMark> mErrorStripMarkList = null;
    
    /**
     * initial creep size
     */
    protected double mInitialCreep = 0.0;
    
    /**
     * folio setting mode
     */
    protected boolean mIsFolioSetting = false;

    /**
     * Set by StripMarktoXML from whether the most recently loaded folio mark specifies an area,
     * and cleared by convertStripMark after each sheet's own marks.
     */
    protected boolean mIsFolioAreaSetting = false;

    /**
     * Set by StripMarktoXML when the most recently loaded folio mark has background colour flag 1,
     * cleared otherwise; after each bindery signature convertStripMark uses it to choose between
     * message 210003 with failure status and message 120005.
     */
    protected boolean mIsFolioWhiteSetting = false;
    
    /**
     * Rounds to five decimal places so lengths reached through different unit conversions can be
     * compared with != without floating-point noise; for example 12.3456789 becomes 1234567.89,
     * rounds to 1234568 and returns 12.34568.
     */
    private double round5(double value) {
       double value_digit = new Double(5);
       return Math.round(value * Math.pow(10, value_digit)) / Math.pow(10, value_digit);
    }
       

    /**
     * Returns {width, height} of the surface's page grid in points. The width sums the pages of
     * row 0 plus the spread margins between them, and the height sums the pages of column 0 plus
     * their margins, so every column is taken to share the width of its row-0 page and every row
     * the height of its column-0 page. mInitialCreep is added once per page to the horizontal
     * extent: for unrotated pages in the width and for rotated pages in the height.
     */
    protected double[] getFoldSize(DmnSheet sheet, boolean isFrontPlate) {

        DmnSurface surface = sheet.getSurface(isFrontPlate);
        
        double foldSize[] = { 0, 0 };
        
        IntXyPair xy = sheet.getPageCountXY();

        for (int i = 0; i < xy.getX(); i++) {
            
            // Gutter i-1 lies between page i-1 and page i, so a row of n pages adds n-1 margins;
            // two 210 mm pages with a 6 mm margin give mmToPt(210) + mmToPt(6) + mmToPt(210) plus
            // twice mInitialCreep.
            if (i > 0) {
                foldSize[0] += UnitConverter.mmToPt(surface.getGutterInfo(true, i - 1).getSpreadMargin());
                
            }
            DmnPageCell page_cell_x = surface.getPageCell(i, 0);
            // 90/270度回転のページは幅と高さを入れ替える
            int degree = (int)(page_cell_x.getPageDegree());
            if ((degree == 0) || (degree == 180)) {
                foldSize[0] += UnitConverter.mmToPt(page_cell_x.getPageSize().getX()) + mInitialCreep;
                
            } else {
                foldSize[0] += UnitConverter.mmToPt(page_cell_x.getPageSize().getY());
            }

        }
        
        // Same accumulation down column 0 for the height, using the vertical gutters, which
        // getGutterInfo selects with false.
        for (int i = 0; i < xy.getY(); i++) {

            if (i > 0) {
                foldSize[1] += UnitConverter.mmToPt(surface.getGutterInfo(false, i - 1).getSpreadMargin());
            }
            
            DmnPageCell page_cell_y = surface.getPageCell(0, i);
            // 90/270度回転のページは幅と高さを入れ替える
            int degree = (int)(page_cell_y.getPageDegree());
            if ((degree == 0) || (degree == 180)) {
                foldSize[1] += UnitConverter.mmToPt(page_cell_y.getPageSize().getY());
            } else {
                foldSize[1] += UnitConverter.mmToPt(page_cell_y.getPageSize().getX()) + mInitialCreep;
            }
            
        }
        
        return foldSize;
    }

    /**
     * シート面のポイント単位のボックスを取得する（シフトバックを考慮）
     * 
     * @return シート面のポイント単位のボックス
     */
    protected double[] getSurfaceContentsBox(DmnSheet sheet, boolean isFront) {

        // The box is {0, 0, width, height} from getFoldSize. Work style 1 widens it by the
        // absolute shift-back X. Work style 2 widens it by |shift-back X| when X is non-zero and
        // otherwise raises it by |shift-back Y|. Every other style keeps the plain fold size.
        DoubleXyPair backTail = sheet.getShiftBack();

        double foldSize[] = getFoldSize(sheet, isFront);
        int backTalePosition = sheet.getWorkStyle();
        switch (backTalePosition) {

            case 1:
                // (w / 2) * 2 returns w unchanged, so the result is w plus |shift-back X| in
                // points; a 1000 pt fold with a shift-back X of -5 mm becomes 1000 + mmToPt(5).
                foldSize[0] = (foldSize[0] / 2)
                    * 2
                    + Math.abs(UnitConverter.mmToPt(backTail.getX()));
                break;
            case 2:
                if (backTail.getX() != 0) {
                    foldSize[0] = (foldSize[0] / 2)
                        * 2
                        + Math.abs(UnitConverter.mmToPt(backTail.getX()));
                } else {
                    foldSize[1] = (foldSize[1] / 2)
                        * 2
                        + Math.abs(UnitConverter.mmToPt(backTail.getY()));
                }

            default:
                break;

        }
        
        // Only the upper-right corner is filled and the origin stays at 0, 0, so
        // getFinishedLBOffset can take the content size as box[2] - box[0] and box[3] - box[1].
        double box[] = { 0, 0, 0, 0 };
        
        box[2] = foldSize[0];
        box[3] = foldSize[1];

        return box;
    }
    
    /**
     * Fills the fold's X and Y gutter lists in order. First comes the leading fold margin and
     * bleed (index 0 for X, 1 for Y), then two identical entries for each inner gutter, then the
     * trailing margin and bleed (index 2 for X, 3 for Y). With numberUp[0] = 3 the X list receives
     * 1 + 2*2 + 1 = 6 entries. The surface is queried for gutters 0 to numberUp-2 on each axis.
     */
    protected void createGutterList(ImpConvFoldData foldData, DmnSurface surface) {

        ImpConvGutterData gutter_data = new ImpConvGutterData();
        gutter_data.setBlank(foldData.getFoldMargin()[0]);
        gutter_data.setBleed(foldData.getFoldBleed()[0]);
        foldData.addGutterDataX(gutter_data);

        gutter_data = new ImpConvGutterData();
        gutter_data.setBlank(foldData.getFoldMargin()[1]);
        gutter_data.setBleed(foldData.getFoldBleed()[1]);
        foldData.addGutterDataY(gutter_data);

        if (foldData.getNumberUp()[0] > 1) {

            for (int j = 0; j < foldData.getNumberUp()[0] - 1; j++) {

                // Each inner entry takes half the spread margin as both blank and bleed, and half
                // the white margin as milling depth; a 6 mm spread margin gives mmToPt(3) for
                // blank and bleed.
                double blank = UnitConverter.mmToPt(surface.getGutterInfo(true, j).getSpreadMargin() / 2);
                double w_margin = UnitConverter.mmToPt(surface.getGutterInfo(true, j).getWhiteMargin() / 2);
                double bleed = UnitConverter.mmToPt(surface.getGutterInfo(true, j).getSpreadMargin() / 2);

                // blank
                gutter_data = new ImpConvGutterData();
                gutter_data.setBlank(blank);
                gutter_data.setMillingDepth(w_margin);
                gutter_data.setBleed(bleed);
                foldData.addGutterDataX(gutter_data);

                // blank
                gutter_data = new ImpConvGutterData();
                gutter_data.setBlank(blank);
                gutter_data.setMillingDepth(w_margin);
                gutter_data.setBleed(bleed);
                foldData.addGutterDataX(gutter_data);

            }
        }

        // The Y axis repeats the pattern with the vertical gutters, so the gutter index j here
        // runs over rows rather than columns.
        if (foldData.getNumberUp()[1] > 1) {

            for (int j = 0; j < foldData.getNumberUp()[1] - 1; j++) {

                double blank = UnitConverter.mmToPt(surface.getGutterInfo(false, j).getSpreadMargin() / 2);
                double w_margin = UnitConverter.mmToPt(surface.getGutterInfo(false, j).getWhiteMargin() / 2);
                double bleed = UnitConverter.mmToPt(surface.getGutterInfo(false, j).getSpreadMargin() / 2);

                // blank
                gutter_data = new ImpConvGutterData();
                gutter_data.setBlank(blank);
                gutter_data.setMillingDepth(w_margin);
                gutter_data.setBleed(bleed);
                foldData.addGutterDataY(gutter_data);

                // blank
                gutter_data = new ImpConvGutterData();
                gutter_data.setBlank(blank);
                gutter_data.setMillingDepth(w_margin);
                gutter_data.setBleed(bleed);
                foldData.addGutterDataY(gutter_data);

            }
        }

        // The trailing entries use fold margin and bleed index 2 for X and 3 for Y, so the
        // four-value arrays are ordered X start, Y start, X end, Y end.
        gutter_data = new ImpConvGutterData();
        gutter_data.setBlank(foldData.getFoldMargin()[2]);
        gutter_data.setBleed(foldData.getFoldBleed()[2]);
        foldData.addGutterDataX(gutter_data);

        gutter_data = new ImpConvGutterData();
        gutter_data.setBlank(foldData.getFoldMargin()[3]);
        gutter_data.setBleed(foldData.getFoldBleed()[3]);
        foldData.addGutterDataY(gutter_data);

    }
    
    /**
     * Returns true when, on either axis, the sequence start margin, half gutter 0, half gutter 1,
     * and so on up to the end margin, fails to alternate between two values after round5. Even
     * positions must equal the start margin and odd positions half of gutter 0. The end margin
     * sits at position numberUp, which is why its comparison depends on the parity of numberUp.
     * With numberUp 2 only the end margin is checked against the start, and with numberUp 1 that
     * axis is not checked.
     */
    protected boolean checkGutter(ImpConvFoldData foldData, DmnSurface surface) {
        
        double margin = 0.0;
        double gutter1 = 0.0;
        double gutter2 = 0.0;
        
        boolean isInkjet = false;
        
        if (foldData.getNumberUp()[0] > 1) {
            
            margin = foldData.getFoldMargin()[0];
            
            if (foldData.getNumberUp()[0] > 2) {

                gutter1 = UnitConverter.mmToPt(surface.getGutterInfo(true, 0).getSpreadMargin() / 2);
                // Example with numberUp 4: a start margin of 10, half gutters 3, 10 and 3, and an
                // end margin of 10 return false. Changing the end margin to 3 returns true,
                // because position 4 is even and must match the start margin.
                for (int j = 1; j < foldData.getNumberUp()[0] - 1; j++) {
                    gutter2 = UnitConverter.mmToPt(surface.getGutterInfo(true, j).getSpreadMargin() / 2);
                    if (j % 2 == 1) {
                        if (round5(margin) != round5(gutter2)) {
                            isInkjet = true;
                        }
                    } else {
                        if (round5(gutter1) != round5(gutter2)) {
                            isInkjet = true;
                        }
                    }
                    
                }
                
                if ((foldData.getNumberUp()[0] % 2) == 0) {
                    
                    double endMargin = foldData.getFoldMargin()[2];
                    if (round5(margin) != round5(endMargin)) {
                        isInkjet = true;
                    }
                    
                } else {
                    
                    double endMargin = foldData.getFoldMargin()[2];
                    if (round5(gutter1) != round5(endMargin)) {
                        isInkjet = true;
                    }
                    
                }
                
            } else {
                
                double endMargin = foldData.getFoldMargin()[2];
                if (round5(margin) != round5(endMargin)) {
                    isInkjet = true;
                }
                
            }
            
        }
        
        // The Y axis uses fold margins 1 and 3 with the vertical gutters; isInkjet is never reset,
        // so one mismatch on either axis decides the result.
        if (foldData.getNumberUp()[1] > 1) {
            
            margin = foldData.getFoldMargin()[1];
            
            if (foldData.getNumberUp()[1] > 2) {

                gutter1 = UnitConverter.mmToPt(surface.getGutterInfo(false, 0).getSpreadMargin() / 2);
                for (int j = 1; j < foldData.getNumberUp()[1] - 1; j++) {
                    gutter2 = UnitConverter.mmToPt(surface.getGutterInfo(false, j).getSpreadMargin() / 2);
                    if (j % 2 == 1) {
                        if (round5(margin) != round5(gutter2)) {
                            isInkjet = true;
                        }
                    } else {
                        if (round5(gutter1) != round5(gutter2)) {
                            isInkjet = true;
                        }
                    }
                    
                }
                
                if ((foldData.getNumberUp()[1] % 2) == 0) {
                    
                    double endMargin = foldData.getFoldMargin()[3];
                    if (round5(margin) != round5(endMargin)) {
                        isInkjet = true;
                    }                    
                    
                } else {
                    
                    double endMargin = foldData.getFoldMargin()[3];
                    if (round5(gutter1) != round5(endMargin)) {
                        isInkjet = true;
                    }
                    
                }
                
            } else {
                
                double endMargin = foldData.getFoldMargin()[3];
                if (round5(margin) != round5(endMargin)) {
                    isInkjet = true;
                }
                
            }
            
        }        

        return isInkjet;
        
    }
    
    
    /**
     * Returns eight values for page cell (x, y) in points from the fold origin: [0],[1] the
     * lower-left corner, [2],[3] the upper-right corner, and [4] to [7] the left, bottom, right
     * and top allowances used by createtFoldLayoutSnapRegisterMark. The corner sums the row-0
     * widths before column x and the column-0 heights before row y, each followed by its full
     * spread margin. Allowances start as the sheet bleed and are replaced by half the adjacent
     * spread margin wherever the page has a neighbour on that side.
     */
    protected double[] getFoldPageBox(DmnSheet sheet, int x, int y, boolean isFront) {

        DmnSurface surface = sheet.getSurface(isFront);
        IntXyPair xy = sheet.getPageCountXY();
        
        double box[] = { 0, 0, 0, 0, 0, 0, 0, 0 };
        
        // Bleed indexes are remapped: bleed[2] becomes the left allowance, bleed[1] the bottom,
        // bleed[3] the right and bleed[0] the top.
        double[] bleed = sheet.getBleedSize();
        box[4] = UnitConverter.mmToPt(bleed[2]);
        box[5] = UnitConverter.mmToPt(bleed[1]);
        box[6] = UnitConverter.mmToPt(bleed[3]);
        box[7] = UnitConverter.mmToPt(bleed[0]);      

        for (int i = 0; i < x; i++) {
            DmnPageCell page_cell = surface.getPageCell(i, 0);
            // 90/270度回転のページは幅と高さを入れ替える
            int degree = (int)(page_cell.getPageDegree());
            if ((degree == 0) || (degree == 180)) {
                box[0] += UnitConverter.mmToPt(page_cell.getPageSize().getX());
            } else {
                box[0] += UnitConverter.mmToPt(page_cell.getPageSize().getY());
            }
            
            double margin = UnitConverter.mmToPt(surface.getGutterInfo(true, i).getSpreadMargin());
            box[0] += margin;
            // Each pass overwrites box[4], so after the loop it holds half of gutter x-1, the
            // gutter left of the page; for x = 0 the loop does not run and the sheet bleed
            // remains. Example: x = 1 with 210 mm pages and a 6 mm gutter gives box[0] =
            // mmToPt(210) + mmToPt(6) and box[4] = mmToPt(6) / 2.
            box[4] = margin / 2;
            
        }
        
        for (int i = 0; i < y; i++) {
            DmnPageCell page_cell = surface.getPageCell(0, i);
            // 90/270度回転のページは幅と高さを入れ替える
            int degree = (int)(page_cell.getPageDegree());
            if ((degree == 0) || (degree == 180)) {
                box[1] += UnitConverter.mmToPt(page_cell.getPageSize().getY());
            } else {
                box[1] += UnitConverter.mmToPt(page_cell.getPageSize().getX());
            }
            
            double margin = UnitConverter.mmToPt(surface.getGutterInfo(false, i).getSpreadMargin());
            box[1] += margin;
            // As for columns, box[5] ends as half of the gutter below row y, or keeps the sheet
            // bleed when y is 0.
            box[5] = margin / 2;
            
        }        
        // The upper-right corner adds the page's own size, swapped when the page is rotated, to
        // the lower-left corner.
        DmnPageCell page_cell = surface.getPageCell(x, y);
        // 90/270度回転のページは幅と高さを入れ替える
        int degree = (int)(page_cell.getPageDegree());
        if ((degree == 0) || (degree == 180)) {
            box[2] = box[0] + UnitConverter.mmToPt(page_cell.getPageSize().getX());
            box[3] = box[1] + UnitConverter.mmToPt(page_cell.getPageSize().getY());;
        } else {
            box[2] = box[0] + UnitConverter.mmToPt(page_cell.getPageSize().getY());
            box[3] = box[1] + UnitConverter.mmToPt(page_cell.getPageSize().getX());;
        }
        
        // Only a page with a neighbour to the right or above gets half of gutter x or gutter y as
        // its right or top allowance; the last column and last row keep the sheet bleed.
        if ((x + 1) < xy.getX()) {
            box[6] = UnitConverter.mmToPt(surface.getGutterInfo(true, x).getSpreadMargin()) / 2;
        }
        
        if ((y + 1) < xy.getY()) {
            box[7] = UnitConverter.mmToPt(surface.getGutterInfo(false, y).getSpreadMargin()) / 2;
        }
        
        return box;

    }
    
    
    /**
     * シートの面付け方式から印刷方式を取得する
     * 
     * @param sheet シート
     * @param isFront 表面かどうか
     * @return 印刷方式
     */
    protected String getWorkStyle(DmnSheet sheet, boolean isFront) {
        // WORK_AND_BACK is also the result for every work style code other than 0, 1, 2 and 4.
        String reval = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue();
        int workStyle = sheet.getWorkStyle();

        // Codes 0 and 2 depend only on the back flat and ignore isFront: without a back flat the
        // result is SIMPLEX, and with one it is PERFECTING when the sheet flips on X,
        // WORK_AND_BACK otherwise.
        switch (workStyle) {
            case 0:
            case 2:
                if (sheet.hasBackFlat()) {
                    if (sheet.isSidedFlipX()) {
                        reval = DSStrippingEnum.enumWorkStyle.PERFECTING
                            .getValue();

                    } else {
                        reval = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK
                            .getValue();

                    }

                } else {
                    reval = DSStrippingEnum.enumWorkStyle.SIMPLEX.getValue();

                }
                break;

            case 1:
                reval = DSStrippingEnum.enumWorkStyle.WORK_AND_TURN.getValue();

                break;

            // Code 4 applies the same rule to the front surface, but the back surface never
            // becomes PERFECTING: it is WORK_AND_BACK with a back flat and SIMPLEX without one.
            case 4:
                if (isFront){
                    
                    if (sheet.hasBackFlat()) {
                        if (sheet.isSidedFlipX()) {
                            reval = DSStrippingEnum.enumWorkStyle.PERFECTING
                                .getValue();

                        } else {
                            reval = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK
                                .getValue();

                        }

                    }else {
                        reval = DSStrippingEnum.enumWorkStyle.SIMPLEX
                            .getValue();

                    }
                }else{
                    
                    if (sheet.hasBackFlat()) {
                        reval = DSStrippingEnum.enumWorkStyle.WORK_AND_BACK
                            .getValue();
                    } else {
                        reval = DSStrippingEnum.enumWorkStyle.SIMPLEX
                            .getValue();
                    }
                    
                }
                break;

            default:
                break;

        }

        return reval;
    }
    
    // dire: 0/1 は縦方向、2/3 は横方向のくわえ
    private double[] getOffset(int imp_size_point, double size[], double work_offset[], double work_size[], int dire, double gripper) {
        
        // Returns the lower-left position of a box of the given size placed in a work area at
        // anchor code imp_size_point, plus work_offset. Codes: 0 centre, 1 top, 2 bottom, 3 left,
        // 4 right, 5 top-left, 6 bottom-left, 7 top-right, 8 bottom-right. The gripper strip is
        // removed on the side named by dire: 0 top, 1 bottom, 2 left, 3 right. An unknown anchor
        // code returns {0, 0}.
        double offset[] = new double[2];
        double work_size_half_X = 0;
        double work_size_half_Y = 0;
        
        switch (imp_size_point) {

            // CENTER
            case 0: {
                // Centring along the gripper axis uses half of the work length minus the gripper.
                // Example: dire 1, work 1000 x 700, gripper 10, size 800 x 600, zero work offset:
                // x = 500 - 400 = 100 and y = (700 - 10) / 2 - 300 = 45, which becomes 55 after
                // the dire 1 shift below.
                if ((dire == 3)
                    || (dire == 2)) {
                    work_size_half_X = (work_size[0] - gripper) / 2;
                } else {
                    work_size_half_X = work_size[0] / 2;
                }
                offset[0] = work_size_half_X - size[0] / 2 + work_offset[0];

                if ((dire == 1)
                    || (dire == 0)) {
                    work_size_half_Y = (work_size[1] - gripper) / 2;
                } else {
                    work_size_half_Y = work_size[1] / 2;
                }
                offset[1] = work_size_half_Y -  size[1] / 2
                    + work_offset[1];
                
                // With the gripper at the bottom, the centred area starts above it, so the y
                // position moves up by the gripper width.
                if (dire == 1) {
                    offset[1] += gripper;
                }

                break;
            }
            // TOP
            case 1: {
                // Top anchors subtract the box height from the top of the work area, so the box's
                // top edge meets it; when dire is 0 that top is first lowered by the gripper.
                if ((dire == 3)
                    || (dire == 2)) {
                    work_size_half_X = (work_size[0] - gripper) / 2;
                } else {
                    work_size_half_X = work_size[0] / 2;
                }
                offset[0] = work_size_half_X - size[0] / 2 + work_offset[0];

                if (dire == 0) {
                    offset[1] = (work_size[1] - gripper) + work_offset[1];
                } else {
                    offset[1] = work_size[1]  + work_offset[1];
                }
                offset[1] -= size[1];
                
                break;
            }
            // BOTTOM
            case 2: {
                // Bottom anchors put the box's lower edge at the work offset, raised by the
                // gripper only when dire is 1.
                if ((dire == 3)
                    || (dire == 2)) {
                    work_size_half_X = (work_size[0] - gripper) / 2;
                } else {
                    work_size_half_X = work_size[0] / 2;
                }
                offset[0] = work_size_half_X - size[0] / 2 + work_offset[0];

                if (dire == 1) {
                    offset[1] = gripper + work_offset[1];
                } else {
                    offset[1] = work_offset[1];
                }
                
                break;
            }
            // LEFT
            case 3: {
                // Left anchors start at the work offset, moved right by the gripper only when dire
                // is 2; the vertical centring matches the centre case.
                if (dire == 2) {
                    offset[0] = gripper + work_offset[0];
                } else {
                    offset[0] = work_offset[0];
                }

                if ((dire == 1)
                    || (dire == 0)) {
                    work_size_half_Y = (work_size[1] - gripper) / 2;
                } else {
                    work_size_half_Y = work_size[1] / 2;
                }
                offset[1] = work_size_half_Y - size[1] / 2 + work_offset[1];

                if (dire == 1) {
                    offset[1] += gripper;
                }

                break;

            }
            // RIGHT
            case 4: {
                // Right anchors place the box's right edge at the work width, reduced by the
                // gripper when dire is 3, by subtracting the box width.
                if (dire == 3) {
                    offset[0] = (work_size[0] - gripper) + work_offset[0];
                } else {
                    offset[0] = work_size[0] + work_offset[0];
                }
                offset[0] -= size[0];

                if ((dire == 1)
                    || (dire == 0)) {
                    work_size_half_Y = (work_size[1] - gripper) / 2;

                } else {
                    work_size_half_Y = work_size[1] / 2;
                }
                offset[1] = work_size_half_Y - size[1] / 2 + work_offset[1];

                if (dire == 1) {
                    offset[1] += gripper;
                }

                break;

            }
            // TOP_LEFT
            case 5: {
                // Corner anchors combine the horizontal rule of left or right with the vertical
                // rule of top or bottom; codes 6 and 7 follow the same numbering as
                // getLBMarkOffset even though their cases appear out of order.
                if (dire == 2) {
                    offset[0] = gripper + work_offset[0];
                } else {
                    offset[0] = work_offset[0];
                }

                if (dire == 0) {
                    offset[1] = (work_size[1] - gripper) + work_offset[1];
                } else {
                    offset[1] = work_size[1]  + work_offset[1];
                }
                offset[1] -= size[1];
                
                break;
            }
            // TOP_RIGHT
            case 7: {
                if (dire == 3) {
                    offset[0] = (work_size[0] - gripper) + work_offset[0];
                } else {
                    offset[0] = work_size[0] + work_offset[0];
                }
                offset[0] -= size[0];

                if (dire == 0) {
                    offset[1] = (work_size[1] - gripper) + work_offset[1];
                } else {
                    offset[1] = work_size[1]  + work_offset[1];
                }
                offset[1] -= size[1];
                
                break;
            }
            // BOTTOM_LEFT
            case 6: {
                if (dire == 2) {
                    offset[0] = gripper + work_offset[0];
                } else {
                    offset[0] = work_offset[0];
                }

                if (dire == 1) {
                    offset[1] = gripper + work_offset[1];
                } else {
                    offset[1] = work_offset[1];
                }
                
                break;
            }
            // BOTTOM_RIGHT
            case 8: {
                if (dire == 3) {
                    offset[0] = (work_size[0] - gripper) + work_offset[0];
                } else {
                    offset[0] = work_size[0] + work_offset[0];
                }
                offset[0] -= size[0];

                if (dire == 1) {
                    offset[1] = gripper + work_offset[1];
                } else {
                    offset[1] = work_offset[1];
                }
                
                break;
            }
            default:
                break;
        }

        return offset;
    }
    
    /**
     * Returns where the lower-left corner of the surface contents box lands, in points, using the
     * surface's first plate and paper entry (indexes 0, 0). Base type 1 positions the contents
     * within the paper and uses the paper gripper. Any other base type positions them within the
     * plate and then subtracts the paper's lower-left corner on the plate, giving a paper-relative
     * result; if the paper size is missing, the result stays relative to the plate. Without a
     * plate size the result is {0, 0}.
     */
    protected double[] getFinishedLBOffset(JdfSignatureInfoReader reader, boolean isFront) {

        double return_offset[] =  { 0,0 };
        
        DmnSheet sheet = reader.getSheet();
        
        DoubleXyPair plate_size = reader.getPlateSize(isFront, 0, 0);

        DoubleXyPair paper_size = reader.getPaperSize(isFront, 0, 0);
        
        double[] content_box = getSurfaceContentsBox(sheet, isFront);
        
        // The anchor code and offset of the finished object use the numbering getOffset expects;
        // the offset is converted from millimetres below.
        int imp_size_point = reader.getFinishedObjectPoint(isFront, 0, 0);
        DoubleXyPair imp_size = reader.getFinishedOffset(isFront, 0, 0);
        
        int finishedObjectBaseType = reader.getFinishedObjectBaseType(isFront, 0, 0);
        
        if (plate_size != null) {

            double size[] = new double[2];
            // getSurfaceContentsBox always starts at 0, 0, so this size equals its upper-right
            // corner.
            size[0] = content_box[2] - content_box[0];
            size[1] = content_box[3] - content_box[1];

            double work_offset[] = new double[2];
            work_offset[0] = UnitConverter.mmToPt(imp_size.getX());
            work_offset[1] = UnitConverter.mmToPt(imp_size.getY());
            
            if (finishedObjectBaseType == 1) {
                
                // Positioning within the paper passes the paper gripper to getOffset, so getOffset
                // excludes the gripper strip on the side dire names.
                int dire = reader.getPaperGripperDirection(isFront, 0, 0);
                double gripperWidth = UnitConverter.mmToPt(reader.getPaperGripperWidth(isFront, 0, 0));
                double work_size[] = {0,0};
                
                work_size[0] = UnitConverter.mmToPt(paper_size.getX());
                work_size[1] = UnitConverter.mmToPt(paper_size.getY());
                
                return_offset = getOffset(imp_size_point, size, work_offset, work_size, dire, gripperWidth);
                
                
            } else {
                
                double work_size[] = new double[2];
                work_size[0] = UnitConverter.mmToPt(plate_size.getX());
                work_size[1] = UnitConverter.mmToPt(plate_size.getY());

                int dire = reader.getPlateGripperDirection(isFront, 0, 0);
                double gripperWidth = UnitConverter.mmToPt(reader.getPlateGripperWidth(isFront, 0, 0));
                // On the plate the gripper is handled only by shortening the height by the gripper
                // width when dire is 1; getOffset then receives a zero gripper and makes no
                // further adjustment.
                if (dire == 1) {
                    work_size[1] -= gripperWidth;
                }
                
                
                double plate_offset[] = getOffset(imp_size_point, size, work_offset, work_size, dire, 0);
                
                double paper_offset[] = { 0,0 };
                
                if (paper_size != null) {
                    
                    paper_offset = getLBPaperOffset(reader, isFront);
                    
                } 
                
                // Example: a plate position of (100, 55) pt with the paper's lower-left corner at
                // (20, 10) pt on the plate gives (80, 45) relative to the paper.
                return_offset[0] = plate_offset[0] - paper_offset[0];
                return_offset[1] = plate_offset[1] - paper_offset[1];
                
                
                
            }
                        
        }

        return return_offset;
    }

    /**
     * Returns the point of a media rectangle named by an anchor code (same numbering as getOffset)
     * plus MediaOffset, with no unit conversion. Example: dimension 500 x 300, offset (10, 20):
     * code 7 (top-right) gives (510, 320) and code 0 gives (260, 170). An unknown code returns {0,
     * 0}, ignoring the offset.
     */
    protected double[] getLBMarkOffset(double[] MediaDimension, double[] MediaOffset, int Point) {

        double[] markOffset = new double[2];

        double halfX = MediaDimension[0] / 2;
        double halfY = MediaDimension[1] / 2;

        switch (Point) {

            case 0: // センタ
                markOffset[0] = halfX + MediaOffset[0];
                markOffset[1] = halfY + MediaOffset[1];

                break;

            case 1: // 上
                markOffset[0] = halfX + MediaOffset[0];
                markOffset[1] = MediaDimension[1] + MediaOffset[1];

                break;

            case 2: // 下
                markOffset[0] = halfX + MediaOffset[0];
                markOffset[1] = MediaOffset[1];

                break;

            case 3: // 左
                markOffset[0] = MediaOffset[0];
                markOffset[1] = halfY + MediaOffset[1];

                break;

            case 4: // 右
                markOffset[0] = MediaDimension[0] + MediaOffset[0];
                markOffset[1] = halfY + MediaOffset[1];

                break;

            case 5: // 左上
                markOffset[0] = MediaOffset[0];
                markOffset[1] = MediaDimension[1] + MediaOffset[1];

                break;

            case 6: // 左下
                markOffset[0] = MediaOffset[0];
                markOffset[1] = MediaOffset[1];

                break;

            case 7: // 右上
                markOffset[0] = MediaDimension[0] + MediaOffset[0];
                markOffset[1] = MediaDimension[1] + MediaOffset[1];

                break;

            case 8: // 右下
                markOffset[0] = MediaDimension[0] + MediaOffset[0];
                markOffset[1] = MediaOffset[1];

                break;

            default:
                break;
        }

        return markOffset;
    }
    
    /**
     * Returns the paper's lower-left corner on the plate in points. The anchor code from
     * getPlatePaperObjectPoint decides how the paper aligns on the plate, the plate-paper offset
     * is added, and the millimetre result is converted only at the end. A missing plate or paper
     * size returns {0, 0} without conversion.
     */
    protected double[] getLBPaperOffset(JdfSignatureInfoReader reader, boolean isFront) {

        double paperOffset[] = { 0, 0 };

        DoubleXyPair plateSize = reader.getPlateSize(isFront, 0, 0);
        if (plateSize == null) {
            return paperOffset;
        }

        DoubleXyPair paperSize = reader.getPaperSize(isFront, 0, 0);
        if (paperSize == null) {
            return paperOffset;
        }

        DoubleXyPair plateOffset = reader.getPlatePaperOffset(isFront, 0, 0);

        int offsetPoint = reader.getPlatePaperObjectPoint(isFront, 0, 0);

        switch (offsetPoint) {
        // センター
            case 0:
                // Centred example: a 1000 x 700 mm plate and a 900 x 600 mm paper with no offset
                // give (50, 50) mm before conversion.
                paperOffset[0] = plateSize.getX() / 2 - paperSize.getX() / 2
                    + plateOffset.getX();
                paperOffset[1] = plateSize.getY() / 2 - paperSize.getY() / 2
                    + plateOffset.getY();
                break;

            // センター(上）
            case 1:
                paperOffset[0] = plateSize.getX() / 2 - paperSize.getX() / 2
                    + plateOffset.getX();
                paperOffset[1] = plateSize.getY() - paperSize.getY()
                    + plateOffset.getY();
                break;

            // センター(下)
            case 2:
                paperOffset[0] = plateSize.getX() / 2 - paperSize.getX() / 2
                    + plateOffset.getX();
                paperOffset[1] = plateOffset.getY();
                break;

            // センター(左)
            case 3:
                paperOffset[0] = plateOffset.getX();
                paperOffset[1] = plateSize.getY() / 2 - paperSize.getY() / 2
                    + plateOffset.getY();

                break;

            // センター(右)
            case 4:
                paperOffset[0] = plateSize.getX() - paperSize.getX()
                    + plateOffset.getX();
                paperOffset[1] = plateSize.getY() / 2 - paperSize.getY() / 2
                    + plateOffset.getY();

                break;

            // センター(左上)
            case 5:
                paperOffset[0] = plateOffset.getX();
                paperOffset[1] = plateSize.getY() - paperSize.getY()
                    + plateOffset.getY();

                break;

            // センター(左下)
            case 6:
                paperOffset[0] = plateOffset.getX();
                paperOffset[1] = plateOffset.getY();

                break;

            // センター(右上)
            case 7:
                paperOffset[0] = plateSize.getX() - paperSize.getX()
                    + plateOffset.getX();
                paperOffset[1] = plateSize.getY() - paperSize.getY()
                    + plateOffset.getY();

                break;

            // センター(右下)
            case 8:
                paperOffset[0] = plateSize.getX() - paperSize.getX()
                    + plateOffset.getX();
                paperOffset[1] = plateOffset.getY();

                break;

        }

        // An anchor code outside 0 to 8 leaves both values at 0 before this conversion.
        paperOffset[0] = UnitConverter.mmToPt(paperOffset[0]);
        paperOffset[1] = UnitConverter.mmToPt(paperOffset[1]);

        return paperOffset;
    }
    
    /**
     * 傾きからCTMを算出する
     * 
     * @param angle
     *            傾き ( 単位：度 )
     * @return ctm
     */
    protected double[] getRotateCTM(int angle) {

        // Only the four rotation terms are filled. ctm[4] and ctm[5], the translation, stay 0 for
        // callers such as createtSnapRegisterMark to set. In the usual PDF matrix layout a, b, c,
        // d, e, f, x' = a*x + c*y + e and y' = b*x + d*y + f, so 90 maps (1, 0) to (0, 1), a
        // counter-clockwise quarter turn.
        double ctm[] = new double[6];

        switch (angle) {
            case 0:
                ctm[0] = 1.0;
                ctm[1] = 0;
                ctm[2] = 0;
                ctm[3] = 1.0;
                break;
            case 90:
                ctm[0] = 0;
                ctm[1] = 1;
                ctm[2] = -1.0;
                ctm[3] = 0;
                break;
            case 180:
                ctm[0] = -1.0;
                ctm[1] = 0;
                ctm[2] = 0;
                ctm[3] = -1.0;
                break;
            case 270:
                ctm[0] = 0;
                ctm[1] = -1;
                ctm[2] = 1.0;
                ctm[3] = 0;
                break;
            default:
                // Any other angle, including -90 or 360, throws, so callers must pass exactly 0,
                // 90, 180 or 270.
                throw new IllegalArgumentException("Invalid angle::" + angle);

        }
        return ctm;
    }
    
    /**
     * Links each source content to the content at the mirrored position across the fold, in both
     * directions. When isFace is true, the row is mirrored within y rows and the column must
     * match; otherwise the column is mirrored within x columns and the row must match. Example:
     * with y = 4, a source in row 0 pairs with the content in row 3 of the same column. Only the
     * first match per source is linked, and a source with no match is left unchanged.
     */
    protected void connectFB(int x, int y, boolean isFace, List<ImpConvContentData> sourceContentDataList, List<ImpConvContentData> connectContentDataList) {

        for (ImpConvContentData sourceContentData : sourceContentDataList) {

            if (isFace) {
                
                int connectY = y - sourceContentData.getPageLocation()[1] - 1;
                
                for (ImpConvContentData connectContentData : connectContentDataList) {

                    if ((connectY == connectContentData.getPageLocation()[1])
                        && (sourceContentData.getPageLocation()[0] == connectContentData
                            .getPageLocation()[0])) {

                        sourceContentData.setConnetContentData(connectContentData);

                        connectContentData.setConnetContentData(sourceContentData);

                        break;
                    }

                }

            } else {

                int connectX = x - sourceContentData.getPageLocation()[0] - 1;
                
                for (ImpConvContentData connectContentData : connectContentDataList) {

                    if ((connectX == connectContentData.getPageLocation()[0])
                        && (sourceContentData.getPageLocation()[1] == connectContentData
                            .getPageLocation()[1])) {

                        sourceContentData.setConnetContentData(connectContentData);

                        connectContentData.setConnetContentData(sourceContentData);

                        break;
                    }
                }
            }
        }

    }    
    
    
    /**
     * Translates an anchor code into the anchor string for the same position: 0 centre, 1 to 4 the
     * edge centres top, bottom, left and right, and 5 to 8 the corners top-left, bottom-left,
     * top-right and bottom-right. Codes outside 0 to 8 return null, so callers must handle a
     * missing anchor.
     */
    protected String getMarkAnchor(int point) {
        
        String markAnchor = null;
        
        switch (point) {

            case 0: // センタ

                markAnchor = DSStrippingEnum.Anchor.CENTER.getValue();

                break;

            case 1: // 上

                markAnchor = DSStrippingEnum.Anchor.TOP_CENTER.getValue();
                
                break;

            case 2: // 下

                markAnchor = DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue();
                
                break;

            case 3: // 左

                markAnchor = DSStrippingEnum.Anchor.CENTER_LEFT.getValue();
                
                break;

            case 4: // 右

                markAnchor = DSStrippingEnum.Anchor.CENTER_RIGHT.getValue();
                
                break;

            case 5: // 左上

                markAnchor = DSStrippingEnum.Anchor.TOP_LEFT.getValue();
                
                break;

            case 6: // 左下

                markAnchor = DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue();
                
                break;

            case 7: // 右上

                markAnchor = DSStrippingEnum.Anchor.TOP_RIGHT.getValue();
                
                break;

            case 8: // 右下
                
                markAnchor = DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue();
                
                break;

            default:
                break;
        }

        return markAnchor;
    }    
    
    /**
     * getRegisterMarkType
     * 
     * @param path
     * @return
     */
    protected String getRegisterMarkType(String path) {
 
        // Classifies a register mark by the two characters at indexes 5 and 6 of its file name,
        // ignoring folders. Unmatched codes give REG_OTHER, and a name shorter than seven
        // characters makes substring throw StringIndexOutOfBoundsException.
        File imageFile = new File(path);
        String imageFileName = imageFile.getName();
        String markDetailType = AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue();
        
        String markName = imageFileName.substring(5, 7);
        if (REG_CORNER.equals(markName)) {
            markDetailType = AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue();
        } else if (REG_CENTER.equals(markName)) {
            markDetailType = AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue();
        } else if (REG_SPREAD.equals(markName)) {
            markDetailType = AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue();
        } else if (REG_CROSS.equals(markName)) {
            markDetailType = AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue();
        }
                
        return markDetailType;
        
    }
    
    /**
     * getOriginalPath
     * 
     * @param path
     * @return
     */
    protected String getOriginalPath(String path) {
        
        // Builds a sibling path named from the three characters at indexes 5 to 7 of the given
        // file name plus .rgm. That range overlaps the register type code read by
        // getRegisterMarkType. The path is made absolute and its platform separators are converted
        // to '/'. A name shorter than eight characters makes substring throw, and a path without a
        // parent resolves against the current directory.
        File work = new File(path);
        
        String str = work.getName().substring(5, 8);
        
        work = new File(work.getParent(), str + ".rgm");

        str = work.getAbsolutePath();
        
        str = replaceAll(str, File.separator, "/");
        
        return str;
    }    

    /**
     * Fills convMarkData for a register mark attached to a page. The CTM gets the rotation for
     * angle plus a translation at the snapped point of the page box. The reference anchor names
     * that point on the page, and the mark anchor is the opposite side, for example TOP_CENTER on
     * the page paired with BOTTOM_CENTER on the mark. Some types also get a grid point given as
     * page boundary indexes, where -1 means none. The offset is always {0, 0}.
     */
    protected void createtSnapRegisterMark(ImpConvMarkData convMarkData, DmnSheet sheet, boolean isFront, DmnRegisterMark mark, String markType, int angle) {
        
        // The translation terms of this matrix are overwritten in the switch below with the snap
        // point.
        double[] ctm = getRotateCTM(angle);

        int[] snapGrid = { -1, -1 };
        double[] offset = { 0d, 0d };

        IntXyPair xy = sheet.getPageCountXY();
        
        IntXyPair markPagePosition = mark.getMarkPagePosition();

        // The box of the page holding the mark supplies every snap point, measured in points from
        // the fold origin.
        double[] pageBox = getFoldPageBox(sheet, markPagePosition.getX(), markPagePosition.getY(), isFront);

        int snapPoint = mark.getMarkSnappedPoint();
        convMarkData.setSnapPoint(snapPoint);

        // Snap codes follow the getMarkAnchor numbering. Code 0 places the mark at the page centre
        // with no anchors or grid point, and an unknown code keeps the zero translation.
        switch (snapPoint) {
            case 0:

                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);          
                
                break;

            case 1:

                // Grid indexes count page boundaries, so the top edge of row y is grid line y + 1
                // and the right edge of column x is line x + 1; on edge snaps only page-centre
                // marks get a grid point. Example: a page-centre mark on page (2, 0) snapped to
                // the top gets grid (2, 1).
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())) {
                    
                    snapGrid[0] = markPagePosition.getX();
                    snapGrid[1] = markPagePosition.getY() + 1;
                    
                }
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                

                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[3];                
                
                break;

            case 2:
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())) {
                    
                    snapGrid[0] = markPagePosition.getX();
                    snapGrid[1] = markPagePosition.getY();
                    
                }
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());                
                
                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[1];
                
                break;

            case 3:
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())) {
                    
                    snapGrid[0] = markPagePosition.getX();
                    snapGrid[1] = markPagePosition.getY();
                    
                }
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                
                ctm[4] = pageBox[0];
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);
                
                break;

            case 4:
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())) {
                    
                    snapGrid[0] = markPagePosition.getX() + 1;
                    snapGrid[1] = markPagePosition.getY();
                    
                }
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());

                ctm[4] = pageBox[2];
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);
                
                break;

            case 5:
                
                ctm[4] = pageBox[0];
                ctm[5] = pageBox[3];
                
                // Corner marks snapped to a corner only get anchors placing them diagonally
                // against that corner; their grid point stays at -1.
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());

                    convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue())) {

                    // Spread, page-centre and other marks on the top row snap to the top grid line
                    // above the page's column. On lower rows they snap to the left sheet edge,
                    // grid column 0, at the line above the page. Example: with 3 rows, a mark on
                    // row 2 in column 1 gets grid (1, 3), and a mark on row 0 gets (0, 1).
                    if (((markPagePosition.getY()) == (xy.getY() - 1))) {
                        
                        snapGrid[0] = markPagePosition.getX();
                        snapGrid[1] = xy.getY();
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                        

                    } else {
                        
                        snapGrid[0] = 0;
                        snapGrid[1] = markPagePosition.getY() + 1;
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());                        
                        
                    }
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    // Cross marks snap to the grid crossing at the corner itself and are centred
                    // on it.
                    snapGrid[0] = markPagePosition.getX();
                    snapGrid[1] = markPagePosition.getY() + 1;
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }
                
                break;

            case 6:

                ctm[4] = pageBox[0];
                ctm[5] = pageBox[1];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());

                    convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue())) {

                    if (((markPagePosition.getY()) == 0)) {
                        
                        snapGrid[0] = markPagePosition.getX();
                        snapGrid[1] = 0;
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        
                    } else {

                        snapGrid[0] = 0;
                        snapGrid[1] = markPagePosition.getY();

                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        
                    }

                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    snapGrid[0] = markPagePosition.getX();
                    snapGrid[1] = markPagePosition.getY();
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }                
                
                break;

            case 7:

                ctm[4] = pageBox[2];
                ctm[5] = pageBox[3];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());

                    convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue())) {

                    // Top-right uses column x + 1 on the top row and the right sheet edge, grid
                    // column xy.getX(), on other rows.
                    if (((markPagePosition.getY()) == (xy.getY() - 1))) {
                        
                        snapGrid[0] = markPagePosition.getX() + 1;
                        snapGrid[1] = xy.getY();
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                        
                        
                    } else {
                        
                        snapGrid[0] = xy.getX();
                        snapGrid[1] = markPagePosition.getY() + 1;
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());                        
                        
                        
                    }
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    snapGrid[0] = markPagePosition.getX() + 1;
                    snapGrid[1] = markPagePosition.getY() + 1;
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }
                
                break;

            case 8:
                
                ctm[4] = pageBox[2];
                ctm[5] = pageBox[1];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());

                    convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_PAGE_CENTER.getValue())
                    || markType.equals(AMarkDetailInfo.MarkDetailType.REG_OTHER.getValue())) {

                    // Bottom-right combines the bottom-row test of case 6 with the right-side
                    // columns of case 7.
                    if (((markPagePosition.getY()) == 0)) {
                        
                        snapGrid[0] = markPagePosition.getX() + 1;
                        snapGrid[1] = 0;
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        
                    } else {
                        
                        snapGrid[0] = xy.getX();
                        snapGrid[1] = markPagePosition.getY();
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());                        
                        
                    }
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    snapGrid[0] = markPagePosition.getX() + 1;
                    snapGrid[1] = markPagePosition.getY();
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }                
                
                break;
                
            default:
                break;
        }

        // These setters run for every snap code, so the grid point stays {-1, -1} unless a case
        // changed it.
        convMarkData.setIsSnapRegisterMark(true);
        convMarkData.setGridPoint(snapGrid);
        convMarkData.setCTM(ctm);
        convMarkData.setOffset(offset);        
        
    }

    /**
     * Works like createtSnapRegisterMark but without rotation, grid points, snap point or snap
     * flag. The CTM translation is the snapped point of the page box. The offset is measured from
     * the fold centre along the edge and pushed outward by the page's allowances in pageBox[4] to
     * [7]. At corners only corner, spread and cross types get anchors; other types keep a zero
     * offset and no anchors.
     */
    protected void createtFoldLayoutSnapRegisterMark(ImpConvMarkData convMarkData, DmnSheet sheet, boolean isFront, DmnRegisterMark mark, String markType) {
        
        double[] ctm = getRotateCTM(0);
        int[] snapGrid = { -1, -1 };

        // orgX and orgY, half the fold size, form the fold centre that edge offsets are measured
        // from.
        double[] fold_size = getFoldSize(sheet, isFront);
        double orgX = fold_size[0] / 2;
        double orgY = fold_size[1] / 2;
        double[] offset = new double[2];

        IntXyPair xy = sheet.getPageCountXY();
        
        IntXyPair markPagePosition = mark.getMarkPagePosition();

        double[] pageBox = getFoldPageBox(sheet, markPagePosition.getX(), markPagePosition.getY(), isFront);
        
        int snapPoint = mark.getMarkSnappedPoint();

        switch (snapPoint) {
            case 0:

                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);          
                
                break;

            case 1: 

                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                

                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[3];        
                
                // Example: a 600 pt wide fold and a page spanning 300 to 500 pt give ctm[4] = 400
                // and offset[0] = 100, while offset[1] is the page's top allowance.
                offset[0] = ctm[4] - orgX;
                offset[1] = pageBox[7];
                
                break;

            case 2:
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());                
                
                ctm[4] = pageBox[0] + ((pageBox[2] - pageBox[0]) / 2);
                ctm[5] = pageBox[1];
                
                offset[0] = ctm[4] - orgX;
                // Allowances toward the left and bottom are negated so the offset points away from
                // the page.
                offset[1] = -pageBox[5];                
                
                break;

            case 3:
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                
                ctm[4] = pageBox[0];
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);

                offset[0] = -pageBox[4];
                offset[1] = ctm[5] - orgY;
                
                break;

            case 4:
                
                convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());

                ctm[4] = pageBox[2];
                ctm[5] = pageBox[1] + ((pageBox[3] - pageBox[1]) / 2);

                offset[0] = pageBox[6];
                offset[1] = ctm[5] - orgY;      
                
                break;

            case 5:
                
                ctm[4] = pageBox[0];
                ctm[5] = pageBox[3];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
                    
                    // Corner marks at the top-left move left by the left allowance only.
                    offset[0] = -pageBox[4];
                    offset[1] = 0;
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())) {

                    if (((markPagePosition.getY()) == (xy.getY() - 1))) {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                        

                        // On the top row, spread marks combine their distance from the fold centre
                        // with the left allowance horizontally and take the top allowance
                        // vertically. On lower rows they sit at the left allowance, with the
                        // vertical distance from the fold centre plus the top allowance.
                        offset[0] = ctm[4] - orgX - pageBox[4];
                        offset[1] = pageBox[7];                        
                        
                    } else {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        
                        offset[0] = -pageBox[4];
                        offset[1] = ctm[5] - orgY + pageBox[7];
                        
                    }              
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {
                    
                    // Cross marks get centre anchors and keep a zero offset.
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }
                
                break;

            case 6:

                ctm[4] = pageBox[0];
                ctm[5] = pageBox[1];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
                    
                    offset[0] = -pageBox[4];
                    offset[1] = -pageBox[5];
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())) {

                    if (((markPagePosition.getY()) == 0)) {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());             

                        offset[0] = ctm[4] - orgX - pageBox[4];
                        offset[1] = -pageBox[5];                        
                        
                    } else {

                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());       

                        offset[0] = -pageBox[4];
                        offset[1] = ctm[5] - orgY - pageBox[5];                        
                        
                    }
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }                
                
                
                break;

            case 7:

                ctm[4] = pageBox[2];
                ctm[5] = pageBox[3];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_RIGHT.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue());
                    
                    offset[0] = 0;
                    offset[1] = 0;
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())) {

                    if (((markPagePosition.getY()) == (xy.getY() - 1))) {

                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());                        

                        offset[0] = ctm[4] - orgX + pageBox[6];
                        offset[1] = pageBox[7];                        
                        
                    } else {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());                        

                        offset[0] = pageBox[6];
                        offset[1] = ctm[5] - orgY + pageBox[7];                        
                        
                        
                    }
                    
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }
                
                break;

            case 8:
                
                ctm[4] = pageBox[2];
                ctm[5] = pageBox[1];
                
                if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CORNER.getValue())) {
                    
                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_RIGHT.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_LEFT.getValue());
                    
                    offset[0] = 0;
                    offset[1] = -pageBox[5];
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_SPREAD.getValue())) {

                    if (((markPagePosition.getY()) == 0)) {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.TOP_CENTER.getValue());          
                        
                        offset[0] = ctm[4] - orgX + pageBox[6];
                        offset[1] = -pageBox[5];                                                
                        
                    } else {
                        
                        convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER_RIGHT.getValue());
                        convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER_LEFT.getValue());                        

                        offset[0] = pageBox[6];
                        offset[1] = ctm[5] - orgY - pageBox[5];                        
                        
                        
                    }
                    
                    
                } else if (markType.equals(AMarkDetailInfo.MarkDetailType.REG_CLOSS.getValue())) {

                    convMarkData.setRefAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    convMarkData.setAnchor(DSStrippingEnum.Anchor.CENTER.getValue());
                    
                }
                
                break;
                
            default:
                break;
        }

        // The grid point is always {-1, -1} here, because no case in this method sets it.
        convMarkData.setGridPoint(snapGrid);
        convMarkData.setCTM(ctm);
        convMarkData.setOffset(offset);        
        
    }
    
    
    /**
     * replaceAll
     * 
     * @param in String in
     * @param str String str
     * @param to  String to
     * @return buf String
     */
    protected String replaceAll(String in, String str, String to) {

        // Replaces every literal occurrence of str with to, without regular expressions, searching
        // again from the start after each replacement. The early return when str equals to matters
        // when File.separator is '/', since replacing '/' with '/' would otherwise match forever.
        // Example: with a backslash separator, C:\imp\a.rgm becomes C:/imp/a.rgm.
        StringBuffer buf = new StringBuffer(in);
        if (str.equals(to)) {
            return buf.toString();
        }
        int rep = 0;

        while ((rep = buf.indexOf(str)) != -1) {
            buf = buf.replace(rep, rep + str.length(), to);
        }

        return buf.toString();
    }
    
    /**
     * StripMarkを一括でXMLに変換して
     * 変換したマークの情報をstripMarkにセットする
     * 
     * @param strippingMark ネイティブのstipMarkのParams
     * @return 変換の成否
     */
    private boolean StripMarktoXML(StripMark[] strippingMark) {

        // 変換の設定
        FWNativetoXMLFileExecuter executer = new FWNativetoXMLFileExecuter();

        // error counts the marks added to mErrorStripMarkList during this call. Any failure makes
        // the method return false, but the loop still processes the remaining marks.
        int error = 0;

        for (int i = 0; i < strippingMark.length; i++) {

            // Only register, information, simple accessory and folio marks are converted; other
            // types are skipped without counting as errors.
            if (checkConvertMark(strippingMark[i]
                .getMarkDetailType())) {
                
                String dummyMark = strippingMark[i].getID();
                
                // IDs longer than nine characters that begin with DummyMark are skipped; an ID
                // exactly equal to DummyMark is still processed.
                if (dummyMark.length() > 9) {
                    
                    if (dummyMark.substring(0, 9).equals("DummyMark")) {
                        
                        continue;
                        
                    }
                    
                }
                
                // 変換ファイルのフルパス
                String path = mImpPath + "/"
                    + strippingMark[i].getLocalMarkURL();

                // 同じファイルがなければ変換を行う
                if (mMarkNameMap.get(strippingMark[i].getLocalMarkURL()) != null
                    || (executer.convertFWFile(path))) {

                    // A URL already in mMarkNameMap skips convertFWFile, so a file is converted at
                    // most once per convertStripMark run; a failed conversion reaches the final
                    // else as an error. isSetAbsoluteLength decides whether the box is resized
                    // below.
                    boolean isSetAbsoluteLength = true;

                    double[] originOffset = null;

                    if (isRegisterMark(strippingMark[i]
                        .getMarkDetailType())) {

                        // A register mark whose file cannot be loaded is recorded as an error and
                        // skipped, leaving its box and offset unchanged.
                        RegisterMarkDetailInfo info = getRegisterMarkDetailInfo(
                            path, strippingMark[i].getMarkDetailType());

                        if (info == null) {

                            mErrorStripMarkList.add(strippingMark[i]);
                            error++;

                            continue;

                        }

                        strippingMark[i].setAbsoluteWidth(info.getWidth());
                        strippingMark[i]
                            .setAbsoluteHeight(info.getHeight());
                        strippingMark[i].setLineWidth(info.getLinewidth());

                        // A non-individual register mark gets its size and line width but keeps
                        // its box. Its URL is also not added to mMarkNameMap, so a later mark with
                        // the same URL converts the file again.
                        if (!strippingMark[i].getIsIndividuality()) {

                            isSetAbsoluteLength = false;

                        } else {

                            // Individual register marks carry the origin offset of the loaded
                            // register mark, which is used below to shift the box and the offset.
                            Double originX = info.getRegisterMark().getAttObjOriginOffset().x;
                            Double originY = info.getRegisterMark().getAttObjOriginOffset().y;

                            originOffset = new double[2];

                            originOffset[0] = originX;
                            originOffset[1] = originY;

                        }

                    } else if (isInformation(strippingMark[i]
                        .getMarkDetailType())) {

                        // Information marks supply only a size, so their box is resized without an
                        // origin shift.
                        Information information = new Information();

                        // mark読み込み
                        try {
                            information.load(path);
                        } catch (ServiceException e) {
                            mErrorStripMarkList.add(strippingMark[i]);
                            error++;
                            continue;
                        }

                        strippingMark[i].setAbsoluteWidth(information.getAttSize().x);
                        strippingMark[i].setAbsoluteHeight(information.getAttSize().y);

                    } else if (isSimpleAccessory(strippingMark[i].getMarkDetailType())) {

                        // Simple accessories supply both a size and an origin offset.
                        AccessoryMark accessory = new AccessoryMark();

                        // mark読み込み
                        try {
                            accessory.load(path);
                        } catch (ServiceException e) {
                            mErrorStripMarkList.add(strippingMark[i]);
                            error++;
                            continue;
                        }

                        double originVal[] = new double[2];
                        originVal[0] = accessory.getAttObjOriginOffset().x;
                        originVal[1] = accessory.getAttObjOriginOffset().y;
                        originOffset = originVal;

                        strippingMark[i].setAbsoluteWidth(accessory.getAttSize().x);
                        strippingMark[i].setAbsoluteHeight(accessory.getAttSize().y);

                    } else if (isFolio(strippingMark[i].getMarkDetailType())) {

                        // The flag is set before the load, so a folio that fails to load still
                        // counts; it stays true until convertStripMark resets it.
                        mIsFolioSetting = true;
                        
                        FolioMark folio = new FolioMark();

                        // mark読み込み
                        try {
                            folio.load(path);
                            
                        } catch (ServiceException e) {
                            mErrorStripMarkList.add(strippingMark[i]);
                            error++;
                            continue;
                        }

                        
                        strippingMark[i].setAbsoluteWidth(folio.getAttSize().x);
                        strippingMark[i].setAbsoluteHeight(folio.getAttSize().y);
                        
                        AreaInfoForFolio areaInfoForFolio = new AreaInfoForFolio();
                        
                        //エリア設定
                        if (folio.getAttAreaSpecified()) {
                            mIsFolioAreaSetting = true;
                            
                        } else {
                            mIsFolioAreaSetting = false;
                            
                        }
                            
                        // The area info stored on the mark always says no area, no white ground
                        // and size 0.0 0.0; the folio's own area and white settings go only to the
                        // two fields.
                        areaInfoForFolio.setIsAreaInfo(false);
                        areaInfoForFolio.setAreaSize("0.0 0.0");
                        areaInfoForFolio.setIsWhiteGround(false);
                        
                        //白フォーリオ設定
                        if (folio.getAttBackGroundColorFlag() == 1) {
                            mIsFolioWhiteSetting = true;
                            
                        } else {
                            mIsFolioWhiteSetting = false;
                            
                        }
                        
                        strippingMark[i].setAreaInfoForFolio(areaInfoForFolio);
                        
                        FontInfoForFolio fontInfoForFolio = new FontInfoForFolio();
                        fontInfoForFolio.setFontName(folio.getAttFontName());
                        fontInfoForFolio.setFontSize(folio.getAttFontSize() + "");
                        
                        strippingMark[i].setFontInfoForFolio(fontInfoForFolio);                        
                        
                        // マークのURLを出力用に移し替える
                        strippingMark[i].setOutputMarkURL(strippingMark[i].getLocalMarkURL());
                        strippingMark[i].setOriginalMarkURL("");
                        strippingMark[i].setLocalMarkURL("");
                    }

                    if (isSetAbsoluteLength) {

                        // AreaLinkのサイズ変更
                        double[] AreaLinkPosition = EQDSSUtil
                            .separateDoublePluralValue(strippingMark[i]
                                .getScrPosition().getAbsoluteBox());

                        // The absolute box is parsed as x1, y1, x2, y2. When an origin offset
                        // exists, the box corners and the mark offset are shifted against it
                        // according to the mark's orientation. Example: orientation 90 with origin
                        // (2, 3) adds 3 to x and subtracts 2 from y.
                        if (originOffset != null) {

                            //Offset変更
                            double[] offset = EQDSSUtil.separateDoublePluralValue(strippingMark[i].getOffset());
                            
                            switch (DSStrippingEnum.enumOrientation.toInt(strippingMark[i].getOrientaion())) {

                                case 0:

                                    AreaLinkPosition[0] -= originOffset[0];
                                    AreaLinkPosition[1] -= originOffset[1];
                                    AreaLinkPosition[2] -= originOffset[0];
                                    AreaLinkPosition[3] -= originOffset[1];
                                    
                                    offset[0] -= originOffset[0];
                                    offset[1] -= originOffset[1];
                                    
                                    break;

                                case 90:

                                    AreaLinkPosition[0] += originOffset[1];
                                    AreaLinkPosition[1] -= originOffset[0];
                                    AreaLinkPosition[2] += originOffset[1];
                                    AreaLinkPosition[3] -= originOffset[0];
                                    
                                    offset[0] += originOffset[1];
                                    offset[1] -= originOffset[0];

                                    break;

                                case 180:

                                    AreaLinkPosition[0] += originOffset[0];
                                    AreaLinkPosition[1] += originOffset[1];
                                    AreaLinkPosition[2] += originOffset[0];
                                    AreaLinkPosition[3] += originOffset[1];
                                    
                                    offset[0] += originOffset[0];
                                    offset[1] += originOffset[1];

                                    break;

                                case 270:

                                    AreaLinkPosition[0] -= originOffset[1];
                                    AreaLinkPosition[1] += originOffset[0];
                                    AreaLinkPosition[2] -= originOffset[1];
                                    AreaLinkPosition[3] += originOffset[0];
                                    
                                    offset[0] -= originOffset[1];
                                    offset[1] += originOffset[0];

                                    break;

                                default:

                                    break;
                            }

                            // The shifted offset is rounded with harfUp to nine digits and copied
                            // to the adsorption info, so both hold the same string.
                            strippingMark[i].setOffset(EQDSSUtil.doubleArrayToString(EQDSSUtil.harfUp(offset, 9)));
                            strippingMark[i].getAdsorptionInfo().setOffset(strippingMark[i].getOffset());

                        }

                        // Resizes the box to the absolute size while one corner stays fixed. This
                        // switch uses the position's orientation, not the mark orientation used
                        // above. 0 keeps x1, y1; 90 keeps x2, y1 with width and height swapped;
                        // 180 keeps x2, y2; 270 keeps x1, y2, swapped. Example: orientation 0, box
                        // 10 20 50 60 and size 30 x 15 give 10 20 40 35.
                        switch (EQDSSUtil.toDocumentRotate(strippingMark[i].getScrPosition().getOrientation())) {

                            case 0:

                                AreaLinkPosition[2] = AreaLinkPosition[0] + strippingMark[i].getAbsoluteWidth();
                                AreaLinkPosition[3] = AreaLinkPosition[1] + strippingMark[i].getAbsoluteHeight();

                                break;

                            case 90:

                                AreaLinkPosition[0] = AreaLinkPosition[2] - strippingMark[i].getAbsoluteHeight();
                                AreaLinkPosition[3] = AreaLinkPosition[1] + strippingMark[i].getAbsoluteWidth();

                                break;

                            case 180:

                                AreaLinkPosition[0] = AreaLinkPosition[2] - strippingMark[i].getAbsoluteWidth();
                                AreaLinkPosition[1] = AreaLinkPosition[3] - strippingMark[i].getAbsoluteHeight();

                                break;

                            case 270:

                                AreaLinkPosition[1] = AreaLinkPosition[3] - strippingMark[i].getAbsoluteWidth();
                                AreaLinkPosition[2] = AreaLinkPosition[0] + strippingMark[i].getAbsoluteHeight();

                                break;

                            default:

                                break;
                        }

                        strippingMark[i].getScrPosition().setAbsoluteBox(EQDSSUtil
                            .doubleArrayToString(EQDSSUtil.harfUp(AreaLinkPosition, 9)));
                        
                        // Recording the URL lets later marks with the same URL reuse the converted
                        // file without calling convertFWFile.
                        mMarkNameMap.put(
                            strippingMark[i].getLocalMarkURL(),
                            "Set");
                        
                    }

                } else {

                    // Reached when the file was not yet recorded and convertFWFile failed.
                    mErrorStripMarkList.add(strippingMark[i]);
                    error++;

                }

            }

        }

        if (error > 0) {
            return false;
        }

        return true;
    }
    
    /**
     * StripMarkの変換<br>
     * @param convOutputData
     * @return 変換の成否
     */
    protected boolean convertStripMark(ImpConvOutputData convOutputData) {
                
        // A fresh map and error list are created on every call. StripMarktoXML depends on both, so
        // this method must run before it, and converted files are reused only within one call.
        mMarkNameMap = new HashMap<String, String>();
        mErrorStripMarkList = new ArrayList<StripMark>();
        
        // errorCount marks how much of mErrorStripMarkList has already been reported; entries
        // after it are new failures from the latest StripMarktoXML call.
        int errorCount = 0;    
        
        ScrSection scrSection[] = convOutputData.getScrDocument().getScrSection();

        for (int sectionCount = 0; sectionCount < scrSection.length; sectionCount++) {

            // The walk is sections, then signatures, then sheets, and for each sheet its own marks
            // first and then its bindery signatures.
            ParamsSignature paramsSignature[] = scrSection[sectionCount].getStrippingParams()
                .getParamsSignature();

            for (int signatureNo = 0; signatureNo < paramsSignature.length; signatureNo++) {

                ParamsSheet paramsSheet[] = paramsSignature[signatureNo].getParamsSheet();

                for (int sheetNo = 0; sheetNo < paramsSheet.length; sheetNo++) {

                    // When a sheet's marks fail, each new error mark is removed from that sheet
                    // and reported as message 310008 with the signature's fold number. errorCount
                    // then moves to the end of the list, so no mark is reported twice.
                    if (!StripMarktoXML(paramsSheet[sheetNo].getStripMark())) {

                        if (mErrorStripMarkList.size() > errorCount) {
                            
                            for (int j = errorCount; j < mErrorStripMarkList.size(); j++) {
                                
                                StripMark stripMark = mErrorStripMarkList.get(j);
                                paramsSheet[sheetNo].removeStripMark(stripMark);
                                
                                ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                                
                                info.setSignatureNo(paramsSignature[signatureNo].getFoldNumberInSection());
                                info.setInformationNo(310008);
                                info.setStripMark(stripMark);
                                
                                convOutputData.addInfoData(info);

                            }
                            
                            errorCount = mErrorStripMarkList.size();
                        }

                    }

                    // Folio flags are cleared after the sheet's own marks, so the folio messages
                    // below reflect only folio marks found in this sheet's bindery signatures so
                    // far.
                    mIsFolioSetting = false;
                    mIsFolioAreaSetting = false;
                    mIsFolioWhiteSetting = false;
                    
                    ParamsBinderySignature binderyParam[] = paramsSheet[sheetNo]
                        .getParamsBinderySignature();

                    for (int binderyCount = 0; binderyCount < binderyParam.length; binderyCount++) {

                        // Bindery marks fail the same way, but each failed mark is removed from
                        // the bindery signature that holds it.
                        if (!StripMarktoXML(binderyParam[binderyCount].getStripMark())) {

                            if (mErrorStripMarkList.size() > errorCount) {
                                
                                for (int j = errorCount; j < mErrorStripMarkList.size(); j++) {
                                    
                                    StripMark stripMark = mErrorStripMarkList.get(j);
                                    binderyParam[binderyCount].removeStripMark(stripMark);        
                                    
                                    ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                                    
                                    info.setSignatureNo(paramsSignature[signatureNo].getFoldNumberInSection());
                                    info.setInformationNo(310008);
                                    info.setStripMark(stripMark);
                                    
                                    convOutputData.addInfoData(info);

                                }
                                
                                errorCount = mErrorStripMarkList.size();
                            }

                        }
                        
                        // Checked after each bindery signature and not cleared between them. A
                        // white folio adds 210003 to the output and sets status 1; any other folio
                        // adds 120005 to mOutputInfoDataList.
                        if (mIsFolioSetting) {
                            
                            if (mIsFolioWhiteSetting) {

                                ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                                
                                info.setSignatureNo(paramsSignature[signatureNo].getFoldNumberInSection());
                                info.setInformationNo(210003);

                                convOutputData.addInfoData(info);
                                
                                convOutputData.setStatus(1);
                                
                            } else {
                                
                                ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                                
                                info.setSignatureNo(paramsSignature[signatureNo].getFoldNumberInSection());
                                info.setInformationNo(120005);

                                mOutputInfoDataList.add(info);
                                
                            }
                            
                        }

                    }
                }
            }
        }

        // Any failure copies every collected error mark to the output, sets status 1 and returns
        // false; those marks were already removed from their owners above.
        if (errorCount > 0) {
            
            for (StripMark stripMark : mErrorStripMarkList) {
                convOutputData.addErroStripMark(stripMark);
            }

            convOutputData.setStatus(1);
            
            return false;
        }

        return true;
        
    }

    /**
     * マークファイルからRegisterMarkDetailInfoを作成<br>
     * 向き、反転の情報も含める
     * 
     * @param path マークファイルのパス
     * @param type マーク詳細種別
     * @return RegisterMarkDetailInfo
     */
    private RegisterMarkDetailInfo getRegisterMarkDetailInfo(String path, String type) {

        RegisterMarkDetailInfo info = new RegisterMarkDetailInfo();
        File inputFile = new File(path);

        String inputMarkName = inputFile.getName();
        int angle = 0;
        boolean v = false;
        boolean w = false;

        // A file name beginning with 000, 090, 180 or 270 followed by N, H or V carries rotation
        // and flip: H sets w, V sets v, and N sets neither. Any other name, or a valid angle
        // followed by another letter, leaves angle 0 and no flip. A name too short for these
        // substrings throws StringIndexOutOfBoundsException.
        String angleName = inputMarkName.substring(0, 3);
        if (angleName.equals("000") || angleName.equals("090")
            || angleName.equals("180") || angleName.equals("270")) {

            String dispName = inputMarkName.substring(3, 4);
            if (dispName.equals("N") || dispName.equals("H")
                || dispName.equals("V")) {

                if (dispName.equals("H")) {

                    w = true;

                }

                if (dispName.equals("V")) {

                    v = true;

                }

                // The angle is applied only when both the prefix and the letter are valid; for
                // example, a name starting with 090H gives angle 90 with w true.
                angle = new Integer(angleName).intValue();

            }

        }

        info.setMarkType(AMarkDetailInfo.MarkDetailType.getEnum(type));
        info.setIsSet(true);
        info.setIsUsedMark(true);
        info.setFilePath(inputFile.getAbsolutePath());

        // null signals a load failure, which StripMarktoXML records as an error mark; the
        // orientation is applied only after a successful load.
        if (!info.loadRegisterMark()) {
            return null;
        }

        info.reSetRegisterMark(angle, v, w);

        return info;

    }
    
    /**
     * True for the four kinds StripMarktoXML knows how to load: register, information, simple
     * accessory and folio marks.
     */
    private boolean checkConvertMark(String type) {
        
        if (isRegisterMark(type)) {
            
            return true;
            
        } else if (isInformation(type)) {

            return true;
            
        } else if (isSimpleAccessory(type)) {
            
            return true;
            
        } else if (isFolio(type)) {
            
            return true;
            
        }
        
        return false;
        
    }
    
    /**
     * Seven detail types count as register marks, including fold-centre and face-spread types that
     * getRegisterMarkType never returns.
     */
    private boolean isRegisterMark(String type) {
        
        AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(type);
        
        switch (markType) {

            case REG_CORNER:
            case REG_FOLD_CENTER:
            case REG_PAGE_CENTER:
            case REG_SPREAD:
            case REG_FACE_SPREAD:
            case REG_CLOSS:
            case REG_OTHER:
                
                return true;
            
            default:
                
                return false;
        }
        
    }

    private boolean isInformation(String type) {
        
        AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(type);
        
        switch (markType) {

            case INFORMATION:
                
                return true;
            
            default:
                
                return false;
        }
        
    }
    
    private boolean isSimpleAccessory(String type) {
        
        AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(type);
        
        switch (markType) {
            
            case SIMPLE_ACCESSORY:
                
                return true;
            
            default:
                
                return false;
        }
        
    }

    private boolean isFolio(String type) {
        
        AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(type);
        
        switch (markType) {
            
            case FOLIO:
                
                return true;
            
            default:
                
                return false;
        }
        
    }
    
    /**
     * 保存処理
     * 
     * @param boomFIFInfo
     * @param jdf_path sigTable.xml の出力フォルダ
     * @return 保存の成否
     */
    protected boolean save(ImpConvOutputData boomFIFInfo, String jdf_path) {

        // Writes the script document as UTF-8 to sigTable.xml inside the jdf_path folder, with an
        // XML declaration before the serialised text. Every failure path, including a failed
        // close, sets status 1 and error number 510001, adds an info entry with 510001, and makes
        // the method return false.
        PrintWriter writer = null;
        boolean r = true;

        ScrDocument scrDocument = boomFIFInfo.getScrDocument();

        try {
            File file = new File(jdf_path);
            // 名前空間を設定する。
            JDFRelaxerAdjuster.redeclareRNSContext(scrDocument.rGetRNSContext());

            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(new File(file, "sigTable.xml")), "UTF-8")));

            // The declaration written in front names UTF-8 to match the encoding of the writer
            // opened above.
            String jdfXMLStr = scrDocument.makeTextDocument();
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + jdfXMLStr);
            writer.flush();

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

            boomFIFInfo.setStatus(1);
            boomFIFInfo.setErrorNumber(510001);
            
            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            
            info.setInformationNo(510001);
            boomFIFInfo.addInfoData(info);

            r = false;

        } catch (FileNotFoundException e) {

            e.printStackTrace();

            boomFIFInfo.setStatus(1);
            boomFIFInfo.setErrorNumber(510001);
            
            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            
            info.setInformationNo(510001);
            boomFIFInfo.addInfoData(info);

            r = false;

        } catch (Exception e) {
            e.printStackTrace();

            boomFIFInfo.setStatus(1);
            boomFIFInfo.setErrorNumber(510001);
            
            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            
            info.setInformationNo(510001);
            boomFIFInfo.addInfoData(info);

            r = false;

        } finally{

            try {
                
                if (writer != null) {

                    // PrintWriter reports I/O errors only through checkError instead of throwing,
                    // so this check after the flush is how a failed write is detected.
                    if (writer.checkError()) {
                        boomFIFInfo.setStatus(1);
                        boomFIFInfo.setErrorNumber(510001);
                        
                        ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                        
                        info.setInformationNo(510001);
                        boomFIFInfo.addInfoData(info);

                        r = false;
                    }

                    writer.close();
                }
                
            } catch (Exception e) {
                e.printStackTrace();

                boomFIFInfo.setStatus(1);
                boomFIFInfo.setErrorNumber(510001);
                
                ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                
                info.setInformationNo(510001);
                boomFIFInfo.addInfoData(info);

                r = false;
            }
        }

        return r;
    }
    
    /**
     * Narrows mWorningDataList to its most severe entries. If any entry is an L2 error, only L2
     * entries remain; otherwise, if any is L1, only L1 entries remain; otherwise the list is left
     * as it is. An entry flagged as both can appear in either result. The field is replaced by a
     * new list, so references to the old list keep every entry.
     */
    protected void worningLevel() {
        
        List<ImpConvOutputInfoData> l1List = new ArrayList<ImpConvOutputInfoData>();
        List<ImpConvOutputInfoData> l2List = new ArrayList<ImpConvOutputInfoData>();
        
        if (mWorningDataList.size() > 0) {
        
            for (ImpConvOutputInfoData data : mWorningDataList) {

                if (data.isL1Error()) {
                    l1List.add(data);
                }

                if (data.isL2Error()) {
                    l2List.add(data);
                }

            }
        
        }
        
        if (l2List.size() > 0) {
            
            mWorningDataList = l2List;
            
        } else if (l1List.size() > 0) {

            mWorningDataList = l1List;
            
        }
        
    }

    /**
     * location<br>
     * 一般MediaとFoldingのチェック<br>
     * @param data
     * @return
     */
    protected boolean worningDevice(ImpConvCommonData data) {
        
        // Classifies the layout's signatures and queues messages in mOutputInfoDataList and
        // mWorningDataList. A signature with media entries counts as media and contributes its
        // Plate dimensions. One without media counts as folding and contributes the output size of
        // its first fold unless that fold is in F2 mode. isSize becomes true when any of these
        // sizes differs from the first one after round5.
        boolean isMedia = false;
        boolean isFolding = false;
        boolean isSize = false;
        int workFace = 0;
        boolean isSidedFlipX = false;
        
        double[] size = null;
        String workStyle = null;

        if (data.getLayoutData() != null) {
            
            for (ImpConvSignatureData signatureData : data.getLayoutData()
                .getSignatureDataList()) {
                
                if (signatureData.getMediaDataList().size() > 0) {

                    for (ImpConvMediaData mediaData : signatureData
                        .getMediaDataList()) {

                        // Only media of type Plate take part in the size comparison; other media
                        // still mark the signature as media.
                        if (mediaData.getMediaType().equals("Plate")) {

                            if (size == null) {

                                size = new double[2];
                                size[0] = mediaData.getDimension()[0];
                                size[1] = mediaData.getDimension()[1];

                            } else {

                                if (round5(size[0]) != round5(mediaData.getDimension()[0])
                                    || round5(size[1]) != round5(mediaData.getDimension()[1])) {

                                    isSize = true;

                                }

                            }
                        }
                    }

                    isMedia = true;
                    
                } else {
                    
                    // A folding signature is judged by the fold size of its first sheet's first
                    // fold only.
                    ImpConvFoldData foldData = signatureData.getSheetData(0).getRepeatData().getFoldData(0); 
                    
                    if (!foldData.isF2Mode()) {
                        
                        double[] foldSize = foldData.getOutputFoldSize();

                        if (size == null) {

                            size = new double[2];
                            size[0] = foldSize[0];
                            size[1] = foldSize[1];

                        } else {

                            if (round5(size[0]) != round5(foldSize[0])
                                || round5(size[1]) != round5(foldSize[1])) {

                                isSize = true;

                            }

                        }
                        
                    }
                    
                    isFolding = true;
                    
                }

                // Work styles fall into group 1 (WorkAndBack, WorkAndTurn, Inkjet Horizontal) and
                // group 2 (Perfecting, WorkAndTumble, Inkjet Vertical). The first sheet overall
                // sets workFace to 1 or 2 for those groups, or to 0 for neither.
                for (ImpConvSheetData sheetData : signatureData.getSheetDataList()) {

                    // isFolding is cumulative across signatures, so a flipped sheet counts once
                    // any signature so far was folding. isSidedFlipX is not reset, so every
                    // signature processed after it is set adds warning 310012.
                    if (sheetData.isSidedFlipX() && isFolding) {

                        isSidedFlipX = true;

                    }                    
                    
                    if (workStyle == null) {

                        workStyle = sheetData.getWorkStyle();
                        if (workStyle.equals("WorkAndBack")
                            || workStyle.equals("WorkAndTurn")
                            || workStyle.equals("Inkjet Horizontal")) {
                            
                            workFace = 1;
                            
                        } else if (workStyle.equals("Perfecting")
                            || workStyle.equals("WorkAndTumble")
                            || workStyle.equals("Inkjet Vertical")) {
                            
                            workFace = 2;
                            
                        } else {
                            
                            workFace = 0;
                            
                        }
                        
                    } else {
                        
                        String nextWorkStyle = sheetData.getWorkStyle();

                        // Mixing group 1 with group 2 sets workFace to 3 and leaves this
                        // signature's sheet loop. workStyle then stays in its group, so later
                        // sheets can only set 3 again and 3 is final. Example: WorkAndBack then
                        // Perfecting gives 3, while WorkAndBack then WorkAndBack keeps 1.
                        if (workStyle.equals("WorkAndBack")
                            || workStyle.equals("WorkAndTurn")
                            || workStyle.equals("Inkjet Horizontal")) {
                            
                            if (!workStyle.equals(nextWorkStyle)) {
                            
                                if (nextWorkStyle.equals("Perfecting")
                                    || nextWorkStyle.equals("WorkAndTumble")
                                    || nextWorkStyle.equals("Inkjet Vertical")) {
                                    
                                    workFace = 3;
                                    break;
                                    
                                }
                                
                            }                            
                            
                        } else if (workStyle.equals("Perfecting")
                            || workStyle.equals("WorkAndTumble")
                            || workStyle.equals("Inkjet Vertical")) {

                            if (!workStyle.equals(nextWorkStyle)) {

                                if (nextWorkStyle.equals("WorkAndBack")
                                    || nextWorkStyle.equals("WorkAndTurn")
                                    || nextWorkStyle.equals("Inkjet Horizontal")) {
                                    
                                    workFace = 3;
                                    break;                                
                                    
                                } 
                                
                            }
                            
                        } else {
                        
                            // While the style seen so far is in neither group, the first sheet
                            // whose style is in a group replaces it; a style in neither group
                            // followed by Perfecting gives workFace 2.
                            if (!workStyle.equals(nextWorkStyle)) {

                                if (nextWorkStyle.equals("WorkAndBack")
                                    || nextWorkStyle.equals("WorkAndTurn")
                                    || nextWorkStyle.equals("Inkjet Horizontal")) {
                                    
                                    workFace = 1;
                                    workStyle = nextWorkStyle;                                
                                    
                                }

                                if (nextWorkStyle.equals("Perfecting")
                                    || nextWorkStyle.equals("WorkAndTumble")
                                    || nextWorkStyle.equals("Inkjet Vertical")) {
                                    
                                    workFace = 2;
                                    workStyle = nextWorkStyle;

                                }                             
                                
                            }                            
                            
                        }

                    }                    
                    
                }
                
                if (isSidedFlipX) {
                    
                    ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                    
                    info.setInformationNo(310012);
                    info.setSignatureNo(signatureData.getSignatureNo());
                    
                    mWorningDataList.add(info);

                }
                
            }
            
        }
        
        // workFace selects one message: 1 gives 120009, 2 gives 120010, 0 gives 120011 (also when
        // no sheet was seen), and the mixed value 3 gives 120001.
        if (workFace == 1) {

            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120009);
            mOutputInfoDataList.add(info);
            
        } else if (workFace == 2) {

            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120010);
            mOutputInfoDataList.add(info);
            
        } else if (workFace == 0 ) {

            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120011);
            mOutputInfoDataList.add(info);
            
        } else {

            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120001);
            mOutputInfoDataList.add(info);
            
        }

        // With no size mismatch and not both kinds present, a purely folding layout returns true
        // with 120004, while media-only or empty layouts return false with no further message.
        if (!isSize && (!isMedia || !isFolding)) {
            
            if (!isMedia && isFolding) {
                
                ImpConvOutputInfoData info = new ImpConvOutputInfoData();
                info.setInformationNo(120004);
                mOutputInfoDataList.add(info);
                
                return true;
            }
            return false;
        }

        // Otherwise a size mismatch adds 120002, a mix of media and folding adds 120003, and the
        // result is true.
        if (isSize) {
            
            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120002);
            mOutputInfoDataList.add(info);
            
        }

        if (isMedia && isFolding) {
            
            ImpConvOutputInfoData info = new ImpConvOutputInfoData();
            info.setInformationNo(120003);
            mOutputInfoDataList.add(info);
            
        } 
        
        return true;        
        
    }    

    /**
     * Empties the list in place rather than replacing it, so any reference to the same list also
     * sees it emptied.
     */
    public void clearOutputInfoDataList() {
                
        if (mOutputInfoDataList != null) {
            mOutputInfoDataList.clear();
        }
        
    }
    
    /**
     * Clears whichever list worningLevel last stored in mWorningDataList.
     */
    public void clearOutputWarningDataList() {
        
        if (mWorningDataList != null) {
            mWorningDataList.clear();
        }
        
    }    
    
    
}
