/*
 * Builds the spine-mark settings dialog around a lazily created SpineMarkPropertyPanel. Both
 * constructors call init, which wires the browse button and the X and Y offset listeners, packs
 * the window, and applies the inherited editable state and title. fireChangedData later copies the
 * file name and the two offsets from the current mark info into the panel's fields.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.spinemark;

import java.awt.Dialog;

import javax.swing.WindowConstants;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.spinemark.SpineMarkBrowseButtonListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub.MarkPropertyDlg;

/**
 *
 * 背表紙マーク 背表紙マークの設定ダイアログ
 *
 */
public class SpineMarkPropertyDlg extends MarkPropertyDlg {

	/**
	 * Created on the first call to getPnlMain and reused afterwards, so every access goes through
	 * that getter.
	 */
	private SpineMarkPropertyPanel mPnlMain;

	/**
	 * @param owner 親のダイアログ
	 * @param modal モーダル状態
	 */
	public SpineMarkPropertyDlg(Dialog owner, boolean modal) {
		super(owner, modal);
		init();
	}

	/**
	 * @param owner 親のダイアログ
	 * @param modal モーダル状態
	 * @param mode 操作モード
	 */
	public SpineMarkPropertyDlg(Dialog owner, boolean modal, MODE mode) {
		super(owner, modal, mode, OptionDialog.OPTION.OK_CANCEL);
		init();
	}

	/**
	 * 初期化処理を行います。
	 */
	private void init() {
		// Listeners are installed first, and this call also creates the panel through getPnlMain.
		this.installListeners();
		this.getContentPane().add(this.getPnlMain());
		// pack runs after the panel is added so the window takes the panel's preferred size.
		this.pack();
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// Field editability follows isEditable from the superclass and is applied here, after
		// construction.
		this.getPnlMain().setEditable(this.isEditable());
        this.setTitle(getResource().getProperty("word.CollationAndClosed"));
	}

	/**
	 * 各種コンポーネントにリスナを設定します。
	 */
	private void installListeners() {
		// ブラウズのリスナ設定
		this.getPnlMain().getBtnBrowse().addActionListener(new SpineMarkBrowseButtonListener(this));
		// X座標のためのリスナー
		OffsetXListener listener1 = new OffsetXListener();
		// One listener object handles both focus events and Enter (action) events on the X field.
		this.getPnlMain().getTxtOffSetX().addFocusListener(listener1);
		this.getPnlMain().getTxtOffSetX().addActionListener(listener1);
		// Y座標のためのリスナー
		OffsetYListener listener2 = new OffsetYListener();
		this.getPnlMain().getTxtOffSetY().addFocusListener(listener2);
		this.getPnlMain().getTxtOffSetY().addActionListener(listener2);
	}

	/**
	 * メインパネルを取得します。
	 * @return パネル
	 */
	@Override
	public SpineMarkPropertyPanel getPnlMain() {
		if(this.mPnlMain == null) {
			// The panel is built without a help label.
			this.mPnlMain = new SpineMarkPropertyPanel(null);
		}
		return this.mPnlMain;
	}


	/**
	 * マーク情報のデータの状態から、見た目上の情報をセットします。
	 */
	@Override
	public void fireChangedData() {
		// Does nothing when no mark info is set or when it is not a SpineMarkDetailInfo.
		AMarkDetailInfo info = this.getMarkInfo();
		if(info != null) {
			if(info instanceof SpineMarkDetailInfo) {
				SpineMarkDetailInfo spineMarkInfo = (SpineMarkDetailInfo)info;
				this.getPnlMain().getTxtFileName().setText(spineMarkInfo.getFileName());
				// Offset index 0 is X and index 1 is Y, and the stored values are handed to the
				// unit-aware field as points.
				this.getPnlMain().getTxtOffSetX().setText(spineMarkInfo.getOffset()[0], UnitUtil.getPOINT());
				this.getPnlMain().getTxtOffSetY().setText(spineMarkInfo.getOffset()[1], UnitUtil.getPOINT());
			}
		}
	}

}
