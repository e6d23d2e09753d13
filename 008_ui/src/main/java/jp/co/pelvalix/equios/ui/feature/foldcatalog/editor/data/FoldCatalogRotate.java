/*
 * Records one rotation step: an angle in degrees, 90 unless changed, together with the NumberUp
 * before and after it.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

/**
 * 折本 回転<BR>
 *
 */
public class FoldCatalogRotate implements FoldCatalogStep {

    private static final int DEFAULT_ROTATE = 90;

    private int rotate = DEFAULT_ROTATE;

    private NumberUp beforeNumberUp;

    private NumberUp afterNumberUp;

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int degRotate) {
        // Stores any int as given; nothing here reduces it to the range 0 to 359, unlike
        // FoldCatalogData.rotatePrevious.
        rotate = degRotate;
    }

    public NumberUp getBeforeNumberUp() {
        return beforeNumberUp;
    }

    public void setBeforeNumberUp(NumberUp beforeNumberUp) {
        this.beforeNumberUp = beforeNumberUp;
    }

    public NumberUp getAfterNumberUp() {
        return afterNumberUp;
    }

    public void setAfterNumberUp(NumberUp afterNumberUp) {
        this.afterNumberUp = afterNumberUp;
    }

}
