/*
 * Pairs a message kind, information or warning, with one of two fixed update messages, about spine
 * and orientation marks or about signature order; both are set once in the constructor.
 */
package jp.co.pelvalix.equios.job.body.logic.eqimp;

public class UpdateImpositionInfo {

	private MessageType mMessageType = null;
	private Message mMessage = null;

	public UpdateImpositionInfo(MessageType messageType, Message message) {
		mMessageType = messageType;
		mMessage = message;
	}

	public MessageType getMessageType() {
		return mMessageType;
	}

	public Message getMessage() {
		return mMessage;
	}

	public static enum MessageType {
		MessageType_Information,
		MessageType_Warning;
	}

	public static enum Message {
		Message_UpdateSpineAndOrientationMarkSetting,
		Message_ChangeSignatureOrder;
	}

}
