package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

/**
 * マージにおける例外<br/>
 */
public class MergeException extends Exception {

}
