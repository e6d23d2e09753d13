package jp.co.pelvalix.equios.eqimp.impdetail.common.draw;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.io.Serializable;

/**
 * レイアウト描画用のパラメータを定義します。<br>
 */
public interface ILayoutDrawParam extends Serializable {

    /**
     * 選択時の合成方法を設定します。<br>
     */
    public void setSelComp(AlphaComposite aparam);
    
    
    /**
     * カット時の合成方法を設定します。<br>
     */
    public void setCutComp(AlphaComposite aparam);

    /**
     * スーパー選択色を設定します。<br>
     */
    public void setSuperSelectColor(Color aparam);
    
    /**
     * プライマリ選択色を設定します。<br>
     */
    public void setPrimarySelectColor(Color aparam);
    
    /**
     * セカンダリ選択色を設定します。<br>
     */
    public void setSecondarySelectColor(Color aparam);

    /**
     * 矢印の色を設定します。<br>
     */
    public void setArrowColor(Color aparam);
    
    /**
     * マークの色を設定します。<br>
     */
    public void setMarkColor(Color color);
    
    /**
     * 塗りの色を設定します。<br>
     */
    public void setFillColor(Color color);
    
    /**
     * 枠の色を設定します。<br>
     */
    public void setFrameColor(Color color);
    
    /**
     * 選択時の塗りの色を設定します。<br>
     */
    public void setSelectFillColor(Color color);
    
    /**
     * 裁ち落としの色を設定します。<br>
     */
    public void setBleedColor(Color color);
    
    
    /**
     * デフォルトの描画色を設定します。<br>
     */
    public void setDefaultColor(Color color);
    
    /**
     * くわえの色を設定します。<br>
     */
    public void setGripperColor(Color color);
    
    // =========get
    /**
     * 選択時の合成方法を取得します。<br>
     */
    public AlphaComposite getSelComp();
    
    /**
     * カット時の合成方法を取得します。<br>
     */
    public AlphaComposite getCutComp();

    /**
     * スーパー選択色を取得します。<br>
     */
    public Color getSuperSelectColor();

    /**
     * プライマリ選択色を取得します。<br>
     */
    public Color getPrimarySelectColor();
    
    /**
     * セカンダリ選択色を取得します。<br>
     */
    public Color getSecondarySelectColor();
    
    /**
     * 矢印の色を取得します。<br>
     */
    public Color getArrowColor();

    /**
     * マークの色を取得します。<br>
     */
    public Color getMarkColor();

    /**
     * 塗りの色を取得します。<br>
     */
    public Color getFillColor();
    
    /**
     * 枠の色を取得します。<br>
     */
    public Color getFrameColor();
    
    /**
     * 選択時の塗りの色を取得します。<br>
     */
    public Color getSelectFillColor();
    
    /**
     * 裁ち落としの色を取得します。<br>
     */
    public Color getBleedColor();
    
    /**
     * デフォルトの描画色を取得します。<br>
     */
    public Color getDefaultColor();
    
    /**
     * くわえの色を取得します。<br>
     */
    public Color getGripperColor();
    
    /**
     * 矢印を表示するかどうかを設定します。<br>
     */
    public void setArrowVisible(boolean isVisible);
    
    /**
     * 矢印を表示するかどうかを取得します。<br>
     */
    public boolean isArrowVisible();
}
