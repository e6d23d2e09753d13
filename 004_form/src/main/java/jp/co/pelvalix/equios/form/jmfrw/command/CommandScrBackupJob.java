package jp.co.pelvalix.equios.form.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBackupJob;

/**
 * ジョブバックアップコマンドのクラス
 */
public class CommandScrBackupJob extends Command {
    /**
     * コマンド名：BackupJob
     */
    private static final String TYPE_SCR_BACKUP_JOB = "BackupJob";

    /**
     * ジョブバックアップの処理(ScrBackupJobParams)
     */
    private ScrBackupJobParams mScrBackupJobParams = null;

    /**
     * ジョブバックアップの処理(ScrBackupJobParams)の取得
     * @return ジョブバックアップの処理(ScrBackupJobParams)
     */
    public ScrBackupJobParams getScrBackupJobParams() {
        return mScrBackupJobParams;
    }

    /**
     * ジョブバックアップの処理(ScrBackupJobParams)の設定
     * @param mScrBackupJobParams
     *            ジョブバックアップの処理(ScrBackupJobParams)
     */
    public void setScrBackupJobParams(ScrBackupJobParams mScrBackupJobParams) {
        this.mScrBackupJobParams = mScrBackupJobParams;
    }

    /**
     * コマンドの解析
     *
     * @param jdfMessage
     *            JDFMessageオブジェクト
     * @return 解析できた場合はtrue
     */
    public boolean parse(JDFMessage jdfMessage) {
        // Type is the Scr prefix, ':' and "BackupJob", the same string build writes.
        JDFCommand jdfCommand = new JDFCommand(jdfMessage);

        // Familyの設定
        setFamily(JMFUtility.getFamilyCommand());

        // IDの設定
        setID(jdfCommand.GetID());

        // Typeの設定
        setType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_SCR_BACKUP_JOB);

        // ScrBackupJobParamsの解析
        if (jdfCommand.HasChildElement(
                ScrBackupJobParams.getElementName(), JMFUtility.getScrNamespaceURI())) {
            // The params are looked up in the Scr namespace. A missing element or a failed parse
            // leaves them as they were, which is null on a fresh instance.
            ScrBackupJobParams scrBackupJobParams = new ScrBackupJobParams();
            if (scrBackupJobParams.parse(jdfCommand.GetChildByTagName(
                    ScrBackupJobParams.getElementName(), JMFUtility.getScrNamespaceURI()))) {
                setScrBackupJobParams(scrBackupJobParams);
            }
        }

        // The result is the command's validity, not the child's parse result: true only when
        // params are present.
        return isValid();
    }

    /**
     * コマンドの構築
     *
     * @param jdfJMF
     *            JDFJMFオブジェクト
     * @return 構築できた場合はtrue
     */
    public boolean build(JDFJMF jdfJMF) {
        // 無効なら何もしない
        if (!isValid()) {
            // An invalid command appends nothing to the JMF.
            return false;
        }

        JDFCommand jdfCommand = jdfJMF.AppendCommand();
        jdfCommand.init();

        // IDの設定
        final String id = getID();
        // A null ID is simply not written to the command.
        if (null != id) {
            jdfCommand.SetID(id);
        }

        // Typeの設定
        jdfCommand.SetType(JMFUtility.getScrNamespacePrefix()
                + ':'
                + TYPE_SCR_BACKUP_JOB);

        // ScrBackupJobParamsの構築
        return mScrBackupJobParams.build(jdfCommand);
    }

    /**
     * コマンドが有効か否か
     *
     * @return 有効な場合はtrue
     */
    public boolean isValid() {
        if (null == getScrBackupJobParams()) {
            return false;
        }

        return true;
    }

    /**
     * レスポンスの生成
     *
     * @return レスポンス
     */
    public Response makeResponse() {
        ResponseScrBackupJob response = new ResponseScrBackupJob();
        response.setRefID(getID());

        // The response carries only the reference ID.
        return response;
    }
}
