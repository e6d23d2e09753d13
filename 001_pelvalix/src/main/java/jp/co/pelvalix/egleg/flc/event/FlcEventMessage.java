package jp.co.pelvalix.egleg.flc.event;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;

/**
 * サーバ(FLC)のイベントの内容
 */
public class FlcEventMessage extends EventMessage {

	/** 表示先 */
	private final Object mDisplayTarget;

	private FlcEventMessage(SimpleErrorInfo errorInfo, String eventType, Object displayTarget) {
		super(errorInfo, eventType);
		mDisplayTarget = displayTarget;
	}

	/**
	 * イベント定義ファイルからイベントを作ります。
	 * @param displayTarget 表示先(なければnull)
	 * @param displayOption 表示の指定(なければnull)
	 * @param errorFileName イベント定義ファイル名(イベント定義フォルダ内)
	 * @param eventKey イベントキー
	 * @param eventType イベント種別
	 * @param replacements 置換文字列
	 * @return イベント
	 * @throws IllegalArgumentException 定義が読めない場合
	 */
	public static FlcEventMessage createEventMessage(Object displayTarget, Object displayOption,
			String errorFileName, String eventKey, String eventType, String[] replacements) {
		File errorFile = new File(EventInformation.getErrorFileDir(), errorFileName);
		try {
			TfErrorInfoProcessor info = TfErrorInfoProcessor.getServerErrorInfo(errorFile, eventKey,
					FlcEventMessage.class.getSimpleName(), replacements);
			return new FlcEventMessage(info, eventType, displayTarget);
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * イベントの内容からイベントを作ります。
	 * @param errorInfo イベントの内容
	 * @param eventType イベント種別
	 * @return イベント
	 */
	public static FlcEventMessage createEventMessage(SimpleErrorInfo errorInfo, String eventType) {
		return new FlcEventMessage(errorInfo, eventType, null);
	}

	/** @return 表示先 */
	public Object getDisplayTarget() {
		return mDisplayTarget;
	}
}
