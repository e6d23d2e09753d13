/*
 * Keeps a rolling XML log of received JMF messages in ex_jmf.xml under the work directory's JMF
 * log folder. The constructor loads the file into an in-memory ReceivedJMFList, creating it if
 * missing and setting aside one that cannot be parsed. appendReceivedJMF and updateReceivedJMF
 * change that list and then rewrite the whole file from it. Once the list holds 200 entries, the
 * file is moved to a numbered name and a new list begins. Writes take a lock shared by all
 * instances, but each instance holds its own copy of the list.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;

/**
 * JMF受信ログの保存
 */
public class SaveJmfLog {

	/**
	 * JMF受信リストファイル名
	 */
	private static final String LOG_FILE_NAME = "ex_jmf.xml";

	/**
	 * JMF受信リストファイルのパス
	 */
	private String mLogFilePath = null;

	/**
	 * JMF受信リスト
	 */
	private ReceivedJMFList mReceivedJMFList = null;
	/**
	 * Static lock, shared by every instance, held around writes of the log file.
	 */
	private static Object sWriteSync = new Object();

	/**
	 * ログファイル上限サイズ
	 */
	private static final int LIMIT_SIZE = 200;

	/**
	 * Constructor for SaveJmfLog.
	 */
	public SaveJmfLog() {
		init();
	}

	/**
	 * 初期化
	 */
	private void init() {
		String workDir = FlcConfigMap.getWorkDir();
		// The log path is workDir/<JMF log path>/ex_jmf.xml; its absolute form is kept for every
		// later read and write.
		String path = WorkFolderStructure.getJmfLogPath() + "/" + LOG_FILE_NAME;
		File logFile = new File(workDir, path);
		mReceivedJMFList = new ReceivedJMFList();
		mLogFilePath = logFile.getAbsolutePath();
		// ログ格納ディレクトリが存在しない場合は作成する
		if (!logFile.getParentFile().exists()) {
			logFile.getParentFile().mkdirs();
		}
		// ログファイルが存在しない場合は作成する
		synchronized (sWriteSync) {
			// The existence check and the first write happen under the lock, so two instances do
			// not both create the file.
			if (!logFile.exists()) {
				saveDocument(mLogFilePath, mReceivedJMFList.build());
			}
		}

		Document doc = loadXML(mLogFilePath);
		// ログファイルの読み込みに失敗した場合はファイルをバックアップし、新しいファイルを作成する
		if (doc == null) {
			// A file that cannot be parsed is renamed to ex_jmf.xml.crash.<millis>. It is then
			// replaced by an empty list and read again.
			synchronized (sWriteSync) {
				// 現存のファイルは退避保存
				(new File(mLogFilePath)).renameTo(new File(logFile.getParentFile(),
						logFile.getName() + ".crash." + System.currentTimeMillis()));
				saveDocument(mLogFilePath, mReceivedJMFList.build());
				doc = loadXML(mLogFilePath);
			}
		}
		if (doc != null) {
			// Fills the in-memory list from the file. If even the new file cannot be read, the
			// list stays empty.
			mReceivedJMFList.parse(doc.getDocumentElement());
		}

	}

	/**
	 * JMF受信リスト一覧要素にJMF受信リストを登録する
	 * @param rj JMF受信リストデータ
	 */
	public void appendReceivedJMF(ReceivedJMF rj) {
		// 更新日時を格納
		mReceivedJMFList.setUpdateDataTime(JMFUtility.getTimeString(System.currentTimeMillis()));

		// With 200 or more entries, the current file is moved to the first unused name among
		// ex_jmf[0].xml, ex_jmf[1].xml and so on. A new empty list and file replace it before the
		// entry is added.
		if (mReceivedJMFList.getReceivedJMFLength() >= LIMIT_SIZE) {
			int dot = mLogFilePath.lastIndexOf(".");
			int index = 0;
			boolean searchable = true;
			do {
				// The index goes in before the last dot of the path, e.g. .../ex_jmf.xml becomes
				// .../ex_jmf[0].xml.
				String path = mLogFilePath.substring(0, dot) + "[" + index + "]" + ".xml";
				File newFile = new File(path);
				// 既存ファイル退避可能なの場合退避する
				if (!newFile.exists()) {
					(new File(mLogFilePath)).renameTo(newFile);
					synchronized (sWriteSync) {
						// 新しいファイルを作成する
						mReceivedJMFList = new ReceivedJMFList();
						saveDocument(mLogFilePath, mReceivedJMFList.build());
					}
					searchable = false;
				}
				index++;
			} while (searchable);

		}

		// The entry is added in memory, and then the whole file is rewritten from the list.
		mReceivedJMFList.addReceivedJMF(rj);
		synchronized (sWriteSync) {
			saveDocument(mLogFilePath, mReceivedJMFList.build());
		}
	}

	/**
	 * JMF受信リストデータの更新
	 * @param rj JMF受信リストデータ
	 */
	public void updateReceivedJMF(ReceivedJMF rj) {
		// 更新日時を格納
		mReceivedJMFList.setUpdateDataTime(JMFUtility.getTimeString(System.currentTimeMillis()));

		// The entry is removed and then added back, marked Completed with a new timestamp, so the
		// rewritten file shows the updated state.
		mReceivedJMFList.removeReceivedJMF(rj);
		rj.setProcessStatus("Completed");
		rj.setTimeStamp(JMFUtility.getTimeString(System.currentTimeMillis()));
		mReceivedJMFList.addReceivedJMF(rj);
		synchronized (sWriteSync) {
			saveDocument(mLogFilePath, mReceivedJMFList.build());
		}
	}

	/**
	 * XMLファイルの読み込み
	 * @param url 対象ファイルの保存場所・名前 を指すURI
	 * @return 指定されているファイルのDocument
	 */
	private Document loadXML(String url) {
		InputStream in = null;
		Document doc = null;
		try {
			in = new FileInputStream(url);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					return null;
				}
			}
		}
		if (doc == null) {
			return null;
		}
		return doc;
	}
	
	/**
	 * JMF受信リスト一覧データ保存
	 * @return 処理結果
	 */
	private int saveDocument(String url, Document doc) {
		File file = new File(url);
		// ログ格納ディレクトリが存在しない場合は作成する
		file.getParentFile().mkdirs();
		try {
			OutputFormat format = new OutputFormat(doc, "UTF-8", true);
			// ドキュメントのエンコーディングを指定
			FileOutputStream out = new FileOutputStream(file);
			OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
			// ドキュメントの編集でエンコーディングを指定
			XMLSerializer serializer = new XMLSerializer(writer, format);
			serializer.serialize(doc);
			out.close();
		} catch (Exception e) {
			// Any failure is printed to stderr and returns -1; the callers in this class ignore
			// the result.
			System.err.println("ReceivedJMFList.saveDocument() catch a exception. " + e);
			return -1;
		}
		// 失敗時は上記catchで-1を返す。
		return 0;
	}
}
