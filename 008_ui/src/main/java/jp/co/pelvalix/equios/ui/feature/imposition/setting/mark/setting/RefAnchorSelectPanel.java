/*
 * Lets the user pick one mark reference anchor out of fold, finished area, sheet and plate, and
 * previews that choice. init puts four RefAnchorButtonPanel instances in a row and joins their
 * toggle buttons in one ButtonGroup so that selection is exclusive. It then gives the buttons a
 * common width setting, selects fold and calls updateRefAnchorIcon. That method checks which
 * toggle is selected, swaps the matching preview icon into a BorderLayout panel and writes the
 * mark layer word plus the anchor word into a label. Each getter creates its component once, so
 * init and updateRefAnchorIcon always act on the same instances.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * マークの基準位置を選択するパネル
 *
 */
public class RefAnchorSelectPanel extends SimpleSettingPanel {

	// 基準位置ボタン
	private RefAnchorButtonPanel mFoldButtonPanel;		 	// 折り
	private RefAnchorButtonPanel mFinishedAreaButtonPanel;	// 仕上がり領域
	private RefAnchorButtonPanel mSheetButtonPanel;		 	// 印刷用紙
	private RefAnchorButtonPanel mPlateButtonPanel;		 	// 刷版

	
	// 基準位置アイコン
	private JPanel mRefAnhorIconPanel;
	private JLabel mFoldIconLabel;
	private JLabel mFinishedAreaIconLabel;
	private JLabel mSheetIconLabel;
	private JLabel mPlateIconLabel;
	private JLabel mAnchorLabel;

	/**
	 * コンストラクタ
	 * @param lineHelp セッティングヘルプ
	 */
	public RefAnchorSelectPanel(LineHelp lineHelp) {
		super(lineHelp, new Insets(5, 5, 5, 5));
		init();
	}

	/**
	 * 初期化処理。
	 */
	public void init(){
		// 基準位置ボタン
		addComponent(0, 0, 1, 1, 0, 0, getFoldButtonPanel());
		addComponent(1, 0, 1, 1, 0, 0, getFinishedAreaButtonPanel());
		addComponent(2, 0, 1, 1, 0, 0, getSheetButtonPanel());
		addComponent(3, 0, 1, 1, 0, 0, getPlateButtonPanel());
		
		// 基準位置アンカー
		addComponent(4, 0, 1, 2, 0, 0, getRefAnhorIconPanel());
		addComponent(1, 1, 4, 1, 0, 0, getAnchorLabel());
		
		// Grouping the four toggle buttons makes selecting one clear the others, so
		// updateRefAnchorIcon finds at most one selected button when it tests them in turn.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(getFoldButtonPanel().getRefAnchorButton());
		btnGroup.add(getFinishedAreaButtonPanel().getRefAnchorButton());
		btnGroup.add(getSheetButtonPanel().getRefAnchorButton());
		btnGroup.add(getPlateButtonPanel().getRefAnchorButton());
		
		// This list of the same four toggle buttons is used only to hand them to
		// ComponentUtilities.setAllCompWidthMaxSize as one set.
		List<JComponent> compList = new ArrayList<JComponent>();
		compList.add(getFoldButtonPanel().getRefAnchorButton());
		compList.add(getFinishedAreaButtonPanel().getRefAnchorButton());
		compList.add(getSheetButtonPanel().getRefAnchorButton());
		compList.add(getPlateButtonPanel().getRefAnchorButton());
		
		ComponentUtilities.setAllCompWidthMaxSize(compList);
		// Fold is the default choice. Without a selected button no branch in updateRefAnchorIcon
		// would match, and the preview panel and the label would stay empty.
		getFoldButtonPanel().getRefAnchorButton().setSelected(true);
		updateRefAnchorIcon();
	}

