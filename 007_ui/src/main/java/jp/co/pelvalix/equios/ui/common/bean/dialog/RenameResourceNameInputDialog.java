/*
 * Asks the user for a new resource name in an OK/Cancel OptionDialog that holds a label and a
 * 45-column text field. The field refuses any insertion that would take the text past a byte limit
 * read from the common system resource. A document listener enables OK only while the text is
 * non-empty and differs, ignoring case, from the name given to setOrgFileName. canClose accepts
 * every result.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Dialog;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
* リソースのリネーム用ダイアログ
*
*/
public class RenameResourceNameInputDialog extends OptionDialog {

    private JPanel mMainPanel;

    private JLabel mLblFileName;

    private JTextField mTxtFileName;

    /**
     * Compared ignoring case at each edit; while it is still null, equalsIgnoreCase returns false,
     * so any non-empty text counts as changed.
     */
    private String mOrgFileName;

    public RenameResourceNameInputDialog(Dialog owner) {
        super(owner, OptionDialog.OPTION.OK_CANCEL);
        // init builds, sizes and titles the dialog during construction, so the components exist
        // before any setter is called.
        init();
    }

    private LangResource getResource(){
        return LangResourceHolder.getResource("/common/common.res");
    }

    private SysResource getSysResource(){
       return SysResourceHolder.getCommonResource();
   }

    /**
     * 元のファイル名のセット
     * @param filename
     */
    public void setOrgFileName(String filename) {
        mOrgFileName = filename;
    }

    /**
     * 初期化
     */
    private void init(){
        // The main panel is set before pack, so the dialog is sized to the label and the 45-column
        // field.
        setMain(getMainPanel());
        pack();
        setLocationRelativeTo(getOwner());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setResizable(false);
        setTitle(getResource().getProperty("word.Rename"));
    }

    /*
     * コンポーネント
     */
    /**
     * Main panel
     *
     * @return JPanel
     */
    public JPanel getMainPanel() {
        if (mMainPanel == null) {
            mMainPanel = new JPanel();
            mMainPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            mMainPanel.add(getLblFileName());
            mMainPanel.add(getTxtFileName());
            mMainPanel.setOpaque(true);
        }

        return mMainPanel;
    }

    /**
     * ラベルの作成
     * @return JLabel
     */
    public JLabel getLblFileName() {
        if (mLblFileName == null) {
            mLblFileName = new JLabel();
            mLblFileName.setText(getResource().getPropertyAddColon("word.Name"));
        }
        return mLblFileName;
    }

    /**
     * テキストボックスの作成
     * @return JTextField
     */
    public JTextField getTxtFileName() {
		if(mTxtFileName == null) {
            mTxtFileName = new JTextField(45) {
                @Override
                public void replaceSelection(String content) {
                    // The length check counts the current text plus the new content,
                    // less any selection about to be replaced. getBytes() uses the platform
                    // default charset.
                    Integer maxInt = getSysResource().getPropertyInt("max.byte.length.job.JobName");
                    // Builds the text that would result from the edit. With text "abcdef",
                    // selection 2 to 4 and content "XY", it gives "ab" + "XY" + "ef" = "abXYef",
                    // whose byte length is checked against the limit.
                    String str = this.getText().substring(0, this.getSelectionStart()) + content
                            + this.getText().substring(this.getSelectionEnd());
                    // Characters that take several bytes count several times. When the limit is
                    // exceeded, the empty string still replaces the selection, so any selected
                    // text is removed even though nothing is inserted.
                    if(maxInt < str.getBytes().length) { // 制限バイト数を超える場合は入力しない
                        content = "";
                    }
            		super.replaceSelection(content);
    	        }
    		};
    		// Every insert, removal or attribute change rechecks the OK button.
    		mTxtFileName.getDocument().addDocumentListener(new DocumentListener() {

				public void changedUpdate(DocumentEvent e) {
					check(e);
				}

				public void insertUpdate(DocumentEvent e) {
					check(e);
				}

				public void removeUpdate(DocumentEvent e) {
					check(e);
				}

				private void check(DocumentEvent e){
					String filename = getTxtFileName().getText();
					boolean isNotEmpty = filename.length()!=0;
					boolean isChanged = !filename.equalsIgnoreCase(mOrgFileName);
					// OK is enabled only when both conditions hold: empty text or the original
					// name, in any letter case, disables it.
					getButtonPanel().getOKYesButton().setEnabled(isNotEmpty & isChanged);
				}
			});
		}
		return mTxtFileName;
	}

	/**
	 * Always true, so neither OK nor Cancel is blocked here; the caller checks the entered name.
	 */
	@Override
	protected boolean canClose(OptionDialog.RETURN n) {
		return true;
	}

}
