/*
 * Reads and writes a JDF Comment element holding free text. parse takes the text from the given
 * element wrapped as a JDFComment. build wraps the parent as a JDFNotification, appends a Comment
 * child and writes the text into it. isValid always holds, so neither step is refused for content.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.JDFComment;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.resource.JDFNotification;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class Comment extends PartElement {
	
	private static final String ELEMENT_NAME = "Comment";
	
	private String mText;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getText() {
		return mText;
	}
	public void setText(String text) {
		this.mText = text;
	}

	@Override
	public boolean parse(KElement element) {
		JDFComment comment = new JDFComment(element);
		mText = comment.GetText();
		
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		JDFNotification jdfNotification = new JDFNotification(parent);
		KElement elem = jdfNotification.AppendElement(Comment.getElementName());
		JDFComment comment = new JDFComment(elem);
		comment.init();
		// The text is appended as stored, whether it came from parse or from setText.
		comment.AppendText(mText);
		
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
