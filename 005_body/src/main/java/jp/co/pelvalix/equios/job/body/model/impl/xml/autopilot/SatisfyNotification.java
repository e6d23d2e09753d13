/*
 * Holds the five attributes of one SatisfyNotification element (an enable flag plus type, level,
 * target and comment strings) and converts them to and from XML attribute form. Public setters
 * store a value and then flag the update manager, while the private Base setters only store it.
 * parseElement fills the fields through the Base setters when an element is read, and
 * makeTextElement writes them back out as a single element with no children. The update manager
 * given to the constructor is needed by every public setter, since each one calls it.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 ***********************************************************
 * AutoMainFlow/SatisfyNotification要素.<br><br>
 ***********************************************************
 */
public class SatisfyNotification implements DataObjectInterface
{
	/**
	 * モデルオブジェクトの更新監視オブジェクト
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * 連携機能の有効無効
	 */
	//------------------
	//property
	private boolean		mIsEnable			;

	/**
	 * 通知する媒体
	 */
	//------------------
	//property
	private String		mType				= null;

	/**
	 * 通知レベル
	 */
	//------------------
	//property
	private String		mNotificationLevel	= null;

	/**
	 * ターゲットID
	 */
	//------------------
	//property
	private String		mTargetID			= null;

	/**
	 * コメント
	 */
	//------------------
	//property
	private String		mComment			= null;

	/**
	 * 要素名
	 */
	public static final String ELEMENT_NAME	= "SatisfyNotification";

	/**
	 * 属性名 IsEnable
	 */
	private static final String ATTRIBUTE_NAME_IS_ENABLE		= "IsEnable";
	/**
	 * 属性名  Type
	 */
	private static final String ATTRIBUTE_NAME_TYPE				= "Type";

	/**
	 * 属性名  NotificationLevel
	 */
	private static final String ATTRIBUTE_NAME_NOTIFICATION_LEVEL= "NotificationLevel";

	/**
	 * 属性名  TargetID
	 */
	private static final String ATTRIBUTE_NAME_TARGET_ID		= "TargetID";

	/**
	 * 属性名  Comment
	 */
	private static final String ATTRIBUTE_NAME_COMMENT			= "Comment";

	/**
	 * 属性値
	 */
	/**
	 * Type値 Event
	 */
	public static final String TYPE_EVENT						= "Event";

	/**
	 * Type値 Mail
	 */
	public static final String TYPE_MAIL						= "Mail";

	/**
	 * Type値 JMF
	 */
	public static final String TYPE_JMF							= "JMF";

	/**
	 * NotificationLevel値 Error
	 */
	public static final String NOTIFICATION_LEVEL_ERROR			= "Error";

	/**
	 * NotificationLevel値  Warning
	 */
	public static final String NOTIFICATION_LEVEL_WARNING		= "Warning";

	/**
	 * NotificationLevel値  Information
	 */
	public static final String NOTIFICATION_LEVEL_IMFORMATION	= "Information";

	/**
	 *  モデルオブジェクトの更新監視オブジェクトを持ち、新規SatisfyNotificationオブジェクトを生成.
	 *  @param updateManager 更新監視オブジェクト
	 */
	public SatisfyNotification(UpdateManagerInterface updateManager){
		// The update manager is not checked here; a null makes every public setter throw
		// NullPointerException, though parseElement and makeTextElement still work because neither
		// touches it.
		mUpdateManager = updateManager;
	}

