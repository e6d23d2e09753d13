/*
 * Handles the browse button for an accessory-type mark. It opens a mark manager dialog owned by
 * the current window and writes a chosen resource image back into a mark detail record. When the
 * tag mark type is ACCESSORY or SIMPLE_ACCESSORY, the dialog offers editors for both accessory
 * types and shows its category tree. For any other type it offers only that type and hides the
 * tree. updateInfo maps the mark type to a detail type and fetches the resource file through
 * FileMgr; it fills the file fields only when that fetch succeeds.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.other;

import java.awt.Window;
import java.io.File;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 校正関係その他のアクセサリの[参照]ボタンのリスナです。
 *
 */
public class OtherAccessoryBrowseButtonListener extends AbstractMarkBrowseButtonListener {

	public OtherAccessoryBrowseButtonListener(MarkPropertyDlg dlg) {
		super(dlg);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener#getMarkManagerDlg(String)
	 */	
	@Override
	protected MarkManagerDlg getMarkManagerDlg(String selectID) {
		MarkManagerDlg dlg = null;
		Window window = getWindow();
		// With no owner window no dialog is built, and null is returned.
		if (window == null) {
			return null;
		}
		
		// Either accessory type widens the editor set to both, so a tag of SIMPLE_ACCESSORY still
		// lists ACCESSORY editors as well.
		if (getMarkType().equals(Mark.TYPE.ACCESSORY)
				|| getMarkType().equals(Mark.TYPE.SIMPLE_ACCESSORY)) {
			// Only JFrame and JDialog owners are handled; any other Window subclass leaves dlg
			// null.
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
		// The preselected type comes from the assigned mark, so a SIMPLE_ACCESSORY mark under an
		// ACCESSORY tag opens on SIMPLE_ACCESSORY.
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
			// Only the two accessory detail types map back to a Mark type; a BARCODE or COLORBAR
			// record, or no record, falls through to the tag type.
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
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener#isCategoryTreeVisible()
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
	 * @see jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkBrowseButtonListener#updateInfo(AMarkDetailInfo, ResourceImage, Mark.TYPE, String)
	 */
	@Override
	protected void updateInfo(AMarkDetailInfo info, ResourceImage image, Mark.TYPE markType, String fromObjID) {
		if (info == null || image == null) {
			return;
		}
		
		// Mark types not listed here leave the record's current detail type unchanged.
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
				// The check reads the type just set above. For a resource URL ".../bc01/mark.pdf"
				// the thumbnail is fetched from ".../bc01/thumbnail".
				String thumbUrlPath = image.getResourceURL().substring(0,
					image.getResourceURL().lastIndexOf( "/" ));
				FileMgr.getZipResource(new URL(thumbUrlPath + 
						 "/thumbnail"));
			}			
		} catch (Exception ex) {
			// Fetch errors are only printed; the info update below runs only if the mark file was fetched.
			ex.printStackTrace();
		}
		
		// markfile stays null if getResource threw or returned null, so a failed fetch leaves the
		// record's file fields as they were.
		if (image != null && markfile != null) {
			info.setFileURL(image.getResourceURL());
			info.setFilePath(markfile.getPath());
			// The modify date comes from the local copy's timestamp; java.io.File gives 0 if that
			// file does not exist.
			info.setModifyDate(new File (markfile.getPath()).lastModified());
			info.setInImpData(false);
		}
	}
}
