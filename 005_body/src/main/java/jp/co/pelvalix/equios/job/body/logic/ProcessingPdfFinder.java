/*
 * Decides whether a job has a PDF still being produced by looking for docpages.xml in each
 * subfolder of the job's document folder. isProcessingPdf walks those folders, reads each
 * docpages.xml through readDocPagesXML, and asks checkIsProcessing whether any page carries the
 * IsProcessing flag. The first true result stops both loops. A file that cannot be read counts as
 * not processing.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 作成途中のPDFジョブを判定するクラス.<br>
 */
public class ProcessingPdfFinder {
	
	/** クラス名 */
	private static final String CLASS_NAME = "ProcessingPdfFinder";

	/** パスセパレータ */
	private static final String PATH_SEPARATOR = "/";
	
	/** ファイル名(docpages.xml) */
	private static final String FILENAME_DOCPAGES = "docpages.xml";
	
	/**
	 * 作成途中のPDFジョブを判定する.<br>
	 * 
	 * @param jobUrl ジョブのルートフォルダのURL
	 * @return 作成途中のPDFファイルがあったかどうか
	 */
	public boolean isProcessingPdf(String jobUrl) {
		boolean isProcessingPdf = false;

		// ジョブのルートの下にあるDocumentをすべて取得する.
		File rootFolder = URLConverter.URLtoFile((jobUrl
				+ PATH_SEPARATOR + "document"));
		// listFiles returns null when the path is not a directory or cannot be listed, so a job
		// with no document folder reports false.
		File[] files = rootFolder.listFiles();
		if (null == files) {
			return isProcessingPdf;
		}

		for (int fileIndex = 0; fileIndex < files.length; fileIndex++) {
			File folder = files[fileIndex];
			// Plain files at this level also give null from listFiles and are skipped.
			File[] docFiles = folder.listFiles();
			if (null == docFiles) {
				continue;
			}

			for (int i = 0; i < docFiles.length; i++) {
				if (FILENAME_DOCPAGES.equals(docFiles[i].getName())) {
					// IsProcessingフラグをチェックする.
					DocPages docPages = readDocPagesXML(docFiles[i]);
					// Each docpages.xml that is found overwrites the flag, which is why both loops
					// break as soon as it becomes true.
					isProcessingPdf = checkIsProcessing(docPages);
					// 1つでも作成途中のPDFがあったらループを抜ける.
					if (isProcessingPdf) {
						break;
					}
				}
			}

			// １つでも作成途中のPDFがあったらループを抜ける.
			if (isProcessingPdf) {
				break;
			}
		}
		return isProcessingPdf;
	}
	
	/**
	 * 作成途中PDFのチェック.<br>
	 * ページにIsProcessignフラグが存在し、１つでもtrueの場合、作成途中とみなす.
	 * 
	 * @param docpages
	 * @return 判定結果
	 */
	private boolean checkIsProcessing(DocPages docpages) {
		boolean isProcessing = false;
		// 読み込みに失敗した場合は作成途中とみなさない.
		if (null == docpages) {
			return isProcessing;
		}
		// ページにIsProcessignフラグが存在し、１つでもtrueの場合、作成途中PDFがあるとみなす.
		int nPage = docpages.sizePageProperty();
		for (int index = 0; index < nPage; index++) {
			// One flagged page is enough. For example, pages flagged false, true, false stop the
			// loop at the second page.
			if (docpages.getPageProperty(index).getIsProcessing()) {
				isProcessing = true;
				break;
			}
		}
		return isProcessing;
	}
	
	/**
	 * docpages.xml読み込み.<br>
	 * 
	 * @param targetFile docpages.xmlのファイル
	 * @return 読み込んだ情報
	 */
	private DocPages readDocPagesXML(File targetFile) {
		String methodName = "readXMLFile(String)";
		XMLManagerForDocPages manager = new XMLManagerForDocPages();
		DocPages docpages = null;
		try {
			// Any exception while reading, including a failed cast, is logged as a warning and
			// yields null.
			docpages = (DocPages) manager.read(targetFile);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"reading docpages.xml failed : TargetFile = " + targetFile,
					methodName, CLASS_NAME));
		}

		return docpages;
	}
}
