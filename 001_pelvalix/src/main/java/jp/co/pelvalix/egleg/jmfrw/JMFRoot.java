/*
 * Reads and writes a JMF document. importJMFString parses the XML, stores the sender, sender name
 * and device ID from the root, and turns each message child into a Message subclass found by
 * reflection. exportJMFString writes the same header with a fresh time stamp and has each stored
 * message build itself into the root. Both share the message list, so an import appends to any
 * messages already there and an export writes every entry.
 */
package jp.co.pelvalix.egleg.jmfrw;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.NewJDFObject;
import com.heidelberg.JDFLib.core.vElement;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.common.Message;

/**
 * JMFの文書(送信元と、メッセージの並び)
 * <p>
 * 読み込んだメッセージは、ファミリと Type から決まるクラス(ファミリ名 + Type、"scr:" の拡張は
 * "Scr" を付けた名前。例: Command の scr:BackupJob は CommandScrBackupJob。そのクラスがなければ
 * "Scr" を付けない名前。例: scr:PDFAccService は CommandPDFAccService)を、
 * 本パッケージとフォームのパッケージ(…form.jmfrw)の、ファミリ名を小文字にした
 * サブパッケージから探して作り、その parse で解析します。
 */
public class JMFRoot {

	/** メッセージクラスのパッケージ(この下にファミリ名の小文字のパッケージ) */
	private static final String[] MESSAGE_PACKAGES = {
		"jp.co.pelvalix.egleg.jmfrw",
		"jp.co.pelvalix.equios.form.jmfrw",
	};

	/** JMFのバージョン */
	private static final String JMF_VERSION = "1.3";

	private static final String ATTRIBUTE_SENDER_ID = "SenderID";
	private static final String ATTRIBUTE_DEVICE_ID = "DeviceID";
	private static final String ATTRIBUTE_TIME_STAMP = "TimeStamp";
	private static final String ATTRIBUTE_VERSION = "Version";
	private static final String ATTRIBUTE_TYPE = "Type";
	private static final String ATTRIBUTE_SCR_SENDER_NAME = "SenderName";

	private String mSenderID;
	private String mScrSenderName;
	private String mDeviceID;
	private final List<Message> mMessageList = new ArrayList<Message>();

	/** @return 送信元ID */
	public String getSenderID() {
		return mSenderID;
	}

	/** @param senderID 送信元ID */
	public void setSenderID(String senderID) {
		mSenderID = senderID;
	}

	/** @return 送信元名(拡張) */
	public String getScrSenderName() {
		return mScrSenderName;
	}

	/** @param scrSenderName 送信元名(拡張) */
	public void setScrSenderName(String scrSenderName) {
		mScrSenderName = scrSenderName;
	}

	/** @param deviceID デバイスID */
	public void setDeviceID(String deviceID) {
		mDeviceID = deviceID;
	}

	/** @return メッセージの並び */
	public List<Message> getMessageList() {
		return mMessageList;
	}

	/**
	 * @param message 加えるメッセージ
	 * @return 加えた場合true
	 */
	public boolean addMessageList(Message message) {
		return mMessageList.add(message);
	}

	/**
	 * JMFの文字列を読み込みます。読み込めたメッセージは、途中で失敗しても並びに残ります。
	 * @param jmf JMFの文字列
	 * @return 全てのメッセージを解析できた場合true
	 */
	public boolean importJMFString(String jmf) {
		// Null or empty input, unparsable XML, and a root whose local name is not JMF all return
		// false without touching the fields.
		if (null == jmf || 0 == jmf.length()) {
			return false;
		}
		JDFDoc doc = new JDFDoc();
		if (!doc.StringParse(jmf, false)) {
			return false;
		}
		KElement root = doc.GetRoot();
		if (null == root || !"JMF".equals(localName(root.getNodeName()))) {
			return false;
		}
		mSenderID = attribute(root, ATTRIBUTE_SENDER_ID);
		mScrSenderName = attribute(root, JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SCR_SENDER_NAME);
		mDeviceID = attribute(root, ATTRIBUTE_DEVICE_ID);

		// Children that are not one of the five message families are skipped. An unknown Type or a
		// failed parse stops the loop at once and returns false, and the messages added before it
		// stay in the list.
		vElement children = root.GetChildElementVector();
		int count = 0;
		for (int i = 0; i < children.size(); i++) {
			KElement child = children.get(i);
			String family = localName(child.getNodeName());
			if (!isFamily(family)) {
				continue;
			}
			Message message = createMessage(family, attribute(child, ATTRIBUTE_TYPE));
			if (null == message || !message.parse(new JDFMessage(child))) {
				return false;
			}
			mMessageList.add(message);
			count++;
		}
		// A JMF with no recognized message children counts as a failure, even though the header
		// fields were set.
		return 0 < count;
	}

