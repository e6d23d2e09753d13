/*
 * Lays out launchers side by side in a two-row GridBagLayout, each one a borderless icon button
 * above its name label. addLauncher appends to three parallel lists of buttons, labels and type
 * strings, so one index identifies a launcher across all of them. The index-based getters and
 * setters work on that shared position. Toggle launchers share one ButtonGroup, so selecting one
 * deselects the others, and getLauncherIndex maps a type string back to its position.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.collaborator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherInterface;

/**
 * ランチャーを並べるパネル
 * 
 */
public class LauncherAlignmentPanel extends JPanel {

	/**
	 * GridBagLayout
	 */
	private GridBagLayout mGridBagLayout;

	/**
	 * ランチャーのボタンリスト
	 */
	private List<AbstractButton> mButtonList = new ArrayList<AbstractButton>();

	/**
	 * ランチャー名ラベルのリスト
	 */
	private List<JLabel> mNameLabelList = new ArrayList<JLabel>();

	/**
	 * ランチャーのタイプリスト
	 */
	private List<String> mLauncherTypeList = new ArrayList<String>();
	
	
	/**
	 * Holds only toggle launchers; plain JButton launchers are never added, so they take no part
	 * in exclusive selection.
	 */
	private ButtonGroup mButtonGroup = new ButtonGroup();
	
	/**
	 * コンストラクタ
	 */
	public LauncherAlignmentPanel() {
		super();
		init();
	}

	/**
	 * 初期化を行います。
	 */
	protected void init() {
		setOpaque(false);
		setLayout(getGridBagLayout());
		// Transparent panel padded 6 pixels at the top, 5 on the left and bottom and none on the
		// right.
		setBorder(new EmptyBorder(6, 5, 5, 0));
	}

	/**
	 * GridBagLayoutを返します。
	 * 
	 * @return GridBagLayout
	 */
	protected GridBagLayout getGridBagLayout() {
		if (mGridBagLayout == null) {
			mGridBagLayout = new GridBagLayout();
		}
		return mGridBagLayout;
	}

	/**
	 * ランチャーを追加します。
	 * 
	 * @param li
	 *            ランチャーインターフェース
	 * @return 追加された位置
	 */
	public int addLauncher(LauncherInterface li) {
		AbstractButton b = createLauncherButton(li);
		if(li.isToggle()) {
			mButtonGroup.add(b);
		}

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 16, 0, 16);
		// The column is the count before this launcher is appended, so it equals the index
		// returned below; with two launchers present, the new one goes to column 2 and 2 is
		// returned.
		gbc.gridx = getLauncherSize();
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.CENTER;
		// GridBagLayout stores a copy of the constraints, so changing gridy and anchor afterwards
		// for the label leaves the button's placement unchanged.
		getGridBagLayout().setConstraints(b, gbc);
		add(b);

		// The label goes in row 1 of the same column with the same insets, anchored to the top of
		// its cell.
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		JLabel nameLabel = new JLabel(li.getLauncherName());
		getGridBagLayout().setConstraints(nameLabel, gbc);
		add(nameLabel);

		// All three lists are appended together so their sizes stay equal; getLauncherSize reads
		// only the button list.
		mButtonList.add(b);
		mNameLabelList.add(nameLabel);
		mLauncherTypeList.add(li.getLauncherType());

		int result = mButtonList.size() - 1;
		// The initial enabled state is applied through the index, after the lists are filled, so
		// the lookups find the new button and label.
		setEnabled(result, li.isLauncherEnabled());
		return result;
	}

	/**
	 * ランチャーを設定します。
	 * 
	 * @param li
	 *            ランチャーインターフェース
	 * @return ボタン
	 */
	protected AbstractButton createLauncherButton(LauncherInterface li) {
		AbstractButton b = new JToggleButton();
		// Non-toggle launchers get a JButton instead, so only toggle launchers can hold a selected
		// state and show the selected icon.
		if(!li.isToggle()) {
			b=new JButton();
		}
		// With no border, no focus ring, no fill and no opacity, only the launcher's icons are
		// painted, one for each of the normal, disabled, selected and rollover states.
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setOpaque(false);
		b.setContentAreaFilled(false);
		b.setBorder(new EmptyBorder(0, 0, 0, 0));
		b.setIcon(li.getLauncherIcon());
		b.setDisabledIcon(li.getLauncherDisabledIcon());
		b.setSelectedIcon(li.getLauncherSelectedIcon());
		b.setRolloverIcon(li.getLauncherRolloverIcon());
		return b;
	}

	/**
	 * ランチャーを有効または無効にします。
	 * 
	 * @param index
	 *            要素位置
	 * @param enabled
	 *            有効/無効フラグ
	 */
	public void setEnabled(int index, boolean enabled) {
		// Button and label change together so a greyed name always matches a disabled icon.
		getLauncherButton(index).setEnabled(enabled);
		getLauncherNameLabel(index).setEnabled(enabled);
	}

	/**
	 * 表示/非表示を設定します。
	 * 
	 * @param index
	 *            要素位置
	 * @param visible
	 *            表示/非表示
	 */
	public void setVisible(int index, boolean visible) {
		getLauncherButton(index).setVisible(visible);
		getLauncherNameLabel(index).setVisible(visible);
	}

	/**
	 * ランチャーボタンを返します。引数が範囲外の場合はnullを返します。
	 * 
	 * @param index
	 *            要素位置
	 * @return 要素
	 */
	public AbstractButton getLauncherButton(int index) {
		if (index >= 0 && index < mButtonList.size()) {
			return mButtonList.get(index);
		}
		return null;
	}

	/**
	 * ランチャー名ラベルを返します。引数が範囲外の場合はnullを返します。
	 * 
	 * @param index
	 *            要素位置
	 * @return 要素
	 */
	public JLabel getLauncherNameLabel(int index) {
		if (index >= 0 && index < mNameLabelList.size()) {
			return mNameLabelList.get(index);
		}
		return null;
	}

	/**
	 * ランチャーのタイプを返します。引数が範囲外の場合はnullを返します。
	 * 
	 * @param index
	 *            要素位置
	 * @return 要素
	 */
	public String getLauncherType(int index) {
		if (index >= 0 && index < mLauncherTypeList.size()) {
			return mLauncherTypeList.get(index);
		}
		return null;
	}

	/**
	 * 位置を取得します。見つからない場合－１が返ります。
	 * 
	 * @param type
	 *            種別
	 * @return 位置
	 */
	public int getLauncherIndex(String type) {
		// Matching uses equals and returns the first position when types repeat, or -1 when the
		// type is absent.
		return mLauncherTypeList.indexOf(type);
	}

	/**
	 * ランチャーの個数を返します。
	 * 
	 * @return ランチャーの個数
	 */
	public int getLauncherSize() {
		return mButtonList.size();
	}

}
