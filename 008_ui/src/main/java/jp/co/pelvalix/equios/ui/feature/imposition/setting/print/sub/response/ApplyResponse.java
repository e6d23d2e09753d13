/*
 * Writes new media information into a press's property file while holding a lock on it.
 * setArgumentList stores the press URL, file name and MediaData, and run joins URL and name into
 * the single lock target. When the lock succeeds with exactly one temporary path, run loads the
 * file from that path if it exists, applies the MediaData, saves it, pushes it back and issues an
 * update whose operation depends on whether the file existed. When the lock reply has no temporary
 * path, the target itself is edited and no update is issued. Failures set mStatus to ABORTED.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.response;

import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MadiaInfomartionProperty;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * オプション設定に適用処理を行う
 *
 */
public class ApplyResponse extends AbstractResourceImageOperationResponse {

    private String          mURL;             // 対象PressのURL
    private String          mTargetFileName;  // プロパティファイル名
    private MadiaInfomartionProperty.MediaData mNewData; // 新しいメディア情報

    /**
     * コンストラクタ
     */
    public ApplyResponse() {}

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#setArgumentList(java.util.List)
     */
    public void setArgumentList(List args) {
        // Arguments are positional: index 0 is the URL, 1 the file name, 2 the MediaData; a
        // shorter list or another type throws.
        mURL = (String)args.get(0);
        mTargetFileName = (String)args.get(1);
        mNewData = (MadiaInfomartionProperty.MediaData)args.get(2);
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse#run()
     */
    public void run() {

        URL url;
        String[] targets = new String[1];
        // URL and file name are joined with no separator, so the target is exactly mURL followed
        // by mTargetFileName.
        targets[0] = mURL + mTargetFileName;
        // Records whether the file already existed; it chooses between Overwrite and Append for
        // the update request.
        boolean isPropAvail = false;

        // リソースをロック
        ResponseData res = execLock(targets, "Lock", new String[]{"Lock"});

        // The file is edited only when the lock succeeds; otherwise the response is aborted. The
        // unlock at the end runs in every case.
        if (res != null && res.getM_Status().equals("Succeed")) {

            String[] refTmpPath = res.getM_TmpPath();
            if (refTmpPath != null) {

                // With zero or several temporary paths nothing is edited and mStatus is left
                // unchanged, though the unlock still follows.
                if (refTmpPath.length == 1) {

                    try {
                        // 設定しようとしているファイルが既に存在しているか
                        isPropAvail = true;

                        // プロパティファイル
                        MadiaInfomartionProperty prop = new MadiaInfomartionProperty();

                        // プロパティファイルの読み込みと加工と保存
                        url = new URL(refTmpPath[0]);
                        FileMgr.ReceptionFile cacheprop = FileMgr.getResource(url, true);

                        if (cacheprop.exists()) {
                            // When the file is absent the property object stays as constructed, so
                            // the save below creates the file from only the new media data.
                            prop.load(cacheprop.getPath());
                        } else {
                            isPropAvail = false; // 新規作成
                        }

                        prop.setURL(mURL);
                        prop.modifyMediaData(mNewData);
                        prop.save(cacheprop.getPath());
                        // The saved file is sent back to the temporary path's URL before the
                        // update request refers to it.
                        FileMgr.putResource(url, cacheprop, true);

                        // 更新
                        String[] targets_ = new String[]{refTmpPath[0]};
                        String[] operations;
                        // An existing file is overwritten; a newly created one is appended.
                        if (isPropAvail) {
                            operations = new String[]{"Overwrite"};
                        } else {
                            operations = new String[]{"Append"};
                        }
                        ResponseData updateRes = execUpdate(targets_, operations);
                        // A missing reply or any status other than Succeed aborts the response.
                        if (updateRes == null || !updateRes.getM_Status().equals("Succeed")) {
                            mStatus = JobResponseInterface.Status.ABORTED;
                        }

                    } catch (Exception e) {
                        // Failures abort the response, and control still reaches the unlock below.
                        e.printStackTrace();
                        mStatus = JobResponseInterface.Status.ABORTED;
                    }

                }

            } else {

                // 設定しようとしているファイルが既に存在しているか
                isPropAvail = true;

                // プロパティファイル
                MadiaInfomartionProperty prop = new MadiaInfomartionProperty();

                // プロパティファイルの読み込みと加工と保存
                try {

                    // Without a temporary path the lock target itself is read and written, and no
                    // execUpdate is sent afterwards.
                    url = new URL(targets[0]);
                    FileMgr.ReceptionFile cacheprop = FileMgr.getResource(url, true);

                    if (cacheprop.exists()) {
                        prop.load(cacheprop.getPath());
                    } else {
                        isPropAvail = false; // 新規作成
                    }

                    prop.setURL(mURL);
                    prop.modifyMediaData(mNewData);
                    prop.save(cacheprop.getPath());
                    FileMgr.putResource(url, cacheprop, true);

                } catch (Exception e) {
                    e.printStackTrace();
                    mStatus = JobResponseInterface.Status.ABORTED;
                }
            }
        } else {
            // A null reply or a failed lock aborts without touching the file, yet the unlock below
            // is still sent.
            mStatus = JobResponseInterface.Status.ABORTED;
        }

        // ロック解除
        execLock(targets, "Unlock", null);
    }
}
