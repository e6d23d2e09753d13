/*
 * A basic radio button delegate that enables rollover, draws no background, and paints the focus
 * mark as a dashed rectangle in the look-and-feel focus color. One shared instance serves every
 * radio button.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 *
 * WindowsRadioButtonUI拡張
 */
public class EquiosWinRadioButtonUI extends BasicRadioButtonUI{
	/** ラジオボタンUI */
	private static final EquiosWinRadioButtonUI radioUI = new EquiosWinRadioButtonUI();
	/** フォーカス色 */
	protected Color focusColor;
	/**
	 * UI生成
	 * @param comp コンポーネント
	 */
	public static ComponentUI createUI(JComponent comp) {
		return radioUI;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
	public void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		LookAndFeel.installProperty(b, "rolloverEnabled",      Boolean.TRUE);
        // The key is the property prefix plus "focus", normally "RadioButton.focus". Because the
        // instance is shared, each install rewrites this one field.
        focusColor = UIManager.getColor(getPropertyPrefix() + "focus");
		LookAndFeel.installProperty(b, "opaque", Boolean.FALSE);
	}

    /**
     * {@inheritDoc}
     */
	@Override
	protected void paintFocus(Graphics g, Rectangle t, Dimension d) {
    	// The dashed rectangle is drawn around the text rectangle t passed in by the basic paint
    	// code.
    	g.setColor(focusColor);
        BasicGraphicsUtils.drawDashedRect(g, t.x, t.y, t.width, t.height);
	}
}
