/*
 * Records one cut step: the NumberUp before the cut, the NumberUp pieces it produces, a cut
 * position, and absolute start, working-path and direction values. All of these are stored as
 * given; nothing in the class derives one value from another.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

import java.util.ArrayList;

/**
 * 折本 断裁<BR>
 *
 */
public class FoldCatalogCut implements FoldCatalogStep {
    /**
     * These are direction labels; setAbsoluteWorkingDirection accepts any String and does not
     * check it against them.
     */
    public final static String DIRECTION_LEFT = "Left";
    public final static String DIRECTION_BOTTOM = "Bottom";

    private NumberUp beforeNumberUp;

    /**
     * The list is created in the constructor so the appending setter works straight away.
     * setAfterNumberUpList can replace it, even with null, after which the array getter and the
     * appender throw NullPointerException.
     */
    private ArrayList afterNumberUpList = null;

    private int cutPosition;

    private String absoluteWorkingDirection;

    private int absoluteStartPositionX;

    private int absoluteStartPositionY;

    private int absoluteWorkingPathX;

    private int absoluteWorkingPathY;

    public FoldCatalogCut() {
        afterNumberUpList = new ArrayList();
    }

    public NumberUp[] getAfterNumberUpList() {
        // Returns a snapshot of the current pieces in list order; later changes to the array do
        // not reach the list.
        NumberUp[] array = new NumberUp[afterNumberUpList.size()];
        return (NumberUp[]) afterNumberUpList.toArray(array);
    }

    public void setAfterNumberList(NumberUp[] newAfterNumberUpList) {
        // Appends each element of the array. Earlier pieces stay in place; only
        // setAfterNumberUpList replaces the whole list.
        for (int i = 0; i < newAfterNumberUpList.length; i++) {
            afterNumberUpList.add(newAfterNumberUpList[i]);
        }
    }


    public Block getBlock(int index) {

        return null;
    }

    public int getCutPosition() {
        return cutPosition;
    }

    /**
     * The position is stored as given, with no range check against the before NumberUp.
     */
    public void setCutPosition(int cutLocation) {
        cutPosition = cutLocation;
    }

    public void setBeforeNumberUp(NumberUp beforeNumberUp) {
        this.beforeNumberUp = beforeNumberUp;
    }

    /**
     * @return absoluteStartPositionX を戻します。 
     */
    public int getAbsoluteStartPositionX() {
        return absoluteStartPositionX;
    }

    /**
     * @param absoluteStartPositionX absoluteStartPositionX を設定。 
     */
    public void setAbsoluteStartPositionX(int absoluteStartPositionX) {
        this.absoluteStartPositionX = absoluteStartPositionX;
    }

    /**
     * @return absoluteStartPositionY を戻します。 
     */
    public int getAbsoluteStartPositionY() {
        return absoluteStartPositionY;
    }

    /**
     * @param absoluteStartPositionY absoluteStartPositionY を設定。 
     */
    public void setAbsoluteStartPositionY(int absoluteStartPositionY) {
        this.absoluteStartPositionY = absoluteStartPositionY;
    }

    /**
     * @return absoluteWorkingPathX を戻します。 
     */
    public int getAbsoluteWorkingPathX() {
        return absoluteWorkingPathX;
    }

    /**
     * @param absoluteWorkingPathX absoluteWorkingPathX を設定。 
     */
    public void setAbsoluteWorkingPathX(int absoluteWorkingPathX) {
        this.absoluteWorkingPathX = absoluteWorkingPathX;
    }

    /**
     * @return absoluteWorkingPathY を戻します。 
     */
    public int getAbsoluteWorkingPathY() {
        return absoluteWorkingPathY;
    }

    /**
     * @param absoluteWorkingPathY absoluteWorkingPathY を設定。 
     */
    public void setAbsoluteWorkingPathY(int absoluteWorkingPathY) {
        this.absoluteWorkingPathY = absoluteWorkingPathY;
    }

    /**
     * @return beforeNumberUp を戻します。 
     */
    public NumberUp getBeforeNumberUp() {
        return beforeNumberUp;
    }

    /**
     * @param afterNumberUpList 
     * afterNumberUpList を設定。afterNumberUpList : 再構築後NumberUp情報。 
     */
    public void setAfterNumberUpList(ArrayList afterNumberUpList) {
        // Stores the caller's list itself, so later changes to that list appear in
        // getAfterNumberUpList.
        this.afterNumberUpList = afterNumberUpList;
    }

	/**
	 * @return Returns the absoluteWorkingDirection.
	 */
	public String getAbsoluteWorkingDirection() {
		return this.absoluteWorkingDirection;
	}

	/**
	 * @param absoluteWorkingDirection The absoluteWorkingDirection to set.
	 */
	public void setAbsoluteWorkingDirection(String absoluteWorkingDirection) {
		this.absoluteWorkingDirection = absoluteWorkingDirection;
	}
}
