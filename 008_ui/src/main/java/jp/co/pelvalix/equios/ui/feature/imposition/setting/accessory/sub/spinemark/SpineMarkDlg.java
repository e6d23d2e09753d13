/*
 * Dialog for choosing the collation mark files used by spine mark rows, built around a
 * SpineMarkMainPanel table. The browse button opens a MarkManagerDlg limited to spine marks and
 * applies the chosen resource to the selected row's SpineMarkDetailInfo. When applying, a mark
 * with the same file name already used in the imposition service's signature data is reused,
 * unless the two timestamps differ by more than 2000 ms and the user answers yes. The mark is then
 * loaded and the service is notified. setEQImpositionService must be called before a browse is
 * confirmed, because the lookup and the notification both use that field.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.spinemark;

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
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceSpineMark;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class SpineMarkDlg extends AccessoryDlg {
	/** 背丁マークメインパネル */
	private SpineMarkMainPanel mPnlMain;

	/** 面付サービス */
	private EQImpositionService mEQImpositionService;

	/**
	 * コンストラクタ
	 *
	 * @param parent　親となるダイアログ
	 */
	public SpineMarkDlg(
			JDialog parent,
			AccessoryDlg.MODE mode) {
		super(parent, mode);
		// init runs after the superclass constructor, so the mode passed to super is already
		// available to the listeners it installs; pack comes after setMain so the size reflects
		// the panel.
		init(parent);
	}

	/** 以下生成用メソッド */
	/** 初期化処理 */
	private void init(JDialog parent) {
		/** リスナのインストール */
		installListeners();

		/** メインパネルの設定 */
		setMain(getPnlMain());

		/** タイトルの設定 */
		setTitle(getLangResource().getProperty("word.CollationMark"));

		/** 表示内容のサイズを元に、ダイアログのサイズを自動調整 */
		pack();

		/** ダイアログの表示位置基準の設定 */
		setLocationRelativeTo(parent);

		/** ダイアログクローズ時の処理設定 */
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		/** ダイアログのサイズ変更禁止 */
		setResizable(false);

		/** 初期フォーカスの設定 */
		setFocusTraversalPolicy(new LayoutFocusTraversalPolicy() {
			@Override
			public Component getInitialComponent(final Window window) {
				// Initial focus goes to the browse button rather than to the first focusable
				// component in layout order.
				return getPnlMain().getBtnBrowse();
			}
		});

	}

	/**
	 * 丁合しているファイルから指定したファイル名をもつマーク情報を取得する。
	 *
	 * @param targetFileName ファイル名
	 * @return マーク情報
	 */
	private SpineMarkDetailInfo getSpineMarkDetailInfoInImp(String targetFileName) {

		// Walks every signature's spine mark details and returns the first whose file name, taken
		// from its URL, equals the target; returns null when the service has no list or nothing
		// matches.
		List<SignatureData> foldPairDataList = mEQImpositionService.getFoldPairDataList();
		if (foldPairDataList == null) {
			return null;
		}

		for (SignatureData data : foldPairDataList) {
			// The double cast through a raw List lets the returned list be iterated as
			// SpineMarkDetailInfo without a compile-time check on its element type.
			List<SpineMarkDetailInfo> spineMarkInfoAll = (List<SpineMarkDetailInfo>) (List) data.getAcessoryInfo()
					.getSpineMarkSetting().getSpineMarkDetailInfoAll();
			for (SpineMarkDetailInfo spineMarkInfo : spineMarkInfoAll) {
				String fileName = getFileName(spineMarkInfo.getFileURL());
				if ((fileName != null) && fileName.equals(targetFileName)) {
					return spineMarkInfo;
				}
			}
		}

		return null;
	}

	/**
	 * リスナのインストール。<br>
	 */
	private void installListeners() {

		/** 参照ボタン */
		getPnlMain().getBtnBrowse().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Uses the selected row's type to preselect the mark type in the manager dialog; a
				// selected row is expected because the button is only enabled while one exists.
				String mType = getPnlMain().getTableModel().getType(getPnlMain().getTable().getSelectedRow());
				MarkManagerDlg dlg = new MarkManagerDlg(SpineMarkDlg.this,
						MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.SPINE_MARK));
				dlg.selectMarkType(Mark.TYPE.SPINE_MARK, mType);
				dlg.setCategoryTreeVisible(false);
				dlg.setVisible(true);

				// The result is read as soon as setVisible returns; only OK applies the selected
				// resource.
				if (dlg.getReturn() == AbstractImpManagerDlg.RETURN.OK) {
					//リソースマークを取得する
					ResourceSpineMark resourceSpineMark = (ResourceSpineMark) dlg.getSelectedResourceImage();

					//選択されたマーク情報を設定する
					SpineMarkDetailInfo markInfo = getPnlMain().getTableModel().getSpineMarkInfo().
							get(getPnlMain().getTable().getSelectedRow());
					// The row's info object is changed in place, so repainting the table is enough
					// to show the new values.
					setSpineMarkInfo(resourceSpineMark, markInfo);

					getPnlMain().getTable().repaint();
				}
			}
		});

		/** テーブルの選択 */
		getPnlMain().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				// Browse is enabled only when at least one row is selected and the dialog is in
				// EDIT mode; in any other mode it stays disabled.
				getPnlMain().getBtnBrowse().setEnabled(getPnlMain().getTable().getSelectedRowCount() > 0
						&& getMode() == AccessoryDlg.MODE.EDIT);
			}
		});

		/** コンポーネントリスナ */
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(final ComponentEvent arg0) {
				// Set when the dialog is shown, so that Enter triggers the OK button.
				getRootPane().setDefaultButton(getButtonPanel().getOKYesButton());
			}
		});
	}

	/**
	 * リソースマークを設定する。
	 *
	 * @param resourceMark リソースマーク
	 * @param spineMarkInfo 設定するマーク
	 */
	private void setSpineMarkInfo(ResourceSpineMark resourceMark, SpineMarkDetailInfo spineMarkInfo) {
		// A failure anywhere here is shown to the user, and the row keeps any fields already
		// assigned before it. Examples are a missing or non-numeric LastUpdateTime, a bad URL, or
		// a load error.
		try {
			//リソースから最終更新日時を取得する
			long resourceLastUpdateTime = Long.valueOf(
					(String) resourceMark.getOptionData().get("LastUpdateTime"));

			//同じ名前の丁合しているファイルを取得する
			SpineMarkDetailInfo imposedMarkInfo = getSpineMarkDetailInfoInImp(resourceMark.getName());

			// Example: resource time 10000 and imposed time 12500 differ by 2500, so the user is
			// asked; with 11500 the difference is 1500 and the imposed mark is reused without
			// asking.
			if (imposedMarkInfo != null) {
				//リソース側の最終更新日時と、丁合済み側の最終更新日時を比較し、異なる場合
				//2000ミリ秒以上ずれていたら, ユーザに確認をする
				if (Math.abs(resourceLastUpdateTime - imposedMarkInfo.getModifyDate()) > 2000) {
					if (JOptionPane.YES_OPTION == JOptionPaneEx.showExDialog(
									this,
									getLangResource().getProperty("msg.war.ServerPartsUpdate"),
									1,
									0,
									getLangResource().getProperty("word.CollationMark"),
									false,
									false,
									JOptionPaneEx.TEXT_NO,
									null)) {
						//リソース側の情報を使用する
						imposedMarkInfo = null;
					}
				}
			}

			// A non-null value here means the existing imposed mark is kept, and the row only
			// relinks to it.
			if (imposedMarkInfo != null) {
				//イメージ情報の更新
				spineMarkInfo.updateMarkLink(imposedMarkInfo);
			} else {
				//リソースから取得した情報の設定
				String fileURL = resourceMark.getResourceURL();
				spineMarkInfo.setFileURL(fileURL);

				URL url = new URL(fileURL);
				// The resource URL is resolved to a local File, whose absolute path is stored next
				// to the URL and timestamp.
				File f = (File) FileMgr.getResource(url, true);
				spineMarkInfo.setFilePath(f.getAbsolutePath());

				spineMarkInfo.setModifyDate(resourceLastUpdateTime);
			}

			//マーク情報の読み込み
			spineMarkInfo.loadSpineMark();

			//マーク情報更新をイベントとして通知
			mEQImpositionService.notifyMarkLink(spineMarkInfo);

		} catch (Exception e) {
			// Any failure is printed, and an error dialog replaces the normal flow.
			e.printStackTrace();
			JOptionPaneEx.showMessageDialog(this,
					getLangResource().getProperty("msg.err.FailedToLoadData"),
					getLangResource().getProperty("word.CollationMark"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
	//getter/setter群
	public SpineMarkMainPanel getPnlMain() {
		// Created on first use with a null LineHelp; the listeners, the layout and the focus
		// policy all reach the panel through this getter.
		if (mPnlMain == null) {
			mPnlMain = new SpineMarkMainPanel(null);
		}
		return mPnlMain;
	}

	/**
	 * リソースの取得
	 *
	 * @return リソース
	 */
	private LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	/**
	  * 面付サービスのセッター
	  *
	  * @param service 面付サービス
	  */
	public void setEQImpositionService(final EQImpositionService service) {
		// Must be set before a browse is confirmed, because both the name lookup and
		// notifyMarkLink dereference this field.
		mEQImpositionService = service;
	}
}
