/*
 * Holds one sheet's display data: a name, a page position, a raw list of ChildRectangle objects
 * and a two-dimensional array of PageBlockData lists. The setters store the given references
 * without copying them, so the caller and this object share the same list or array.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;

public class SheetInfo {
    /**
     * This is a raw list; addChildRectangle is the only method here that limits what goes in, to
     * ChildRectangle.
     */
    private List childRectangle = null;

    private String sheetName = "";
    private int pagePos;

    private List<PageBlockData>[][] pageBlockList;

    /**
     * @return Returns the pagePos.
     */
    public int getPagePos() {
        return pagePos;
    }

    /**
     * @param pagePos The pagePos to set.
     */
    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    /**
     * A new instance starts with an empty rectangle list, no page blocks, an empty name and
     * pagePos -1, which stays until setPagePos is called.
     */
    public SheetInfo() {
        childRectangle = new ArrayList();
        pageBlockList = null;
        sheetName = "";
        pagePos = -1;
    }

    public void setListPageBlockData(List<PageBlockData>[][] pageBlockList) {
        this.pageBlockList = pageBlockList;
    }

    public List<PageBlockData>[][] getListPageBlockData() {
        return pageBlockList;
    }

    /**
     * Returns the live list, so changes the caller makes to it show up here.
     */
    public List getChildRectangle() {
        return childRectangle;
    }

    /**
     * page sheet to add rectangle
     *
     * @param rectangle ChildRectangle
     */
    public void addChildRectangle(ChildRectangle rectangle) {
        // The list is recreated if setChildRectangle(null) cleared it, so adding always has a list
        // to go into.
        if (null == childRectangle) {
            childRectangle = new ArrayList();
        }
        childRectangle.add(rectangle);
    }

    /**
     * @param childRectangle The childRectangle to set.
     */
    public void setChildRectangle(List childRectangle) {
        this.childRectangle = childRectangle;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
}
