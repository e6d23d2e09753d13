/*
 * Adapts the register mark main panel to the finished area: it swaps in a finished-area table
 * model and replaces the divide and merge buttons with borderless icon buttons. Each override
 * creates its object on first call and returns the same instance afterwards. mBtnDivide and
 * mBtnMerge are fields inherited from the parent panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

public class FinishedAreaRegisterMarkMainPanel extends RegisterMarkMainPanel {

	private FinishedAreaRegisterMarkTableModel mTableModel;

	/**
	 * コンストラクタ
	 */
	public FinishedAreaRegisterMarkMainPanel(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * 登録マーク情報テーブルモデル取得
	 * @return mTableModel
	 */
	@Override
	public FinishedAreaRegisterMarkTableModel getTableModel() {
		if (mTableModel == null) {
			// テーブルの初期化
			mTableModel = new FinishedAreaRegisterMarkTableModel(this);
			for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
			}
		}
		return mTableModel;
	}

	/**
	 * 登録マーク分割ボタン取得
	 * @return mBtnDivide
	 */
	@Override
	public JButton getBtnDivide() {
		if (mBtnDivide == null) {
			// setEnabled is overridden so the button is enabled only when the table has at least
			// one selected row. For example, setEnabled(true) with no selection leaves it
			// disabled. After the selection changes, setEnabled must be called again for the state
			// to update.
			mBtnDivide = new JButton(){
				@Override
				public void setEnabled(boolean b) {
					boolean tIsSelected = false;
					int tRows[] = getTable().getSelectedRows();
					if(tRows != null && tRows.length > 0){
						tIsSelected = true;
					}
					super.setEnabled(b && tIsSelected);
				}

			};
			mBtnDivide.setIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE));
			mBtnDivide.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE));
			// The pressed image is the disabled variant of the divide icon.
			mBtnDivide.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_DIVIDE_DISABLE));
			mBtnDivide.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnDivide.setContentAreaFilled(false);
			mBtnDivide.setBorderPainted(false);
			mBtnDivide.setToolTipText(getLangResource().getProperty("word.DivideRegisterMark"));
			// The button starts disabled; this call already runs the selection check above, so
			// getTable() must be usable by the time this getter is first called.
			mBtnDivide.setEnabled(false);
			mBtnDivide.setOpaque(false);
		}
		return mBtnDivide;
	}

	/**
	 * 登録マーク結合ボタン取得
	 * @return mBtnMerge
	 */
	@Override
	public JButton getBtnMerge() {
		if (mBtnMerge == null) {
			// Set up like the divide button, but with no selection check, so it keeps the default
			// enabled state.
			mBtnMerge =new JButton();
			mBtnMerge.setIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE));
			mBtnMerge.setRolloverIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE));
			mBtnMerge.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.REGMARK_MERGE_DISABLE));
			mBtnMerge.setBorder(new EmptyBorder(0, 0, 0, 0));
			mBtnMerge.setContentAreaFilled(false);
			mBtnMerge.setBorderPainted(false);
			mBtnMerge.setToolTipText(getLangResource().getProperty("word.MergeRegisterMark"));
			mBtnMerge.setOpaque(false);
		}
		return mBtnMerge;
	}

}
