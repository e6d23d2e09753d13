/*
 * Lets the user pick a named paper (sheet) definition from a combo box, save the current sheet
 * settings under a name, or delete a saved one. The definitions are loaded once and cached: Pre4m
 * and PTR products read a sheet info file, and other products read a dimensions XML matched to the
 * language. The list is then filtered by the device's paper size limits. Picking an entry copies
 * its values into the sibling SheetPanel through setMediaParam. Saving reads the SheetPanel fields
 * into mSheetParam through getParentParam, edits them in RegistSheetInfoDialog, writes them and
 * reloads the combo, so mSheetParam is the state these paths share.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.rlx.dimensionlist.RlxDimension;
import jp.co.pelvalix.egleg.rlx.dimensionlist.RlxDimensionList;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.device.IDeviceMediaInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty.MediaInfoCommon;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.ProductGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog.AbstractRegistInfoDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog.RegistSheetInfoDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.SheetParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response.ApplyResponse;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response.ApplyResponseForDFE;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.FileMgr.ReceptionFile;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 印刷設定ダイアログのシート情報パネルを表すクラスです.
 */
public class SheetInfoPanel extends AbstractInfoPanel {

	/** シートパラメータ */
	private SheetParam mSheetParam = new SheetParam();

	/** 用紙情報 */
	private MadiaInfomartionProperty mMadiaSheetInfo = null;
	/**
	 * Paper size limits of the device. While this is null, isValidMedia accepts every entry, so
	 * the combo is not filtered.
	 */
	private IDeviceMediaInfo mDeviceMediaInfo;

	/** シートパネル */
	private SheetPanel mSheetPanel;

	/**
	 * コンストラクタ
	 *
	 * @param lineHelp ヘルプ
	 * @param sheetPanel シートパネル
	 */
	public SheetInfoPanel(LineHelp lineHelp, SheetPanel sheetPanel) {
		// The panel's title comes from the resource key word.PaperInformation.
		super(lineHelp, getResource("word.PaperInformation"));
		// シートパネルを登録
		this.mSheetPanel = sheetPanel;

		// The combo box goes in column 0, then a 1-pixel strut, then the register and delete
		// buttons. The combo is filled before installListeners runs, so that first fill triggers
		// no item handling.
		addComponent(0, 0, getCmbPlateSheetInfo());
		addComponent(1, 0, Box.createHorizontalStrut(1));
		addComponent(2, 0, getBtnRegistPlateSheetInfo());
		addComponent(3, 0, getBtnDeletePlateSheetInfo());
		getLineHelp().add(getCmbPlateSheetInfo(), getResource("help.PaperInformation"));
		getLineHelp().add(getBtnRegistPlateSheetInfo(), getResource("help.PaperInformation"));
		getLineHelp().add(getBtnDeletePlateSheetInfo(), getResource("help.PaperInformation"));

		// プレートシート情報を読み出す
		updateCmbPlateSheetInfo(null);
		// 更新通知
		addNotify();
		// リスナー追加
		installListeners();
	}

