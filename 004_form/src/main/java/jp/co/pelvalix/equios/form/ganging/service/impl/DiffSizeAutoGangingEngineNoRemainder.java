/*
 * Lays out designs of differing sizes onto sheet rectangles, one rectangle per pass of the outer
 * loop, until the sheet has no designs left. Each pass raises a round counter that sets how many
 * copies of the lead design go on one page. The page count is that design's copies divided by the
 * round, rounded up, and every other design gets its copies divided by the page count, also
 * rounded up. addDesignToLayout commits placements only when every requested copy fits, and
 * designs needing under one copy per page are placed singly once the rounds stop. The designs
 * field carries the current list between these methods.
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class DiffSizeAutoGangingEngineNoRemainder extends DiffSizeAutoLayoutEngineBase {
    
    private static Logger logger = Logger.getLogger(DiffSizeAutoGangingEngineNoRemainder.class);
    
    /**
     * Design list of the sheet being laid out. It is set at the start of each pass and read by
     * addDesignToLayout and addDesign, so those must only run after it is set.
     */
    private List<Design> designs;
    
    @Override
    protected List<GRectangle> doGangingDifferentSize(Sheet sheet) {
        // Holds one top-level rectangle per page layout produced; a rectangle is taken out again
        // when its lead design does not fit it.
        List<GRectangle> sheets = new ArrayList<GRectangle>();
        
        GRectangle gr;
        int totalPageCount = 0;
        while (sheet.hasDesign()) {
            //sort Design in sheet.
            GangingUtil.sort(sheet);
            
            //round in sheet.
            GangingUtil.round(sheet);
            
            //create new sheet.rect.
            gr = new GRectangle();
            gr.setHeight(sheet.getHeight());
            gr.setWidth(sheet.getWidth());
            sheets.add(gr);
            
            designs = sheet.getDesigns();
            
            //arranged amount per design.
            Map<Design, Double> arrangedAmountInDesigns = new HashMap<Design, Double>();
            Map<Design, Double> decimalArrangedAmountInDesigns = new HashMap<Design, Double>();
            Map<Design, Integer> arrangedAmounts = new HashMap<Design, Integer>();
            
            // round is the copies of the lead design per page and pageCount the pages it then
            // needs. arrangedEquals stops the rounds once pageCount no longer falls, and
            // suddenArrangedSuccess stops them once addDesignToLayout fails or leaves no room for
            // the lead design.
            int round = 0;
            int pageCount = 0;
            boolean arrangedEquals = false;
            boolean suddenArrangedSuccess = true;
            
            while (designs.size() > 0) {
                boolean canAdd = false;
                Design d = designs.get(0);
                // A design fits if either a child rectangle or the sheet rectangle itself reports
                // an orientation for it.
                if (gr.canChildAdd(d) != null || gr.canAdd(d) != null) {
                    canAdd = true;
                }
                
                if (canAdd && !arrangedEquals && suddenArrangedSuccess) {
                    //next round.
                    round++;
                    
                    //page count of design.
                    int pc = (int) Math.ceil((double) d.getNoOfCopies() / round);
                    // Example for a lead design of 10 copies: rounds 1 to 5 give page counts 10,
                    // 5, 4, 3 and 2. Round 6 gives 2 again, so arrangedEquals is set and the next
                    // iteration falls to the else branch with the placements through round 5 kept.
                    // A page count of 0 arises when the design has no copies left.
                    if (pc != 0) {
                        // Compares the new page count with the previous one. When it no longer
                        // drops, this round is not laid out and arrangedEquals ends further rounds.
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
                    
                    // The lead design's per-page amount is the round itself.
                    arrangedAmountInDesigns.put(d, Double.valueOf(round));
                    
                    //calculate copies for each page of other designs.
                    for (int j = 1; j < designs.size(); j++) {
                        Design d1 = designs.get(j);
                        // Example: with pageCount 5, a design of 12 copies gets ceil(2.4) = 3 per
                        // page, while one of 3 copies gives 0.6 and goes to the fractional map
                        // instead. A design that reaches one copy per page in a later round leaves
                        // that map.
                        Double copies = Double.valueOf((double) d1.getNoOfCopies() / pageCount);
                        if (copies >= 1) {
                            arrangedAmountInDesigns.put(d1, Double.valueOf(Math.ceil(copies)));
                            decimalArrangedAmountInDesigns.remove(d1);
                        } else {
                            decimalArrangedAmountInDesigns.put(d1, copies);
                        }
                    }
                    
                    // The per-page map is adjusted against counts already placed in earlier rounds
                    // before placing, and the result of placing decides whether another round is
                    // tried.
                    removeAddedCnt(arrangedAmountInDesigns, arrangedAmounts);
                    suddenArrangedSuccess = addDesignToLayout(gr, pageCount, arrangedAmountInDesigns, arrangedAmounts);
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
                    // Remaining copies are recalculated from the counts placed and the final page
                    // count before the fractional designs are tried.
                    calculateRemainedAmount(designs, pageCount, arrangedAmounts);
                    
                    //phase 2: place designs with less than one copy per page.
                    Iterator<Design> it = decimalArrangedAmountInDesigns.keySet().iterator();
                    // Each fractional design gets a single copy, first directly on the sheet
                    // rectangle, else on a child rectangle that can take it; once placed it leaves
                    // both designs and the map. A design the sheet rectangle accepts is not tried
                    // on a child, even if creating its rectangle fails.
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
                                GangingUtil.sortRectangles(subGr.getChilds());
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
     * Returns true only when placement succeeded and the lead design still fits somewhere, which
     * lets doGangingDifferentSize try another round.
     */
    private boolean addDesignToLayout(GRectangle gr, int pageCount, Map<Design, Double> pageAmountDesigns, Map<Design, Integer> arrangedAmounts) {
        boolean canAdd = false;
        // The lead design is read from the shared list, so an empty list is rejected with an
        // exception.
        if (CollectionUtils.isEmpty(designs)) {
            throw new RuntimeException("Cannot add the empty designs list to layout");
        }
        Design d = designs.get(0);
        // First round: each design with a per-page amount is tried on a clone of the rectangle and
        // committed only if every requested copy was placed, so a design is either fully placed
        // for this round or not at all.
        if (arrangedAmounts.isEmpty()) {
            Design design = null;
            GRectangle cloneGr = null;
            Double amount = null;
            int currentAdded = 0;
            
            for (int i = 0; i < designs.size(); i++) {
                design = designs.get(i);
                amount = pageAmountDesigns.get(design);
                if (amount == null) {
                    continue;
                }
                cloneGr = (GRectangle) gr.clone();
                currentAdded = addDesign(cloneGr, design, amount.doubleValue());
                if (currentAdded == amount.doubleValue()) {
                    increaseAddedCount(arrangedAmounts, design, currentAdded);
                    gr.setChilds(cloneGr.getChilds());
                }
            }
            canAdd = (gr.canChildAdd(d) != null || gr.canAdd(d) != null);
            
        } else {
            // Later rounds: all designs already placed are tried together on one clone, and
            // nothing is committed unless the total placed equals the total requested. Example:
            // requests of 3 and 2 with only 4 placed leave the rectangle unchanged and return
            // false.
            GRectangle cloneGr = (GRectangle) gr.clone();
            Design desgn = null;
            double arranged = 0d;
            int added = 0;
            Double pageAmount = null;
            Map<Design, Integer> addedInDesigns = new HashMap<Design, Integer>();
            for (int i = 0; i < designs.size(); i++) {
                desgn = designs.get(i);
                if (arrangedAmounts.get(desgn) != null) {
                    pageAmount = pageAmountDesigns.get(desgn);
                    if (pageAmount == null) {
                        continue;
                    }
                    arranged += pageAmount.doubleValue();
                    int designAdded = addDesign(cloneGr, desgn, pageAmount.doubleValue());
                    added += designAdded;
                    increaseAddedCount(addedInDesigns, desgn, designAdded);
                }
            }
            
            if (arranged == added) {
                gr.setChilds(cloneGr.getChilds());
                for (Map.Entry<Design, Integer> entry : addedInDesigns.entrySet()) {
                    increaseAddedCount(arrangedAmounts, entry.getKey(), entry.getValue());
                }
                // After a successful commit, designs not yet placed, skipping the lead at index 0,
                // are each tried on their own clone with the same all-or-nothing rule.
                for (int i = 1; i < designs.size(); i++) {
                    desgn = designs.get(i);
                    pageAmount = pageAmountDesigns.get(desgn);
                    if (arrangedAmounts.get(desgn) == null && pageAmount != null) {
                        cloneGr = (GRectangle) gr.clone();
                        added = addDesign(cloneGr, desgn, pageAmount.doubleValue());
                        if (added == pageAmount.doubleValue()) {
                            gr.setChilds(cloneGr.getChilds());
                            increaseAddedCount(arrangedAmounts, desgn, added);
                        }
                    }
                }
                canAdd = (gr.canChildAdd(d) != null || gr.canAdd(d) != null);
            }
        }
        return canAdd;
    }
    
    /**
     * Places up to amount copies of the design into gr and returns how many succeeded; a
     * fractional amount runs the loop ceil(amount) times. Placement uses a copy of the design
     * whose arranged amount is set to the original's copy count.
     */
    private int addDesign(GRectangle gr, Design design, double amount) {
        GRectangle.ORIENTATION orient;
        Design cloneDesign = GangingUtil.copyDesign(design);
        cloneDesign.setArrangedAmount(design.getNoOfCopies());
        boolean placed;
        int added = 0;
        for (int k = 0; k < amount; k++) {
            placed = false;
            // Each copy first goes into a sub-rectangle already holding items of the design's
            // size. Where that sub-rectangle's children share an orientation, that orientation is
            // used if it fits, so stacked items line up.
            List<GRectangle> subs = GangingUtil.getSubRectsSameSize(gr, design);
            if (CollectionUtils.isNotEmpty(subs)) {
                for (GRectangle sub : subs) {
                    orient = sub.canAdd(cloneDesign);
                    GRectangle.ORIENTATION childOrientation = GangingUtil.getChildOrientation(sub);
                    if (childOrientation != null && orient != childOrientation) {
                        if (sub.canAdd(cloneDesign, childOrientation)) {
                            orient = childOrientation;
                        }
                    }
                    if (orient == null) {
                        continue;
                    }
                    GRectangle subSub = GRectangleCreatorUtil.createGrectFromDesign(cloneDesign, orient);
                    if (subSub != null && sub.add(subSub)) {
                        GangingUtil.sortRectangles(sub.getChilds());
                        placed = true;
                        break;
                    }
                }
            }
            // Otherwise the copy goes directly on gr or, failing that, into any child rectangle
            // that reports room; children are re-sorted after each insert into a sub-rectangle.
            if (!placed) {
                orient = gr.canAdd(cloneDesign);
                if (orient != null) {
                    GRectangle childGr = GRectangleCreatorUtil.createGrectFromDesign(cloneDesign, orient);
                    if (childGr != null) {
                        GangingUtil.rotate90(gr, childGr, designs);
                        gr.add(childGr);
                        placed = true;
                    }
                } else {
                    GRectangle subSub = gr.canChildAdd(cloneDesign);
                    if (subSub != null) {
                        GRectangle subSubSub = GRectangleCreatorUtil.createGrectFromDesign(cloneDesign, subSub.canAdd(cloneDesign));
                        if (subSubSub != null) {
                            GangingUtil.rotate90(subSub, subSubSub, designs);
                            subSub.add(subSubSub);
                            GangingUtil.sortRectangles(subSub.getChilds());
                            placed = true;
                        }
                    }
                }
            }
            if (placed) {
                added++;
            }
        }
        return added;
    }
    
    /**
     * Adds to the design's running count, starting from zero for a design not yet in the map.
     */
    private void increaseAddedCount(Map<Design, Integer> arrangedAmounts, Design design, int added) {
        Integer addedCount = arrangedAmounts.get(design);
        Integer newAddedCount = (addedCount == null)? added : addedCount + (added);
        arrangedAmounts.put(design, newAddedCount);
    }
}
