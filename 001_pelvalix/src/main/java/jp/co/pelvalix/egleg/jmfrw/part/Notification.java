/*
 * Reads and writes a Notification element carrying Class and Type attributes, an optional Error,
 * and Comment children sorted by their Name. The parse method routes each Comment into a single
 * slot (title, description, detail) or into a list (button, additional). The build method writes
 * them back in a fixed order, whatever their order in the source. The setters stamp the slot's
 * Name onto a comment that has none, so the comment is written with its slot's Name when built.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import java.util.ArrayList;
import java.util.List;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

/**
 * Notification 要素(Class、Type、Error と、名前の付いたコメント)
 */
public class Notification extends PartElement {

	private static final String ELEMENT_NAME = "Notification";
	private static final String ATTRIBUTE_CLASS = "Class";
	private static final String ATTRIBUTE_TYPE = "Type";

	private String mClassValue;
	private String mType;
	private Error mError;
	private Comment mTitleComment;
	private Comment mDescriptionComment;
	private Comment mDetailComment;
	/**
	 * Both lists keep insertion order. The parse method adds to them without clearing, so parsing
	 * twice into one object appends the second element's comments after the first.
	 */
	private final List<Comment> mAdditionalComments = new ArrayList<Comment>();
	private final List<Comment> mButtonComments = new ArrayList<Comment>();

	/** @return 要素名 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getClassValue() {
		return mClassValue;
	}

	public void setClassValue(String classValue) {
		mClassValue = classValue;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public Error getError() {
		return mError;
	}

	public void setError(Error error) {
		mError = error;
	}

	public Comment getTitleComment() {
		return mTitleComment;
	}

	public void setTitleComment(Comment comment) {
		// A comment that already has a Name keeps it. For example, a comment named "Detail" set
		// here stays "Detail", and a later parse of the built output would route it to the detail
		// slot.
		mTitleComment = named(comment, Comment.getNameValueTitle());
	}

	public Comment getDescriptionComment() {
		return mDescriptionComment;
	}

	public void setDescriptionComment(Comment comment) {
		mDescriptionComment = named(comment, Comment.getNameValueDescription());
	}

	public Comment getDetailComment() {
		return mDetailComment;
	}

	public void setDetailComment(Comment comment) {
		mDetailComment = named(comment, Comment.getNameValueDetail());
	}

	public Comment[] getAdditionalComments() {
		return mAdditionalComments.toArray(new Comment[mAdditionalComments.size()]);
	}

	public void addAdditionalComment(Comment comment) {
		mAdditionalComments.add(named(comment, Comment.getNameValueAdditional()));
	}

	public Comment[] getButtonComments() {
		return mButtonComments.toArray(new Comment[mButtonComments.size()]);
	}

	public void addButtonComment(Comment comment) {
		mButtonComments.add(named(comment, Comment.getNameValueButton()));
	}

	/** コメントに名前がなければ、置き場所の名前を付けます。 */
	private static Comment named(Comment comment, String name) {
		// A null comment passes through unchanged, so the setters can clear a slot with null.
		if (null != comment && null == comment.getName()) {
			comment.setName(name);
		}
		return comment;
	}

	/**
	 * @param element Notification 要素
	 * @return 解析できた場合true
	 */
	@Override
	public boolean parse(KElement element) {
		mClassValue = element.HasAttribute(ATTRIBUTE_CLASS) ? element.GetAttribute(ATTRIBUTE_CLASS) : null;
		mType = element.HasAttribute(ATTRIBUTE_TYPE) ? element.GetAttribute(ATTRIBUTE_TYPE) : null;
		// Only the first Error child is read. A present but invalid Error, such as one without
		// ErrorID, fails the whole parse.
		KElement error = element.GetChildByTagName(Error.getElementName());
		if (null != error) {
			mError = new Error();
			if (!mError.parse(error)) {
				return false;
			}
		}
		// Any failing comment stops the loop and returns false, leaving the comments read so far
		// in place.
		vElement comments = element.GetChildElementVector(Comment.getElementName());
		for (int i = 0; i < comments.size(); i++) {
			Comment comment = new Comment();
			if (!comment.parse(comments.get(i))) {
				return false;
			}
			String name = comment.getName();
			// For the single slots, a later comment with the same Name replaces an earlier one.
			// Comments with no Name or an unknown Name fall through to the additional list,
			// because equals(null) is false.
			if (Comment.getNameValueTitle().equals(name)) {
				mTitleComment = comment;
			} else if (Comment.getNameValueDescription().equals(name)) {
				mDescriptionComment = comment;
			} else if (Comment.getNameValueDetail().equals(name)) {
				mDetailComment = comment;
			} else if (Comment.getNameValueButton().equals(name)) {
				mButtonComments.add(comment);
			} else {
				mAdditionalComments.add(comment);
			}
		}
		return isValid();
	}

	/**
	 * Error、表題、追加情報、説明、詳細、ボタンの順に書きます。
	 * @param parent 親要素(この下に Notification を加えます)
	 * @return 構築できた場合true
	 */
	@Override
	public boolean build(KElement parent) {
		// The Class and Type attributes are written unconditionally, which is safe because isValid
		// has just confirmed both are non-null.
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(ELEMENT_NAME);
		element.SetAttribute(ATTRIBUTE_CLASS, mClassValue);
		element.SetAttribute(ATTRIBUTE_TYPE, mType);
		// The Error is written before any comment. If it is invalid, build returns false after the
		// Notification element has already been appended to the parent.
		if (null != mError && !mError.build(element)) {
			return false;
		}
		// The collected order is title, additional comments, description, detail, then buttons.
		// For example, a button parsed before the title is written after it.
		List<Comment> comments = new ArrayList<Comment>();
		if (null != mTitleComment) {
			comments.add(mTitleComment);
		}
		comments.addAll(mAdditionalComments);
		if (null != mDescriptionComment) {
			comments.add(mDescriptionComment);
		}
		if (null != mDetailComment) {
			comments.add(mDetailComment);
		}
		comments.addAll(mButtonComments);
		for (Comment comment : comments) {
			if (!comment.build(element)) {
				return false;
			}
		}
		return true;
	}

	/** @return Class と Type があれば有効 */
	@Override
	public boolean isValid() {
		return null != mClassValue && null != mType;
	}
}
