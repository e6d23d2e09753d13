/*
 * Drives a dialog that runs the server-side result report for one job, passing flags for automatic
 * output and sending to MIS, and can save the job's JDF as a local file. A constructor builds an
 * AuditNotifierDialog and initialize loads saved folder and file-name settings and wires the
 * Execute button; startNotifyAudit must then be called to set the options from the job's MIS info
 * and show the dialog. Pressing Execute checks the folder and runs execute, which calls the job
 * controller synchronously and, on completion, downloads the JDF and writes it under a name built
 * from placeholders. Settings persist through two GUI property sets, AuditNotifier and JdfReport.
 */
package jp.co.pelvalix.equios.ui.feature.mis;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport.IconKeyJdfReport;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecuteResultReportResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.repository.LoginInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.jdfreport.JdfReportController;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;

/**
 * 監査結果パネル
 * 
 */
public class AuditNotifier {

	/** ジョブ属性 */
	private JobProperty mJobProperty;

	/** ダイアログ */
	private AuditNotifierDialog mDialog;

	/** リソース */
	private LangResource mResource = LangResourceHolder
			.getResource("/feature/mis/mis.res");

	/** GUIプロパティ（設定保持用） */
	private GUIProperties mGUIProperties = GUIPropHolder.getGUIProp("AuditNotifier");

	/** GUIプロパティ（設定保持用）*/
	private GUIProperties mGUIProperties_JdfReport = GUIPropHolder.getGUIProp("JdfReport");
	
	/** KEY:出力フォルダ */
	private static final String KEY_OUTPUT_FOLDER = "ouputfolder";
	
	/** KEY:ファイル名 */
	private static final String KEY_FILENAME = "filename";
	
	/** KEY:スタイルシート */
	private static final String KEY_OUTPUT_STYLESHEET = "stylesheet";
	
	/**
	 * 実行通知パネルのインスタンスを生成します。
	 * 
	 * @param parent
	 *            親
	 * @param jp
	 *            ジョブ属性
	 */
	public AuditNotifier(JFrame parent,JobProperty jp) {
		super();
		//JDFViewer連携に必要なデータをセットする
		String jobId = jp.getJobID();
		String jobName = jp.getJobName();
		LoginInfo li = ClientRepository.getInstance().getLoginInfo();
		String host = li.getHostAddress();
		int port = li.getPort();
		// The server is given as host and port from the current login, for example host h with
		// port 80 gives "h:80".
		String serverInfo = host + ":" + port;
		// The id returned by setForm is handed to setResult. Only the JFrame constructor registers
		// the job this way.
		// The job's JDF lies in the job's jdf folder on the server: [root]/job name/jdf/Jdf.xml
		int ridForm = JdfReportController.getInstance().setForm(jobId, jobName, serverInfo,
				jp.getJobRoot() + "/" + JobFolderStructure.getJdfPath(jobName),
				ImageLoader.getImageIcon(IconKeyJdfReport.KEY_TJL_JOB_ICON_32PIX));
		JdfReportController.getInstance().setResult(ridForm);
		
		mDialog = new AuditNotifierDialog(parent);
		// 属性の初期化
		mJobProperty = jp;
		// コンポーネントを初期化
		initialize();
	}

	/**
	 * 実行通知パネルのインスタンスを生成します。
	 * 
	 * @param parent
	 *            親
	 * @param jp
	 *            ジョブ属性
	 */
	public AuditNotifier(JDialog parent,JobProperty jp) {
		super();
		mDialog = new AuditNotifierDialog(parent);
		// 属性の初期化
		mJobProperty = jp;
		// コンポーネントを初期化
		initialize();
	}
	
