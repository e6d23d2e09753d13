/*
 * A BorderLayout panel framed by a lowered etched border with a black title. The title is set
 * after construction and drawn in the default font. Its enabled state is passed on to its direct
 * children.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 *
 * このクラスは、タイトル表示付きのボーダーパネルです。<br>
 *
 */

public class TitleBorderPanel extends JPanel {

	//================================================================
	// コンストラクタ
	//================================================================
	/**
	 * デフォルトコンストラクタ
	 */
	public TitleBorderPanel() {
		super();
		initialize();
	}

	//================================================================
	// パブリックメソッド
	//================================================================
	/**
	 * このコンポーネントを初期化します。<br>
	 * <br>
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		// Starts with an empty title and a null title font, so the border's default font is used
		// until setTitle replaces it.
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.BLACK));
		// Gives an initial size of 257 by 155. A parent layout manager may resize the panel later.
		setSize(257, 155);
	}

	/**
	 * タイトルを設定します。<br>
	 * <br>
	 * @param title タイトル
	 */
	public void setTitle(String title) {
		Border border = getBorder();
        // If the border has been replaced by one that is not a TitledBorder, setTitle does
        // nothing.
        if (border instanceof TitledBorder) {
        	TitledBorder tb = (TitledBorder)border;
        	tb.setTitle(title);
        	tb.setTitleFont(SystemManager.font().getDefaultFont());
        }
	}

	/**
	 * このパネルに有効化・無効化を適用します。（パネル下の全ての<code>Component</code>に適用します。）<br>
	 * <br>
	 * @param enabled 有効化・無効化
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		Component[] components = this.getComponents();
		if (components == null)	return;
		// Only direct children are changed. A plain JPanel child, such as a LayerPanel, does not
		// pass the flag on to its own buttons.
		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(enabled);
		}
	}

}