	/**
	 * リスナーを追加します.
	 */
	private void installListeners() {
		// 用紙情報コンボボックス
		getCmbPlateSheetInfo().addItemListener(new ItemListener() {

			// The handler reads the combo's current selection rather than the event's item, so
			// deselect and select events both act on the newly selected entry.
			@Override
			public void itemStateChanged(ItemEvent e) {
				// シートパネル取得
				SheetPanel sheetPanel = getSheetPanel();

				// 選択済みの情報
				MediaData mediaData = (MediaData)getCmbPlateSheetInfo().getSubValue();
				// The blank first entry has a null sub value, so it only disables delete and
				// leaves the SheetPanel fields as they are.
				if (mediaData == null || mediaData.getName() == null) {
					getBtnDeletePlateSheetInfo().setEnabled(false);
				} else {
					// シートのパラメータにセット
					mSheetParam.setMediaData(mediaData);
					// Pushes the selected entry's values into the SheetPanel fields.
					setMediaParam();

					// Temporary entries can be selected but never deleted.
					getBtnDeletePlateSheetInfo().setEnabled(!mediaData.isTemporary());
				}

				if (sheetPanel != null) {
					// Sheet direction stays editable for any selected data object, even one whose
					// name is null. It becomes read-only only for the blank entry.
					sheetPanel.getPnlSheetDirection().setEditable(mediaData!=null);
				}
			}
		});

		getBtnRegistPlateSheetInfo().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean needUpdate = false;

				// 親コンテナからパラメータを取得
				getParentParam();

				// The owning Dialog is found by walking up the parent chain, and it is used as the
				// modal parent. It is null when the panel is not inside a dialog.
				Dialog dialog = getParentDialog(SheetInfoPanel.this);

				// 登録ダイアログを表示
				RegistSheetInfoDialog regDialog = new RegistSheetInfoDialog(dialog);
				// The dialog starts from the SheetPanel values that getParentParam just copied in.
				// The result of getParentParam is ignored, so without a SheetPanel the dialog
				// shows the previous mSheetParam.
				regDialog.setParam(mSheetParam);
				if (regDialog.showDialog() == AbstractRegistInfoDlg.RETURN.OK) {
					// 変更データを取り出す
					mSheetParam = regDialog.getParam();
					MadiaInfomartionProperty sheetInfo = getMediaInfo();
					if ( sheetInfo != null ) {
						needUpdate = true;
						// When the name already exists, the user must confirm the overwrite. A
						// result of 0 is the first (Enter) option, and any other result skips the
						// write.
						if (sheetInfo.isSameNameData(mSheetParam.getName())) {
							if ( JOptionPaneEx.showExDialog(dialog, getResource("msg.InformationSameNameExists"),
									 JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
									 getResource("word.Enter"), false, false, JOptionPaneEx.TEXT_NO, null) != 0 ) {
								needUpdate = false;
							}
						}
						// The combo is reloaded after OK whether or not anything was written, and
						// it reselects the entry carrying the dialog's name if that entry is
						// listed.
						if ( needUpdate ) {
							// 情報の登録
							applySheetInfo();
						}
					}

					// プレートシート情報ファイルを読み出す
					updateCmbPlateSheetInfo(mSheetParam.getName());
				}
			}
		});

		getBtnDeletePlateSheetInfo().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A result of 0 confirms the delete. The name removed is the one held in
				// mSheetParam, which is last set by a selection or a registration.
				if ( JOptionPaneEx.showExDialog(getParentDialog(SheetInfoPanel.this), getResource("msg.DeleteSelectedList"),
						 JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION,
						 getResource("word.Delete"), false, false, JOptionPaneEx.TEXT_NO, null) == 0 ) {
					// プレートシート情報の削除
					removePlateSheetInfo(mSheetParam.getName());

					// プレートシート情報ファイルを読み出す
					updateCmbPlateSheetInfo(null);
				}
			}
		});
	}

	/**
	 * パレントのパラメータを取得します.
	 *
	 * @return true:パラメータ取得成功, false:パラメータ取得失敗
	 */
	private boolean getParentParam() {
		// シートパネル取得
		SheetPanel sheetPanel = getSheetPanel();
		// With no SheetPanel nothing is copied, and mSheetParam keeps its earlier values.
		if (sheetPanel == null) {
			return false;
		}

		// Each text field is read as a point value, with 0.0 passed as the fallback.
		mSheetParam.setSize(toPointDouble(sheetPanel.getTxtWidth(), 0.0),
			toPointDouble(sheetPanel.getTxtHeight(), 0.0));
		mSheetParam.setGripperWidth(toPointDouble(sheetPanel.getTxtGripperWidth(), 0.0));
		mSheetParam.setGrainDirection(MadiaInfomartionProperty.GrainDirection.getEnum(sheetPanel.getSelectedGrainDirection()));
		// The order is top, bottom, left, right, matching indices 0 to 3 that setMediaParam reads
		// back.
		mSheetParam.setInvalidArea(toPointDouble(sheetPanel.getInvalidAreaPanel().getTxtTop(), 0.0),
			toPointDouble(sheetPanel.getInvalidAreaPanel().getTxtBottom(), 0.0),
			toPointDouble(sheetPanel.getInvalidAreaPanel().getTxtLeft(), 0.0),
			toPointDouble(sheetPanel.getInvalidAreaPanel().getTxtRight(), 0.0));
		mSheetParam.setLayoutBasePtType(sheetPanel.getBasePointPanel().getSelectLayoutBasePtType());
		// The base point enum is looked up from the combo's stored value.
		mSheetParam.setLayoutBasePt(PressConst.LayoutBasePoint.get(sheetPanel.getBasePointPanel().getCmbBasePoint().getValue()));
		mSheetParam.setLayoutOffset(
			toPointDouble(sheetPanel.getBasePointPanel().getPnlOffsetLocation().getTxtX(), 0.0),
			toPointDouble(sheetPanel.getBasePointPanel().getPnlOffsetLocation().getTxtY(), 0.0));

		return true;
	}

	/**
	 * [用紙情報登録]ボタンが表示状態であるか確認します.
	 *
	 * @return true:表示状態, false:非表示状態
	 */
	@Override
	protected boolean isRegisterButtonVisible() {
		// [用紙情報削除]ボタンと同じ
		return ProductGetter.isPre4m() || ProductGetter.isPTR();
	}

	/**
	 * [用紙情報削除]ボタンが表示状態であるか確認します.
	 *
	 * @return true:表示状態, false:非表示状態
	 */
	@Override
	protected boolean isDeleteButtonVisible() {
		// Productが4m/PTRの場合のみ有効
		return ProductGetter.isPre4m() || ProductGetter.isPTR();
	}

	/**
	 * シートパネルを取得します.
	 *
	 * @return シートパネル
	 */
	public SheetPanel getSheetPanel() {
		return mSheetPanel;
	}

	/**
	 * 親のダイアログを返します.
	 *
	 * @param container コンテナ
	 *
	 * @return 親のダイアログ
	 */
	public static Dialog getParentDialog(Container container) {
		// Recurses up getParent until it finds a Dialog. It returns null if none is found, for
		// example when the top-level window is a frame.
		if (container == null) {
			return null;
		} else if (container instanceof Dialog) {
			return (Dialog)container;
		} else {
			return getParentDialog(container.getParent());
		}
	}

	/**
	 * 親コンテナにパラメータを設定します.
	 *
	 * @return true:パラメータ取得成功, false:パラメータ取得失敗
	 */
	private boolean setMediaParam() {
		// シートパネル取得
		SheetPanel sheetPanel = getSheetPanel();
		if (sheetPanel == null) {
			return false;
		}

		// Index 0 of the size array is the width and index 1 is the height. All values are shown
		// in point units.
		sheetPanel.getTxtWidth().setText(mSheetParam.getSize()[0], UnitUtil.getPOINT());
		sheetPanel.getTxtHeight().setText(mSheetParam.getSize()[1], UnitUtil.getPOINT());
		sheetPanel.getTxtGripperWidth().setText(mSheetParam.getGripperWidth(), UnitUtil.getPOINT());
		// A null grain direction leaves the current grain choice in the SheetPanel untouched. A
		// null base point at the check below does the same.
		if (mSheetParam.getGrainDirection() != null) {
			sheetPanel.setGrainDirection(mSheetParam.getGrainDirection().getValue());
		}
		// The invalid area array is ordered top, bottom, left, right, so left and right are read
		// from indices 2 and 3.
		sheetPanel.getInvalidAreaPanel().getTxtLeft().setText(mSheetParam.getInvalidArea()[2], UnitUtil.getPOINT());
		sheetPanel.getInvalidAreaPanel().getTxtRight().setText(mSheetParam.getInvalidArea()[3], UnitUtil.getPOINT());
		sheetPanel.getInvalidAreaPanel().getTxtTop().setText(mSheetParam.getInvalidArea()[0], UnitUtil.getPOINT());
		sheetPanel.getInvalidAreaPanel().getTxtBottom().setText(mSheetParam.getInvalidArea()[1], UnitUtil.getPOINT());
		sheetPanel.getBasePointPanel().setLayoutBasePtType(mSheetParam.getLayoutBasePtType());
		if (mSheetParam.getLayoutBasePt() != null) {
			sheetPanel.getBasePointPanel().getCmbBasePoint().selectItemInValue(mSheetParam.getLayoutBasePt().getName());
		}
		sheetPanel.getBasePointPanel().getPnlOffsetLocation().getTxtX().setText(mSheetParam.getLayoutOffset()[0], UnitUtil.getPOINT());
		sheetPanel.getBasePointPanel().getPnlOffsetLocation().getTxtY().setText(mSheetParam.getLayoutOffset()[1], UnitUtil.getPOINT());

		repaint();
		return true;
	}

	/**
	 * プレートシート情報ファイルを読み出し、コンボボックスを更新します.
	 *
	 * @param selectedItemName 選択アイテムの名称
	 */
	public void updateCmbPlateSheetInfo(String selectedItemName) {
		// getMediaInfo returns the cached object. A reload therefore shows entries merged in
		// memory by applySheetInfo without reading the file again.
		MadiaInfomartionProperty mediaInfo = getMediaInfo();
		// Each early return leaves the combo's existing items and selection unchanged.
		if (mediaInfo == null) {
			return;
		}

		ArrayList<MediaData> vctSheetData = mediaInfo.getDataList();
		if (vctSheetData == null) {
			return;
		}

		JComboBoxValidation cmbSheetInfo = getCmbPlateSheetInfo();
		if (cmbSheetInfo == null) {
			return;
		}

		// コンボボックスをクリア
		cmbSheetInfo.removeAllItems();
		// 最上位にブランクをセット
		JComboBoxObject cmbObj = new JComboBoxObject(
			" ", " ", null);
		// A blank item with a null sub value always sits at index 0. Both the listener and the
		// deselection path rely on it.
		cmbSheetInfo.addItem(cmbObj);

		// The temporary entry is listed second only if its name is non-blank, and it bypasses the
		// device size filter.
		MediaData sheetData = mediaInfo.getTemporaryMediaData();
		String sheetDataName = (sheetData != null)?sheetData.getName():null;
		if ( sheetDataName != null && sheetDataName.trim().length() > 0 ) {
			cmbObj = new JComboBoxObject(sheetDataName, sheetDataName, sheetData);
			cmbSheetInfo.addItem(cmbObj);
		}
		for (MediaData mediaData : vctSheetData) {
			// 一時データはスキップ
			if (sheetDataName != null && sheetDataName.equals(mediaData.getName())) {
				continue;
			}

			// デバイスがサポートするサイズのみ対応
			if(!isValidMedia(mediaData, mDeviceMediaInfo)){
				continue;
			}

			cmbObj = new JComboBoxObject(mediaData.getName(),
				mediaData.getName(), mediaData);
			cmbSheetInfo.addItem(cmbObj);
		}

		// 選択時アイテムセット
		if (selectedItemName != null) {
			// The item is looked up by its display name. If no listed item has that name, for
			// example because the size filter dropped it, the blank entry is selected instead.
			Object obj = cmbSheetInfo.getItem(selectedItemName);
			if (obj != null) {
				// 選択
				cmbSheetInfo.setSelectedItem(obj);
				MediaData subValue = (MediaData)cmbSheetInfo.getSubValue();
				getBtnDeletePlateSheetInfo().setEnabled((subValue != null)?!subValue.isTemporary():false);
			} else {
				cmbSheetInfo.setSelectedIndex(0);
				getBtnDeletePlateSheetInfo().setEnabled(false);
			}
		}else{
			// With no name requested, delete stays disabled and the selection is left as the
			// refilled combo sets it.
			getBtnDeletePlateSheetInfo().setEnabled(false);
		}
	}

	/**
	 * An entry is accepted if it fits the device limits in either orientation. For example, with
	 * width limits 100–500 and height limits 200–700, a 600×300 sheet fails as given (600 > 500).
	 * Rotated, 300 fits the width range and 600 fits the height range, so it is accepted. A
	 * maximum of 0 or less means no upper bound, while the minimums are used as given.
	 */
	private boolean isValidMedia(MediaData mediaData, IDeviceMediaInfo deviceMediaInfo){
		if(deviceMediaInfo == null){
			return true;
		}
		double width = mediaData.getSize()[0];
		double height = mediaData.getSize()[1];
		double maxLength = deviceMediaInfo.getPaperWidthMax();
		if(maxLength<= 0){
			maxLength = Double.MAX_VALUE;
		}
		double minLength = deviceMediaInfo.getPaperWidthMin();
		double maxLength2 = deviceMediaInfo.getPaperHeightMax();
		if(maxLength2<= 0){
			maxLength2 = Double.MAX_VALUE;
		}
		double minLength2 = deviceMediaInfo.getPaperHeightMin();
		if(width <= maxLength && width >= minLength
				&& height <= maxLength2 && height >= minLength2){
			return true;
		}
		if( height <= maxLength && height >= minLength
				&& width <= maxLength2 && width >= minLength2){
			return true;
		}
		return false;
	}

	/**
	 * プレートシート情報を取得します.
	 *
	 * @return プレートシート情報
	 */
	@Override
	public MadiaInfomartionProperty getMediaInfo() {
		// Loading happens on first use. A failed load leaves the field null, so the next call
		// tries again.
		if (mMadiaSheetInfo == null) {
			if (ProductGetter.isPre4m() || ProductGetter.isPTR()) {
				// プレートシート情報取得
				mMadiaSheetInfo = readPlateSheetInfo();
			} else {
				// プレートシート情報取得
				mMadiaSheetInfo = readSheetInfoForDFE();
			}
		}

		return mMadiaSheetInfo;
	}

	@Override
	protected String getTargetURL() {
		// The server base URL is joined with the device sheet template folder or the media
		// preference folder, and a trailing slash is added when missing.
		String url = null;
		if (ProductGetter.isPre4m() || ProductGetter.isPTR()) {
			url = ClientRepository.getInstance().getTargetURL() +
				WebDAVFolderStructure.getTemplatesImpositionDeviceSheetPath();
		} else {
			url = ClientRepository.getInstance().getTargetURL() +
				WebDAVFolderStructure.getPreferenceMediaPath();
		}
		if (!url.endsWith("/")) {
			url += "/";
		}
		return url;
	}

	@Override
	protected String getTargetMediaInfoFileName(){
		String fileName = null;
		// Only Pre4m uses the fixed sheet info file name. PTR and every other product use the
		// dimensions XML name for the default language.
		if (!ProductGetter.isPre4m()) {
			fileName = createDimensionsXMLFileName(Locale.getDefault().getLanguage());
		} else {
			fileName = MediaInfoCommon.SHEET_INFO_FILE_NAME.getValue();
		}
		return fileName;
	}

	private MadiaInfomartionProperty readSheetInfoForDFE() {
		MadiaInfomartionProperty mediaInfo = null;
		try {
			// Files are tried in this order: default language in the preference media folder,
			// default language in the factory media folder, English in the preference folder,
			// English in the factory folder. If none exists, the last path tried is logged and
			// null is returned.
			ReceptionFile file = FileMgr.getCollections(
					createURL(WebDAVFolderStructure.getPreferenceMediaPath()));

			File sheetFile = null;
			sheetFile = new File(file, createDimensionsXMLFileName(Locale.getDefault().getLanguage()));
			if (!sheetFile.exists()) {
				ReceptionFile factoryFile = FileMgr.getCollections(
					createURL(WebDAVFolderStructure.getFactorySettingMediaPath()));
				sheetFile = new File(factoryFile, createDimensionsXMLFileName(Locale.getDefault().getLanguage()));
				if (!sheetFile.exists()) {
					sheetFile = new File(file, createDimensionsXMLFileName(Locale.ENGLISH.getLanguage()));
					if (!sheetFile.exists()) {
						sheetFile = new File(factoryFile, createDimensionsXMLFileName(Locale.ENGLISH.getLanguage()));
						if (!sheetFile.exists()) {
							LoggerHolder.getLogger().error(
								new LogMessage("not exist the file. : " + sheetFile.getAbsolutePath(), "readSheetInfoForDFE()", "ExpansionAction"));
							return null;
						}
					}
				}
			}

			// Each parsed dimension becomes one MediaData entry. If the parse yields a null array,
			// the loop adds nothing and an empty property is returned.
			RlxDimensionList rlxDimenstionList = new RlxDimensionList(sheetFile);
			RlxDimension[] dimensions = rlxDimenstionList.getDimension();

			mediaInfo = new MadiaInfomartionProperty();
			for (int i = 0; dimensions != null && i < dimensions.length; i++) {
				MediaData mediaData = mediaInfo.newMediaData();
				mediaData = convertMediaData(mediaData, dimensions[i]);
				mediaInfo.getDataList().add(mediaData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return mediaInfo;
	}

	/**
	 * Copies only the name and the width/height pair, with the size stored as an NMTOKENS string.
	 * Gripper width and direction are set to empty strings.
	 */
	private MediaData convertMediaData(MediaData mediaData, RlxDimension dimension) {
		mediaData.setName(dimension.getName());
		mediaData.setOption(MediaInfoCommon.NAME.getValue(), dimension.getName());
		DoubleXyPair size = new DoubleXyPair(dimension.getWidth(), dimension.getHeight());
		mediaData.setOption(MediaInfoCommon.SIZE.getValue(), size.toNMTOKENS());

		mediaData.setOption(MediaInfoCommon.GRIPPER_WIDTH.getValue(), "");
		mediaData.setOption(MediaInfoCommon.DIRECTION.getValue(), "");
		return mediaData;
	}

	/**
	 * プレートシート情報を登録します.<br>
	 */
	private void applySheetInfo() {
		// A new MediaData is filled from mSheetParam and merged into the cached property, so the
		// reload that follows lists it. The target URL, file name and data are then passed in that
		// order to the write response that matches the product.
		MadiaInfomartionProperty mediaInfo = getMediaInfo();
		if ( mediaInfo == null ) {
			return;
		}
		MediaData data = mediaInfo.newMediaData();
		mSheetParam.updateMediaData(data);
		mediaInfo.modifyMediaData(data);

		ArrayList<Object> paramList = new ArrayList<Object>();
		paramList.add(getTargetURL());
		paramList.add(getTargetMediaInfoFileName());
		paramList.add(data);
		if (ProductGetter.isPre4m() || ProductGetter.isPTR()) {
			ApplyResponse applyResponse = new ApplyResponse();
			applyResponse.setArgumentList(paramList);
			applyResponse.run();
		} else {
			ApplyResponseForDFE applyResponse = new ApplyResponseForDFE();
			applyResponse.setArgumentList(paramList);
			applyResponse.run();
		}
	}

	/**
	 * プレートシート情報を選択します.
	 */
	public void selectSheetInfo() {
		// 親コンテナからパラメータを取得
		getParentParam();

		// The SheetPanel's current values are copied in first, so the match is made against what
		// is on screen.
		selectPlateSheetInfo(mSheetParam);
	}

	/**
	 * A new device reruns the size filter and tries to keep the current name selected. If that
	 * entry is filtered out, the blank entry is selected.
	 */
	public void setDeviceMediaInfo(IDeviceMediaInfo deviceMediaInfo) {
		mDeviceMediaInfo = deviceMediaInfo;
		updateCmbPlateSheetInfo(mSheetParam.getName());
	}

}
