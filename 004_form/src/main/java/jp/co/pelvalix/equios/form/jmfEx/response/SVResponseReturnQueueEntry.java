package jp.co.pelvalix.equios.form.jmfEx.response;

/**
 * SV用のResponseReturnQueueEntry.<br/>
 * 基本的に親のクラスと同じなのでそのまま処理する.<br/>
 * 
 * 
 */
public class SVResponseReturnQueueEntry extends ResponseReturnQueueEntry {

}
