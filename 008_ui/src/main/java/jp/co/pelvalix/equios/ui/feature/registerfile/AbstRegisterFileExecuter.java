/*
 * Runs the register-files workflow for one job. Files come in from a file-select dialog, from
 * drag-and-drop, or from the register dialog, and are collected in one shared RegisterFileData
 * list. That list is checked, sorted against the job's existing documents, and sent off
 * asynchronously through JobController. Subclasses provide the register dialog, the error check,
 * page-number conversion and the auto-assign arguments that are used when files are sent. The
 * lazily built register dialog binds its table model to the same list instance, so any additions
 * followed by updateData show up in the table. Colour handling applies only when
 * isUsableColorSetting accepts the system product code.
 */
package jp.co.pelvalix.equios.ui.feature.registerfile;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.coreutil.LocalFileInfo;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.InputColorSpec;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.dialog.FileSelectDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.IDropEntryListener;
import jp.co.pelvalix.equios.ui.common.bean.dialog.IFileEntryListener;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.AbstRegisterFileDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.OverwriteConfirmDialog;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileData;
import jp.co.pelvalix.equios.ui.feature.registerfile.dialog.RegisterFileDlgOperationListener;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * ファイル登録機能のアプリケーション制御部
 *
 */
public abstract class AbstRegisterFileExecuter implements RegisterFileDlgOperationListener, IFileEntryListener,
														  IDropEntryListener {

    /**
     * Drop modes for the file table. DROPTYPE_INFILELIST makes the table a drag source with the
     * register dialog's own drop target. DROPTYPE_FROMSELECTDLG sends drops to the file-select
     * dialog's target. Any other value reaches the default branch of setTblFileListDropTarget and
     * changes nothing.
     */
    private static final int DROPTYPE_INFILELIST = 0;

    private static final int DROPTYPE_FROMSELECTDLG = 2;

    /**
     * Set by the constructor. The code compares it with 1, where a dropped or entered folder
     * expands to its admitted files, and with 3, which enables the register dialog's browse
     * button.
     */
    private int mInputtype = 0;

    protected JFrame mParent;

    private FileSelectDialog mFileSelectDlg;

    /**
     * Built lazily by getRegisterFileDialog. hideRegisterFileDlg resets it to null, so the next
     * access builds a fresh dialog with new listeners and a new model binding.
     */
    private AbstRegisterFileDialog mRegisterFileDlg;

    /**
     * Owner used only when the file-select dialog is first created. It stays null until
     * showFileChooserDlg sets it, and a null owner makes getFileSelectDialog fall back to
     * JOptionPane's root frame.
     */
    private Component mFileSelectDlgParent;

    private String mJobName;

    protected JobModel mJobModel;

    /**
     * Filled on the first getTotalColorSetting call. A failed lookup leaves it null, so the lookup
     * runs again on the next call.
     */
    private TotalColorSetting mTotalColorSetting;

    /**
     * Once the register dialog exists, this list is the data list of its table model. Start
     * methods clear it rather than replace it, so the model keeps reading the same instance.
     */
    private List<RegisterFileData> mRegisterFileDataList;

    /**
     * コンストラクタ
     *
     * @param inputtype
     * @param jobName
     * @param jobModel
     */
    public AbstRegisterFileExecuter(int inputtype, String jobName, JobModel jobModel)
	{
    	mInputtype = inputtype;
    	mJobName = jobName;
    	mJobModel = jobModel;
    	init();
	}

	/**
	 * ダイアログの親フレームを設定する
	 *
	 */
	public void setParent(JFrame parent)
	{
		mParent = parent;
	}

	/**
	 * ファイル登録ダイアログから登録を開始する
	 *
	 */
	public void startfromRegisterAllFile()
	{
		// Clearing in place keeps the table model bound to this list. A new ArrayList would leave
		// the dialog showing the old one.
		getRegisterFileDataList().clear();
		registerfileFromDlg();
	}

	/**
	 * ファイル選択ダイアログからファイル登録を開始する
	 *
	 */
	public void startRegisterFile()
	{
		getRegisterFileDataList().clear();
		// Registration goes ahead only when the select dialog's operation result is 1. Any other
		// result closes and disposes that dialog.
		if(showFileChooserDlg(mParent, true) == 1)
		{
			execRegisterfile();
		}
		else
		{
			hideFileChooserDlg();
		}
	}

	/**
	 * ドラッグアンドドロップによる確定時処理を行う。
	 *
	 */
	public void startfromDnD()
	{
		// Files gathered earlier by the drop and entry callbacks are already in the shared list,
		// so this only hands over to the subclass.
		execRegisterfile();
	}

	/**
	 * ファイルエントリ実行時に呼び出されます。
	 *
	 */
	@Override
	public void entry(FileInfo[] entryFiles)
	{
		// Entries and drops both feed setRegisterFiles, which appends to the shared list and
		// refreshes the register table.
		setRegisterFiles(Arrays.asList(entryFiles));
	}

	/**
	 * ドロップ実行時に呼び出されます。
	 *
	 */
	@Override
	public void drop(FileInfo[] dropedFiles)
	{
		setRegisterFiles(Arrays.asList(dropedFiles));
	}

	/**
	 * ユーザーによる登録ファイルの指定処理をキャンセルした時の制御を行う
	 *
	 */
	@Override
	public void cancel()
	{
		// Both hide methods save the register dialog's GUI info, then dispose and null their
		// dialog, so a later start rebuilds both.
		hideRegisterFileDlg();
		hideFileChooserDlg();
	}

	/**
	 * ユーザーによるファイルの登録処理に入った時の制御を行う
	 *
	 */
	@Override
	public void enter()
	{
		// registerfiles can return early on a validation error or a cancelled overwrite prompt,
		// leaving the register dialog open.
		registerfiles();
	}

	/**
	 * ファイル選択ダイアログを表示し、その操作結果を返す
	 *
	 */
    public int showFileChooserDlg(Component comp, boolean modal)
    {
    	// The owner must be stored before getFileSelectDialog is called so that a newly created
    	// dialog uses it. An existing dialog keeps the owner it was created with.
    	mFileSelectDlgParent = comp;
    	// Switching the drop mode goes through getRegisterFileDialog, so this also builds the
    	// register dialog if it does not exist yet.
    	setTblFileListDropTarget(DROPTYPE_FROMSELECTDLG);
    	getFileSelectDialog(mFileSelectDlgParent).setModal(modal);
    	getFileSelectDialog(mFileSelectDlgParent).getBtnEntry().requestFocusInWindow();
    	getFileSelectDialog(mFileSelectDlgParent).setVisible(true);
    	// With modal true, setVisible blocks until the dialog closes, so getOperation returns the
    	// user's choice. With modal false it returns immediately with whatever the dialog holds at
    	// that moment.
    	return getFileSelectDialog(mFileSelectDlgParent).getOperation();
    }


	/**
	 * 所定インスタンスを返す
	 *
	 * @return
	 */
	public abstract AbstRegisterFileDialog createRegisterFileDialog(JFrame parent, RegisterFileDlgOperationListener listener);


	/**
	 * ファイル登録を実行するメソッド実装<br>
	 * ファイル登録画面の必要な入力項目等を入力した後、登録処理に進む
	 *
	 */
	public abstract void execRegisterfile();


	/**
	 * 登録ファイルの削除オプションを取得する
	 *
	 * @return
	 */
	public abstract boolean isDeleteEntryFile();


	/**
	 * 自動面付け指定で面付け開始ページと面付け終了ページについての指定方法を引数にリストに追加する
	 *
	 * @param argList
	 * @param defaultAssignRegisterFileData
	 */
	public abstract void addAutoAssignOption(List<Object> argList, RegisterFileData[] defaultAssignRegisterFileData);


	/**
	 * エラーチェックを行う
	 *
	 * @return
	 */
	public abstract String getErrors();


	/**
	 * 開始ページの指定方法を変換する
	 *
	 * @param pageNum
	 * @return
	 */
	public abstract String convertStartPageNumber(String pageNum);

	/**
	 * 終了ページの指定方法を変換する
	 *
	 * @param pageNum
	 * @return
	 */
	public abstract String convertEndPageNumber(String pageNum);


	/**
	 * 面付け開始／終了ページ番号が重複するため上書きとなるファイルのリストを返す。
	 *
	 * @param normalFileList
	 * @param duplicatedAssignCandidates
	 * @return
	 */
	public abstract ArrayList<RegisterFileData> getOverwriteFiles_SameAssign(ArrayList<RegisterFileData> normalFileList, ArrayList<RegisterFileData> duplicatedAssignCandidates);


	/**
	 * 識別用の面付けページの指定が可能か否かを取得する。
	 *
	 * @return
	 */
	public abstract boolean canAutoPageAssign();


	/**
	 * 編集中の表裏面のページ番号リストを取得する
	 *
	 * @return
	 */
	public abstract ArrayList<String> createEditingPageIncludeSurfaceList();

	/**
	 * 登録ファイル情報リストを返す
	 *
	 * @return
	 */
	protected List<RegisterFileData> getRegisterFileDataList() {
		// Lazy creation ensures callers never get null. This same instance is later handed to the
		// table model.
		if(mRegisterFileDataList == null)
    	{
			mRegisterFileDataList = new ArrayList<RegisterFileData>();
    	}

    	return mRegisterFileDataList;
	}

	/**
	 * ファイルをリストに追加する
	 *
	 */
    protected void setRegisterFiles(List<FileInfo> fileList)
    {
    	// A null or empty list does nothing, and the table is not refreshed.
    	if(fileList != null && fileList.size() > 0)
    	{
    		InputColorSpec inputColorSpec = null;
    		// Every file added in this call gets the first input colour spec of the job's total
    		// colour setting as its default. It stays null when colour is unusable, when the
    		// lookup throws (only a stack trace is printed), or when there are no specs. This is a
    		// fresh lookup, separate from the getTotalColorSetting cache.
    		if(mJobModel != null && isUsableColorSetting())
    		{
            	JobModelFinderInterface finder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
            	TotalColorSetting totalColorSetting = null;
	            try {
					totalColorSetting = finder.findTotalColorSetting(mJobModel.getJobProperty());
				} catch (JobModelFinderException e) {
					e.printStackTrace();
				}
	            if(totalColorSetting != null && 0 < totalColorSetting.sizeInputColorSpec())
	            {
	            	inputColorSpec = totalColorSetting.getInputColorSpec(0);
	            }
    		}

            for(FileInfo file : fileList)
            {
            	// 入力種別が1でフォルダが指定された時は、フォルダ直下の許可された拡張子のファイルを収集する
            	if(file.isDirectory())
            	{
	            	// For input type 1, a directory is replaced by the regular files directly
	            	// inside it whose extension is on the admitted list. These are added through a
	            	// recursive call that refreshes the table itself. Under other input types a
	            	// directory is added as a single entry.
	            	if(mInputtype == 1)
	            	{
	        			setRegisterFiles(getFiles(file,
	        					 				  Arrays.asList(
	        					 				  SysResourceHolder.getCommonResource().getPropertyItems("RegisterfileDlg.Admit.FileExt"))));
	        			continue;
	            	}
    			}

                // createRegisterFileData may take start and end pages from the file name.
                getRegisterFileDataList().add(createRegisterFileData(file, inputColorSpec));
            }

            // Refreshes the table from the shared list. This creates the register dialog as a side
            // effect if it is not built yet.
            getRegisterFileDialog().getTableModel().updateData();
            getRegisterFileDialog().getTblFileList().repaint();
    	}
    }

    /**
     * ファイル登録確認ダイアログを返す
     *
     * @return
     */
    protected AbstRegisterFileDialog getRegisterFileDialog()
    {
    	if(mRegisterFileDlg == null)
    	{
    		// The subclass builds the dialog with this object as its operation listener, so its
    		// enter and cancel calls come back here.
    		mRegisterFileDlg = createRegisterFileDialog(mParent, this);
    		mRegisterFileDlg.getTableModel().setDataList(getRegisterFileDataList());

            // ファイル一覧テーブルのフォーカスリスナ登録
            mRegisterFileDlg.getTblFileList().addFocusListener(new FocusListener(){
				public void focusGained(FocusEvent e) {
			    	setTblFileListDropTarget(DROPTYPE_INFILELIST);
				}
				public void focusLost(FocusEvent e) {
			    	setTblFileListDropTarget(DROPTYPE_FROMSELECTDLG);
				}
            });

			// Fills the combo with every input colour spec from the cached setting. Each item
			// carries its InputColorSpec so a selection can be stored on a file's data. If the
			// setting is null, the combo is left empty.
			if(isUsableColorSetting())
			{
				mRegisterFileDlg.getCmbInputColor().removeAllItems();
		    	TotalColorSetting totalColorSetting = getTotalColorSetting();
		    	if(totalColorSetting != null)
		    	{
					for (int i = 0; i < totalColorSetting.sizeInputColorSpec(); i++) {
						InputColorSpec inputColorSpec = totalColorSetting.getInputColorSpec(i);
						mRegisterFileDlg.getCmbInputColor()
										.addItem(new JComboBoxObject(inputColorSpec.getName(), null, inputColorSpec));
					}
		    	}
			}
    	}
    	return mRegisterFileDlg;
    }

    /**
     * ファイル登録ダイアログを表示する
     *
     */
    protected void showRegisterFileDlg()
    {
    	// The dialog is modal, so setVisible at the end blocks until it is hidden by cancel, by a
    	// completed registration, or by other dialog code.
    	getRegisterFileDialog().setModal(true);
    	getRegisterFileDialog().setOwner(mParent);

    	//　入力種別が3の場合のみ参照ボタンを押下できる。
    	getRegisterFileDialog().getBtnFileChooser().setEnabled(mInputtype == 3);

    	// The table starts in own-list mode. Its focus listener switches modes after that.
    	setTblFileListDropTarget(DROPTYPE_INFILELIST);
		getRegisterFileDialog().setLocationRelativeTo(mParent);

		String strRegisterFile = LangResourceHolder.getResource("/common/common.res").getProperty("word.RegisterFile");
		// For a job named JobA the title is "JobA-" followed by the localized RegisterFile word.
		getRegisterFileDialog().setTitle(mJobName + "-" + strRegisterFile);

        getRegisterFileDialog().setVisible(true);
    }

    /**
     * 登録ファイルをサーバに対して登録を行う
     *
     */
    protected void registerfiles()
    {
		// エラーチェック
		String errorMsg = getErrors();
		// Any non-null string from the subclass's getErrors aborts, even an empty one. Null means
		// no errors.
		if(errorMsg != null)
		{
			JOptionPaneEx.showExDialog(getRegisterFileDialog(),
										errorMsg,
										0,
										-1,
										LangResourceHolder.getResource("/common/common.res").getProperty("word.Error"),
										false,
										true,
										null,
										null);

			return;
		}

 		// 入力ファイル名禁止チェック
        for (RegisterFileData pRegisterFileData : getRegisterFileDataList())
		{
            // The first file whose name contains a prohibited string stops the whole registration.
            // The message lists all prohibited strings joined with no separator.
            if(ConverterCreater.getConverter().contain(pRegisterFileData.getFileInfo().getName()))
            {
            	String prohibitList[] = ConverterCreater.getConverter().getProhibitStrList();
            	StringBuffer sb = new StringBuffer();
            	for (int i=0; i<prohibitList.length;i++)
            	{
            		sb.append(prohibitList[i]);
            	}
        		JOptionPaneEx.showExDialog(getRegisterFileDialog(),
										 LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("msg.err.Name.ContainsProhibitedChar") + "\n" + sb.toString(),
										 0,
										 -1,
										 LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("word.Error"),
										 false,
										 false,
										 null,
										 null);

            	return;
            }
        }

		// 上書き確認ダイアログ表示
        boolean isOverWriteAll = false;
	        // The overwrite prompt appears only if at least one of the four conflict lists is
	        // non-empty. Its second argument tells it whether any conflict-free files exist. A
	        // result of 0 cancels, 2 means overwrite all, and any other value continues without
	        // overwrite-all.
	        ClassifiedRegisterFileData classifiedFiles = getClassifiedRegisterFile();
			if(!classifiedFiles.getDuplicatedNameList().isEmpty()
			|| !classifiedFiles.getDuplicatedAssignmentList().isEmpty()
			|| !classifiedFiles.getProcessingList().isEmpty()
			|| !classifiedFiles.getRunningList().isEmpty())
    	{
	    	// 上書き確認ダイアログ
	    	int isExec = showOverwriteDialog(classifiedFiles, !classifiedFiles.getNormalFileList().isEmpty());
			if(isExec == 0)
			{
				return;
			}

			if(isExec == 2)
			{
				isOverWriteAll = true;
			}
    	}

        // 上書き情報の収集
	    // 処理中、実行中のときの上書きは同じ扱いとする
	    ArrayList<RegisterFileData> processingAndRunningList = new ArrayList<RegisterFileData>();
	    processingAndRunningList.addAll(classifiedFiles.getProcessingList());
	    processingAndRunningList.addAll(classifiedFiles.getRunningList());
	    // Position matters. getUploadRegisterFiles reads only index 0 (name duplicates) and index
	    // 1 (assignment duplicates). Processing and running files are merged at index 2, and
	    // conflict-free files sit at index 3.
	    ArrayList<RegisterFileData>[] overWriteFiles = new ArrayList[]{
	    		classifiedFiles.getDuplicatedNameList(),
	    		classifiedFiles.getDuplicatedAssignmentList(),
	    		processingAndRunningList,
	    		classifiedFiles.getNormalFileList(),
    	};

    	// executeJobFileInputAsyncのパラメータ収集
    	List<Object> argList = new ArrayList<>();

    	// 以下の順に設定
    	// ・指定したサーバURL
    	argList.add(ClientRepository.getInstance().getTargetURL());

    	// ・指定したジョブ名
    	argList.add(mJobName);

    	// ・ログイン時のユーザー名
    	argList.add(ClientRepository.getInstance().getLoginInfo().getUserID());

    	// ・クライアントアドレス
    	try
    	{
    		argList.add(InetAddress.getLocalHost().getHostAddress());
    	}
    	catch(UnknownHostException excpt)
    	{
    		// An empty string fills the address slot when the local host cannot be resolved, so
    		// later positions stay aligned.
    		argList.add("");
    	}

    	// ・クライアントのファイルパスリスト(上書き有のみ、無のみ、一括選択に従う)
    	RegisterFileData[] registerfileData = getUploadRegisterFiles(isOverWriteAll, overWriteFiles);
    	argList.add(makeRegisterFilePath(registerfileData));

    	// The subclass appends its entries between the path list and the DocSummary array. It
    	// receives the same file array, so it can keep index alignment.
    	addAutoAssignOption(argList, registerfileData);
    	// ・DocListのDocument構造データ
		DocSummary[] docSummaries = makeDocListInfo(registerfileData);
		// A null result means the auto-pilot config could not be obtained. An error is shown and
		// nothing is submitted.
		if(docSummaries == null)
		{
			JOptionPaneEx.showExDialog(getRegisterFileDialog(),
										LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("msg.err.failed.RegisterFile"),
										0,
										-1,
										LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("word.Error"),
										false,
										false,
										null,
										null);
			return;
		}
		argList.add(docSummaries);

		// ・識別処理、自動ページ面付け開始・終了ページ指定 の可否
		argList.add(Boolean.valueOf(canAutoPageAssign()));

		// ・登録ファイルの削除オプション
		argList.add(Boolean.valueOf(isDeleteEntryFile()));

		// ・作業ディレクトリ
		argList.add(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));

		// ・ログ出力識別キー
		argList.add("eqlog.Job.Register.File");

        //  executeJobFileInputAsyncを実行し、戻り値のAbstractJobResponseを
       	//  DefaultJobResponseWatcherで監視する

	   	AbstractJobResponse response = (AbstractJobResponse)JobController.getJobController().executeJobFileInputAsync(argList);
        String strRegisterFile = LangResourceHolder.getResource("/common/common.res").getProperty("word.RegisterFile");
	   	DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(response, mParent, strRegisterFile);
	   	// The watcher runs the response asynchronously with a determinate progress bar. On abort
	   	// it reports the failed-registration message. Its final action decides whether the dialogs
	   	// close.
	   	watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
	   	watcher.setFinalAction(new RegisterFileFinalAction(response));
	   	watcher.setReasonInAborted(LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("msg.err.failed.RegisterFile"));
	   	watcher.start();

    }

    /**
     * The watcher calls this through FinalAction. Only a COMPLETED status closes the file-select
     * and register dialogs. Any other status leaves them open so the user can adjust and retry. It
     * is an inner class so it can reach the outer hide methods.
     */
    private class RegisterFileFinalAction implements FinalAction
    {
    	AbstractJobResponse mResponse;

    	public RegisterFileFinalAction(AbstractJobResponse response)
    	{
    		mResponse = response;
    	}

		@Override
		public void actionFinal() {
			if (mResponse.getStatus().equals(JobResponseInterface.Status.COMPLETED)) {
				hideFileChooserDlg();
				hideRegisterFileDlg();
			}
		}
    }


    /**
     * Only shows the register dialog. Registration itself starts later from the dialog's enter
     * callback.
     */
    protected void registerfileFromDlg()
    {
    	showRegisterFileDlg();
    }

    /**
     * 入力画像設定の該当ジョブの実装有無
     *
     * @return
     */
    protected boolean isSettingImposition()
	{
    	// Both this hook and isSettingSection must return true for createRegisterFileData to read
    	// page numbers from file names. Subclasses can override either one to turn that off.
    	return true;
	}

    /**
     * 入力画像設定の該当ジョブのセクション設定有無
     *
     * @return
     */
    protected boolean isSettingSection() {
    	return true;
	}

    /**
     * saveGUIInfo goes through getRegisterFileDialog, so the register dialog is created if
     * missing. Nulling the field makes the next getFileSelectDialog build a new dialog with the
     * current owner.
     */
    private void hideFileChooserDlg()
    {
    	saveGUIInfo();
    	getFileSelectDialog(mFileSelectDlgParent).close();
    	getFileSelectDialog(mFileSelectDlgParent).dispose();
    	mFileSelectDlg = null;
    }

    /**
     * The owner's type picks the constructor. A null owner, or one that is neither a Frame nor a
     * Dialog, gets the root frame. This object is registered as both drop and entry listener so
     * select-dialog input reaches setRegisterFiles.
     */
    private FileSelectDialog getFileSelectDialog(Component owner)
    {
    	if(mFileSelectDlg == null)
    	{
           	if(owner instanceof Frame)
           	{
               	mFileSelectDlg = new FileSelectDialog((Frame) owner);
           	}
           	else if(owner instanceof Dialog)
           	{
               	mFileSelectDlg = new FileSelectDialog((Dialog) owner);
           	}
           	else
           	{
               	mFileSelectDlg = new FileSelectDialog(JOptionPane.getRootFrame());
           	}

           	mFileSelectDlg.setServerInfomation(ClientRepository.getInstance().getLoginInfo().getHostAddress());

           	// DropListener追加
           	mFileSelectDlg.getPnlFiles().getDropEntryListener().add(this);

           	// EntryListener追加
           	mFileSelectDlg.getPnlFiles().getFileEntryListeners().add(this);
    	}

    	return mFileSelectDlg;
    }

    /**
     * GUI info is saved before hiding. The cached total colour setting is kept across dialog
     * rebuilds.
     */
    private void hideRegisterFileDlg()
    {
        saveGUIInfo();
        getRegisterFileDialog().setVisible(false);
        getRegisterFileDialog().dispose();
        mRegisterFileDlg = null;
    }

    private void init()
    {
    }

    /**
     * Returns null for a null file. Otherwise it builds a RegisterFileData with the given default
     * colour spec.
     */
    private RegisterFileData createRegisterFileData(FileInfo file, InputColorSpec colorSpec)
    {
    	if(file == null)
    	{
    		return null;
    	}

    	String startPage = null;
    	String endPage = null;
    	if(isSettingImposition() && isSettingSection())
    	{
	        int[] assignInfo = FileOperation.getAutoPageAssignInfo(file.getName());
	    	// Only a two-element result is used. The first element is the start page, and the end
	    	// page is set only when the second element is positive. For example, {3, 0} gives
	    	// start "3" and end null, while {3, 5} gives "3" and "5".
	    	if(assignInfo !=null && assignInfo.length == 2)
	    	{
	    		startPage = Integer.toString(assignInfo[0]);
	    		if(assignInfo[1] > 0)
	    		{
	    			endPage = Integer.toString(assignInfo[1]);
	    		}
	    	}
    	}

		return new RegisterFileData(file, startPage, endPage, colorSpec);
    }

    private void saveGUIInfo()
    {
    	// Delegates to the register dialog, creating it if needed.
    	getRegisterFileDialog().saveGUIInfo();
    }

    /**
     * アップロード対象の登録ファイルを返す。
     * 一括上書きでない場合は、名前または面付けが重複するファイルを除く。
     *
     * @param isOverWriteAll
     * @param overWriteFiles
     * @return
     */
    private RegisterFileData[] getUploadRegisterFiles(boolean isOverWriteAll, ArrayList<RegisterFileData>[] overWriteFiles)
    {
    	// Exclusion is by FileInfo through a HashSet, so it depends on FileInfo's equals and
    	// hashCode. That lets the classified copies match the originals in the shared list. With
    	// overwrite-all the set stays empty and every file is uploaded.
    	HashSet<FileInfo> overWriteFileSet = new HashSet<FileInfo>();

    	// 上書き保存(部分)の場合の上書きファイル群の事前収集
		if(!isOverWriteAll)
		{
			ArrayList<RegisterFileData> tmpOverWriteList = new ArrayList<RegisterFileData>();
			tmpOverWriteList.addAll(overWriteFiles[0]);
			tmpOverWriteList.addAll(overWriteFiles[1]);
			for(RegisterFileData overWriteFile : tmpOverWriteList)
			{
				overWriteFileSet.add(overWriteFile.getFileInfo());
			}
		}

		// 対象ファイル群の設定(その際に開始/終了ページ番号を変換する)
		ArrayList<RegisterFileData> pairFiles = new ArrayList<RegisterFileData>();
	   	for(RegisterFileData registerFileData : getRegisterFileDataList())
	   	{
	   		FileInfo file = registerFileData.getFileInfo();

	   		// 上書きファイル群に該当する場合は対象外とする
	   		if(!isOverWriteAll && !isOverWriteAll && overWriteFileSet.contains(file))
	   		{
	   			continue;
	   		}

			// Pages are converted by the subclass into new objects, so the list shown in the
			// dialog keeps its unconverted values. The colour spec is dropped when colour is
			// unusable.
			String startPage = convertStartPageNumber(registerFileData.getStartPage());
			String endPage = convertEndPageNumber(registerFileData.getEndPage());
			InputColorSpec inputColorSpec = null;
			if(isUsableColorSetting())
			{
				inputColorSpec = registerFileData.getInputColorSpec();
			}
			pairFiles.add(new RegisterFileData(file, startPage, endPage, inputColorSpec));
	   	}

    	return pairFiles.toArray(new RegisterFileData[0]);
    }

    /**
     * 登録フアイルリストのファイルパス文字列を収集する
     *
     * @param registerFiles
     * @return
     */
    private String[] makeRegisterFilePath(RegisterFileData[] registerFiles)
    {
    	// Paths keep the input order, so index i matches the DocSummary built from the same array.
    	ArrayList<String> registerFilePaths = new ArrayList<String>(registerFiles.length);

    	for(RegisterFileData registerFile : registerFiles)
    	{
    		registerFilePaths.add(registerFile.getFileInfo().getPath());
    	}

    	return registerFilePaths.toArray(new String[0]);
    }

    /**
     * 登録ファイルごとのDocSummaryを作成する
     */
    private DocSummary[] makeDocListInfo(RegisterFileData[] registerFiles)
    {
    	ArrayList<DocSummary> docSummaries = new ArrayList<DocSummary>(registerFiles.length);

    	// Returns null if the auto-pilot config lookup throws or yields null; the exception is
    	// only printed. The default page-assign intent's origin box and offset origin are shared
    	// by every summary.
    	JobModelFinderInterface finder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());

    	AutoPilotConfig autoPilotConfig = null;
	    try {
	    	autoPilotConfig = finder.findAutoPilotConfig(mJobModel.getJobProperty());
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
	    if(autoPilotConfig == null)
	    {
	    	return null;
	    }

    	PageAssignIntent pageAssignIntent = autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent();
    	// originBox
    	String originBox = pageAssignIntent.getOriginBox();

    	// offsetOrigin
    	XYPair offsetOrigin = pageAssignIntent.getOffsetOrigin();

    	// filePath
    	String filePath = JobFolderStructure.getOriginalPath("").substring(1) + "/";

    	// JobProperty
    	JobProperty jobProp = mJobModel.getJobProperty();

    	// 対象のカラー設定を取得
    	TotalColorSetting totalColorSetting = null;
		if(isUsableColorSetting())
		{
	    	// A separate colour lookup, independent of the cache. The unified profile path stays
	    	// null when colour is unusable or the lookup fails.
	    	try {
	    		totalColorSetting = finder.findTotalColorSetting(mJobModel.getJobProperty());
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}
		}
		String unifiedProfilePath = (totalColorSetting != null)? totalColorSetting.getTargetColorSpec().getProfileFilePath() : null;

    	DocSummary docSummary = null;
		for (RegisterFileData pRegisterFileData : registerFiles)
    	{
				InputColorSpec inputColorSpec = pRegisterFileData.getInputColorSpec();
	    		docSummary = new DocSummary(jobProp);

	    		docSummary.setFileName(pRegisterFileData.getFileInfo().getName());

				// With colour usable, the spec name and setting file path come from each file's
				// spec, and the unified colour space is set only when the spec's usage is
				// "Unified". Otherwise the setting file path is an empty string.
				if(isUsableColorSetting())
				{
		    		docSummary.setInputColorSpecName(inputColorSpec.getName());
		    		docSummary.setSettingFilePath(inputColorSpec.getSettingFilePath());
		    		if(inputColorSpec.getUsage().equals("Unified"))
		    		{
		    			docSummary.setUnifiedColorSpace(unifiedProfilePath);
		    		}
				}
				else
				{
					docSummary.setSettingFilePath("");
				}

				// Every new summary gets the same fixed values: variable setting and dividing
				// "None", status "Ready", and file type "Original" with an empty process link.
				docSummary.setVariableSetting("None");

	    		docSummary.setOriginBox(originBox);

	    		docSummary.setOffsetOrigin(offsetOrigin);

	    		docSummary.setDividing("None");

	    		docSummary.setStatus("Ready");

	    		// Import date and last update share one timestamp per document. It is read inside
	    		// the loop, so documents can differ by a few milliseconds.
	    		long nowTime = System.currentTimeMillis();
	    		docSummary.setImportDate(nowTime);
	    		docSummary.setLastUpdate(nowTime);

	    		docSummary.getFileInfo().setJobPath(filePath + pRegisterFileData.getFileInfo().getName());
	    		// The last-modified time and size come from the local FileInfo being registered.
	    		docSummary.getFileInfo().setLastUpdate(pRegisterFileData.getFileInfo().lastModified());
	    		docSummary.getFileInfo().setSize(pRegisterFileData.getFileInfo().length());
	    		docSummary.getFileInfo().setType("Original");
	    		docSummary.getFileInfo().setProcessLink("");

	    		docSummaries.add(docSummary);
    	}
		return docSummaries.toArray(new DocSummary[0]);
    }

    /**
     * 上書き確認ダイアログを表示
     *
     * @return
     */
    private int showOverwriteDialog(ClassifiedRegisterFileData classifiedRegisterFile, boolean hasNoOverWriteFiles)
    {
    	// A new confirm dialog is built for each call. registerfiles interprets the returned code.
    	OverwriteConfirmDialog dialog = new OverwriteConfirmDialog(mParent);
    	return dialog.show(classifiedRegisterFile, hasNoOverWriteFiles);
    }

    /**
     * 登録ファイルの分類を行う。
     *
     * @return
     */
    private ClassifiedRegisterFileData getClassifiedRegisterFile()
    {
    	// 一時的な収集
    	ArrayList<RegisterFileData> tmpNormalFileList = new ArrayList<RegisterFileData>();
	   	// Builds copies with converted pages and no colour spec. All classification lists hold
	   	// these same instances, which is what the later contains checks rely on.
	   	for(RegisterFileData registerFileData : getRegisterFileDataList())
	   	{
				String startPage = convertStartPageNumber(registerFileData.getStartPage());
				String endPage = convertEndPageNumber(registerFileData.getEndPage());
				FileInfo file = registerFileData.getFileInfo();
				tmpNormalFileList.add(new RegisterFileData(file, startPage, endPage));
	   	}

        ClassifiedRegisterFileData returnClassifiedRegisterFile = new ClassifiedRegisterFileData(tmpNormalFileList);

        // ジョブの既存ドキュメント一覧
        DocList docList = mJobModel.getJobDocumentModel().getDocList();

    	// 既存ドキュメント名のセットを作成
    	int docCount = docList.sizeDocSummary();
		HashSet<String> docNameSet = new HashSet<String>(docCount);
		for(int docIdx = 0; docIdx < docCount; docIdx++)
		{
			docNameSet.add(docList.getDocSummary(docIdx).getFileName());
		}

        ArrayList<RegisterFileData> tmpDuplicatedNameList = new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> tmpProcessingList = new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> tmpRunningList = new ArrayList<RegisterFileData>();
        ArrayList<RegisterFileData> tmpDuplicatedAssignCandidateList = new ArrayList<RegisterFileData>();

        // A file whose name matches an existing document goes to the processing list if a
        // processing page is in that file, otherwise to running, otherwise to name duplicates.
        // Processing and running files also become candidates for the subclass's same-assignment
        // check; plain name duplicates do not.
        for(RegisterFileData tmpNormalFile : tmpNormalFileList)
        {
        	String tmpNormalFileName = tmpNormalFile.getFileInfo().getName();
       		// 既存ドキュメントに同名のファイルが無い場合は対象外
			if(!docNameSet.contains(tmpNormalFileName)
			|| tmpDuplicatedNameList.contains(tmpNormalFileName))
			{
				continue;
			}

	    	// 現在処理中のファイルかチェック
	        if (JobModelUtil.isProcessingPageIncludeInFile(mJobModel, tmpNormalFileName))
	        {
        		tmpProcessingList.add(tmpNormalFile);
        		tmpDuplicatedAssignCandidateList.add(tmpNormalFile);	// 面付け重複判定の候補にも追加
	        }
	        else if(JobModelUtil.isRunningPageIncludeInFile(mJobModel, tmpNormalFileName))
	        {
	        	// 現在実行中のファイルかチェック
        		 tmpRunningList.add(tmpNormalFile);
	        	 tmpDuplicatedAssignCandidateList.add(tmpNormalFile);	// 面付け重複判定の候補にも追加
	        }
	        else
	        {
	        	//同名ファイルチェック
        		tmpDuplicatedNameList.add(tmpNormalFile);
	        }
        }

        // 面付けが重複するファイルの収集
		ArrayList<RegisterFileData> duplicatedAssignList = getOverwriteFiles_SameAssign(tmpNormalFileList, tmpDuplicatedAssignCandidateList);

		// すべてのリストに収集
		returnClassifiedRegisterFile.setDuplicatedNameList(tmpDuplicatedNameList);
		returnClassifiedRegisterFile.setDuplicatedAssignmentList(duplicatedAssignList);
		returnClassifiedRegisterFile.setProcessingList(tmpProcessingList);
		returnClassifiedRegisterFile.setRunningList(tmpRunningList);

		// 新規か否かで分類
		ArrayList<RegisterFileData> tmpNoOverwriteList = new ArrayList<RegisterFileData>();
		// A file counts as conflict-free only if it is in none of the four lists. For example,
		// with new file a, idle existing name b and processing existing name c, the result is
		// names {b}, processing {c}, candidates {c}, and normal {a}, unless the subclass puts a in
		// the assignment list.
		for(RegisterFileData registerFile : tmpNormalFileList)
	   	{
			if(returnClassifiedRegisterFile.getDuplicatedAssignmentList().contains(registerFile)
			|| returnClassifiedRegisterFile.getDuplicatedNameList().contains(registerFile)
			|| returnClassifiedRegisterFile.getProcessingList().contains(registerFile)
			|| returnClassifiedRegisterFile.getRunningList().contains(registerFile))
			{
				continue;
			}
			tmpNoOverwriteList.add(registerFile);
	   	}

		returnClassifiedRegisterFile.setNormalFileList(tmpNoOverwriteList);

        return returnClassifiedRegisterFile;
    }

    /**
     * Handles only LocalFileInfo; any other FileInfo gives an empty list. Only regular files
     * directly inside the folder are kept. A null or empty extension list accepts them all, and
     * extensions match ignoring case. The break adds each file at most once.
     */
    private List<FileInfo> getFiles(FileInfo baseFileInfo, List<String> fileExts)
    {
    	List<FileInfo> ret = new ArrayList<FileInfo>();
    	if(baseFileInfo instanceof LocalFileInfo)
    	{
    		File anyFile = baseFileInfo.getThisFile();
    		for(File file : anyFile.listFiles())
    		{
    			if(file.isFile())
			    {
    				if(fileExts == null || fileExts.isEmpty())
    				{
    					ret.add(new LocalFileInfo(file.getPath()));
    					continue;
    				}
                    for(String ext : fileExts)
                    {
                        if(ext.equalsIgnoreCase(FileOperation.getFileExt(file.getName())))
                        {
                    		ret.add(new LocalFileInfo(file.getPath()));
                        	break;
                        }
                    }
    			}
    		}
    	}
    	return ret;
    }

    /**
     * Both modes touch the register dialog. The select-dialog mode also calls getFileSelectDialog,
     * so either call can create a dialog as a side effect.
     */
    private void setTblFileListDropTarget(int dropType)
    {
    	switch(dropType)
    	{
    	case DROPTYPE_INFILELIST:
	    	{
	    		// ドラッグ可能にする
	    		getRegisterFileDialog().getTblFileList().setDragEnabled(true);

	    		// ドラッグ元になるためTransfer可能にする
	    		getRegisterFileDialog().getTblFileList().setTransferHandler(getRegisterFileDialog().getDataObjectTransferHandler());

	    		// ドロップを設定
	    		getRegisterFileDialog().getTblFileList().setDropTarget(getRegisterFileDialog().getTblFileListDropTarget());
	    	}
			break;
    	case DROPTYPE_FROMSELECTDLG:
	    	{
	    		// ドラッグ不可にする
	    		getRegisterFileDialog().getTblFileList().setDragEnabled(false);

	    		// ドロップを設定
	    		getRegisterFileDialog().getTblFileList().setTransferHandler(null);
	    		getRegisterFileDialog().getTblFileList().setDropTarget(getFileSelectDialog(mFileSelectDlgParent).getDropTarget(getRegisterFileDialog().getTblFileList()));
	    	}
    		break;
    	default:
    		break;
    	}
    }

    /**
     * Joins the entries with newlines under a localized header and shows a warning. It returns
     * true only when the answer is JOptionPane.YES_OPTION. An empty list returns false without
     * showing anything.
     */
    private boolean showWarningMsg(List<String> outputRangeText) {
    	boolean ret = false;
    	if(0 < outputRangeText.size()) {
    		String msg = new String();
    		for(int i = 0; i < outputRangeText.size(); i++) {
    			if(i != 0) {
    				msg += "\n";
    			}
    			msg += outputRangeText.get(i);
    		}
    		String strHead = LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("msg.inf.editingPageInSurface");
    		int retDialog = JOptionPaneEx.showExDialog(getRegisterFileDialog(),
    									strHead + "\n\n" + msg,
    									2,
    									0,
    									LangResourceHolder.getResource("/feature/registerfile/registerfile.res").getProperty("word.Warning"),
    									false,
    									false,
    									"",
    									null);
    		if(retDialog == JOptionPane.YES_OPTION) {
    			ret = true;
    		}
    	}
		return ret;
	}

    /**
     * ジョブのカラー設定を取得する
     *
     * @return
     */
	protected TotalColorSetting getTotalColorSetting() {
		// A null cache triggers a lookup each time until one succeeds. Exceptions are only
		// printed, and callers must handle a null return.
		if(mTotalColorSetting == null)
		{
			JobModelFinderInterface finder = JobController.getJobController().getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
	    	try {
	    		mTotalColorSetting = finder.findTotalColorSetting(mJobModel.getJobProperty());
			} catch (JobModelFinderException e) {
				e.printStackTrace();
			}
		}
		return mTotalColorSetting;
	}

	/**
	 * 入力カラー設定が未入力のものがあるかをチェック
	 *
	 * @return
	 */
	protected boolean isInputColorSettingBlank() {

		// True when colour is usable and at least one file in the shared list has no input colour
		// spec. An empty list or unusable colour gives false.
		boolean ret = false;
		if(isUsableColorSetting())
		{
			for(RegisterFileData registerFileData : getRegisterFileDataList())
			{
				if(registerFileData.getInputColorSpec() == null)
				{
					ret = true;
					break;
				}
			}
		}
		return ret;
	}


	/**
	 * カラー設定関連の機能が使用可能な機種か否かを取得する。
	 *
	 * @return
	 */
	protected boolean isUsableColorSetting() {
		boolean ret = false;
		// Read on every call. Product codes 201 and 301 return true; 101 and any other code return
		// false.
		switch(SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode())
		{
		case 201:
			ret = true;
			break;

		case 301:
			ret = true;
			break;

		case 101:
		default:
			break;
		}
		return ret;
	}
}
