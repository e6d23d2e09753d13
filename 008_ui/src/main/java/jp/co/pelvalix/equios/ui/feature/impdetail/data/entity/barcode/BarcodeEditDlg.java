/*
 * Modal dialog that edits one barcode definition held in an EQBarcodeFile, has the server draw a
 * preview of it, and saves the definition as XML. While it is being built it wires the button and
 * combo-box actions, works out and caches the server endpoint, and fetches the server's font list
 * into the font pane. Callers set the barcode info or read a file, then set the save folder, then
 * call loadBarcodeInfo to push the values into the panels. Both Update and OK validate the UI,
 * copy the visible panel values back into the barcode info, and send a JMF command whose reply
 * names a PNG to download to the thumbnail path. OK then also writes the definition into the save
 * folder and raises the OK flag for the caller.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.xml.transform.TransformerException;

import com.heidelberg.JDFLib.core.JDFDoc;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.EQBarcodeFile;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBarCodeService;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBarCodeServiceParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBarCodeService;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * バーコード編集ダイアログ
 */
public class BarcodeEditDlg extends JDialog {

    /** バーコード編集パネル */
    private BarcodeEditPanel mBarcodeEditPanel;

    /** エラーメッセージダイアログ */
    private ErrorMessageDialog mDlgErrorMessage;

    /** バーコードファイル */
    private EQBarcodeFile mBarcodeFile = new EQBarcodeFile();

    /** 保存ディレクトリ */
    private String mSaveFolderPath;

    /** サムネイルファイル保存パス */
    private String mThumbnailFilePath;

    /** 送信先URL */
    private String mSendURL;

    /** 内部ステータス：OKボタンが押下されたか */
    private boolean mIsOKButtonClicked = false;

    /** ダミーMacroParam */
    private EQMacroParam mDummyMacroParam;

    /** 対象情報の区分 */
    public enum UIPARAM_TARGET {
        /** 全てを対象とする */
        ALL,
        /** 表示されているものを対象とする */
        VISIBLE,
        /** 表示されていないものを対象とする */
        INVISIBLE
    }

    /**
     * 表示対象の情報かどうかを取得します。<br>
     * @param component コンポーネント
     * @param target 対象区分
     * @return 表示対象かどうか<br>
     */
    public static boolean isTargetInfo(Component component, UIPARAM_TARGET target) {
        // ALL matches without touching the component, so a null component is allowed only here.
        // VISIBLE and INVISIBLE test isVisible(), and a null target falls through to false.
        if (target == UIPARAM_TARGET.ALL) {
            return true;
        }
        if (target == UIPARAM_TARGET.VISIBLE) {
            return component.isVisible();
        }
        if (target == UIPARAM_TARGET.INVISIBLE) {
            return !component.isVisible();
        }
        return false;
    }

    /**
     * コンストラクタ
     * @param owner 親ダイアログ
     */
    public BarcodeEditDlg(JDialog owner) {
        super(owner);
        // init() runs network calls through getSendURL and getServerFontList, so building the
        // dialog waits on the server. A malformed target URL surfaces as an IllegalStateException
        // from this constructor.
        init();
        setLocationRelativeTo(owner);
    }

    /**
     * モデル公開前の画面初期化作業を行います。<br>
     */
    private void init() {
        this.setContentPane(getBarcodeEditPanel());
        // pack() follows setContentPane so the dialog size comes from the edit panel's preferred
        // size.
        this.pack();
        this.setLocationRelativeTo(this.getOwner());
        this.setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks the caller until an action hides
        // it, after which the caller reads isOKButtonClicked().
        this.setModal(true);
        this.setTitle(getResource().getProperty("title.Barcode.BarcodeEditor"));
        // The actions are installed before any server call, so the controls are wired even if the
        // font list request fails.
        installAction();
        // 送信先URLを取得
        getSendURL();
        // サーバーのフォントリストを取得する
        getServerFontList();
    }

    /**
     * モデルのアクションをコンポーネントに設定します。<br>
     */
    private void installAction() {
        // Each action is an inner class of this dialog, so it reaches the panels through
        // getBarcodeEditPanel() and shares this dialog's barcode file and paths.
        this.getBarcodeEditPanel().getButtonPanel().getBtnOK().setAction(new OKAction());
        this.getBarcodeEditPanel().getButtonPanel().getBtnCancel().setAction(new CancelAction());
        this.getBarcodeEditPanel().getPreviewPanel().getUpdateButton().setAction(new CreatePreviewAction());
        this.getBarcodeEditPanel().getSetupPanel().getCmbBarcodeType().setAction(new selectBarcodeTypeAction());
        this.getBarcodeEditPanel().getSetupPanel().getCmbResolution().setAction(new selectResolutionAction());
    }

