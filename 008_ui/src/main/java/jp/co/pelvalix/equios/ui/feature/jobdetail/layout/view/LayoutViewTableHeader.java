/*
 * Draws one column heading cell of the layout view table as a panel, not as a real table header. A
 * horizontal BoxLayout puts glue on both sides of a caption label so that the label sits centred.
 * The background is painted in two tones, and the panel has a one-pixel border, both taking their
 * colours from TableHeaderrRenderer. The preferred height is taken from a single renderer
 * component built once for the class, so that this cell is as tall as the header cells drawn by
 * that renderer.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.TableHeaderrRenderer;
import jp.co.pelvalix.equios.ui.common.design.TowTonePanelUI;

/** <BR>
 * <BR>		LayoutViewTableの列ヘッダ部分に表示するカラム。
 * 	
 * 	<BR>
 ************************************************************************************************/
public class LayoutViewTableHeader extends JPanel {
	
	/** レンダラ */
	static final Component renderer = new TableHeaderrRenderer(null).getTableCellRendererComponent(null, null, false, false, 0, 0);

	/** <JLabel>キャプションラベル */
	private JLabel mCaptionLabel;

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		コンストラクタ
	 *	<BR>
	 ******************************************************************/
	public LayoutViewTableHeader() {
		// ボックスレイアウトを設定
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// キャプションの配置
		this.add(Box.createGlue());
		// The glue on each side takes up the spare width equally, which centres the label, but
		// only while the label's maximum size stays capped by setText.
		this.add(this.getCaptionLabel());
		this.add(Box.createGlue());
		
		// 背景塗りつぶし
		this.setUI(new TowTonePanelUI(true, 0.5f, TableHeaderrRenderer.HEADERCOL_TOP, TableHeaderrRenderer.HEADERCOL_BOTTOM));
       	this.setBorder(new LineBorder(TableHeaderrRenderer.BORDERCOL, 1));
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		コンストラクタ
	 * 	<BR>
	 *	@param	text 表示文字列
	 ******************************************************************/
	public LayoutViewTableHeader(String text){
		this();
		this.setText(text);
	}
	
	/**
	 * The label is created on first use, so the no-argument constructor, which runs before
	 * setText, and setText always work on the same instance.
	 */
	private JLabel getCaptionLabel() {
		if ( mCaptionLabel == null ) {
			mCaptionLabel = new JLabel();
		}
		
		return mCaptionLabel;
	}
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		 表示文字列を設定する。
	 *	<BR>
	 *	@param text 文字列
	 ******************************************************************/
	public void setText(String text) {
		this.getCaptionLabel().setText(text);
		// BoxLayout would otherwise stretch the label to fill the row and leave the glue no space.
		// Capping the maximum size at the preferred size of the new text keeps the label centred,
		// so this has to be redone after every text change.
		this.getCaptionLabel().setMaximumSize(this.getCaptionLabel().getPreferredSize());
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		コンポーネントの望ましいサイズを取得する。
	 * 	<BR>
	 *	@return 望ましいサイズ
	 ******************************************************************/
	public Dimension getPreferredSize(){
		// The width comes from the box layout (glue plus label), while the height comes from the
		// shared renderer component, so the cell's height does not depend on its own content.
		return new Dimension(super.getPreferredSize().width, renderer.getPreferredSize().height);
	}
}
