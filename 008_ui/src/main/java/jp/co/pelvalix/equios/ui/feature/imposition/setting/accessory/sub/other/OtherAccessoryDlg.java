/*
 * Lets the user pick a mark resource (a color bar, an information mark, an accessory or a barcode)
 * from a mark manager dialog, download it, and set where and how it is placed. The browse button
 * drives the main path. It opens a manager dialog filtered by the model's type. On OK it downloads
 * the chosen file into the model's accessory. When an accessory updater exists, it also registers
 * imposition entries with the same file name whose stored time differs. fireChangedData copies the
 * model into the panel controls, updateData copies them back, and canClose validates on OK. The
 * panel, model and error dialog are created lazily on first access and shared by all these paths.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.LayoutFocusTraversalPolicy;

import jp.co.pelvalix.equios.eqimp.EQImpAccessoryUpdator;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * その他アクセサリ編集ダイアログ
 *
 */
public class OtherAccessoryDlg extends AccessoryDlg{

	/** メインパネル **/
	private OtherAccessoryPanel mPnlMain;
	/** モデル **/
	private OtherAccessoryModel mModel;
	/** エラーダイアログ **/
	private ErrorMessageDialog mDlgErrorMessage;

	/**
	 * コンストラクタ
	 * @param dlg
	 * @param mode
	 */
	public OtherAccessoryDlg(JDialog dlg, MODE mode){
		// The superclass must store the mode first, because init reads it through getMode to
		// decide editability.
		super(dlg, mode);

		// The fields have no initializers, so init builds the panel through getPnlMain's lazy
		// creation; listeners are attached before the panel is installed and packed.
		init(dlg);
	}

	/**
	 * 初期化
	 */
	private void init(JDialog dlg){

		//リスナー設定
		installListeners();

		//メインパネル設定
		setMain(getPnlMain());

		//グラフィックス情報の設定
		pack();
		// Centering happens after pack, so the dialog's final size is known when it is positioned.
		setLocationRelativeTo(dlg);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		// The focus policy gives the browse button initial focus whenever this window is shown.
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy(){
			@Override
			public Component getInitialComponent(Window w) {
				return getPnlMain().getBtnBrowse();
			}
		});

