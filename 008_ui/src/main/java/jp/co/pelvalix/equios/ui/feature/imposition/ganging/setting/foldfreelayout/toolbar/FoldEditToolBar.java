/*
 * Builds a Swing panel holding the fold-editing buttons, split across three non-floating tool bars
 * laid out west, center and east, with each button face drawn by a TextIcon as an image above a
 * label. Each button getter creates its button on the first call and keeps it in a field, so later
 * calls return the same instance and callers can attach their actions to it. The constructor
 * stores the TYPE and then runs init, which pulls in the west and east bars, and those bars call
 * the button getters. The center bar stays empty, and every bar paints its background through
 * EmptyToolBarUI.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.toolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicToolBarUI;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * フォーマット編集 ツールバー
 * 
 */
public class FoldEditToolBar extends JPanel {

	/** ツールバーの種類 */
	public enum TYPE {
		FREE, GANGING
	}

	/**
	 * Top and bottom colors of the vertical gradient that EmptyToolBarUI paints behind each opaque
	 * tool bar.
	 */
	static final Color BACKGROUND_TOP = new Color(244, 244, 244);
	static final Color BACKGROUND_BOTTOM = new Color(238, 238, 238);

	/** ツールバーの種類 */
	private TYPE mType;

	/**
	 * Each button field stays null until its getter runs, so read buttons through the getters
	 * rather than through these fields.
	 */
	private JToggleButtonExAction mTglBtnLayoutMode = null;
	private JToggleButtonExAction mTglBtnDisposeFold = null;
	private JToggleButtonExAction mTglBtnMoveFold = null;
	private JButtonExAction mBtnFlipFold = null;
	private JButtonExAction mBtnRotateFold = null;
	private JButtonExAction mBtnRotate180Fold = null;
	private JButtonExAction mBtnRotate270Fold = null;
	private JToggleButtonExAction mBtnSetFoldNo = null;
	private JButtonExAction mBtnCopyFold = null;
	private JToggleButtonExAction mTglBtnSetGap = null;
	private JButtonExAction mBtnPageSetting = null;
	private JButtonExAction mBtnDeleteFold = null;
	private JButtonExAction mBtnUndo = null;
	private JButtonExAction mBtnRedo = null;
	/**
	 * The three bars are built lazily by their private getters, which init calls once from the
	 * constructor.
	 */
	private JToolBar mWestToolBar;
	private JToolBar mCenterToolBar;
	private JToolBar mEastToolBar;

	/** アイコンの最少幅 */
	static final int MIN_ICON_WIDTH = 48;

	/**
	 * コンストラクタ
	 *
	 * @param type
	 */
	public FoldEditToolBar(TYPE type) {
		// mType must be assigned before init runs, because getEastToolBar reads it while choosing
		// which buttons to add.
		mType = type;
		init();
	}

