/*
 * Turns a string-keyed error map into a JMF signal notification and posts it over HTTP to the /flc
 * path on the configured host and port. The one-argument registerEventJMF first looks up error
 * text from the map's error code and class name. It then builds a Notification with an error ID, a
 * title, an optional detail and description, and one Additional comment per known map key. It
 * wraps the Notification in a SignalNotification and hands it to sendJMF. The three-argument
 * overload first stores a job name and a flag in instance fields, which makes that build also
 * attach a job filter, so both steps rely on running in sequence on one instance.
 */
package jp.co.pelvalix.equios.job.server.common;

import java.io.File;
import java.util.Map;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Error;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.part.NotificationEquiosJobFilter;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JMFを送信し、イベントで送信する
 *
 */
public class SimpleEditJMFSender {

	//ログ用クラス名
	private static String CLASS_NAME = "SimpleEditJMFSender";

	//IPアドレス
	private String mSenderIP = null;
	//送信者のID
	private String mSenderID = null;
	//操作者
	final String OPERATOR = "Auto";

	//JOBイベントを送信
	private boolean mJobEvent = false;
	//JOBイベント送信する場合、JOB名が必要
	private String mJobName = null;

	/**
	 * <p>
	 * SimpleEditJMFをイベントで送信する時に必要な情報を収集
	 * </p>
	 *
	 */
	public SimpleEditJMFSender(){
		// The IP read here becomes the host part of both URLs built later, the /flc send address
		// and the /jci notify URL, and it stays fixed for the life of the instance.
		mSenderIP = FlcConfigMap.getIPAdress();
		// The class name doubles as the JMF sender ID that sendJMF sets on every root it builds.
		mSenderID = CLASS_NAME;
	}

	//================================================
	// JMFの作成・送信
	//================================================
	/**
	 * JMF作成・送信する。（Job単位)
	 * @param messagedata エラーメッセージデータMap
	 * @param jobName JOB名
	 * @param jobEvent JOBイベントを送信するかどうか
	 */
	public void registerEventJMF(Map<String, String> messagedata, String jobName, boolean jobEvent) {

		// These fields are read by the one-argument overload called below. They stay set until a
		// send there returns normally.
		mJobEvent = jobEvent;
		mJobName = jobName;

		// Delegating keeps a single build path for both cases; only the instance fields differ
		// between them.
		registerEventJMF(messagedata);
	}


