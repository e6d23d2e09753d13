package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;
import jp.co.pelvalix.equios.form.ganging.datatypes.LayoutSheetInfo;
import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.GRectangleFactory;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingException;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfMediaEx;

import org.apache.commons.lang.enums.ValuedEnum;
import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.resource.process.JDFStripCellParams;

/**
 * Base class of the auto ganging engines.
 *
 */
public abstract class CoreAutoGanging {
    
    protected IFJdfAutoGangingParams gangingParam;
    
    /**
     * prepareData() runs during construction, so an override in a subclass runs before that
     * subclass's own fields are initialized.
     */
    public CoreAutoGanging(IFJdfAutoGangingParams param) {
        this.gangingParam = param;
        prepareData();
    }
    
    public void prepareData() {
        // Builds the rectangle creator from the gap setting and the X and Y gap widths, and hands
        // it to GRectangleCreatorUtil.
        GRectangleCreatorUtil.setGreRectangleCreator(new GRectangleFactory().getGRectangleCreator(gangingParam.getGapSetting(), gangingParam.getGapWidthX(), gangingParam.getGapWidthY()));
    }
    
    public abstract List<LayoutSheetInfo> runGangingAlgorithm(List<FoldInfo> foldingInfoList) throws DataFormatException, GangingException, Exception;
    
    /**
     * On the system, Sheet size was specified by a designation size.
     * Therefore, it is necessary to calculate Sheet size by specified size when GRect and Sheet is dealt with.
     * Therefore, after the design arrangement is completed, Correction width, is made.
     * With, however, a current, or specified size the case where the sheet size is greater than a paper size.
     *
     * @param list GRectangle list.
     */
    protected void correctPreResult(List<GRectangle> list) {
        // This applies only when the trim box is in use. Each rectangle grows at its far corner by
        // spine plus trim face in X and by trim head plus trim foot in Y, while Ax and Ay stay
        // put. For example, Cx 100 with spine 3 and trim face 2 gives 105. Each call adds again,
        // so run it once per list.
        if (gangingParam.getUseTrimBox()) {
            JDFStripCellParams p;
            for (GRectangle gr : list) {
                p = gr.getDesign().getFolderInfo().getStrippingCellParam();
                gr.setCx(NumberUtils.sumDouble(gr.getCx(), p.getSpine(), p.getTrimFace()).doubleValue());
                gr.setCy(NumberUtils.sumDouble(gr.getCy(), p.getTrimHead(), p.getTrimFoot()).doubleValue());
            }
        }
    }
    
    /**
     * Do place layOut in media anchor.
     *
     * @param greList a list include [GRectangle].
     * @param area layoutArea contain information about media and such as this value,
     * the offset, allculate value width size and height size.
     */
    protected void calculateLayOutInMediaAnchorAndOffset(List<GRectangle> greList, LayoutArea area) {
        //get max width size.height size
        double maxPosX = 0.0;
        double maxPosY = 0.0;
        for (GRectangle gr : greList) {
            if (NumberUtils.greaterThan(gr.getCx(), maxPosX)) {
                maxPosX = gr.getCx();
            }
            if (NumberUtils.greaterThan(gr.getCy(), maxPosY)) {
                maxPosY = gr.getCy();
            }
        }
        // The extent starts at 0, so an empty list leaves it at 0. Here it becomes relative to the
        // area start: a max Cx of 500 with startX 20 gives 480.
        maxPosX = NumberUtils.subtractDouble(maxPosX, area.getStartX());
        maxPosY = NumberUtils.subtractDouble(maxPosY, area.getStartY());
        
        double anchorOffsetX = 0.0;
        double anchorOffsetY = 0.0;
        // TopLeft shifts only Y, so the layout's top meets the area height. BottomCenter centres
        // only X, and Center centres both. For example, width 700 with extent 480 gives offsetX
        // 110. Any other anchor adds no shift.
        JdfMediaEx.MediaAnchorEnum Anchor = area.getPaperMedia().getMediaAnchor();
        if (JdfMediaEx.MediaAnchorEnum.TopLeft.equals(Anchor)) {
            anchorOffsetY = NumberUtils.subtractDouble(area.getHeight(), maxPosY);
        } else if (JdfMediaEx.MediaAnchorEnum.BottomCenter.equals(Anchor)) {
            anchorOffsetX = NumberUtils.divideDouble(NumberUtils.subtractDouble(area.getWidth(), maxPosX), 2.0);
        } else if (JdfMediaEx.MediaAnchorEnum.Center.equals(Anchor)) {
            anchorOffsetX = NumberUtils.divideDouble(NumberUtils.subtractDouble(area.getWidth(), maxPosX), 2.0);
            anchorOffsetY = NumberUtils.divideDouble(NumberUtils.subtractDouble(area.getHeight(), maxPosY), 2.0);
        } else {
            //mediaAnchor set default BottomLeft.
        }
        
        // The media offset is added on top of the anchor shift. The list must hold at least two
        // values, X first and then Y.
        JDFNumberList offsetNumberList = area.getPaperMedia().getOffset();
        double offsetX = NumberUtils.addDouble(anchorOffsetX, offsetNumberList.doubleAt(0));
        double offsetY = NumberUtils.addDouble(anchorOffsetY, offsetNumberList.doubleAt(1));
        for (GRectangle gr : greList) {
            gr.setPosition(NumberUtils.addDouble(gr.getAx(), offsetX), NumberUtils.addDouble(gr.getAy(), offsetY), NumberUtils.addDouble(gr.getCx(), offsetX), NumberUtils.addDouble(gr.getCy(), offsetY));
        }
    }
    
