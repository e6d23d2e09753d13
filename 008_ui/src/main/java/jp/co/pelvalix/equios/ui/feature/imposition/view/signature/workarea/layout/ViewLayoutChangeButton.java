/*
 * A toolbar button that opens a popup of four toggle buttons, one per layout index: 0 front, 1
 * back, 2 both horizontal and 3 both vertical. The name, caption, icon and button arrays all share
 * that index. The toggles sit in one ButtonGroup, so selecting one calls select. select updates
 * the current index, this button's icon and tooltip, and the remembered both-sides layout, then
 * hides the popup. Layout actions are attached to the toggles from outside through the getters.
 * The both-sides name is saved to and restored from GUI properties.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * ワークエリアのレイアウト(表、裏、表裏横並び、表裏縦並び)を切り替えるボタン。<br>
 * 押すと4つのレイアウトのボタンが並んだポップアップを表示し、選んだレイアウトのアイコンを表示する。
 * 裏面がない場合は表のレイアウトだけを選べる。
 */
public class ViewLayoutChangeButton extends JButton {

	/** レイアウトの名前(インデックス順: 表、裏、表裏横並び、表裏縦並び) */
	private static final String[] LAYOUT_NAMES = {"Front", "Back", "BothHorizontal", "BothVertical"};

	/** レイアウトの表示名(インデックス順) */
	public static final String[] CAPTIONS;

	static {
		// CAPTIONS is built once when the class loads; each both-sides caption appends its
		// direction in parentheses to the shared word.
		LangResource res = LangResourceHolder.getResource("/common/common.res");
		String front = res.getProperty("word.Front");
		String back = res.getProperty("word.Back");
		String both = res.getProperty("word.BothSide");
		CAPTIONS = new String[] {front, back,
				both + "(" + res.getProperty("word.Horizontal") + ")",
				both + "(" + res.getProperty("word.Vertical") + ")"};
	}

	/** GUI情報のキー: 表裏表示のレイアウト */
	private static final String KEY_DEFAULT_BOTH_LAYOUT = "ViewLayoutChangeButton.DefaultBothLayout";

	/** レイアウトのアイコン(インデックス順) */
	private Icon[] mIcons = new Icon[LAYOUT_NAMES.length];

	/** レイアウトのボタン(インデックス順) */
	private JToggleButtonExAction[] mButtons = new JToggleButtonExAction[LAYOUT_NAMES.length];

	/** レイアウトのボタンを並べたポップアップ */
	private JPopupMenu mPopup = new JPopupMenu();

	/** 現在のレイアウトのインデックス */
	private int mCurrentIndex = 0;

	/** 表裏表示のレイアウトの名前 */
	private String mDefaultBothLayout = LAYOUT_NAMES[3];

	/** 裏面があるか */
	private boolean mHasBack = true;

	/**
	 * コンストラクタ
	 * @param text テキスト
	 * @param icon アイコン
	 */
	public ViewLayoutChangeButton(String text, Icon icon) {
		super(text, icon);
		setFocusable(false);
		String[] icons = {IconKeyImpDetail.IMPDETAIL_FRONT_16, IconKeyImpDetail.IMPDETAIL_BACK,
				IconKeyImpDetail.IMPDETAIL_BOTH_HORIZONTAL_16, IconKeyImpDetail.IMPDETAIL_BOTH_VERTICAL_16};
		mPopup.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < mButtons.length; i++) {
			// The index is copied into a final local so each anonymous listener captures its own
			// layout number.
			final int index = i;
			mIcons[i] = ImageLoader.getImageIcon(icons[i]);
			mButtons[i] = new JToggleButtonExAction(mIcons[i]);
			// 動作は後から設定されるアクションが行う。ボタンはアイコンだけを表示する
			mButtons[i].setHideActionText(true);
			// Setting an action on a Swing button can replace its icon with the action's icon, so
			// this listener puts the layout icon back whenever the action property changes.
			mButtons[i].addPropertyChangeListener("action", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					mButtons[index].setIcon(mIcons[index]);
				}
			});
			mButtons[i].setToolTipText(CAPTIONS[i]);
			mButtons[i].setFocusable(false);
			mButtons[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED is handled; the DESELECTED event the group sends to the
					// previously selected toggle is ignored.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						select(index);
					}
				}
			});
			group.add(mButtons[i]);
			mPopup.add(mButtons[i]);
		}
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mPopup.show(ViewLayoutChangeButton.this, 0, getHeight());
			}
		});
	}

	/**
	 * レイアウトが選ばれたときの処理
	 * @param index レイアウトのインデックス
	 */
	private void select(int index) {
		mCurrentIndex = index;
		setIcon(mIcons[index]);
		setToolTipText(CAPTIONS[index]);
		// Indexes 2 and 3 are the both-sides layouts: choosing 2 stores "BothHorizontal", while
		// choosing front or back leaves the remembered name unchanged.
		if (index >= 2) {
			mDefaultBothLayout = LAYOUT_NAMES[index];
		}
		mPopup.setVisible(false);
	}

	/**
	 * @return 現在のレイアウトのインデックス
	 */
	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public JToggleButtonExAction getBtnFront() {
		return mButtons[0];
	}

	public JToggleButtonExAction getBtnBack() {
		return mButtons[1];
	}

	public JToggleButtonExAction getBtnBothHorizontal() {
		return mButtons[2];
	}

	public JToggleButtonExAction getBtnBothVertical() {
		return mButtons[3];
	}

	/**
	 * 裏面の有無を設定する。裏面がない場合は表以外のレイアウトを選べない。
	 * @param hasBack 裏面がある場合 true
	 */
	public void setHasBack(boolean hasBack) {
		mHasBack = hasBack;
		// The loop starts at 1, so the front toggle always stays enabled; disabling a toggle does
		// not change the selection or mCurrentIndex.
		for (int i = 1; i < mButtons.length; i++) {
			mButtons[i].setEnabled(hasBack);
		}
	}

	/**
	 * @return 裏面がある場合 true
	 */
	public boolean hasBack() {
		return mHasBack;
	}

	/**
	 * @return 表裏表示のレイアウトの名前("BothHorizontal" または "BothVertical")
	 */
	public String getDefaultBothLayout() {
		return mDefaultBothLayout;
	}

	/**
	 * 表裏表示のレイアウトを保存する
	 * @param prop GUI情報
	 */
	public void saveGUIInfo(GUIProperties prop) {
		prop.setProperty(KEY_DEFAULT_BOTH_LAYOUT, mDefaultBothLayout);
	}

	/**
	 * 表裏表示のレイアウトを復元する
	 * @param prop GUI情報
	 * @param def 保存されていない場合のレイアウトの名前
	 */
	public void restoreGUIInfo(GUIProperties prop, String def) {
		// The stored string is taken as is, with no check against LAYOUT_NAMES, and the icon,
		// tooltip and selected toggle stay unchanged.
		mDefaultBothLayout = prop.getPropertyString(KEY_DEFAULT_BOTH_LAYOUT, def);
	}
}
