/*
 * Records where one fold copy sits on the sheet: four corner coordinates relative to the Media
 * element, its orientation on the sheet, and four margin widths. equals compares the corners and
 * orientation only, and hashCode hashes the toString text of those same five values, so margins
 * never affect equality. getPosition gives the corners alone, which FoldInfo.toString prints one
 * per line, and clone copies all nine fields.
 */
package jp.co.pelvalix.equios.form.ganging.datatypes;

import org.cip4.jdflib.auto.JDFAutoPosition;

public class Position {
    
    /**
     * All four corners default to 0.0, so two freshly created positions with the same orientation
     * compare equal.
     */
    private double absoluteLlx = 0.0;
    private double absoluteLly = 0.0;
    private double absoluteUrx = 0.0;
    private double absoluteUry = 0.0;
    // シートに対するレイアウトの向き
    private JDFAutoPosition.EnumOrientation orientation = null;
    // マージンの幅
    private double marginTop = 0.0;
    /**
     * The margins default to zero and are carried over only by clone; equals, hashCode, toString
     * and getPosition all ignore them.
     */
    private double marginBottom = 0.0;
    private double marginLeft = 0.0;
    private double marginRight = 0.0;
    
    
    /**
     * メディアボックスの左下x(llx)を設定する。<br/>
     * この値は、Media要素を基準としたものである。
     * @param absoluteLlx メディアボックスの左下x
     */
    public void setAbsoluteLlx(double absoluteLlx) {
        this.absoluteLlx = absoluteLlx;
    }
    
    /**
     * メディアボックスの左下x(llx)を取得する。<br/>
     * この値は、Media要素を基準としたものである。
     * @return absoluteLlx
     */
    public double getAbsoluteLlx() {
        return absoluteLlx;
    }
    
    /**
     * メディアボックスの左下y(lly)を設定する。<br/>
     * この値は、Media要素を基準としたものである。
     * @param absoluteLly メディアボックスの左下y
     */
    public void setAbsoluteLly(double absoluteLly) {
        this.absoluteLly = absoluteLly;
    }
    
    /**
     * メディアボックスの左下y(lly)を取得する。<br/>
     * この値は、Media要素を基準としたものである。
     * @return absoluteLly
     */
    public double getAbsoluteLly() {
        return absoluteLly;
    }
    
    /**
     * メディアボックスの右上x(urx)を設定する。<br/>
     * この値は、Media要素を基準としたものである。
     * @param absoluteUrx メディアボックスの右上x
     */
    public void setAbsoluteUrx(double absoluteUrx) {
        this.absoluteUrx = absoluteUrx;
    }
    
    /**
     * メディアボックスの右上x(urx)を取得する。<br/>
     * この値は、Media要素を基準としたものである。
     * @return absoluteUrx
     */
    public double getAbsoluteUrx() {
        return absoluteUrx;
    }
    
    /**
     * メディアボックスの右上y(ury)を設定する。<br/>
     * この値は、Media要素を基準としたものである。
     * @param absoluteUry メディアボックスの右上y
     */
    public void setAbsoluteUry(double absoluteUry) {
        this.absoluteUry = absoluteUry;
    }
    
    /**
     * メディアボックスの右上y(ury)を取得する。<br/>
     * この値は、Media要素を基準としたものである。
     * @return absoluteUry
     */
    public double getAbsoluteUry() {
        return absoluteUry;
    }
    
    /**
     * シート上に配置されたときの、Layoutの向きをセッターする。
     * @param orientation Layoutの向き
     */
    public void setOrientation(JDFAutoPosition.EnumOrientation orientation) {
        this.orientation = orientation;
    }
    
    /**
     * シート上に配置されたときの、Layoutの向きをゲッター
     * @return シート上に配置されたときの、Layoutの向き
     */
    public JDFAutoPosition.EnumOrientation getOrientation() {
        return this.orientation;
    }

    /**
     * @return marginTop
     */
    public double getMarginTop() {
        return marginTop;
    }

    /**
     * @param marginTop セットする marginTop
     */
    public void setMarginTop(double marginTop) {
        this.marginTop = marginTop;
    }

    /**
     * @return marginBottom
     */
    public double getMarginBottom() {
        return marginBottom;
    }

    /**
     * @param marginBottom セットする marginBottom
     */
    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * @return marginLeft
     */
    public double getMarginLeft() {
        return marginLeft;
    }

    /**
     * @param marginLeft セットする marginLeft
     */
    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    /**
     * @return marginRight
     */
    public double getMarginRight() {
        return marginRight;
    }

    /**
     * @param marginRight セットする marginRight
     */
    public void setMarginRight(double marginRight) {
        this.marginRight = marginRight;
    }

    /**
     * Space-separated corner values in llx lly urx ury order using Java's double-to-text form,
     * e.g. 10.0 20.0 110.0 170.0; unlike toString it leaves out the orientation.
     */
    public String getPosition(){
        
        StringBuilder strBuf = new StringBuilder();
        
        strBuf.append(getAbsoluteLlx()).append(" ");
        strBuf.append(getAbsoluteLly()).append(" ");
        strBuf.append(getAbsoluteUrx()).append(" ");
        strBuf.append(getAbsoluteUry());
        
        return strBuf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        
        StringBuilder strBuf = new StringBuilder();
        
        strBuf.append(getAbsoluteLlx()).append(" ");
        strBuf.append(getAbsoluteLly()).append(" ");
        strBuf.append(getAbsoluteUrx()).append(" ");
        strBuf.append(getAbsoluteUry()).append(" ");
        // Appends the orientation's string form, or the text null when none is set.
        strBuf.append(getOrientation());
        
        return strBuf.toString();
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        
        boolean equal = false;
        
        // Any object that is not a Position, including null, yields false.
        if(obj instanceof Position){
            
            Position toCompare = (Position)obj;
            // Doubles are compared with ==, so coordinates must match exactly; orientation is
            // compared by reference, so both sides must hold the same constant or both be null.
            if(this.getAbsoluteLlx() == toCompare.getAbsoluteLlx()
                    && this.getAbsoluteLly() == toCompare.getAbsoluteLly()
                    && this.getAbsoluteUrx() == toCompare.getAbsoluteUrx()
                    && this.getAbsoluteUry() == toCompare.getAbsoluteUry()
                    && this.getOrientation() == toCompare.getOrientation()){
                equal = true;
            }
        }
        
        return equal;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        
        // Hashes the text of the same five values that equals compares.
        return toString().hashCode();
    }
    
    @Override
    public Object clone() {
        
        // A fresh Position is filled through the setters, margins included; orientation is an enum
        // constant, so the copy shares it.
        Position position = new Position();
        
        position.setAbsoluteLlx(this.getAbsoluteLlx());
        position.setAbsoluteLly(this.getAbsoluteLly());
        position.setAbsoluteUrx(this.getAbsoluteUrx());
        position.setAbsoluteUry(this.getAbsoluteUry());
        position.setMarginTop(this.getMarginTop());
        position.setMarginBottom(this.getMarginBottom());
        position.setMarginLeft(this.getMarginLeft());
        position.setMarginRight(this.getMarginRight());
        position.setOrientation(this.getOrientation());
        
        return position;
    }
}
