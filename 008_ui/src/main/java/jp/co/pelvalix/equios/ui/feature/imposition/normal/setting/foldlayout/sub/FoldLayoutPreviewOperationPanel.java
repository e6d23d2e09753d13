/*
 * Lays out the toolbar strip for the imposition preview. It has a left group of fold editing
 * buttons (copy, rotate, flip, gap, delete), a middle group with previous and next buttons around
 * a read-only fold number field, and a right panel. Each component is created by its getter on
 * first call and kept in a field, so later calls return the same instance. The panel attaches no
 * listeners, so wiring actions and enabling previous and next falls to code that calls the
 * getters. getPanelEast fills the middle panel, so getPanelCenter must run before it, which
 * initContentPane ensures.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.common.bean.button.JButtonExAction;
import jp.co.pelvalix.equios.ui.common.design.ToolbarButtonUI;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 面付プレビュー後の操作領域
 *
 *
 */
public class FoldLayoutPreviewOperationPanel extends JPanel {

	/** 画面左の編集ボタンパネル */
	private JPanel mPanelWest;

	/** 画面真ん中の折番号パネル */
	private JPanel mPanelCenter;

	/** 画面東のパネル */
	private JPanel mPanelEast;

	/** 複製ボタン */
	private JButtonExAction mBtnCopy;

	/** 回転ボタン */
	private JButtonExAction mBtnRotate;

	/** 反転ボタン */
	private JButtonExAction mBtnFlip;

	/** ギャップ設定ボタン */
	private JButtonExAction mBtnGap;

	/** 削除ボタン */
	private JButtonExAction mBtnDelete;

	/** 前の折ボタン */
	private JButtonExAction mBtnPrev;

	/** 次の折ボタン */
	private JButtonExAction mBtnNext;

	/** 折番号テキストフィールド */
	private JTextField mTxtFoldNo;

	/**
	 * コンストラクタ
	 * 
	 */
	public FoldLayoutPreviewOperationPanel() {
		// Every component is built here through init, so afterwards the getters only return
		// existing instances.
		init();
	}

	/**
	 * 面付プレビュー後の操作領域を初期化する
	 * 
	 */
	private void init() {
		initContentPane();
	}

