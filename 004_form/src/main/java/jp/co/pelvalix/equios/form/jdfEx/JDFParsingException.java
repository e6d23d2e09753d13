/*
 * Checked exception for failures while parsing JDF, with the four usual constructors for message
 * and cause.
 */
package jp.co.pelvalix.equios.form.jdfEx;

public class JDFParsingException extends Exception {

    private static final long serialVersionUID = 1L;

    public JDFParsingException () {}

    public JDFParsingException(String message) {
      super(message);
    }

    /**
     * Passing the cause keeps the underlying parser error in the stack trace.
     */
    public JDFParsingException(Throwable cause) {
      super(cause);
    }

    public JDFParsingException(String message, Throwable cause) {
      super(message, cause);
    }
}
