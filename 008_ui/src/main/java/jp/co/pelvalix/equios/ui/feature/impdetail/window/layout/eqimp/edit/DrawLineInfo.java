/*
 * Holds one guide line: a single device-coordinate value, which edge or center of an object it
 * marks, and whether it comes from the margin-inclusive bounds or from the bounds that include the
 * detail area. EditObjectDrawLinesInfo builds these in sets, and ObjectDrawLineInfo pairs one with
 * an object and orders pairs by this value.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

/** 補助線情報 */
public class DrawLineInfo {

    /** 補助線タイプ */
    public enum DrawLineType {
        
        /** 明細領域込みのオブジェクトの補助線 */
        FINISHED,
        
        /** マージン込みのオブジェクトの補助線 */
        INCLUDE_MARGINE
    }
    
    /** 補助線位置 */
    public enum DrawLineLocation {
        
        /** 左 */
        LEFT,
        
        /** 垂直方向中央 */
        VERTICAL_CENTER,
        
        /** 右 */
        RIGHT,
        
        /** 上 */
        TOP,
        
        /** 水平方向中央 */
        HORIZONTAL_CENTER,
        
        /** 下 */
        BOTTOM
    }
    
    /** GUIにおいてのデバイス座標系補助線 */
    private double mLine;
    
    /** 補助線位置 */
    private DrawLineLocation mDrawLineLocation;
    
    /** 補助線タイプ */
    private DrawLineType mDrawLineType;
    
    /**
     * @return GUIにおいてのデバイス座標系補助線
     */
    public double getLine() {
        return mLine;
    }
    
    /**
     * @param line GUIにおいてのデバイス座標系補助線
     */
    public void setLine(double line) {
        mLine = line;
    }
    
    /**
     * @return 補助線位置
     */
    public DrawLineLocation getDrawLineLocation() {
        return mDrawLineLocation;
    }
    
    /**
     * @param drawLineLocation 補助線位置
     */
    public void setDrawLineLocation(DrawLineLocation drawLineLocation) {
        mDrawLineLocation = drawLineLocation;
    }

    /**
     * @return 補助線タイプ
     */
    public DrawLineType getDrawLineType() {
        return mDrawLineType;
    }

    /**
     * @param drawLineType 補助線タイプ
     */
    public void setDrawLineType(DrawLineType drawLineType) {
        mDrawLineType = drawLineType;
    }
    
    /**
     * 補助線情報をプリント
     */
    public void trace() {
        // Builds one line on standard error of the form "Line:<value> Location: <name> Type:
        // <name>", printing the value before either switch runs.
        String log = "";
        System.err.print("Line:"+mLine);
        // Each case maps an enum constant to its name, and log stays empty only if no case
        // matches.
        switch(mDrawLineLocation) {
        case LEFT:
            log ="LEFT"; 
            break;
            
        case VERTICAL_CENTER:
            log ="VERTICAL_CENTER"; 
            break;
            
        case RIGHT:
            log ="RIGHT"; 
            break;
            
        case TOP:
            log ="TOP"; 
            break;
            
        case HORIZONTAL_CENTER:
            log ="HORIZONTAL_CENTER"; 
            break;
            
        case BOTTOM:
            log ="BOTTOM"; 
            break;

        default: 
            break;
        }
        System.err.print(" Location: "+log);
        
        // The same variable is overwritten with the type name before the closing println ends the
        // line.
        switch(mDrawLineType) {
        case FINISHED:
            log ="FINISHED"; 
            break;
            
        case INCLUDE_MARGINE:
            log ="INCLUDE_MARGINE"; 
            break;

        default: 
            break;
        }
        System.err.println(" Type: "+log);
    }
}
