/*
 * Handles the change button for accessory-type marks whose target is a JList of AMarkDetailInfo
 * records. The dialog-building and record-updating steps match the browse listener. The tag type
 * picks the editor set and the category tree, and the assigned mark's type picks the preselection.
 * Here the current mark is the list's selected value rather than a single property.
 * updateComponent reselects the updated record in the list and scrolls it into view.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other;

import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 校正関係その他のアクセサリの[変更]ボタンのリスナです。
 *
 */
public class OtherAccessoryChangeButtonListener extends AbstractMarkSettingButtonListener {

	public OtherAccessoryChangeButtonListener(JComponent tagert, Mark.TYPE type,
			SettingModel model) {
		super(tagert, type, model);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#getMarkManagerDlg(String)
	 */	
	@Override
	protected MarkManagerDlg getMarkManagerDlg(String selectID) {
		MarkManagerDlg dlg = null;
		Window window = getWindow();
		// With no owner window the dialog is not created and null is returned.
		if (window == null) {
			return null;
		}
		
		// Either accessory tag type gives a dialog covering both ACCESSORY and SIMPLE_ACCESSORY
		// editors; other tag types get only their own editor.
		if (getMarkType().equals(Mark.TYPE.ACCESSORY)
				|| getMarkType().equals(Mark.TYPE.SIMPLE_ACCESSORY)) {
			// Only JFrame and JDialog owners are supported; any other Window leaves dlg null.
			if (window instanceof JFrame) {
				dlg = new MarkManagerDlg((JFrame)window,
						MarkEditorFactoryHolder.createMarkEditorFactoryMap(
								Mark.TYPE.ACCESSORY,
								Mark.TYPE.SIMPLE_ACCESSORY));
			} else if (window instanceof JDialog) {
				dlg = new MarkManagerDlg((JDialog)window,
						MarkEditorFactoryHolder.createMarkEditorFactoryMap(
								Mark.TYPE.ACCESSORY,
								Mark.TYPE.SIMPLE_ACCESSORY));
			}
		} else {
			if (window instanceof JFrame) {
				dlg = new MarkManagerDlg((JFrame)window,
						MarkEditorFactoryHolder.createMarkEditorFactoryMap(
								getMarkType()));
			} else if (window instanceof JDialog) {
				dlg = new MarkManagerDlg((JDialog)window,
						MarkEditorFactoryHolder.createMarkEditorFactoryMap(
								getMarkType()));
			}
		}
		// Reached when the owner window was neither a JFrame nor a JDialog.
		if (dlg == null) {
			return null;
		}
		dlg.setCategoryTreeVisible(isCategoryTreeVisible());
		// The dialog opens on the selected record's accessory type when there is one, otherwise on
		// the tag type, with selectID passed through unchanged.
		dlg.selectMarkType(getCurrentMarkType(), selectID);
		return dlg;
	}
	
	/**
	 * 現在表示しているマークのタイプを返します。
	 * <p>マークがアサインされていない場合にはタグ指定されているマークタイプを返します。</p>
	 * 
	 * @return 現在表示しているマークのタイプ
	 */
	private Mark.TYPE getCurrentMarkType() {
		AMarkDetailInfo info = getMarkInfo();
		if (info != null) {
			// Only accessory detail types map back; a non-accessory record or an empty selection
			// falls back to the tag type.
			switch (info.getMarkType()) {
			case ACCESSORY:
				return Mark.TYPE.ACCESSORY;
			case SIMPLE_ACCESSORY:
				return Mark.TYPE.SIMPLE_ACCESSORY;
			default:
				break;
			}
		}		
		return getMarkType();
	}	
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#getMarkInfo()
	 */	
	@Override
	protected AMarkDetailInfo getMarkInfo() {
		JComponent tagert = getTagert();
		// A target that is not a JList yields null, which makes getCurrentMarkType use the tag
		// type.
		if (tagert == null || !(tagert instanceof JList)) {
			return null;
		}
		// With several rows selected, JList returns the value at the lowest selected index.
		Object value = ((JList)tagert).getSelectedValue();
		// Elements that are not AMarkDetailInfo are treated as no selection.
		if (value == null || !(value instanceof AMarkDetailInfo)) {
			return null;
		}
		return (AMarkDetailInfo)value;		
	}	
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#isCategoryTreeVisible()
	 */
	@Override
	protected boolean isCategoryTreeVisible() {
		if (getMarkType().equals(Mark.TYPE.ACCESSORY)
				|| getMarkType().equals(Mark.TYPE.SIMPLE_ACCESSORY)) {
			return true;
		} else {
			return false;
		}		
	}	
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener#updateInfo(AMarkDetailInfo, ResourceImage, Mark.TYPE, String)
	 */
	@Override
	protected void updateInfo(AMarkDetailInfo info, ResourceImage image, Mark.TYPE markType, String fromObjID) {
		if (info == null || image == null) {
			return;
		}
		
		// Unlisted mark types keep the record's existing detail type.
		switch (markType) {
		case COLOR_BAR:
			info.setMarkType(
					AMarkDetailInfo.MarkDetailType.COLORBAR);
			break;
		case INFORMATION:
			info.setMarkType(
					AMarkDetailInfo.MarkDetailType.INFORMATION);
			break;
		case ACCESSORY:
			info.setMarkType(
					AMarkDetailInfo.MarkDetailType.ACCESSORY);
			break;
		case SIMPLE_ACCESSORY:
			info.setMarkType(
					AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY);
			break;
		case BARCODE:
			info.setMarkType(
					AMarkDetailInfo.MarkDetailType.BARCODE);
			break;
		default:
			break;
		}
		File markfile = null;
		try {
			markfile = FileMgr.getResource(new URL(image.getResourceURL()), true);
			// バーコードの場合はサムネイルも取得します。
			if(info.getMarkType() == AMarkDetailInfo.MarkDetailType.BARCODE) {
				// Uses the type set just above. For ".../bc01/mark.pdf" the thumbnail is fetched
				// from ".../bc01/thumbnail".
				String thumbUrlPath = image.getResourceURL().substring(0,
					image.getResourceURL().lastIndexOf( "/" ));
				FileMgr.getZipResource(new URL(thumbUrlPath + 
						 "/thumbnail"));
			}			
		} catch (Exception ex) {
			// Fetch errors are printed and swallowed; the info fields below are set only if the mark file was fetched.
			ex.printStackTrace();
		}
		
		// markfile is null after a failed or empty fetch, so the record's file fields are then
		// left untouched.
		if (image != null && markfile != null) {
			info.setFileURL(image.getResourceURL());
			info.setFilePath(markfile.getPath());
			// java.io.File.lastModified gives 0 if the local copy does not exist.
			info.setModifyDate(new File (markfile.getPath()).lastModified());
			info.setInImpData(false);
		}
	}
	
	@Override
	protected void updateComponent(AMarkDetailInfo info) {
		JComponent tagert = getTagert();
		if (tagert == null || !(tagert instanceof JList)) {
			return;
		}
		JList list = (JList)tagert;
		// Skips the update when the list has no model.
		if (list.getModel() == null) {
			return;
		}
		// JList matches the record by equals and scrolls it into view; a null info clears the
		// selection.
		list.setSelectedValue(info, true);
	}
}
