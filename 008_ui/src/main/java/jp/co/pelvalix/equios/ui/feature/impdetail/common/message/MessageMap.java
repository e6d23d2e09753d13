/*
 * Resolves message keys or numeric message IDs into display text stored on a MessageObject. One
 * lazily created instance serves all callers, and a static table filled once at class load maps
 * IDs to resource keys. Every getMessage and getCoreMessage overload builds a MessageObject and
 * passes it to bind. bind looks up the primary text through ImpDetailResource and builds the
 * secondary text from any existing detail string plus the resolved secondary resource. An ID of -1
 * means the object's key fields are used instead of the table.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.message;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * メッセージをキーをもとにマッピングするクラス
 *
 * 
 */
public class MessageMap {
	
	/**
	 * Several IDs share one key; 20, 120 and 1030 all map to the copy title, so an ID cannot be
	 * recovered from a key.
	 */
	private static final Map<Integer, String> idToKeyMap = new HashMap<Integer, String>();
	private static MessageMap THIS_INSTANCE = null;
	
	private MessageMap() {
	}

	/**
	 * インスタンスの取得
	 * @return MessageMap
	 */
	public synchronized static MessageMap getInstance() {
		// getInstance is synchronized, so threads racing on the first call still create only one
		// instance.
		if (THIS_INSTANCE == null){
			THIS_INSTANCE = new MessageMap();
		}
		return THIS_INSTANCE;
	}
	
	/**
	 * 例外からMessageObjectを生成する
	 * @param ke ServiceException
	 * @return MessageObject
	 */
	public MessageObject getMessage(ServiceException ke){
		MessageObject ret = null;
		// A primary ID of -1 means the exception carries keys and parameters. Any other ID takes
		// the table path, and the exception's own message becomes the leading part of the
		// secondary text.
		if (ke.getPrimaryID() == -1) {
			ret =  getMessage(ke.getPrimaryMessageKey(),
							  ke.getSecondaryMessageKey(),
							  ke.getParamKeys(),
							  ke.getParamValues());
		} else {
			ret = getCoreMessage(ke.getPrimaryID(),
					         	 ke.getSecondaryID(),
					         	 ke.getMessage());
		}
		return ret;
	}
	
	/**
	 * メッセージからMessageObjectを生成する
	 * @param msg 詳細メッセージ
	 * @return MessageObject
	 */
	public MessageObject getMessage(String msg) {
		// Both IDs are -1, so bind reads the key fields, and the given text is kept as the start
		// of the secondary message.
		return getCoreMessage(-1, -1, msg);
	}
	
	/**
	 * MessageObjectを生成する
	 * @param id primaryId
	 * @param msg 詳細メッセージ
	 * @return MessageObject
	 */	
	public MessageObject getCoreMessage(int id, String msg) {
		return getCoreMessage(id, -1, msg);
	}
	
	/**
	 * MessageObjectを生成する
	 * @param id1 primaryId
	 * @param id2 secondaryID
	 * @param msg secondaryMessage
	 * @return MessageObject
	 */
	public MessageObject getCoreMessage(int id1, int id2, String msg) {
		MessageObject msgCont = new MessageObject(id1, id2, msg);
		return bind(msgCont);
	}
	
	/**
	 * MessageObjectを生成する
	 * @param mainKey primaryKey
	 * @param secondaryKey secondaryKey
	 * @return MessageObject
	 */
	public MessageObject getMessage(String mainKey, String secondaryKey) {
		return getMessage(mainKey, secondaryKey, null, null);
	}
	
	/**
	 * MessageObjectを生成する
	 * @param mainKey primaryKey
	 * @param secondaryKey secondaryKey
	 * @param paramKeys プレースホルダの変換元
	 * @param params プレースホルダの変換後の文字列
	 * @return MessageObject
	 */
	public MessageObject getMessage(String mainKey, String secondaryKey, String[] paramKeys, String[] params) {
		MessageObject msgCont = new MessageObject(mainKey, secondaryKey, paramKeys, params);
		return bind(msgCont);
	}
	
