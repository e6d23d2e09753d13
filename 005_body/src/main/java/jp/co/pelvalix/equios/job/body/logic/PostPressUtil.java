/*
 * Rewrites one SectionLink entry in a job's FinishDirectionList.xml under the postpress folder.
 * updateSectionLink parses the file with external entity loading turned off. It then sets the
 * SectionName attribute of the SectionLink element at the given position and writes the whole
 * document back over the same file. A missing file is logged as a warning and an index past the
 * last element is ignored. Parse, I/O and transform errors are printed rather than thrown, so
 * callers get no signal of failure.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 後加工のユーティリティクラス
 */
public class PostPressUtil {

	/** クラス名 */
	protected static String CNAME = "AbstractFinishProcess";

	/** ログメッセージprefix */
	protected static final String LOG_PREFIX = "-- PostPress --";

	/** 完工加工パス */
	private static final String FINISH_DIRECTION_DIR_PATH = "product\\product1\\postpress";

	/** 後加工情報ファイル */
	private static final String FINISH_DIRECTION_LIST_FILE_NAME = "FinishDirectionList.xml";

	/**
	 * SectionLinkの情報を更新する。
	 */
	public static void updateSectionLink(String jobRoot, int productLinkIndex, String sectionLink) {

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The subdirectory constant already contains backslashes, so only the joins around it
			// use File.separator.
			File file = new File(jobRoot + File.separator + FINISH_DIRECTION_DIR_PATH + File.separator
					+ FINISH_DIRECTION_LIST_FILE_NAME);
			if (!file.exists()) {
				LoggerHolder.getLogger().warning(new LogMessage(LOG_PREFIX + " finish direction list not exists. : "
						+ file.getAbsolutePath(), "updateSectionLink(String, int, String)", CNAME));
				return;
			}

			// 完工加工情報取得
			Document document = builder.parse(new FileInputStream(file));
			NodeList sectionLinkNodeList = document.getElementsByTagName("SectionLink");
			// productLinkIndex is zero-based over all SectionLink elements in document order. For
			// example, with three elements, index 2 updates the third one and index 3 returns
			// without writing.
			if(sectionLinkNodeList == null || productLinkIndex >= sectionLinkNodeList.getLength()) {
				return;
			}
			// セクションリンクの更新
			Node attribute = sectionLinkNodeList.item(productLinkIndex).getAttributes().getNamedItem(
					"SectionName");
			// Setting the text content of an attribute node replaces the attribute's value.
			attribute.setTextContent(sectionLink);

			// セクションリンク更新結果を保存
			TransformerFactory tfactory = TransformerFactory.newInstance();
			Transformer transformer;
			transformer = tfactory.newTransformer();
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(file);
			transformer.transform(source, result);
		} catch (IOException e) {
			// Each checked failure is only printed; the method returns normally and the file may
			// be left unchanged.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}
}
