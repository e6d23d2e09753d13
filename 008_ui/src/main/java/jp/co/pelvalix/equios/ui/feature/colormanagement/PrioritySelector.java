/*
 * A compact settings widget that shows which of five save options are on as a row of small icons,
 * with an arrow button that opens a checkbox popup for toggling them. Five boolean fields hold the
 * state. Each setter stores its flag and then has the display panel rebuild its icon row. Each
 * time the popup is about to appear, it copies the flags into its checkboxes. Its item listener
 * writes the user's changes back through the same setters, so the menu and the icon row stay in
 * step. When no option is set, the panel shows an option label instead of icons.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement.IconKeyColorManagement;

public class PrioritySelector extends SimpleSettingPanel {

	/**
	 * Transparent placeholder icon with the size of the paper icon
	 */
	private Icon mIconSpacer = new Icon() {
		// Width and height are read from the paper icon on every call, and nothing is painted, so
		// a spacer holds exactly the room of a real icon and swapping the two leaves the row's
		// size unchanged.
		public int getIconHeight() {
			return ImageLoader.getImageIcon(IconKeyColorManagement.ICC_PAPER_16).getIconHeight();
		}
		public int getIconWidth() {
			return ImageLoader.getImageIcon(IconKeyColorManagement.ICC_PAPER_16).getIconWidth();
		}
		public void paintIcon(Component component, Graphics graphics, int x, int y) {}		
	};

	/**
	 * These five flags are the only stored state; the icon row and the popup checkboxes are both
	 * derived from them.
	 */
	private boolean mIsWhiteSave;
	private boolean mIsInkBetaSave;
	private boolean mIsPureColorSave;
	private boolean mIsInkPlateSave;
	private boolean mIsOnlyInkPlateSave;

	private SavePopupMenu mPopupMenu;

	private JButton mBtnMenu;

	private IconDisplayPanel mPnlDisplay;

	public PrioritySelector(LineHelp help) {
		super(help);
		initComponents();
	}

	private void initComponents() {
		// The same black border is restored by setEnabled(true); the gray variant marks the
		// disabled state.
		setBorder(new CompoundBorder(new LineBorder(Color.BLACK),new EmptyBorder(3, 3, 3, 3)));
		LayoutManager layoutMgr = getLayout();
		// When the inherited layout is a LineLayout2, its insets are set to null so the border
		// alone spaces the content.
		if (layoutMgr instanceof LineLayout2) {
			LineLayout2 btnPanelLineLayout = (LineLayout2) layoutMgr;
			btnPanelLineLayout.setInsets(null);
		}
		addComponent(0, 0, getPnlDisplay());
		addComponent(1, 0, getBtnMenu());
		setOpaque(false);
	}

	/**
	 * Created lazily, but initComponents calls this during construction, so the setters always
	 * find an existing panel.
	 */
	private IconDisplayPanel getPnlDisplay() {
		if (mPnlDisplay == null) {
			mPnlDisplay = new IconDisplayPanel();
		}
		return mPnlDisplay;
	}

	/**
	 * Created on the first button click or the first outside call, then reused; it is public so
	 * callers can reach its menu items.
	 */
	public SavePopupMenu getSavePopupMenu() {
		if (mPopupMenu == null) {
			mPopupMenu = new SavePopupMenu();
		}
		return mPopupMenu;
	}

	private JButton getBtnMenu() {
		if (mBtnMenu == null) {
			mBtnMenu = new JButton();

			mBtnMenu
					.setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.ARROW_NODE_OPEN_16));
			mBtnMenu.setRolloverEnabled(false);
			mBtnMenu.setBorder(BorderFactory.createEmptyBorder());
			mBtnMenu.setContentAreaFilled(false);
			mBtnMenu.setFocusPainted(false);
			mBtnMenu.setOpaque(false);
			mBtnMenu.validate();
			// Showing the menu at x 1 and y equal to the button's height opens it directly below
			// the button.
			mBtnMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					getSavePopupMenu().show(mBtnMenu, 1,
							mBtnMenu.getSize().height);
				}
			});
		}
		return mBtnMenu;
	}

	public boolean isPureColorSave() {
		return mIsPureColorSave;
	}

	/**
	 * Each setter both stores its flag and rebuilds the icon row, so a change from the popup or
	 * from code shows at once; no other listeners are notified.
	 */
	public void setPureColorSave(boolean isPureColorSave) {
		mIsPureColorSave = isPureColorSave;
		getPnlDisplay().arrangeIcons();
	}

	public boolean isInkPlateSave() {
		return mIsInkPlateSave;
	}

	public void setInkPlateSave(boolean isInkPlateSave) {
		mIsInkPlateSave = isInkPlateSave;
		getPnlDisplay().arrangeIcons();
	}

	public boolean isInkBetaSave() {
		return mIsInkBetaSave;
	}

	public void setInkBetaSave(boolean isInkBetaSave) {
		mIsInkBetaSave = isInkBetaSave;
		getPnlDisplay().arrangeIcons();
	}

	public boolean isOnlyInkPlateSave() {
		return mIsOnlyInkPlateSave;
	}

	public void setOnlyInkPlateSave(boolean isOnlyInkPlateSave) {
		mIsOnlyInkPlateSave = isOnlyInkPlateSave;
		getPnlDisplay().arrangeIcons();
	}

	public boolean isWhiteSave() {
		return mIsWhiteSave;
	}

	public void setWhiteSave(boolean isWhiteSave) {
		mIsWhiteSave = isWhiteSave;
		getPnlDisplay().arrangeIcons();
	}

	/**
	 * リソース文字列を取得します。
	 */
	private String getResource(String key) {
		return LangResourceHolder
				.getResource("/feature/colormanagement/colormanagement.res").getProperty(key);
	}	
	
	@Override
	public void setEnabled(boolean enabled){
		// Disabling the button also prevents the popup from opening, so the options cannot be
		// changed while the widget is disabled.
		super.setEnabled(enabled);
		getBtnMenu().setEnabled(enabled);
		// Reaches into the inner panel's package-private label so that the "no option" text greys
		// out with the rest of the widget.
		getPnlDisplay().mLblOption.setEnabled(enabled);
		if(enabled) {
			setBorder(new CompoundBorder(new LineBorder(Color.BLACK),new EmptyBorder(3, 3, 3, 3)));
		} else {
			setBorder(new CompoundBorder(new LineBorder(Color.GRAY),new EmptyBorder(3, 3, 3, 3)));
		}
	}

	public class SavePopupMenu extends JPopupMenu {
		private JCheckBoxMenuItem mItemSavePaper;
		private JCheckBoxMenuItem mItemPureColorSave;
		private JCheckBoxMenuItem mItemInkBetaSave;
		private JCheckBoxMenuItem mItemBlackSave;
		private JCheckBoxMenuItem mItemBlackOnlySave;

		public SavePopupMenu() {
			add(getMenuItemSavePaper());
			add(getMenuItemPureColorSave());
			add(getMenuItemInkBetaSave());
			add(getMenuItemBlackSave());
			add(getMenuItemBlackOnlySave());
			// Listeners are installed only after all five items exist, because installListeners
			// fetches each item through its getter.
			installListeners();
		}

		private void installListeners() {
			// One shared listener serves all five items and decides which flag to update from the
			// event source.
			CBItemListener listener = new CBItemListener();
			getMenuItemSavePaper().addItemListener(listener);
			getMenuItemInkBetaSave().addItemListener(listener);
			getMenuItemPureColorSave().addItemListener(listener);
			getMenuItemBlackSave().addItemListener(listener);
			getMenuItemBlackOnlySave().addItemListener(listener);
			addPopupMenuListener(new PopupMenuListener() {

				public void popupMenuCanceled(PopupMenuEvent event) {
				}

				public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				}

				// setSelected fires an item event only when a checkbox's state actually changes,
				// and the listener then writes back the value just read, so this sync leaves the
				// flags as they were.
				public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
					getMenuItemSavePaper().setSelected(isWhiteSave());
					getMenuItemInkBetaSave().setSelected(isInkBetaSave());
					getMenuItemPureColorSave().setSelected(isPureColorSave());
					getMenuItemBlackSave().setSelected(isInkPlateSave());
					getMenuItemBlackOnlySave()
							.setSelected(isOnlyInkPlateSave());
				}
			});
		}

		/**
		 * 用紙部の節約を表す<code>JCheckBoxMenuItem</code>を取得します。
		 * 
		 * @return 用紙部の節約を表す<code>JCheckBoxMenuItem</code>
		 */
		public JCheckBoxMenuItem getMenuItemSavePaper() {
			// The checkbox text comes from the colormanagement resource file, and its icon is the
			// same one arrangeIcons shows for the white-save flag; the other item getters follow
			// this pattern.
			if (mItemSavePaper == null) {
				mItemSavePaper = new JCheckBoxMenuItem(
						getResource("word.SavePaper"),
						ImageLoader
								.getImageIcon(IconKeyColorManagement.ICC_PAPER_16));
			}
			return mItemSavePaper;
		}
		
		/**
		 * 単色部の節約を表す<code>JCheckBoxMenuItem</code>を取得します。
		 * 
		 * @return 単色部の節約を表す<code>JCheckBoxMenuItem</code>
		 */
		public JCheckBoxMenuItem getMenuItemPureColorSave() {
			if (mItemPureColorSave == null) {
				mItemPureColorSave = new JCheckBoxMenuItem(
						getResource("word.SavePureColor"),
						ImageLoader
								.getImageIcon(IconKeyColorManagement.ICC_PURE_COLOR_16));
			}
			return mItemPureColorSave;
		}
		
		/**
		 * インクベタ部の節約を表す<code>JCheckBoxMenuItem</code>を取得します。
		 * 
		 * @return インクベタ部の節約を表す<code>JCheckBoxMenuItem</code>
		 */
		public JCheckBoxMenuItem getMenuItemInkBetaSave() {
			if (mItemInkBetaSave == null) {
				mItemInkBetaSave = new JCheckBoxMenuItem(
						getResource("word.SaveInkBeta"),
						ImageLoader
								.getImageIcon(IconKeyColorManagement.ICC_INK_BETA_16));
			}
			return mItemInkBetaSave;
		}
		
		/**
		 * 黒部の節約を表す<code>JCheckBoxMenuItem</code>を取得します。
		 * 
		 * @return 黒部の節約を表す<code>JCheckBoxMenuItem</code>
		 */
		public JCheckBoxMenuItem getMenuItemBlackSave() {
			if (mItemBlackSave == null) {
				mItemBlackSave = new JCheckBoxMenuItem(
						getResource("word.SaveBlack"),
						ImageLoader
								.getImageIcon(IconKeyColorManagement.ICC_BLACK_16));
			}
			return mItemBlackSave;
		}
		
		/**
		 * 黒版のみの節約を表す<code>JCheckBoxMenuItem</code>を取得します。
		 * 
		 * @return 黒版のみの節約を表す<code>JCheckBoxMenuItem</code>
		 */
		public JCheckBoxMenuItem getMenuItemBlackOnlySave() {
			if (mItemBlackOnlySave == null) {
				mItemBlackOnlySave = new JCheckBoxMenuItem(
						getResource("word.SaveBlackOnly"),
						ImageLoader
								.getImageIcon(IconKeyColorManagement.ICC_BLACK_ONLY_16));
			}
			return mItemBlackOnlySave;
		}

		private class CBItemListener implements ItemListener {
			public void itemStateChanged(ItemEvent event) {
				// Identity comparison works because each getter returns its cached instance. For
				// example, unchecking the pure-color item calls setPureColorSave(false), which
				// redraws the row without that icon.
				if (event.getSource() == getMenuItemSavePaper()) {
					setWhiteSave(getMenuItemSavePaper().isSelected());
				} else if (event.getSource() == getMenuItemInkBetaSave()) {
					setInkBetaSave(getMenuItemInkBetaSave().isSelected());
				} else if (event.getSource() == getMenuItemPureColorSave()) {
					setPureColorSave(getMenuItemPureColorSave().isSelected());
				} else if (event.getSource() == getMenuItemBlackSave()) {
					setInkPlateSave(getMenuItemBlackSave().isSelected());
				} else if (event.getSource() == getMenuItemBlackOnlySave()) {
					setOnlyInkPlateSave(getMenuItemBlackOnlySave().isSelected());
				}
			}
		}
	}

	/**
	 *  Icon Viewer 
	 *
	 */
	private class IconDisplayPanel extends JPanel {
		/**
		 * Shown alone whenever all five flags are false.
		 */
		JLabel mLblOption = new JLabel(getResource("word.Option"));
		/**
		 * One reusable label per option; arrangeIcons fills these slots from the front in a fixed
		 * order.
		 */
		JLabel[] mLblArray = new JLabel[5];
		Dimension dim = new Dimension();
	
		IconDisplayPanel() {
			setOpaque(false);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			// Five spacer labels with four 3-pixel struts between them give the widest possible
			// row: five icon widths plus 12.
			for (int i = 0; i < mLblArray.length; i++ ) {
				mLblArray[i] = new JLabel(mIconSpacer);
				this.add(mLblArray[i]);
				if (i < mLblArray.length -1) {
					this.add(Box.createHorizontalStrut(3));
				}
			}
			// The preferred size is fixed to the larger of the full icon row and the option label.
			// This keeps the widget the same size whether icons or the label are showing.
			doLayout();
			int optionWidth = mLblOption.getPreferredSize().width;
			dim = getPreferredSize();
			dim.width = Math.max(optionWidth, getPreferredSize().width);
			setPreferredSize(dim);
		}
		
		void arrangeIcons() {
			// The panel is cleared and rebuilt from the flags on each call, so repeated calls with
			// the same flags produce the same row.
			removeAll();
			ArrayList<Icon> list = new ArrayList<Icon>();
			// Icons are collected in a fixed order: paper, pure color, ink beta, black, black
			// only. That order is independent of the order of the popup's items.
			if (isWhiteSave()) {
				list.add(ImageLoader.getImageIcon(IconKeyColorManagement.ICC_PAPER_16));
			}
			if(isPureColorSave()) {
				list.add(ImageLoader.getImageIcon(IconKeyColorManagement.ICC_PURE_COLOR_16));
			}
			if (isInkBetaSave()) {
				list.add(ImageLoader.getImageIcon(IconKeyColorManagement.ICC_INK_BETA_16));
			}
			if (isInkPlateSave()) {
				list.add(ImageLoader.getImageIcon(IconKeyColorManagement.ICC_BLACK_16));
			}
			if (isOnlyInkPlateSave()) {
				list.add(ImageLoader.getImageIcon(IconKeyColorManagement.ICC_BLACK_ONLY_16));
			}
			// With no icons, the option label takes the row and the label slots are left as they
			// were.
			if (list.size() == 0) {
				this.add(mLblOption);
				revalidate();
				repaint();
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				mLblArray[i].setIcon(list.get(i));
				this.add(mLblArray[i]);
				// A strut follows every icon whose slot index is below 4. With two icons the row
				// is icon, strut, icon, strut; only with all five does the row end without one.
				if (i < mLblArray.length -1) {
					this.add(Box.createHorizontalStrut(3));
				}
			}
			
			// Slots past the used ones are reset to the spacer but not added to the panel. With
			// two icons, spacerCount is 3 and slots 2 to 4 are reset.
			if (list.size() < mLblArray.length) {
				int spacerCount = mLblArray.length - list.size();
				for (int i = mLblArray.length - spacerCount; i < mLblArray.length; i++ ) {
					mLblArray[i].setIcon(mIconSpacer);
				}
			}
			// Revalidate and repaint are needed because children were removed and added while the
			// panel may already be on screen.
			revalidate();
			repaint();
		}
	}
}