    /**
     * エラーメッセージダイアログを取得します。<br>
     * @return エラーメッセージダイアログ<br>
     */
    public ErrorMessageDialog getDlgErrorMessage() {
        // Created once with this dialog as owner and reused, which is why showErrorDialog clears
        // it before each use.
        if (mDlgErrorMessage == null) {
            mDlgErrorMessage = new ErrorMessageDialog(this);
        }
        return this.mDlgErrorMessage;
    }

    /**
     * バーコード編集パネルを取得します。<br>
     * @return バーコード編集パネル<br>
     */
    public BarcodeEditPanel getBarcodeEditPanel() {
        if (mBarcodeEditPanel == null) {
            mBarcodeEditPanel = new BarcodeEditPanel(null);
        }
        return this.mBarcodeEditPanel;
    }

    /**
     * バーコード情報を取得します。<br>
     * @return バーコード情報<br>
     */
    public EQBarcodeInfo getBarcodeInfo() {
        // The info lives inside mBarcodeFile, so reading or replacing it always goes through the
        // current barcode file.
        return getBarcodeFile().getBarcodeInfo();
    }

    /**
     * バーコード情報をセットします。<br>
     * @param barcodeInfo バーコード情報
     */
    public void setBarcodeInfo(EQBarcodeInfo barcodeInfo) {
        getBarcodeFile().setBarcodeInfo(barcodeInfo);
    }

    /***
     * バーコードファイルを取得します。<br>
     * @return バーコードファイル<br>
     */
    public EQBarcodeFile getBarcodeFile() {
        return mBarcodeFile;
    }

    /**
     * バーコードファイルをセットし、読み込みを行います。<br>
     * @param file バーコードファイル
     */
    public void setReadBarcodeFile(File file) {
        // The file is attached before loadFile() so the load reads from it; whether the load
        // succeeded is not checked here.
        getBarcodeFile().setFile(file);
        getBarcodeFile().loadFile();
    }

    /**
     * 保存ディレクトリを取得します。<br>
     * @return 保存ディレクトリ<br>
     */
    public String getSaveFolderPath() {
        return mSaveFolderPath;
    }

    /**
     * 保存ディレクトリをセットします。<br>
     * @param saveFolderPath 保存ディレクトリ<br>
     */
    public void setSaveFolderPath(String saveFolderPath) {
        // The thumbnail name comes from the barcode-name field as it reads at this call, so a
        // later rename does not move the thumbnail. With folder "/work/marks" and name "QR1" the
        // path becomes "/work/marks/Thumbnail/QR1.png", and an empty name gives ".png".
        mSaveFolderPath = saveFolderPath;
        // プレビューファイルフルパスを作成
        File parDir = new File(getSaveFolderPath(), "Thumbnail");
        setThumbnailFilePath(new File(parDir, getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().getText() + ".png")
                .getAbsolutePath());

        // The preview pane reads the same path that createPreviewFile downloads to, so a fresh
        // download shows up after updatePreviewImage().
        getBarcodeEditPanel().getPreviewPanel().setPreviewFilePath(getThumbnailFilePath());
    }

    /**
     * サムネイルファイルフルパスを取得します。<br>
     * @return サムネイルファイルフルパス
     */
    protected String getThumbnailFilePath() {
        return mThumbnailFilePath;
    }

    /**
     * サムネイルファイルフルパスをセットします。<br>
     * @param thumbnailFilePath サムネイルファイルフルパス
     */
    protected void setThumbnailFilePath(String thumbnailFilePath) {
        mThumbnailFilePath = thumbnailFilePath;
    }

    /**
     * OKボタンが押下されたかを取得します。<br>
     * @return trueの場合、OKボタンが押下された。
     */
    public boolean isOKButtonClicked() {
        return mIsOKButtonClicked;
    }

    /**
     * OKボタンが押下されたかを設定します。<br>
     * @param b OKボタンが押下されたか
     */
    public void setIsOKButtonClicked(boolean b) {
        mIsOKButtonClicked = b;
    }

