/*
 * Builds the Gatekeeper Update request for files uploaded into a job's section folders. It uses
 * the sender fields, the folder list and the temporary-path lookup inherited from its parent. Each
 * folder becomes one target path, whose process type depends on whether it lies under the
 * imposition record folder.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;

/**
 * SectionUploadResponseクラスは、指定された対象ジョブ配下のセクションフォルダにファイルが
 * アップロードされたことを、Gatekeeperに通知するクラスです。
 */
public class SectionUploadResponse extends JobUploadResponseSub {
    /**
     * アップロードしたファイルを管理先フォルダに反映するための
     * リクエストデータを返す。
     *
     * @return 更新のための管理情報
     */
    @Override
    protected RequestData createUpdateData() {
        RequestData rd = new RequestData();

        rd.set_SenderID(mSenderID);
        rd.set_SenderIP(mSenderIP);
        rd.set_Type("Update");

        // There is one target and one process type per uploaded folder, matched by index.
        String[] targetPath = new String[mUpdateFolderList.size()];
        String[] processType = new String[mUpdateFolderList.size()];

        // folderのリストそれぞれについて、更新先と処理種別を設定する
        for (int i = 0; i < mUpdateFolderList.size(); i++) {
            String folder = (String) mUpdateFolderList.get(i);
            // 対応するテンポラリパスを取得する。
            File f = new File(folder);
            // The lookup uses only the last name component of the folder, so "/a/b/sec1" looks up
            // "sec1".
            String tmpPath = searchTemporaryPath(f.getName());
            // 面付け済みファイルの場合は追記のみ、その他の場合は削除後追記。
            if (tmpPath.indexOf("record/imposition") != -1) {
                targetPath[i] = tmpPath;
                processType[i] = "Append";
            } else {
                targetPath[i] = tmpPath;
                processType[i] = "RemoveAppend";
            }
        }
        rd.set_TargetPath(targetPath);
        rd.set_ProcessType(processType);

        return rd;
    }
}
