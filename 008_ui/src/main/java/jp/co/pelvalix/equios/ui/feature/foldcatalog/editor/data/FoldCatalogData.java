/*
 * Holds the working state of a fold-catalog sequence. This includes a printType and several flags,
 * the sheets, an ordered list of steps, the current NumberUp, an optional bindery list of NumberUp
 * being aligned, a cumulative rotation and a final block. Steps are added and removed only at the
 * tail, so the step list behaves like a stack. copy() goes through the copy constructor: it gives
 * new step and bindery lists that hold the same element objects, but the copy shares the very same
 * sheet list.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;

/**
 * 折丁 折本工程情報<BR>
 *
 */
public class FoldCatalogData {

    public final static String PRINT_TYPE_FLAT = "";

    public final static String PRINT_TYPE_WEB = "";

    private boolean goAndGo = false;
    // 装丁種別
    private FoldCatalogLoader.FoldCatalogType printType = FoldCatalogLoader.FoldCatalogType.COMMON;

    /**
     * comeAndGo and the other flags are independent switches here; setting one never changes
     * another.
     */
    private boolean comeAndGo = false;

    private boolean comeAndGoTwoFolds = false;

    private boolean comeAndGoIdenticalPageNumber = false;
    
    private boolean prohibitSaddleStitch = false;

    /**
     * Holds Sheet objects; addSheet is the only method that adds to it, which keeps the Sheet[]
     * conversion in getSheetList valid.
     */
    private ArrayList sheetList;

    /**
     * Holds FoldCatalogStep objects in the order they were added.
     */
    private ArrayList stepList;

    private NumberUp currentNumberUp;

    /**
     * Stays null until setCurrentBinderyList is called, and becomes null again after
     * clearCurrentBinderyList.
     */
    private ArrayList currentBinderyList;

    /**
     * Degrees, starting at 0. Only rotatePrevious changes it, in steps of 90, so it is always 0,
     * 90, 180 or 270.
     */
    private int previousRotate = 0;

    /**
     * 一番最後に回転させる紙
     */
    private NumberUp finalBlock = null;


    /**
     * The sheet and step lists start empty; currentBinderyList stays null.
     */
    public FoldCatalogData() {
        sheetList = new ArrayList();
        stepList = new ArrayList();
    }

    /**
     * @param data コピー元
     */
    public FoldCatalogData(FoldCatalogData data) {
		this.printType = data.printType;
		this.comeAndGo = data.comeAndGo;
		this.goAndGo = data.goAndGo;
		this.comeAndGoTwoFolds = data.comeAndGoTwoFolds;
		this.comeAndGoIdenticalPageNumber = data.comeAndGoIdenticalPageNumber;
		this.prohibitSaddleStitch= data.prohibitSaddleStitch;
		
		// The sheet list is shared, not copied, so adding or removing a sheet on either object
		// shows in both.
		this.sheetList = data.sheetList;
		
		// A new list holding the same step objects. Adding or deleting steps on the copy leaves
		// the original's list alone, but changing a step object affects both.
		this.stepList = new ArrayList();
		for (int i = 0; i < data.stepList.size(); i++) {
			this.stepList.add(data.stepList.get(i));
		}
		this.currentNumberUp = data.currentNumberUp;
		// The bindery list is copied only when the source has one; otherwise the copy's list stays
		// null.
		if (null != data.currentBinderyList) {
			this.currentBinderyList = new ArrayList();
			for (int i = 0; i < data.currentBinderyList.size(); i++) {
				this.currentBinderyList.add(data.currentBinderyList.get(i));
			}
		}
		this.previousRotate = data.previousRotate;
		this.finalBlock = data.finalBlock;
    }

    /**
     * ﾘｽﾄに登録されているｼｰﾄ情報全てを削除します. 
     */
    public void removeAllSheet() {
        sheetList.clear();
    }

    /**
     * ｼｰﾄﾃﾞｰﾀをｼｰﾄﾘｽﾄに追加する. 
     *
     * @param newSheet
     *            情報に追加するSheetﾃﾞｰﾀ
     */
    public void addSheet(Sheet newSheet) {
        sheetList.add(newSheet);
    }

    /**
     * ｼｰﾄﾘｽﾄに登録されている数を返します. 
     *
     * @return 登録されているSheetﾃﾞｰﾀの数
     */
    public int getSheetNum() {
        return sheetList.size();
    }

    /**
     * ｼｰﾄﾘｽﾄに登録されている全てのｼｰﾄﾃﾞｰﾀを配列で返します. 
     *
     * @return ｼｰﾄﾘｽﾄに登録されているｼｰﾄﾃﾞｰﾀ配列
     */
    public Sheet[] getSheetList() {
        // The array is sized to the list, so toArray fills it and returns that same array.
        Sheet[] array = new Sheet[sheetList.size()];
        return (Sheet[]) sheetList.toArray(array);
    }

    /**
     * ｼｰﾄﾘｽﾄに登録されている数を返します. 
     *
     * @return 登録されているSheetﾃﾞｰﾀの数
     */
    public int getSheetListSize() {
        // Gives the same value as getSheetNum.
        return sheetList.size();
    }

