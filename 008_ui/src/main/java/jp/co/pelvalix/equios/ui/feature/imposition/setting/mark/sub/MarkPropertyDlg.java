/*
 * Base dialog for editing one mark's detail info. A constructor stores the editable flag and the
 * dialog mode, then init makes the dialog modal or not and hides the button panel when it is
 * modeless. setMarkInfo stores the mark, calls the fireChangedData hook for subclasses and then
 * validates through hasError, which runs the subclass's main panel validation and shows or hides a
 * shared error dialog. The text field listeners turn typed lengths into points and write them to
 * the mark's X or Y offset only when validation passes. convertToFWObj finds the mark file locally
 * or through the network cache and loads it into a drawable object chosen by mark type.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.flatting.stripmark.EQImpStripMarkCommon;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * マーク設定ダイアログのベースクラス。 <BR><BR>
 * 
 */
public abstract class MarkPropertyDlg extends OptionDialog {
	
	/**
	 * モード
	 */
	public enum MODE {
		/** モーダルモード */
		MODAL,
		/** モードレスモード */
		MODELESS,
	}
	
	/** 編集可 */
	private boolean mIsEditable = true;
	
	/** モデル */
	private MarkPropertyModel mModel;

	/** マーク情報 */
	private AMarkDetailInfo mMarkInfo = null;
	
	/** ダイアログモード */
	private MODE mDlgMode = MODE.MODELESS;

	/** エラーメッセージダイアログ */
	private ErrorMessageDialog mDlgErrorMessage;

	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param isEditable 編集可
	 */
	public MarkPropertyDlg(Frame frame, boolean isEditable) {

		// The two-argument constructors keep the default MODELESS mode, so init hides the button
		// panel and the CLOSE button is not shown.
		super(frame, OptionDialog.OPTION.CLOSE);
		
		mIsEditable = isEditable;
		
		init();
	}

