/*
 * A modal dialog for registering or editing sheet information, built from a RegistSheetInfoPanel
 * and the inherited button panel. The caller stores a SheetParam with setParam, and init copies
 * that param into the panel while it builds the content pane. For the form to show the param's
 * values, it must be set before init runs. When OK is pressed, the listener closes the window and,
 * if the dialog is then hidden, copies the form back through updatePlateParam. If no param was
 * stored, a new SheetParam is created for this.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.dialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.param.SheetParam;

/**
 * <p>
 * 用紙サイズ登録ダイアログ。
 * </p>
 *
 */
public class RegistSheetInfoDialog extends AbstractRegistInfoDlg {

	/**  用紙登録・編集パネル */
	private RegistSheetInfoPanel	mInfoPanel;

	/** 用紙パラメータ */
	private SheetParam			mSheetParam;

	/**
	 * コンストラクタ
	 * @param owner 親となるDialog
	 */
	public RegistSheetInfoDialog(Dialog owner) {
		super(owner);

		// リスナーの設定
		installListeners();
	}

	/**
	 * リスナーを設定します。
	 */
	private void installListeners() {
		// "OK"ボタン押下
		getButtonPanel().getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The return code is set before the closing event is dispatched. The sheet
				// parameter is written only after the dispatch returns, and only when the dialog
				// closed; it stays open when validation fails.
				setReturnCode(RETURN.OK);
				dispatchEvent(new WindowEvent(RegistSheetInfoDialog.this,
						WindowEvent.WINDOW_CLOSING));
				if (!RegistSheetInfoDialog.this.isVisible()) {
					updatePlateParam();
				}
			}
		});
	}

	/**
	 * 用紙パラメータに用紙登録・編集ダイアログの内容をセットします。
	 * 用紙パラメータが未設定の場合新規作成し設定します。
	 */
	protected void updatePlateParam() {
		// A null param means a new entry, so a fresh SheetParam is stored through setParam and
		// getParam returns it after the dialog closes.
		SheetParam param = getParam();

		// 用紙情報が未設定の場合、新規作成する
		if (param == null) {
			param = new SheetParam();
			setParam(param);
		}

		// The superclass copies the common fields. The grain direction string is then turned into
		// the enum, and the layout base point type and point are read from the base point panel.
		super.updatePlateParam(param);

		param.setGrainDirection(MadiaInfomartionProperty.GrainDirection.getEnum(getInfoPanel().
				getGrainDirectionPanel().getSelectedGrainDirection()));
		param.setLayoutBasePtType(getInfoPanel().getLayoutBasePtPanel().getSelectLayoutBasePtType());
		param.setLayoutBasePt(PressConst.LayoutBasePoint.get(getInfoPanel().getLayoutBasePtPanel().getCmbBasePoint().getValue()));

		// The offset X and Y fields are read through toPointDouble, with 0.0 as its second
		// argument.
		param.setLayoutOffset(
				toPointDouble(getInfoPanel().getLayoutBasePtPanel().getPnlOffsetLocation().getTxtX(), 0.0),
				toPointDouble(getInfoPanel().getLayoutBasePtPanel().getPnlOffsetLocation().getTxtY(), 0.0));

	}

	/**
	 * 指定した用紙パラメータをこのダイアログに設定します。
	 * @param param 用紙パラメータ
	 */
	public void setParam(SheetParam param) {
		this.mSheetParam = param;
	}

	/**
	 * 用紙パラメータを取得します。
	 * @return 用紙パラメータ
	 */
	@Override
	public SheetParam getParam() {
		return mSheetParam;
	}

	/**
	 * 登録・編集ダイアログを初期化します。
	 */
	@Override
	protected void init() {
		// タイトル設定
		setTitle(getResource().getProperty("word.PaperInformation"));

		// The opaque BorderLayout content pane puts the info panel in the center and the button
		// panel in the south.
		JPanel pnlContent = new JPanel();
		pnlContent.setOpaque(true);
		pnlContent.setLayout(new BorderLayout(0, 0));
		setContentPane(pnlContent);

		// 用紙サイズ登録・編集パネル設定(余白、リード、無効領域、用紙基準点）
		getInfoPanel().setParam(this.mSheetParam);
		pnlContent.add(getInfoPanel(), BorderLayout.CENTER);

		// ボタンパネル
		pnlContent.add(getButtonPanel(), BorderLayout.SOUTH);

		// addNotify makes the dialog displayable before the size is taken from the content pane
		// layout's preferred size for this dialog.
		addNotify();
		setSize(pnlContent.getLayout().preferredLayoutSize(this));

		// 親の中央に表示する
		setLocationRelativeTo(getParent());
		// The dialog is fixed in size and modal. The OK button becomes the root pane's default
		// button, so pressing Enter runs the same OK listener.
		setResizable(false);
		setModal(true);

		// 既定のボタン設定
		getRootPane().setDefaultButton(getButtonPanel().getOkButton());
	}

	/**
	 * 用紙登録・編集パネルを取得します。
	 * @return 用紙登録・編集パネル
	 */
	@Override
	public RegistSheetInfoPanel getInfoPanel() {
		// The panel is created on the first call, so init and updatePlateParam both read and write
		// the same form.
		if (mInfoPanel == null) {
			mInfoPanel = new RegistSheetInfoPanel();
		}
		return mInfoPanel;
	}

}
