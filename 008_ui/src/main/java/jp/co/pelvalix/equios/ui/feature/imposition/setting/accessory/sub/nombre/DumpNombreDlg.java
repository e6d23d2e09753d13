/*
 * Shows and edits one folio mark setting in a modal-style accessory dialog, moving values between
 * the model's FolioMarkSetting detail info and the main panel's controls. The constructor builds
 * the panel, title, size, edit mode, tab order and listeners in a fixed order. fireChangedData
 * pushes model values into the controls and sets the gutter from the stitch type, and updateData
 * parses the controls back into the model in points. Every field listener funnels into
 * updateControlState, which enables OK only while the required fields are filled. canClose runs
 * full panel validation on OK and blocks closing while errors remain.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.nombre;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.NormalFocusTraversalPolicy;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.AccessoryDlg;

/**
 * Dump Nombreダイアログ
 *
 */
public class DumpNombreDlg extends AccessoryDlg {

/** メイン入力パネル */
    private DumpNombreMainPanel mPnlMain;

/** ダンプ・ノンブルモデルクラス */
    private DumpNombreModel mModel;

/** エラーメッセージ出力ダイアログ */
    private ErrorMessageDialog mDlgErrorMessage;

    /** フォーカストラバーサルポリシー */
    private NormalFocusTraversalPolicy normalFocusTraversalPolicy = null;

	/**
	 * コンストラクタ
	 * @param owner 親ダイアログ
     * @param mode 表示モード
	 */
    public DumpNombreDlg(JDialog owner, AccessoryDlg.MODE mode) {
        // The superclass must be built first, because init uses its button panel and mode.
        super(owner, mode);

        // Runs all layout and wiring once, with the owner used only to center the dialog.
        init(owner);
    }

    /**
     * プロパティの初期化を行う。
     */
    private void init(JDialog owner) {
        // The main panel must be installed before pack so that pack sizes the dialog around it.
        this.setMain(getPnlMain()); // メインパネルの設定

        // タイトルの設定
        this.setTitle(getLangResource().getProperty("word.DumpNombre"));

        // pack comes before setLocationRelativeTo because centering uses the packed size.
        this.pack();
        this.setLocationRelativeTo(owner);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);

        // Controls are editable only in EDIT mode; in any other mode the panel is read-only.
        this.getPnlMain().setEditable(this.getMode() == AccessoryDlg.MODE.EDIT);


        // Replaces default focus order with the fixed list built below.
        this.setFocusTraversalPolicy(this.getNormalFocusTraversalPolicy());

