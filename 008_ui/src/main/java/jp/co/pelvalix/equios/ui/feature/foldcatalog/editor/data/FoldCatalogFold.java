/*
 * Records one fold step: the NumberUp before and after folding, a direction string in to, a
 * folding position, and absolute from and fold-line coordinates. setFoldUp and setFoldDown set the
 * direction and position together. clone gives a shallow copy.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * 折本 折り<BR>
 *
 */
public class FoldCatalogFold implements FoldCatalogStep, Cloneable {
    /**
     * FROM_FRONT and FROM_LEFT are plain labels; setAbsoluteFrom stores any String without
     * checking it against them.
     */
    public final static String FROM_FRONT = "Front";

    public final static String FROM_LEFT = "Left";

    /**
     * FOLD_UP and FOLD_DOWN are the values setFoldUp and setFoldDown put into to; setTo itself
     * accepts any String.
     */
    public final static String FOLD_UP = "Up";

    public final static String FOLD_DOWN = "Down";

    private String to;

    private int foldingPosition;

    private String absoluteFrom;

    private int absoluteFoldingLineX;

    private int absoluteFoldingLineY;

    private NumberUp beforeNumberUp;

    private NumberUp afterNumberUp;

    /**
     * @return int
     */
    public int getFoldingPosition() {
        return foldingPosition;
    }

    public void setFoldingPosition(int foldLocation) {
        foldingPosition = foldLocation;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * 上に折る
     * @param position
     */
    public void setFoldUp(int position) {
        // Sets both fields in one call; for example, setFoldUp(120) leaves to = "Up" and
        // foldingPosition = 120.
        setTo(FOLD_UP);
        setFoldingPosition(position);
    }

    /**
     * 下に折る
     * @param position
     */
    public void setFoldDown(int position) {
        setTo(FOLD_DOWN);
        setFoldingPosition(position);
    }

    public NumberUp getAfterNumberUp() {
        return afterNumberUp;
    }

    public void setAfterNumberUp(NumberUp afterNumberUp) {
        this.afterNumberUp = afterNumberUp;
    }

    public NumberUp getBeforeNumberUp() {
        return beforeNumberUp;
    }

    public void setBeforeNumberUp(NumberUp beforeNumberUp) {
        this.beforeNumberUp = beforeNumberUp;
    }

    /**
     * @return absoluteFoldingLineX を戻します。 
     */
    public int getAbsoluteFoldingLineX() {
        return absoluteFoldingLineX;
    }

    /**
     * @param absoluteFoldingLineX absoluteFoldingLineX を設定。 
     */
    public void setAbsoluteFoldingLineX(int absoluteFoldingLineX) {
        this.absoluteFoldingLineX = absoluteFoldingLineX;
    }

    /**
     * @return absoluteFoldingLineY を戻します。 
     */
    public int getAbsoluteFoldingLineY() {
        return absoluteFoldingLineY;
    }

    /**
     * @param absoluteFoldingLineY absoluteFoldingLineY を設定。 
     */
    public void setAbsoluteFoldingLineY(int absoluteFoldingLineY) {
        this.absoluteFoldingLineY = absoluteFoldingLineY;
    }

    /**
     * @return absoluteFrom を戻します。 
     */
    public String getAbsoluteFrom() {
        return absoluteFrom;
    }

    /**
     * @param from absoluteFrom を設定。 
     */
    public void setAbsoluteFrom(String from) {
        this.absoluteFrom = from;
    }

    /**
     * @return Object
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // Because the class implements Cloneable, super.clone succeeds. The copy shares the same
        // before and after NumberUp objects, so changing one of them shows through both steps.
        try {
            // shallow copy
            return super.clone();
        } catch(CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }
}
