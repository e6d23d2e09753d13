/*
 * Converts a JDF Notification element to and from its Class and Type, an optional TimeStamp, a
 * required Error child, a required title Comment, any number of additional Comments, and optional
 * description and report Comments. parse reads the attributes first and then the children in that
 * order, returning false at the first missing required child or failing child parse. build refuses
 * to run unless isValid holds, then appends a Notification under a JDFMessage parent and writes
 * the parts in the same order. The time stamp is held as a long and formatted by
 * JMFUtility.getTimeString on output.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.datatypes.JDFAttributeMap;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.resource.JDFNotification;
import org.cip4.jdflib.util.JDFDate;

/**
 * <h1>ノーティフィケーションクラス</h1>
 */
public class Notification extends PartElement {

	/** ノード名属性を表す定数 */
	private static final String ELEMENT_NAME = "Notification";
	/** クラス属性 */
	private static final String ATTRIBUTE_CLASS = "Class";
	/** タイプ属性 */
	private static final String ATTRIBUTE_TYPE = "Type";
	/** コメント属性 */
	private static final String ATTRIBUTE_COMMENT = "Comment";
	/** タイムスタンプ属性 */
	private static final String ATTRIBUTE_TIME_STAMP = "TimeStamp";

	/** クラス属性の値 */
	private String mClass;
	/** タイプ属性の値 */
	private String mType;
	/** タイムスタンプ属性の値 */
	private Long mTimeStamp;
	/** エラーエレメント */
	private Error mError;
	/** タイトルコメントエレメント */
	private Comment mTitleComment;
	/** ADDコメントエレメントリスト */
	private List mAdditionalCommentList;
	/** 説明コメントエレメント(optional) */
	private Comment mDescriptionComment;
	/** レポートコメントエレメント(optional) */
	private Comment mReportComment;
	/** コメントエレメント */
	private Comment mComment;

	/**
	 * コンストラクタ
	 */
	public Notification() {
	}

	/**
	 * ノード名
	 * @return ノード名を取得する。
	 */
	static public String getElementName() {
		return ELEMENT_NAME;
	}

	/**
	 * クラスを取得する。
	 * @return クラスが返る。
	 */
	public String getClassValue() {
		return mClass;
	}

	/**
	 * クラスを設定する。
	 * @param para クラスが渡される。
	 */
	public void setClassValue(String para) {
		mClass = para;
	}

	/**
	 * タイプを取得する。
	 * @return タイプが返る。
	 */
	public String getType() {
		return mType;
	}

	/**
	 * タイプを設定する。
	 * @param para タイプが渡される。
	 */
	public void setType(String para) {
		mType = para;
	}

	/**
	 * コメントエレメントを取得する。
	 * @return コメントエレメントが返る。
	 */
	public Comment getComment() {
		return mComment;
	}

	/**
	 * コメントエレメントを設定する。
	 * @param para コメントエレメントが渡される。
	 */
	public void setComment(Comment para) {
		mComment = para;
	}

	/**
	 * タイムスタンプを取得する。
	 * @return タイムスタンプが返る。
	 */
	public long getTimeStamp() {
		// -1 stands for "not set", so a stored value of -1 cannot be told apart from an absent
		// time stamp.
		return null == mTimeStamp ? -1 : mTimeStamp.longValue();
	}

	/**
	 * タイムスタンプを設定する。
	 * @param para タイムスタンプが渡される。
	 */
	public void setTimeStamp(long para) {
		// The value is boxed into mTimeStamp; once set, this API offers no way to return it to
		// null.
		mTimeStamp = para;
	}

	/**
	 * エラーエレメントを取得する。
	 * @return エラーエレメントが返る。
	 */
	public Error getError() {
		return mError;
	}

	/**
	 * エラーエレメントを設定する。
	 * @param para エラーエレメントが渡される。
	 */
	public void setError(Error para) {
		mError = para;
	}

	/**
	 * タイトルコメントエレメントを取得する。
	 * @return タイトルコメントエレメントが返る。
	 */
	public Comment getTitleComment() {
		return mTitleComment;
	}

