package jp.co.pelvalix.egleg.evt;

/**
 * イベントに対して指示された選択。
 */
public class EventReactionMessage {

	/** イベントID */
	private final String mEventID;
	/** 選ばれた選択肢 */
	private final String mSelectedOption;

	/**
	 * @param eventID イベントID
	 * @param selectedOption 選ばれた選択肢
	 */
	public EventReactionMessage(String eventID, String selectedOption) {
		mEventID = eventID;
		mSelectedOption = selectedOption;
	}

	/** @return イベントID */
	public String getEventID() {
		return mEventID;
	}

	/** @return 選ばれた選択肢 */
	public String getSelectedOption() {
		return mSelectedOption;
	}
}
