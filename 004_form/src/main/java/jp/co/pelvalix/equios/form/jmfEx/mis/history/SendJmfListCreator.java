/*
 * Appends one record per call to an XML history list kept in a per-job directory, then rewrites
 * the whole file. The int overload only turns the response code into text and passes everything to
 * the String overload. That overload finds the directory through JmfLogDir and either loads the
 * existing list or starts a new one with an RCJmfList root. It then adds a separator comment and a
 * JmfRecord, and writes the document back to the same file. Every failure is logged and reported
 * as false rather than thrown, and nothing is kept between calls, so each call reads the file
 * fresh.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * SendJmfList.xmlファイル生成のためのクラス
 */
public class SendJmfListCreator {
	/** クラス名 */
    private static final String CNAME = "SendJmfListCreator";
	/** send_jmf_list.xmlファイル名 */
    private static final String LIST_NAME = "send_jmf_list.xml";

	/**
	 * send_jmf_list.xmlファイルに引数のデータを追記する.
	 * 
	 *@param jobId		[In]JobID
	 *@param message	[In]送信JMFメッセージ
	 *@param key		[In]Content-Type
	 *@param misUrl		[In]MIS URL
	 *@param gwUrl		[In]GW URL
	 *@param rCode		[In]レスポンスコード
	 *@return			[Out]保存成功時 = true、保存失敗時 = false
	 */
	public static boolean saveLog(
			String jobId,
			String message,
			String key,
			String misUrl,
			String gwUrl,
			int rCode) {

		// For example, a code of 404 is stored as the attribute text "404"; the other arguments
		// are passed on unchanged.
		return saveLog(
				jobId,
				message,
				key,
				misUrl,
				gwUrl,
				String.valueOf(rCode));
	}	

	/**
	 * send_jmf_list.xmlファイルに引数のデータを追記する.
	 * 
	 *@param jobId		[In]JobID
	 *@param message	[In]送信JMFメッセージ
	 *@param key		[In]Content-Type
	 *@param misUrl		[In]MIS URL
	 *@param gwUrl		[In]GW URL
	 *@param rCode		[In]レスポンスコード
	 *@return			[Out]保存成功時 = true、保存失敗時 = false
	 */
	public static boolean saveLog(
			String jobId,
			String message,
			String key,
			String misUrl,
			String gwUrl,
			String rCode) {
		
		boolean result = false;

		// A null or empty job ID returns false before any file is touched.
		if ((jobId == null) || jobId.equals("")) {
			return result;
		}

		String dirPath = JmfLogDir.getPartFilePath(jobId);
		// Without a directory there is nowhere to write, so the call ends with false and nothing
		// is created.
		if ((dirPath == null) || dirPath.equals("")) {
			return result;
		}

		Document listDoc = null;

		// xmlファイル存在確認
		File sendJmfListFile = new File(dirPath, LIST_NAME);
		if (sendJmfListFile.exists()) {
			InputStream fi = null;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// DOCTYPE宣言（外部エンティティ）を許可しない
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder;
			    builder = factory.newDocumentBuilder();
			    
			    // send_jmf_list.xmlファイルを読み込む
				fi = new FileInputStream(sendJmfListFile);
		        // The whole existing list is parsed into memory so that the new record can be
		        // appended to it and the full document written again at the end.
		        listDoc = builder.parse(fi);

			} catch (SAXException se) {
				// An empty or unparsable list is recreated below
				String msg = "SAXException." + se.getMessage();
				LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
				listDoc = null;

			} catch (Exception e) {
				// Other read failures, such as an I/O error while opening the file, end the call
				// with false and leave the file as it was.
				String msg = "Exception." + e.getMessage();
				LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
				return result;

			} finally {
				try {
					if (fi != null) {
						fi.close();
					}
				} catch (IOException ie) {
					// A close failure reports false even when the parse itself succeeded, so no
					// record is written in that case.
					String msg = "IOException." + ie.getMessage();
					LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
					return result;
				}
			}
			
			// ファイルの読み込みに失敗
			if (listDoc == null) {
				try {
					// The unreadable file is removed and replaced in memory by a list holding only
					// the RCJmfList root; the transform at the end writes it back to disk together
					// with the new record.
					sendJmfListFile.delete();
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	                DocumentBuilder builder = factory.newDocumentBuilder();
					listDoc = builder.newDocument();
					listDoc.createProcessingInstruction("xml","version='1.0' encoding='UTF-8'");

		            Element element = listDoc.createElement("RCJmfList");
				    listDoc.appendChild(element);

				} catch (Exception e) {
					String msg = "Exception." + e.getMessage();
					LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
					return result;
				}
			}

		// xmlファイルが無い
		} else {
			try {
				// The empty file made here is overwritten by the transform at the end. If a later
				// step fails, it stays empty, and the next call's parse then raises a
				// SAXException, which sends it down the rebuild path above.
				sendJmfListFile.createNewFile();
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                listDoc = builder.newDocument();
                listDoc.createProcessingInstruction("xml","version='1.0' encoding='UTF-8'");

	            Element element = listDoc.createElement("RCJmfList");
	            listDoc.appendChild(element);

			} catch (Exception e) {
	            String msg = "Exception." + e.getMessage();
	            LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
	            return result;
			}
		}

