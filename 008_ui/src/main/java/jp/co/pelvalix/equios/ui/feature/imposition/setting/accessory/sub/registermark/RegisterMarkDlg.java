/*
 * A dialog for assigning register-mark files to the rows of a table, one row per mark entry. The
 * browse button opens a mark manager limited to register marks. A mark picked there is written
 * into the selected row's entry. If a signature in the imposition already uses a file of the same
 * name and its modify date agrees within 2000, that entry's link is reused; otherwise the row is
 * pointed at the picked file. Either way the mark is then reloaded and the imposition service is
 * told. The service has to be set with setEQImpositionService before a pick is confirmed.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceRegisterMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 登録マーク設定ダイアログ。<br><br>
 *
 *
 *
 */
public class RegisterMarkDlg extends AccessoryDlg {

	/** メイン */
	private RegisterMarkMainPanel mPnlMain = null;

	/** 面付け情報 */
	private EQImpositionService mEQImpositionService;

	/**
	 * 登録マーク設定ダイアログ作成。<br>
	 *
	 * @param parent 親ウィンドウ
	 * @param mode 使用モード
	 */
	public RegisterMarkDlg(JDialog parent, MODE mode) {
		super(parent, mode);
		init(parent);
	}

	/**
	 * 初期化<br>
	 * @param parent 親ウィンドウ
	 */
	private void init(JDialog parent) {
		// The panel is created on first use and installed before pack, so the dialog is sized
		// around it.
		setMain(getPnlMain());
		setTitle(getLangResource().getProperty("word.RegisterMark"));
		pack();
		setLocationRelativeTo(parent);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy(){
			public Component getInitialComponent(Window window) {
				// Initial focus goes to the browse button, not the first component in layout
				// order.
				return RegisterMarkDlg.this.getPnlMain().getBtnBrowse();
			}
		});