	/**
	 *	IsEnableをセットする（更新通知なし）.<br>
	 *	@param isEnable 連携機能有効無効
	 */
	private void setIsEnableBase(boolean isEnable){
		mIsEnable = isEnable;
	}
	/**
	 *	IsEnableをセットする.
	 *	@param isEnable 連携機能有効無効
	 */
	public void setIsEnable(boolean isEnable){
		setIsEnableBase(isEnable);
		// Marks the model as changed after storing the value; the same pattern repeats in every
		// public setter, so the only way to change a field without raising the flag is through
		// parseElement.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	IsEnableを取得する.
	 *	@return 連携機能有効無効
	 */
	public boolean getIsEnable(){
		return mIsEnable;
	}

	/**
	 *	Typeをセットする（更新通知なし）.<br>
	 *	@param type 通知媒体
	 */
	private void setTypeBase(String type){
		mType = type;
	}
	/**
	 *	Typeをセットする.
	 *	@param type 通知媒体
	 */
	public void setType(String type){
		setTypeBase(type);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	Typeを取得する.
	 *	@return 通知媒体
	 */
	public String getType(){
		return mType;
	}

	/**
	 *	NotificationLevelをセットする（更新通知なし）.<br>
	 *	@param notificationLevel 通知レベル
	 */
	private void setNotificationLevelBase(String notificationLevel){
		mNotificationLevel = notificationLevel;
	}
	/**
	 *	NotificationLevelをセットする.
	 *	@param notificationLevel 通知レベル
	 */
	public void setNotificationLevel(String notificationLevel){
		setNotificationLevelBase(notificationLevel);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	NotificationLevelを取得する.
	 *	@return 通知レベル
	 */
	public String getNotificationLevel(){
		return mNotificationLevel;
	}

	/**
	 *	TargetIDをセットする（更新通知なし）.<br>
	 *	@param targetID ターゲットID
	 */
	private void setTargetIDBase(String targetID){
		mTargetID = targetID;
	}
	/**
	 *	TargetIDをセットする.
	 *	@param targetID ターゲットID
	 */
	public void setTargetID(String targetID){
		setTargetIDBase(targetID);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	TargetIDを取得する.
	 *	@return ターゲットID
	 */
	public String getTargetID(){
		return mTargetID;
	}

	/**
	 *	Commentをセットする（更新通知なし）.<br>
	 *	@param comment コメント
	 */
	private void setCommentBase(String comment){
		mComment = comment;
	}
	/**
	 *	Commentをセットする.
	 *	@param comment コメント
	 */
	public void setComment(String comment){
		setCommentBase(comment);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 *	Commentを取得する.
	 *	@return コメント
	 */
	public String getComment(){
		return mComment;
	}

	/**
	 *	要素をstringとして生成します。
	 *	@return 生成された文字列
	 *
	 */
	public String makeTextElement() throws IOException
	{
		// A StringWriter collects exactly the text makeTextElement(Writer) would stream, so both
		// forms give identical output.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 *	要素文字列を作成し、Writerへ書き込みます。
	 *	@param out 書き込み先
	 *
	 */
	public void makeTextElement(Writer out) throws IOException
	{
		String[] element;
		Properties props = new Properties();
		// String.valueOf writes "true" or "false", the form parseElement reads back, so a written
		// flag round-trips unchanged.
		props.setProperty(ATTRIBUTE_NAME_IS_ENABLE, String.valueOf(mIsEnable));
		// Properties.setProperty throws NullPointerException for a null value, so Type,
		// NotificationLevel and TargetID must all be set before this method runs; Comment, unlike
		// them, passes through JobModelUtility.convertString first.
		props.setProperty(ATTRIBUTE_NAME_TYPE, mType);
		props.setProperty(ATTRIBUTE_NAME_NOTIFICATION_LEVEL, mNotificationLevel);
		props.setProperty(ATTRIBUTE_NAME_TARGET_ID, mTargetID);
		props.setProperty(ATTRIBUTE_NAME_COMMENT, JobModelUtility.convertString(mComment));
		// Only the first string of the returned array is written to out below.
		element = JobModelUtility.createElementString(ELEMENT_NAME, props, false);
		try{
			out.write(element[0]);
		}catch(IOException e){
			// The failure is printed, logged with this method and class name, and rethrown, so
			// callers still see the original IOException.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage(
							"IOException：writing Writer failed",
							"makeTextElement(Writer)",
							"SatisfyNotification"));
			throw e;
		}
	}

	/**
	 *	属性から各値を設定
	 *	@param atts 属性
	 */
	public void parseElement(Properties atts){
		// Boolean.valueOf yields true only for the text "true" in any letter case; a missing or
		// other value gives false, so for example "yes" or an absent IsEnable both leave the flag
		// off.
		setIsEnableBase(Boolean.valueOf(atts.getProperty(ATTRIBUTE_NAME_IS_ENABLE)).booleanValue());
		// Base setters are used so that loading an element does not flag the model as updated;
		// absent attributes leave the matching field null.
		setTypeBase(atts.getProperty(ATTRIBUTE_NAME_TYPE));
		setNotificationLevelBase(atts.getProperty(ATTRIBUTE_NAME_NOTIFICATION_LEVEL));
		setTargetIDBase(atts.getProperty(ATTRIBUTE_NAME_TARGET_ID));
		// Comment is stored as read, without the convertString step applied when writing.
		setCommentBase(atts.getProperty(ATTRIBUTE_NAME_COMMENT));
	}

	/**
	 *	コンポジション： 子オブジェクトは持たないため何もしない <br>
	 *	@param dataObject 追加するデータオブジェクト
	 */
	public void appendChild(DataObjectInterface dataObject)
		{}
}