	/**
	 * コンストラクタ
	 * @param dialog 親ダイアログ
	 * @param isEditable 編集可
	 */
	public MarkPropertyDlg(Dialog dialog, boolean isEditable) {

		super(dialog, OptionDialog.OPTION.CLOSE);
		
		mIsEditable = isEditable;
		
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param frame 親フレーム
	 * @param isEditable 編集可
	 * @param dlgMode ダイアログモード
	 * @param option ダイアログオプション
	 */
	public MarkPropertyDlg(Frame frame, boolean isEditable, MODE dlgMode, OPTION option) {

		super(frame, option);
		
		mIsEditable = isEditable;
		
		mDlgMode = dlgMode;
		
		// init must run after mDlgMode is assigned, because it reads getDlgMode to set modality
		// and button visibility.
		init();
	}	
	
	/**
	 * コンストラクタ
	 * @param dialog 親ダイアログ
	 * @param isEditable 編集可
	 * @param dlgMode ダイアログモード
	 * @param option ダイアログオプション
	 */
	public MarkPropertyDlg(Dialog dialog, boolean isEditable, MODE dlgMode, OPTION option) {

		super(dialog, option);
		
		mIsEditable = isEditable;
		
		mDlgMode = dlgMode;
		
		init();
	}
	
	/**
	 * 初期化
	 */
	private void init(){
		
		// モードを設定
		setModal(getDlgMode().equals(MODE.MODAL));
		
		// モードレスの場合、ボタンを非表示
		if (getDlgMode().equals(MODE.MODELESS)) {
			
			// Only modeless dialogs lose their buttons; a MODAL dialog keeps the panel for the
			// option passed in.
			getButtonPanel().setVisible(false);
		}
	}
	
	/**
	 * マーク情報を設定
	 * @param markInfo マーク情報
	 */
	public void setMarkInfo(AMarkDetailInfo markInfo) {
		
		// The mark is stored before the hook and the validation so both see it; the result of
		// hasError is unused here, and only its effect of showing or hiding the error dialog
		// matters.
		mMarkInfo = markInfo;
		
		// データ変更を反映
		fireChangedData();
		
		// エラーチェック
		hasError();
	}
	
	/**
	 * マーク情報を取得
	 * @return マーク情報
	 */
	public AMarkDetailInfo getMarkInfo() {
		
		return mMarkInfo;
	}	
	
	/**
	 * データ変更を反映。<br>
	 * 通常はデータ変更後にコールされる。
	 */
	public void fireChangedData() {
	
		// サブクラスで実装
	}	
	
	/**
	 * モデルクラスを返す。
	 * 
	 * @return モデルクラス
	 */
	public MarkPropertyModel getModel() {

		if (mModel == null) {

			// Created on first use, so getModel never returns null and callers configure the same
			// instance through its setters.
			mModel = new MarkPropertyModel();
		}

		return mModel;
	}
	
	/**
	 * 編集可を返す。
	 * @return 編集可
	 */
	public boolean isEditable() {
	
		return mIsEditable;
	}
	
	/**
	 * ダイアログモードを返す。
	 * @return ダイアログモード
	 */
	public MODE getDlgMode() {
		
		return mDlgMode;
	}
	
	/**
	 * エラーメッセージダイアログを返す。
	 * @return エラーメッセージダイアログ
	 */
	public ErrorMessageDialog getDlgErrorMessage() {
		
		if (mDlgErrorMessage == null) {
			
			// Created once with this dialog as owner and then reused, so hasError always updates
			// the same error window.
			mDlgErrorMessage = new ErrorMessageDialog(this);
		}
		
		return mDlgErrorMessage;
	}	
	
	/**
	 * メインパネルを取得
	 * @return メインパネル
	 */
	public abstract SimpleSettingPanel getPnlMain();
	
	/**
	 * FWObjectに変換
	 */
	protected FWObject convertToFWObj(AMarkDetailInfo markInfo) {
		
		// Returns null for a null mark, for a file found neither locally nor in the cache, and for
		// a mark type with no matching object.
		if (markInfo == null) {
			
			return null;
		}
		
		// ファイルパスを取得
		File markFile = (markInfo.getFilePath() != null ? new File(markInfo.getFilePath()) : null);

		// ファイルパスからファイルが存在しない場合、ネットワークキャッシュより取得
		if (markFile == null || !markFile.exists()) {

			try {
				// A null or malformed file URL throws here and is caught below, which leaves
				// markFile null or missing, so the method returns null.
				URL markFileURL = new URL(markInfo.getFileURL());

				if (markFileURL != null) {

					String contentHost = markFileURL.getHost();

					// The cache is used only when the URL's host equals the logged-in host
					// address; any other host leaves markFile as it was.
					String host = ClientRepository.getInstance().getLoginInfo().getHostAddress();

					// ホストが一致する場合のみ処理を実行
					if (contentHost != null && host != null && contentHost.equals(host)) {

						// The local cache copy is tried first, and the resource is fetched only
						// when the cache has no existing file.
						markFile = FileMgr.getCachePath(markFileURL);

						if (markFile == null || !markFile.exists()) {

							markFile = FileMgr.getResource(markFileURL);
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// ファイルの存在チェック
		if (markFile != null && markFile.exists()) {

			// Register mark types expect a RegisterMarkDetailInfo below; if the cast fails, the
			// exception is caught like a load failure.
			FWObject fwobj = newFWObjectInstance(markInfo.getMarkType());
			if (fwobj != null) {

				try {
					fwobj.load(markFile.getPath());
					
					// Position data is refreshed right after the load, before a register mark is
					// adjusted from its info.
					fwobj.updatePositionData();
					
					// レジスターマーク
					if (fwobj instanceof RegisterMark) {

						// RegisterMarkDetailInfoにキャストして値を取得
						RegisterMarkDetailInfo info = (RegisterMarkDetailInfo)markInfo;
						info.setRegisterMark((RegisterMark)fwobj);

						EQImpStripMarkCommon common = new EQImpStripMarkCommon();
						// The returned object replaces fwobj, so the ColorBar check and the return
						// value both use the adjusted mark.
						fwobj = common.modifyRegisterMark(info);
					}
					// カラーバーの場合、自動切り抜きを無効にする
					if (fwobj instanceof ColorBar) {
						
						((ColorBar)fwobj).setAttAutoClip(false);
					}					
					
					
				} catch (Exception e) {
					// A failure during load or adjustment is only printed, and the object built so
					// far is still returned.
					e.printStackTrace();
				}
			}	
			
			return fwobj;
		}
		
		return null;
	}
	
	/**
	 * タイプにより、FWObjectのインスタンスを生成
	 */
	protected FWObject newFWObjectInstance(AMarkDetailInfo.MarkDetailType deviceType) {
		
		FWObject result = null;
		// All six register types map to RegisterMark; a type without a case leaves the result
		// null.
		switch (deviceType) {
		case REG_CORNER:
		case REG_FOLD_CENTER:
		case REG_PAGE_CENTER:
		case REG_SPREAD:
		case REG_FACE_SPREAD:
		case REG_CLOSS:
			result = new RegisterMark();
			break;
		case COLORBAR:
			result = new ColorBar();
			break;
		case INFORMATION:
			result = new Information();
			break;
		case ACCESSORY:
			result = new Accessory();
			break;
		case SIMPLE_ACCESSORY:
			result = new AccessoryMark();
			break;			
		case BARCODE:
			result = new Barcode();
			break;
		}
		
		return result;
	}
	
	/**
	 * シングルかどうかを返します 
	 * @return true:シングル, false:両面
	 */	
	protected boolean isSimplex() {

		// 印刷設定を取得
		PrintSettingData printSettingData = null;
		// True only when the print style that applies equals the SIMPLEX name: the print-set style
		// when printing is set, otherwise the no-print style. A missing signature, setting or
		// style counts as not simplex. For example, isPrintSet false with getPrintStile_NoPrint
		// equal to SIMPLEX's name gives true, whatever getPrintStile holds.
		if (getModel().getSignatureData() != null) {

			printSettingData = getModel().getSignatureData().getPrintSettingData();
			if (printSettingData != null) {

				// 設定ON
				if (printSettingData.isPrintSet()) {

					if (printSettingData.getPrintStile() != null) {
						
						if (printSettingData.getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {

							return true;
						}
					}
				}
				// OFF時の設定で判断
				else {

					if (printSettingData.getPrintStile_NoPrint() != null) {

						if (printSettingData.getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {

							return true;
						}
					}
				}
			}
		}

		return false;
	}	
	
	/**
	 * エラーチェックを行う
	 */
	protected boolean hasError() {

		// 各入力フィールドのバリデーション
		getPnlMain().validationAll();

		// エラーメッセージダイアログを表示
		getDlgErrorMessage().clear();
		// validationAll runs first so getErrors reflects the current field contents, and the
		// dialog is cleared before setMessage so earlier errors do not remain.
		ArrayList errList = getPnlMain().getErrors();
		if (!errList.isEmpty()) {
			getDlgErrorMessage().setMessage(getTitle(), errList);
			getDlgErrorMessage().setVisible(true);
		} else {
			getDlgErrorMessage().setVisible(false);
		}

		// The result comes from the error dialog's own state, not from errList.
		return getDlgErrorMessage().hasErrors();
	}
	
	/**
	 * リソースを取得する。
	 * @return リソース
	 */
	protected LangResource getResource() {

		// Looks up the imposition resource by its path through LangResourceHolder.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
	
	/**
	 * テキストフィールドイベントリスナの基底クラス
	 */
	protected abstract class TextFieldListener implements FocusListener, ActionListener {
		
		/**
		 * フォーカス取得
		 */
		public void focusGained(FocusEvent e) {
			
			// Selecting all the text on focus lets typing replace the whole value.
			JUnitTextFieldValidation textField = getTextField(e);
			
			// テキスト全選択
			if (textField != null) {
				
				textField.selectAll();
			}
		}
		
		/**
		 * フォーカス喪失
		 */
		public void focusLost(FocusEvent e) {

			JUnitTextFieldValidation textField = getTextField(e);
			
			if (textField != null) {
				
				// The text from getText(true) is what gets converted; unlike actionPerformed, the
				// field's shown text is not rewritten with the added unit.
				String text = textField.getText(true);
				
				// 単位がつかない場合、単位を追加(ex:cm 9,80⇒9,80cm)
				if (!UnitUtil.isUnit(text)){
					
					text += UnitUtil.getSystemUnit();	
				}
				
				// PTに変換
				Double value = UnitUtil.convert(UnitUtil.getPT(), text, UnitUtil.getDecimalPoint(UnitUtil.getPT()));
				
				// エラーチェック
				boolean error = hasError();
				
				// エラーがなければ、プロパティに設定する
				if (!error) {
				
					// hasError validates every field of the main panel, so an error in another
					// field also blocks this update, even though the value was already converted.
					updateProperty(value);
				}
			}
		}
		
		/**
		 * テキストフィールドでリターンキー押下
		 */
		public void actionPerformed(ActionEvent e) {
			
			JUnitTextFieldValidation textField = getTextField(e);
			
			if (textField != null) {
				
				// On Enter the verified value is used, and a value without a unit is written back
				// with the system unit so the field shows what was converted.
				String value = textField.getVerifyValue();
				
				// 単位がつかない場合、単位を追加(ex:cm 9,80⇒9,80cm)
				if (!UnitUtil.isUnit(value)){
					
					value += UnitUtil.getSystemUnit();					
					textField.setText(value, UnitUtil.getSystemUnit());
				}
				
				// PTに変換
				Double newValue = UnitUtil.convert(UnitUtil.getPT(), value, UnitUtil.getDecimalPoint(UnitUtil.getPT()));
				
				// エラーチェック
				boolean error = hasError();
				
				// エラーがなければ、プロパティに設定する
				if (!error) {
				
					// Same rule as on focus loss: the offset changes only when the whole panel
					// validates.
					updateProperty(newValue);
				}
			}
		}
		
		/**
		 * プロパティに設定
		 * @param value
		 */
		protected abstract void updateProperty(double value);
		
		/**
		 * EVENTオブジェクトよりテキストフィールドを取得
		 */
		protected JUnitTextFieldValidation getTextField(EventObject e) {
			
			// A null event, or a source that is not a JUnitTextFieldValidation, yields null, and
			// the listener then does nothing.
			if (e != null &&
				e.getSource() != null &&
				e.getSource() instanceof JUnitTextFieldValidation) {
				
				return (JUnitTextFieldValidation)e.getSource();
			}
			
			return null;
		}
	}

	/**
	 * X座標イベントリスナ
	 */
	protected class OffsetXListener extends TextFieldListener {
		
		public OffsetXListener() {
			super();
		}
		
		/**
		 * プロパティに設定
		 * @param value
		 */
		protected void updateProperty(double value) {
			
			AMarkDetailInfo markInfo = getMarkInfo();
			
			if (markInfo != null) {
				
				// オフセット値を更新
				double[] offset = markInfo.getOffset();				
				// Index 0 holds the X offset; the array goes back through setOffset, so the update
				// does not depend on whether getOffset returns the stored array.
				offset[0] = value;
				markInfo.setOffset(offset);
			}
		}
	}
	
	/**
	 * Y座標イベントリスナ
	 */
	protected class OffsetYListener extends TextFieldListener {
		
		public OffsetYListener() {
			super();
		}
		
		/**
		 * プロパティに設定
		 * @param value
		 */
		protected void updateProperty(double value) {

			AMarkDetailInfo markInfo = getMarkInfo();
			
			if (markInfo != null) {
				
				// オフセット値を更新
				double[] offset = markInfo.getOffset();				
				// Index 1 holds the Y offset; otherwise this works the same as OffsetXListener.
				offset[1] = value;
				markInfo.setOffset(offset);
			}
		}
	}
}
