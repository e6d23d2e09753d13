/*
 * Shared base for the elements that describe who published an event. It holds nine optional string
 * attributes (ID, Name, NickName, Host, Model, Type, Root, User, Target) and reads and writes them
 * the same way for every subclass. Each subclass only supplies the element name through
 * elementName, which build joins with the scr prefix and namespace URI. parse turns each absent
 * attribute into null, build leaves out each null field, and isValid here accepts any combination,
 * so none of these attributes is required.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントを出したもの(ジョブ、EQUIOSジョブ、装置)の共通部: ID、名前、呼び名、ホスト、機種、種類、
 * ジョブルート、ユーザ、対象。要素名はサブクラスが決めます。
 */
public abstract class ScrPublisher extends PartElement {
	private static final String ATTRIBUTE_ID = "ID";
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_NICKNAME = "NickName";
	private static final String ATTRIBUTE_HOST = "Host";
	private static final String ATTRIBUTE_MODEL = "Model";
	private static final String ATTRIBUTE_TYPE = "Type";
	private static final String ATTRIBUTE_ROOT = "Root";
	private static final String ATTRIBUTE_USER = "User";
	private static final String ATTRIBUTE_TARGET = "Target";

	private String mID;
	private String mName;
	private String mNickName;
	private String mHost;
	private String mModel;
	private String mType;
	private String mRoot;
	private String mUser;
	private String mTarget;

	public String getID() {
		return mID;
	}

	public void setID(String value) {
		mID = value;
	}

	public String getName() {
		return mName;
	}

	public void setName(String value) {
		mName = value;
	}

	public String getNickName() {
		return mNickName;
	}

	public void setNickName(String value) {
		mNickName = value;
	}

	public String getHost() {
		return mHost;
	}

	public void setHost(String value) {
		mHost = value;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String value) {
		mModel = value;
	}

	public String getType() {
		return mType;
	}

	public void setType(String value) {
		mType = value;
	}

	public String getRoot() {
		return mRoot;
	}

	public void setRoot(String value) {
		mRoot = value;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String value) {
		mUser = value;
	}

	public String getTarget() {
		return mTarget;
	}

	public void setTarget(String value) {
		mTarget = value;
	}

	/** @return 要素名(接頭辞 scr: を除く) */
	protected abstract String elementName();

	@Override
	public boolean parse(KElement element) {
		// Every field is overwritten on each parse, so a value set earlier by a setter or an
		// earlier parse does not survive when its attribute is missing.
		mID = element.HasAttribute(ATTRIBUTE_ID) ? element.GetAttribute(ATTRIBUTE_ID) : null;
		mName = element.HasAttribute(ATTRIBUTE_NAME) ? element.GetAttribute(ATTRIBUTE_NAME) : null;
		mNickName = element.HasAttribute(ATTRIBUTE_NICKNAME) ? element.GetAttribute(ATTRIBUTE_NICKNAME) : null;
		mHost = element.HasAttribute(ATTRIBUTE_HOST) ? element.GetAttribute(ATTRIBUTE_HOST) : null;
		mModel = element.HasAttribute(ATTRIBUTE_MODEL) ? element.GetAttribute(ATTRIBUTE_MODEL) : null;
		mType = element.HasAttribute(ATTRIBUTE_TYPE) ? element.GetAttribute(ATTRIBUTE_TYPE) : null;
		mRoot = element.HasAttribute(ATTRIBUTE_ROOT) ? element.GetAttribute(ATTRIBUTE_ROOT) : null;
		mUser = element.HasAttribute(ATTRIBUTE_USER) ? element.GetAttribute(ATTRIBUTE_USER) : null;
		mTarget = element.HasAttribute(ATTRIBUTE_TARGET) ? element.GetAttribute(ATTRIBUTE_TARGET) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The element is appended before any attribute is set, so an object whose fields are all
		// null still produces an empty element with the subclass's tag.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + elementName(), JMFUtility.getScrNamespaceURI());
		if (null != mID) {
			element.SetAttribute(ATTRIBUTE_ID, mID);
		}
		if (null != mName) {
			element.SetAttribute(ATTRIBUTE_NAME, mName);
		}
		if (null != mNickName) {
			element.SetAttribute(ATTRIBUTE_NICKNAME, mNickName);
		}
		if (null != mHost) {
			element.SetAttribute(ATTRIBUTE_HOST, mHost);
		}
		if (null != mModel) {
			element.SetAttribute(ATTRIBUTE_MODEL, mModel);
		}
		if (null != mType) {
			element.SetAttribute(ATTRIBUTE_TYPE, mType);
		}
		if (null != mRoot) {
			element.SetAttribute(ATTRIBUTE_ROOT, mRoot);
		}
		if (null != mUser) {
			element.SetAttribute(ATTRIBUTE_USER, mUser);
		}
		if (null != mTarget) {
			element.SetAttribute(ATTRIBUTE_TARGET, mTarget);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
