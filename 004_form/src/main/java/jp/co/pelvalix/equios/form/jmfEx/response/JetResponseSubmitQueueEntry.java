/*
 * Adds nothing to the inherited SubmitQueueEntry response, so all of its behaviour comes from the
 * parent.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

public class JetResponseSubmitQueueEntry extends ResponseSubmitQueueEntry {

}