	/**
	 * タイトルコメントエレメントを設定する。
	 * @param para タイトルコメントエレメントが渡される。
	 */
	public void setTitleComment(Comment para) {
		mTitleComment = para;
	}

	/**
	 * ADDコメントエレメントリストを取得する。
	 * @return コメントエレメントリストが返る。
	 */
	public Comment[] getAdditionalComments() {
		// Each call builds a new array, so changes to it do not reach the list. Before any add it
		// returns null rather than an empty array.
		return null == mAdditionalCommentList ?
			null : (Comment[])mAdditionalCommentList.toArray(new Comment[0]);
	}

	/**
	 * ADDコメントエレメントリストを取得する。
	 * @return コメントエレメントリストのサイズを取得する。
	 */
	public int getAdditionalCommentsLength() {
		// Returns 0 while the list has never been created, which lets build loop without a null
		// check.
		return null == mAdditionalCommentList ? 0 : mAdditionalCommentList.size();
	}

	/**
	 * ADDコメントエレメントを追加する
	 * @param para コメントエレメントが渡される。
	 */
	public void addAdditionalComment(Comment para) {
		if (null == mAdditionalCommentList) {
			// The list is created lazily on the first add. A null para is stored as well and would
			// make build throw NullPointerException.
			mAdditionalCommentList = new ArrayList();
		}

		mAdditionalCommentList.add(para);
	}

	/**
	 * 説明コメントエレメントを取得する。
	 * @return 説明コメントエレメントが返る。
	 */
	public Comment getDescriptionComment() {
		return mDescriptionComment;
	}

	/**
	 * 説明コメントエレメントを設定する。
	 * @param para 説明コメントエレメントが渡される。
	 */
	public void setDescriptionComment(Comment para) {
		mDescriptionComment = para;
	}

	/**
	 * レポートコメントエレメントを取得する。
	 * @return レポートコメントエレメントが返る。
	 */
	public Comment getReportComment() {
		return mReportComment;
	}

	/**
	 * レポートコメントエレメントを設定する。
	 * @param para レポートコメントエレメントが渡される。
	 */
	public void setReportComment(Comment para) {
		mReportComment = para;
	}

