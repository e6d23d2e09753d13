/*
 * Reads the sample audit-log XSL from the "system/jdf" folder under the client's system resource
 * directory and parses it into a DOM. It inserts one xsl:variable per translated label under the
 * root and writes the result as AuditView.xsl into the folder the caller gives. createVariablesMap
 * supplies the name-to-translation pairs from the MIS language resource, and saveXSL writes the
 * DOM out as indented UTF-8. A parse, I/O or transform failure is printed, logged as a notice and
 * reported as false rather than thrown.
 */
package jp.co.pelvalix.equios.ui.feature.mis;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * 監査ログのサンプルXSLファイルを
 * EQUIOS本体のシステムリソースから取得し、MISクライアント用に必要な要素を追加し、保存する。
 *
 */
class AuditViewXSLCreator {
	/**
	 * One name serves both the source file in the system resource folder and the output file
	 * written into the caller's folder.
	 */
	static final String FILE_NAME = "AuditView.xsl";

	/**
	 * 監査ログのサンプルXSLファイルを
	 * EQUIOS本体のシステムリソースから取得し、MISクライアント用に必要な要素を追加し、引数のフォルダへ保存する
	 * @param outputDirectory 保存先のフォルダ
	 * @return 生成に成功したかどうか
	 */
	static boolean createAndSaveTranslatedAuditViewXSL(File outputDirectory) {

		// システムリソースの中にファイルが置いてあるのでパスを設定する
		File xslSourceFile = new File(
				ClientConfigMap.getCanonicalPath(
						ClientConfigMap.getSysDirResource() + File.separator + "system" + File.separator + "jdf"),
				FILE_NAME);

		File xslDestFile = new File(outputDirectory, FILE_NAME);
		DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();

		boolean result = false;
		// Becomes true only after saving has finished, so any caught exception leaves it false and
		// leads to the notice log below.
		try {
			// 外部エンティティを無効にする
			documentBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features are set before newDocumentBuilder, because factory settings only
			// affect builders created afterwards.
			documentBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
			// A missing or unreadable source file surfaces here as an IOException and a malformed
			// one as a SAXException.
			Document document = documentBuilder.parse(xslSourceFile);

			// ルート要素の子ノード（インデックス2）の前に変数要素を追加する
			Node root = document.getFirstChild();
			// The source file's first node must be the stylesheet element, since the document's
			// first child is used as the insertion parent.
			Map<String, String> variables = createVariablesMap();
			for (String key : variables.keySet()) {
				Element xslVariableElement = document.createElement("xsl:variable");
				xslVariableElement.setAttribute("name", key);
				// The translation is wrapped in single quotes so the select expression is an XPath
				// string literal: a value X becomes select="'X'". It therefore must not itself
				// contain a single quote.
				xslVariableElement.setAttribute("select", "'" + variables.get(key) + "'");
				// item(2) is read again on each pass, so each new variable goes before the
				// previous one: with children [a, b, c], inserting v1 then v2 gives [a, b, v2, v1,
				// c]. With fewer than three children, item(2) is null and insertBefore appends at
				// the end.
				root.insertBefore(xslVariableElement, root.getChildNodes().item(2));
			}
			// Saving happens only after every variable is inserted, so the output file is never
			// written with a partial set.
			saveXSL(xslDestFile, document);
			result = true;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

		if (!result) {
			LoggerHolder.getLogger().notice(new LogMessage("Failed to create " + FILE_NAME,
					"createAndSaveTranslatedAuditViewXSL(File)", "AuditViewXSLCreator"));
		}

		return result;
	}

	/**
	 * xslファイルを保存する
	 *
	 * @param outputFile 出力先ファイル
	 * @param document DOMドキュメント
	 * @throws TransformerException 保存中にこの種類の例外が発生した場合
	 */
	private static void saveXSL(File outputFile, Document document) throws TransformerException {
		Transformer transformer = null;
		// A transformer built without a stylesheet copies the DOM to the output unchanged.
		transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(outputFile));
	}

	/***
	 * 変数名と翻訳のMapを作成する
	 * @return 変数名と翻訳のMap
	 */
	private static Map<String, String> createVariablesMap() {
		HashMap<String, String> result = new HashMap<String, String>();
		// Each map key becomes a variable name that the stylesheet can read as $Key, and each
		// value is the text looked up under the given resource key.
		LangResource mis = LangResourceHolder.getResource("/feature/mis/mis.res");

		/* Job Table */
		// Job Header
		result.put("JobInfo", mis.getProperty("word.xsl.JobInfo"));
		result.put("StatusInfo", mis.getProperty("word.xsl.StatusInfo"));
		result.put("ResInfo", mis.getProperty("word.xsl.ResInfo"));

		// Comment
		result.put("Comment", mis.getProperty("word.xsl.Comment"));
		result.put("PrepComment", mis.getProperty("word.xsl.PrepComment"));
		result.put("AuditComment", mis.getProperty("word.xsl.AuditComment"));

		// Job Header
		result.put("JobID", mis.getProperty("word.xsl.JobID"));
		// These entries use general word keys instead of the word.xsl keys, so changing those
		// shared texts also changes the audit view.
		result.put("DescriptiveName", mis.getProperty("word.JobName"));

		// Status Info
		result.put("DueDate", mis.getProperty("word.Date.Due"));
		result.put("Start", mis.getProperty("word.xsl.StartTime"));
		result.put("End", mis.getProperty("word.xsl.EndTime"));
		result.put("Duration", mis.getProperty("word.xsl.Duration"));
		result.put("EndStatus", mis.getProperty("word.xsl.EndStatus"));
		result.put("Aborted", mis.getProperty("word.xsl.Aborted"));
		result.put("Completed", mis.getProperty("word.xsl.Completed"));
		result.put("FailedTestRun", mis.getProperty("word.xsl.FailedTestRun"));
		result.put("Ready", mis.getProperty("word.xsl.Ready"));
		result.put("Stopped", mis.getProperty("word.xsl.Stopped"));

		// Resource
		result.put("Paper", mis.getProperty("word.Paper"));
		result.put("Plate", mis.getProperty("word.Plate"));
		result.put("Film", mis.getProperty("word.xsl.Film"));
		result.put("Transparency", mis.getProperty("word.xsl.Transparency"));
		result.put("Disc", mis.getProperty("word.xsl.Disc"));

		/* Date Format */
		result.put("Year", mis.getProperty("word.xsl.date.Year"));
		result.put("Month", mis.getProperty("word.xsl.date.Month"));
		result.put("Day", mis.getProperty("word.xsl.date.Day"));
		result.put("Hour", mis.getProperty("word.xsl.date.Hour"));
		result.put("Minute", mis.getProperty("word.xsl.date.Minute"));
		result.put("Second", mis.getProperty("word.xsl.date.Second"));
		return result;

	}
}
