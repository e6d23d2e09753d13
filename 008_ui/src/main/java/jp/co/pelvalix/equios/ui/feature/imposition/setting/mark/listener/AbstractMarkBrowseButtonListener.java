/*
 * Opens the mark manager dialog from a mark property dialog and, when the user confirms, writes
 * the chosen resource image and mark type and subtype back into that dialog's mark info. A click
 * builds the manager through getMarkManagerDlg. The manager is parented to the property dialog's
 * owner window, and the mark type derived from the current info is preselected in it. After an OK
 * return the steps run in a fixed order: updateModel, then getMarkInfo, then the subclass's
 * updateInfo, then setMarkInfo on the property dialog. Subclasses must supply updateInfo and may
 * override the subtype, category-tree and model hooks.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

public abstract class AbstractMarkBrowseButtonListener implements ActionListener {
	/**
	 * Source of the owner window, the model and the mark info. It is set once in the constructor.
	 */
	private MarkPropertyDlg mPropertyDlg;

	public AbstractMarkBrowseButtonListener(MarkPropertyDlg propertyDlg) {
		mPropertyDlg = propertyDlg;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Returns null when there is no usable owner window, and then the click does nothing.
		MarkManagerDlg dlg = this.getMarkManagerDlg(getSelectSubType());
		if (dlg != null) {
			dlg.setPreviewVisible(true);
			dlg.setVisible(true);
			// Cancel or any other non-OK return leaves the model and the info untouched.
			if (dlg.getReturn() != AbstractImpManagerDlg.RETURN.OK)
				return;
			ResourceImage image = dlg.getSelectedResourceImage();
			// Runs before the info is read, so a subclass can change the model first. Its boolean
			// result does not stop the steps that follow.
			updateModel(image);
			AMarkDetailInfo info = getMarkInfo();
			updateInfo(info, image, dlg.getSelectedMarkType(), dlg.getSelectedMarkSubType());

			getPropertyDlg().setMarkInfo(info);
		}
	}

	public MarkPropertyDlg getPropertyDlg() {
		return mPropertyDlg;
	}

	/**
	 * @return ウィンドウ
	 */
	public Window getWindow() {
		// A property dialog without an owner gives null here, which makes getMarkManagerDlg return
		// null.
		return getPropertyDlg().getOwner();
	}

	/**
	 * マークタイプを返する
	 *
	 * @return　マークタイプ
	 */
	public Mark.TYPE getMarkType() {
		// Maps the detail info's type onto Mark.TYPE: REG_CORNER, for example, becomes
		// REGISTER_MARK, and SPINE_SPINE becomes SPINE_MARK. A null info or any type not listed
		// falls through to ACCESSORY.
		AMarkDetailInfo info = getMarkInfo();
		if (info != null) {
			switch (info.getMarkType()) {
				case ACCESSORY:
					return Mark.TYPE.ACCESSORY;
				case SIMPLE_ACCESSORY:
					return Mark.TYPE.SIMPLE_ACCESSORY;
				case BARCODE:
					return Mark.TYPE.BARCODE;
				case COLORBAR:
					return Mark.TYPE.COLOR_BAR;
				case INFORMATION:
					return Mark.TYPE.INFORMATION;
				case REG_CLOSS:
				case REG_CORNER:
				case REG_FOLD_CENTER:
				case REG_OTHER:
				case REG_PAGE_CENTER:
				case REG_SPREAD:
				case REG_FACE_SPREAD:
					return Mark.TYPE.REGISTER_MARK;
				case SPINE_COLLATION:
				case SPINE_ORIENTAION:
				case SPINE_SPINE:
					return Mark.TYPE.SPINE_MARK;
				default:
					break;
			}
		}
		return Mark.TYPE.ACCESSORY;
	}

	/**
	 * @return model
	 */
	public MarkPropertyModel getModel() {
		return getPropertyDlg().getModel();
	}

	/**
	 * マークマネージャーダイアログを返す。
	 *
	 * @param subType サブタイプ
	 * @return　マネージャーダイアログ
	 */
	protected MarkManagerDlg getMarkManagerDlg(String subType) {
		MarkManagerDlg dlg = null;
		Window wnd = getWindow();
		if (wnd == null) {
			return null;
		}

		// Only JFrame and JDialog owners are handled. Any other kind of Window leaves dlg null, so
		// no manager is shown.
		if (wnd instanceof JFrame) {
			dlg = new MarkManagerDlg((JFrame) wnd, MarkEditorFactoryHolder
					.createMarkEditorFactoryMap(getMarkType()));
		} else if (wnd instanceof JDialog) {
			dlg = new MarkManagerDlg((JDialog) wnd, MarkEditorFactoryHolder
					.createMarkEditorFactoryMap(getMarkType()));
		}
		if (dlg == null) {
			return null;
		}
		// カテゴリール可視状態の保持
		dlg.setCategoryTreeVisible(isCategoryTreeVisible());
		// 選択予定のマークタイプ（サブタイプ）の選択
		dlg.selectMarkType(getMarkType(), subType);
		return dlg;
	}

	/**
	 * @return マークの情報
	 */
	protected AMarkDetailInfo getMarkInfo() {
		return getPropertyDlg().getMarkInfo();
	}

	/**
	 * 選択予定のマークサブタイプ
	 *
	 * @return　マークサブタイプ
	 */
	protected String getSelectSubType() {
		// The default of null asks the manager to preselect only the mark type, with no subtype.
		return null;
	}

	/**
	 * @return　マネージャーダイアログにカテゴリー可視状態。デフォルトは非可視状態
	 */
	protected boolean isCategoryTreeVisible() {
		return false;
	}

	/**
	 * 選択されたマークの情報を設定するサブクラスのメソッド
	 *
	 * @param markInfo マーク情報
	 * @param image リソースイメージ
	 * @param markType マークタイプ
	 * @param markSubType マークサフタイプ
	 */
	protected abstract void updateInfo(AMarkDetailInfo markInfo, ResourceImage image,
			Mark.TYPE markType, String markSubType);

	/**
	 * サブクラス用更新メソッドのModel部
	 *
	 * @param image リソースイメージ
	 * @return boolean true 成功
	 */
	public boolean updateModel(ResourceImage image) {
		// The default hook changes no model and reports success.
		return true;
	}

	/**
	 * 言語リソースを返却する。<br>
	 * サブクラスヘ公開。
	 *
	 * @return　言語リソース
	 */
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
