/*
 * Builds the toolbar row above the page data. On the left is a From/To page-range pair; pushed to
 * the right are a scale group (small, big, detail) and a view group (list, thumbnail) of toggle
 * buttons. Each component is created lazily by its getter on the first call, so initialize and
 * outside callers share the same instances. setMaxPage has to be called before the range checks
 * mean anything, because mMaxPage starts at 0 and every check then fails. isValidPageRange fills
 * empty fields with defaults and checks bounds, isValidPageRelation compares the two values, and
 * getPageRange applies both tests at once and returns the pair or an empty array.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.textfield.AllSelectableFocusListener;
import jp.co.pelvalix.equios.ui.common.design.LineBorderEx;
import jp.co.pelvalix.equios.ui.common.design.ToolbarToggleButtonUI;
import jp.co.pelvalix.equios.ui.common.design.TowTonePanelUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.resource.icon.feature.pageassign.IconKeyPageAssign;

/**
 * ページレンジと
 * ページデータ表示用のビュー変更ボタン
 * アイコンの大きさの変更ボタンをもったパネル。
 */
class PageRangeAndViewChangerPanel extends JPanel {
	
	/**
	 * The border line colour and the two background tones passed to TowTonePanelUI for both button
	 * groups.
	 */
	private static final Color COLOR_LINE = new Color(129, 129, 129);
	private static final Color COLOR_BACKGROUND_TOP = new Color(236, 236, 236);
	private static final Color COLOR_BACKGROUND_BOTTOM = new Color(214, 214, 214);
	
	/**
	 * Border stroke width, corner arcs of the group panels and of each button, and the fixed 22x22
	 * button size.
	 */
	private static final int LINE_STROKE = 1;
	private static final int TOOLBAR_ARC = 5;
	private static final int BUTTON_ARC = 4;
	private static final Dimension BUTTON_SIZE = new Dimension(22, 22);

	// PageRange
	private JLabel mLblPageRange;
	private JLabel mLblBetweenPages;
	private JTextField mTxtFrom;
	private JTextField mTxtTo;

	// View Changer
	private JPanel mPnlViewChange;
	private JPanel mPnlScaleChange;
	private JToggleButton mTglList;
	private JToggleButton mTglThumbnail;
	private JToggleButton mTglDetail;
	private JToggleButton mTglBig;
	private JToggleButton mTglSmall;

	/**
	 * Highest page number the range checks accept; it is 0 until setMaxPage is called.
	 */
	private int mMaxPage;
	
	PageRangeAndViewChangerPanel() {
		initialize();
	}

	private void initialize() {
		setBorder(new EmptyBorder(0, 0, 5, 0));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(getLblPageRange());
		add(Box.createHorizontalStrut(5));
		add(getTxtFrom());
		add(Box.createHorizontalStrut(5));
		add(getLblBetweenPages());
		add(Box.createHorizontalStrut(5));
		add(getTxtTo());
		// The glue takes all spare width, so the button groups sit at the right end of the row.
		add(Box.createHorizontalGlue());
		
		JPanel tmpCenter = new JPanel();
		tmpCenter.setLayout(new BoxLayout(tmpCenter, BoxLayout.X_AXIS));
		
		// The scale group is added first, so it appears left of the view group; this call is also
		// where the list button is first created, because its height is read.
		tmpCenter.add(getPnlScaleChange());
		tmpCenter.add(Box.createHorizontalStrut(5));
		tmpCenter.add(getPnlViewChange());
		
		add(tmpCenter);
		
		// The range fields start disabled and read-only until setRangeEnabled(true) is called.
		setRangeEnabled(false);
	}