    /**
     * 
     * @param obj 
     * 追加する工程
     */
    public void addStep(FoldCatalogStep obj) {
        stepList.add(obj);
    }

    /**
     * 
     * @return 
     * 最後のデータを削除して返す 
     */
    public FoldCatalogStep deleteLastStep() {
    	// Returns null on an empty list. For example, after adding steps A then B, successive
    	// calls return B, then A, then null.
    	int size = stepList.size();
    	if (size <= 0) {
    		return null;
    	} else {
    		return (FoldCatalogStep) stepList.remove(size - 1);
    	}
    }

    public FoldCatalogStep[] getStepList() {
        FoldCatalogStep[] array = new FoldCatalogStep[stepList.size()];
        return (FoldCatalogStep[]) stepList.toArray(array);
    }

    public FoldCatalogStep getStep(int index) {
    	// Throws IndexOutOfBoundsException for an index outside the list, unlike getLastStep,
    	// which returns null when the list is empty.
    	return (FoldCatalogStep) stepList.get(index);
    }


    /**
     * @return 最後の工程、無ければ null
     */
    public FoldCatalogStep getLastStep() {
        int size = stepList.size();
        if (0 == size) {
            return null;
        } else {
             return (FoldCatalogStep) stepList.get(size - 1);
        }
    }
    /**
     * @return Returns the printType.
     */
    public FoldCatalogLoader.FoldCatalogType getPrintType() {
            return printType;
        }


    /**
     * @param printType The printType to set.
     */
    public void setPrintType(FoldCatalogLoader.FoldCatalogType printType) {
            // Defaults to COMMON until it is set.
            this.printType = printType;
        }

    /**
     * To と Fro の一致フラグ
     *
     * @return boolean
     */
    public boolean isComeAndGo() {
        return comeAndGo;
    }

    /**
     * To と Fro の一致フラグの設定
     *
     * @param comeAndGo
     *            true or false;
     */
    public void setComeAndGo(boolean comeAndGo) {
        this.comeAndGo = comeAndGo;
    }

    /**
     * ２ツ以上のFoldingのTo と Fro の一致フラグ
     *
     * @return boolean
     */
    public boolean isComeAndGoTwoFolds() {
        return comeAndGoTwoFolds;
    }

    /**
     * ２ツ以上のFoldingのTo と Fro の一致フラグの設定
     *
     * @param comeAndGoTwoFolds
     *            the comeAndGoTwoFolds to set
     */
    public void setComeAndGoTwoFolds(boolean comeAndGoTwoFolds) {
        this.comeAndGoTwoFolds = comeAndGoTwoFolds;
    }

    /**
     * 折本を両観音で、左右のページが共に同じページ番号になるように指定するフラグ
     *
     * @return boolean
     */
    public boolean isComeAndGoIdenticalPageNumber() {
        return comeAndGoIdenticalPageNumber;
    }

    /**
     * 折本を両観音で、左右のページが共に同じページ番号になるように指定する設定
     *
     * @param comeAndGoIdenticalPageNumber
     *            the comeAndGoIdenticalPageNumber to set
     */
    public void setComeAndGoIdenticalPageNumber(
            boolean comeAndGoIdenticalPageNumber) {
        this.comeAndGoIdenticalPageNumber = comeAndGoIdenticalPageNumber;
    }

    /**
     *
     * @return NumberUp
     */
    public NumberUp getCurrentNumberUp() {
        return currentNumberUp;
    }

    /**
     * 現在のNumberUp
     *
     * @param numberUp
     *            NumberUp
     */
    public void setCurrentNumberUp(NumberUp numberUp) {
        currentNumberUp = numberUp;
    }

    public void setCurrentBinderyList(NumberUp[] binderyList) {
        // Builds a fresh list, so later changes to the caller's array do not reach it, although
        // the NumberUp elements themselves are shared.
        ArrayList list = new ArrayList();
        for (int i = 0; i < binderyList.length; i++) {
            list.add(binderyList[i]);
        }
        currentBinderyList = list;
    }

    /**
     * @return NumberUp配列、リストが無ければ null
     */
    public NumberUp[] getCurrentBinderyList() {
        // Returns null, not an empty array, when no bindery list is set.
        if (null == currentBinderyList)
            return null;
        NumberUp[] array = new NumberUp[currentBinderyList.size()];
        return (NumberUp[]) currentBinderyList.toArray(array);
    }

    public void clearCurrentBinderyList() {
        // After this, getCurrentBinderyList returns null and the bindery methods that check for
        // null return without doing anything.
        if (null == currentBinderyList)
            return;
        currentBinderyList.clear();
        currentBinderyList = null;
    }

    /**
     * @param index
     * @return NumberUp
     */
    public NumberUp getCurrentBinderyNumberUp(int index) {
        // Requires a bindery list to be set; the index must lie within it.
        return (NumberUp) currentBinderyList.get(index);
    }

