/*
 * Builds a reusable preview cell: a white panel with a 10-pixel empty margin, holding an 80x80
 * black-bordered box in the center and a centered text label below it. setIcon places the icon
 * label into the box, while the renderer reads getPnlLineBorder and getLblText to recolor the
 * border and the text for each row.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.ICell;

/**
 * リストセルの描画時に利用されるパネル<br>
 *
 */
public class CellPreviewPanel extends JPanel implements ICell {

	/**
	 * Created lazily by getLblText; initialize calls that getter during construction, so it always
	 * returns the label already placed in the south slot.
	 */
	private JLabel mLblText = null;
	
	private JLabel mLblIcon = null;
	
	/**
	 * Box whose line border the renderer replaces on selection; GridBagLayout with default zero
	 * weights keeps the single icon label centered inside it.
	 */
	private JPanel mPnlLineBorder = null;

	/**
	 * コンストラクタ
	 */
	public CellPreviewPanel(){
		super();
		initialize();
	}

	/**
	 * アイコンを設定します<br>
	 * 
	 * @param icon アイコン
	 * @see ICell#setIcon(javax.swing.Icon)
	 */
	public void setIcon(Icon icon){
		JLabel lbl = getLblIcon();
		lbl.setIcon(icon);
		// Adding the same label again does not duplicate it, since a Swing container first
		// detaches a component from its current parent; a null icon leaves the box empty.
		getPnlLineBorder().add(lbl,getGridBagConstraints());
	}

	/**
	 * テキストを設定します<br>
	 * 
	 * @param text テキスト
	 * @see ICell#setText(java.lang.String)
	 */
	public void setText(String text){
		getLblText().setText(text);
	}

	/**
	 * フォントを設定します<br>
	 * 
	 * @param font フォント
	 * @see ICell#setFont(java.awt.Font)
	 */
	public void setFont(Font font){
		// Only the panel font changes here; the text label keeps the 12-point Dialog font set on
		// it explicitly, even though the renderer calls this with the list font.
		super.setFont(font);
	}

	/**
	 * ライン枠の描画パネルを取得します<br>
	 * 
	 * @return ライン枠の描画パネル
	 */
	public JPanel getPnlLineBorder(){
		if(mPnlLineBorder == null){
			mPnlLineBorder = new JPanel();
			mPnlLineBorder.setLayout(new GridBagLayout());
			mPnlLineBorder.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			mPnlLineBorder.setPreferredSize(new Dimension(80,80));
			mPnlLineBorder.setBackground(Color.white);
		}
		return mPnlLineBorder;
	}

	/**
	 * アイコン描画用ラベルを取得します<br>
	 * 
	 * @return アイコン描画用ラベル
	 */
	public JLabel getLblIcon(){
		if(mLblIcon == null){
			mLblIcon = new JLabel();
		}
		return mLblIcon;
	}

	/**
	 * テキスト描画ラベルを取得します<br>
	 * 
	 * @return テキスト描画ラベル
	 */
	public JLabel getLblText(){
		if(mLblText == null){
			mLblText = new JLabel();
			mLblText.setText("");
			mLblText.setHorizontalAlignment(SwingConstants.CENTER);
			mLblText.setFont(new Font("Dialog", Font.PLAIN, 12));
			mLblText.setBackground(Color.white);
		}
		return mLblText;
	}
	
	/**
	 * 初期処理を実行します<br>
	 */
	private void initialize(){
		this.setLayout(new BorderLayout());
		this.setSize(300, 200);
		this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.add(getLblText(),BorderLayout.SOUTH);
		this.add(getPnlLineBorder(),BorderLayout.CENTER);
		this.setBackground(Color.white);
	}
	
	/**
	 * アイコン描画ラベルのレイアウトを取得します<br>
	 * 
	 * @return レイアウト
	 */
	private GridBagConstraints getGridBagConstraints(){
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		return gbc;
	}

}