	private JLabel getLblBetweenPages() {
		if (mLblBetweenPages == null) {
			mLblBetweenPages = new JLabel(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.From"));
		}
		return mLblBetweenPages;
	}

	private JLabel getLblPageRange() {
		if (mLblPageRange == null) {
			mLblPageRange = new JLabel(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getPropertyAddColon("word.PageRange"));
		}
		return mLblPageRange;
	}

	/**
	 * @return mTglList を戻します。
	 */
	JToggleButton getTglList() {
		if (mTglList == null) {
			mTglList = new JToggleButton();
			mTglList.setToolTipText(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.List"));
			mTglList.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.VIEW_LIST_20));
			mTglList.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));
			// Minimum, preferred and maximum are all BUTTON_SIZE, so BoxLayout neither stretches
			// nor shrinks the button.
			mTglList.setPreferredSize(BUTTON_SIZE);
			mTglList.setMaximumSize(BUTTON_SIZE);
			mTglList.setMinimumSize(BUTTON_SIZE);
		}
		return mTglList;
	}

	/**
	 * @return mTglThumbnail を戻します。
	 */
	JToggleButton getTglThumbnail() {
		if (mTglThumbnail == null) {
			mTglThumbnail = new JToggleButton();
			mTglThumbnail.setToolTipText(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.Thumbnail"));
			mTglThumbnail.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.VIEW_THUMBNAIL_20));
			mTglThumbnail.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));
			mTglThumbnail.setPreferredSize(BUTTON_SIZE);
			mTglThumbnail.setMaximumSize(BUTTON_SIZE);
			mTglThumbnail.setMinimumSize(BUTTON_SIZE);
			// Thumbnail is the view selected at start; the scale buttons start with none selected.
			mTglThumbnail.setSelected(true);
		}
		return mTglThumbnail;
	}

	/**
	 * @return mTglDetail を戻します。
	 */
	JToggleButton getTglDetail() {
		if (mTglDetail == null) {
			mTglDetail = new JToggleButton();
			mTglDetail.setToolTipText(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.Detail"));
			mTglDetail.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.VIEW_DETAIL_20));
			mTglDetail.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));
			mTglDetail.setPreferredSize(BUTTON_SIZE);
			mTglDetail.setMaximumSize(BUTTON_SIZE);
			mTglDetail.setMinimumSize(BUTTON_SIZE);
		}
		return mTglDetail;
	}

	/**
	 * @return mTglBig を戻します。
	 */
	JToggleButton getTglBig() {
		if (mTglBig == null) {
			mTglBig = new JToggleButton();
			mTglBig.setToolTipText(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.Icon.Big"));
			mTglBig.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.VIEW_ICONBIG_20));
			mTglBig.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));
			mTglBig.setPreferredSize(BUTTON_SIZE);
			mTglBig.setMaximumSize(BUTTON_SIZE);
			mTglBig.setMinimumSize(BUTTON_SIZE);
		}
		return mTglBig;
	}

	/**
	 * @return mTglSmall を戻します。
	 */
	JToggleButton getTglSmall() {
		if (mTglSmall == null) {
			mTglSmall = new JToggleButton();
			mTglSmall.setToolTipText(LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.Icon.Small"));
			mTglSmall.setIcon(ImageLoader.getImageIcon(IconKeyPageAssign.VIEW_ICONSMALL_20));
			mTglSmall.setUI(new ToolbarToggleButtonUI(BUTTON_ARC));
			mTglSmall.setPreferredSize(BUTTON_SIZE);
			mTglSmall.setMaximumSize(BUTTON_SIZE);
			mTglSmall.setMinimumSize(BUTTON_SIZE);
		}
		return mTglSmall;
	}

	/**
	 * @return mTxtFrom を戻します。
	 */
	JTextField getTxtFrom() {
		if (mTxtFrom == null) {
			mTxtFrom = new JTextField(6);
			mTxtFrom.setDocument(new IntegerDocument(6));
			// Capping the maximum at the preferred size keeps BoxLayout from stretching the field
			// across the row.
			mTxtFrom.setMaximumSize(mTxtFrom.getPreferredSize());
			
			// One listener instance serves both focus and mouse events on the field.
			AllSelectableFocusListener listener = new AllSelectableFocusListener();
			mTxtFrom.addFocusListener(listener);
			mTxtFrom.addMouseListener(listener);
		}
		return mTxtFrom;
	}

	/**
	 * @return mTxtTo を戻します。
	 */
	JTextField getTxtTo() {
		if (mTxtTo == null) {
			mTxtTo = new JTextField(6);
			mTxtTo.setDocument(new IntegerDocument(6));
			mTxtTo.setMaximumSize(mTxtTo.getPreferredSize());
			
			AllSelectableFocusListener listener = new AllSelectableFocusListener();
			mTxtTo.addFocusListener(listener);
			mTxtTo.addMouseListener(listener);
		}
		return mTxtTo;
	}

	void setMaxPage(int maxPage) {
		this.mMaxPage = maxPage;
		// Resets the fields to the full range, discarding any earlier entry: maxPage 12 gives From
		// "1" and To "12".
		getTxtFrom().setText("1");
		getTxtTo().setText(maxPage + "");
	}

	void setRangeEnabled(boolean flg) {
		// Editable and enabled are switched together, so the fields are locked and shown as
		// disabled at the same time.
		getTxtFrom().setEditable(flg);
		getTxtFrom().setEnabled(flg);
		getTxtTo().setEditable(flg);
		getTxtTo().setEnabled(flg);
	}
	
	/**
	 * 入力値が数値で、1から最大ページ数の範囲内の時true。
	 * 空欄の場合は既定値(1、最大ページ数)を設定する。
	 */
	boolean isValidPageRange() {
		try {
			String fromStr = getTxtFrom().getText();
			String toStr = getTxtTo().getText();
			// Blank fields are filled with the defaults in the fields themselves, so later getText
			// calls and getPageRange see those values too.
			if (fromStr == null || fromStr.length() == 0) {
				getTxtFrom().setText("1");
			}
			if (toStr == null || toStr.length() == 0) {
				getTxtTo().setText(mMaxPage + "");
			}
			// Non-numeric text makes Integer.valueOf throw, and the catch turns that into false.
			// With mMaxPage 10, From 3 and To 12 fails on the upper bound, while From 3 and To 10
			// passes.
			int from = Integer.valueOf(getTxtFrom().getText());
			int to = Integer.valueOf(getTxtTo().getText());
			if (from > mMaxPage) {
				return false;
			} else if (from < 1) {
				return false;
			} else if (to > mMaxPage) {
				return false;
			} else if (to < 1) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	boolean isValidPageRelation() {
		try {
			// Checks only the order of the two values: From 5 and To 2 fails even though both are
			// in range, and blank or non-numeric text fails through the catch.
			int from = Integer.valueOf(getTxtFrom().getText()).intValue();
			int to = Integer.valueOf(getTxtTo().getText()).intValue();
	
			if (from > to) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * ページレンジ(0:from 1:to)
	 * 無効な値は空の配列を返す
	 */
	int[] getPageRange() {
		try {
			// Unlike isValidPageRange, this fills in no defaults, so a blank field makes
			// Integer.valueOf throw and yields the empty array; blanks count as the full range
			// only if isValidPageRange has run before this call.
			int from = Integer.valueOf(getTxtFrom().getText());
			int to = Integer.valueOf(getTxtTo().getText());
	
			// Applies the same bounds as isValidPageRange plus From <= To: with mMaxPage 10, "2"
			// to "7" gives {2, 7} and "7" to "2" gives an empty array.
			if (from > to) {
				return new int[0];
			} else if (from > mMaxPage) {
				return new int[0];
			} else if (from < 1) {
				return new int[0];
			} else if (to > mMaxPage) {
				return new int[0];
			} else if (to < 1) {
				return new int[0];
			} else {
				return new int[] { from, to };
			}
		} catch (Exception e) {
			return new int[0];
		}
	}

	/**
	 * @return mPnlViewChange を戻します。
	 */
	private JPanel getPnlViewChange() {
		if (mPnlViewChange == null) {
			mPnlViewChange = new JPanel();
			mPnlViewChange.setLayout(new BoxLayout(mPnlViewChange, BoxLayout.X_AXIS));
			mPnlViewChange.setUI(new TowTonePanelUI(true, 0.5f, COLOR_BACKGROUND_TOP, COLOR_BACKGROUND_BOTTOM, TOOLBAR_ARC));
			mPnlViewChange.setBorder(new LineBorderEx(COLOR_LINE, LINE_STROKE, TOOLBAR_ARC, true));
			// Non-opaque, so the panel does not claim to fill its whole rectangle, and the parent
			// shows through outside the arc-shaped border.
			mPnlViewChange.setOpaque(false);

			mPnlViewChange.add(getTglList());
			mPnlViewChange.add(Box.createHorizontalStrut(5));
			mPnlViewChange.add(getTglThumbnail());
			// Height is fixed at one button plus two pixels, and preferred, maximum and minimum
			// are set equal, so the group keeps its size in the row.
			mPnlViewChange.setPreferredSize(new Dimension(mPnlViewChange.getPreferredSize().width, getTglList().getPreferredSize().height + 2));
			mPnlViewChange.setMaximumSize(mPnlViewChange.getPreferredSize());
			mPnlViewChange.setMinimumSize(mPnlViewChange.getPreferredSize());

			// The ButtonGroup makes list and thumbnail mutually exclusive.
			ButtonGroup g = new ButtonGroup();
			g.add(getTglList());
			g.add(getTglThumbnail());
		}
		return mPnlViewChange;
	}

	/**
	 * @return mPnlScaleChange を戻します。
	 */
	public JPanel getPnlScaleChange() {
		if (mPnlScaleChange == null) {
			mPnlScaleChange = new JPanel();
			mPnlScaleChange.setLayout(new BoxLayout(mPnlScaleChange, BoxLayout.X_AXIS));
			mPnlScaleChange.setUI(new TowTonePanelUI(true, 0.5f, COLOR_BACKGROUND_TOP, COLOR_BACKGROUND_BOTTOM, TOOLBAR_ARC));
			mPnlScaleChange.setBorder(new LineBorderEx(COLOR_LINE, LINE_STROKE, TOOLBAR_ARC, true));
			mPnlScaleChange.setOpaque(false);

			mPnlScaleChange.add(getTglSmall());
			mPnlScaleChange.add(Box.createHorizontalStrut(5));
			mPnlScaleChange.add(getTglBig());
			mPnlScaleChange.add(Box.createHorizontalStrut(5));
			mPnlScaleChange.add(getTglDetail());
			// Uses the list button's height, which equals every button's because all share
			// BUTTON_SIZE, so both groups end up the same height.
			mPnlScaleChange.setPreferredSize(new Dimension(mPnlScaleChange.getPreferredSize().width, getTglList().getPreferredSize().height + 2));
			mPnlScaleChange.setMaximumSize(mPnlScaleChange.getPreferredSize());
			mPnlScaleChange.setMinimumSize(mPnlScaleChange.getPreferredSize());

			// Detail, big and small form their own exclusive group, separate from the view group.
			ButtonGroup g = new ButtonGroup();
			g.add(getTglDetail());
			g.add(getTglBig());
			g.add(getTglSmall());
		}
		return mPnlScaleChange;
	}

}
