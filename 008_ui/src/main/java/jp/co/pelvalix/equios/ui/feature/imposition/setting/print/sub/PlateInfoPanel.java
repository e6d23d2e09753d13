/*
 * Keeps a combo box of saved plate records in step with the fields of a PlatePanel, and lets the
 * user register and delete those records. Choosing an entry copies its values into the
 * PlatePanel's text fields, checkbox and base-point preview. Registering works the other way: the
 * PlatePanel's fields are read into the shared PlateParam, edited in a dialog, checked for a
 * same-named record and handed to ApplyResponse. The record set is read on first request and kept
 * in a field once it is non-null, and each rebuild of the combo box lists a blank entry, then the
 * temporary record, then the rest. Deleting asks for confirmation, removes the record named by the
 * last selection and rebuilds the list.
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
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog.AbstractRegistInfoDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog.RegistPlateInfoDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.PlateParam;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response.ApplyResponse;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * PlateInfoPanelクラス
 * 
 */
public class PlateInfoPanel extends AbstractInfoPanel {

	/** PlateParamオブジェクト */
	private PlateParam mPlateParam = new PlateParam();

	/** MadiaInfomartionPropertyオブジェクト */
	private MadiaInfomartionProperty mMadiaPlateInfo = null;

	/** IDeviceMediaInfoオブジェクト */
	private IDeviceMediaInfo mDeviceMediaInfo;

	/** PlatePanelオブジェクト */
	private PlatePanel mPlatePanel;

	/**
	 * コンストラクタ
	 * 
	 * @param lineHelp
	 *            LineHelpオブジェクト
	 * @param panel
	 *            PlatePanelオブジェクト
	 */
	public PlateInfoPanel(final LineHelp lineHelp, final PlatePanel panel) {
		super(lineHelp, getResource("word.PlateInformation"));

		// The PlatePanel is the source read by getParentParam and the target written by
		// setMediaParam; if it is null, both methods return false and change nothing.
		mPlatePanel = panel;

		// Adds the combo box, a one-pixel-wide strut and the register and delete buttons, passing
		// positions 0 to 3 with a second argument of 0.
		addComponent(0, 0, getCmbPlateSheetInfo());
		addComponent(1, 0, Box.createHorizontalStrut(1));
		addComponent(2, 0, getBtnRegistPlateSheetInfo());
		addComponent(3, 0, getBtnDeletePlateSheetInfo());
		// All three controls share one help text.
		getLineHelp().add(getCmbPlateSheetInfo(), getResource("help.PlateInformation"));
		getLineHelp().add(getBtnRegistPlateSheetInfo(), getResource("help.PlateInformation"));
		getLineHelp().add(getBtnDeletePlateSheetInfo(), getResource("help.PlateInformation"));

		// The combo box is filled before the listeners exist, so adding items here cannot push
		// values into the PlatePanel; a null name also leaves the delete button disabled.
		updateCmbPlateSheetInfo(null);
		addNotify();

		// リスナーの設定
		installListeners();
	}

	/**
	 * リスナーの設定
	 */
	private void installListeners() {
		// プレートシート情報を選択したときのイベント
		getCmbPlateSheetInfo().addItemListener(new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {

				// The blank first entry is built with null as its data, so choosing it falls into
				// the else branch.
				MediaData mediaData = (MediaData) getCmbPlateSheetInfo().getSubValue();
				if ((mediaData != null) && (mediaData.getName() != null)) {
					// Remembering the chosen record in mPlateParam is what lets the delete button
					// later remove it by mPlateParam.getName().
					mPlateParam.setMediaData(mediaData);
					setMediaParam();
					// The temporary record can be selected but never deleted.
					getBtnDeletePlateSheetInfo().setEnabled(!mediaData.isTemporary());
				} else {
					// 選択がブランクになるため解除ボタンを無効化する。
					getBtnDeletePlateSheetInfo().setEnabled(false);
				}
			}
		});

