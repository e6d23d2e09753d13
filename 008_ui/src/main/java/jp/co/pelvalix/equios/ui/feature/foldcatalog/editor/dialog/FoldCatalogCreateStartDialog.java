/*
 * Shows a modal dialog that asks for a name for a new fold catalog, pre-filled with a generated
 * name that differs from the existing ones. The text field getter creates the field on first use.
 * It loads the existing catalog names from three server template folders into a list shared with
 * the OK check. The OK button stays disabled while the text is empty. Pressing it reloads the list
 * and rejects prohibited characters, a leading or trailing period or space, and names that match
 * an existing one. Callers show the dialog, then read isReturnOK and getFoldCatalogName once it
 * returns.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.NameUtilities;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.ResourceFoldCatalogFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.XMLTranslator;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.Reception;
import jp.co.pelvalix.swc.util.ConverterCreater;

/**
 * フォルドカタログ名指定ダイアログ
 *
 */
public class FoldCatalogCreateStartDialog extends JDialog  {

	/** OKボタン */
	private JButton mBtnOk;

	/** キャンセルボタン */
	private JButton mBtnCancel;

	/** フォルドカタログ名称テキスト */
	private JTextField mTxtCatalogName;

	/** フォルドカタログ名称ラベル */
	private JLabel mLblCatalogName;

	/** フォルドカタログ名称一覧  */
	private ArrayList<String> mFoldCatalogNameList = new ArrayList<String>();

	/** リソース */
	private LangResource mLangResource;

	/** システムリソース */
	private SysResource mSysResource;

	/**
	 * フォルドカタログ情報を指定して[OK]ボタンが押下されたかどうかを表すフラグを保持するフィールド.
	 */
	private boolean mIsReturnOK = false;

    /** ディレクトリイメージ */
    private DirectoryImageManager mDirMng = null;

	/**
	 * コンストラクタ
	 * @param owner 親フレーム
	 */
	public FoldCatalogCreateStartDialog(JFrame owner) {
		// Modal, so a caller's setVisible(true) blocks until the dialog is hidden. Both resources
		// must be set before initialize, because the lazy getters it reaches read them.
		super(owner, true);
		mLangResource = LangResourceHolder.getResource("/feature/foldcatalog/editor/foldcatalogeditor.res");
		mSysResource = SysResourceHolder.getCommonResource();
		initialize();
	}

	/**
	 * コンストラクタ
	 * @param owner 親ダイアログ
	 */
	public FoldCatalogCreateStartDialog(JDialog owner) {
		// Same setup as the frame constructor, only the owner type differs.
		super(owner, true);
		mLangResource = LangResourceHolder.getResource("/feature/foldcatalog/editor/foldcatalogeditor.res");
		mSysResource = SysResourceHolder.getCommonResource();
		initialize();
	}

	/**
     * フォルドカタログ情報を指定して[OK]ボタンが押下されたかどうかを返します.
     *
     * @return フォルドカタログ情報を指定して[OK]ボタンが押下されたかどうか
     */
	public boolean isReturnOK() {
		return mIsReturnOK;
	}

	/**
	 * フォルドカタログ名を取得します.
	 * 本クラスはフォルドカタログ名入力する双方向ダイアログです.
	 * ダイアログに表示された初期値を手動で変更した場合、その変更後の値を返します。
	 * @return フォルドカタログ名
	 */
	public String getFoldCatalogName() {
		return getTxtName().getText();
	}

	/**
	 * 初期化を行います。
	 */
	private void initialize() {

		this.setTitle(mLangResource.getProperty("word.NewFoldCatalog"));

		// Hiding rather than disposing lets the caller read the name after closing. Closing by the
		// window button leaves mIsReturnOK false.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setResizable(false);
		ArrayList<String> obj = new ArrayList<String>();
		obj.add(ClientRepository.getInstance().getTargetURL());
		// The buttons and field are created lazily by their getters, so the listeners attach to
		// the same instances that layoutComponents later places.
		installListeners();
		layoutComponents();
		// pack must run after layout so the size is known, and setLocationRelativeTo needs that
		// size to centre the dialog.
		this.pack();
		this.setLocationRelativeTo(this.getOwner());
	}


	/**
	 * コンポーネントの配置を行います。
	 */
	private void layoutComponents(){
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		// This is the first call to getTxtName. It creates the field and reads the catalog lists
		// from the server, so building the dialog waits on those requests.
		contentPanel
		.add(createTmpPanel(getLblName(), getTxtName()));

		contentPanel.add(Box.createVerticalStrut(10));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.add(Box.createHorizontalGlue());

		btnPanel.add(getBtnOk());
		btnPanel.add(Box.createHorizontalStrut(10));
		btnPanel.add(getBtnCancel());

		contentPanel.add(btnPanel);
		getContentPane().add(contentPanel);
		ArrayList<JComponent> list = new ArrayList<JComponent>();
		list.add(getLblName());
		ComponentUtilities.setAllCompWidthMaxSize(list);
	}

