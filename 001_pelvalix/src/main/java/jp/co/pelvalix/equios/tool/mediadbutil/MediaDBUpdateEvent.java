package jp.co.pelvalix.equios.tool.mediadbutil;

/**
 * @see IMediaDBUpdateEvent
 */
public class MediaDBUpdateEvent implements IMediaDBUpdateEvent {

	/**
	 * @see IMediaDBUpdateEvent
	 */
	private String mEventType;
	/**
	 * @see IMediaDBUpdateEvent
	 */
	private String mMediaDescriptiveName;
	/**
	 * @see IMediaDBUpdateEvent
	 */
	private String mNewICCPresetName;
	/**
	 * @see IMediaDBUpdateEvent
	 */
	private String mCurrentICCPresetName;

	/**
	 * Eventタイプ
	 * 
	 * @param inEventType イベントタイプ。
	 * [Update][Update Profile][Delete][Add]
	 */
	public void SetEventType(String inEventType) 
	{
		// Any string is stored. Callers are expected to pass one of the EventType constants.
		mEventType = inEventType;
	}

	/**
	 * Mediaの説明情報
	 * 
	 * @param inMediaDescriptiveName Mediaの説明情報。
	 */
	public void SetMediaDescriptiveName(String inMediaDescriptiveName) 
	{
		mMediaDescriptiveName = inMediaDescriptiveName;
	}

	/**
	 * @see IMediaDBUpdateEvent
	 */
	public String GetEventType() 
	{
		return mEventType;
	}

	/**
	 * @see IMediaDBUpdateEvent
	 */
	public String GetMediaDescriptiveName() 
	{
		return mMediaDescriptiveName;
	}


	/**
	 * @see IMediaDBUpdateEvent
	 */
	public String GetNewICCPresetName() 
	{
		// Returns null if the setter was never called. The core always sets it, to "" when the
		// name did not change.
		return mNewICCPresetName;
	}

	/**
	 * 新しいpreset名
	 * 
	 * @param inNewICCPresetName preset名
	 */
	public void SetNewICCPresetName(String inNewICCPresetName) 
	{
		mNewICCPresetName = inNewICCPresetName;
	}

	/**
	 * @see IMediaDBUpdateEvent
	 */
	public String GetCurrentICCPresetName() 
	{
		// Like the new name, this is null unless set. Add and Delete events store "".
		return mCurrentICCPresetName;
	}

	/**
	 * 変更する前のpreset名
	 * 
	 * @param inCurrentICCPresetName
	 */
	public void SetCurrentICCPresetName(String inCurrentICCPresetName) 
	{
		mCurrentICCPresetName = inCurrentICCPresetName;
	}

}