	/**
	 * 面付プレビュー後の操作領域パネルを生成する
	 */
	private void initContentPane() {

		// Uses the toolbar background colour and is opaque, while each child panel is non-opaque
		// so that this colour shows through.
		setBackground(ComponentUtilities.getToolbarBackgroundColor());
		setOpaque(true);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// In a horizontal BoxLayout the two glues absorb the spare width, pushing the west group
		// left, the east panel right and the center group between them.
		add(getPanelWest());
		add(Box.createGlue());
		add(getPanelCenter());
		add(Box.createGlue());
		add(getPanelEast());

		// A 1-pixel dark gray line on the left, bottom and right, with none on top.
		setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.DARK_GRAY));
	}

	/**
	 * 面付プレビュー後の操作画面にある編集ボタン配置パネルを生成し、取得する
	 * 
	 * @return 画面左の編集ボタンパネル
	 */
	public JPanel getPanelWest() {

		if (mPanelWest == null) {

			mPanelWest = new JPanel();
			mPanelWest.setOpaque(false);

			mPanelWest.setAlignmentX(Component.LEFT_ALIGNMENT);

			mPanelWest.setLayout(new BoxLayout(mPanelWest, BoxLayout.X_AXIS));

			// Four toolbar-margin struts separate the five buttons.
			mPanelWest.add(getBtnCopy());
			mPanelWest.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelWest.add(getBtnRotate());
			mPanelWest.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelWest.add(getBtnFlip());
			mPanelWest.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelWest.add(getBtnGap());
			mPanelWest.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelWest.add(getBtnDelete());
		}
		return mPanelWest;
	}

	/**
	 * 面付プレビュー後の操作画面に折の番号パネルを生成し、取得する
	 * 
	 * @return 画面真ん中の折番号パネル
	 */
	public JPanel getPanelCenter() {

		// Created empty here; its controls are added by getPanelEast.
		if (mPanelCenter == null) {

			mPanelCenter = new JPanel();
			mPanelCenter.setOpaque(false);
			mPanelCenter.setAlignmentX(JComponent.CENTER_ALIGNMENT);

			mPanelCenter.setLayout(new BoxLayout(mPanelCenter, BoxLayout.X_AXIS));
		}
		return mPanelCenter;
	}

	/**
	 * 面付プレビュー後の操作画面の東側パネルを生成し、取得する
	 * （折番号パネルの部品もここで追加する）
	 * 
	 * @return 画面東のパネル
	 */
	public JPanel getPanelEast() {

		if (mPanelEast == null) {

			mPanelEast = new JPanel();
			
			mPanelEast.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
			mPanelEast.setOpaque(false);
			mPanelEast.setLayout(new BoxLayout(mPanelEast, BoxLayout.X_AXIS));
			
			// mPanelCenter must already exist here or this throws NullPointerException. Because
			// this runs only while mPanelEast is null, the controls are added once.
			mPanelCenter.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelCenter.add(ComponentUtilities.getLabelSeparatorVertical());
			mPanelCenter.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));

			// Left to right, the center group reads separator, previous, fold number field, next,
			// separator, each gap being the toolbar margin; the east panel itself gets no
			// children.
			mPanelCenter.add(getBtnPrev());
			mPanelCenter.add(Box.createHorizontalStrut(ComponentUtilities
					.getHorizonMarginToolbar()));
			mPanelCenter.add(getTxtFoldNo());
			mPanelCenter.add(Box.createHorizontalStrut(ComponentUtilities
					.getHorizonMarginToolbar()));
			mPanelCenter.add(getBtnNext());
			
			mPanelCenter.add(Box
					.createHorizontalStrut(ComponentUtilities
							.getHorizonMarginToolbar()));
			mPanelCenter.add(ComponentUtilities.getLabelSeparatorVertical());
		}
		return mPanelEast;
	}

	/**
	 * 前の折ボタンを取得する
	 * 
	 * @return 前の折ボタン.
	 */
	public JButtonExAction getBtnPrev() {

		if (mBtnPrev == null) {
			mBtnPrev = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnPrev.setFocusable(false);
			mBtnPrev.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.PREVIOUS_20));
			mBtnPrev.setUI(new ToolbarButtonUI());
			// Starts disabled, and nothing in this class enables it.
			mBtnPrev.setEnabled(false);
		}
		return mBtnPrev;
	}

	/**
	 * 次の折ボタン
	 * 
	 * @return 次の折ボタン.
	 */
	public JButtonExAction getBtnNext() {

		if (mBtnNext == null) {
			mBtnNext = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnNext.setFocusable(false);
			mBtnNext.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.NEXT_20));
			mBtnNext.setUI(new ToolbarButtonUI());
			// Starts disabled, and nothing in this class enables it.
			mBtnNext.setEnabled(false);
		}
		return mBtnNext;
	}

	/**
	 * テキストフィールドを取得する
	 * 
	 * @return 折番号テキストフィールド
	 */
	public JTextField getTxtFoldNo() {

		if (mTxtFoldNo == null) {

			//　折番号テキストフィールドを生成する
			mTxtFoldNo = new JTextField(7) {

				@Override
				protected void fireActionPerformed() {
					super.fireActionPerformed();
				}
			};
			// Not editable but enabled, so it shows text set by code while refusing typing.
			mTxtFoldNo.setEditable(false);
			mTxtFoldNo.setEnabled(true);
		}
		return mTxtFoldNo;
	}

	/**
	 * 面付プレビュー後の操作画面に複製ボタンを生成し、取得する
	 * 
	 * @return 複製ボタン
	 */
	public JButtonExAction getBtnCopy() {
		if (mBtnCopy == null) {
			// Built the same way as the other toolbar buttons; only the icon differs.
			mBtnCopy = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnCopy.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.COPY_FOLD_16));
			mBtnCopy.setUI(new ToolbarButtonUI());
		}
		return mBtnCopy;
	}

	/**
	 * 面付プレビュー後の操作画面に回転ボタンを生成し、取得する
	 * 
	 * @return 回転ボタン
	 */
	public JButtonExAction getBtnRotate() {
		if (mBtnRotate == null) {
			mBtnRotate = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnRotate.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.ROTATE_FOLD_16));
			mBtnRotate.setUI(new ToolbarButtonUI());
		}
		return mBtnRotate;
	}

	/**
	 * 面付プレビュー後の操作画面に反転ボタンを生成し、取得する
	 * 
	 * @return 反転ボタン
	 */
	public JButtonExAction getBtnFlip() {
		if (mBtnFlip == null) {
			mBtnFlip = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnFlip.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.FLIP_FOLD_16));
			mBtnFlip.setUI(new ToolbarButtonUI());
		}
		return mBtnFlip;
	}

	/**
	 * 面付プレビュー後の操作画面にギャップ設定ボタンを生成し、取得する
	 * 
	 * @return ギャップ設定ボタン
	 */
	public JButtonExAction getBtnGap() {
		if (mBtnGap == null) {
			mBtnGap = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnGap.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.SET_GAP_FOLD_16));
			mBtnGap.setUI(new ToolbarButtonUI());
		}
		return mBtnGap;
	}

	/**
	 * 面付プレビュー後の操作画面に削除ボタンを生成し、取得する
	 * 
	 * @return 削除ボタン
	 */
	public JButtonExAction getBtnDelete() {
		if (mBtnDelete == null) {
			mBtnDelete = new JButtonExAction(null, false, false, true, false,
					false, true);
			mBtnDelete.setIcon(ImageLoader
					.getImageIcon(IconKeyImposition.DELETE_FOLD_16));
			mBtnDelete.setUI(new ToolbarButtonUI());
		}
		return mBtnDelete;
	}
}