	/**
	 * Puts two components side by side with a 10-pixel gap.
	 */
	private JPanel createTmpPanel(JComponent c1,JComponent c2){
		JPanel tmpPanel = new JPanel();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
		tmpPanel.add(c1);
		tmpPanel.add(Box.createHorizontalStrut(10));
		tmpPanel.add(c2);
		return tmpPanel;
	}

	/**
	 * イベントリスナをインストールします。
	 */
	private void installListeners() {
		ActionListener listener = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the dialog. The flag keeps the false value that
				// setVisible(true) gave it.
				if (e.getSource() == getBtnCancel()) {
					setVisible(false);
				} else if (e.getSource() == getBtnOk()) {

					// エラーが存在しなければダイアログを非表示にする
					if (!existsError()) {
						// The flag is set before hiding, because hiding releases the caller
						// blocked in setVisible(true), which then reads it.
						mIsReturnOK = true;
				        setVisible(false);
					}
				}
			}

		};

		getBtnCancel().addActionListener(listener);
		getBtnOk().addActionListener(listener);
	}

	/**
	 * エラーチェックを行います.
	 * @return true:エラーが存在する false:エラーが存在しない
	 */
	private boolean existsError(){
		// The checks run in order and stop at the first failure, so the user sees one error dialog
		// per OK press.
		String name = getTxtName().getText();
		// 入力値コンパチ文字が存在した場合
		if(ConverterCreater.getConverter().contain(name)) {
			// The prohibited strings are joined with no separator. For example, if the list held
			// "/" and ":", the message would end with "( /: )".
			String [] containStr = ConverterCreater.getConverter().getProhibitStrList();
			StringBuffer strBuf = new StringBuffer();
			for(int i=0; i< containStr.length; i++){
				strBuf.append(containStr[i]);
			}
			String errMsg = mLangResource.getProperty("msg.err.Name.ContainsProhibitedChar")
							+ "( "+ strBuf.toString() + " )" ;
			showError(errMsg);
			return true;
		}

		// 入力値終端が「'.'」か空白だった場合
		if(ConverterCreater.getConverter().checkSpaceOrPeriod(name)) {
			String errMsg = mLangResource.getProperty("msg.err.Name.StartEnd.PriodOrSpace");
			showError(errMsg);
			return true;
		}
		// The list is reloaded here so that catalogs saved after the dialog opened are also
		// caught. The match ignores case, so "Fold1" is rejected when "fold1" exists.
		loadFoldCatalogList();
		// 既存のフォルドカタログ名と同じ名前が入力されている場合
		for(int i=0;i<mFoldCatalogNameList.size();i++){
			if(name.equalsIgnoreCase(mFoldCatalogNameList.get(i))){
				String errMsg = mLangResource.getProperty("msg.err.SameDataExisits");
				showError(errMsg);
				return true;
			}
		}

		return false;
	}

	/**
	 * エラーダイアログを表示します.
	 * @param msg エラーメッセージ
	 */
	private void showError(String msg) {
		JOptionPaneEx.showExDialog(
				this,
				msg,
				0,
				-1,
				mLangResource.getProperty("word.Error"),
				false,
				false,
				null,
				null
			);
	}

	/**
	 * ダイアログの表示に伴い、{@link #isReturnOK()}の値を初期化します.
	 * @param b 真偽値
	 * @see java.awt.Dialog#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean b) {
		// Resetting on each showing keeps a reused instance from reporting an earlier OK.
		if (b == true) {
			mIsReturnOK = false;
		}
		super.setVisible(b);
	}

	/**
	 * [キャンセル]ボタンを返します.
	 * @return [キャンセル]ボタン
	 */
	private JButton getBtnCancel() {
		if (mBtnCancel == null) {
			mBtnCancel = new JButton(mLangResource.getProperty("word.Cancel"));
		}
		return mBtnCancel;
	}

	/**
	 * [OK]ボタンを返します.
	 * @return [OK]ボタン
	 */
	private JButton getBtnOk() {
		if (mBtnOk == null) {
			mBtnOk = new JButton(mLangResource.getProperty("word.Ok"));
			// Starts disabled. The document listener enables it once the field has text, including
			// when the generated default name is set.
			mBtnOk.setEnabled(false);
		}
		return mBtnOk;
	}

	/**
	 * @return フォルドカタログ名称ラベル
	 */
	private JLabel getLblName() {
		if (mLblCatalogName == null) {
			mLblCatalogName = new JLabel(mLangResource.getPropertyAddColon("word.FoldCatalogName"));
		}
		return mLblCatalogName;
	}

	/**
	 * @return フォルドカタログ名称テキスト
	 */
	private JTextField getTxtName(){
		if(mTxtCatalogName == null){
			// 45 columns sets the preferred width.
			mTxtCatalogName = new JTextField( 45 ){ 
			    @Override
			    public void replaceSelection( String content ){
		    		// The limit is read from the system resources on every insert. Typing and
		    		// pasting both pass through this method, but setText writes to the document
		    		// directly, so the generated default name is not checked against it.
		    		Integer maxLength = mSysResource.getPropertyInt("max.byte.length.job.JobName");
		    		String str = this.getText().substring(0, this.getSelectionStart()) + content
		    				+ this.getText().substring(this.getSelectionEnd());
		    		// The whole insert is dropped rather than cut to fit. The byte count uses the
		    		// platform default charset and adds the new content to the current text,
		    		// less any selected text. For example, with a limit of 10 and the text
		    		// "abcdefgh" (8 bytes), pasting "xyz" gives 11 bytes, so nothing is inserted.
		    		if(maxLength < str.getBytes().length){
		    			content = "";
		    		}	
		    		super.replaceSelection( content );
			    }
			};
			// 名称入力ドキュメントリスナ
			mTxtCatalogName.getDocument().addDocumentListener(new DocumentListener() {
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
				 * チェック処理を行います。
				 * @param e イベント
				 */
				private void check(DocumentEvent e){
					// Only emptiness is tested here. Content rules are left to existsError when OK
					// is pressed.
					getBtnOk().setEnabled(getTxtName().getText().length() != 0);
				}
			});
			// The list is filled first so NameUtilities gets the current names when it builds the
			// default.
			loadFoldCatalogList();
			mTxtCatalogName.setText(NameUtilities.createNewName(
										mLangResource.getProperty("word.NewlyFoldCatalog")
										,mFoldCatalogNameList));
		}

		return mTxtCatalogName;
	}
	/**
	 * フォルドカタログ名称一覧情報を読み込みます。
	 */
	private void loadFoldCatalogList() {
		// フォルドカタログ名称一覧に読み込みデータを再設定
		mFoldCatalogNameList.clear();

		//CIP4フォルドカタログディレクトリの取得
		loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingCIP4Path());

		//カスタマイズフォルドカタログディレクトリの取得
		loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingCustomizePath());

		//標準フォルドカタログディレクトリの取得
		loadFoldCatalogDirectory(WebDAVFolderStructure.getTemplatesImpositionFoldingStandardPath());
	}

	/**
	 * フォルドカタログ情報を取得する。
	 * @param folderPath フォルダーパス
	 */
	private void loadFoldCatalogDirectory(String folderPath){
        // fdImg stays null if any step fails, so that folder adds no names and the other folders
        // are still read.
        DirectoryImage fdImg = null;

        try {
	        StringBuilder imposURI = new StringBuilder();
	        imposURI.append(ClientRepository.getInstance().getTargetURL());
	        imposURI.append(folderPath);
	        // Ensures "folder_index.xml" is appended as a child of the folder rather than joined
	        // onto its last segment.
	        if(!imposURI.toString().endsWith("/")){
	            	imposURI.append("/");
	        }

	        XMLTranslator intr = new XMLTranslator(new ResourceFoldCatalogFactory());

            String faionxml = "folder_index.xml";
            FileMgr.ReceptionFile rcpt= FileMgr.getResource(new URL(imposURI.toString() + faionxml ),true);
            Reception recption = rcpt.getReception();

            // A missing reception or a server error skips the folder. A success or redirect means
            // the index file can be parsed directly. Any other response, such as a missing index,
            // falls back to DirectoryImageManager.
            if(null != recption && !recption.isServerError()){
		            // ルートフォルダー情報ファイルが存在し読込可能な場合
		        if(recption.isSuccessed() || recption.isRedirected()) {
		        	fdImg = intr.makeDirectoryImage(rcpt);
		        }else{
		        	// Created once with the login user's ID and reused for later folders and for
		        	// the reload on each OK press.
		        	if(mDirMng == null){
		        		mDirMng = new DirectoryImageManager(new ResourceFoldCatalogFactory(),
		        			ClientRepository.getInstance().getLoginInfo().getUserID());
		        	}
		        	fdImg = mDirMng.getDirectoryImage(imposURI.toString());
		        }
	        }

        } catch (FmngException e) {
		}
        catch (Exception e) {
			// Other failures are printed and the folder is skipped. FmngException is caught above
			// without any output.
			e.printStackTrace();
		}

        // The names of all three folders go into one list. A name already present, compared
        // case-sensitively, is not added a second time, and null entries are skipped.
        if(fdImg != null){
            // リソースを検索
            ArrayList<ResourceImage> imgs = (ArrayList<ResourceImage>) (ArrayList) fdImg.getResource();
            ArrayList<ResourceImage> foldCatalogs = imgs;
                    for(ResourceImage foldcatalog : foldCatalogs){
                    	if(foldcatalog != null){
                        if(mFoldCatalogNameList.indexOf(foldcatalog.getName()) == -1){
                        	mFoldCatalogNameList.add(foldcatalog.getName());
                        }
                    	}
                }
         }
	}
}
