/*
 * Lays out designs of differing sizes onto sheet rectangles, one per pass of the outer loop, until
 * the sheet has no designs left. Within a pass, a rising round counter sets the copies of the lead
 * design per page, and the page count is those copies divided by the round, rounded up. Every
 * other design gets its copies divided by the page count, rounded down. addDesignToLayout places
 * as many requested copies as fit and records them. Once the rounds end, placed copies times the
 * page count are taken off each design's remaining and required amounts, and designs under one
 * copy per page are then placed singly.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.Sheet;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;

import org.apache.log4j.Logger;

public class DiffSizeAutoGangingEngineNoRule extends DiffSizeAutoLayoutEngineBase {
    
    private static Logger logger = Logger.getLogger(DiffSizeAutoGangingEngineNoRule.class);
    
    @Override
    protected List<GRectangle> doGangingDifferentSize(Sheet sheet) {
        List<GRectangle> sheets = new ArrayList<GRectangle>();
        
        GRectangle gr;
        int totalPageCount = 0;
        while (sheet.hasDesign()) {
            //sort Design in sheet.
            GangingUtil.sort(sheet);
            
            //round in sheet.
            GangingUtil.round(sheet);
            
            //create new sheet.rect.
            gr = GRectangleCreatorUtil.createRectangle();
            gr.setHeight(sheet.getHeight());
            gr.setWidth(sheet.getWidth());
            sheets.add(gr);
            
            List<Design> designs = sheet.getDesigns();
            
            //arranged amount per design.
            Map<Design, Double> arrangedAmountInDesigns = new HashMap<Design, Double>();
            Map<Design, Double> decimalArrangedAmountInDesigns = new HashMap<Design, Double>();
            Map<Design, Integer> arrangedAmounts = new HashMap<Design, Integer>();
            
            // Rounds continue while the lead design still fits and the page count keeps falling;
            // each round keeps whatever copies fitted.
            int round = 0;
            int pageCount = 0;
            boolean arrangedEquals = false;
            while (designs.size() > 0) {
                boolean canAdd = false;
                Design d = designs.get(0);
                if (gr.canChildAdd(d) != null || gr.canAdd(d) != null) {
                    canAdd = true;
                }
                
                if (canAdd && !arrangedEquals) {
                    //next round.
                    round++;
                    
                    //page count of design.
                    int pc = (int) Math.ceil((double) d.getNoOfCopies() / round);
                    // Example for a lead design of 7 copies: rounds 1 to 4 give page counts 7, 4,
                    // 3 and 2, and round 5 gives 2 again (ceil 1.4), which sets arrangedEquals and
                    // ends the rounds. A page count of 0 arises when the design has no copies
                    // left; pageCount is then bumped by one and the rounds end.
                    if (pc != 0) {
                        if (pc == pageCount) {
                            arrangedEquals = true;
                            continue;
                        } else {
                            pageCount = pc;
                            arrangedEquals = false;
                        }
                        logger.info("Page Count: " + pageCount);
                    } else {
                        arrangedEquals = true;
                        pageCount++;
                        continue;
                    }
                    
                    arrangedAmountInDesigns.put(d, Double.valueOf(round));
                    
                    //calculate copies for each page of other designs.
                    for (int j = 1; j < designs.size(); j++) {
                        Design d1 = designs.get(j);
                        // Example: with pageCount 4, a design of 9 copies gets floor(2.25) = 2 per
                        // page, and one of 3 copies gives 0.75 and is kept in the fractional map.
                        // Rounding down can leave copies over for a later pass.
                        Double copies = Double.valueOf((double) d1.getNoOfCopies() / pageCount);
                        if (copies >= 1) {
                            arrangedAmountInDesigns.put(d1, Double.valueOf(Math.floor(copies)));
                            decimalArrangedAmountInDesigns.remove(d1);
                        } else {
                            decimalArrangedAmountInDesigns.put(d1, copies);
                        }
                    }
                    
                    // Per-page amounts are adjusted against counts already placed before placing;
                    // addDesignToLayout then updates the counts map in place.
                    removeAddedCnt(arrangedAmountInDesigns, arrangedAmounts);
                    addDesignToLayout(designs, gr, pageCount, arrangedAmountInDesigns, arrangedAmounts, round);
                    
                } else {
                    // round is still 0 only when the lead design did not fit the empty rectangle
                    // on the first try, so that rectangle holds nothing and is removed from the
                    // result.
                    if (round == 0) {
                        // The lead design does not fit an empty sheet, so it is dropped.
                        logger.warn("Design does not fit the sheet: " + designs.get(0));
                        designs.remove(0);
                        sheets.remove(gr);
                    }
                    // Each design's copies and required amount drop by the copies placed per page
                    // times the page count. Example: 2 per page over 4 pages takes 8 off 9 copies,
                    // leaving 1. A design is dropped when either value reaches 0, and i steps back
                    // so the next design is not skipped.
                    for (int i = 0; i < designs.size(); i++) {
                        Design desgn = designs.get(i);
                        Integer addedCount = arrangedAmounts.get(desgn);
                        
                        if (addedCount != null) {
                            desgn.setNoOfCopies(desgn.getNoOfCopies() - addedCount.intValue() * (pageCount));
                            desgn.setRequiredAmount(desgn.getRequiredAmount() - addedCount.intValue() * (pageCount));
                        }
                        
                        if (desgn.getNoOfCopies() <= 0) {
                            designs.remove(i);
                            i--;
                            continue;
                        } else if (desgn.getRequiredAmount() <= 0) {
                            designs.remove(i);
                            i--;
                        }
                    }
                    
                    //phase 2: place designs with less than one copy per page.
                    Iterator<Design> it = decimalArrangedAmountInDesigns.keySet().iterator();
                    // Each fractional design gets one copy, directly on the sheet rectangle if it
                    // accepts it, else on a child rectangle with room; once placed it leaves both
                    // designs and the map.
                    while (it.hasNext()) {
                        Design desgn = it.next();
                        if (gr.canAdd(desgn) != null) {
                            GRectangle childGr = GRectangleCreatorUtil.createGrectFromDesign(desgn, gr.canAdd(desgn));
                            if (childGr != null) {
                                GangingUtil.rotate90(gr, childGr, designs);
                                gr.add(childGr);
                                designs.remove(desgn);
                                it.remove();
                            }
                            continue;
                        }
                        GRectangle subGr = gr.canChildAdd(desgn);
                        if (subGr != null) {
                            GRectangle childGr = GRectangleCreatorUtil.createGrectFromDesign(desgn, subGr.canAdd(desgn));
                            if (childGr != null) {
                                GangingUtil.rotate90(subGr, childGr, designs);
                                subGr.add(childGr);
                                designs.remove(desgn);
                                it.remove();
                            }
                        }
                    }
                    // One rectangle is finished per pass; the outer loop starts a new one while
                    // the sheet still has designs.
                    break;
                }
            }
            totalPageCount = totalPageCount + pageCount;
        }
        
        logger.info("Total Page:" + totalPageCount);
        logger.info("Total Sheet:" + sheets.size());
        return sheets;
    }
    
    /**
     * Places up to the per-page amount for every design that has one, lead included, into gr, and
     * counts each placed copy against the original design in arrangedAmounts, which is also
     * returned. Copies go into a child rectangle with room if there is one, otherwise onto gr
     * itself. A copy that fits neither is skipped without stopping the loop.
     */
    private Map<Design, Integer> addDesignToLayout(List<Design> designs, GRectangle gr, int pageCount, Map<Design, Double> pageAmountDesigns, Map<Design, Integer> arrangedAmounts, int round) {
        GRectangle.ORIENTATION orient = null;
        for (int k = 0; k < designs.size(); k++) {
            Design desire = designs.get(k);
            //copy design for purpose of considering arranged amount for each design.
            Design d = GangingUtil.copyDesign(desire);
            // Placement uses a copy of the design whose arranged amount is set to the original's
            // copy count.
            d.setArrangedAmount(desire.getNoOfCopies());
            
            Double desiredAmount = pageAmountDesigns.get(desire);
            if (desiredAmount == null) {
                continue;
            }
            
            // Each iteration places at most one copy, so the count recorded can fall short of
            // desiredAmount.
            for (int i = 0; i < desiredAmount; i++) {
                boolean placed = false;
                GRectangle childGR = gr.canChildAdd(d);
                if (childGR != null) {
                    orient = childGR.canAdd(d);
                    if (orient != null) {
                        GRectangle greChild = GRectangleCreatorUtil.createGrectFromDesign(d, orient);
                        if (greChild != null) {
                            GangingUtil.rotate90(childGR, greChild, designs);
                            childGR.add(greChild);
                            placed = true;
                        }
                    }
                } else {
                    GRectangle greChild = GRectangleCreatorUtil.createGrectFromDesign(d, gr.canAdd(d));
                    if (greChild != null) {
                        GangingUtil.rotate90(gr, greChild, designs);
                        gr.add(greChild);
                        placed = true;
                    }
                }
                if (placed) {
                    Integer count = arrangedAmounts.get(desire);
                    if (count == null) {
                        count = Integer.valueOf(1);
                    } else {
                        count = Integer.valueOf(count + 1);
                    }
                    arrangedAmounts.put(desire, count);
                }
            }
        }
        return arrangedAmounts;
    }
}
