/*
 * Deletes one named media entry from a press's property file under a lock, then always unlocks.
 * With exactly one temporary path from the lock reply, the file there is loaded, the entry
 * removed, the file saved and pushed back, and an Overwrite update sent. Without a temporary path
 * the target itself is edited and no update is sent. A missing file means nothing is written, and
 * no failure here changes mStatus.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response;

import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * メディア情報設定のPropertyから特定のメディア情報を削除する
 *
 */
public class RemoveResponse extends AbstractResourceImageOperationResponse {

    private String          mURL;             // 対象PressのURL
    private String          mTargetFileName;  // プロパティファイル名
    private String          mRemoveName;

    /**
     * コンストラクタ
     */
    public RemoveResponse() {}

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#setArgumentList(java.util.List)
     */
    public void setArgumentList(List args) {
        mURL = (String)args.get(0);
        mTargetFileName = (String)args.get(1);
        // The third argument is the name of the media entry to remove, passed to removeMediaData.
        mRemoveName = (String)args.get(2);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#run()
     */
    public void run() {

        URL url;
        String[] targets = new String[1];
        targets[0] = mURL + mTargetFileName;

        // リソースをロック
        ResponseData res = execLock(targets, "Lock", new String[]{"Lock"});

        // Any status other than Succeed skips the edit and goes straight to the unlock.
        if (res.getM_Status().equals("Succeed")) {

            String[] refTmpPath = res.getM_TmpPath();
            if (refTmpPath != null) {

                // Zero or several temporary paths leave the file untouched.
                if (refTmpPath.length == 1) {

                    try {
                        // プロパティファイル
                        MadiaInfomartionProperty prop = new MadiaInfomartionProperty();

                        // プロパティファイルの読み込みと加工と保存
                        url = new URL(refTmpPath[0]);
                        FileMgr.ReceptionFile cacheprop = FileMgr.getResource(url, true);

                        // A file that does not exist has nothing to remove, so neither save, push
                        // nor update happens.
                        if (cacheprop.exists()) {
                            prop.load(cacheprop.getPath());
                            prop.setURL(mURL);

                            prop.removeMediaData(mRemoveName);

                            prop.save(cacheprop.getPath());
                            FileMgr.putResource(url, cacheprop, true);

                            // 更新
                            String[] targets_ = new String[]{refTmpPath[0]};
                            String[] operations = new String[]{"Overwrite"};
                            // The update reply is not examined, so mStatus stays as it was
                            // whatever the update returns.
                            execUpdate(targets_, operations);
                        }
                    } catch (Exception e) {
                        // Exceptions are only printed; control falls through to the unlock.
                        e.printStackTrace();
                    }

                }

            } else {

                try {
                    // プロパティファイル
                    MadiaInfomartionProperty prop = new MadiaInfomartionProperty();

                    // Without a temporary path the lock target itself is edited, and no execUpdate
                    // follows.
                    url = new URL(targets[0]);
                    FileMgr.ReceptionFile cacheprop = FileMgr.getResource(url, true);

                    if (cacheprop.exists()) {
                        prop.load(cacheprop.getPath());
                        prop.setURL(mURL);

                        prop.removeMediaData(mRemoveName);

                        prop.save(cacheprop.getPath());
                        FileMgr.putResource(url, cacheprop, true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // ロック解除
        execLock(targets, "Unlock", null);
    }
}
