/*
 * Holds the root-level data of a JMF message and the messages it carries, converting in both
 * directions between that data and JMF text. On import, a string or file is parsed with JDFParser
 * and analizeJMF copies the sender ID, scr sender name, timestamp, scr namespace attribute and ICS
 * versions into fields. It then maps each JDFMessage through the MessageMap to a Message that
 * parses itself. On export, exportJMFString builds a fresh JMF document, asks each stored Message
 * to build itself into the root, and flattens the XML to one line. The message list is created
 * lazily and shared by imports, addMessageList and export, so imports append to whatever is
 * already there.
 */
package jp.co.pelvalix.equios.form.jmfEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.common.MessageMap;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;

/**
 * JMFプロトコルデータ
 *
 */
public class JMFRoot {

	/**
	 * Read and written in the scr namespace URI from JMFUtility, with the scr prefix added on
	 * export.
	 */
	private static final String ATTRIBUTE_SCR_SENDERNAME = "SenderName";
	/**
	 * Read with a null namespace so the namespace declaration itself is fetched by its literal
	 * name.
	 */
	private static final String ATTRIBUTE_XMLNS_SCR = "xmlns:scr";

	private MessageMap mMessageMap;

	private String mSenderID;
	private String mScrSenderName;
	private long mTimeStamp;
	/**
	 * Raw list of Message objects; stays null until the first message is added.
	 */
	private List mMessageList;
	private String mXmlnsScr;

	private String mICSVersion;
	private static final String VALUE_ICS_VERSION = "JMF_L2-1.3 MIS_L2-1.3 Base_L2-1.3";
	private static final String ATTRIBUTE_ICS_VERSION = "ICSVersions";

	/**
	 * ICSVersion値設定.
	 *
	 * @param value ICSVersion値
	 */
	public void setICSVersion(String value) {
		mICSVersion = value;
	}

	/**
	 * ICSVersion値をデフォルト値に設定.
	 */
	public void setDefICSVersion() {
		mICSVersion = VALUE_ICS_VERSION;
 	}

	/**
	 * ICSVersion値取得.
	 * @return  ICSVersion値
	 */
	public String getICSVersion() {
		return mICSVersion;
	}

	
	/**
	 * コンストラクタ.
	 */
	public JMFRoot() {

		// Uses the MessageMap returned by MessageMap.getInstance() to resolve incoming messages.
		this(MessageMap.getInstance());
	}

	/**
	 * コンストラクタ.
	 * @param messageMap メッセージマップ
	 */
	public JMFRoot(MessageMap messageMap) {

		mMessageMap = messageMap;
	}

	/* (非 Javadoc)
	 * 送信元ID取得.
	 * @return 送信元ID
	 */
	public String getSenderID() {

		return mSenderID;
	}

	/* (非 Javadoc)
	 * 送信元ID設定.
	 * @param senderID 送信元ID
	 */
	public void setSenderID(String senderID) {

		mSenderID = senderID;
	}

	/**
	 * 送信元名取得(SCREEN拡張).
	 * @return 送信元名
	 */
	public String getScrSenderName() {

		return mScrSenderName;
	}

	/**
	 * 送信元名設定(SCREEN拡張).
	 * @param scrSenderName 送信元名
	 */
	public void setScrSenderName(String scrSenderName) {

		mScrSenderName = scrSenderName;
	}

	/* (非 Javadoc)
	 * タイムスタンプ取得.
	 * @return タイムスタンプ
	 */
	public long getTimeStamp() {

		return mTimeStamp;
	}

	/* (非 Javadoc)
	 * タイムスタンプ設定.
	 * @param timeStamp タイムスタンプ
	 */
	public void setTimeStamp(long timeStamp) {

		mTimeStamp = timeStamp;
	}

	public String getXmlnsScr() {
		return mXmlnsScr;
	}

	public void setXmlnsScr(String xmlnsScr) {
		mXmlnsScr = xmlnsScr;
	}

