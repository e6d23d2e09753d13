/*
 * Carries three on/off display switches for drawing a paper, on top of the shared layout drawing
 * parameters. Paper size and gripper are shown by default, and the cut line stays hidden until it
 * is enabled.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

/**
 * Paper描画のためのパラメータを持つクラス<br>
 */
public class PaperDrawParam extends LayoutDrawParam {

	/**
	 * 用紙サイズ表示するフラグ
	 */
    private boolean mIsDisplayPaperSize = true;
    /**
     * グリッパー表示するフラグ
     */
    private boolean mIsDisplayPaperGripper = true;
	/**
     * カットライン表示するフラグ
     */
    private boolean mIsDisplayCutLine = false;
    
    /**
     * @return isDisplayPaperSize
     */
    public boolean isDisplayPaperSize() {
        return mIsDisplayPaperSize;
    }
    
    /**
     * @param isDisplayPaperSize セットする isDisplayPaperSize
     */
    public void setDisplayPaperSize(boolean isDisplayPaperSize) {
        this.mIsDisplayPaperSize = isDisplayPaperSize;
    }
    
    /**
     * @return isDisplayPaperGripper
     */
    public boolean isDisplayPaperGripper() {
        return mIsDisplayPaperGripper;
    }
    
    /**
     * @param isDisplayPaperGripper セットする isDisplayPaperGripper
     */
    public void setDisplayPaperGripper(boolean isDisplayPaperGripper) {
        this.mIsDisplayPaperGripper = isDisplayPaperGripper;
    }
    
    /**
     * @param isDisplayCutLine セットする isDisplayCutLine
     */
    public void setDisplayCutLine(boolean isDisplayCutLine) {
        mIsDisplayCutLine = isDisplayCutLine;
    }
    
    /**
     * @return isDisplayCutLine
     */
    public boolean isDisplayCutLine() {
        // Returns false unless setDisplayCutLine(true) has been called, unlike the other two
        // flags, which start true.
        return mIsDisplayCutLine;
    }
}
