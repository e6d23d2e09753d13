/*
 * Returns the user ID from the client's stored login information, or an empty string, after
 * printing the stack trace, if fetching it throws.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;

/**
 * このクラスはユーザー情報を作成します.
 */
public class JobUserInfo {

    /**
     * コンストラクタ
     */
    public JobUserInfo() {
    }

    /**
     * ジョブユーザ情報の取得
     * @return JobUserID
     */
    public static String getUserID() {
        String userID = "";
        try {
            userID = ClientRepository.getInstance().getLoginInfo().getUserID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userID;
    }
}