    /**
     * バーコード情報からUIにロードします。
     */
    public void loadBarcodeInfo() {
        // Loads every parameter whatever its visibility, then shows any thumbnail already on disk;
        // with no file the preview stays blank.
        loadBarcodeInfo(UIPARAM_TARGET.ALL);
        getBarcodeEditPanel().getPreviewPanel().updatePreviewImage();
    }

    /**
     * バーコード情報からUIにロードします。
     * @param paramTarget 対象区分
     */
    protected void loadBarcodeInfo(UIPARAM_TARGET paramTarget) {
        getBarcodeEditPanel().loadBarcodeInfo(getBarcodeInfo(), paramTarget);
    }

    /**
     * バーコード情報にUIのパラメータを保存します。
     * @param paramTarget 対象区分
     */
    protected void storeBarcodeInfo(UIPARAM_TARGET paramTarget) {
        // updateElementData() runs after the store so the file's element data reflects the new
        // info before it is serialized for the server or saved.
        getBarcodeEditPanel().storeBarcodeInfo(getBarcodeInfo(), paramTarget);
        getBarcodeFile().updateElementData();
    }

    /**
     * プレビューファイルの作成を行います。サーバーの付帯処理で作成した画像をサムネイルファイルに保存します。<br>
     * @return 作成できた場合true
     */
    private boolean createPreviewFile() {
        // A null reply covers a send, parse or serialization failure; a nonzero return code is a
        // failure reported by the server.
        ResponseScrBarCodeService res = sendBarCodeService(CommandScrBarCodeService.ProcessType.CREATE_PNG);
        if (res == null || 0 != res.getReturnCode()) {
            showErrorDialog(getResource().getProperty("msg.err.Barcode.CreatePreviewFile"));
            return false;
        }
        try {
            // Creates the Thumbnail folder on first use; if it already exists the call simply does
            // nothing.
            new File(getThumbnailFilePath()).getParentFile().mkdirs();
            // The reply carries a URL rather than image data, and PlayClient.get copies it to the
            // thumbnail path. A false result or any exception both fall through to the save-error
            // message below.
            if (PlayClient.get(new URL(res.getFileURL()), getThumbnailFilePath())) {
                getBarcodeEditPanel().getPreviewPanel().updatePreviewImage();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showErrorDialog(getResource().getProperty("msg.err.Barcode.SavePreviewFile"));
        return false;
    }

    /***
     * サーバーのフォントリストを取得し、フォントの一覧に設定します。<br>
     */
    private void getServerFontList() {
        // On failure the font list is left as it was, and no error is shown because this runs
        // during construction.
        ResponseScrBarCodeService res = sendBarCodeService(CommandScrBarCodeService.ProcessType.FONTLIST);
        if (res == null || 0 != res.getReturnCode()) {
            return;
        }
        try {
            // The list is downloaded to a temporary file, read as UTF-8 lines into the font pane,
            // and the file is then removed.
            File fontList = File.createTempFile("ServerFontList", ".txt");
            if (PlayClient.get(new URL(res.getFileURL()), fontList.getPath())) {
                getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().setFontList(
                        Files.readAllLines(fontList.toPath(), StandardCharsets.UTF_8));
            }
            fontList.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * バーコード作成コマンド(フォントリスト以外はバーコードファイルとコードを添えて)をサーバーに送信します。<br>
     * @param processType 処理種別
     * @return 応答(得られない場合null)
     */
    private ResponseScrBarCodeService sendBarCodeService(CommandScrBarCodeService.ProcessType processType) {
        ScrBarCodeServiceParams params = new ScrBarCodeServiceParams();
        params.setProcessType(processType.getValue());
        // A font-list request needs no barcode, so only the other process types carry the
        // definition and its code text.
        if (processType != CommandScrBarCodeService.ProcessType.FONTLIST) {
            try {
                JDFDoc doc = new JDFDoc();
                // The definition is serialized and re-parsed into a JDFDoc so its root can be
                // attached as the command's barcode data. A TransformerException returns null,
                // which callers handle as a failed request.
                doc.StringParse(EQBarcodeFile.convertToString(getBarcodeFile().getRootElement()), false);
                params.setBarcodeData(doc.GetRoot());
            } catch (TransformerException e) {
                e.printStackTrace();
                return null;
            }
            params.setParameterText(getBarcodeInfo().getMCode());
        }
        CommandScrBarCodeService cmd = new CommandScrBarCodeService();
        // The ID is "BarCode" plus the current millisecond time, so requests made in different
        // milliseconds get different IDs.
        cmd.setID("BarCode" + System.currentTimeMillis());
        cmd.setScrBarCodeServiceParams(params);
        Response res = sendJMF(cmd);
        // A reply of any other message type is treated the same as no reply.
        return res instanceof ResponseScrBarCodeService ? (ResponseScrBarCodeService) res : null;
    }

    /**
     * 作成したメッセージをサーバーに送信します。<br>
     * @param msg 作成したメッセージ
     * @return Response
     */
    private Response sendJMF(Message msg) {
        try {
            JMFRoot root = new JMFRoot();
            JMFRoot aJmf = null;
            // create header section
            String hostName = InetAddress.getLocalHost().getHostAddress();
            // The sender ID is this host's IP address in square brackets.
            root.setSenderID("[" + hostName + "]");
            root.addMessageList(msg);
            String aURL = getSendURL();
            String xmlStr = root.exportJMFString();
            String rtnXmlStr = null;
            rtnXmlStr = PlayClient.send(xmlStr, aURL);
            // A null or empty reply means the server gave no answer.
            if ((null == rtnXmlStr) || "".equals(rtnXmlStr)) {
                return null;
            }
            // reimport JMF
            root = new JMFRoot();
            if (root.importJMFString(rtnXmlStr) == false) {
                return null;
            }
            // get JMF
            aJmf = root;
            // Only the first message of the reply is used. An empty list or a non-Response message
            // throws, is caught below, and yields null.
            return (Response) aJmf.getMessageList().get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 送信先URLを取得します。<br>
     * @return 送信先URL
     */
    private String getSendURL() {
        if (mSendURL == null) {
            // The server of the mark manager's folder, or, opened from the launcher's mark tab
            // (no owner), of the customized marks folder the tab lists. The result is cached after
            // the first call.
            URL targetURL;
            try {
                targetURL = this.getOwner() instanceof MarkManagerDlg ? ((MarkManagerDlg) this.getOwner()).getPanel()
                        .getDirectoryBasePanel().getSelectedDirectoryPanel().getTargetURL()
                        : new URL(ClientRepository.getInstance().getTargetURL()
                                + WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            String urlStr = targetURL.toString();
            String serverStr = urlStr.substring(0, urlStr.indexOf(targetURL.getPath()));
            mSendURL = serverStr + "/accproc";
        }
        return mSendURL;
    }

    /**
     * 画面入力のチェックを行います。<br>
     * @return 入力に問題がある場合、falseを返します。
     */
    private boolean checkUIParam() {
        BarcodeSetupPanel setupPanel = getBarcodeEditPanel().getSetupPanel();
        BarcodeDetailFontPane fontPanel = getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane();
        BarcodeDetailSizePane sizeePanel = getBarcodeEditPanel().getDetailSetupPanel().getDetailSizePane();
        // The setup panel is validated first, and its expanded macro text is copied into the font
        // pane's code field before the font pane validates, so the code check runs on the expanded
        // string.
        setupPanel.validationAll();
        String str = setupPanel.getExpandedMacroStr();
        fontPanel.getTxtCode().setText(str);
        fontPanel.getMainPanel().validationAll();
        sizeePanel.getMainPanel().validationAll();
        // Errors from the edit panel, the font pane and the size pane are merged into one list, so
        // a single dialog lists all of them. Any entry blocks the caller.
        ArrayList<String> err = getBarcodeEditPanel().getErrors();
        err.addAll(fontPanel.getMainPanel().getErrors());
        err.addAll(sizeePanel.getMainPanel().getErrors());
        if (showErrorDialog(err)) {
            return false;
        }
        return true;
    }

    /**
     * エラーメッセージダイアログを表示します。<br>
     * @param msg エラーメッセージ
     * @return エラーがある場合true
     */
    private boolean showErrorDialog(String msg) {
        // Wraps a single message, so this overload always shows the dialog and returns true.
        ArrayList<String> list = new ArrayList<String>();
        list.add(msg);
        return showErrorDialog(list);
    }

    /**
     * エラーメッセージダイアログを表示します。<br>
     * @param msgList エラーメッセージリスト
     * @return エラーがある場合true
     */
    private boolean showErrorDialog(ArrayList<String> msgList) {
        // Clearing first keeps earlier messages out of the dialog; an empty list hides it and
        // reports no error.
        getDlgErrorMessage().clear();
        if (!msgList.isEmpty()) {
            getDlgErrorMessage().setMessage(getTitle(), msgList);
            getDlgErrorMessage().setVisible(true);
            return true;
        } else {
            getDlgErrorMessage().setVisible(false);
            return false;
        }
    }

    /**
     * ダミーMacroParamを取得します。<br>
     * @return MacroParam
     */
    public EQMacroParam getDummyMacroParam() {
        // Built once with fold and sheet both set to 1 of 1, then the same instance is returned on
        // every later call.
        if (mDummyMacroParam == null) {
            mDummyMacroParam = new EQMacroParam();
            mDummyMacroParam.setMFoldNo(1);
            mDummyMacroParam.setMAllFoldNum(1);
            mDummyMacroParam.setMSheetNo(1);
            mDummyMacroParam.setMAllSheetNum(1);
        }
        return mDummyMacroParam;
    }

    /**
     * リソースを取得します。<br>
     * @return リソース<br>
     */
    private LangResource getResource() {
        // Same resource bundle that BarcodePreviewPane uses for its button text.
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
    }

    /**
     * 解像度選択時アクション
     */
    private class selectResolutionAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // Only "comboBoxChanged", the command JComboBox sends when the selection changes, is
            // handled; other commands are ignored.
            if ("comboBoxChanged".equals(ev.getActionCommand())) {
                JComboBoxValidation cmb = getBarcodeEditPanel().getSetupPanel().getCmbResolution();
                // An empty value is replaced by the first entry before parsing. The value must be
                // numeric text: "600" becomes 600.0, while anything else makes Double.valueOf
                // throw.
                if (cmb.getValue() == null || cmb.getValue().equals("")) {
                    cmb.setSelectedIndex(0);
                }
                double val = Double.valueOf(cmb.getValue());
                getBarcodeEditPanel().getDetailSetupPanel().getDetailSizePane().setResolution(val);
            }
        }
    }

    /**
     * バーコードタイプ選択時アクション
     */
    private class selectBarcodeTypeAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // The chosen type decides which detail components are visible, and that visibility is
            // what storeBarcodeInfo(VISIBLE) later goes by.
            String val = getBarcodeEditPanel().getSetupPanel().getCmbBarcodeType().getValue();
            getBarcodeEditPanel().getDetailSetupPanel().setVisibleComponent(val);
        }
    }

    /**
     * プレビュー作成時アクション
     */
    private class CreatePreviewAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // 文字列の検証、コードチェックを再度行う
            getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getCodeCheckValidation().setCodeCheckSucces(true);
            // The code field is emptied here and then refilled by checkUIParam() with the freshly
            // expanded macro text.
            getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getTxtCode().setText("");
            if (!checkUIParam()) { // バーコードパラメータONLY
                return;
            }
            // プレビュー
            storeBarcodeInfo(UIPARAM_TARGET.VISIBLE);
            // The result is not needed here because createPreviewFile already showed any error.
            createPreviewFile();
        }
    }

    /**
     * キャンセルボタン押下時アクション
     */
    private class CancelAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // Clearing the flag tells the caller blocked on the modal dialog that nothing was
            // saved.
            setIsOKButtonClicked(false);
            setVisible(false);
            dispose();
        }
    }

