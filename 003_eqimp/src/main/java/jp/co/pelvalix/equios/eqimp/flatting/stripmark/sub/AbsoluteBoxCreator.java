/*
 * Builds one rectangle per fold on a sheet. Each of the fold's four tangent lines is pushed
 * outward until it meets the nearest other fold, stopping halfway between the two, or reaches the
 * sheet's min-max rectangle when nothing lies beyond. Callers set the min-max rectangle and mode,
 * call createFoldExternalTangentList to wrap each RefFold, then call createAbsoluteBox and read
 * the results from getAbsoluteBoxList. The tangent list is the shared state that every side method
 * scans, and the mode chooses whether margin tangents or finish tangents are read. Lines are
 * rounded to 12 decimals before being compared, so tiny floating errors do not change which folds
 * count as neighbours.
 */
package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpPressLayoutCommon;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/**
 * Inputs and results are kept between calls, so an instance is used in order: min-max rectangle
 * and mode, then the tangent list, then the boxes. Calling createAbsoluteBox again recomputes from
 * whatever the list and mode hold at that moment.
 */
public class AbsoluteBoxCreator {
    /**
     * Selects which tangent arrays the side methods read: MARGIN makes createAbsoluteBox use
     * getMExternalTangents, and any other value uses getMExternalTangentsOnFinish.
     */
    public enum BoxCreateMode {
        MARGIN,//余白
        FINISHED//仕上端
    }

    /** 折り単位の外接線リスト */
    protected List<FoldExternalTangent> mFoldExternalTangentList = new ArrayList<FoldExternalTangent>();

    /** 紙盤の MinMax 情報 */
    protected Rectangle2D.Double mMinmax;

    /** 絶対BOXリスト */
    protected List<AbsoluteBox> mAbsoluteBoxList = new ArrayList<AbsoluteBox>();

    /** 基準線 */
    protected BoxCreateMode mBoxCreateMode = BoxCreateMode.MARGIN;

    /**
     * Returns the live field, not a copy, so entries a caller adds or removes are exactly what the
     * next createAbsoluteBox scans.
     */
    public List<FoldExternalTangent> getMFoldExternalTangentList() {
        return mFoldExternalTangentList;
    }

    public Rectangle2D.Double getMMinmax() {
        return mMinmax;
    }

    /**
     * The rectangle supplies the fallback edges: x for left, y for bottom, width for right and
     * height for top. It must be set before createAbsoluteBox whenever any fold has no neighbour
     * on some side, because mMinmax is read there without a null check.
     */
    public void setMMinmax(Rectangle2D.Double minMax) {
        mMinmax = minMax;
    }

    /**
     * Returns the live result list; createAbsoluteBox clears and refills this same list, so a
     * reference kept by a caller sees the next run's boxes.
     */
    public List<AbsoluteBox> getAbsoluteBoxList() {
        return mAbsoluteBoxList;
    }

    /**
     * Takes effect on the next createAbsoluteBox call; a null mode makes that call fail, since
     * equals is invoked on the stored mode.
     */
    public void setBoxCreateMode(BoxCreateMode mode) {
        mBoxCreateMode = mode;
    }

    /**
     * Replaces the tangent list with one FoldExternalTangent per RefFold, in input order. A null
     * or empty input returns early without clearing, so the list from an earlier call stays in
     * force.
     */
    public void createFoldExternalTangentList(List<RefFold> refFoldList) {
        if (refFoldList == null) {
            return;
        }

        if (refFoldList.size() == 0) {
            return;
        }

        // Clearing only after both guards is what keeps the previous list when the input is empty.
        mFoldExternalTangentList.clear();
        for (RefFold refFold : refFoldList) {
            mFoldExternalTangentList.add(new FoldExternalTangent(refFold));
        }
    }