	//================================================
	// JMFの作成・送信(実施)
	//================================================
	/**
	 * <p>
	 * JMF作成・送信する。
	 * </p>
	 *
	 * @param messagedata エラーメッセージデータMap
	 */
	public void registerEventJMF(Map<String, String> messagedata) {

		// EqivoxJCIサーバアドレス
		String address = "http://"
			+ mSenderIP
			+ ':'
			+ FlcConfigMap.getEQPortNo()
			+ "/flc";

		//POPMessageXMLのフルパス
		File popMessageFile = new File(EventInformation.getErrorFileDir(),
				"EQ_SimpleEditEvent.txt");

		// Equiosのシンプル編集イベント送信処理
		Error error;
		Comment titleComment;
		// detailComment and descriptionComment start as null because each is created only when the
		// error info has text. The null checks further down use that to decide whether to attach
		// them.
		Comment detailComment = null;
		Notification notification;
		Comment descriptionComment = null;
		Comment additionalComment;
		SignalNotification signalNotification;
		NotificationEquiosJobFilter equiosJobRegisterFilterFilter;
		EventData eventdata;

		// Everything from the error lookup to the HTTP send runs inside this try. A null map, a
		// failed lookup or a network error therefore ends in the catch below and never reaches the
		// caller. The error ID set below is the unique code that getServerErrorInfo returns, not
		// the map's four-digit code, which is only an input to that lookup.
		try {

			//イベントコードを追加
			String tmpName = messagedata.get(SimpleEditException.KEY_CLASS_NAME);
			// 非同期エラー情報連携クラスの取得
			TfErrorInfoProcessor errInfo = TfErrorInfoProcessor.getServerErrorInfo(popMessageFile, messagedata.get(SimpleEditException.KEY_ERROR_CODE), tmpName, null);

			// ////////////////////////////////////////////////////////
			// エラーオブジェクトの生成
			// ////////////////////////////////////////////////////////
			error = new Error();

			// エラーIDをerrorオブジェクトに設定
			error.setErrorID(String.valueOf(errInfo.getUniqueCode()));

			// ////////////////////////////////////////////////////////
			// タイトルコメントオブジェクトの生成
			// ////////////////////////////////////////////////////////
			// タイトルコメントオブジェクトの生成
			titleComment = new Comment();
			// コメントのname属性値を「Title」 に設定
			titleComment.setName(Comment.getNameValueTitle());
			// コメントのtext要素にエラー情報のタイトルメッセージを設定
			titleComment.setText(errInfo.getInfo());

			// ////////////////////////////////////////////////////////
			// Notificationオブジェクトの生成
			// ////////////////////////////////////////////////////////
			// Notificationオブジェクトを生成
			notification = new Notification();
			// Notificationの type 属性値を "Error" に設定
			notification.setType(Error.getElementName());
			// Notificationの Class 属性を設定
			notification.setClassValue(errInfo.getErrorClass());
			// Notificationの Error 要素を設定
			notification.setError(error);
			// Notificationの Title Comment要素を設定
			notification.setTitleComment(titleComment);

			// ////////////////////////////////////////////////////////
			// 詳細コメントの生成
			// ////////////////////////////////////////////////////////
			if (errInfo.getOther() != null) {
				// コメントオブジェクトを生成
				detailComment = new Comment();
				// コメントのname属性値を「Detail」 に設定
				detailComment.setName(Comment.getNameValueDetail());
				// コメントのtext要素にエラー情報の詳細文字列を設定
				detailComment.setText(errInfo.getOther());
			}
			// 詳細コメントオブジェクトがnull以外の場合に
			if (detailComment != null) {
				// Notificationの Detail Comment要素を設定
				notification.setDetailComment(detailComment);
			}

			// ////////////////////////////////////////////////////////
			// 説明コメントの生成
			// ////////////////////////////////////////////////////////
			if (errInfo.getMessage() != null) {
				// コメントオブジェクトを生成
				descriptionComment = new Comment();
				// コメントのname属性値を「Description」 に設定
				descriptionComment.setName(Comment.getNameValueDescription());
				// コメントのtext要素にエラー情報のエラーメッセージを設定
				descriptionComment.setText(errInfo.getMessage());
			}
			// 説明コメントオブジェクトがnull以外の場合に
			if (descriptionComment != null) {
				// Notificationの Description Comment要素を設定
				notification.setDescriptionComment(descriptionComment);
			}

			// ////////////////////////////////////////////////////////
			// 追加コメントの生成
			// ////////////////////////////////////////////////////////
			//ログファイル名
			if (messagedata.get(SimpleEditException.KEY_LOG_FILE_NAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にログファイル名を設定
				additionalComment.setText("[LogFileName]:" + messagedata.get(SimpleEditException.KEY_LOG_FILE_NAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//フォーマットファイルの名前(フルパス)
			if (messagedata.get(SimpleEditException.KEY_FORMAT_FILE_NAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にフォーマットファイル名を設定
				additionalComment.setText("[FormatFileName]:" + messagedata.get(SimpleEditException.KEY_FORMAT_FILE_NAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			// Like the checks above, each present key appends one Additional comment with a
			// bracketed label, in the fixed order of these checks. For example, a map holding only
			// MESSAGE=abc yields the single text "[Message]:abc". A job name, when present,
			// suppresses the job ID comment, and absent keys add nothing.
			if (messagedata.get(SimpleEditException.KEY_DEFINITION_FILE_NAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素に定義ファイル名を設定
				additionalComment.setText("[DefinitionFileName]:" + messagedata.get(SimpleEditException.KEY_DEFINITION_FILE_NAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//スクリプトファイルの名前
			if (messagedata.get(SimpleEditException.KEY_SCRIPT_FILE_NAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にスクリプトファイル名を設定
				additionalComment.setText("[ScriptName]:" + messagedata.get(SimpleEditException.KEY_SCRIPT_FILE_NAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//JOB名
			if (messagedata.get(SimpleEditException.KEY_JOBNAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にJOB名を設定
				additionalComment.setText("[JobName]:" + messagedata.get(SimpleEditException.KEY_JOBNAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			//JOB ID
			} else if (messagedata.get(SimpleEditException.KEY_JOBID) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にJOB IDを設定
				additionalComment.setText("[JobID]:" + messagedata.get(SimpleEditException.KEY_JOBID));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//セクション名
			if (messagedata.get(SimpleEditException.KEY_SECTION_NAME) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にセクション名を設定
				additionalComment.setText("[SectionName]:" + messagedata.get(SimpleEditException.KEY_SECTION_NAME));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}
			//変更後のファイル名
			if (messagedata.get(SimpleEditException.KEY_RENAME_FILE) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にリネーム名を設定
				additionalComment.setText("[RenameFileName]:" + messagedata.get(SimpleEditException.KEY_RENAME_FILE));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//入力ファイルのフルパス(ファイル or ディレクトリ)
			if (messagedata.get(SimpleEditException.KEY_TARGET_FILE) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素に入力ファイルのパスを設定
				additionalComment.setText("[InputFileName]:" + messagedata.get(SimpleEditException.KEY_TARGET_FILE));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//SmartJobGateXMLの名前
			if (messagedata.get(SimpleEditException.KEY_SMART_JOB_GATE_FILE) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にSmartJobGateXMLの名前を設定
				additionalComment.setText("[SmartJobGate]:" + messagedata.get(SimpleEditException.KEY_SMART_JOB_GATE_FILE));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//メッセージ
			if (messagedata.get(SimpleEditException.KEY_MESSAGE) != null) {
				// 追加コメントオブジェクトの生成
				additionalComment = new Comment();
				// コメントのname属性値を「Additional」 に設定
				additionalComment.setName(Comment.getNameValueAdditional());
				// コメントのtext要素にメッセージを設定
				additionalComment.setText("[Message]:" + messagedata.get(SimpleEditException.KEY_MESSAGE));
				// Notificationに追加コメントを設定
				notification.addAdditionalComment(additionalComment);
			}

			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			// SignalNotificationオブジェクトを生成
			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			signalNotification = new SignalNotification();
			// SignalNotificationのNotificationオブジェクトを設定
			signalNotification.setNotification(notification);

			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			// JMFにJOBイベントを送信する場合（JOB要素を取得）
			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			if (mJobEvent) {
				// イベントデータ作成（Jobの必要な情報を全て設定）
				eventdata = new EventData(mJobName, OPERATOR);
				// Target is set to an empty string instead of being left unset, so the getTarget()
				// null check below passes and the filter carries that empty target.
				eventdata.setTarget("");

				// The job filter is attached only when the job name and every EventData value it
				// copies are non-null. If EventData leaves one of them null for this job name, the
				// notification is still sent, only without the filter.
				if ((mJobName != null) && (eventdata.getJobID() != null) && (eventdata.getJobRootName() != null) &&
						(eventdata.getOperatorName() != null) && (eventdata.getTarget() != null) &&
						(mJobName != null) && (eventdata.getJobID() != null) && (eventdata.getJobRootName() != null) &&
						(eventdata.getOperatorName() != null) && (eventdata.getTarget() != null)) {

					// イベントフィルタ作成
					equiosJobRegisterFilterFilter = new NotificationEquiosJobFilter();

					// The job ID, root and operator come from the EventData built from the job
					// name, with the operator fixed to "Auto" through OPERATOR.
					equiosJobRegisterFilterFilter.setJobID(eventdata.getJobID());
					equiosJobRegisterFilterFilter.setJobName(mJobName);
					equiosJobRegisterFilterFilter.setJobRoot(eventdata.getJobRootName());
					equiosJobRegisterFilterFilter.setOperator(eventdata.getOperatorName());
					equiosJobRegisterFilterFilter.setTarget(eventdata.getTarget());

					//EqivoxJCIサーバアドレス設定
					String jciAddress =
								new String("http://"
										+ mSenderIP
										+ ':'
										+ FlcConfigMap.getEQPortNo()
										+ "/jci");
					//通知先アドレス設定
					equiosJobRegisterFilterFilter.setNotifyURL(jciAddress);

					// SignalNotificationのNotificationEquiosJobFilterオブジェクトを設定
					signalNotification.setNotificationEquiosJobFilter(equiosJobRegisterFilterFilter);
				}
			}

			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			// JMF送信
			//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
			sendJMF(signalNotification, address);

			//JOBイベント情報を初期化
			//JOBイベントを送信した場合、フラグを必ずfalseに戻す
			if(mJobEvent){
				// Reached only when sendJMF returns normally. If anything above throws, control
				// jumps to the catch, and the job flag and name stay set for the next call on this
				// instance.
				mJobEvent = false;
				mJobName = null;
			}

		} catch (Exception e) {
			// Failures are printed and logged but not rethrown, and the method returns nothing, so
			// callers cannot tell whether the event was sent.
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("failed to simpleEditEvent", "simpleEditEvent", CLASS_NAME));
		}
	}

	/**
	 * JMFの送信を行う
	 *
	 * @param message
	 *            JMFメッセージ
	 * @param address
	 *            送信先サーバアドレス
	 * @throws Exception
	 *             全ての例外
	 * @return サーバから返ってきたレスポンスを返す
	 */
	private String sendJMF(Object message, String address) throws Exception {

		// Each call wraps exactly one message in a fresh root, so every notification travels as
		// its own JMF document. The cast to Message throws ClassCastException for any other type,
		// and the caller's catch absorbs it. The response string from PlayClient.send is returned,
		// but registerEventJMF does not use it.
		JMFRoot root;
		String jmf = null;

		// // HTTPレスポンス文字列
		String transceiver = null;

		// //////////////////////////////////////////////////////
		// SIGNAL TRANSMITのJMFルート作成
		// //////////////////////////////////////////////////////
		// JMFルートの生成
		root = new JMFRoot();

		// 引数のJMFメッセージをJMFルートに設定
		root.addMessageList((Message) message);

		// 送信者のIDを設定
		root.setSenderID(mSenderID);

		// JMFルートをJMF形式で出力
		jmf = root.exportJMFString();

		// /////////////////////////////////////////////////////
		// JMFの送信
		// /////////////////////////////////////////////////////
		transceiver = PlayClient.send(jmf, address);

		// /////////////////////////////////////////////////////
		// 送信したJMFレスポンスの取得
		// /////////////////////////////////////////////////////
		return transceiver;

	}

}