	/**
	 * 実行通知ダイアログを開きます。
	 */
	public void startNotifyAudit() {
		
		// 汎用ファイルへの転送（常に有効）
		mDialog.getRdbUserPreviousResult().setEnabled(false);
		// Both optional choices start disabled and the output-file choice is selected through
		// doClick, which fires its listeners as a real click would; the MIS checks below can
		// re-enable them.
		mDialog.getRdbSendToMIS().setEnabled(false);
		mDialog.getRdbOutputFile().doClick();
		
		if(mJobProperty.getMISInfo() != null) {
		
			long lDate = mJobProperty.getMISInfo().getSendDate();
			// A zero send date means there was no earlier send, leaving the previous-result option
			// disabled and no date shown.
			if(lDate != 0) {
				// 前回結果渡し
				mDialog.getRdbUserPreviousResult().setEnabled(true);
				mDialog.getLblCaluculatedDateTime().setText(DateFormat.getDateTimeInstance().format(new Date(lDate)));
			}
			
			int nSize = mJobProperty.getMISInfo().sizeSendJMFInfo();
			for(int i=0 ; i<nSize ; i++) {
				// Only the first send JMF whose type is CommandReturnQueueEntry counts: it enables
				// and selects the send-to-MIS option and shows its URL as the destination.
				if("CommandReturnQueueEntry".equals(mJobProperty.getMISInfo().getSendJMF(i).getJMFType())) {
					// ジョブ定義内にMISへの転送指示あり
					mDialog.getRdbSendToMIS().setEnabled(true);
					mDialog.getRdbSendToMIS().doClick();
					mDialog.getLblDestination().setText(mJobProperty.getMISInfo().getSendJMF(i).getURL());
					break;
				}			
			}
		}
		
		// The stylesheet checkbox is checked when no value has been stored yet.
		mDialog.getChkOuputStyleSheet().setSelected(mGUIProperties.getPropertyBoolean(KEY_OUTPUT_STYLESHEET, true));

		// GUIプロパティ（設定保持）
		Dimension dim = mGUIProperties_JdfReport.getWindowSize(new Dimension());
		// A stored size with zero width or height, as with the empty Dimension default, falls back
		// to 850 by 580.
		if (dim.height != 0 && dim.width != 0) {
			mDialog.setSize(dim);
		} else {
			mDialog.setSize(850,580);
		}
		
		mDialog.setLocationRelativeTo(mDialog.getOwner());
		mDialog.setVisible(true);
		
		// The size is saved under the JdfReport property set once setVisible returns, so the next
		// dialog opens at that size.
		mGUIProperties_JdfReport.setWindowSize(mDialog.getSize());
	}

	/**
	 * コンポーネントを初期化します。
	 */
	private void initialize() {
		// GUIプロパティ（設定保持）
		String output = mGUIProperties.getPropertyString(KEY_OUTPUT_FOLDER, System.getProperty("user.home"));
		// The output folder defaults to the user's home directory when nothing is stored.
		mDialog.getTxtOutput().setText(output);
		String fileName = mGUIProperties.getPropertyString(KEY_FILENAME, "");
		// The saved file-name pattern is put into the combo box, defaulting to an empty string.
		mDialog.getCmbFileName().setSelectedItem(fileName);
		

		// [実行]
		mDialog.getBtnExecute().addActionListener(new ExecutionListener());

	}
	
