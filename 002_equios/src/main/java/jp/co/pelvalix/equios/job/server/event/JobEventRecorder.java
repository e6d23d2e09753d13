/*
 * Builds a JMF Notification signal for an error looked up by key in an error-definition file and
 * posts it over HTTP to the event recorder on this host. The constructor fixes the sender ID, the
 * target URL and the error file, so registerJobEvent can be called many times with the same
 * settings. Each call assembles the error ID, title, optional description, additional and button
 * comments, and an optional job filter. It wraps them in a JMFRoot and sends the exported string
 * through PlayClient. Failures are logged and never thrown to the caller.
 */
package jp.co.pelvalix.equios.job.server.event;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.part.NotificationEquiosJobFilter;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * イベントの記録クラス.
 * トピックサーバにイベントを記録します.
 */
public class JobEventRecorder {
    private final String CLASS_NAME = "JobEventRecorder"; //$NON-NLS-1$

    /** 自身のIPアドレス */
    private String mServerIP;

    /** 送信元ID */
    private String mSenderID;

    /** 送信先URL */
    private String mEventRecorderURL;

    /** 自身のエラー情報定義ファイル */
    private File mJobEventErrorFile;

    /**
     * 新しく生成されたJobEventErrorを記録するクラスの新しいインスタンスを作成します.<br/>
     * @param senderID 送信元ID
     * @param port 送信先URLのポート番号
     * @param jobEventErrorFile 自身のエラー情報定義ファイル
     */
    public JobEventRecorder(String senderID, String port, File jobEventErrorFile){
        this.mSenderID = senderID;
        mServerIP = FlcConfigMap.getIPAdress();
        mEventRecorderURL = new String("http://" + FlcConfigMap.getIPAdress() +
                                       ':' + port + "/flc");
        mJobEventErrorFile = jobEventErrorFile;
    }

    /**
     * 引数のエラー情報を<code>Error</code>パートと<code>EquiosJobFilter</code>を伴う<code>Notification</code>シグナルとして
     * トピックサーバに記録します.<br/>
     * @param jobID ジョブID
     * @param jobName ジョブ名
     * @param jobRoot JobRoot
     * @param operator Operator
     * @param target 対象ノード
     * @param key エラーID
     * @param additionalComments 追加Comment内容
     */
    public void registerJobEvent(String jobID,
                                 String jobName,
                                 String jobRoot,
                                 String operator,
                                 String target,
                                 String key,
                                 String[] additionalComments) {
        try {
            // エラー情報取得
            TfErrorInfoProcessor tf = TfErrorInfoProcessor.getServerErrorInfo(mJobEventErrorFile, key, CLASS_NAME, null);

            // create、添付Error区間
            jp.co.pelvalix.egleg.jmfrw.part.Error error = new jp.co.pelvalix.egleg.jmfrw.part.Error();
            // The Error part carries the numeric unique code as its ID string.
            error.setErrorID(String.valueOf(tf.getUniqueCode()));

            // create、Comment区画
            Comment titleComment = new Comment();
            titleComment.setName(Comment.getNameValueTitle());
            titleComment.setText(tf.getInfo());

            Comment descriptionComment = null;
            // The description Comment is added only when the definition has a message; otherwise
            // the notification has a title only.
            if (tf.getMessage() != null) {
                descriptionComment = new Comment();
                descriptionComment.setName(Comment.getNameValueDescription());
                descriptionComment.setText(tf.getMessage());
            }

            // create、Notification区画
            Notification notification = new Notification();
            // set、Type属性
            notification.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
            // set、Class属性
            notification.setClassValue(tf.getErrorClass());
            // set、Error
            notification.setError(error);
            // set、タイトルComment
            notification.setTitleComment(titleComment);
            // set、説明Comment, Button要素
            if (descriptionComment != null)
                notification.setDescriptionComment(descriptionComment);
            // 追加のComment
            if ( null != additionalComments ) {
            	// Each string becomes its own additional Comment in array order; a null array adds
            	// none.
            	for ( int i = 0; i < additionalComments.length; i++ ) {
                    String tmpBuffer = additionalComments[i];
                    Comment aCmt = new Comment();
                    aCmt.setName(Comment.getNameValueAdditional());
                    aCmt.setText(tmpBuffer);
                    notification.addAdditionalComment(aCmt);
            	}
            }
            for (int i = 0; i < tf.getButtonCount(); i++) {
                // Button labels are numbered from 1, so index i reads label i + 1, e.g. a count of
                // 2 reads labels 1 and 2.
                String tmpBuffer = tf.getBottunString(i + 1);
                Comment aCmt = new Comment();
                aCmt.setName(Comment.getNameValueButton());
                aCmt.setText(tmpBuffer);
                notification.addButtonComment(aCmt);
            }

            // Notificationシグナル部
            SignalNotification signalNotification = new SignalNotification();

            // set、Notificationパート
            signalNotification.setNotification(notification);

            // いずれかが存在する時のみ
            if ((jobName != null)||(jobID != null)||(jobRoot != null)||(operator != null)||(target != null)){
                // create、NotificationEquiosJobFilter
                NotificationEquiosJobFilter neJobFilter = new NotificationEquiosJobFilter();
                // The filter is attached only when at least one job field is non-null; the
                // remaining null fields are set as null.
                neJobFilter.setJobID(jobID);
                neJobFilter.setJobName(jobName);
                neJobFilter.setJobRoot(jobRoot);
                neJobFilter.setOperator(operator);
                neJobFilter.setTarget(target);
                // The notify URL points back to this server's EQ port under "/jci".
                neJobFilter.setNotifyURL(new String("http://" +
                    mServerIP + ':' + FlcConfigMap.getEQPortNo() + "/jci"));
                // set、NotificationEquiosJobFilter
                signalNotification.setNotificationEquiosJobFilter(neJobFilter);
            }

            //　JMFルートパート
            JMFRoot jmfRoot = new JMFRoot();
            //　set、SenderID
            jmfRoot.setSenderID(mSenderID);
            //　Notificationシグナル
            jmfRoot.addMessageList(signalNotification);

            //　JMF文字列構築
            String jmfString = jmfRoot.exportJMFString();
            //　Playクライアント経由でJMF送信
            PlayClient.send(jmfString,
                            mEventRecorderURL);
        } catch (Exception e) {
            // Any failure, including an unknown key or a failed send, ends here; the caller is not
            // told, and no notification is sent.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                new LogMessage("failed to entry JobEvent", //$NON-NLS-1$
                               "entryEQUIOSJobEvent", CLASS_NAME)); //$NON-NLS-1$
        }
    }
}