		installListeners();
	}

	/**
	 * リスナーインストール。
	 *
	 */
	private void installListeners() {

		// ------------------------------------------------------
		//
		// [参照]ボタンリスナーインストール
		//
		// ------------------------------------------------------
		getPnlMain().getBtnBrowse().addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae) {
				// The selected row picks which subcategory the manager opens on; the selection
				// listener below enables browsing only while a row is selected in EDIT mode.
				String subCategoryName = getPnlMain().getTableModel().getTypeforSelectSubCategory(getPnlMain().getTable().getSelectedRow());

				MarkManagerDlg dlg = new MarkManagerDlg(RegisterMarkDlg.this, MarkEditorFactoryHolder.
					createMarkEditorFactoryMap(Mark.TYPE.REGISTER_MARK));

				dlg.selectMarkType(Mark.TYPE.REGISTER_MARK, subCategoryName);
				dlg.setCategoryTreeVisible(false);
				// ダイアログ表示
				dlg.setVisible(true);

				if (dlg.getReturn() == AbstractImpManagerDlg.RETURN.OK) {

					// 選択したもの
					ResourceRegisterMark resource = (ResourceRegisterMark)dlg.getSelectedResourceImage();
					// The row's entry object in the table model is changed in place, so a repaint
					// is enough to show the new mark.
					RegisterMarkDetailInfo info = getPnlMain().getTableModel().getRegisterMarkInfo().get(
							getPnlMain().getTable().getSelectedRow());
					setRegisterMarkInfo(resource,info);

					getPnlMain().getTable().repaint();
				}
			}
		});

		// ------------------------------------------------------
		//
		// テーブルの選択リスナー
		//
		// ------------------------------------------------------
		getPnlMain().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				// Selection alone is not enough: browsing also needs MODE.EDIT.
				getPnlMain().getBtnBrowse().setEnabled(
						getPnlMain().getTable().getSelectedRowCount() > 0 && getMode() == MODE.EDIT);
			}
		});

		// ------------------------------------------------------
		//
		// コンポーネントリスナ
		//
		// ------------------------------------------------------
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				// Set on each show so that Enter triggers OK.
				getRootPane().setDefaultButton(getButtonPanel().getOKYesButton());
			}
		});
	}

	/**
	 * すでに使用されている登録マークかどうかチェックする
	 *
	 * @param fileName 登録マーク名
	 * @return 登録マーク情報
	 */
	private RegisterMarkDetailInfo getRegisterMarkDetailInfoInImp(final String fileName){
		// The first entry whose file name matches, across every signature, wins. If the service
		// was never set, this throws inside setRegisterMarkInfo's try and ends as the load-error
		// message.
		List<SignatureData> foldPairDataList = mEQImpositionService.getFoldPairDataList();
		if (foldPairDataList != null) {
			for(SignatureData data : foldPairDataList) {
				for(RegisterMarkDetailInfo registerMarkInfo : data.getAcessoryInfo().getRegisterMarkSetting().getRegisterMarkDetailInfoAll()){
					String preFileName = getFileName(registerMarkInfo.getFileURL());
					if(preFileName != null && preFileName.equals(fileName)){
						return registerMarkInfo;
					}
				}
			}
		}
		return null;
	}
	/**
	 * 登録マーク情報を変更する。
	 *
	 * @param resource 選択された登録マーク
	 * @param info 登録マーク情報
	 */
	private void setRegisterMarkInfo(ResourceRegisterMark resource , RegisterMarkDetailInfo info){

		try {
			// A missing or non-numeric LastUpdateTime throws here and goes to the error dialog
			// before info is touched.
			long nowModifyDate = Long.valueOf((String) (resource.getOptionData().get("LastUpdateTime")));

			// すでに使用されている登録マークを調べる
			RegisterMarkDetailInfo preInfo = getRegisterMarkDetailInfoInImp(resource.getName());

			boolean ignoreDateCheckFlag = false;
			if (preInfo != null
				&& Math.abs(nowModifyDate - preInfo.getModifyDate()) > 2000L){
				if(0 == JOptionPaneEx.showExDialog(this,
											getLangResource().getProperty("msg.war.ServerPartsUpdate"),
											1,
											0,
											getLangResource().getProperty("word.RegisterMark"),
											false,
											false,
											JOptionPaneEx.TEXT_NO,
											null))
									{
										// When the dialog returns 0, the existing entry is dropped
										// and the picked file is bound directly.
										ignoreDateCheckFlag =true;
									}


			}

			RegisterMarkDetailInfo tmp;
			// tmp is null either when no entry uses the name or when the user chose to ignore the
			// date mismatch.
			tmp = (ignoreDateCheckFlag ?
					null : preInfo);

			// 重複していた場合
			if (tmp != null) {
				// Linking to the existing entry keeps rows that share a file on the same data
				// rather than reloading it separately.
				info.updateMarkLink(tmp);

			// 重複していなかった場合
			} else {
				String fileURL = resource.getResourceURL();
				info.setFileURL(fileURL);
				// The resource is fetched as a local File, and its absolute path is stored next to
				// the URL.
				info.setFilePath(((File) FileMgr.getResource(new URL(fileURL), true)).getAbsolutePath());
				info.setModifyDate(nowModifyDate);
			}

			// 登録マークメディアデータの読み込み処理を行う
			info.loadRegisterMark();

			// Runs after loading, so the reset works on the newly loaded mark data.
			info.reSetRegisterMark();

			// 登録マーク変更を面付けサービスへ通知する
			mEQImpositionService.notifyMarkLink(info);

		} catch (Exception e) {
			// Any failure ends the update here and is shown to the user; changes already made to
			// info are kept.
			e.printStackTrace();
			JOptionPaneEx.showMessageDialog(this,
					getLangResource().getProperty("msg.err.FailedToLoadData"),
					getLangResource().getProperty("word.RegisterMark"),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * メインパネル取得。
	 * @return メインパネル
	 */
	public RegisterMarkMainPanel getPnlMain() {
		if (mPnlMain == null) {
			// The panel is built with a null argument and cached for all later calls.
			mPnlMain = new RegisterMarkMainPanel(null);
		}
		return mPnlMain;
	}

	/**
	 * 言語リソース取得。
	 * @return 言語リソース
	 */
	private LangResource getLangResource() {
		// Looked up on every call instead of being cached in a field.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	 * 面付け情報をセットする
	 *
	 * @param impositionService 面付け情報
	 */
	public void setEQImpositionService(EQImpositionService impositionService) {
		// Must be called before any pick is confirmed; both the duplicate search and the final
		// notify use it.
		this.mEQImpositionService = impositionService;
	}

}

///////////////////////////////////////////////////////////////////////
// END OF FILE
///////////////////////////////////////////////////////////////////////