		// Controls accept input only in EDIT mode; in any other mode the dialog only displays the
		// model.
		getPnlMain().setEditable(getMode() == MODE.EDIT);
	}

	/**
	 * リスナーの設定
	 */
	private void installListeners(){
		//その他アクセリを読み込む
		getPnlMain().getBtnBrowse().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The dialog's mark types and category tree depend on the model's type, as set up
				// in createMarkManagerDlg below.
				MarkManagerDlg dlg = createMarkManagerDlg(getModel().getType());

				//ここでプレビューを起動させる
				dlg.setPreviewVisible(true);
				dlg.setVisible(true);
				// Any result other than OK, such as cancel or close, returns before the model, the
				// updater or the file name field is touched.
				if(dlg.getReturn() != AbstractImpManagerDlg.RETURN.OK){
					return ;
				}

				ResourceImage resImg = dlg.getSelectedResourceImage();
				//Impデータ内のその他アクセサリー情報リスト取得
				List<OtherAccessoryDetailInfo> infoList = getOtherAccessoryDetailInfoListInImp(toMarkDetailType(resImg.getResourceKind()));

				//リソースがダウンロードできた場合のみモデルを変更する
				updateModel(resImg);

				// With no updater, the download still happens but no imposition entry is
				// registered for update.
				EQImpAccessoryUpdator accessoryUpdator = getModel().getEQImpositionService().getAccessoryUpdator();
				//対応サーバーバージョンではない場合は更新しない
				if (accessoryUpdator != null) {
					// 内部情報を更新する。
					for (OtherAccessoryDetailInfo info : infoList) {
						//サーバ選択したマークファイル名と、ImpデータのマークファイルURLのファイル名が一致しない場合は処理を行わない
						if(!info.getFileName().equals(new File(resImg.getResourceURL()).getName())){
							continue;
						}
						//Impデータ保持日時と更新日時比較
						Long lastUpdateTime = Long.valueOf((String) resImg.getOptionData().get("LastUpdateTime"));
						// Times are in milliseconds, since modify dates come from
						// File.lastModified. A gap of at most 2000 counts as unchanged. For
						// example, stored 10000 against server 11500 gives 1500 and the entry is
						// skipped, while 12500 gives 2500 and it goes on.
						if(Math.abs(info.getModifyDate() - lastUpdateTime)<=2000L){
							continue;
						}
						// サーバから取得で選択したアクセサリがサーバ上パーツ管理のデータか
						if(!accessoryUpdator.isEntriedPartsManagementData(info)){
							continue;
						}
						//登録済みか
						if(accessoryUpdator.isEntriedUpdateAccessory(info.getFileName())){
							continue;
						}
						// アクセサリ更新データを作成し、内部データの更新
						OtherAccessoryDetailInfo updateAccessoryInfo = getUpdateAccessoryModel(resImg);
						if (updateAccessoryInfo != null) {
							// 更新対象としてエントリー
							accessoryUpdator.entryUpdateAccessory(updateAccessoryInfo, resImg.getResourceURL());
						}
					}
				}

				//コントロールに設定
				getPnlMain().getTxtFileName().setText(getModel().getOtherAccessory().getFileName());

				//エラーメッセージ後処理
				getPnlMain().validationAll();
			}

			/**
			 * 現在の情報でアクセサリ更新データを作成
			 * @param resImg 選択されたリソース
			 * @return 新しいアクセサリ情報
			 */
			private OtherAccessoryDetailInfo getUpdateAccessoryModel(ResourceImage resImg) {
				// 一部のみ変更されたクローンを生成
				OtherAccessoryDetailInfo info = getModel().getOtherAccessory().clone();
				info.setMarkType(toMarkDetailType(resImg.getResourceKind()));
				// The date is the downloaded local file's timestamp; File.lastModified yields 0 if
				// that path does not exist.
				info.setModifyDate(new File(getModel().getOtherAccessory().getFilePath()).lastModified());
				info.setInImpData(false);

				return info;
			}

			/**
			 * アクセサリーが変更されていることを通知する警告を表示。
			 * @param info マークの種類
			 * @return ＯＫの場合true、ＣＡＮＣＥＬの場合false
			 */
			private boolean showWarnAccessoryUpdated(AMarkDetailInfo.MarkDetailType info) {
				String title = "";
				// The title follows the mark type; any other type leaves it empty.
				switch (info) {
				case COLORBAR:
					title = getLangResource().getProperty("word.ColorBar");
					break;
				case INFORMATION:
					title = getLangResource().getProperty("word.InformationMark");
					break;
				case ACCESSORY:
					title = getLangResource().getProperty("word.Accessory");
					break;
				case SIMPLE_ACCESSORY:
					title = getLangResource().getProperty("word.SimpleAccessory");
					break;
				case COMMENT:
					title = getLangResource().getProperty("word.Comment");
					break;
				case BARCODE:
					title = getLangResource().getProperty("word.Barcode");
					break;
				default:
					break;
				}
				String message = getLangResource().getProperty("msg.war.ServerPartsUpdate");
				int ret = JOptionPaneEx.showExDialog(
						OtherAccessoryDlg.this, message, 1, 0,
						title, false, false, JOptionPaneEx.TEXT_NO, null);
				// Only a dialog result of 0 counts as OK, and every other value returns false.
				return (ret == 0);
			}

			private MarkManagerDlg createMarkManagerDlg(OtherAccessoryModel.Type type){
				// If the model's type matches no case, this stays null.
				MarkManagerDlg dlg = null;
				switch(getModel().getType()){
				case COLOR_BAR_ADD:
				case COLOR_BAR_EDIT:
					dlg = new MarkManagerDlg(
							OtherAccessoryDlg.this,
							MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.COLOR_BAR));
					dlg.selectMarkType(Mark.TYPE.COLOR_BAR, null);
					// Each single-type case hides the category tree, and the other-accessory case
					// leaves it visible.
					dlg.setCategoryTreeVisible(false);
					break;
				case INFORMATION_ADD:
				case INFORMATION_EDIT:
					dlg = new MarkManagerDlg(
							OtherAccessoryDlg.this,
							MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.INFORMATION));
					dlg.selectMarkType(Mark.TYPE.INFORMATION, null);
					dlg.setCategoryTreeVisible(false);
					break;
					/** アクセサリまたはアクセサリマークについて処理で区別しない **/
				case OTHER_ACCESSORY_ADD:
				case OTHER_ACCESSORY_EDIT:
					dlg = new MarkManagerDlg(
							OtherAccessoryDlg.this,
							MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.SIMPLE_ACCESSORY,Mark.TYPE.ACCESSORY));
					// Both accessory kinds are offered, and the dialog's current selection is
					// re-selected instead of forcing one type.
					dlg.selectMarkType(dlg.getSelectedMarkType(), null);
					break;

				case BARCODE_ADD:
				case BARCODE_EDIT:
					dlg = new MarkManagerDlg(
							OtherAccessoryDlg.this,
							MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.BARCODE));
					dlg.selectMarkType(Mark.TYPE.BARCODE, null);
					dlg.setCategoryTreeVisible(false);
					break;
				default:
				}

				return dlg;
			}

			/**
			 * モデルの生成（ダウンロード）
			 * @param resImg
			 * @return
			 */
			private boolean updateModel(ResourceImage resImg){

				// If the model already holds a file with the selected name, nothing is downloaded
				// and the model is left as it is; the result is true.
				if(getModel().getOtherAccessory().getFileName() != null
						&& getModel().getOtherAccessory().getFileName().equals(new File(resImg.getResourceURL()).getName())){
					return true;
				}

				//ファイルダウンロード
				File file = null;
				try {
					if(resImg != null){
						file = FileMgr.getResource(new URL(resImg.getResourceURL()), true);
						// マークの種別がバーコードの場合サムネイルもダウンロードしておく。
						if (toMarkDetailType(resImg.getResourceKind()) == AMarkDetailInfo.MarkDetailType.BARCODE) {
							// The thumbnail is fetched from the resource's parent folder, so
							// a/b/mark.pdf leads to a/b/thumbnail.
							String thumbnailUrl = resImg.getResourceURL().substring(0, resImg.getResourceURL().lastIndexOf("/"));
							FileMgr.getZipResource(new URL(thumbnailUrl + "/" + "thumbnail"));
						}
					}
				} catch (Exception e) {
					// Any failure is only printed. If the main download succeeded but the
					// thumbnail failed, file is still set and the model is updated anyway.
					e.printStackTrace();
				}

				if(file != null){

					// The URL, local path and mark type are stored together; the modify date is
					// then read from the path just stored.
					getModel().getOtherAccessory().setFileURL(resImg.getResourceURL());
					getModel().getOtherAccessory().setFilePath(file.getPath());
					getModel().getOtherAccessory().setMarkType(toMarkDetailType(resImg.getResourceKind()));

					getModel().getOtherAccessory().setModifyDate(new File(getModel().getOtherAccessory().getFilePath()).lastModified());
					getModel().getOtherAccessory().setInImpData(false);

					return true;
				}else{

					// A failed download clears the location fields and sets the date to 0, so the
					// model no longer points at the earlier resource.
					getModel().getOtherAccessory().setFileURL(null);
					getModel().getOtherAccessory().setFilePath(null);
					getModel().getOtherAccessory().setMarkType(null);
					getModel().getOtherAccessory().setModifyDate(0);
					getModel().getOtherAccessory().setInImpData(false);
					return false;
				}
			}

			/**
			 * 種類を変換する。
			 * @param kind 変換する種類。
			 * @return 変換後の種類。
			 */
			private AMarkDetailInfo.MarkDetailType toMarkDetailType(String kind) {
				// Each manager resource-kind string maps to one detail type; any other string
				// returns null.
				if (kind.equals("ColorBar")) {
					return AMarkDetailInfo.MarkDetailType.COLORBAR;
				}
				else if (kind.equals("Information")) {
					return AMarkDetailInfo.MarkDetailType.INFORMATION;
				}
				else if (kind.equals("Accessory")) {
					return AMarkDetailInfo.MarkDetailType.ACCESSORY;
				}
				else if (kind.equals("AccessoryMark")) {
					return AMarkDetailInfo.MarkDetailType.SIMPLE_ACCESSORY;
				}
				else if (kind.equals("Comment")) {
					return AMarkDetailInfo.MarkDetailType.COMMENT;
				}
				else if (kind.equals("Barcode")) {
					return AMarkDetailInfo.MarkDetailType.BARCODE;
				}

				return null;
			}

			/**
			 * Impデータ内のその他アクセサリー情報リスト取得
			 * @param info 取得するマークの種類
			 * @return
			 */
			private List<OtherAccessoryDetailInfo> getOtherAccessoryDetailInfoListInImp(AMarkDetailInfo.MarkDetailType info) {
				// Entries are gathered from every signature in three places: the fold accessory
				// list, the common accessory and the signature's own accessory. Only entries whose
				// mark type equals the requested one are kept. Without a service or a signature
				// list, the result is empty.
				List<OtherAccessoryDetailInfo> infoList = new ArrayList();

				List<SignatureData> listSingature = null;
				if (getModel().getEQImpositionService() != null) {
					listSingature = getModel().getEQImpositionService().getFoldPairDataList();
				}
				if (listSingature != null) {
					for (SignatureData data : listSingature) {
						List<AccessoryInfo> listAccessory = data.getFoldAcessoryInfoList();
						if (listAccessory != null) {
							for (AccessoryInfo infoFold : listAccessory) {
								OtherAccessorySetting markSettingInfo =
									(OtherAccessorySetting) infoFold.getMarkSetting(info);
								if (markSettingInfo == null) {
									continue;
								}
								// The setting list is cast through a raw List so its elements can
								// be read as OtherAccessoryDetailInfo.
								List<OtherAccessoryDetailInfo> listDetailInfo = (List<OtherAccessoryDetailInfo>) (List) markSettingInfo.getAccessorySettingList();
								for (OtherAccessoryDetailInfo detailInfo : listDetailInfo) {
									if (detailInfo.getMarkType().equals(info)) {
										infoList.add(detailInfo);
									}
								}
							}
						}
						AccessoryInfo infoCommon = data.getCommonAcessoryInfo();
						if (infoCommon != null) {
							OtherAccessorySetting markSettingInfo =
								(OtherAccessorySetting) infoCommon.getMarkSetting(info);
							if(markSettingInfo != null) {
								List<OtherAccessoryDetailInfo> listDetailInfo = (List<OtherAccessoryDetailInfo>) (List) markSettingInfo.getAccessorySettingList();
								for (OtherAccessoryDetailInfo detailInfo : listDetailInfo) {
									if (detailInfo.getMarkType().equals(info)) {
										infoList.add(detailInfo);
									}
								}
							}
						}
						AccessoryInfo infoSignature = data.getAcessoryInfo();
						if (infoSignature != null) {
							OtherAccessorySetting markSettingInfo =
								(OtherAccessorySetting) infoSignature.getMarkSetting(info);
							if(markSettingInfo != null) {
								List<OtherAccessoryDetailInfo> listDetailInfo = (List<OtherAccessoryDetailInfo>) (List) markSettingInfo.getAccessorySettingList();
								for (OtherAccessoryDetailInfo detailInfo : listDetailInfo) {
									if (detailInfo.getMarkType().equals(info)) {
										infoList.add(detailInfo);
									}
								}
							}
						}
					}
				}

				return infoList;
			}

		});

		// The OK button is set as the default button each time the dialog is shown, so Enter
		// confirms.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				//OKボタンをデフォルトボタンに設定する
				getRootPane().setDefaultButton(getButtonPanel().getOKYesButton());
			}
		});
	}

	/**
	 * メインパネルの取得
	 */
	public OtherAccessoryPanel getPnlMain() {
		// init reaches this first through installListeners, so the panel exists before setMain and
		// pack run.
		if(mPnlMain == null){
			mPnlMain = new OtherAccessoryPanel(null);
		}
		return mPnlMain;
	}

	/**
	 * モデルの取得
	 */
	public OtherAccessoryModel getModel(){
		if(mModel == null){
			mModel = new OtherAccessoryModel();
		}
		return mModel;
	}

	/**
	 * リソースの取得
	 * @return
	 */
	private LangResource getLangResource(){
		// Title and warning strings come from this shared imposition resource file.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * On OK, the panel is revalidated and the error dialog shows any errors, and closing is
	 * allowed only when none remain. On any other result, errors are hidden and cleared, and the
	 * dialog always closes.
	 */
	@Override
	protected boolean canClose(OptionDialog.RETURN ret){

		//後処理
		if(ret == OptionDialog.RETURN.OK_YES){

			//コントロールの再チェック
			getPnlMain().validationAll();

			//Error処理
			getDlgErrorMessage().clear();

			ArrayList errors = getPnlMain().getErrors();
			if (!errors.isEmpty()) {
				getDlgErrorMessage().setMessage(getTitle(), errors);
				getDlgErrorMessage().setVisible(true);
			}else{
				getDlgErrorMessage().setVisible(false);
			}

			// The result comes from the error dialog's state after setMessage, not directly from
			// the panel's list.
			return !getDlgErrorMessage().hasErrors();
		}

		getDlgErrorMessage().setVisible(false);
		getPnlMain().clearErrorAll();
		return true;
	}

	/**
	 * エラーダイアログの取得
	 */
	public ErrorMessageDialog getDlgErrorMessage(){
		if(mDlgErrorMessage==null){
			mDlgErrorMessage = new ErrorMessageDialog(this);
		}

		return mDlgErrorMessage;
	}

	/**
	 * This copies the model into the controls, so the model must hold its type and accessory
	 * before it runs. A type matching no case leaves the title unchanged.
	 */
	public void fireChangedData() {

		//パネルのタイトル
		switch(getModel().getType()){
		case COLOR_BAR_ADD:
		case COLOR_BAR_EDIT:
			setTitle(getLangResource().getProperty("word.ColorBar"));
			break;
		case INFORMATION_ADD:
		case INFORMATION_EDIT:
			setTitle(getLangResource().getProperty("word.InformationMark"));
			break;
		case OTHER_ACCESSORY_ADD:
		case OTHER_ACCESSORY_EDIT:
			setTitle(getLangResource().getProperty("word.OtherAccessory"));
			break;
		case BARCODE_ADD:
		case BARCODE_EDIT:
			setTitle(getLangResource().getProperty("word.Barcode"));
			break;
		}

		//コントロールに設定
		getPnlMain().getTxtFileName().setText(getModel().getOtherAccessory().getFileName());

		//プリント状態
		if (isSimplex() && (getModel().getEQImpositionService().getSheetType() != ImpConst.Type.COMBINESECTION.getID())) {
			getPnlMain().getCmbPlaceSetting().selectItemInValue(DSStrippingEnum.enumMarkSide.FRONT.getValue()); //Simplexの場合、表印刷固定
			getPnlMain().getCmbPlaceSetting().setEnabled(false); //Simplexの場合、表印刷固定
		} else {
			getPnlMain().getCmbPlaceSetting().setEnabled(getMode() == MODE.EDIT);
			getPnlMain().getCmbPlaceSetting().selectItemInValue(getModel().getOtherAccessory().getTarget());
		}
		// The combo stores rotation values as strings, so the integer angle is converted for
		// lookup.
		getPnlMain().getCmbRotate().selectItemInValue(String.valueOf(getModel().getOtherAccessory().getRotate()));
		//OffsetXの設定(pt値)
		getPnlMain().getTxtOffSetX().setText(getModel().getOtherAccessory().getOffset()[0],
				UnitUtil.getPOINT());
		//OffsetYの設定(pt値)
		getPnlMain().getTxtOffSetY().setText(getModel().getOtherAccessory().getOffset()[1],
				UnitUtil.getPOINT());
		//アンカーの設定
		getPnlMain().getAnchorPanel().getPreviewPanel().setPosition(
				getModel().getOtherAccessory().getAnchor(),
				getModel().getOtherAccessory().getRefAnchor());

	}

	/**
	 * This reverses fireChangedData, reading each control back into the model's accessory. The
	 * rotation string is parsed as an int, and both offsets are parsed from point-precision text
	 * into a new two-element array.
	 */
	public void updateData() {
		//プリント状態の格納
		getModel().getOtherAccessory().setTarget(getPnlMain().getCmbPlaceSetting().getValue());
		//回転値の格納
		getModel().getOtherAccessory().setRotate(
				Integer.parseInt(getPnlMain().getCmbRotate().getValue()));
		//OffsetXの格納(pt値)
		getModel().getOtherAccessory().setOffset(
				new double[]{
						Double.parseDouble(getPnlMain().getTxtOffSetX().getPrecisionValue(UnitUtil.getPOINT())),
						Double.parseDouble(getPnlMain().getTxtOffSetY().getPrecisionValue(UnitUtil.getPOINT()))
				});
		//アンカーの格納
		getModel().getOtherAccessory().setAnchor(getPnlMain().getAnchorPanel().getPreviewPanel().getAnchorPosition());
		//アンカー参照先の格納
		getModel().getOtherAccessory().setRefAnchor(getPnlMain().getAnchorPanel().getPreviewPanel().getSelObjPosition());
	}

	/**
	 * Simplex印刷かどうか判定する
	 * @return true：Simplex設定、false：Duplex設定(Simplexではない)
	 */
	protected boolean isSimplex() {
		// Simplexの場合、印刷面が制限される際に使用される
		SignatureData sinature = getModel().getSignatureData();
		// The printing style is read from the print-set field when printing is set, and from the
		// no-print field otherwise. A missing signature, print data or style yields false.
		if (sinature != null) {
			PrintSettingData printData = sinature.getPrintSettingData();
			if (printData != null) {
				// 設定されている場合は設定状態を取得する
				if (printData.isPrintSet()) {
					if (printData.getPrintStile() != null
							&& printData.getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
						// Simplex
						return true;
					}
				} else {
					// 未印刷の設定になっている場合
					if (printData.getPrintStile_NoPrint() != null
							&& printData.getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
						// Simplex
						return true;
					}
				}
			}
		}
		return false;
	}
}