		// プレートシート情報登録ボタンを押したときのイベント
		getBtnRegistPlateSheetInfo().addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				// 親よりパラメータを取得
				getParentParam();

				// プレートシート情報登録ダイアログを表示
				Dialog owner = getParentDialog(PlateInfoPanel.this);
				// getParentParam ran first, so the dialog opens with the values now in the
				// PlatePanel's fields rather than those of the last selected record.
				RegistPlateInfoDialog dlg = new RegistPlateInfoDialog(owner);
				dlg.setParam(mPlateParam);
				if (AbstractRegistInfoDlg.RETURN.OK == dlg.showDialog()) {
					// 入力内容(パラメータ)を取得
					mPlateParam = dlg.getParam();

					// If the record set could not be read, nothing is written, but the combo box
					// is still rebuilt below.
					MadiaInfomartionProperty mediaInfo = getMediaInfo();
					if (mediaInfo != null) {
						boolean result = true;

						// 同名の情報が存在する場合は警告を表示する
						if (mediaInfo.isSameNameData(mPlateParam.getName())) {
							// Any answer other than YES cancels the write for a same-named record;
							// the combo box is still rebuilt and selects the entry by that name if
							// it exists.
							if (JOptionPaneEx.showExDialog(
									owner,
									getResource("msg.InformationSameNameExists"),
									1, JOptionPane.YES_OPTION,
									getResource("word.Enter"), false, false, JOptionPaneEx.TEXT_NO,
									null) != JOptionPane.YES_OPTION) {
								result = false;
							}
						}
						if (result) {
							applyPlateInfo();
						}
					}
					// コンボボックスを更新
					updateCmbPlateSheetInfo(mPlateParam.getName());
				}
			}
		});

		// プレートシート情報削除ボタンを押したときのイベント
		getBtnDeletePlateSheetInfo().addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {

				// プレートシート情報削除ダイアログを表示
				int selectButton =
						JOptionPaneEx.showExDialog(
								getParentDialog(PlateInfoPanel.this),
								getResource("msg.DeleteSelectedList"),
								1,
								JOptionPane.YES_OPTION,
								getResource("word.Delete"),
								false,
								false,
								JOptionPaneEx.TEXT_NO,
								null);

				// Closing or refusing the confirmation leaves the list untouched.
				if (selectButton != JOptionPane.YES_OPTION) {
					return;
				}

				// 選択したプレートシートを削除リストから外す
				removePlateSheetInfo(mPlateParam.getName());
				// Rebuilding with a null name forces no selection and leaves the delete button
				// disabled.
				updateCmbPlateSheetInfo(null);

			}
		});
	}

	/**
	 * プレートシート情報選択時に、親画面よりパラメータを取得します。
	 * 
	 * @return 成否
	 */
	private boolean getParentParam() {

		// Converts each PlatePanel field with toPointDouble, always passing 0.0 as its second
		// argument. Invalid area is stored in the order top, bottom, left, right, which
		// setMediaParam reads back as indices 0 to 3.
		PlatePanel parent = getPlatePanel();

		if (parent == null) {
			return false;
		}

		// プレート情報
		mPlateParam.setSize(
				toPointDouble(parent.getTxtWidth(), 0.0d),
				toPointDouble(parent.getTxtHeight(), 0.0d));
		// グリッパ幅
		mPlateParam.setGripperWidth(toPointDouble(parent.getTxtGripperWidth(), 0.0d));
		// センターオフセット
		mPlateParam.setCenterOffset(
				toPointDouble(parent.getTxtCenterOffsetX(), 0.0d),
				toPointDouble(parent.getTxtCenterOffsetY(), 0.0d));
		// 無効エリア
		mPlateParam.setInvalidArea(
				toPointDouble(parent.getInvalidAreaPanel().getTxtTop(), 0.0d),
				toPointDouble(parent.getInvalidAreaPanel().getTxtBottom(), 0.0d),
				toPointDouble(parent.getInvalidAreaPanel().getTxtLeft(), 0.0d),
				toPointDouble(parent.getInvalidAreaPanel().getTxtRight(), 0.0d));
		// プレート基準ポイント
		mPlateParam.setPlateBasePt(PressConst.PlatePaperBasePoint.get(parent
				.getPlateSheetBasePtPanel().getPreviewPanel().getAnchorPosition()));
		// 紙 基準ポイント
		mPlateParam.setPaperBasePt(PressConst.PlatePaperBasePoint.get(parent
				.getPlateSheetBasePtPanel().getPreviewPanel().getSelObjPosition()));
		// グリッパを除く
		mPlateParam.setIsExcludeGripper(parent.getPlateSheetBasePtPanel().getChkExcludeGripper()
				.isSelected());
		// オフセット
		mPlateParam.setOffset(
				toPointDouble(parent.getPlateSheetBasePtPanel().getTxtOffsetX(), 0.0d),
				toPointDouble(parent.getPlateSheetBasePtPanel().getTxtOffsetY(), 0.0d));

		return true;
	}

	/**
	 * 登録ボタン表示
	 * 
	 * @return 登録ボタンを表示する場合はtrue,しない場合はfalseを返す
	 */
	@Override
	protected boolean isRegisterButtonVisible() {
		// The register button is always shown for plates.
		return true;
	}

	/**
	 * 削除ボタン表示
	 * 
	 * @return 削除ボタンを表示する場合はtrue,しない場合はfalseを返す
	 */
	@Override
	protected boolean isDeleteButtonVisible() {
		// The delete button is always shown for plates.
		return true;
	}

	/**
	 * プレートパネルオブジェクトを取得します。
	 * 
	 * @return プレートパネルオブジェクト
	 */
	public PlatePanel getPlatePanel() {
		return mPlatePanel;
	}

	/**
	 * 親のダイアログを取得します。
	 * 
	 * @param component
	 *            component
	 * @return ダイアログ
	 */
	public static Dialog getParentDialog(final Container component) {

		// Walks up the parent chain and returns the nearest Dialog, which may be the component
		// itself; a panel placed under a Frame with no Dialog above it yields null.
		if (component == null) {
			return null;
		}

		if (component instanceof Dialog) {
			return (Dialog) component;
		}

		return getParentDialog(component.getParent());
	}

	/**
	 * プレートシート情報の値を設定します。
	 * 
	 * @return 成否
	 */
	private boolean setMediaParam() {

		// Inverse of getParentParam: writes every value of mPlateParam into the PlatePanel in
		// points.
		PlatePanel parent = getPlatePanel();

		if (parent == null) {
			return false;
		}

		// プレート情報
		parent.getTxtWidth().setText(mPlateParam.getSize()[0], UnitUtil.getPOINT());
		parent.getTxtHeight().setText(mPlateParam.getSize()[1], UnitUtil.getPOINT());
		// グリッパ幅
		parent.getTxtGripperWidth().setText(mPlateParam.getGripperWidth(), UnitUtil.getPOINT());
		// センターオフセット
		parent.getTxtCenterOffsetX().setText(mPlateParam.getCenterOffset()[0], UnitUtil.getPOINT());
		parent.getTxtCenterOffsetY().setText(mPlateParam.getCenterOffset()[1], UnitUtil.getPOINT());
		// 無効エリア
		parent.getInvalidAreaPanel().getTxtLeft().setText(mPlateParam.getInvalidArea()[2],
				UnitUtil.getPOINT());
		parent.getInvalidAreaPanel().getTxtRight().setText(mPlateParam.getInvalidArea()[3],
				UnitUtil.getPOINT());
		parent.getInvalidAreaPanel().getTxtTop().setText(mPlateParam.getInvalidArea()[0],
				UnitUtil.getPOINT());
		parent.getInvalidAreaPanel().getTxtBottom().setText(mPlateParam.getInvalidArea()[1],
				UnitUtil.getPOINT());
		// プレート・基準ポイント
		if ((mPlateParam.getPlateBasePt() != null) && (mPlateParam.getPaperBasePt() != null)) {
			// Base points are applied only when both are present; otherwise the preview keeps its
			// previous positions and a notice is logged.
			parent.getPlateSheetBasePtPanel().getPreviewPanel()
					.setPosition(mPlateParam.getPlateBasePt().getID(),
							mPlateParam.getPaperBasePt().getID());
		} else {
			LoggerHolder
					.getLogger()
					.notice(new LogMessage(
							"The base Point of plate or sheet in Media info file is null.",
							"setMediaParam()", "PlateInfoPanel"));
		}
		// グリッパを除く
		parent.getPlateSheetBasePtPanel().getChkExcludeGripper()
				.setSelected(mPlateParam.isExcludeGripper());
		// オフセット
		parent.getPlateSheetBasePtPanel().getTxtOffsetX()
				.setText(mPlateParam.getOffset()[0], UnitUtil.getPOINT());
		parent.getPlateSheetBasePtPanel().getTxtOffsetY()
				.setText(mPlateParam.getOffset()[1], UnitUtil.getPOINT());
		// プレビューの更新
		parent.getPlateSheetBasePtPanel().getPreviewPanel().repaint();
		// Repaints this panel after the preview so both show the new record.
		repaint();

		return true;
	}

	/**
	 * プレートシート情報を更新します
	 * 
	 * @param name
	 *            選択するアイテム
	 */
	public void updateCmbPlateSheetInfo(final String name) {

		// A null record set or a null list leaves the combo box exactly as it was.
		MadiaInfomartionProperty prop = getMediaInfo();
		if (prop == null) {
			return;
		}

		ArrayList<MediaData> dataList = prop.getDataList();
		if (dataList == null) {
			return;
		}

		JComboBoxValidation comboBox = getCmbPlateSheetInfo();
		// Clears the list before refilling it, which may move the selection.
		comboBox.removeAllItems();

		// 先頭に空白データを入れる
		comboBox.addItem(new JComboBoxObject(" ", " ", null));

		//  テンポラリは常に表示させる
		MediaData temporaryMediaData = prop.getTemporaryMediaData();
		// The temporary record is listed second, right after the blank entry, only when its name
		// is not blank.
		String tempName = null;
		if (temporaryMediaData != null) {
			tempName = temporaryMediaData.getName();
		}
		if ((tempName != null) && (tempName.trim().length() > 0)) {
			comboBox.addItem(new JComboBoxObject(tempName, tempName, temporaryMediaData));

		}

		// 取得したデータを表示させる
		for (MediaData md : dataList) {
			// Skips list entries that share the temporary record's name, so that name appears
			// once.
			if ((tempName != null) && tempName.equals(md.getName())) {
				continue;
			}
			// isValidMedia returns true for every record, so no entry is dropped here.
			if (!isValidMedia(md, mDeviceMediaInfo)) {
				continue;
			}
			comboBox.addItem(new JComboBoxObject(md.getName(), md.getName(), md));
		}

		// The delete button ends enabled only when a named, non-temporary entry is selected.
		boolean visibleDeleteButton = false;
		// With a null name, no selection is forced.
		if (name != null) {
			// 指定した名称と等しい項目を選択する
			Object item = comboBox.getItem(name);
			if (item != null) {
				comboBox.setSelectedItem(item);
				MediaData mediaData = (MediaData) comboBox.getSubValue();
				if (mediaData != null) {
					visibleDeleteButton = !mediaData.isTemporary();
				}
			} else {
				// コンボボックスの初期化(先頭の要素のみが有効)
				comboBox.setSelectedIndex(0);
			}
		}

		getBtnDeletePlateSheetInfo().setEnabled(visibleDeleteButton);
	}

	/**
	 * パラメータを親へ設定し選択を行います。
	 */
	public void selectPlateInfo() {
		// Refreshes mPlateParam from the PlatePanel's fields before passing it to
		// selectPlateSheetInfo.
		getParentParam();
		selectPlateSheetInfo(mPlateParam);
	}

	/**
	 * 有効メディアか判定します
	 * 
	 * @param mediaData
	 *            対象のMediaDataオブジェクト
	 * @param mediaInfo
	 *            IDeviceMediaInfoオブジェクト
	 * @return 有効な場合:true 無効な場合:false
	 */
	private boolean isValidMedia(final MediaData mediaData, final IDeviceMediaInfo mediaInfo) {
		// Both parameters are ignored; every record counts as valid.
		return true;
	}

	/**
	 * プレートシート情報を取得します
	 * 
	 * @return プレートシート情報
	 */
	@Override
	public MadiaInfomartionProperty getMediaInfo() {

		// メンバ変数に保持されていない場合は取得する
		if (mMadiaPlateInfo == null) {
			// A null result is not kept, so the read is tried again on the next call.
			mMadiaPlateInfo = readPlateSheetInfo();
		}

		return mMadiaPlateInfo;
	}

	/**
	 * URLのprifixを取得します
	 * 
	 * @return URLのprifix
	 */
	@Override
	protected String getTargetURL() {

		String targetURL =
				ClientRepository.getInstance().getTargetURL()
						+ WebDAVFolderStructure.getTemplatesImpositionDevicePlatePath();

		// Adds a trailing slash when missing, for example ".../plate" becomes ".../plate/", so a
		// file name can be appended directly.
		if ((targetURL != null) && !targetURL.endsWith("/")) {
			return targetURL + "/";
		}

		return targetURL;
	}

	/**
	 * プレートシート情報ファイル名を取得します
	 * 
	 * @return プレートシート情報ファイル名
	 */
	@Override
	protected String getTargetMediaInfoFileName() {
		// The plate-specific file name that the shared base logic reads and writes.
		return MediaInfoCommon.PLATE_INFO_FILE_NAME.getValue();
	}

	/**
	 * DFE用のプレートシート情報を読み込みます.
	 * 
	 * @return プレートシート情報
	 */
	@SuppressWarnings("unused")
	private MadiaInfomartionProperty readSheetInfoForDFE() {

		MadiaInfomartionProperty mediaInfo;
		try {

			// ユーザー・サイズ設定共有
			FileMgr.ReceptionFile baseFolder =
					FileMgr.getCollections(createURL(WebDAVFolderStructure.getPreferenceMediaPath()));
			// Tries four candidates in order: the shared user folder in the default locale
			// language, the factory folder in that language, then both folders with "en". For a
			// "ja" locale, this means the ja user file, the ja factory file, the en user file,
			// then the en factory file.
			File baseFile =
					new File(
							baseFolder,
							createDimensionsXMLFileName(Locale.getDefault().getLanguage()));

			if (!baseFile.exists()) {
				// 工場出荷設定
				FileMgr.ReceptionFile factoryFolder =
						FileMgr.getCollections(createURL(WebDAVFolderStructure
								.getFactorySettingMediaPath()));
				baseFile =
						new File(
								factoryFolder,
								createDimensionsXMLFileName(Locale.getDefault().getLanguage()));

				if (!baseFile.exists()) {
					// ユーザー・サイズ設定共有(en固定)
					baseFile = new File(baseFolder, createDimensionsXMLFileName("en"));

					if (!baseFile.exists()) {
						// 工場出荷設定(en固定)
						baseFile = new File(factoryFolder, createDimensionsXMLFileName("en"));
						if (!baseFile.exists()) {
							LoggerHolder.getLogger()
									.error(
											new LogMessage("not exist the file. : "
													+ baseFile.getAbsolutePath(),
													"readSheetInfoForDFE()", "ExpansionAction"));
							// When no candidate exists, the failure is logged and null is
							// returned.
							return null;
						}
					}
				}
			}

			// Each parsed dimension becomes one record; a null dimension array gives an empty
			// record set.
			RlxDimensionList list = new RlxDimensionList(baseFile);
			RlxDimension[] dim = list.getDimension();

			mediaInfo = new MadiaInfomartionProperty();
			for (int i = 0; (dim != null) && (i < dim.length); i++) {
				MediaData result = mediaInfo.newMediaData();
				// convertMediaData fills the record in place and returns that same object.
				result = convertMediaData(result, dim[i]);
				mediaInfo.getDataList().add(result);
			}

		} catch (Exception e) {
			// Any exception while reading or parsing yields null rather than a partial record set.
			e.printStackTrace();
			return null;
		}

		return mediaInfo;
	}

	/**
	 * マテリアルサイズをプレートシート情報の情報に変換します
	 * 
	 * @param mediaData
	 *            MediaData
	 * @param dim
	 *            RlxDimension
	 * @return MediaData
	 */
	private MediaData convertMediaData(final MediaData mediaData, final RlxDimension dim) {

		// Only the name and size come from the dimension; each other plate option is set to an
		// empty string.
		mediaData.setName(dim.getName());
		mediaData.setOption(MediaInfoCommon.NAME.getValue(), dim.getName());

		DoubleXyPair size = new DoubleXyPair(dim.getWidth(), dim.getHeight());
		mediaData.setOption(MediaInfoCommon.SIZE.getValue(), size.toNMTOKENS());
		mediaData.setOption(MediaInfoCommon.GRIPPER_WIDTH.getValue(), "");
		mediaData.setOption(MediaInfoCommon.DIRECTION.getValue(), "");
		mediaData.setOption(MediaInfoCommon.CENTER_OFFSET.getValue(), "");
		mediaData.setOption(MediaInfoCommon.INVALID_AREA.getValue(), "");
		mediaData.setOption(MediaInfoCommon.PLATE_BASEPT.getValue(), "");
		mediaData.setOption(MediaInfoCommon.PAPER_BASEPT.getValue(), "");
		mediaData.setOption(MediaInfoCommon.ISEXCLUDE_GRIPPER.getValue(), "");
		mediaData.setOption(MediaInfoCommon.OFFSET.getValue(), "");

		return mediaData;
	}

	/**
	 * ファイルに出力します。
	 */
	private void applyPlateInfo() {

		// データを生成
		MadiaInfomartionProperty prop = getMediaInfo();
		if (prop == null) {
			return;
		}

		// Builds a new record from mPlateParam and merges it into the cached record set, so the
		// combo box rebuild that follows sees it without a reread.
		MediaData mediaData = prop.newMediaData();
		mPlateParam.updateMediaData(mediaData);

		prop.modifyMediaData(mediaData);

		// ApplyResponse receives its arguments as a list in this order: target URL, file name,
		// record.
		ArrayList<Object> paramList = new ArrayList<Object>();
		paramList.add(getTargetURL());
		paramList.add(getTargetMediaInfoFileName());
		paramList.add(mediaData);

		ApplyResponse response = new ApplyResponse();
		response.setArgumentList(paramList);
		// run() is called directly, so the write happens on the calling thread before the combo
		// box is rebuilt.
		response.run();
	}

	/**
	 * デバイスメディア情報を設定します。
	 * 
	 * @param deviceMediaInfo
	 *            IDeviceMediaInfoオブジェクト
	 */
	public void setDeviceMediaInfo(final IDeviceMediaInfo deviceMediaInfo) {
		// Rebuilds the list after the device info changes, trying to reselect the current record
		// by name.
		this.mDeviceMediaInfo = deviceMediaInfo;
		updateCmbPlateSheetInfo(mPlateParam.getName());
	}

}
