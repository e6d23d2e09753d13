/*
 * Reads and writes a Notification element that has a Class attribute and optional Error and
 * Comment children, handing each child to its own parse and build. A child that fails to parse
 * makes the whole parse fail at once. isValid demands both children, so a Notification holding
 * only one of them neither parses nor builds successfully.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * Notification element
 */
public class Notification extends PartElement {

	private static final String ELEMENT_NAME = "Notification";

	private static final String ATTRIBUTE_CLASS = "Class";

	private String mClass;

	private Comment mComment;

	private Error mError;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String get_Class() {
		return mClass;
	}

	public void set_Class(String s) {
		mClass = s;
	}

	public Comment getComment() {
		return mComment;
	}

	public void setComment(Comment instance) {
		mComment = instance;
	}

	public Error getError() {
		return mError;
	}

	public void setError(Error instance) {
		mError = instance;
	}

	public boolean parse(KElement elem) {

		// --- required
		mClass = elem.GetAttribute(ATTRIBUTE_CLASS);

		// Error is read before Comment. The first failing child returns false, and mClass has
		// already been overwritten by then.
		if (elem.HasChildElement(Error.getElementName())) {
			Error error = new Error();
			if (!error.parse(elem.GetElement(Error.getElementName()))) {
				return false;
			}
			mError = error;
		}
		if (elem.HasChildElement(Comment.getElementName())) {
			Comment comment = new Comment();
			if (!comment.parse(elem.GetElement(Comment.getElementName()))) {
				return false;
			}
			mComment = comment;
		}

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement notification = parent.AppendElement(ELEMENT_NAME);
		notification.AppendAttribute(ATTRIBUTE_CLASS, mClass);
		// Children are appended in the same order, Error then Comment. If one fails, the
		// Notification element already appended to parent remains there.
		if (null != mError) {
			if (!mError.build(notification)) {
				return false;
			}
		}
		if (null != mComment) {
			if (!mComment.build(notification)) {
				return false;
			}
		}

		return true;
	}

	public boolean isValid() {
		// --- both Comment and Error are needed
		if ((mComment != null) && (mError != null)) {
			return true;
		}
		return false;
	}

}