	/**
	 * Fills in the primary and secondary text of the given object and returns that same object.
	 */
	protected MessageObject bind(MessageObject msgCont) {
		 // PrimaryMessage
		String primaryKey = "";
		if (msgCont.getPrimaryID() == -1) {
			primaryKey = msgCont.getPrimaryMessageKey();
		} else {
			// An ID missing from the table makes this lookup return null.
			primaryKey = idToKeyMap.get(msgCont.getPrimaryID());
		}
		String primary = ImpDetailResource.getValue(primaryKey);
		// When the resource lookup gives null or empty text, the key itself is shown; a missing
		// entry for title.Error.Open displays that key.
		if (primary == null || primary.length() == 0) primary = primaryKey;
		msgCont.setPrimaryMessage(primary);
		
		// SecondaryMessage
		String secondaryKey = "";
		if (msgCont.getSecondaryID() == -1){
			secondaryKey = msgCont.getSecondaryMessageKey();
		} else {
			secondaryKey = idToKeyMap.get(msgCont.getSecondaryID());
		}
		// The secondary text is rebuilt here. For IDs 50 and 10070 with message "x", it becomes
		// "x", then a line separator, then the resolved text of msg.err.FailedToOpen.
		StringBuilder secondary = new StringBuilder("");
		if (msgCont.getSecondaryMessage()!= null && msgCont.getSecondaryMessage().length() > 0){
			secondary.append(msgCont.getSecondaryMessage());
		}
		// Nothing is appended when the key is null or empty, as for an object built from IDs with
		// a secondary ID of -1.
		if (secondaryKey != null && secondaryKey.length() > 0){
			// The separator goes only between two non-empty parts, so text with a single part has
			// no leading line break.
			if(secondary.length() > 0){
				secondary.append(System.getProperty("line.separator"));
			}
			// Parameter keys and values are passed on unchanged for placeholder replacement.
			secondary.append(ImpDetailResource.getValue(
					secondaryKey,
					msgCont.getParamKeys(),
					msgCont.getParamValues()));
		}
		msgCont.setSecondaryMessage(secondary.toString());
		return msgCont;
	}
	
