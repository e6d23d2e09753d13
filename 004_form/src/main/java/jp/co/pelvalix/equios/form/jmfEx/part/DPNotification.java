/*
 * Reads a JDF Notification: parse takes the Class attribute and the type, then an optional Error
 * child and the first Comment child, keeping each only when its own parse succeeds; the object is
 * valid once Class is non-null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.JDFComment;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.resource.JDFNotification;

public class DPNotification extends Notification {

	public DPNotification() {
		super();
	}

	public boolean parse(KElement element) {
		JDFNotification notificationElement = (JDFNotification) element;
		
		this.setClassValue(notificationElement.getAttribute("Class"));
		this.setType(notificationElement.getType());
		
		KElement errorElement = notificationElement.getElement(Error.getElementName());
		// An Error or Comment that fails to parse is dropped without failing the notification.
		if ( errorElement != null ){
			Error errorObj = new Error();
			if (errorObj.parse(errorElement)){
				this.setError(errorObj);
			}
		}

		JDFComment commentElement = notificationElement.getComment(0);
		if ( commentElement != null ){
			Comment commentObj = new Comment();
			if (commentObj.parse(commentElement)){
				this.setComment(commentObj);
			}
		}

		return this.isValid();
	}

	public boolean isValid() {
		return ( this.getClassValue() != null );
	}
}
