/*
 * Collects the settings for the output color board's selected row and starts an external profile
 * editor from them. The constructor copies the job name and offset target profile into a new
 * parameter object. For a board that is not new, it also caches the analyzed entries of the job's
 * document list. launchEdior may first show the pre-setting dialog, then calls initParams to fill
 * in paths, mode, media options and URLs. A worker thread then uploads the zipped color settings,
 * creates the editor environment and runs the editor, while a progress dialog and a blocker cover
 * the owner dialog. The package-visible getters serve the pre-setting dialog, which is built with
 * this launcher as its argument.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output.profileeditor;

import com.heidelberg.JDFLib.core.JDFDoc;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.ticket.piece.ColorSpaceConversionParams;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DocListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.InputColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor.XMLManagerForInputColor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.remote.profileedit.ProfEditorException;
import jp.co.pelvalix.equios.job.remote.profileedit.ProfileEditorMng;
import jp.co.pelvalix.equios.job.remote.profileedit.param.ProfileEditorExecParams;
import jp.co.pelvalix.equios.ui.common.Blocker;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ProgressDialog;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.CustumProfileTableModel;
import jp.co.pelvalix.equios.ui.feature.colormanagement.output.OutputColorSettionBoard;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ProfileEditorLauncher {

	/**
	 * プロファイルエディター実行に必要なパラメータ
	 */
	private ProfileEditorExecParams mParams;

	/**
	 * プロファイルエディター実行制御
	 */
	private ProfileEditorMng mExecMgr;

	/**
	 * ダイアログ
	 */
	private JDialog mDialog;

	/**
	 * 総合設定
	 */
	private OutputColorSettionBoard mBoard;

	/**
	 * ブロッカー
	 */
	private Blocker mBlocker;

	/**
	 * 進捗ダイアログ
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * プリンタ情報
	 */
	private PrinterInfoRemoteAccessor mPrinterInfo;

	/**
	 * 起動前設定ダイアログ
	 */
	private ProfileEditorLauncherDlg mPreSettingDialog;

	/**
	 * isEditICCか否か
	 */
	private boolean mIsEditICC;

	/**
	 * 解析済みの文書設定リスト
	 */
	private ArrayList<DocSummary> mAnalyzedDoc = new ArrayList<DocSummary>();

	/**
	 * 文書リスト
	 */
	private DocList mDocList;

	/**
	 * クラス名
	 */
	private String CLASS_NAME = ProfileEditorLauncher.class.getSimpleName();

	/**
	 * 言語リソース
	 */
	private LangResource mLangResource = LangResourceHolder.getResource("/feature/colormanagement/colormanagement.res");

	/**
	 * コンストラクタ
	 * @param dialog [in]ダイアログ
	 * @param board [in]総合設定
	 * @param params [in]プロファイルエディター実行に必要なパラメータ
	 * @param isEditICC [in]isEditICCか否か
	 */
	public ProfileEditorLauncher(JDialog dialog, OutputColorSettionBoard board, ProfileEditorExecParams params,
			boolean isEditICC) {
		this.mDialog = dialog;
		this.mBoard = board;
		this.mIsEditICC = isEditICC;
		mBlocker = new Blocker(true, mLangResource.getProperty("word.profileeditor.Launching"));
		// Only the job name and the offset target profile are copied from the caller's params
		// here; initParams fills in every other field later, and this class never writes to the
		// caller's object.
		this.mParams = new ProfileEditorExecParams();
		mParams.setJobname(params.getJobname());
		mParams.setOffsetTargetProfile(params.getOffsetTargetProfile());
		
		
		// getDocList reads mParams' job name, so it must run after the copy above. For a new board
		// the list is not fetched here, mAnalyzedDoc stays empty, and getSpecifiedDocSummery
		// returns null for every name.
		if (!mBoard.isNew()) {
			DocList docList = getDocList();
			// A null document list or one with zero summaries leaves mAnalyzedDoc empty, and only
			// summaries flagged as analyzed are kept.
			if (null != docList && 0 < docList.sizeDocSummary()) {
				for (DocSummary tempSummary : docList.getDocSummaryArray()) {
					if (tempSummary.getIsAnalyzed()) {
						mAnalyzedDoc.add(tempSummary);
					}
				}
			}
		}
	}

	/**
	 * パラメータの初期化
	 * @return プロファイル選択がキャンセルされた場合false
	 */
	private boolean initParams() {
		String jobname = mParams.getJobname();

		CustomizedMediaSetting selectedMedia = null;
		CustomizedMediaSetting selectedMediaFront = null;
		CustomizedMediaSetting selectedMediaBack = null;

		//選択行のオブジェクト取得
		CustumProfileTableModel model = (CustumProfileTableModel) mBoard.getTable().getModel();
		// The row data is the list of media settings for the selected table row. One entry takes
		// the single-sided branch below, and any other count goes through the side-selection
		// dialog.
		List<CustomizedMediaSetting> propList = model.getRowData(mBoard.getTable().getSelectedRow());

		//両面の場合プロファイル選択ダイアログ表示
		if (1 != propList.size()) {
			ProfileSelectDlg select = new ProfileSelectDlg(mDialog);

			// Each media's option params are scanned for the name TargetSides. A value of Front or
			// Back records that media and its ICC name for that side. If two media carry the same
			// side, the later one in the list wins.
			for (CustomizedMediaSetting media: propList) {
				for (int i=0; i<media.sizeOptionParams(); i++) {
					OptionParams params = media.getOptionParams(i);
					if(params == null) continue;

					//両面の設定
					if (params.getName().equals("TargetSides")) {
						if(params.getValue().equals("Front")) {
							select.setProfileNameFront(media.getParamICCName());
							selectedMediaFront= media;
						}
						if(params.getValue().equals("Back")) {
							select.setProfileNameBack(media.getParamICCName());
							selectedMediaBack= media;
						}
					}
				}
			}

			//プロファイル選択ダイアログ表示
			if(select.showDlg() != OptionDialog.RETURN.OK_YES){
				return false;
			}

			// The media for the side picked in the dialog becomes the one whose group, type and
			// options are sent to the editor.
			selectedMedia = select.isFrontSelected()? selectedMediaFront : selectedMediaBack;
		}
		//片面の場合
		else {
			selectedMedia = propList.get(0);
		}

		//一時フォルダパス
		mParams.setTempDir(new File(ClientConfigMap.getWorkDirTemp()));
		//キャッシュフォルダパス
		mParams.setCachehDir(new File(CacheFileMgr.getCacheFolderPath()));

		//画像処理モード
		if (mIsEditICC) {
			//標準設定の場合
			if (getLauncherDlg().getRdbStandard().isSelected()) {
				mParams.setMode("IS");
			//プレビュー設定の場合
			}else {
				mParams.setMode("IJ");
			}
		}else {
			mParams.setMode("S");
		}

		//SenderIDPrefix
		mParams.setSenderIDPrefix(ClientConfigMap.getProductName());

		//HostIP
		mParams.setHostIP(ClientRepository.getInstance().getLoginInfo().getHostAddress());

		//Port
		mParams.setPort(ClientRepository.getInstance().getLoginInfo().getPort());

		//exeのディレクトリ取得
		StringBuilder exeDirPath = new StringBuilder(ClientConfigMap.getSysDirTool());
		exeDirPath.append(File.separator);
		// For example, a tool directory of /opt/tool on macOS gives /opt/tool/mac/ProfileEditor,
		// and on any other system the middle folder is win.
		if(GuiUtilities.isMacOS()){
			exeDirPath.append("mac");
		} else {
			exeDirPath.append("win");
		}
		exeDirPath.append(File.separator);
		exeDirPath.append("ProfileEditor");

		mParams.setExeDir(new File(exeDirPath.toString()));

		//プリンタ名
		String devName = mBoard.getModel().getDeviceName();
		mParams.setDeviceName(devName);

		//設定ファイルパス(出力カラー設定のフォルダ名)
		mParams.setSettingFilePath(new File(mBoard.getOutputColorPath()).getParentFile().getName());

		//inputColorXMLParent作成 プレビューモードかつ文書選択の場合
		if(mIsEditICC && getLauncherDlg().getRdbRepresent().isSelected()) {
			// This is the representative-document branch, where the PDF name and page number come
			// from the dialog's combo boxes. The page text must parse as an integer, or
			// Integer.valueOf throws.
			String pdf = getLauncherDlg().getCmbFileName().getSelectedItem().toString();
			mParams.setPdfFileName(pdf);

			Integer pageNo = Integer.valueOf(getLauncherDlg().getCmbPageNumber().getSelectedItem().toString());
			mParams.setPageNo(pageNo);

			// The lookup searches the whole document list, not only analyzed documents, by exact
			// file name, and its setting file path becomes the input setting path.
			DocSummary docSummery = getDocSummery(jobname, mParams.getPdfFileName());
			mParams.setInputSettingFilePath(docSummery.getSettingFilePath());

			//シミュレーション設定
			mParams.setSimulationViewMode(Integer.valueOf(getLauncherDlg().getCmbColorConvert().getValue()));
		}
		//プレビューモードかつ標準設定の場合
		else if (mIsEditICC && getLauncherDlg().getRdbStandard().isSelected()) {
			//シミュレーション設定
			mParams.setSimulationViewMode(Integer.valueOf(0));
		}

		//用紙グループ
		mParams.setPrinterPaperGroup(selectedMedia.getMediaGroup());
		//用紙タイプ
		mParams.setPrinterPaperType(selectedMedia.getMediaName());

		//全併用項目のオプション文字列を抽出
		List[] subMediaParams = getSubMediaKeyVal(selectedMedia);
		// The result is a pair of parallel key and value lists, or null when the selected media
		// has no option params.
		mParams.setOptionParamsKeyValueList(subMediaParams);

		//ユーザ名
		String user = ClientRepository.getInstance().getLoginInfo().getUserID();
		mParams.setUser(user);

		//プロファイルのディレクトリ取得
		String resultPath = mBoard.getTempOutputPath() + File.separator + selectedMedia.getParamICCPath();

		// The ICC path is resolved under the board's temp output path and its parent folder is
		// kept. For example, a temp path /tmp/out with an ICC path a/b.icc gives /tmp/out/a.
		mParams.setPICCSptpDir(new File(resultPath).getParentFile());
		File filePropFile = new File(JobFolderStructure.getColorOutputXmlPath(jobname, mBoard.getOutputColorPath()));
		// Only the file name of the job's color output XML is kept, and it is re-rooted under the
		// same temp output path.
		resultPath = mBoard.getTempOutputPath() + File.separator + filePropFile.getName();

		mParams.setOutputcolorXMLFile(new File(resultPath));

		mParams.setSptbDir(new File(OutputColorSettionBoard.TEMP_SPTB_PATH));

		//JetCommandURLの設定
		PrinterInfoRemoteAccessor printerInfo = getPrinterInfoRemoteAccessor();
		// The accessor is null when the lookup threw, so the launch error is shown and false stops
		// the launch before any upload.
		if (printerInfo == null) {
			showError(mLangResource.getProperty("msg.err.profileeditor.Launching"));
			return false;
		}
		String jetCommandURL = "http://"+ printerInfo.getHost()+":"+ printerInfo.getPort();
		mParams.setJetCommandURL(jetCommandURL);

		//PrinterPropURLの設定
		mParams.setPrinterPropURL(getPrinterPropsURL(devName));

		return true;
	}

	private String getPrinterPropsURL(String deviceName) {
		StringBuffer sb = new StringBuffer();

		try {
			String printerPath = ServerFileAccessorHolder.getPrinterFolder(deviceName);

			sb.append("http://");
			sb.append(ClientRepository.getInstance().getLoginInfo().getHostAddress());
			sb.append(":");
			sb.append(ClientRepository.getInstance().getLoginInfo().getPort());
			sb.append("/");
			sb.append(WebDAVFolderStructure.getPrinterPath());
			sb.append("/");
			sb.append(printerPath);
			sb.append("/");
			sb.append("printerprops.xml");

		} catch (Exception e){
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * パラメータのプリント
	 */
	private void printParams() {
		System.out.println("Path Cache    " + mParams.getCachehDir());
		System.out.println("Path Temp    " + mParams.getTempDir());
		System.out.println("Path Exe    " + mParams.getExeDir());
		System.out.println("Path Sptb    " + mParams.getSptbDir());
		System.out.println("Path ICC/Sptp    " + mParams.getPICCSptpDir());
		System.out.println("Path OutputColorXML    " + mParams.getOutputcolorXMLFile());
		System.out.println("DeviceName    " + mParams.getDeviceName());
		System.out.println("SettingFilePath    " + mParams.getSettingFilePath());
		System.out.println("HostIP    " + mParams.getHostIP());
		System.out.println("nputColorXMLParentFolder    " + mParams.getInputSettingFilePath());
		System.out.println("JetCommandURL    " + mParams.getJetCommandURL());
		System.out.println("JobName    " + mParams.getJobname());
		System.out.println("Mode    " + mParams.getMode());
		System.out.println("OffsetTargetProfile    " + mParams.getOffsetTargetProfile());
		System.out.println("PDFFile PageNo    " + mParams.getPageNo());
		System.out.println("PDFFile    " + mParams.getPdfFileName());
		System.out.println("Port    " + mParams.getPort());
		System.out.println("MediaGroup    " + mParams.getPrinterPaperGroup());
		System.out.println("MediaType    " + mParams.getPrinterPaperType());
		System.out.println("SenderID    " + mParams.getSenderIDPrefix());
		System.out.println("Simulation    " + mParams.getSimulationViewMode());
		System.out.println("User    " + mParams.getUser());
		// Keys and values print pairwise by index from the two parallel lists built by
		// getSubMediaKeyVal.
		List[] data = mParams.getOptionParamsKeyValueList();
		for(int i=0; i<data[0].size(); i++) {
			System.out.println("Params\t" + data[0].get(i) + "  " + data[1].get(i));
		}
	}

	/**
	 * プロファイルエディター起動
	 */
	public void launchEdior() {
		LoggerHolder.getLogger().debug(
				new LogMessage("-- begin --", "launchEdior()", CLASS_NAME));

		//プレビューモードの場合
		if (mIsEditICC) {
			//プレ設定ダイアログの表示
			getLauncherDlg().setVisible(true);
			//プレ設定ダイアログでキャンセルされた場合
			if (!getLauncherDlg().isReturnOK()) {
				// Cancelling the pre-setting dialog is logged at notice level and returns before
				// any parameter is set or any thread is started.
				LoggerHolder.getLogger().notice(
						new LogMessage("Canceled to launch Profile Editor.", "launchEdior()", CLASS_NAME));
				LoggerHolder.getLogger().notice(
						new LogMessage("-- end --", "launchEdior()", CLASS_NAME));
				return;
			}
		}

		//プロファイル選択がキャンセルされた場合
		if(!initParams()) { return; }

		//プロファイルエディター実行制御の作成
		mExecMgr = new ProfileEditorMng(mParams);

		// The upload, environment creation and editor run happen on a new thread, so launchEdior
		// returns right after starting it while the progress dialog stays up.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 進捗ダイアログの初期化
					getProgressDialog().getLblProcess().setText(mLangResource.getProperty("word.profileeditor.Launching"));
					getProgressDialog().getProgressBar().setIndeterminate(true);

					// 進捗ダイアログの表示
					getProgressDialog().show();

					Thread.sleep(500);

					// The order matters: the settings are uploaded before the environment is
					// created, and the environment is created before the editor runs. Each failure
					// shows the launch error and returns, and the finally block still runs.
					if (!uploadTotalColorObject()) {
						showError(mLangResource.getProperty("msg.err.profileeditor.Launching"));
						return;
					}
					if(!commandCreateEnvironment()) {
						showError(mLangResource.getProperty("msg.err.profileeditor.Launching"));
						return;
					}
					commandLauchEditor();
				} catch (Exception e) {
				} finally {
					// This runs on every outcome, so the progress dialog is hidden and the blocker
					// released even after commandLauchEditor has already unblocked on its own.
					getProgressDialog().getDialog().setVisible(false);
					unblockUI();
				}
			}
		}).start();
		LoggerHolder.getLogger().debug(
				new LogMessage("-- end --", "launchEdior()", CLASS_NAME));
	}

	/**
	 * コマンド実行(環境作成)
	 * @return
	 */
	private boolean commandCreateEnvironment() {
		try {
			//ドキュメントシミュレーションかつターゲットプロファイル以外を選択時
			if (getLauncherDlg().getRdbRepresent().isSelected()) {
				if(!isUseTarget()){
					mParams.setOffsetTargetProfile(null);
				}
			}

			mExecMgr.createEnvironment();
		} catch (Exception e) {
			LoggerHolder.getLogger().
				warning(new LogMessage("Failed to launch ProfileEditor.", "commandCreateEnvironment()", CLASS_NAME));

			e.printStackTrace();
			return false;
		} finally {
			// The progress dialog is hidden here whether creation succeeded or failed, before the
			// editor starts.
			getProgressDialog().getDialog().setVisible(false);
		}
		return true;
	}

	/**
	 * コマンド実行(Editor起動)
	 * @return
	 */
	private boolean commandLauchEditor() {
		// The owner dialog stays blocked for the whole exec call. Only ProfEditorException is
		// caught and returns false, and the finally block always unblocks.
		blockUI();
		try {
			mExecMgr.exec();
		} catch (ProfEditorException e) {
			LoggerHolder.getLogger().
				warning(new LogMessage("Failed to launch ProfileEditor.", "commandLauchEditor()", CLASS_NAME));

			e.printStackTrace();
			return false;
		} finally {
			unblockUI();
		}
		return true;
	}

	/**
	 * 総合設定をZIP圧縮してファイルサーバーへアップロードする
	 * @return 成功した場合true
	 */
	private boolean uploadTotalColorObject() {

		String tempColorPath = null;
		// The first temporary entry whose name ends with the color path suffix from
		// getColorPath("") is used as the upload target.
		String objPath = JobFolderStructure.getColorPath("");

		for (String zipName : mBoard.getTemporaryList()) {
			if (zipName.endsWith(objPath)) {
				tempColorPath = zipName;
				break;
			}
		}

		// The local folder is the canonical temp work directory plus the NewTotalColor folder
		// named in the common resources, and ZipCompresser.archive returns the archive built from
		// it.
		String uploadLocalPath = ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()) + File.separator
				+ SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor");

		File archiveFile = null;
		try {
			archiveFile = new File(uploadLocalPath);
			archiveFile = new ZipCompresser(archiveFile).archive();

			// The upload goes to the matched entry with .zip appended, and success is decided only
			// by the reception flag of the zipPut result.
			String puttingPath = tempColorPath + ".zip";
			if (!FileMgr.zipPut(new URL(puttingPath), archiveFile, true).getReception().isSuccessed()) {
				return false;
			}


		} catch (ProtocolException e) {
			e.printStackTrace();
			return false;
		} catch (ConnectException e) {
			e.printStackTrace();
			return false;
		} catch (CacheException e) {
			e.printStackTrace();
			return false;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The file held in archiveFile is deleted after the attempt, whether the upload
			// succeeded or not.
			if (archiveFile != null)
				archiveFile.delete();
		}

		return true;
	}

	/**
	 * ブロック
	 */
	private void blockUI(){
		// The blocker's glass pane is installed on the owner dialog before block, so the launching
		// overlay covers that dialog.
		mDialog.setGlassPane(mBlocker.getGlassPane());
		mBlocker.block();
	}

	/**
	 * ブロック解除
	 */
	private void unblockUI() {
		mBlocker.unBlock();
	}

	/**
	 * 進捗ダイアログの取得
	 * @return
	 */
	private ProgressDialog getProgressDialog() {
		// The dialog is created once and reused, and its cancel button is hidden, so no cancel is
		// offered while the launch runs.
		if(mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mDialog, false);
			mProgressDialog.getBtnCancel().setVisible(false);
		}
		return mProgressDialog;
	}

	/**
	 * エラーダイアログ表示
	 * @param msg [in]表示するメッセージ
	 */
	private void showError(String msg) {
		JOptionPaneEx.showExDialog(
				mDialog,
				msg,
				0,
				-1,
				mLangResource.getProperty("word.Error"),
				false,
				false,
				null,
				null);
	}

	/**
	 * カスタムプロファイルから全併用の設定値を取得
	 * @param selectedMedia
	 * @return
	 */
	private List[] getSubMediaKeyVal(CustomizedMediaSetting selectedMedia) {

		List keyList = new ArrayList();
		List valueList = new ArrayList();

		// Index 0 holds the keys and index 1 the values, in option param order. For example,
		// params (TargetSides, Front) and (X, Y) give keys [TargetSides, X] and values [Front, Y].
		List [] fData = new List[2];
		 fData[0] = keyList;
		 fData[1] = valueList;

			for(int ii=0; ii<selectedMedia.sizeOptionParams(); ii++) {
				OptionParams params = selectedMedia.getOptionParams(ii);
				keyList.add(params.getName());
				valueList.add(params.getValue());
			}

			// Both lists grow together in the loop, so in practice this returns null only when the
			// media has no option params.
			if(keyList.size() == 0 || keyList.size() != valueList.size()) {
				//TODO: タイプ要エラー表示
				return null;
			}

			return fData;
	}


	/**
	 * 文書名指定でDocSummeryを取得する
	 * @param jobName ジョブ名
	 * @param pdfFileName PDFファイル名
	 * @return DocSummery
	 */
	DocSummary getDocSummery(String jobName, String pdfFileName) {

		// This is a linear search of the full document list by exact file name, and it returns the
		// first match or null.
		DocSummary result = null;
		String docName = null;
		DocList docList	 = getDocList();
		int docNum = docList.sizeDocSummary();
		for(int ii=0; ii<docNum; ii++) {
			DocSummary docSum = docList.getDocSummary(ii);
			docName = docSum.getFileName();
			if(docName.equals(pdfFileName)) {
				result = docSum;
				break;
			}
		}

		return result;
	}

	/**
	 * 解析済みの文書を文書名指定でDocSummeryを取得する
	 * @param pdfFileName PDFファイル名
	 * @return DocSummery
	 */
	DocSummary getSpecifiedDocSummery(String pdfFileName) {

		// Same search as getDocSummery, but limited to the analyzed documents cached by the
		// constructor.
		DocSummary result = null;
		String docName = null;
		for (DocSummary docSum : mAnalyzedDoc) {
			docName = docSum.getFileName();
			if(docName.equals(pdfFileName)) {
				result = docSum;
				break;
			}
		}

		return result;

	}

	/**
	 * 解析済の文書設定を返す
	 * @return 解析済の文書設定
	 */
	ArrayList<DocSummary> getAnalyzedDocSummery() {
		// The live list is returned, not a copy, so any change a caller makes also changes what
		// getSpecifiedDocSummery and isUseTarget see.
		return mAnalyzedDoc;
	}

	/**
	 * 文書リストの取得
	 * @return 文書リストオブジェクト
	 */
	DocList getDocList() {
		// The list is fetched once by a synchronous job controller request, with the target URL,
		// job name and canonical cache directory in that order, and the cached result is returned
		// after that.
		if(mDocList == null) {
			List params = new ArrayList();
			params.add(ClientRepository.getInstance().getTargetURL());
			params.add(mParams.getJobname());
			params.add(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));
			mDocList = ((DocListResponse)JobController.getJobController().executeGetDocListSync(params)).getDocList();
		}
		return mDocList;
	}

	/**
	 * 文書ページリストの取得
	 * @param docName 文書名
	 * @return 文書ページリスト
	 */
	DocPages getDocPages(String docName) {
		//ジョブ情報ｲﾝﾀｰﾌｪｰｽ取得
		List params = new ArrayList();
		// The job model finder is built from the login host and the port as a string. If the
		// finder throws, null is returned.
		params.add(ClientRepository.getInstance().getLoginInfo().getHostAddress());
		params.add(ClientRepository.getInstance().getLoginInfo().getPort() + "");
		JobModelFinderInterface finder = JobController.getJobController().getJobModelFinder(params);

		try {
			return finder.findDocPages(getDocList(), docName);
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * ジョブプロパティの取得
	 * @return JobProperty
	 */
	JobProperty getJobProperty() {
		//ジョブ情報ｲﾝﾀｰﾌｪｰｽ取得
		List params = new ArrayList();
		// Unlike the document list, the job list is fetched again on every call, and the property
		// is then looked up by job name, with null returned on a finder error.
		params.add(ClientRepository.getInstance().getLoginInfo().getHostAddress());
		params.add(ClientRepository.getInstance().getLoginInfo().getPort() + "");
		JobModelFinderInterface finder = JobController.getJobController().getJobModelFinder(params);

		List paramsJobList = new ArrayList();
		paramsJobList.add(ClientRepository.getInstance().getTargetURL());
		JobList jobList = ((JobListResponse)JobController.getJobController().executeGetJobListSync(paramsJobList)).getJobList();

		try {
			return finder.findJobProperty(jobList, mParams.getJobname());
		} catch (JobModelFinderException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * プリンタ接続情報を取得する
	 * @return プリンタ接続情報
	 */
	private PrinterInfoRemoteAccessor getPrinterInfoRemoteAccessor() {
		// Only a non-null result is cached. If the lookup throws, the field stays null and the
		// next call tries again.
		if(mPrinterInfo == null) {
			try {
				mPrinterInfo = ServerFileAccessorHolder.getPrinterInfo(mBoard.getModel().getDeviceName());
			} catch (OptionalFileException e) {
				e.printStackTrace();
			}
		}
		return mPrinterInfo;
	}

	/**
	 * 起動前設定ダイアログの取得
	 * @return
	 */
	private ProfileEditorLauncherDlg getLauncherDlg() {
		// A single dialog instance is created with this launcher, and launchEdior, initParams,
		// commandCreateEnvironment and isUseTarget all read its radio buttons and combo boxes.
		if (null == mPreSettingDialog) {
			mPreSettingDialog = new ProfileEditorLauncherDlg(this);
		}
		return mPreSettingDialog;
	}

	JDialog getOwnerDialog() {
		return mDialog;
	}

	/**
	 * This returns the same parameter object that initParams fills in, so the dialog sees the job
	 * name and offset target profile set by the constructor.
	 */
	ProfileEditorExecParams getExecParams() {
		return mParams;
	}

	/**
	 * カラーマネジメント設定が文書の「ターゲットプロファイル」に関する情報を含んでいるか<br>
	 * @return　ターゲットプロファイルを使用する:true ターゲットプロファイルを使用しない:false
	 * @throws Exception　例外
	 */
	private boolean isUseTarget() throws Exception{
		// The chosen document name is matched against the analyzed documents only, to find the
		// folder that holds that document's input color settings.
		String docName = getLauncherDlg().getCmbFileName().getValue();

		DocSummary tempDocSummary = null;
		String settingFilePath = null;
		// （ファイル名がDocSummer.filenameと一致する且つDocSummery.isAnalyzedがTrue）条件からなるためのリスト
		ArrayList<DocSummary> tempListDoc = getAnalyzedDocSummery();
		for(int ii = 0; ii < tempListDoc.size(); ii++) {
			tempDocSummary = tempListDoc.get(ii);
				if(tempDocSummary.getFileName().equals(docName)){
					settingFilePath =  tempDocSummary.getSettingFilePath();
					break;
				}
		}

		// The path is the canonical temp work directory, then the NewTotalColor folder, then the
		// document's setting folder, then the file name of the input color XML, joined with the
		// platform separator.
		StringBuilder tempInputSetting = new StringBuilder()
						.append(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirTemp()))
						.append(File.separator)
						.append(SysResourceHolder.getCommonResource().getPropertyString("tempfolder.NewTotalColor"))
						.append(File.separator)
						.append(settingFilePath)
						.append(File.separator)
						.append(new File(JobFolderStructure.getColorInputXmlPath("", "")).getName());

		//総合設定XMLのファイルパスからvoの取り出し
		InputColorSetting totalColorSetting;
		XMLManagerForInputColor manager = new XMLManagerForInputColor();
		// The input color XML is read, its color space conversion params are turned into text,
		// that text is parsed into a JDFDoc, and spreadJDF copies the values into propResouce.
		totalColorSetting = (InputColorSetting)manager.read(new File(tempInputSetting.toString()));

		JDFDoc doc =  new JDFDoc();
		doc.StringParse(totalColorSetting.getColorSpaceConversionParams().makeTextElement(), false);

		ColorSpaceConversionParams conversionParams = new ColorSpaceConversionParams();
		Map propResouce =new HashMap();
		conversionParams.spreadJDF(doc.GetJDFRoot(), propResouce);


		// Boolean.valueOf gives true only for the text true in any letter case, and a missing
		// UseTargetSW entry gives false.
		return Boolean.valueOf((String) propResouce.get("UseTargetSW"));
	}
}