		// ファイルの作成に失敗
		if (listDoc == null) {
			return result;
		}

		// xmlファイルにデータを追記
		try {
			File file = new File(dirPath, LIST_NAME);
		    
		    Element tElement = listDoc.createElement("JmfRecord");

		    Calendar cal = Calendar.getInstance();
		    // The pattern gives year/month/day and then a 24-hour time to the second, in the
		    // default time zone that Calendar.getInstance() uses.
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    tElement.setAttribute("Date", sdf.format(cal.getTime()));

			// MisURL is always set, while an empty gwUrl leaves GwURL off the record.
			tElement.setAttribute("MisURL", misUrl);
			if (!gwUrl.equals("")) {
				tElement.setAttribute("GwURL", gwUrl);
			}

		    Element dElement = listDoc.createElement("Data");
		    dElement.setAttribute("Content-Type", key);
		    dElement.setAttribute("ResponseCode", rCode);
		    
		    // The message goes into CDATA so that markup inside the JMF body is kept as text
		    // instead of becoming child elements of Data.
		    CDATASection cdata1 = listDoc.createCDATASection(message);
			dElement.appendChild(cdata1);

		    tElement.appendChild(dElement);

		    // The record attaches to the first RCJmfList element. A loaded file without one gives
		    // null here, and the resulting NullPointerException is caught by the last catch, which
		    // returns false.
		    Element parentElement = (Element)listDoc.getElementsByTagName("RCJmfList").item(0);
		    
		    // Each record is preceded by this asterisk comment, so in the file every JmfRecord
		    // follows its own separator.
		    Comment comment = listDoc.createComment(
		    	"**************************************************"
		    );
		    parentElement.appendChild(comment);

		    parentElement.appendChild(tElement);

		    // xmlファイル出力
		    TransformerFactory factory = TransformerFactory.newInstance();
		    Transformer transformer = factory.newTransformer();
		    DOMSource input = new DOMSource(listDoc);
		    StreamResult output = new StreamResult(file);

		    // The entire document is written over the file, so the cost of each write grows with
		    // the number of records already stored.
		    transformer.transform(input, output);
		    transformer.reset();

			// true is returned only after the transform has completed.
			result = true;
			return result;

		} catch (TransformerConfigurationException tce) {
            String msg = "TransformerConfigurationException." + tce.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
			return result;

		} catch (TransformerException te) {
            String msg = "TransformerException." + te.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
			return result;

		} catch (Exception e) {
            String msg = "Exception." + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(msg, "+saveFile()", CNAME));
			return result;
		}
	}
}
