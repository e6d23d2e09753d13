/*
 * Appends a JmfReceive record to received_list.xml, which lives in the folder of the job that a
 * JMF message belongs to, and writes the file back. addJmfReceive resolves that folder from the
 * queue entry ID, or else from the job name. It loads or creates the list through loadJmfList,
 * builds the record and saves it with saveJmfList, which resolves the folder by the same rule. For
 * non-MIME SubmitQueueEntry and ResubmitQueueEntry commands it also downloads remote FileSpec URLs
 * into the job's work folder and points the JDF at the copies. Both public methods are static
 * synchronized, so they share the class lock.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * "JMFの送受信リスト"の更新・保存処理
 */
public class RecieveJmfListCreator {
	/** クラス名 */
	private static final String CNAME = "RecieveJmfListCreator";
	/** "JMFの送受信リスト"ファイル名 */
	private static final String JMFLOG_FILENAME = "received_list.xml";

	/**
	 * "JMFの送受信リスト"に新しい要素を追加・保存
	 * @param command Command属性
	 * @param commandType CommandType属性
	 * @param jmfResponseID JmfResponseID属性
	 * @param jmfSenderID JmfSenderID属性
	 * @param returnCode ExecuteJmf結果
	 * @param origin Origin属性
	 * @param data JMF実行にかかる一連の事柄のデータ
	 * @return 処理結果
	 */
	public static synchronized int addJmfReceive(String command, String commandType,
			String jmfResponseID, String jmfSenderID, String returnCode, boolean origin, MimeData data) {
		LoggerHolder.getLogger().notice(new LogMessage(CNAME + ".addJmfReceive() is called.", "addJmfReceive()", CNAME));
		Document document = null;
		Element jdfRecord = null;
		
		// The folder is looked up by queue entry ID first. A null or empty result falls back to
		// the job name, but only when both JobID and JobName are set. If neither lookup yields a
		// folder, -1 is returned and nothing is written.
		String partPath = JmfLogDir.getPartFilePathToQueueEntryID(data.getQueueEntryID());

		if (partPath == null || partPath.equals("")) {//QueueEntryIDに対応した分割JDFがない場合
			if (data.getJobID() != null && data.getJobName() != null) {//JobID, JobNameが設定されている時
				partPath = JmfLogDir.getPartFilePath(data.getJobName());
			} 

			if (partPath == null || partPath.equals("")) {//発注ジョブがない場合
				return -1;
			}
		}
		//"JMFの送受信リスト"の読込
		document = loadJmfList(partPath, true);
		// A null document means the existing list could not be read or parsed, or a new one could
		// not be built, so the record is dropped and -1 returned.
		if (document == null) {
			return -1;
		} else {
			// New records go under the first JdfRecord element; a newly created list has exactly
			// one, as its root.
			jdfRecord = (Element)document.getElementsByTagName("JdfRecord").item(0);
		}

		//要素の生成
		Element jmfReceive_el = document.createElement("JmfReceive");;
		jmfReceive_el.setAttribute("Command", command);
		jmfReceive_el.setAttribute("CommandType", commandType);
		jmfReceive_el.setAttribute("JmfResponseID", jmfResponseID);
		jmfReceive_el.setAttribute("JmfSenderID", jmfSenderID);
		jmfReceive_el.setAttribute("ReturnCode", returnCode);
		// TimeStamp is stored as epoch milliseconds in decimal, not as a formatted date.
		jmfReceive_el.setAttribute("TimeStamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
		jmfReceive_el.setAttribute("Origin", Boolean.valueOf(origin).toString());
		
		//cdataを付加
		CDATASection jmf_cdata = document.createCDATASection(data.getJmf());
		// The raw JMF text is kept as CDATA, so its markup is stored verbatim inside the record
		// instead of being escaped.
		jmfReceive_el.appendChild(jmf_cdata);
		
		// This comment node is placed before each appended record, so entries are divided visually
		// in the saved file.
		Comment separater = document.createComment("**************************************************");
		// JmfExecuteInfo carries the job context from data and becomes a child of the JmfReceive
		// element.
		Element jmfExecuteInfo_el = document.createElement("JmfExecuteInfo");
		jmfExecuteInfo_el.setAttribute("JdfFilePath", data.getJdfFilePath());
		jmfExecuteInfo_el.setAttribute("JobID", data.getJobID());
		jmfExecuteInfo_el.setAttribute("JobName", data.getJobName());
		jmfExecuteInfo_el.setAttribute("DescriptiveName", data.getDescriptiveName());
		jmfExecuteInfo_el.setAttribute("QueueEntryID", data.getQueueEntryID());
		jmfExecuteInfo_el.setAttribute("IsMime", String.valueOf(data.isMime()));
		jmfExecuteInfo_el.setAttribute("JobPartID", data.getJobPartID());
		jmfExecuteInfo_el.setAttribute("ScrSenderID", data.getSenderID());
		jmfExecuteInfo_el.setAttribute("ScrSenderName", data.getScrSenderName());

		//FileSpecのURLが指すファイルをローカルにコピーし、JDFのURLを書き換える
		if (!data.isMime() && command.equals("Command")
			&& (commandType.equals("SubmitQueueEntry")
				|| commandType.equals("ResubmitQueueEntry"))) {
			//JDFの読込
			Document jdfTree = loadXML(data.getJdfFilePath());
			// Only non-MIME SubmitQueueEntry or ResubmitQueueEntry commands get here. A JDF that
			// cannot be read is skipped silently, and the record is still saved.
			if (jdfTree != null) {
				NodeList fileSpec_l = jdfTree.getElementsByTagName("FileSpec");
				if (fileSpec_l.getLength() != 0) {
					List<String> list = new ArrayList<String>();
					// Downloads go under the work directory's job path, inside the JDF folder of
					// the job that matches the queue entry ID.
					String workDir = FlcConfigMap.getWorkDir();
					String path = WorkFolderStructure.getJobPath();
					File workJobDir = new File(workDir, path);
	
					//QueueEntryIDからJdfフォルダパスを取得
					String jdfFolderPath = JobFolderStructure.getJdfPath(JmfLogDir.getJobNameToQueueEntryID(data.getQueueEntryID()));
					for (int i = 0; i < fileSpec_l.getLength(); i++) {
						Element fileSpec = (Element) fileSpec_l.item(i);
						if (fileSpec.hasAttribute("URL")) {
							String url = fileSpec.getAttribute("URL");
							// A URL is fetched only if it contains http:, https:, ftp: or file:
							// anywhere in the string; other FileSpec URLs are left untouched.
							if (   url.indexOf("http:") >= 0 || url.indexOf("https:") >= 0 
								|| url.indexOf("ftp:")	 >= 0 || url.indexOf("file:")  >= 0) {
								InputStream in = null;
								FileOutputStream out = null;
								try {
									// Any failure while parsing, opening or copying from the URL
									// ends in the catch below. That FileSpec then keeps its URL
									// and is not added to the list.
									URL u = new URL(url);
									in = u.openStream();
									//URLのFileから最後にある"/"からその後ろを切り取る
									String fileName = u.getFile();
									// Keeps only the last path segment, e.g. /docs/a.pdf gives
									// a.pdf.
									if (fileName.lastIndexOf("/") >= 0) {
										fileName = fileName.substring(fileName.lastIndexOf("/")+1);
									}

									//書き出し
									File localFile = new File(workJobDir, jdfFolderPath + "/" + fileName);
									// If the target path is taken, numbered variants are tried in
									// turn until one is free: a.pdf, then a.pdf(0), a.pdf(1) and
									// so on.
									int j = 0;
									while (localFile.exists()) {
										localFile = new File(workJobDir, jdfFolderPath + "/" + fileName + "(" + j + ")");
										j++;
									}
									// The chosen path is created as a directory, and the file is
									// written inside it under its original name, e.g.
									// .../a.pdf(0)/a.pdf.
									localFile.mkdirs();
									File file = new File(localFile, fileName);
									out = new FileOutputStream(file);
									byte[] b = new byte[8192];
									int	len;
									// Copies in 8 KB chunks until read returns -1 at the end of
									// the stream.
									while ((len = in.read(b, 0, b.length)) > -1) {
										out.write(b, 0, len);
									}
									out.flush();

									// The absolute local path is collected for InputFiles and also
									// replaces the URL in the JDF, so later processing reads the
									// local copy.
									list.add(file.getAbsolutePath());//ファイルの実パスをリストにする

									//JDFのURLを改変
									fileSpec.setAttribute("URL", file.getAbsolutePath());

								} catch (Exception e) {
									// The error is logged and processing goes on with the next
									// FileSpec.
									String msg = "Exception." + e;
									LoggerHolder.getLogger().error(new LogMessage(msg, "+addJmfReceive()", CNAME));
								} finally {
									// Both streams are closed in finally whether or not the copy
									// succeeded; errors on close are only printed.
									if (out != null) {
										try {
											out.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if (in != null) {
										try {
											in.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
	
							//JDFを書き直す
							TransformerFactory tf = TransformerFactory.newInstance();
							// The modified JDF tree is written back over the original JDF file.
							// Transformer errors are swallowed without logging.
							File jdfFile = new File(data.getJdfFilePath());
							Transformer tr = null;
							try {
								tr = tf.newTransformer();
								tr.transform(new DOMSource(jdfTree), new StreamResult(jdfFile));
							} catch (TransformerConfigurationException e) {
							} catch (TransformerException e) {
							}
							// Replaces whatever InputFiles data held with the local paths
							// collected so far.
							data.setInputFiles(list.toArray(new String[0]));
						}
					}
				}
			}
		}

		// Paths are joined with //, e.g. {a, b} gives a//b. A null array stores an empty
		// attribute.
		if (data.getInputFiles() != null) {
			StringBuffer inputfiles = new StringBuffer();
			for (int i = 0; i < data.getInputFiles().length; i++) {
				if (i != 0) {
					inputfiles.append("//");
				}
				inputfiles.append(data.getInputFiles()[i]);
			}
			jmfExecuteInfo_el.setAttribute("InputFiles", inputfiles.toString());
		} else {
			jmfExecuteInfo_el.setAttribute("InputFiles", "");
		}
		// ContentIDs follow the same // joining, with an empty attribute when the array is null.
		if (data.getContentIDs() != null) {
			StringBuffer contentids = new StringBuffer();
			for (int i = 0; i < data.getContentIDs().length; i++) {
				if (i != 0) {
					contentids.append("//");
				}
				contentids.append(data.getContentIDs()[i]);
			}
			jmfExecuteInfo_el.setAttribute("ContentIDs", contentids.toString());
		} else {
			jmfExecuteInfo_el.setAttribute("ContentIDs", "");
		}
		jmfExecuteInfo_el.setAttribute("OrgJobName", data.getOrgJobName());
		jmfExecuteInfo_el.setAttribute("NamedFeatures", data.getNamedFeatures());
		jmfExecuteInfo_el.setAttribute("RelatedJobID", data.getRelatedJobID());

		// If an existing JmfReceive already has this JmfResponseID, a random suffix from 0 to
		// 99999998 is added, e.g. R1 becomes R1_4821337. The check runs once, on the original
		// value.
		if (!checkJmfResponseID(jmfResponseID, document)) {
			jmfResponseID = jmfResponseID + "_" + (long) (Math.random() * 99999999);
			jmfReceive_el.setAttribute("JmfResponseID", jmfResponseID);
		}

		//子要素を追加
		jmfReceive_el.appendChild(jmfExecuteInfo_el);
		
		//親要素に付加・保存
		if (origin) {//最新の要素にする場合
			// The current Origin=true record is demoted before the new element is appended, so the
			// search cannot hit the new element. flag false leaves the save to the call below.
			updateJmfReceive(jmfReceive_el, document, data, false);//元の最新要素のOriginをfalseにする
		}
		// The separator and the record are appended at the end of JdfRecord, so records stay in
		// the order they were added.
		jdfRecord.appendChild(separater);
		jdfRecord.appendChild(jmfReceive_el);
		// Returns 0 on success, or -1 when the folder cannot be resolved or the write fails.
		return saveJmfList(data, document, data.getJobID());
	}

	/**
	 * "JMFの送受信リスト"のOriginを更新
	 * @param newData Originが設定されるJmfReceive要素
	 * @param document "JMFの送受信リスト"のDocument
	 * @param data JMF実行にかかる一連の事柄のデータ
	 * @param flag true:保存する false:保存しない
	 * @return 処理結果
	 */
	public static synchronized int updateJmfReceive(Element newData, Document document, MimeData data, boolean flag) {
		// Only the first JmfReceive with Origin="true" in document order is switched to false.
		// Elements without an Origin attribute are skipped.
		NodeList pastData = document.getElementsByTagName("JmfReceive");
		for (int i = 0; i < pastData.getLength(); i++) {
			Element pastData_el = (Element)pastData.item(i);
			if (!pastData_el.hasAttribute("Origin")) {
				continue;
			}
			if (pastData_el.getAttribute("Origin").equals("true")) {//Originがtrueのもの
				pastData_el.setAttribute("Origin", "false");//Originをfalseにする
				break;
			}
		}
		newData.setAttribute("Origin", "true");//新しい要素のOriginをtrueにする
		// With flag true the list is saved and that result returned; with false it returns 0 and
		// the caller must save.
		if (flag) {
			return saveJmfList(data, document, data.getJobID());
		}
		return 0;
	}

	/**
	 * "JMFの送受信リスト"の読み込み
	 * @param partPath "JMFの送受信リスト"を格納するフォルダパス
	 * @param flag 未使用
	 * @return JMF受信リストファイルのDocument　（無い場合は自動で生成）
	 */
	private static Document loadJmfList(String partPath, boolean flag) {
		final  String METHODNAME = "loadJmfList()";
		
		Document document = null;//"JMFの送受信リスト"のDocument
		LoggerHolder.getLogger().notice(new LogMessage(CNAME + ".loadJmfList() is called.", METHODNAME, CNAME));
		// A missing file is not an error. An empty document with a JdfRecord root is returned, and
		// it first reaches disk through saveJmfList.
		File file = new File(partPath, JMFLOG_FILENAME);

		if (!file.exists()) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = dbf.newDocumentBuilder();
				document = builder.newDocument();
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a ParserConfigurationException. " + e, METHODNAME, CNAME));
				return null;
			} catch (Exception e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a Exception. " + e, METHODNAME, CNAME));
				return null;
			}
			document.createProcessingInstruction("xml", "version='1.0' encoding='UTF-8'");
			Element rootElement = document.createElement("JdfRecord");
			document.appendChild(rootElement);
		} else {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = dbf.newDocumentBuilder();
				// Any read or parse failure is logged and returns null. addJmfReceive then returns
				// -1, so a list file that cannot be parsed is never overwritten here.
				document = builder.parse(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a FileNotFoundException. " + e, METHODNAME, CNAME));
				return null;
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a ParserConfigurationException. " + e, METHODNAME, CNAME));
				return null;
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a SAXException. " + e, METHODNAME, CNAME));
				return null;
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage(CNAME + ".loadJmfList() catch a IOException. " + e, METHODNAME, CNAME));
				return null;
			}
		}
		return document;
	}

	/**
	 * "JMFの送受信リスト"の保存
	 * @param data JMF実行にかかる一連の事柄のデータ
	 * @param document "JMFの送受信リスト"のDocument
	 * @param jobID JobID
	 * @return 処理結果
	 */
	private static int saveJmfList(MimeData data, Document document, String jobID) {
		final  String METHODNAME = "saveJmfList()";
		LoggerHolder.getLogger().notice(new LogMessage(CNAME + ".saveJmfList() is called.", METHODNAME, CNAME));
		FileOutputStream out = null;
		// The folder is resolved by the same queue-entry-then-job-name rule as in addJmfReceive,
		// so the load and the save target the same received_list.xml.
		String partPath = JmfLogDir.getPartFilePathToQueueEntryID(data.getQueueEntryID());

		if (partPath == null || partPath.equals("")) {//QueueEntryIDに対応した分割JDFがない場合
			if (data.getJobID() != null && data.getJobName() != null) {//JobID, JobNameが設定されている時
				partPath = JmfLogDir.getPartFilePath(data.getJobName());
			} 
			if (partPath == null || partPath.equals("")) {//発注ジョブがない場合
				LoggerHolder.getLogger().error(new LogMessage("Order Job is not found.", METHODNAME, CNAME));
				return -1;
			}
		}
		
		File file = new File(partPath, JMFLOG_FILENAME);
		try {
			// The whole file is overwritten with the document, serialized as indented UTF-8.
			OutputFormat format = new OutputFormat(document, "UTF-8", true);
			out = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			XMLSerializer serializer = new XMLSerializer(writer, format);
			serializer.serialize(document);
			out.close();
		} catch (FileNotFoundException e) {
			LoggerHolder.getLogger().error(new LogMessage(CNAME + ".saveJmfList() catch a FileNotFoundException. " + e, METHODNAME, CNAME));
			return -1;
		} catch (UnsupportedEncodingException e) {
			LoggerHolder.getLogger().error(new LogMessage(CNAME + ".saveJmfList() catch a UnsupportedEncodingException. " + e, METHODNAME, CNAME));
			return -1;
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(CNAME + ".saveJmfList() catch a IOException. " + e, METHODNAME, CNAME));
			return -1;
		}
		return 0;
	}

	/**
	 *	追加するJmfReceiveのJmfResponseIDが重複しないかのチェック
	 * @param jmfResponseID JmfResponseID属性
	 * @param document "JMFの送受信リスト"のDocument
	 * @return true:OK false:重複しているのでNG
	 */
	private static boolean checkJmfResponseID(String jmfResponseID, Document document) {
		// Scans every JmfReceive element and returns false at the first exact JmfResponseID match.
		NodeList jmfReceive_nl = document.getElementsByTagName("JmfReceive");
		for (int i = 0; i < jmfReceive_nl.getLength(); i++) {
			Element jmfReceive_el = (Element)jmfReceive_nl.item(i);
			if (jmfReceive_el.hasAttribute("JmfResponseID") && jmfReceive_el.getAttribute("JmfResponseID").equals(jmfResponseID)) {
				return false;	//まったく同じJmfReceiveはここで弾く
			}
		}
		return true;
	}

	/**
	 * JDFファイルの読み込み
	 * @param url 対象ファイルの保存場所・名前 を指すURI
	 * @return 指定されているファイルのDocument
	 */
	private static Document loadXML(String url) {
		InputStream in = null;
		Document doc = null;
		try {
			in = new FileInputStream(url);
			// External general and parameter entities are turned off, so parsing the JDF does not
			// pull in outside resources.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			//外部エンティティは解決しない
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = dbf.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			// Any open, parse or close failure yields null, which the caller treats as no JDF to
			// rewrite.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					return null;
				}
			}
		}
		if (doc == null) {
			return null;
		}
		return doc;
	}

}