	// Getter
	// 折り
	public RefAnchorButtonPanel getFoldButtonPanel() {
		// Each anchor panel is built once, with a localized word from imposition.res and a normal
		// and a pressed icon. updateRefAnchorIcon reads the same word key, so the tooltip, the
		// check box text and the preview label match.
		if (mFoldButtonPanel == null) {
			mFoldButtonPanel = new RefAnchorButtonPanel(
					getResource().getProperty("word.Fold"),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_FOLD),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_FOLD_PRESSED));
		}
		return mFoldButtonPanel;
	}

	// 仕上がり領域
	public RefAnchorButtonPanel getFinishedAreaButtonPanel() {
		if (mFinishedAreaButtonPanel == null) {
			mFinishedAreaButtonPanel = new RefAnchorButtonPanel(
					getResource().getProperty("word.FoldLayoutArea"),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_FINISHDAREA),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_FINISHDAREA_PRESSED));
		}
		return mFinishedAreaButtonPanel;
	}

	// 印刷用紙
	public RefAnchorButtonPanel getSheetButtonPanel() {
		if (mSheetButtonPanel == null) {
			mSheetButtonPanel = new RefAnchorButtonPanel(
					getResource().getProperty("word.Paper"),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_SHEET),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_SHEET_PRESSED));
		}
		return mSheetButtonPanel;
	}

	// 刷版
	public RefAnchorButtonPanel getPlateButtonPanel() {
		if (mPlateButtonPanel == null) {
			mPlateButtonPanel = new RefAnchorButtonPanel(
					getResource().getProperty("word.Parts.Plate"),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_PLATE),
					ImageLoader.getImageIcon(IconKeyImposition.MARK_BASE_PLATE_PRESSED));
		}
		return mPlateButtonPanel;
	}
	
	
	// 基準位置アイコン　Getter
	public JPanel getRefAnhorIconPanel() {
		// At most one preview label sits in this panel at a time, because updateRefAnchorIcon
		// empties it before adding the new one.
		if (mRefAnhorIconPanel == null) {
			mRefAnhorIconPanel = new JPanel();
			mRefAnhorIconPanel.setLayout(new BorderLayout());
		}
		return mRefAnhorIconPanel;
	}
	
	// 折り
	public JLabel getFoldIconLabel() {
		// The preview labels are created once and reused, so adding a label again after removeAll
		// puts back the same instance.
		if (mFoldIconLabel == null) {
			mFoldIconLabel = new JLabel(
						ImageLoader.getImageIcon(IconKeyImposition.MARK_REFANCHOR_FOLD));
		}
		return mFoldIconLabel;
	}
	
	// 仕上がり領域
	public JLabel getFinishedAreaIconLabel() {
		if (mFinishedAreaIconLabel == null) {
			mFinishedAreaIconLabel= new JLabel(
						ImageLoader.getImageIcon(IconKeyImposition.MARK_REFANCHOR_FINISHEDAREA));
		}
		return mFinishedAreaIconLabel;
	}
	
	// 印刷用紙
	public JLabel getSheetIconLabel() {
		if (mSheetIconLabel == null) {
			mSheetIconLabel= new JLabel(
						ImageLoader.getImageIcon(IconKeyImposition.MARK_REFANCHOR_SHEET));
		}
		return mSheetIconLabel;
	}
	
	
	// 刷版
	public JLabel getPlateIconLabel() {
		if (mPlateIconLabel == null) {
			mPlateIconLabel= new JLabel(
						ImageLoader.getImageIcon(IconKeyImposition.MARK_REFANCHOR_PLATE));
		}
		return mPlateIconLabel;
	}

	public JLabel getAnchorLabel() {
		if (mAnchorLabel == null) {
			// The label starts empty and gets its text only from updateRefAnchorIcon.
			mAnchorLabel = new JLabel("");
		}
		return mAnchorLabel;
	}
	
	/**
	 * Rebuilds the preview from the current toggle state and tests fold, finished area, sheet and
	 * plate in that order. For example, with sheet selected the label becomes
	 * getPropertyAddColon("word.MarkLayer") followed by the word.Paper text. If no button is
	 * selected, the panel is left empty and the label keeps its old text. In this class only init
	 * calls it, so callers must run it again after the selection changes.
	 */
	public void updateRefAnchorIcon(){
		// Clearing first leaves only the newly chosen label in the panel. Otherwise earlier labels
		// would stay in the container next to the new one.
		getRefAnhorIconPanel().removeAll();
		String layerName = getResource().getPropertyAddColon("word.MarkLayer");
		
		if (getFoldButtonPanel().getRefAnchorButton().isSelected()) {
			getRefAnhorIconPanel().add(getFoldIconLabel(), BorderLayout.CENTER);
			getAnchorLabel().setText(layerName + getResource().getProperty("word.Fold"));
		} else if (getFinishedAreaButtonPanel().getRefAnchorButton().isSelected()) {
			getRefAnhorIconPanel().add(getFinishedAreaIconLabel(), BorderLayout.CENTER);
			getAnchorLabel().setText(layerName + getResource().getProperty("word.FoldLayoutArea"));
		} else if (getSheetButtonPanel().getRefAnchorButton().isSelected()) {
			getRefAnhorIconPanel().add(getSheetIconLabel(), BorderLayout.CENTER);
			getAnchorLabel().setText(layerName + getResource().getProperty("word.Paper"));
		} else if (getPlateButtonPanel().getRefAnchorButton().isSelected()) {
			getRefAnhorIconPanel().add(getPlateIconLabel(), BorderLayout.CENTER);
			getAnchorLabel().setText(layerName + getResource().getProperty("word.Parts.Plate"));
		}
		// The panel may already be on screen when its child changes. revalidate lays it out again
		// and repaint redraws it, so the old icon does not linger.
		getRefAnhorIconPanel().revalidate();
		getRefAnhorIconPanel().repaint();
	}
	
	/* リソースを取得する　*/
	private LangResource getResource() {
		// The anchor words and the mark layer word all come from this one resource path.
		return LangResourceHolder.getResource(
				"/feature/imposition/imposition.res");
	}

}
