package jp.co.pelvalix.equios.tool.mediadbutil;

import java.util.ArrayList;
import java.util.List;

/**
 * メディアDB更新結果の実装クラス。
 */
public class MediaDBUpdateResult implements IMediaDBUpdateResult {
	/**
	 * 更新ステータス。
	 */
	private long mStatus = 0;
	/**
	 * プリンタ名。
	 */
	private String mPrinterName;
	/**
	 * 更新イベントのリスト。
	 */
	private List<IMediaDBUpdateEvent> mEvents = new ArrayList<IMediaDBUpdateEvent>();

	/**
	 * コンストラクタ。
	 */
	public MediaDBUpdateResult() {}

	/**
	 * コンストラクタ。
	 * @param inPrinterName プリンタ名
	 */
	public MediaDBUpdateResult(String inPrinterName) {
		// Without this constructor the printer name stays null until SetPrinterName is called.
		this.mPrinterName = inPrinterName;
	}

	/**
	 * エラーイベントを追加する。
	 * @param inStatus 更新ステータス。
	 */
	public void AddErrorEvent(long inStatus) {
		// Only the status is stored and the event list is not touched. Each call replaces the
		// earlier status rather than combining with it.
		this.mStatus = inStatus;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.tool.mediadbutil.IMediaDBUpdateResult#GetStatus()
	 */
	@Override
	public long GetStatus() {
		return this.mStatus;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.tool.mediadbutil.IMediaDBUpdateResult#GetPrinterName()
	 */
	@Override
	public String GetPrinterName() {
		return this.mPrinterName;
	}

	/**
	 * プリンタ名を設定する。
	 * @param inPrinterName プリンタ名
	 */
	public void SetPrinterName(String inPrinterName) {
		this.mPrinterName = inPrinterName;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.tool.mediadbutil.IMediaDBUpdateResult#GetEvents()
	 */
	@Override
	public List<IMediaDBUpdateEvent> GetEvents() {
		// The live list is returned, so anything a caller adds or removes changes this result.
		return this.mEvents;
	}

	/**
	 * 更新イベントを追加する。
	 * @param inEventType イべントタイプ
	 * @param inMediaDescriptiveName メディアの説明名
	 * @param inNewICCPresetName 新ICCプリセット名
	 * @param inCurrentICCPresetName 現ICCプリセット名
	 */
	public void AddEvent(String inEventType, String inMediaDescriptiveName, String inNewICCPresetName, String inCurrentICCPresetName) {
		// Events are appended in call order and duplicates are kept.
		MediaDBUpdateEvent event = new MediaDBUpdateEvent();
		event.SetEventType(inEventType);
		event.SetMediaDescriptiveName(inMediaDescriptiveName);
		event.SetNewICCPresetName(inNewICCPresetName);
		event.SetCurrentICCPresetName(inCurrentICCPresetName);
		this.mEvents.add(event);
	}
}