	/* (非 Javadoc)
	 * メッセージリスト取得.
	 * @return メッセージリスト(Message)
	 */
	public List getMessageList() {

		return mMessageList;
	}

	/* (非 Javadoc)
	 * メッセージ追加.
	 * @param message メッセージ
	 */
	public boolean addMessageList(Message message) {

		// Creates the list on first use, so getMessageList returns null until a message has been
		// added.
		if (null == mMessageList) {
			mMessageList = new ArrayList();
		}

		return mMessageList.add(message);
	}

	/* (非 Javadoc)
	 * JMFプロトコルとして定義される文字列を解析し、当インスタンスに設定する.
	 * @param jmf JMF文字列
	 * @return trueの場合成功<br />falseの場合失敗<br />
	 */
	public boolean importJMFString(String jmf) {

		// A null or empty string returns false without invoking the parser.
		if (null != jmf && !"".equals(jmf)) {

			JDFDoc jdfDoc = new JDFParser().parseString(jmf);

			if (null != jdfDoc) {

				return this.analizeJMF(jdfDoc);

			} else {

				return false;

			}

		} else {

			return false;

		}
	}

	/* (非 Javadoc)
	 * JMFファイルを解析し、当インスタンスに設定する.
	 * @param jmfFile JMFファイル
	 * @return trueの場合成功<br />falseの場合失敗<br />
	 */
	public boolean importJMFFile(File jmfFile) {

		if(null != jmfFile) {

			JDFParser parser = null;
			JDFDoc jdfDoc = null;
			FileInputStream inputStream = null;

			try {

				parser = new JDFParser();
				inputStream = new FileInputStream(jmfFile);
				jdfDoc = parser.parseStream(inputStream);

				if(null != jdfDoc) {

					return this.analizeJMF(jdfDoc);
				} else {

					return false;
				}
			} catch(Exception e) {

				// Any exception from opening, parsing or analysing the file is printed and
				// reported as false.
				e.printStackTrace();
				return false;
			} finally {

				// The stream is closed on every path; a failure while closing is ignored so the
				// earlier result still stands.
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
			}
		} else {

			return false;
		}
	}

	/**
	 * JDFドキュメントを分析する
	 * @param jdfDoc JDFドキュメント
	 * @return trueの場合成功<br />falseの場合失敗<br />
	 */
	private boolean analizeJMF(JDFDoc jdfDoc) {

		try {

			JDFJMF jmfRoot = jdfDoc.getJMFRoot();

			mSenderID = jmfRoot.getSenderID();
			mScrSenderName = jmfRoot.getAttribute(ATTRIBUTE_SCR_SENDERNAME, JMFUtility.getScrNamespaceURI(), "");
			// Converts the JDF date to epoch milliseconds; any exception in this block is caught
			// at the end and yields false.
			mTimeStamp = jmfRoot.getTimeStamp().getTime().getTime();
			mXmlnsScr = jmfRoot.getAttribute(ATTRIBUTE_XMLNS_SCR, null, "");

			// When the attribute is absent, mICSVersion keeps its previous value.
			if (jmfRoot.hasAttribute(ATTRIBUTE_ICS_VERSION)){
				mICSVersion = jmfRoot.getICSVersions().getAllStrings();
			}
			
			
			VElement messageVector = jmfRoot.getMessageVector();
			// A JMF with no messages counts as a failed import.
			int messageSize = null == messageVector ? 0 : messageVector.size();

			if (0 == messageSize) {

				return false;
			}

			JDFMessage jdfMessage = null;
			Message message = null;

			for (int i = 0; i < messageSize; i++) {

				jdfMessage = (JDFMessage) messageVector.elementAt(i);

				// An unmapped or unparsable message stops the import with false, but messages
				// parsed before it remain in mMessageList.
				message = mMessageMap.getMappedMessage(jdfMessage);

				if (null == message) {

					return false;
				}

				if (message.parse(jdfMessage)) {

					if(null == mMessageList) {

						mMessageList = new ArrayList();
					}

					mMessageList.add(message);
				} else {

					return false;
				}
			}

			return true;
		} catch(Exception e) {

			return false;
		}
	}

