/*
 * Adds nothing to the inherited ReturnQueueEntry response, so all of its behaviour comes from the
 * parent.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

public class JetResponseReturnQueueEntry extends ResponseReturnQueueEntry {

}
