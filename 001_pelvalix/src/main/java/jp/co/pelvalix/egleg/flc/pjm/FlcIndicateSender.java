package jp.co.pelvalix.egleg.flc.pjm;

/**
 * ジョブ制御の指示元。
 */
public enum FlcIndicateSender {
	/** JMFで指示したクライアント */
	JMFClient
}