	/**
	 * JMF文字列を生成する
	 * @return JMF文字列
	 */
	public String exportJMFString() {

		String senderID = this.getSenderID();

		// 必須項目なので入っていないとエラー
		if (null == senderID) {

			return null;
		}

		// Each export starts a new document, so repeated calls do not accumulate elements.
		JDFDoc jdfDoc = new JDFDoc("JMF");
		JDFJMF jmfRoot = jdfDoc.getJMFRoot();

		jmfRoot.addNameSpace(JMFUtility.getScrNamespacePrefix(), JMFUtility.getScrNamespaceURI());

		jmfRoot.setSenderID(getSenderID());

		if (null != mScrSenderName) {

			jmfRoot.setAttribute(
					JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SCR_SENDERNAME,
					mScrSenderName,
					JMFUtility.getScrNamespaceURI());
		}
		
		
		
		// The constant VALUE_ICS_VERSION is written here; mICSVersion plays no part in export.
		jmfRoot.setAttribute(ATTRIBUTE_ICS_VERSION, VALUE_ICS_VERSION);

		
		
		// The root is already built when this check runs, yet an empty list still discards it and
		// returns null.
		int messageListSize = null == mMessageList ? 0 : mMessageList.size();

		// メッセージがなければエラー
		if (0 == messageListSize) {

			return null;
		}

		Message message = null;

		for (int i = 0; i < messageListSize; i++) {

			message = (Message) mMessageList.get(i);

			// Each Message writes itself into the root; a single failure discards the whole
			// document.
			if(!message.build(jmfRoot)) {

				return null;
			}
		}


		/*
		 * XML抜桁
     	 * <BR>・改行文字を取り除き、抜桁処理で置き換えた文字列(&amp;#xD;, &amp;#x20;)は元に戻す
		 */
		String changeXML = jmfRoot.toXML().replaceAll("\n", "");
		// After every newline is stripped, the escaped forms are turned back into characters, so
		// text containing "a&amp;#xD;b" becomes "a", a real newline, then "b".
		changeXML = changeXML.replaceAll("&amp;#xD;", "\n");
		changeXML = changeXML.replaceAll("&amp;#x20;", " ");
		return  changeXML;
	}

	/**
	 * 文字列への変換
	 * @param jmfRoot JMFルート要素
	 * @return 文字列
	 */
	private String makeXMLString(JDFJMF jmfRoot) {
		// Defaults to no indentation and UTF-8 encoding.
		return makeXMLString(jmfRoot, false, 0, "UTF-8");
	}

	/**
	 * 文字列への変換
	 * @param jmfRoot JMFルート要素
	 * @param isIndent インデント有無フラグ
	 * @param indent インデント
	 * @param encoding 変換時エンコード
	 * @return 文字列
	 */
	private String makeXMLString(JDFJMF jmfRoot, boolean isIndent, int indent, String encoding) {

		StringWriter stringWriter = new StringWriter();
		// Formatting is based on the owner document so the serializer uses its settings.
		OutputFormat outputFormat = new OutputFormat(jmfRoot.getOwnerDocument());
		outputFormat.setIndenting(isIndent);
		if (isIndent)  outputFormat.setIndent(indent);
		outputFormat.setEncoding(encoding);
		XMLSerializer xmlSerializer = new XMLSerializer(stringWriter, outputFormat);
		String xmlString;
		try {

			xmlSerializer.serialize(jmfRoot);
			xmlString = stringWriter.toString();
		} catch (IOException e) {

			// A serialization failure yields an empty string instead of an exception.
			xmlString = "";
		}

		return xmlString;
	}
}
