/*
 * Holds the Name attribute and text of a Comment element. parse copies both from a JDFComment,
 * build appends a Comment child carrying them, and the static getters give callers the element
 * name, the Name key and the four Name values. isValid always returns true, so parse reports
 * success whenever the cast works and build always writes.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.JDFComment;
import org.cip4.jdflib.core.KElement;

public class Comment extends PartElement {

	private static final String ELEMENT_NAME = "Comment";
	
	private static final String ATTRIBUTE_NAME = "Name";

	private static final String NAME_TITLE = "Title";

	private static final String NAME_ADDITIONAL = "Additional";

	private static final String NAME_DESCRIPTION = "Description";

	private static final String NAME_REPORT = "Report";

	private String mName;

	private String mText;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public static String getNameKey() {
		return ATTRIBUTE_NAME;
	}

	public static String getNameValueTitle() {
		return NAME_TITLE;
	}

	public static String getNameValueAdditional() {
		return NAME_ADDITIONAL;
	}

	public static String getNameValueDescription() {
		return NAME_DESCRIPTION;
	}

	public static String getNameValueReport() {
		return NAME_REPORT;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	@Override
	public boolean parse(KElement element) {
		// An element that is not a JDFComment makes this cast throw ClassCastException rather than
		// return false.
		JDFComment comment = (JDFComment) element;

		this.setName(comment.getAttribute(ATTRIBUTE_NAME));
		this.setText(comment.getText());

		return this.isValid();
	}

	@Override
	public boolean build(KElement element) {

		if (!this.isValid()) {
			return false;
		}

		// The cast relies on appendElement returning a JDFComment for the name Comment.
		JDFComment commentElement = (JDFComment) element.appendElement(ELEMENT_NAME);

		commentElement.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
		commentElement.appendText(this.getText());

		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