    /**
     * Rebuilds the box list from the current tangent list, one box per fold in the same order.
     * With an empty tangent list it returns before clearing, leaving earlier boxes in place.
     */
    public void createAbsoluteBox() {
        if (mFoldExternalTangentList.size() == 0) {
            return;
        }

        // Cleared only after the empty check, so on every run that has folds the results are
        // replaced as a whole rather than appended.
        mAbsoluteBoxList.clear();

        AbsoluteBox absoluteBox = null;
        // Each fold is measured against every other fold on each of its four sides, so the work
        // grows with the square of the fold count.
        for (FoldExternalTangent externalTangent : mFoldExternalTangentList) {
            absoluteBox = null;
            // Any mode other than MARGIN, that is FINISHED, goes to the finish-edge builder.
            if (mBoxCreateMode.equals(AbsoluteBoxCreator.BoxCreateMode.MARGIN)) {
                absoluteBox = createAbsoluteBox(externalTangent);
            } else {
                absoluteBox = createAbsoluteBoxOnFinised(externalTangent);
            }

            // The two builders shown always return a new box; this check drops a null that an
            // overriding builder could return.
            if (absoluteBox != null) {
                mAbsoluteBoxList.add(absoluteBox);
            }
        }
    }

    /**
     * Rounds to 12 decimal places; for example 10.0000000000003 times 1e12 rounds to
     * 10000000000000, giving back 10.0, so lines differing only by floating error compare equal.
     * The scaled value passes through Math.round into a long, so this holds only for magnitudes
     * below about 9.2e6, beyond which Math.round clamps to the long range.
     */
    protected double round(double value) {
        Double scale = new Double(12.0);
        return Math.round(value * Math.pow(10.0, scale)) / Math.pow(10.0, scale);
    }