    /**
     * Create LayOut of bothsidestyle.
     *
     * @param list
     * @param area
     */
    protected void createMirror(List<GRectangle> list, LayoutArea area) {
        JDFAutoStrippingParams.EnumWorkStyle workStyle = area.getWorkStyle();
        // Appends mirrored copies to the same list. The size is read before the loop, so the new
        // copies are not mirrored again. Only WorkAndTurn and WorkAndTumble change the list.
        if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTurn.equals(workStyle)) {
            double halfWidth = area.getPaperWidth()/2.0;
            for (int i = 0, size = list.size(); i < size; i++) {
                GRectangle gr = (GRectangle) list.get(i).clone();
                // Mirrors across the paper's vertical centre line. Both coordinates are read from
                // the unchanged original, so the new Cx is not computed from the already flipped
                // Ax. For example, paper width 1000 with Ax 100 and Cx 300 gives Ax 700 and Cx
                // 900.
                gr.setAx(NumberUtils.addDouble(halfWidth, NumberUtils.subtractDouble(halfWidth, list.get(i).getCx())));
                gr.setAy(gr.getAy());
                gr.setCx(NumberUtils.addDouble(halfWidth, NumberUtils.subtractDouble(halfWidth, list.get(i).getAx())));
                gr.setCy(gr.getCy());
                gr.setMirror(true);
                list.add(gr);
            }
        } else if (JDFAutoStrippingParams.EnumWorkStyle.WorkAndTumble.equals(workStyle)) {
            // Mirrors the same way across the horizontal centre line of the paper height.
            double halfHeight = area.getPaperHeight()/2.0;
            for (int i = 0, size = list.size(); i < size; i++) {
                GRectangle gr = (GRectangle) list.get(i).clone();
                gr.setAx(gr.getAx());
                gr.setAy(NumberUtils.addDouble(halfHeight, NumberUtils.subtractDouble(halfHeight, list.get(i).getCy())));
                gr.setCx(gr.getCx());
                gr.setCy(NumberUtils.addDouble(halfHeight, NumberUtils.subtractDouble(halfHeight, list.get(i).getAy())));
                gr.setMirror(true);
                list.add(gr);
            }
        }
    }
    
    protected boolean hasContinue(Sheet sheet, ValuedEnum resultLayOut) {
        boolean result = false;
        // Returns true only when the result layout is not OneSheet and some design still has more
        // copies than it has arranged. An empty design list gives false.
        if (!JdfAutoGangingParams.UsageSheetsEnum.OneSheet.equals(resultLayOut)) {
            for (Design dgn : sheet.getDesigns()) {
                if (dgn.getNoOfCopies() > dgn.getArrangedAmount()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * The design performs for ganging inversely, Such number is decided and a sheet is created.
     * Therefore, it is necessary to perform the following processes.
     * Since it is ganged number/arranged amount in one sheet, After processing arranged amount and ganged number,
     * Maximum arranged amount = Remaining gangingNo When Reset ganging No(Maximum arranged amount) from orderCnt,
     * The amount used as a new entry creates Sheet.
     *
     * @param designs designs to layout on a sheet.
     */
    protected void updateDesignQuantityForNewSheet(List<Design> designs) {
        for (Design dgn : designs) {
            int orderCnt = 0;
            // Remaining copies are copies minus arranged, never below 0, and arranged restarts at
            // 0 for the next sheet. For example, 10 copies with 7 arranged gives 3 copies and 0
            // arranged.
            if (dgn.getNoOfCopies() > dgn.getArrangedAmount()) {
                orderCnt = dgn.getNoOfCopies() - dgn.getArrangedAmount();
            }
            dgn.setNoOfCopies(orderCnt);
            dgn.setArrangedAmount(0);
        }
    }
}
