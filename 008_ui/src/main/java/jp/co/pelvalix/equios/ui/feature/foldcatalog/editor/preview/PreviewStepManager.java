/*
 * Lays out and draws a fold-catalog preview as a vertical sequence of stages, handing every shape
 * to a PreviewObjectDrawer in grid-cell coordinates relative to a moving origin. The caller first
 * sizes the canvas with getMaxSizeX and getMaxSizeY, then draws the lay, the first sheet and one
 * stage per step, normally separated by drawArrow. After drawing its content, each drawing method
 * shifts the drawer's origin downward so the next stage starts below it. The three setters must be
 * called before step drawing, since every step label reads them.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview;

import java.awt.Graphics;
import java.awt.image.ImageObserver;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;

public class PreviewStepManager {

    /**
     * Right-hand limit passed to drawStepString for every step label; it stays 0 until setMaxSizeX
     * is called.
     */
    private int maxSizeX;

    /**
     * Width values handed to drawStepString with the first and second label strings of each step.
     */
    private int firstStingWid;

    private int secondStingWid;

    private PreviewObjectDrawer objectDrawer;

    public PreviewStepManager() {
        objectDrawer = new PreviewObjectDrawer();
    }

    /**
     * The drawer is built with the given observer and graphics, unlike the no-argument
     * constructor.
     */
    public PreviewStepManager(ImageObserver observer, Graphics g) {
        objectDrawer = new PreviewObjectDrawer(observer, g);
    }

    /**
     * Copies the per-sheet cell counts so that the sheets passed in are not modified. When there
     * is a single initial sheet, each cut adds one cell of width. Rotate steps add 90 degrees
     * each, wrapping at 360, and while that angle is 90 or 270 a cut adds one cell of height
     * instead. Example: steps Rotate, Cut turn a 4x3 sheet into 4x4 before it is passed to the
     * drawer.
     */
    public int getMaxSizeX(NumberUp[] firstNumberUp, FoldCatalogStep[] steps) {
        int nupNumX[] = new int[firstNumberUp.length];
        int nupNumY[] = new int[firstNumberUp.length];
        for (int i = 0; i < firstNumberUp.length; i++) {
            nupNumX[i] = firstNumberUp[i].getNumberUpX();
            nupNumY[i] = firstNumberUp[i].getNumberUpY();
        }
        //カットをしているなら
        if (firstNumberUp.length == 1) {
            int rotateValue = 0;
            for (int i = 0; i < steps.length; i++) {
                if (steps[i] instanceof FoldCatalogCut) {
                    if (rotateValue == 0 || rotateValue == 180) {
                        nupNumX[0] = nupNumX[0] + 1;
                    } else {
                        nupNumY[0] = nupNumY[0] + 1;
                    }
                } else if (steps[i] instanceof FoldCatalogRotate) {
                    rotateValue = (rotateValue + 90) % 360;
                }
            }
        }
        return objectDrawer.getMaxSizeX(nupNumX, nupNumY);
    }

    /**
     * Builds one height per stage: index 0 is the first sheet and index i+1 is the result of step
     * i. Step types not matched below leave their entry at 0.
     */
    public int getMaxSizeY(NumberUp firstNumberUp, FoldCatalogStep[] steps) {
        if (firstNumberUp == null) {
            return 0;
        }
        int nupNumY[] = new int[steps.length + 1];
        nupNumY[0] = firstNumberUp.getNumberUpY();
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof FoldCatalogCut) {
                // A cut stage is one row taller than its first resulting sheet, which matches the
                // nY1 + 1 that drawCutStep advances by.
                nupNumY[i + 1] = ((FoldCatalogCut) steps[i]).getAfterNumberUpList()[0]
                    .getNumberUpY() + 1;
            } else if (steps[i] instanceof FoldCatalogRotate) {
                nupNumY[i + 1] = ((FoldCatalogRotate) steps[i]).getAfterNumberUp()
                    .getNumberUpY();
            } else if (steps[i] instanceof FoldCatalogFold) {
                nupNumY[i + 1] = ((FoldCatalogFold) steps[i]).getAfterNumberUp()
                    .getNumberUpY();
            } else if (steps[i] instanceof FoldCatalogBind) {
                nupNumY[i + 1] = ((FoldCatalogBind) steps[i]).getAfterNumberUp()
                    .getNumberUpY();
                NumberUp[] bindDatas = ((FoldCatalogBind) steps[i])
                    .getBeforeNumberUpList();
                // Bind stages reserve length/3 extra rows. This is the same amount drawBindStep
                // moves down before drawing. Example: 7 source sheets with an after height of 4
                // give 4 + 2 = 6.
                nupNumY[i + 1] += bindDatas.length / 3;

            }
        }

        return objectDrawer.getMaxSizeY(nupNumY);
    }

    /**
     * The lay is drawn in 3D at the current origin, and the origin is then moved past it plus one
     * spacer row.
     */
    public void drawFoldLay(int maxSizeX, int maxSizeY) {
        objectDrawer.drawLay3D(maxSizeX, maxSizeY, 0, maxSizeY);
        objectDrawer.moveOriginStepY(maxSizeY + 1);
    }

    /**
     * Places the initial sheets left to right in one row, each starting one empty cell after the
     * previous one ends. Example: widths 3 and 2 occupy x 0..3 and 4..6.
     */
    public void drawFirstSheet(NumberUp[] firstNumberUp) {
        int startX = 0;
        for (int i = 0; i < firstNumberUp.length; i++) {
            int nupNumX = firstNumberUp[i].getNumberUpX();
            int nupNumY = firstNumberUp[i].getNumberUpY();

            int x1 = startX;
            int y1 = 0;
            int x2 = x1 + nupNumX;
            int y2 = y1 + nupNumY;
            objectDrawer.drawBlock(nupNumX, nupNumY, x1, y1, x2, y2);
            startX = x2 + 1;
        }
        objectDrawer.drawPhaseString("S");
    }

    /**
     * Draws a downward arrow between two stages and advances the origin the two rows that it
     * occupies.
     */
    public void drawArrow() {
        objectDrawer.drawArrowBetweenObjectsDown(0, 1, 2);
        objectDrawer.moveOriginStepY(2);
    }

    /**
     * Dispatches on the runtime step type. A step of any other type draws nothing and does not
     * move the origin.
     */
    public void drawStep(Graphics g, FoldCatalogStep step, int stepNum) {
        if (step instanceof FoldCatalogCut) {
            drawCutStep((FoldCatalogCut) step, stepNum);
        } else if (step instanceof FoldCatalogBind) {
            drawBindStep((FoldCatalogBind) step, stepNum);
        } else if (step instanceof FoldCatalogFold) {
            drawFoldStep((FoldCatalogFold) step, stepNum);
        } else if (step instanceof FoldCatalogRotate) {
            drawRotateStep((FoldCatalogRotate) step, stepNum);
        }
    }

    /**
     * Needs at least two resulting sheets. The first is drawn at the origin and the second to its
     * right after a one-cell gap. Example: widths 4 and 2 span x 0..4 and 5..7, and the cut is
     * marked under the first block at x = 4.
     */
    public void drawCutStep(FoldCatalogCut cutStep, int stepNum) {
        NumberUp[] numberUps = cutStep.getAfterNumberUpList();
        NumberUp firstUp = numberUps[0];
        int nX1 = firstUp.getNumberUpX();
        int nY1 = firstUp.getNumberUpY();

        NumberUp secondUp = numberUps[1];
        int nX2 = secondUp.getNumberUpX();
        int nY2 = secondUp.getNumberUpY();

        int x1 = 0;
        int y1 = 0;
        int x2 = x1 + nX1;
        int y2 = y1 + nY1;

        int x3 = x2 + 1 + nX2;
        int y3 = y1 + nY2;
        //カットする前の部分を描画
        objectDrawer.drawBlock(nX1, nY1, x1, y1, x2, y2);
        //カットした後の右パターンを描画
        objectDrawer.drawBlock(nX2, nY2, x2 + 1, y1, x3, y3);
        //下部をカットする矢印
        objectDrawer.drawBottomCut(nX1, 0, nY1);
        objectDrawer.drawBottomCutImage(nX1, nY1);
        //Ｓ部分描画
        objectDrawer.drawPhaseString(Integer.toString(stepNum));
        //工程最初の文字列
        String firstStr = FoldCatalogEditorUtils.getCatalogStepFirstString(cutStep);
        //工程二番目の文字列
        String secondStr = FoldCatalogEditorUtils.getCatalogStepSecondString(cutStep);
        //ステップ部分描画
        objectDrawer.drawStepString(firstStr, firstStingWid, secondStr, secondStingWid, maxSizeX);
        // Only the first sheet's height sets the step's advance, so a taller second sheet would
        // extend into the next stage.
        objectDrawer.moveOriginStepY(nY1 + 1);
    }

    /**
     * Draws the first source sheet at the origin. Each later sheet is drawn twice: once next in
     * the row, after a one-cell gap, and once at its absolute web-cell alignment X with a running
     * number starting at 1. An arrow joins the two copies.
     */
    public void drawBindStep(FoldCatalogBind bindStep, int stepNum) {
        NumberUp[] numberUps = bindStep.getBeforeNumberUpList();
        // Moving down by length/3 + 1 before drawing consumes the extra rows that getMaxSizeY
        // reserved for this step.
        objectDrawer.moveOriginStepY(numberUps.length / 3 + 1);
        int nX1 = numberUps[0].getNumberUpX();
        int nY1 = numberUps[0].getNumberUpY();
        objectDrawer.drawBlock(nX1, nY1, 0, 0, nX1, nY1);
        int mX2 = nX1;
        //中綴じに使う数字
        int numberMax = 1;

        for (int i = 1; i < numberUps.length; i++) {
            int nX2 = numberUps[i].getNumberUpX();
            int nY2 = numberUps[i].getNumberUpY();

            int cX1 = mX2 + 1;
            int cY1 = 0;
            int cX2 = cX1 + nX2;
            int cY2 = cY1 + nY2;

            int uX1 = numberUps[i].getAbsoluteWebCellAlignmentX();
            int uY1 = 0;
            int uX2 = uX1 + nX2;
            int uY2 = uY1 + nY2;

            objectDrawer.drawBlock(nX2, nY2, cX1, cY1, cX2, cY2);
            objectDrawer.drawBinderyUp(nX2, nY2, uX1, uY1, uX2, uY2, numberMax);
            numberMax++;
            objectDrawer.drawBinderyArrowBottomU(cX1, cY1, cX2, cY2, uX1, uY1, uX2, uY2);
            // The next sheet starts after this one's right edge. Example: widths 4, 2 and 3 give x
            // 0..4, 5..7 and 8..11, with the numbers 1 and 2.
            mX2 = cX2;
        }

        //Ｓ部分描画
        objectDrawer.drawPhaseString(Integer.toString(stepNum));
        //工程最初の文字列
        String firstStr = FoldCatalogEditorUtils.getCatalogStepFirstString(bindStep);
        //工程二番目の文字列
        String secondStr = FoldCatalogEditorUtils.getCatalogStepSecondString(bindStep);
        //ステップ部分描画
        objectDrawer.drawStepString(firstStr, firstStingWid, secondStr, secondStingWid, maxSizeX);

        objectDrawer.moveOriginStepY(nY1 + 1);
    }

    /**
     * Draws the part before the fold position as a dotted block and the rest as a solid block.
     * Example: width 6 with fold position 2 gives dotted x 0..2, solid x 2..6, and a fold arrow
     * spanning x 2..4.
     */
    public void drawFoldStep(FoldCatalogFold foldStep, int stepNum) {
        //折り目の位置
        int foldPerc = foldStep.getFoldingPosition();
        //向き
        String foldFr = foldStep.getTo();
        //変化前
        NumberUp before = foldStep.getBeforeNumberUp();
        int bnX = before.getNumberUpX();
        int bnY = before.getNumberUpY();
        //変化後
        NumberUp after = foldStep.getAfterNumberUp();
        after.getNumberUpX();
        int anY = after.getNumberUpY();

        int x1 = 0;
        int y1 = 0;
        //折り目の手前矢印部分描画
        if ("Down".equals(foldFr)) {
            // The Down arrow is issued before the blocks and the Up arrow after them, so each
            // direction sits on a different side of the blocks in drawing order.
            objectDrawer.drawFoldFrontDown(foldPerc, anY, x1 + foldPerc, y1, x1 + foldPerc
                + foldPerc, bnY);
        }
        //折れた後の描画
        objectDrawer.drawBlock(bnX, bnY, x1 + foldPerc, y1, x1 + bnX, y1 + bnY);
        //折る前の描画
        objectDrawer.drawDotBlock(bnX, bnY, x1, y1, x1 + foldPerc, y1 + bnY);
        //折り目の手前矢印部分描画
        if ("Up".equals(foldFr)) {
            objectDrawer.drawFoldFrontUp(foldPerc, anY, x1 + foldPerc, y1, x1 + foldPerc
                + foldPerc, bnY);
        }
        //Ｓ部分描画
        objectDrawer.drawPhaseString(Integer.toString(stepNum));
        //工程最初の文字列
        String firstStr = FoldCatalogEditorUtils.getCatalogStepFirstString(foldStep);
        //工程二番目の文字列
        String secondStr = FoldCatalogEditorUtils.getCatalogStepSecondString(foldStep);
        //ステップ部分描画
        objectDrawer.drawStepString(firstStr, firstStingWid, secondStr, secondStingWid, maxSizeX);
        // The blocks use the before height, but the origin advances by the after height plus one.
        objectDrawer.moveOriginStepY(anY + 1);
    }

    /**
     * The fold direction, position and invalid rows come from the before sheet's record of its
     * previous fold. The after sheet supplies the size and angle.
     */
    public void drawRotateStep(FoldCatalogRotate rotateStep, int stepNum) {
        //変化前
        NumberUp before = rotateStep.getBeforeNumberUp();
        String odFrom = before.getPreviousTo();
        int odFoldPer = before.getPreviousFoldingPosition();
        int odInvalid = before.getPreviousInvalidBlock();
        //変化後
        NumberUp after = rotateStep.getAfterNumberUp();
        int anX = after.getNumberUpX();
        int anY = after.getNumberUpY();
        int rotate = after.getRotate();

        int x1 = 0;
        int y1 = 0;
        int x2 = x1 + anX;
        int y2 = y1 + anY;
        //折り目の手前矢印部分描画（折り目が底側にあるとき）
        if ("Down".equals(odFrom)) {
            // At 90 or 270 degrees the left-hand fold arrows are used; otherwise the right-hand
            // ones are used. Which arrow is drawn first follows the Down/Up ordering used in
            // drawFoldStep.
            if (rotate == 90 || rotate == 270) {
                //左に折られる場合
                objectDrawer.drawFoldLeftDown(anX, anY, x1, y1, x2, odFoldPer);
            } else {
                //右に折られる場合
                objectDrawer.drawFoldRightDown(anX, anY, x1, y1, x2, odFoldPer);
            }
        }
        //折られた後の図を書く
        if (rotate == 90 || rotate == 270) {
            // The invalid rows are removed from the bottom when the angle is 90 or 270, and from
            // the top otherwise. Example: height 5 with 2 invalid rows draws y 0..3 at 90 degrees
            // and y 2..5 at 0 degrees.
            objectDrawer.drawBlock(anX, anY, x1, y1, x2, y2 - odInvalid);
        } else {
            objectDrawer.drawBlock(anX, anY, x1, y1 + odInvalid, x2, y2);
        }
        //折り目の手前矢印部分描画（折り目が上側にあるとき）
        if ("Up".equals(odFrom)) {
            if (rotate == 90 || rotate == 270) {
                //左に折られる場合
                objectDrawer.drawFoldLeftUp(anX, anY, x1, y1, x2, odFoldPer);
            } else {
                //右に折られる場合
                objectDrawer.drawFoldRightUp(anX, anY, x1, y1, x2, odFoldPer);
            }
        }
        //Ｓ部分描画
        objectDrawer.drawPhaseString(Integer.toString(stepNum));
        //工程最初の文字列
        String firstStr = FoldCatalogEditorUtils.getCatalogStepFirstString(rotateStep);
        //工程二番目の文字列
        String secondStr = FoldCatalogEditorUtils.getCatalogStepSecondString(rotateStep);
        //ステップ部分描画
        objectDrawer.drawStepString(firstStr, firstStingWid, secondStr, secondStingWid, maxSizeX);
        // The origin advances by the full after height plus one, whichever side lost the invalid
        // rows.
        objectDrawer.moveOriginStepY(anY + 1);
    }

    public void setMaxSizeX(int maxSizeX) {
        this.maxSizeX = maxSizeX;
    }

    public void setFirstStingWid(int firstStingWid) {
        this.firstStingWid = firstStingWid;
    }

    public void setSecondStingWid(int secondStingWid) {
        this.secondStingWid = secondStingWid;
    }

}