        // Listeners go in last, so that the values set during setup do not fire updateControlState
        // early.
        this.installListeners();
    }

    /**
    * 順番通りのフォーカストラバーサルポリシーを返します。<br>
    *
    * @return 順番通りのフォーカストラバーサルポリシー
    */
    private NormalFocusTraversalPolicy getNormalFocusTraversalPolicy() {
        // Built once and cached. The array order is the tab order: Cancel first, then the fields
        // from rotation to font size, then OK last.
        if (normalFocusTraversalPolicy == null) {
            DumpNombreMainPanel pnlMain = this.getPnlMain();
            OptionDialog.ButtonPanel buttonPanel = this.getButtonPanel();

            Object [] components = new Object[] {
                    buttonPanel.getCancelButton(),
                    // メイン: ダンプ・ノンブル設定
                    pnlMain.getCmbRotate(),
                    pnlMain.getTxtOffSetX(),
                    pnlMain.getTxtOffSetY(),
                    pnlMain.getChkAreaSizeSetting(),
                    pnlMain.getTxtAreaWidth(),
                    pnlMain.getTxtAreaHeight(),
                    pnlMain.getChkWhiteCushion(),
                    pnlMain.getCmbFont(),
                    pnlMain.getCmbFontSize(),
                    buttonPanel.getOKYesButton()};

            // Arrays.asList gives a fixed-size list backed by the array, so the policy receives
            // the components in exactly this order.
            List<Object> focusObjList = Arrays.asList(components);
            normalFocusTraversalPolicy = new NormalFocusTraversalPolicy(focusObjList);
        }
        return normalFocusTraversalPolicy;
    }

    /**
     * イベントリスナーを登録します。<br>
     */
    private void installListeners() {
        // Each listener below re-runs updateControlState, so the OK button's enabled state follows
        // the fields as they change.
        DumpNombreMainPanel mainPanel = this.getPnlMain();

            // 中心からのオフセットX
            mainPanel.getTxtOffSetX().getDocument().addDocumentListener(
                    new DocumentListener() {
                        // changedUpdate reports attribute changes and the other two report text
                        // edits; all three are routed to the same check.
                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            check(e);
                        }

                        /**
                        * <p>入力チェック</p>
                        * @param e ドキュメントイベント
                        */
                        private void check(DocumentEvent e) {

                            // The event is not inspected; the whole dialog state is recomputed
                            // from current field contents.
                            DumpNombreDlg.this.updateControlState();
                        }
                    });

            // 中心からのオフセットY
            mainPanel.getTxtOffSetY().getDocument().addDocumentListener(
                    new DocumentListener() {
                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            check(e);
                        }

                        /**
                        * <p>入力チェック</p>
                        * @param e ドキュメントイベント
                        */
                        private void check(DocumentEvent e) {

                            // The Y offset is required just like X, so it re-checks on every edit.
                            DumpNombreDlg.this.updateControlState();
                        }
                    });

            // 指定領域サイズを有効にするかを選択
            mainPanel.getChkAreaSizeSetting().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Toggling the checkbox changes whether width and height are required, so the
                    // OK state must be recomputed.
                    DumpNombreDlg.this.updateControlState();
                }
            });

            // 指定領域サイズW
            mainPanel.getTxtAreaWidth().getDocument().addDocumentListener(
                    new DocumentListener() {
                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            check(e);
                        }

                        /**
                        * <p>入力チェック</p>
                        * @param e ドキュメントイベント
                        */
                        private void check(DocumentEvent e) {

                            // Width emptiness only matters while the area-size checkbox is
                            // selected.
                            DumpNombreDlg.this.updateControlState();
                        }
                    });

            // 指定領域サイズH
            mainPanel.getTxtAreaHeight().getDocument().addDocumentListener(
                    new DocumentListener() {
                        @Override
                        public void changedUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void insertUpdate(DocumentEvent e) {
                            check(e);
                        }

                        @Override
                        public void removeUpdate(DocumentEvent e) {
                            check(e);
                        }

                        /**
                        * <p>入力チェック</p>
                        * @param e ドキュメントイベント
                        */
                        private void check(DocumentEvent e) {

                        	// Height is re-checked on each edit, like width.
                        	DumpNombreDlg.this.updateControlState();
                        }
                    });

         // フォント
           mainPanel. getCmbFont().addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	// A blank font disables OK, so a font change re-checks.
                	DumpNombreDlg.this.updateControlState();
                }
            });

    }

    /**
     * nombre情報を取得します。
     * @return nombre情報
     */
    public DumpNombreModel getModel() {
        // Created lazily and then reused, so fireChangedData and updateData always work on the
        // same model instance.
        if (this.mModel == null) {
            this.mModel = new DumpNombreModel();
        }

        return this.mModel;
    }

    /**
     * 画面を閉じるときにバリエーションの制御を行う。
     * @param evObj 呼び出し元 (OK、閉じる等)
     * @return
     * ダイアログ終了ロジック<br>
     * 引数評価 {評価対象: 押下呼び出し元} イコール 「OK_YES」: 「エラーダイアログ設定 {Vis=True、全メッセージ→message情報にセット}」: 「エラーダイアログ設定 {Vis=False}」<br>
     * 返り値設定 : {エラーがある、イコール False}<br>
     */
    @Override
    protected boolean canClose(OptionDialog.RETURN evObj) {

        // Holds whether the dialog may close: true for any non-OK return, and for OK only when
        // validation leaves no errors.
        boolean chkResult;

        // ボタンのイベントチェック。
        if (evObj == OptionDialog.RETURN.OK_YES) {
            // OKボタンが押下された場合
            // 入力チェックを行う。
            this.getPnlMain().validationAll();

            // 格納情報のクリア
            this.getDlgErrorMessage().clear();
            // メッセージの設定を行う。
            ArrayList messageList = this.getPnlMain().getErrors();

            // The error dialog was cleared just before, so this list holds only the errors from
            // this validation run.
            if (!messageList.isEmpty()) {
                // エラーが発生した場合
                // エラーダイアログの作成を行う。
                this.getDlgErrorMessage().setMessage(getTitle(), messageList);

                // エラーメッセージ出力
                this.getDlgErrorMessage().setVisible(true);
            } else {
                // エラーがない場合、出力しない。
                this.getDlgErrorMessage().setVisible(false);
            }
            // hasErrorをバリデーションチェックの結果として返すのでNOT
            chkResult = !this.getDlgErrorMessage().hasErrors();
        } else {
            // キャンセルボタンが押下された場合
            this.getDlgErrorMessage().setVisible(false);
            // Any return other than OK_YES closes without validation, and any error dialog still
            // showing is hidden.
            chkResult = true;
        }

        // When this is false, the superclass is expected to keep the dialog open so the user can
        // correct input.
        return chkResult;
    }

    /**
     * エラーダイアログを取得する。
     * @return エラーダイアログ
     */
    public ErrorMessageDialog getDlgErrorMessage() {
        // One error dialog is owned by this dialog and reused; canClose clears it before each OK
        // check so that old messages do not build up.
        if (mDlgErrorMessage == null) {
            mDlgErrorMessage = new ErrorMessageDialog(this);
        }
        return mDlgErrorMessage;
    }

    /**
     * メイン入力パネルを取得します。
     * @return ダンプ・ノンブルメイン入力パネル
     */
    public DumpNombreMainPanel getPnlMain() {
        if (this.mPnlMain == null) {
            // Built lazily with a null argument. init, the focus policy and every sync method
            // reach the same instance through this getter.
            this.mPnlMain = new DumpNombreMainPanel(null);
        }

        return this.mPnlMain;
    }

    /**
    * リソースを取得します。
    *
    * @return リソースクラス
    */
    private LangResource getLangResource() {
        // Language strings such as the title come from the imposition resource bundle.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * データと画面を同期する。
     */
    public void fireChangedData() {

        // Every control is filled from the detail info before the control state is recomputed and
        // validation runs, so both see the loaded values.
        FolioMarkSetting folioMarkSetting = this.getModel().getFolioMarkSetting();

          // 回転
        this.getPnlMain().getCmbRotate()
                .selectItemInValue(String.valueOf(folioMarkSetting.getFolioMarkDetailInfo().getRotate()));

         //  中心からのオフセット
        this.getPnlMain().getTxtOffSetX()
                .setText(folioMarkSetting.getFolioMarkDetailInfo().getOffset()[0], UnitUtil.getPOINT());

        // Offset index 0 is X and index 1 is Y; both are shown in point units, the same unit
        // updateData reads back.
        this.getPnlMain().getTxtOffSetY()
                .setText(folioMarkSetting.getFolioMarkDetailInfo().getOffset()[1], UnitUtil.getPOINT());

         // 白紙版にも印字
        this.getPnlMain().getChkWhiteCushion().setSelected(folioMarkSetting.getFolioMarkDetailInfo().isWhiteSheet());

         // フォント
        this.getPnlMain().getCmbFont().selectItemInValue(folioMarkSetting.getFolioMarkDetailInfo().getFontName());

         // サイズ
        this.getPnlMain().getCmbFontSize()
             .selectItemInValue(String.valueOf(folioMarkSetting.getFolioMarkDetailInfo().getFontSize()));

         //  基準アンカー/ダミーアンカー
        this.getPnlMain().getAnchorPanel().getPreviewPanel()
               .setPosition(folioMarkSetting.getFolioMarkDetailInfo().getAnchor(),
                       folioMarkSetting.getFolioMarkDetailInfo().getRefAnchor());
         // 指定領域サイズを有効にする
        this.getPnlMain().getChkAreaSizeSetting().setSelected(folioMarkSetting.getFolioMarkDetailInfo().isAreaSpecified());

         // 指定領域サイズW
        this.getPnlMain().getTxtAreaWidth()
                .setText(folioMarkSetting.getFolioMarkDetailInfo().getAreaSize()[0], UnitUtil.getPOINT());

         // 指定領域サイズH
        this.getPnlMain().getTxtAreaHeight()
                .setText(folioMarkSetting.getFolioMarkDetailInfo().getAreaSize()[1], UnitUtil.getPOINT());


        // 綴じ方向の変更に合わせて、アンカーの位置を変更
        if (getModel() != null && getModel().getBasicSettingData() != null) {
            // The gutter position follows the stitch type: LEFT gives 3, RIGHT gives 4 and TOP
            // gives 1. Any other value leaves the preview's gutter unchanged, and without basic
            // setting data this step is skipped.
            String value = getModel().getBasicSettingData().getStichType();

            // Compared against the enum's names, so the stitch type string must match a name
            // exactly.
            if (value.equals(ImpConst.StichType.LEFT.getName())) {
                getPnlMain().getAnchorPanel().getPreviewPanel().setGutterPosition(3);
            } else if (value.equals(ImpConst.StichType.RIGHT.getName())) {
                getPnlMain().getAnchorPanel().getPreviewPanel().setGutterPosition(4);
            } else if (value.equals(ImpConst.StichType.TOP.getName())) {
                // Only three stitch types are mapped here.
                getPnlMain().getAnchorPanel().getPreviewPanel().setGutterPosition(1);
            }
        }

       // コントロールの状態更新
        this.updateControlState();

        // オブジェクトのバリデーションチェック(情報の確定)
        this.getPnlMain().validationAll();

}

    /**
     * データをメインパネルに逆輸入して、画面からデータに同期をとる.
     */
    public void updateData() {

        // Writes each control back into the shared detail info. Rotation and font size are parsed
        // with Integer.parseInt, so a non-numeric combo value throws NumberFormatException.
        // Offsets and area size are taken as precision text in points and parsed as doubles,
        // giving arrays of X,Y and W,H. The anchor comes from the preview's anchor position, and
        // the reference anchor from its selected object position.
        FolioMarkSetting folioMarkSetting = this.getModel().getFolioMarkSetting();
        // 回転
        folioMarkSetting.getFolioMarkDetailInfo().setRotate(Integer.parseInt(this.getPnlMain().getCmbRotate().getValue()));
         // 中心からのオフセット
        folioMarkSetting.getFolioMarkDetailInfo().setOffset(new double[]
                {Double.parseDouble(this.getPnlMain().getTxtOffSetX().getPrecisionValue(UnitUtil.getPOINT())),
                Double.parseDouble(this.getPnlMain().getTxtOffSetY().getPrecisionValue(UnitUtil.getPOINT()))});
         // 白紙版にも印字
        folioMarkSetting.getFolioMarkDetailInfo().setWhiteSheet(this.getPnlMain().getChkWhiteCushion().isSelected());

         // フォント
        folioMarkSetting.getFolioMarkDetailInfo().setFontName(this.getPnlMain().getCmbFont().getValue());

         // サイズ
        folioMarkSetting.getFolioMarkDetailInfo().setFontSize(Integer.parseInt(this.getPnlMain().getCmbFontSize().getValue()));
        //  基準アンカー
         folioMarkSetting.getFolioMarkDetailInfo().setAnchor(this.getPnlMain().getAnchorPanel().getPreviewPanel().getAnchorPosition());
         //  ダミーアンカー
         folioMarkSetting.getFolioMarkDetailInfo().setRefAnchor(this.getPnlMain().getAnchorPanel().getPreviewPanel().getSelObjPosition());
         // 指定領域サイズを有効にする
         folioMarkSetting.getFolioMarkDetailInfo().setAreaSpecified(this.getPnlMain().getChkAreaSizeSetting().isSelected());
         // 指定領域サイズW
         folioMarkSetting.getFolioMarkDetailInfo().setAreaSize(new double[]
                         {Double.parseDouble(this.getPnlMain().getTxtAreaWidth().getPrecisionValue(UnitUtil.getPOINT())),
                         Double.parseDouble(this.getPnlMain().getTxtAreaHeight().getPrecisionValue(UnitUtil.getPOINT()))});

    }


    /**
     * コントロールの状態更新を行う。
     */
    public void updateControlState() {

         // 有効状態判定
        boolean isValidated = true;

        // フォントが空白の場合は押せないようにする
        if (this.getPnlMain().getCmbFont().getValue() == null
                || this.getPnlMain().getCmbFont().getValue().length() == 0) {
            // A null or empty font value disables OK. For example, font "" with both offsets
            // filled still gives false.
            isValidated = false;
        }

         // 中心からのオフセット（X,Y）に値が入っていないときは押せないようにする
        if (this.getPnlMain().getTxtOffSetX().getText().length() == 0 || 
        		this.getPnlMain().getTxtOffSetY().getText().length() == 0) {
            // Either offset left empty disables OK. Only emptiness is checked here; number format
            // is left to validationAll.
            isValidated = false;
        }

        // 「指定領域のサイズを設定する」をチェックするとき
        if (this.getPnlMain().getChkAreaSizeSetting().isSelected()) {
            // 幅と高さに値が入っていないときは押せないようにする
            if (this.getPnlMain().getTxtAreaWidth().getText().length() == 0 || 
            		this.getPnlMain().getTxtAreaHeight().getText().length() == 0) {
                // Width and height are required only while the area-size checkbox is selected.
                // With it cleared, an empty width leaves isValidated true.
                isValidated = false;

            }
        }
         // OKボタンの有効・無効設定。
        if (!this.getButtonPanel().getOKYesButton().getModel().isPressed()) {
            // The enabled state is changed only while OK is not being pressed, so a press in
            // progress keeps its current state.
            getButtonPanel().getOKYesButton().setEnabled(isValidated);
        }


         // 各コントロールの状態更新
        if (this.getMode() == AccessoryDlg.MODE.EDIT) {
            // The panel's own control state is updated only in EDIT mode, matching the read-only
            // setup done in init.
            this.getPnlMain().updateControlState();
     
        }
    }
  
}