    /**
     * Builds a box from the margin tangents: links the RefFold, numbers the box, then fills each
     * side. The four side methods write different fields (height, y, x, width) and set different
     * on-min-max flags, so their call order does not change the result.
     */
    public AbsoluteBox createAbsoluteBox(FoldExternalTangent baseFoldExternalTangent) {
        AbsoluteBox absoluteBox = null;

        absoluteBox = new AbsoluteBox();

        absoluteBox.setMRefFold(baseFoldExternalTangent.getMRefFold());
        // The cast applies to the sheet setting number before the addition, so setting number 0
        // gives fold 1.
        absoluteBox.setFoldNo((int) baseFoldExternalTangent.getMRefFold().getMSheetSettingNo() + 1);
        createAbsoluteBoxTop(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxBottom(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxLeft(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxRight(baseFoldExternalTangent, absoluteBox);

        return absoluteBox;
    }

    /**
     * Index 0 of the tangent array is the top line, 1 the bottom, 2 the left and 3 the right, as
     * the trailing comments mark, with top greater than bottom. Every other fold whose bottom line
     * is at or above this fold's top line counts as an obstacle, whatever its horizontal position.
     */
    protected void createAbsoluteBoxTop(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        // The base line is the top tangent; the tests below compare it with each other fold's
        // bottom tangent.
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangents()[0];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
        baseTangentRectangle.width =
            round(baseFoldExternalTangent.getMExternalTangents()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
            round(baseFoldExternalTangent.getMExternalTangents()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            // Skips the base by equals, so a fold never bounds its own box; any other entry equal
            // to the base is skipped as well.
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
            targetTangentRectangle.width =
                round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            // Lines judged equal by equalDouble count as obstacles, so a fold touching this one
            // from above still limits it. The continue keeps the fold from being added a second
            // time if the strict test below also holds.
            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            // Strictly higher bottom lines count too; folds whose bottom lies below this top line,
            // overlapping it vertically, are ignored.
            if (round(baseExternalTangent.getMLine()) < round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        // The nearest obstacle is the one with the lowest bottom line. For example, base top 100
        // and obstacle bottoms 150 and 120 pick 120, and height becomes 100 + (120 − 100) / 2 =
        // 110. That midpoint coordinate is stored in the height field, as mMinmax.height is in the
        // fallback.
        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                // Compares unrounded lines; because the test is strict, on a tie the obstacle
                // found first in list order is kept.
                if (obstacleFoldExternalTangent.getMExternalTangents()[1].getMLine() < nearestObstacleFoldExternalTangent.getMExternalTangents()[1].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を高さにする。
            absoluteBox.getMAbsoluteBox().height =
                baseExternalTangent.getMLine() +
                (nearestObstacleFoldExternalTangent.getMExternalTangents()[1].getMLine() - baseExternalTangent.getMLine()) / 2;
        } else {
            // With no fold above, the top takes the min-max rectangle's height value, and the flag
            // records that this side lies on the sheet boundary.
            absoluteBox.getMAbsoluteBox().height = mMinmax.height;
            absoluteBox.setMOnMinmaxTop(true);
        }
    }

    /**
     * Mirrors the top side. Obstacles are other folds whose top line (index 0) is at or below this
     * fold's bottom line (index 1), whatever their horizontal position, and the nearest one is the
     * one with the highest top line.
     */
    protected void createAbsoluteBoxBottom(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangents()[1];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
        baseTangentRectangle.width =
            round(baseFoldExternalTangent.getMExternalTangents()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
            round(baseFoldExternalTangent.getMExternalTangents()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
            targetTangentRectangle.width =
                round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            // As for the top, a touching line counts, and continue stops the same fold from being
            // added twice.
            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) > round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        // Example: base bottom 50 and obstacle tops 30 and 45 pick 45, so y = 45 + (50 − 45) / 2 =
        // 47.5. On equal tops the first one found stays, because the comparison below is strict.
        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangents()[0].getMLine() > nearestObstacleFoldExternalTangent.getMExternalTangents()[0].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を Y にする。
            absoluteBox.getMAbsoluteBox().y =
                nearestObstacleFoldExternalTangent.getMExternalTangents()[0].getMLine() +
                (baseExternalTangent.getMLine() - nearestObstacleFoldExternalTangent.getMExternalTangents()[0].getMLine()) / 2;
        } else {
            // With no fold below, y takes the min-max rectangle's y and the bottom flag is set.
            absoluteBox.getMAbsoluteBox().y = mMinmax.y;
            absoluteBox.setMOnMinmaxBottom(true);
        }
    }

    /**
     * Left side. Obstacles are other folds whose right line (index 3) is at or left of this fold's
     * left line (index 2), whatever their vertical position. The nearest one is the one with the
     * largest right line.
     */
    protected void createAbsoluteBoxLeft(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangents()[2];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
        baseTangentRectangle.width =
            round(baseFoldExternalTangent.getMExternalTangents()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
            round(baseFoldExternalTangent.getMExternalTangents()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
            targetTangentRectangle.width =
                round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            // A fold whose right edge touches this fold's left edge counts as an obstacle, so x
            // then lands exactly on the shared line.
            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) > round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        // Example: base left 20 and obstacle rights 5 and 10 pick 10, so x = 10 + (20 − 10) / 2 =
        // 15. If the lines coincide, x equals that line.
        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangents()[3].getMLine() > nearestObstacleFoldExternalTangent.getMExternalTangents()[3].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を X にする。
            absoluteBox.getMAbsoluteBox().x =
                nearestObstacleFoldExternalTangent.getMExternalTangents()[3].getMLine() +
                (baseExternalTangent.getMLine() - nearestObstacleFoldExternalTangent.getMExternalTangents()[3].getMLine()) / 2;
        } else {
            // With no fold to the left, x takes the min-max rectangle's x and the left flag is
            // set.
            absoluteBox.getMAbsoluteBox().x = mMinmax.x;
            absoluteBox.setMOnMinmaxLeft(true);
        }
    }

    /**
     * Right side. Obstacles are other folds whose left line (index 2) is at or right of this
     * fold's right line (index 3), and the nearest one is the one with the smallest left line.
     */
    protected void createAbsoluteBoxRight(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangents()[3];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
        baseTangentRectangle.width =
            round(baseFoldExternalTangent.getMExternalTangents()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
            round(baseFoldExternalTangent.getMExternalTangents()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangents()[1].getMLine());//bottom
            targetTangentRectangle.width =
                round(targetFoldExternalTangent.getMExternalTangents()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                round(targetFoldExternalTangent.getMExternalTangents()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            // A touching left edge counts as an obstacle, so the width value then equals the
            // shared line.
            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) < round(targetFoldExternalTangent.getMExternalTangents()[2].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        // Example: base right 80 and obstacle lefts 100 and 90 pick 90, so width = 80 + (90 − 80)
        // / 2 = 85. Like mMinmax.width below, this is a coordinate stored in the width field.
        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangents()[2].getMLine() < nearestObstacleFoldExternalTangent.getMExternalTangents()[2].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を幅にする。
            absoluteBox.getMAbsoluteBox().width =
                baseExternalTangent.getMLine() +
                (nearestObstacleFoldExternalTangent.getMExternalTangents()[2].getMLine() - baseExternalTangent.getMLine()) / 2;
        } else {
            // With no fold to the right, width takes mMinmax.width and the right flag is set.
            absoluteBox.getMAbsoluteBox().width = mMinmax.width;
            absoluteBox.setMOnMinmaxRight(true);
        }
    }

    /**
     * Follows the same steps as createAbsoluteBox, but every side reads
     * getMExternalTangentsOnFinish for both the base and the other folds, so boxes split the space
     * between finished edges. The fields and flags written are the same ones.
     */
    public AbsoluteBox createAbsoluteBoxOnFinised(FoldExternalTangent baseFoldExternalTangent) {
        AbsoluteBox absoluteBox = null;

        absoluteBox = new AbsoluteBox();

        absoluteBox.setMRefFold(baseFoldExternalTangent.getMRefFold());
        // Numbered as in the margin builder: sheet setting number cast to int, plus one.
        absoluteBox.setFoldNo((int) baseFoldExternalTangent.getMRefFold().getMSheetSettingNo() + 1);
        createAbsoluteBoxTopOnFinised(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxBottomOnFinised(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxLeftOnFinised(baseFoldExternalTangent, absoluteBox);
        createAbsoluteBoxRightOnFinised(baseFoldExternalTangent, absoluteBox);

        return absoluteBox;
    }

    /**
     * Top side on finish tangents. Obstacles are folds whose finish bottom (index 1) is at or
     * above the base's finish top (index 0), and the nearest is the lowest such bottom. The
     * fallback is mMinmax.height with the top flag set.
     */
    protected void createAbsoluteBoxTopOnFinised(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangentsOnFinish()[0];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
        baseTangentRectangle.width =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
            targetTangentRectangle.width =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            // Touching finish lines count as obstacles, so two folds whose finished edges meet
            // share that line as the boundary.
            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) < round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        // The midpoint uses unrounded finish lines. For example, finish top 98 with nearest finish
        // bottom 104 gives height 101.
        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine() < nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を高さにする。
            absoluteBox.getMAbsoluteBox().height =
                    baseExternalTangent.getMLine() +
                            (nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine() - baseExternalTangent.getMLine()) / 2;
        } else {
            // Falls back exactly as the margin top side does: no finish bottom at or above the
            // finish top.
            absoluteBox.getMAbsoluteBox().height = mMinmax.height;
            absoluteBox.setMOnMinmaxTop(true);
        }
    }

    /**
     * Bottom side on finish tangents. Obstacles have a finish top (index 0) at or below the base's
     * finish bottom (index 1), and the highest such top wins. For example, base bottom 52 with
     * nearest top 40 gives y = 40 + (52 − 40) / 2 = 46.
     */
    protected void createAbsoluteBoxBottomOnFinised(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangentsOnFinish()[1];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
        baseTangentRectangle.width =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
            targetTangentRectangle.width =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) > round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() > nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を Y にする。
            absoluteBox.getMAbsoluteBox().y =
                    nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() +
                            (baseExternalTangent.getMLine() - nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine()) / 2;
        } else {
            // No finish top at or below the base's finish bottom, so y falls back to the min-max
            // y.
            absoluteBox.getMAbsoluteBox().y = mMinmax.y;
            absoluteBox.setMOnMinmaxBottom(true);
        }
    }

    /**
     * Left side on finish tangents. Obstacles have a finish right (index 3) at or left of the
     * base's finish left (index 2), and the largest such right wins. For example, base left 30
     * with nearest right 22 gives x = 22 + (30 − 22) / 2 = 26.
     */
    protected void createAbsoluteBoxLeftOnFinised(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangentsOnFinish()[2];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
        baseTangentRectangle.width =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
            targetTangentRectangle.width =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) > round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                if (obstacleFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() > nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を X にする。
            absoluteBox.getMAbsoluteBox().x =
                    nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() +
                            (baseExternalTangent.getMLine() - nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine()) / 2;
        } else {
            // No finish right at or left of the base's finish left, so x falls back to the min-max
            // x.
            absoluteBox.getMAbsoluteBox().x = mMinmax.x;
            absoluteBox.setMOnMinmaxLeft(true);
        }
    }

    /**
     * Right side on finish tangents. Obstacles have a finish left (index 2) at or right of the
     * base's finish right (index 3), and the smallest such left wins. For example, base right 70
     * with nearest left 76 gives width = 70 + (76 − 70) / 2 = 73.
     */
    protected void createAbsoluteBoxRightOnFinised(FoldExternalTangent baseFoldExternalTangent, AbsoluteBox absoluteBox) {
        List<FoldExternalTangent> obstacleFoldExternalTangentList = new ArrayList<FoldExternalTangent>();
        ExternalTangent baseExternalTangent = baseFoldExternalTangent.getMExternalTangentsOnFinish()[3];

        Rectangle2D.Double baseTangentRectangle = new Rectangle2D.Double();
        baseTangentRectangle.x = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
        baseTangentRectangle.y = round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
        baseTangentRectangle.width =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - baseTangentRectangle.x);//right-left
        baseTangentRectangle.height =
                round(baseFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - baseTangentRectangle.y);//top-bottom

        for (FoldExternalTangent targetFoldExternalTangent : mFoldExternalTangentList) {
            if (targetFoldExternalTangent.equals(baseFoldExternalTangent)) {
                continue;
            }

            Rectangle2D.Double targetTangentRectangle = new Rectangle2D.Double();
            targetTangentRectangle.x = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine());//left
            targetTangentRectangle.y = round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[1].getMLine());//bottom
            targetTangentRectangle.width =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[3].getMLine() - targetTangentRectangle.x);//right-left
            targetTangentRectangle.height =
                    round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[0].getMLine() - targetTangentRectangle.y);//top-bottom

            if (EQImpPressLayoutCommon.equalDouble(round(baseExternalTangent.getMLine()),
                                                   round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine()))) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
                continue;
            }

