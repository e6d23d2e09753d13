/*
 * Base holder for the header values shared by every JMF message: family, ID, type, xsi type, and
 * the scr sender name and IP. Subclasses override parse to fill these from a JDFMessage, build to
 * append themselves to a JDFJMF, and isValid to report whether they are complete.
 */
package jp.co.pelvalix.egleg.jmfrw.common;

import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

/**
 * JMFのメッセージ(Query、Command、Response、Acknowledge、Signal)の共通部
 * <p>
 * 解析(parse)と構築(build)はメッセージごとのサブクラスが行います。
 */
public abstract class Message {

	/**
	 * Meant to hold one of the family names from JMFUtility, such as Query or Signal; nothing here
	 * checks the value.
	 */
	private String mFamily;
	private String mID;
	private String mType;
	private String mXSIType;
	private String mScrSenderName;
	private String mScrSenderIP;

	public String getFamily() { return mFamily; }
	public void setFamily(String family) { mFamily = family; }
	public String getID() { return mID; }
	public void setID(String id) { mID = id; }
	public String getType() { return mType; }
	public void setType(String type) { mType = type; }
	public String getXSIType() { return mXSIType; }
	public void setXSIType(String type) { mXSIType = type; }
	public String getScrSenderName() { return mScrSenderName; }
	public void setScrSenderName(String name) { mScrSenderName = name; }
	public String getScrSenderIP() { return mScrSenderIP; }
	public void setScrSenderIP(String ip) { mScrSenderIP = ip; }

	/**
	 * メッセージを解析します。サブクラスが実装します。
	 * @param message JDFMessage
	 * @return 解析できた場合はtrue(基底クラスはfalse)
	 */
	public boolean parse(JDFMessage message) {
		// A subclass that does not override parse reports failure rather than claiming an empty
		// message was read.
		return false;
	}

	/**
	 * メッセージをJMFに構築します。サブクラスが実装します。
	 * @param jmf JDFJMF
	 * @return 構築できた場合はtrue(基底クラスはfalse)
	 */
	public boolean build(JDFJMF jmf) {
		// As with parse, building is refused unless a subclass supplies its own code.
		return false;
	}

	/**
	 * @return メッセージが有効か(基底クラスはfalse)
	 */
	public boolean isValid() {
		// The base object is never valid, so a caller that tests isValid before build rejects it.
		return false;
	}
}