	static {
		// Error_Common
		idToKeyMap.put(10, "title.Error.UnsupportedError");
		// Error_Application
		idToKeyMap.put(20, "title.Error.Copy");
		idToKeyMap.put(30, "title.Error.Create");
		idToKeyMap.put(40, "title.Error.Move");
		idToKeyMap.put(50, "title.Error.Open");
		idToKeyMap.put(60, "title.Error.Renaming");
		idToKeyMap.put(70, "title.Error.Save");
		idToKeyMap.put(80, "title.Error.Delete");
		idToKeyMap.put(90, "title.Error.Update");
		idToKeyMap.put(100, "title.Error.Lock");
		idToKeyMap.put(110, "title.Error.Unlock");
		idToKeyMap.put(120, "title.Error.Copy");
		idToKeyMap.put(130, "title.Error.Create");
		idToKeyMap.put(140, "title.Error.Move");
		idToKeyMap.put(150, "title.Error.Open");
		idToKeyMap.put(160, "title.Error.Delete");
		idToKeyMap.put(170, "title.Error.Renaming");
		idToKeyMap.put(180, "title.Error.Save");
		idToKeyMap.put(190, "title.Error.Update");
		idToKeyMap.put(200, "title.Error.Lock");
		idToKeyMap.put(210, "title.Error.Unlock");
		// Error_GUIController
		idToKeyMap.put(1000, "title.Error.Undo");
		idToKeyMap.put(1010, "title.Error.Redo");
		idToKeyMap.put(1020, "title.Error.Keep");
		idToKeyMap.put(1030, "title.Error.Copy");
		idToKeyMap.put(1040, "title.Error.Cut");
		idToKeyMap.put(1050, "title.Error.Paste");
		idToKeyMap.put(1060, "title.Error.Delete");
		idToKeyMap.put(1070, "title.Error.Rotate");
		idToKeyMap.put(1080, "title.Error.Select");
		idToKeyMap.put(1090, "title.Error.MultipleSelect");
		idToKeyMap.put(1100, "title.Error.SelectAll");
		idToKeyMap.put(1110, "title.Error.SerachMiddlePoint");
		idToKeyMap.put(1120, "title.Error.Arrangement");
		idToKeyMap.put(1130, "title.Error.SpaceSpacing");
		idToKeyMap.put(1140, "title.Error.StepSpacing");
		idToKeyMap.put(1150, "title.Error.CenterObject");
		idToKeyMap.put(1170, "title.Failed.Layout");
		idToKeyMap.put(1190, "title.Error.SetRefObject");
		idToKeyMap.put(1200, "title.Error.CreateBackSurface");
		idToKeyMap.put(1210, "title.Error.UpdateBackSurface");
		
		// Error_System
		idToKeyMap.put(10000, "msg.err.HasNotBeenSet.FilePath");
		idToKeyMap.put(10010, "msg.err.PossiblyCorrupting.File");
		idToKeyMap.put(10020, "msg.err.HasBeenDeleted.File");
		idToKeyMap.put(10021, "msg.err.TooLong.FilePath");
		idToKeyMap.put(10030, "msg.err.UnsupportedProtocol");
		idToKeyMap.put(10040, "msg.err.UnsupportedFileType");
		
		// Error_IOException
		idToKeyMap.put(10050, "msg.err.CannotFind.DesignatedFile");
		idToKeyMap.put(10060, "msg.err.CannotFind.DesignatedDirectory");
		idToKeyMap.put(10070, "msg.err.FailedToOpen");
		idToKeyMap.put(10080, "msg.err.AccessDenied");
		idToKeyMap.put(10090, "msg.err.Invalid.Access");
		idToKeyMap.put(10100, "msg.err.Invalid.Data");
		idToKeyMap.put(10110, "msg.err.NoEnoughDiskSpace");
		idToKeyMap.put(10120, "msg.err.CannotFind.DesignatedDrive");
		idToKeyMap.put(10130, "msg.err.CannotDelete.Directory");
		idToKeyMap.put(10140, "msg.err.ThereIsNotAFileMoreThanThis");
		idToKeyMap.put(10150, "msg.err.ThisMediaIsWriteProtected");
		idToKeyMap.put(10160, "msg.err.UnknownCommand");
		idToKeyMap.put(10170, "msg.err.DiskIsFull");
		idToKeyMap.put(10180, "msg.err.UnsupportedRequest");
		idToKeyMap.put(10190, "msg.err.NetworkIsBusy");
		idToKeyMap.put(10200, "msg.err.UnexceptedNetworkError");
		idToKeyMap.put(10210, "msg.err.NetworkAccessIsDenied");
		idToKeyMap.put(10220, "msg.err.SameDataExisits");
		// 10220 and 10230 resolve to the same key and so show the same text.
		idToKeyMap.put(10230, "msg.err.SameDataExisits");
		idToKeyMap.put(10240, "msg.err.FaildToCreate.FileOrDirectory");
		idToKeyMap.put(10250, "msg.err.NetworkPasswordIsIncorrect");
		idToKeyMap.put(10260, "msg.err.TooLong.FileName");
		idToKeyMap.put(10270, "msg.err.NotEmpty.Directory");
		idToKeyMap.put(10280, "msg.err.CannotCreate.DirectoryUnderTheFile");
		idToKeyMap.put(10290, "msg.err.CannotFind.ResourceFile");
		idToKeyMap.put(10300, "msg.err.CannotFind.LockFile");
		idToKeyMap.put(10310, "msg.err.AnthorOperatorIsUsingExclusiveLock");
		idToKeyMap.put(10320, "msg.err.AnthorOperatorIsUsingSharedLock");

		// Error_PrinterException
		idToKeyMap.put(11010, "msg.err.notHoldingPaper");
		// Printer IDs run from 11010 in steps of ten.
		idToKeyMap.put(11020, "msg.err.PaperPushedout");
		idToKeyMap.put(11030, "msg.err.FoldPaperArea");
		idToKeyMap.put(11040, "msg.err.FoldOverlap");
	}	
}