	/**
	 * 初期化処理
	 *
	 */
	public void init() {
		setOpaque(true);
		setLayout(new BorderLayout());

		// The matte border is one pixel on the left, bottom and right sides and zero on top.
		setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1,
				ComponentUtilities.getToolbarBorderColor()));

		// BorderLayout gives the west and east bars their preferred widths and gives the rest to
		// the empty center bar, which keeps the east buttons pressed against the right edge.
		add(getWestToolBar(), BorderLayout.WEST);
		add(getCenterToolBar(), BorderLayout.CENTER);
		add(getEastToolBar(), BorderLayout.EAST);
	}

	/**
	 * レイアウトモード
	 * @return レイアウトモード
	 */
	public JToggleButtonExAction getTglBtnLayoutMode() {
		// The unselected state shows icon0 and the selected state shows icon1, so the label
		// changes as the toggle flips.
		if (mTglBtnLayoutMode == null) {
			mTglBtnLayoutMode = createToggleButton();
			TextIcon icon0 = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_MODE_OFF_16),
					getResource().getProperty("word.FreeMode"), mTglBtnLayoutMode);
			mTglBtnLayoutMode.setIcon(icon0);

			TextIcon icon1 = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_MODE_16), getResource()
					.getProperty("word.AutoMode"), mTglBtnLayoutMode);
			mTglBtnLayoutMode.setSelectedIcon(icon1);

			// Both icons are widened to the larger width so the button does not change size when
			// toggled; for example, label widths of 52 and 60 pixels both become 60. This button
			// does not use MIN_ICON_WIDTH.
			int maxSize = Math.max(icon0.getIconWidth(), icon1.getIconWidth());
			icon0.setMinIconWidth(maxSize);
			icon1.setMinIconWidth(maxSize);
		}
		return mTglBtnLayoutMode;
	}

	/**
	 * 折を追加
	 *
	 * @return 折追加ボタン
	 */
	public JToggleButtonExAction getBtnDisposeFold() {
		// Same lazy pattern as the other getters: the width becomes max(image width, label width,
		// MIN_ICON_WIDTH), so a short label still yields a button at least 48 pixels wide.
		if (mTglBtnDisposeFold == null) {
			mTglBtnDisposeFold = createToggleButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_DISPOSE_16), getResource()
					.getProperty("word.AddFold"), mTglBtnDisposeFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mTglBtnDisposeFold.setIcon(icon);
		}
		return mTglBtnDisposeFold;
	}

	/**
	 * 移動
	 *
	 * @return 移動
	 */
	public JToggleButtonExAction getBtnMoveFold() {
		if (mTglBtnMoveFold == null) {
			mTglBtnMoveFold = createToggleButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_MOVE_16), getResource()
					.getProperty("word.FreeLayout.Move"), mTglBtnMoveFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mTglBtnMoveFold.setIcon(icon);
		}
		return mTglBtnMoveFold;
	}

	/**
	 * 反転
	 *
	 * @return 反転
	 */
	public JButtonExAction getBtnFlipFold() {
		if (mBtnFlipFold == null) {
			mBtnFlipFold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FLIP_FOLD_16), getResource()
					.getProperty("word.Flip"), mBtnFlipFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnFlipFold.setIcon(icon);
		}
		return mBtnFlipFold;
	}

	/**
	 * 左回転
	 *
	 * @return 左回転
	 */
	public JButtonExAction getBtnRotateFold() {
		// This button uses the ROTATE_90 image with the turn-left label, while getBtnRotate270Fold
		// pairs ROTATE_270 with the turn-right label.
		if (mBtnRotateFold == null) {
			mBtnRotateFold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ROTATE_90), getResource().getProperty(
					"word.TurnLeft"), mBtnRotateFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnRotateFold.setIcon(icon);
		}
		return mBtnRotateFold;
	}

	/**
	 * 180度回転
	 *
	 * @return 180度回転
	 */
	public JButtonExAction getBtnRotate180Fold() {
		if (mBtnRotate180Fold == null) {
			mBtnRotate180Fold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ROTATE_180), getResource()
					.getProperty("word.Inversion"), mBtnRotate180Fold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnRotate180Fold.setIcon(icon);
		}
		return mBtnRotate180Fold;
	}

	/**
	 * 右回転
	 *
	 * @return 右回転
	 */
	public JButtonExAction getBtnRotate270Fold() {
		if (mBtnRotate270Fold == null) {
			mBtnRotate270Fold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ROTATE_270), getResource()
					.getProperty("word.TurnRight"), mBtnRotate270Fold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnRotate270Fold.setIcon(icon);
		}
		return mBtnRotate270Fold;
	}

	/**
	 * 折番号を設定
	 *
	 * @return 折番号を設定
	 */
	public JToggleButtonExAction getBtnSetFoldNo() {
		// The getter builds this toggle for either TYPE, but getEastToolBar adds it to the bar
		// only for FREE.
		if (mBtnSetFoldNo == null) {
			mBtnSetFoldNo = createToggleButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.EDIT_FOLDNUM), getResource()
					.getProperty("word.FoldNo"), mBtnSetFoldNo);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnSetFoldNo.setIcon(icon);
		}
		return mBtnSetFoldNo;
	}

	/**
	 * 折をコピー
	 *
	 * @return 折をコピー
	 */
	public JButtonExAction getBtnCopyFold() {
		if (mBtnCopyFold == null) {
			mBtnCopyFold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_COPY_16), getResource()
					.getProperty("word.FoldCopy"), mBtnCopyFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnCopyFold.setIcon(icon);
		}
		return mBtnCopyFold;
	}

	/**
	 * 余白設定
	 *
	 * @return 余白設定
	 */
	public JToggleButtonExAction getBtnSetGap() {
		if (mTglBtnSetGap == null) {
			mTglBtnSetGap = createToggleButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_GAP_16), getResource()
					.getProperty("word.setGap"), mTglBtnSetGap);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mTglBtnSetGap.setIcon(icon);
		}
		return mTglBtnSetGap;
	}

	/**
	 * ページ設定
	 *
	 * @return ページ設定
	 */
	public JButtonExAction getBtnPageSetting() {
		if (mBtnPageSetting == null) {
			mBtnPageSetting = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_PAGESET_16), getResource()
					.getProperty("word.PageSetting"), mBtnPageSetting);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnPageSetting.setIcon(icon);
		}
		return mBtnPageSetting;
	}

	/**
	 * 削除
	 *
	 * @return 削除
	 */
	public JButtonExAction getBtnDeleteFold() {
		if (mBtnDeleteFold == null) {
			mBtnDeleteFold = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_DELETE_16), getResource()
					.getProperty("word.Delete"), mBtnDeleteFold);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnDeleteFold.setIcon(icon);
		}
		return mBtnDeleteFold;
	}

	/**
	 * UnDo
	 *
	 * @return UnDo
	 */
	public JButtonExAction getBtnUndo() {
		if (mBtnUndo == null) {
			mBtnUndo = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_UNDO_16), getResource()
					.getProperty("word.FreeLayout.Undo"), mBtnUndo);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnUndo.setIcon(icon);
		}
		return mBtnUndo;
	}

	/**
	 * ReDo
	 *
	 * @return ReDo
	 */
	public JButtonExAction getBtnRedo() {
		if (mBtnRedo == null) {
			mBtnRedo = createButton();
			TextIcon icon = new TextIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FREE_LAY_REDO_16), getResource()
					.getProperty("word.FreeLayout.Redo"), mBtnRedo);
			icon.setMinIconWidth(MIN_ICON_WIDTH);
			mBtnRedo.setIcon(icon);
		}
		return mBtnRedo;
	}

	/**
	 * An 8-pixel strut separates the add-fold toggle from the panel's left border.
	 */
	private JToolBar getWestToolBar() {
		if (mWestToolBar == null) {
			mWestToolBar = new JToolBar();
			mWestToolBar.setFloatable(false);
			mWestToolBar.setUI(new EmptyToolBarUI());
			mWestToolBar.add(Box.createHorizontalStrut(8));
			mWestToolBar.add(getBtnDisposeFold());
		}
		return mWestToolBar;
	}

	/**
	 * No buttons are ever added to this bar. It only fills the space between west and east and
	 * paints the same gradient.
	 */
	private JToolBar getCenterToolBar() {
		if (mCenterToolBar == null) {
			mCenterToolBar = new JToolBar();
			mCenterToolBar.setFloatable(false);
			mCenterToolBar.setUI(new EmptyToolBarUI());
		}
		return mCenterToolBar;
	}

	/**
	 * The order of these add calls sets the left-to-right order of the buttons on screen.
	 */
	private JToolBar getEastToolBar() {
		if (mEastToolBar == null) {
			mEastToolBar = new JToolBar();
			mEastToolBar.setFloatable(false);
			mEastToolBar.setUI(new EmptyToolBarUI());

			mEastToolBar.add(getBtnMoveFold());
			mEastToolBar.add(getBtnRotateFold());
			mEastToolBar.add(getBtnRotate180Fold());
			mEastToolBar.add(getBtnRotate270Fold());
			mEastToolBar.add(getBtnFlipFold());
			mEastToolBar.add(getBtnCopyFold());
			mEastToolBar.add(getBtnSetGap());
			// 自由のみ
			if (mType == TYPE.FREE) {
				mEastToolBar.add(getBtnSetFoldNo());
			}
			mEastToolBar.add(getBtnPageSetting());
			mEastToolBar.add(getBtnDeleteFold());
			mEastToolBar.add(getBtnUndo());
			mEastToolBar.add(getBtnRedo());
			// The separator sets the layout mode toggle apart from the editing buttons, and the
			// 2-pixel strut leaves a small gap at the right edge.
			mEastToolBar.addSeparator();
			mEastToolBar.add(getTglBtnLayoutMode());
			mEastToolBar.add(Box.createHorizontalStrut(2));
		}

		return mEastToolBar;
	}

	/**
	 * The toggle factory and the button factory configure their buttons the same way: a 4-pixel
	 * empty border, no focus so a click does not take keyboard focus, rollover on, and non-opaque
	 * so the bar's gradient shows through.
	 */
	private JToggleButtonExAction createToggleButton() {
		JToggleButtonExAction button = new JToggleButtonExAction(null, false, false,
				true, false, false, true);
		button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		button.setFocusable(false);
		button.setRolloverEnabled(true);
		button.setOpaque(false);
		return button;
	}

	private JButtonExAction createButton() {
		JButtonExAction button = new JButtonExAction(null, false, false, true, false,
				false, true);
		button.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		button.setFocusable(false);
		button.setRolloverEnabled(true);
		button.setOpaque(false);
		return button;
	}

	/**
	 * Every button label is looked up in this resource file, which is fetched from the holder on
	 * each call.
	 */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * Replaces the bar's flat background with a top-to-bottom gradient. ComponentUI.update fills
	 * an opaque component with its background color before calling paint, so the gradient drawn
	 * here covers that fill.
	 */
	public class EmptyToolBarUI extends BasicToolBarUI {

		@Override
		public void paint(Graphics g, JComponent c) {
			if (c.isOpaque()) {
				Graphics2D g2 = (Graphics2D) g;
				// The gradient runs from BACKGROUND_TOP at y 0 to BACKGROUND_BOTTOM at the
				// component's height, and the false argument makes it non-cyclic.
				g2.setPaint(new GradientPaint(0, 0, BACKGROUND_TOP, 0, c.getHeight(),
						BACKGROUND_BOTTOM, false));
				g.fillRect(0, 0, c.getWidth(), c.getHeight());
			}
			super.paint(g, c);
		}
	}

}
