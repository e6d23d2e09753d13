/*
 * Dialog that asks for a work style and, when creating new, also for a file name. The constructor
 * stores the dialog type, the default style and the ink-jet flag, then init builds the content
 * through getMainPanel. getMainPanel adds a file-name row only for TYPE_CREATE_NEW and always adds
 * the combo row. The combo's listener keeps mSelectedWorkStyle in step with the selection, and
 * callers read it through getSelectedWorkStyle. Pressing OK calls canClose, which for new creation
 * checks the name for prohibited characters, fails a space-or-period check, or matches a name
 * already in the owner's directory panels.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.ComboBoxData;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.util.ConverterCreater;

public class SelectWorkStyleDialog extends OptionDialog {

    /** 新規作成時 */
    public static final int TYPE_CREATE_NEW = 0;
    /** 裏面更新時 */
    public static final int TYPE_UPDATE_BACK_SURFACE = 1;

    /** レイアウト:ダイアログタイプ */
    private int mDlgType = TYPE_CREATE_NEW;
    /** デフォルトのワークスタイル */
    private WorkStyleEnum mDefaultWorkStyle = null;
    /** ワークスタイル */
    private WorkStyleEnum mSelectedWorkStyle = null;
    
    /** メインパネル */
    private JPanel mMainPanel = null;
    /** ファイル名 */
    private JTextField mFileNameTextField = null;
    /** ワークスタイル */
    private JComboBox mWorkStyleComboBox = null;
    /** デフォルトフォント */
    private Font mDefaultFont;

    /** インクジェットか */
    private boolean mIsInkJet;

    /**
     * コンストラクタ
     * @param owner 親ダイアログ
     * @param dlgType ダイアログタイプ
     * @param defaultWorkStyle デフォルトのワークスタイル
     * @param isInkJet インクジェットか
     */
    public SelectWorkStyleDialog(JDialog owner, final int dlgType, final WorkStyleEnum defaultWorkStyle, final boolean isInkJet) {

        // OK_CANCEL supplies the OK and Cancel buttons that init relabels and canClose reacts to.
        super(owner, OptionDialog.OPTION.OK_CANCEL);

        // The fields must be set before init runs, because init reads the dialog type and the
        // combo box it builds reads the default style.
        mDlgType = dlgType;
        mDefaultWorkStyle = defaultWorkStyle;
        mIsInkJet = isInkJet;
        init();

    }

    /**
     * 初期化処理を行う
     */
    private void init() {
       
        // Any type other than TYPE_CREATE_NEW falls to the update branch, so an unknown value
        // builds an update dialog with no file-name row.
        switch (getDialogType()) {
        case TYPE_CREATE_NEW:
            setTitle(ImpDetailResource.getValue("title.CreateNew"));
            getButtonPanel().getOKYesButton().setText(ImpDetailResource.getValue("word.Create"));
            // OK starts disabled in create mode; the document listener on the file-name field
            // enables it once the text is non-empty.
            getButtonPanel().getOKYesButton().setEnabled(false);
            break;
        case TYPE_UPDATE_BACK_SURFACE:
        default:
            setTitle(ImpDetailResource.getValue("word.UpdateBackSurface"));
            getButtonPanel().getOKYesButton().setText(ImpDetailResource.getValue("word.Update"));
            break;
        }
        // pack runs after the content is set so the window is sized to the built rows; centering
        // on the owner then uses that size.
        setMain(getMainPanel());
        pack();

        setLocationRelativeTo(getOwner());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
    }

    /**
     * ボタン押下に伴うダイアログのクローズ可否を判定する。
     * @param ret 選択ボタン
     * @return true:ダイアログを閉じる、false:ダイアログを閉じない
     */
    @Override
    protected boolean canClose(final OptionDialog.RETURN ret) {
        // Only OK triggers validation; Cancel and other results always close.
        if (ret == OptionDialog.RETURN.OK_YES) { // OKボタン押下時 

            // パラメータチェックを行う。
            if (existsError() == true) {
                // Returning false keeps the dialog open after checkFileName has shown its error
                // message.
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * ダイアログタイプを取得する。
     * @return ダイアログタイプ
     */
    public int getDialogType() {
        return mDlgType;
    }

    
    /**
     * インクジェットを取得する。
     * @return インクジェット
     */    
    public boolean isInkJet() {
        return mIsInkJet;
    }
    /**
     * メインパネルを取得する。
     * @return メインパネル
     */
    private JPanel getMainPanel() {

        // Built once and cached, so every call returns the same panel.
        if (mMainPanel == null) {
            mMainPanel = new JPanel();
            mMainPanel.setBorder(BorderFactory.createEmptyBorder(3, 5, 5, 0));
            mMainPanel.setLayout(new BoxLayout(mMainPanel, BoxLayout.Y_AXIS));
            // The file-name row exists only when creating new; update dialogs show only the work
            // style.
            if (TYPE_CREATE_NEW == getDialogType()) {
                mMainPanel.add(createFileNamePanel());
                mMainPanel.add(Box.createVerticalStrut(5));
            }
            mMainPanel.add(createWorkStylePanel());
            mMainPanel.add(Box.createGlue());
        }

        return mMainPanel;
    }

    /**
     * ファイル名パネルを作成する。
     * @return ファイル名パネル
     */
    private JPanel createFileNamePanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // 「ファイル名:」ラベル
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.FileName"));
        label.setFont(mDefaultFont);
        panel.add(label);

        panel.add(getFileNameTextField());

        return panel;
    }

    /**
     * ファイル名を取得する。
     * @return ファイル名
     */
    @SuppressWarnings("serial")
    public JTextField getFileNameTextField() {

        if (mFileNameTextField == null) {
            // 50 is the column count, which sets the preferred width, not a length limit.
            mFileNameTextField = new JTextField(50) {
                @Override
                public void replaceSelection(final String content) {
                    
                    // The limit is read from the common resource on every edit and unboxed below,
                    // so the property must be defined or intValue throws.
                    Integer limit = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.imp.name");
                    
                    // The limit counts the current text, less any selection, plus the inserted
                    // content, in bytes of the platform default charset. For example, with a limit of 10, text
                    // "abcdefgh" (8 bytes) and a paste of "xyz" give 11, so nothing is inserted.
                    // Content is rejected whole, never cut short, and any selected text is still
                    // replaced by "".
                    if (limit.intValue() < (getText().substring(0, getSelectionStart()) + content
                            + getText().substring(getSelectionEnd())).getBytes().length) {
                        super.replaceSelection("");
                    } else {
                        super.replaceSelection(content);
                    }
                    
                }
            };
            // ファイル名入力チェックを行う。
            mFileNameTextField.getDocument().addDocumentListener(new DocumentListener() {
            	@Override public void changedUpdate(final DocumentEvent e) { check(e); }
            	@Override public void insertUpdate(final DocumentEvent e) { check(e); }
            	@Override public void removeUpdate(final DocumentEvent e) { check(e); }
            	private void check(final DocumentEvent e) {
                    // OK is enabled exactly when the text is non-empty; each insert, remove or
                    // attribute change re-evaluates this, so clearing the field disables OK again.
                    getButtonPanel().getOKYesButton().setEnabled(mFileNameTextField.getText().length() == 0 ? false : true);
            	}
	        });
        }

        return mFileNameTextField;
    }

    /**
     * ワークスタイルパネルを作成する。
     * @return ワークスタイルパネル
     */
    private JPanel createWorkStylePanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // 「ワークスタイル:」ラベル
        JLabel label = new JLabel();
        label.setText(ImpDetailResource.getValue("word.WorkStyle"));
        label.setFont(mDefaultFont);
        panel.add(label);

        // ワークスタイルを表示する。
        panel.add(getWorkStyleComboBox());

        return panel;
    }

    /**
     * ワークスタイルを取得する。
     * @return ワークスタイル
     */
    @SuppressWarnings("serial")
    public JComboBox getWorkStyleComboBox() {

        if (mWorkStyleComboBox == null) {
            mWorkStyleComboBox = new JComboBox() {
                @Override
                public Dimension getPreferredSize() {
                    // The preferred size is computed while holding the UI delegate's lock and
                    // widened by 4 pixels; a null from the superclass is passed through unchanged.
                    synchronized(getUI()) {
                        Dimension dim = super.getPreferredSize();
                        if (dim == null) {
                            return dim;
                        } else {
                            return new Dimension(
                                    dim.width + 4, dim.height);
                        }
                    }
                }
            };

            // selectedIndex and i count positions among the items actually added, since skipped
            // styles leave no gap in the combo.
            int selectedIndex = 0;
            int i = 0;
            // Example: if values() is A, WORK_AND_TUMBLE, B and the default is B, A is added at
            // index 0 and i becomes 1, WORK_AND_TUMBLE is skipped, then B is added at index 1 and
            // matches, so selectedIndex is 1.
            for (WorkStyleEnum item: WorkStyleEnum.values()) {
                // ツンブル・ターンは表示しない
                if (item == WorkStyleEnum.WORK_AND_TUMBLE) {
                    continue;
                } else  if (item == WorkStyleEnum.WORK_AND_TURN) {
                    continue;
                } else {
                    // The label comes from the entity key resource under WorkStyle and the type
                    // ID; the item value keeps the ID as a string for the listener to parse back.
                    String title = SystemManager.getEntityKeyResource().getItemValue(
                            "WorkStyle", Integer.valueOf(item.getTypeID()));
                    ComboBoxData data = new ComboBoxData(title, String.valueOf(item.getTypeID()));
                    mWorkStyleComboBox.addItem(data);
                    
                    if (mDefaultWorkStyle != null) {
                        // When no item matches the default's type name, index 0 stays selected.
                        if (mDefaultWorkStyle.getTypeName() == item.getTypeName()) {
                            selectedIndex = i;
                        }
                        // i is only advanced when a default exists, since without one it is never
                        // read.
                        i++;
                    }
                }
            }
            // The initial selection is made before the listener is added, so it does not fire. The
            // selected style is set to the default directly. With a null default it is set from
            // the first item shown.
            mWorkStyleComboBox.setSelectedIndex(selectedIndex);
            mSelectedWorkStyle = (mDefaultWorkStyle != null) ? mDefaultWorkStyle
                    : getWorkStyle(Integer.parseInt(((ComboBoxData) mWorkStyleComboBox.getSelectedItem()).value()));

            // 選択行に変化があった場合、WorkStyleEnumを更新する。
            mWorkStyleComboBox.addActionListener(new ActionListener() {
                // Each selection change parses the stored ID and maps it back to its enum through
                // getWorkStyle, replacing mSelectedWorkStyle.
                public void actionPerformed(ActionEvent e) {
                    ComboBoxData data = (ComboBoxData) getWorkStyleComboBox().getSelectedItem();
                    int wtype = Integer.parseInt(data.value());
                    mSelectedWorkStyle = getWorkStyle(wtype);
                }
            });
        }

        return mWorkStyleComboBox;
    }

    /**
     * ワークスタイルを取得する。
     * @param workStyleType ワークスタイルタイプ
     * @return ワークスタイル
     */
    private WorkStyleEnum getWorkStyle(final int workStyleType) {

        // Linear scan of all enum constants; the first with the given type ID wins, and null is
        // returned when none matches.
        WorkStyleEnum workStyle = null;
        for (WorkStyleEnum item: WorkStyleEnum.values()) {
            if (item.getTypeID() == workStyleType) {
                workStyle = item;
                break;
            }
        }
        return workStyle;
    }

    /**
     * 選択したワークスタイルを取得する。
     * @return 選択したワークスタイル
     */
    public WorkStyleEnum getSelectedWorkStyle() {
        return mSelectedWorkStyle;
    }

    /**
     * パラメータチェック。
     * @return true:エラーあり、false:エラーなし
     */
    private boolean existsError() {

        boolean flag = false;

        // パラメータ.ダイアログタイプが0かチェックする。
        if (getDialogType() == TYPE_CREATE_NEW) {
            flag = checkFileName();
        }

        return flag;
    }

    /**
     * ファイル名チェック。
     * @return true:エラーあり、false:エラーなし
     */
    private boolean checkFileName() {
        
        String fileName = getFileNameTextField().getText();

        // The checks run in order and stop at the first failure, so one OK press shows at most one
        // error dialog.
        if(ConverterCreater.getConverter().contain(fileName)) {
            String[] strArray = ConverterCreater.getConverter().getProhibitStrList();
            StringBuffer strBuffer = new StringBuffer();
            // The prohibited strings are joined with no separator, so entries a, b and c appear as
            // "( abc )" after the message.
            for(int i = 0; i < strArray.length; i++) {
                strBuffer.append(strArray[i]);
            }
            
            String message = ImpDetailResource.getValue("msg.err.Name.ContainsProhibitedChar") + "( " 
                + strBuffer.toString() + " )";
            SystemManager.message().showErrorMessageDialog(this, "title.Error.Input", message);
            return true;
        }
        
        if (ConverterCreater.getConverter().checkSpaceOrPeriod(fileName)) {
            
            SystemManager.message().showErrorMessageDialog(
                    this, "title.Error.Input", "msg.err.Name.StartEnd.PriodOrSpace");
            return true;
            
        }
        
        // 名前の重複チェックする
        if (isDuplicateFileName(fileName)) {
            // A duplicate is any existing name equal ignoring case, so "Job" clashes with an
            // existing "JOB".
            SystemManager.message().showErrorMessageDialog(this, "title.Error.Input", "msg.err.SameDataExisits");
            return true;
        }

        return false;
    }

    /**
     * ファイル名が重複しているかどうかを返す
     * @param  fileName  仕事ファイル名
     * @return  true:ファイル名重複、false:重複していない
     */
    private boolean isDuplicateFileName(final String fileName) {
        List currentFileNameList = getFileNameList();
        // A null list counts as empty, so without an owner or directory base panel no name is a
        // duplicate.
        int size = (currentFileNameList == null ? 0 : currentFileNameList.size());
        boolean flag = false;

        for (int i = 0; i < size; i++) {
            String currentName = (String) currentFileNameList.get(i);
            // Case is ignored and the loop stops at the first match.
            if (currentName.equalsIgnoreCase(fileName)) {
                flag = true;
                break;
            }
        }
        
        return flag;
    }
    
    /**
     * 仕事ファイル名リストを取得する。
     * @return 仕事ファイルリスト
     */
    private List<String> getFileNameList() {
        // The owner must be an AbstractImpManagerDlg or null; the cast fails for any other dialog
        // type.
        AbstractImpManagerDlg dlg = (AbstractImpManagerDlg) this.getOwner();
        if (dlg == null) {
            return null;
        }
        AbstractDirectoryBasePanel dbPanel = dlg.getDirectoryBasePanel();
        if (dbPanel == null) {
            return null;
        }

        ArrayList directoryPanelList = dbPanel.getDirectoryPanelList();
        // A null panel list gives zero iterations and an empty result list.
        int size = (directoryPanelList == null ? 0 : directoryPanelList.size());
        List fileNameList = new ArrayList();

        AbstractDirectoryPanel panel = null;
        DirectoryImageManager manager = null;
        DirectoryImage currentImage = null;
        ArrayList currentResourceImageList = null;
        int rSize = 0;

        for (int i = 0; i < size; i++) {
            panel = (AbstractDirectoryPanel) directoryPanelList.get(i);
            manager = panel.getDirectoryImageManager();
            // Panels without a manager or a current directory image add no names; the rest add the
            // name of every resource in their current directory, duplicates included.
            if (manager == null) {
                continue;
            }
            currentImage = manager.getCurrentDirectoryImage();
            if (currentImage == null) {
                continue;
            }
            currentResourceImageList = currentImage.getResource();
            rSize = (currentResourceImageList == null ? 0 : currentResourceImageList.size());
            for (int j = 0; j < rSize; j++) {
                fileNameList.add(((ResourceImage) currentResourceImageList.get(j)).getName());
            }
        }

        return fileNameList;
    }
}
