/*
 * Describes one sheet of the layout: its sheet number, its layout sheet number, an ordered list of
 * surfaces, and separate front and back surface references. The list and the front and back fields
 * are independent. Adding a surface sets neither side, and setting a side does not add it to the
 * list.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.util.ArrayList;

/**
 * 紙の割付け
 *
 */
public class SheetOutParam {

    /**
     * 紙の番号
     */
    private int sheetNo;

    /**
     * レイアウトの紙の番号
     */
    private int layoutSheetNo;

    /**
     * サーフェスのリスト
     */
    private ArrayList<SurfaceOutParam> surfaceOutParamList = new ArrayList<SurfaceOutParam>();

    /**
     * 裏面サーフェス
     */
    private SurfaceOutParam backSurfaceOutParam;
    
    /**
     * 表面サーフェス
     */
    private SurfaceOutParam frontSurfaceOutParam;

    /**
     * 紙のサーフェスリストを追加する
     *
     * @param surfaceOutParam サーフェス
     */
    public void addSurfaceOutParam(SurfaceOutParam surfaceOutParam) {
        // Appends in call order. ArrayList accepts both duplicates and null.
        surfaceOutParamList.add(surfaceOutParam);
    }

    /**
     * サーフェスを返す
     */
    public SurfaceOutParam[] getSurfaceOutParam() {
    	// Returns a new array on each call holding the same surface objects in insertion order,
    	// and an empty list gives a zero-length array. Changing the array does not change the
    	// list.
    	SurfaceOutParam[] array = new SurfaceOutParam[surfaceOutParamList.size()];
        return surfaceOutParamList.toArray(array);
    }


    /**
     * @return sheetNo
     */
    public int getSheetNo() {
        return sheetNo;
    }

    /**
     * @param sheetNo セットする sheetNo
     */
    public void setSheetNo(int sheetNo) {
        this.sheetNo = sheetNo;
    }

    /**
     * @return layoutSheetNo
     */
    public int getLayoutSheetNo() {
        return layoutSheetNo;
    }

    /**
     * @param layoutSheetNo セットする layoutSheetNo
     */
    public void setLayoutSheetNo(int layoutSheetNo) {
        this.layoutSheetNo = layoutSheetNo;
    }




    /**
     * @return backSurfaceOutParam
     */
    public SurfaceOutParam getBackSurfaceOutParam() {
        return backSurfaceOutParam;
    }

    /**
     * @param backSurfaceOutParam セットする backSurfaceOutParam
     */
    public void setBackSurfaceOutParam(SurfaceOutParam backSurfaceOutParam) {
        // Stays null until set, and nothing here checks the given surface's isBack flag.
        this.backSurfaceOutParam = backSurfaceOutParam;
    }

	/**
	 * @return frontSurfaceOutParam
	 */
	public SurfaceOutParam getFrontSurfaceOutParam() {
		return frontSurfaceOutParam;
	}

	/**
	 * @param frontSurfaceOutParam セットする frontSurfaceOutParam
	 */
	public void setFrontSurfaceOutParam(SurfaceOutParam frontSurfaceOutParam) {
		// Setting the front surface does not change the surface list or the back surface.
		this.frontSurfaceOutParam = frontSurfaceOutParam;
	}
    


}