    /**
     * OKボタン押下時アクション
     */
    private class OKAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent ev) {
            // 文字列の検証、コードチェックを再度行う
            getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getCodeCheckValidation().setCodeCheckSucces(true);
            getBarcodeEditPanel().getDetailSetupPanel().getDetailFontPane().getTxtCode().setText("");
            if (!checkUIParam()) { // バーコードパラメータONLY
                return;
            }
            // プレビュー
            storeBarcodeInfo(UIPARAM_TARGET.VISIBLE);
            // OK saves nothing unless the preview was generated and downloaded; on failure the
            // dialog stays open with an error shown.
            if (!createPreviewFile()) {
                return;
            }
            // バーコードファイルを保存
            String fileStr = getBarcodeEditPanel().getSetupPanel().getTxtBarcodeName().getText() + ".xml";
            // 保存ディレクトリと結合
            File saveFile = new File(getSaveFolderPath(), fileStr);
            // If the save fails an error is shown and the dialog stays open with the flag
            // unchanged.
            if (!getBarcodeFile().saveFile(saveFile.getAbsolutePath())) {
                showErrorDialog(getResource().getProperty("msg.err.Barcode.SaveBarcodeFile"));
                return;
            }
            // The flag is set before hiding, so when the caller's modal setVisible(true) returns
            // it already reads true.
            setIsOKButtonClicked(true);
            setVisible(false);
            dispose();
        }
    }
}