	/**
	 * NotificationElementをJavaオブジェクトに変換する。
	 *
	 * @param pNotifyElem
	 * @return チェックの結果が返る。
	 */
	@Override
	public boolean parse(KElement pNotifyElem) {
		// Any KElement that is not a JDFNotification throws ClassCastException here.
		JDFNotification notifyElem = (JDFNotification) pNotifyElem;
		// Class and Type are read unconditionally, overwriting any earlier values, unlike the
		// presence-checked attributes elsewhere in this package.
		mClass = notifyElem.getAttribute(ATTRIBUTE_CLASS);
		mType = notifyElem.getType();
		// A TimeStamp that is neither a decimal long nor a date-time string has its exception printed and is skipped.
		// mTimeStamp keeps its previous value (null on a fresh object), and parsing continues.
		if (pNotifyElem.hasAttribute(ATTRIBUTE_TIME_STAMP)) {
			try {
				String timeStampStr = pNotifyElem.getAttribute(ATTRIBUTE_TIME_STAMP);
				try {
					// A purely numeric string such as "12345" is stored as 12345 with no unit
					// conversion.
					mTimeStamp = new Long(timeStampStr);
				} catch (NumberFormatException nfe) {
					// A non-numeric string is handed to JDFDate, and its time in milliseconds is
					// stored.
					mTimeStamp = new Long(new JDFDate(timeStampStr).getTimeInMillis());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The Error child is required. Returning false here leaves Class, Type and TimeStamp
		// already overwritten, so a failed parse leaves the object partly updated.
		KElement errorXmlElement = notifyElem.getElement(Error.getElementName());
		if (null == errorXmlElement) {
			return false;
		}

		mError = new Error();
		if (!mError.parse(errorXmlElement)) {
			return false;
		}

		// The title is the first Comment child whose name attribute equals the title value from
		// Comment. A missing title fails the parse.
		KElement titleCommentElem = notifyElem.getChildWithAttribute(Comment.getElementName(),
				Comment.getNameKey(), null, Comment.getNameValueTitle(), 0, true);
		if (null == titleCommentElem)
			return false;

		mTitleComment = new Comment();
		if (!mTitleComment.parse(titleCommentElem)) {
			return false;
		}

		// Every Comment child whose name attribute matches the additional value is collected;
		// maxSize 0 places no limit on how many.
		JDFAttributeMap attributeMap = new JDFAttributeMap(Comment.getNameKey(), Comment.getNameValueAdditional());
		VElement additionalCommentElems = notifyElem.getChildrenByTagName(Comment.getElementName(), null, attributeMap, false, true, 0);
		int length = (null == additionalCommentElems) ? 0 : additionalCommentElems.size();
		// Each parsed comment is appended to the existing list and the list is never cleared, so
		// parsing again into the same object adds the comments a second time.
		for (int i = 0; i < length; i++) {
			Comment additionalComment = new Comment();
			if (!additionalComment.parse(additionalCommentElems.get(i))) {
				return false;
			}
			this.addAdditionalComment(additionalComment);
		}
		KElement descriptionCommentElem = notifyElem.getChildWithAttribute(Comment.getElementName(),
				Comment.getNameKey(), null, Comment.getNameValueDescription(), 0, true);
		// The description is optional: when it is absent, mDescriptionComment keeps its earlier
		// value.
		if (null != descriptionCommentElem) {
			mDescriptionComment = new Comment();
			if (!mDescriptionComment.parse(descriptionCommentElem)) {
				return false;
			}
		}

		KElement reportCommentElem = notifyElem.getChildWithAttribute(Comment.getElementName(),
				Comment.getNameKey(), null, Comment.getNameValueReport(), 0, true);
		if (null != reportCommentElem) {
			mReportComment = new Comment();
			if (!mReportComment.parse(reportCommentElem)) {
				return false;
			}
		}

		// Error and the title have been set by this point, so the result hinges on Class and Type
		// being non-null.
		return isValid();
	}


	/**
	 * Javaオブジェクトをエレメントに構築する。
	 *
	 * @param pParentElem
	 * @return 構築の結果が返る。
	 */
	@Override
	public boolean build(KElement pParentElem) {
		// The check comes first, so nothing is appended to the parent while a required part is
		// missing.
		if (!isValid()) {
			return false;
		}

		// The parent must be a JDFMessage, otherwise a ClassCastException is thrown.
		KElement notificationElem = ((JDFMessage)pParentElem).appendElement(ELEMENT_NAME);

		// Class and Type are written without null checks because isValid has already confirmed
		// they are set.
		notificationElem.appendAttribute(ATTRIBUTE_CLASS, mClass, null, null, false);
		notificationElem.appendAttribute(ATTRIBUTE_TYPE, mType, null, null, false);

		if (mTimeStamp != null) {
			// The stamp is re-rendered through JMFUtility, so one parsed from a plain number comes
			// out in that utility's time format rather than as digits.
			String timeStampStr = JMFUtility.getTimeString(mTimeStamp.longValue());
			notificationElem.appendAttribute(ATTRIBUTE_TIME_STAMP,
					timeStampStr, null, null, false);
		}

		// A false return from here on leaves a partly built Notification element under the parent.
		if (!mError.build(notificationElem)) {
			return false;
		}

		if (!mTitleComment.build(notificationElem)) {
			return false;
		}

		// The additional comments are written in insertion order, after the title and before the
		// description and report comments.
		int length = getAdditionalCommentsLength();
		for (int i = 0; i < length; i++) {
			if (!((Comment)mAdditionalCommentList.get(i)).build(notificationElem)) {
				return false;
			}
		}
		// Optional comments are skipped when null and only cause a failure if their own build
		// fails.
		if (null != mDescriptionComment && !mDescriptionComment.build(notificationElem)) {
			return false;
		}

		if (null != mReportComment && !mReportComment.build(notificationElem)) {
			return false;
		}
		return true;
	}

	/**
	 * 各情報の正当性をチェックする。
	 */
	@Override
	public boolean isValid() {
		// Only Class, Type, Error and the title comment are required; the time stamp, mComment and
		// the optional comments play no part in validity.
		return null != mClass && null != mType && null != mError && null != mTitleComment;
	}
}