    /**
     * 指定位置の NumberUp を基準面にし、他の位置を基準面からの相対値にします。
     * @param index
     */
    public void changeBinderyAlignmentReferenceWeb(int index) {
        // Makes the element at index the alignment reference and currentNumberUp, and rewrites
        // each element's offset relative to it. For example, with reference value 100, an element
        // at 130 with rotate 0 gets X offset 30, while one at 70 with rotate 90 gets Y offset -30.
        NumberUp numberUp;
        int absoluteWebCellAlignment = 0;
        int absoluteWebCellAlignmentX = 0;
        int i;
        if (null == currentBinderyList)
            return;
        // The base value is read once before the loop, so every element, including the reference
        // itself, which gets 0, subtracts the same number.
        absoluteWebCellAlignment = ((NumberUp) currentBinderyList.get(index))
                .getAbsoluteWebCellAlignment();
        for (i = 0; i < currentBinderyList.size(); i++) {
            numberUp = (NumberUp) currentBinderyList.get(i);
            if (i == index) {
                numberUp.setAlignmentReferenceWeb(true);
                currentNumberUp = numberUp;
            } else {
                numberUp.setAlignmentReferenceWeb(false);
            }
            absoluteWebCellAlignmentX = numberUp.getAbsoluteWebCellAlignment();
            // A rotate value other than 0, 90, 180 or 270 leaves both offsets untouched.
            switch (numberUp.getRotate()) {
            case 0:
            case 180:
                numberUp.setAbsoluteWebCellAlignmentX(absoluteWebCellAlignmentX
                        - absoluteWebCellAlignment);
                break;
            case 90:
            case 270:
                numberUp.setAbsoluteWebCellAlignmentY(absoluteWebCellAlignmentX
                        - absoluteWebCellAlignment);
                break;
            }
        }
    }

    /**
     * @param positionFrom
     * @param positionTo
     */
    public void replaceBinderyOrder(int positionFrom, int positionTo) {
        // Does nothing when no bindery list is set.
        if (null == currentBinderyList) return;
        // リストからの取り出し
        NumberUp numberUp = (NumberUp) currentBinderyList.remove(positionFrom);
        // リストへの挿入
        currentBinderyList.add(positionTo, numberUp);
    }
    /**
     * @return NumberUp
     */
    public NumberUp getCurrentBinderyBase() {
        NumberUp numberUp;
        int i;

        // Needs a bindery list to be set first; returns the first element flagged as the
        // reference, or null if none is.
        for (i = 0; i < currentBinderyList.size(); i++) {
            numberUp = (NumberUp) currentBinderyList.get(i);
            if (numberUp.isAlignmentReferenceWeb()) return numberUp;
        }
        return null;
    }

    /**
     * 基準面のシートを取得します。<br>
     * @return 基準となる NumberUp データのX面の枚数
     */
    public int getBaseNumberUpX() {
        Sheet sheet;
        // The first sheet flagged as the alignment reference decides the result; the method
        // returns 0 when no sheet is flagged.
        for (int i = 0; i < sheetList.size(); i++) {
            sheet = (Sheet) sheetList.get(i);
            if (sheet.isAlignmentReferenceWeb()) {
                return sheet.getNumberUpX();
            }
        }
        return 0;
    }

    /**
     * 基準面のシートを取得します。<br>
     * @return 基準となる NumberUp データのY面の枚数
     */
    public int getBaseNumberUpY() {
        Sheet sheet;
        // Uses the same search as getBaseNumberUpX but returns the Y count.
        for (int i = 0; i < sheetList.size(); i++) {
            sheet = (Sheet) sheetList.get(i);
            if (sheet.isAlignmentReferenceWeb()) {
                return sheet.getNumberUpY();
            }
        }
        return 0;
    }



    public int getPreviousRotate() {
        return previousRotate;
    }

    public void rotatePrevious() {
        // Wraps around at a full turn: 270 + 90 = 360, and 360 % 360 gives 0.
        previousRotate = (previousRotate + 90) % 360;
    }

    /**
     * 最終回転紙
     *
     * @param finalBlock The finalBlock to set.
     */
    public void setFinalBlock(NumberUp finalBlock) {
        this.finalBlock = finalBlock;
    }

    /**
     * 最終回転紙
     *
     * @return Returns the finalBlock.
     */
    public NumberUp getFinalBlock() {
        return finalBlock;
    }

    /**
     * データをコピーします。<br>
     * @return このオブジェクトのコピー
     */
    public FoldCatalogData copy() {
        // The clone keeps a separate step list but shares the sheet list and all element objects
        // with this instance.
        FoldCatalogData clone = new FoldCatalogData(this);
		return clone;
    }

	/**
	 * @return Returns the prohibitSaddleStitch.
	 */
	public boolean isProhibitSaddleStitch() {
		return prohibitSaddleStitch;
	}

	/**
	 * @param prohibitSaddleStitch The prohibitSaddleStitch to set.
	 */
	public void setProhibitSaddleStitch(boolean prohibitSaddleStitch) {
		this.prohibitSaddleStitch = prohibitSaddleStitch;
	}

	public void setGoAndGo(boolean goAndGo) {
		this.goAndGo = goAndGo;
	}

	public boolean isGoAndGo() {
		return this.goAndGo;
	}
}