	/**
	 * JMFの文字列を作ります。
	 * @return JMFの文字列(送信元IDがない、またはメッセージを構築できない場合はnull)
	 */
	public String exportJMFString() {
		// The sender ID is required; without it nothing is built.
		if (null == mSenderID) {
			return null;
		}
		JDFDoc doc = new JDFDoc(JDFDoc.Type_JMF);
		JDFJMF jmf = NewJDFObject.createJDFJMF(doc.GetRoot());
		jmf.SetAttribute("xmlns:" + JMFUtility.getScrNamespacePrefix(), JMFUtility.getScrNamespaceURI());
		jmf.SetAttribute(ATTRIBUTE_SENDER_ID, mSenderID);
		jmf.SetAttribute(ATTRIBUTE_TIME_STAMP, timeString(new Date()));
		jmf.SetAttribute(ATTRIBUTE_VERSION, JMF_VERSION);
		if (null != mScrSenderName) {
			jmf.SetAttribute(JMFUtility.getScrNamespacePrefix() + ":" + ATTRIBUTE_SCR_SENDER_NAME, mScrSenderName,
					JMFUtility.getScrNamespaceURI());
		}
		if (null != mDeviceID) {
			jmf.SetAttribute(ATTRIBUTE_DEVICE_ID, mDeviceID);
		}
		for (Message message : mMessageList) {
			// The first message that fails to build ends the export, and the partly built document
			// is dropped.
			if (!message.build(jmf)) {
				return null;
			}
		}
		return doc.toXML();
	}

	/**
	 * ファミリと Type のメッセージを作ります。
	 * @param family ファミリ名
	 * @param type Type("scr:名前" の拡張を含む)
	 * @return メッセージ(クラスがなければnull)
	 */
	private static Message createMessage(String family, String type) {
		if (null == type || 0 == type.length()) {
			return null;
		}
		String name = type;
		int colon = type.indexOf(':');
		if (0 <= colon) {
			String prefix = type.substring(0, colon);
			name = Character.toUpperCase(prefix.charAt(0)) + prefix.substring(1) + type.substring(colon + 1);
		}
		// 拡張(scr:)のメッセージには、接頭辞を名前に含まないクラス(CommandPDFAccService など)もある
		String[] names = (0 <= colon) ? new String[] { name, type.substring(colon + 1) } : new String[] { name };
		for (String n : names) {
			for (String pkg : MESSAGE_PACKAGES) {
				// Each name is tried in both packages before the next name. For Command with type
				// scr:PDFAccService, the order is command.CommandScrPDFAccService in each package,
				// then command.CommandPDFAccService in each.
				String className = pkg + "." + family.toLowerCase() + "." + family + n;
				try {
					Class<?> c = Class.forName(className);
					// A class that is found but is not a Message subclass is passed over, and the
					// search goes on.
					if (Message.class.isAssignableFrom(c)) {
						return (Message) c.newInstance();
					}
				} catch (ClassNotFoundException e) {
					// 次のパッケージを探す
				} catch (InstantiationException e) {
					// A class that exists but cannot be instantiated ends the search with null
					// instead of trying the remaining candidates.
					return null;
				} catch (IllegalAccessException e) {
					return null;
				}
			}
		}
		return null;
	}

	private static boolean isFamily(String name) {
		return JMFUtility.getFamilyQuery().equals(name) || JMFUtility.getFamilyCommand().equals(name)
				|| JMFUtility.getFamilyResponse().equals(name) || JMFUtility.getFamilyAcknowledge().equals(name)
				|| JMFUtility.getFamilySignal().equals(name);
	}

	private static String localName(String nodeName) {
		// With no colon, indexOf gives -1, so the whole name is kept.
		return nodeName.substring(nodeName.indexOf(':') + 1);
	}

	private static String attribute(KElement element, String name) {
		// Empty values are treated as absent, so the fields and the Type check only ever see null
		// or non-empty text.
		String value = element.GetAttribute(name);
		return (null == value || 0 == value.length()) ? null : value;
	}

	private static String timeString(Date date) {
		String s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
		// SimpleDateFormat's Z gives an offset such as +0530; a colon goes before the last two
		// digits to make +05:30.
		return s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
	}
}
