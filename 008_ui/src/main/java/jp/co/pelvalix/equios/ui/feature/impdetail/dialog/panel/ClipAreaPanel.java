/*
 * Shows a ClipArea in the middle of a 3x3 grid, with a direction label in each of the four cells
 * around it, and turns the picture and the labels together. The constructor builds the layout
 * first and then stores the base label order: top, left, bottom, right. rotate copies that base
 * list, shifts it by quarter turns, writes the four texts back and passes the angle on to the clip
 * area. The base list is never changed, so each rotate call sets an absolute orientation rather
 * than adding to the last one.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.panel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.image.ClipArea;

/**
 * パネル
 * 
 */
public class ClipAreaPanel extends JPanel {

	/**
	 * Built by getClipArea during initialize; rotate reads this field directly, so it relies on
	 * the constructor having run initialize.
	 */
	private ClipArea clipArea = null;

	private JLabel topLabel = null;

	private JLabel leftLabel = null;

	private JLabel rightLabel = null;

	private JLabel bottomLabel = null;
	
	/**
	 * 回転に応じてラベルの文字列をシフトさせるため、内部リストを使う
	 */
	private List labels;

	/**
	 * クリップェエリアを取得する。
	 *
	 * @return
	 */
	public ClipArea getClipArea() {
		// Created only once, so the component placed in the layout is the same one that rotate
		// later turns.
		if (clipArea == null) {
			clipArea = new ClipArea();
			clipArea.setPreferredSize(new java.awt.Dimension(99,98));
			clipArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		return clipArea;
	}
	
	
	/**
	 * 回転を行う
	 * 
	 * @param rotate 回転角度
	 */
	public void rotate(final int rotate) {
		
		// Only the four quarter turns are accepted; any other angle, including 360 or a negative
		// one, throws before any label text changes.
		if ((rotate != 0) && (rotate != 90) && (rotate != 180) && (rotate != 270)) {
			throw new IllegalArgumentException();
		}
		
		final int rotateUnit = rotate / 90;
		
		// リストを回転させ表示文字列とする。
		final LinkedList list = new LinkedList(this.labels);
		// Each pass moves the first entry to the end. For 90, one pass turns the base list into 左,
		// 下, 右, 上, so the top label shows 左 and the right label shows 上.
		for (int i = 0; i < rotateUnit; i++) {
			list.addLast(list.remove(0));
		}
		
		// ラベルの文字再設定
		topLabel.setText((String) list.get(0));
		leftLabel.setText((String) list.get(1));
		bottomLabel.setText((String) list.get(2));
		rightLabel.setText((String) list.get(3));
		
		// クリップエリア再描画
		clipArea.rotate(rotate % 360);
		
	}
	
	
	
	/**
	 * ラベル更新を行う。
	 * 
	 * @param top 上ラベル
	 * @param left 左ラベル
	 * @param bottom 下ラベル
	 * @param right 右ラベル
	 */
	private void setLabels(final String top, final String left, final String bottom, final String right) {
		// Sets the texts directly and leaves the labels list alone, so the next rotate call
		// rebuilds all four texts from the base order.
		this.topLabel.setText(top);
		this.leftLabel.setText(left);
		this.bottomLabel.setText(bottom);
		this.rightLabel.setText(right);
	}
	

	public static void main(final String[] args) {
		

	}

	/**
	 * This is the default constructor
	 */
	public ClipAreaPanel() {
		super();
		initialize();
		// The index order top, left, bottom, right matches the texts that initialize gave each
		// label and the order in which rotate reads the list back.
		this.labels = new LinkedList(Arrays.asList(new String[]{"上", "左", "下", "右"}));
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Each label is anchored toward the centre cell (top SOUTH, bottom NORTH, left EAST, right
		// WEST), and weight 1 on the outer cells pushes spare space outward, so the labels stay
		// against the clip area.
		java.awt.GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridx = 1;
		gridBagConstraints15.anchor = GridBagConstraints.NORTH;
		gridBagConstraints15.weighty = 1.0D;
		gridBagConstraints15.gridy = 2;
		bottomLabel = new JLabel();
		bottomLabel.setText("下");
		bottomLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		java.awt.GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 2;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.weightx = 1.0D;
		gridBagConstraints14.gridy = 1;
		rightLabel = new JLabel();
		rightLabel.setText("右");
		rightLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		java.awt.GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.weightx = 1.0D;
		gridBagConstraints13.gridy = 1;
		leftLabel = new JLabel();
		leftLabel.setText("左");
		leftLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		java.awt.GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints12.weighty = 1.0D;
		gridBagConstraints12.gridy = 0;
		topLabel = new JLabel();
		topLabel.setText("上");
		topLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.weightx = 0.0D;
		gridBagConstraints1.weighty = 0.0D;
		// Zero weight and a 4-pixel margin keep the clip area at its preferred 99x98 size whatever
		// size the panel is.
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints1.gridy = 1;
		this.setLayout(new GridBagLayout());
		this.setSize(300, 200);
		this.add(getClipArea(), gridBagConstraints1);
		this.add(topLabel, gridBagConstraints12);
		this.add(leftLabel, gridBagConstraints13);
		this.add(rightLabel, gridBagConstraints14);
		this.add(bottomLabel, gridBagConstraints15);
	}

}