	/**
	 * 指定された条件に従って監査を行います。<br>
	 * 正常に終了した場合はtrue、それ以外は全てfalseを返します。
	 * 
	 * @return true/false
	 */
	private boolean execute() {
		// 引数格納
		ArrayList<String> arguments = new ArrayList<String>();
		// Arguments are positional: server URL, job name and user ID, then two flags.
		arguments.add(ClientRepository.getInstance().getTargetURL()); // サーバアドレス
		arguments.add(mJobProperty.getJobName()); // ジョブ名
		arguments.add(ClientRepository.getInstance().getLoginInfo().getUserID()); // ユーザ名
		// In both flags "0" means the option is selected and "1" that it is not.
		arguments.add(mDialog.getRdbAutoOutput().isSelected() ? "0" : "1"); // 出力する／しない
		arguments.add(mDialog.getRdbSendToMIS().isSelected() ? "0" : "1"); // MIS転送する／しない

		try {
			// 待機カーソルON
			mDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The synchronous call returns only when the server has finished; the wait cursor set
			// above is reset in the finally block whatever happens.
			ExecuteResultReportResponse executeResultReportResponse = (ExecuteResultReportResponse) JobController
					.getJobController().executeResultReportSync(arguments);
			// ステータス取得
			JobResponseInterface.Status status = executeResultReportResponse
					.getStatus();
			// 正常終了の場合
			if (status == JobResponseInterface.Status.COMPLETED) {
				// Stays false unless file output fully succeeds; any caught exception leaves it
				// false, which leads to the Aborted message.
				boolean outputFlg = false;
				if (mDialog.getRdbOutputFile().isSelected()) {
					// ファイル出力時
					try {
						// サーバの[ルートフォルダ]/ジョブ名/JdfReport/Jdf.xml
						String serverPass = mJobProperty.getJobRoot() + "/" + JobFolderStructure.getJdfPath(mJobProperty.getJobName()) + "/" + "Jdf.xml";
						URL url = new URL(serverPass);
				
						// The fetched resource is then used as a local File for its modification
						// time, for reading and for copying.
						FileMgr.ReceptionFile responseRecp = FileMgr.getResource(url);
						// 最終更新日から更新日時オブジェクトを生成
						Date dt = new Date(responseRecp.lastModified());
						
						DateFormat formatter = null;
						String strDate = null;
						String strTime = null;
						// The date part uses the locale's medium format and the time part a fixed
						// 24-hour HH_mm_ss.
						formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
						// 文字列化
					    strDate = formatter.format(dt);
						// ※ここでHH（24時間表記にするために大文字）
					    formatter = new SimpleDateFormat("HH_mm_ss");
					    // 文字列化
					    strTime = formatter.format(dt);
					   	String strDateTime = strDate + "-" + strTime;
					    // /-:×と置換（ファイルを生成できない文字は置換、連続するものも処理する）
					   	strDateTime = strDateTime.replace("/","_").replace(":","_").replace(".","_").replace(",","_").replace(" ", "_");
					   	// For example, a comma followed by a space becomes two underscores in the
					   	// step above and then a single one here.
					   	strDateTime = strDateTime.replaceAll("_{2,}", "_");
						
						// Only the first occurrence of each of %B, %J and %T is replaced, in that
						// order; with job name A, the pattern "%J_%T.xml" becomes "A_" plus the
						// timestamp plus ".xml".
						StringBuilder sbFileName = new StringBuilder(mDialog.getCmbFileName().getSelectedItem().toString());
						// ジョブID（%B）
						int index = sbFileName.indexOf("%B");
						if(index>=0) {
						   sbFileName.replace(index, index+2, mJobProperty.getJobID());
						}
						// ジョブ名（%J）
						index = sbFileName.indexOf("%J");
						if(index>=0) {
						   sbFileName.replace(index, index+2, mJobProperty.getJobName());
						}
						// タイムスタンプ（%T）
						index = sbFileName.indexOf("%T");
						if(index>=0) {
						   sbFileName.replace(index, index+2, strDateTime);
						}
						
						// The name is resolved against the folder text, and missing parent
						// directories, including any subfolders named in the pattern, are created
						// first.
						File dstFile = new File(mDialog.getTxtOutput().getText() , sbFileName.toString());
						if (!dstFile.getParentFile().exists()) {
							dstFile.getParentFile().mkdirs();
						}
						
						// スタイルシートを変換する場合
						if(mDialog.getChkOuputStyleSheet().isSelected()) {
					        // With the stylesheet option, the JDF is parsed, re-serialized with an
					        // indent of 2 and written in UTF-8 behind an XML declaration and a
					        // stylesheet instruction pointing at AuditView.xsl.
					        FileOutputStream fos = new FileOutputStream(dstFile);
							OutputStreamWriter osw = new OutputStreamWriter(fos,"UTF-8");
							BufferedWriter bw = new BufferedWriter(osw);
					        
					        try{
						        JDFParser parser = new JDFParser();
						        FileInputStream fis = new FileInputStream(responseRecp);
						        JDFDoc jdfDoc = parser.parseStream(fis);
						        fis.close();
						        
						        StringWriter writer = new StringWriter();
					        
								OutputFormat oFormat = new OutputFormat(jdfDoc.getJDFRoot().getOwnerDocument());
								// The declaration is written by hand below, ahead of the
								// stylesheet instruction, so the serializer must not emit its own.
								oFormat.setOmitXMLDeclaration(true);
								oFormat.setIndenting(true);
								oFormat.setIndent(2);
								
								XMLSerializer ser = new XMLSerializer(writer, oFormat);			
								ser.setNamespaces(true);
					
								ser.asDOMSerializer();
								ser.serialize(jdfDoc.getJDFRoot());
							
								// 手動で解析結果に行頭にスタイルシートを割り込ませて保存する
								bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n");
								bw.write("<?xml:stylesheet type=\"text/xsl\" href=\"AuditView.xsl\" ?>" + "\n");
								bw.write(writer.toString());
								
								// Set only after all three writes finish; an exception during
								// parsing or serializing is printed and leaves it false.
								outputFlg = true;
					        }catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Writers and stream are closed whatever happens in the block
								// above.
								bw.close();
								osw.close();
								fos.close();
							}
					        // スタイルシートのコピー
				        	if(outputFlg) {
				        		// The XSL is written into the output file's folder so the relative
				        		// href resolves, and its result decides success.
				        		outputFlg = AuditViewXSLCreator.createAndSaveTranslatedAuditViewXSL(dstFile.getParentFile() );
				        	}
					        
					        
						} else {
							// コピー
							outputFlg = responseRecp.copies(dstFile);
						}

					} catch (ProtocolException pe) {
						pe.printStackTrace();
					} catch (ConnectException ce) {
						ce.printStackTrace();
					} catch (CacheException ce) {
						ce.printStackTrace();
					} catch (MalformedURLException mue) {
						mue.printStackTrace();
					} catch (IOException ie) {
						ie.printStackTrace();
					} catch (Exception ie) {
						ie.printStackTrace();
					}
				}

				// The success message appears when no file was requested or the file was written;
				// otherwise control falls through to the Aborted message, as for a status other
				// than COMPLETED.
				if (!mDialog.getRdbOutputFile().isSelected() || outputFlg) {
					JOptionPaneEx.showExDialog(mDialog, mResource
							.getProperty("word.response.status.Completed"),
							JOptionPane.INFORMATION_MESSAGE,
							JOptionPane.DEFAULT_OPTION, mResource
									.getProperty("word.Information"), false,
							false, null, null);
					return true;
				}

			}
			// 異常終了の場合
			JOptionPaneEx.showExDialog(mDialog, mResource
					.getProperty("word.response.status.Aborted"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION,
					mResource.getProperty("word.Error"), false, false, null,
					null);
		} finally {
			// 待機カーソルOFF
			mDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// Reached only after the Aborted message has been shown.
		return false;
	}


	/**
	 * 実行ボタン用リスナー
	 * 
	 */
	private class ExecutionListener implements ActionListener {

		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent e) {
			// 必須チェック
			if (mDialog.getRdbOutputFile().isSelected()
					&& (mDialog.getTxtOutput().getText() == null
					|| mDialog.getTxtOutput().getText().trim().length() == 0)) {
				// File output needs a non-blank destination folder; the error names that field and
				// execute is not run.
				JOptionPaneEx.showExDialog(mDialog, "["
						+ mResource.getProperty("word.DestinationFolder")
						+ "] " + mResource.getProperty("msg.err.Value.NotNull"),
						JOptionPane.ERROR_MESSAGE,
						JOptionPane.DEFAULT_OPTION, mResource
								.getProperty("word.Error"), false,
						false, null, null);
				return;
			}

			// 電子監査実行
			if (execute()) {
				// Settings are saved only after a successful run with file output: folder,
				// file-name pattern, stylesheet flag, and the JdfReport tab pane's selected index
				// under tabtype.
				if (mDialog.getRdbOutputFile().isSelected()) {
					// GUIプロパティ（設定保持）
					mGUIProperties.setProperty(KEY_OUTPUT_FOLDER, mDialog
							.getTxtOutput().getText());
					mGUIProperties.setProperty(KEY_FILENAME,
							mDialog.getCmbFileName().getSelectedItem().toString());
					mGUIProperties.setProperty(KEY_OUTPUT_STYLESHEET,
							mDialog.getChkOuputStyleSheet().isSelected());
					// JDFレポート_タブの初期表示タイプ
					GUIPropHolder.getGUIProp("JdfReport").setProperty("tabtype",JdfReportController.getInstance().getTabbedPane().getSelectedIndex());
				}
			}

		}
	}
}