            if (round(baseExternalTangent.getMLine()) < round(targetFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine())) {
                obstacleFoldExternalTangentList.add(targetFoldExternalTangent);
            }
        }

        if (obstacleFoldExternalTangentList.size() > 0) {
            FoldExternalTangent nearestObstacleFoldExternalTangent = null;
            for (FoldExternalTangent obstacleFoldExternalTangent : obstacleFoldExternalTangentList) {
                if (nearestObstacleFoldExternalTangent == null) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                    continue;
                }

                // Strict comparison on unrounded lines keeps the first-found obstacle when two
                // finish lefts are equal.
                if (obstacleFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine() < nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine()) {
                    nearestObstacleFoldExternalTangent = obstacleFoldExternalTangent;
                }
            }

            // 基準線同士の中間を幅にする。
            absoluteBox.getMAbsoluteBox().width =
                    baseExternalTangent.getMLine() +
                            (nearestObstacleFoldExternalTangent.getMExternalTangentsOnFinish()[2].getMLine() - baseExternalTangent.getMLine()) / 2;
        } else {
            // No finish left at or right of the base's finish right, so width falls back to
            // mMinmax.width.
            absoluteBox.getMAbsoluteBox().width = mMinmax.width;
            absoluteBox.setMOnMinmaxRight(true);
        }
    }
}
