/*
 * Collects the IDs of locked users from either a gatekeeper response or a job processing result,
 * keeping first-seen order and dropping repeats; each overload builds a new list and returns it
 * empty, never null, when there is nothing to report.
 */
package jp.co.pelvalix.equios.form.util;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfrw.part.ErrorDescription;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * ユーザロックに関するメソッドを提供するユーティリティクラス.
 */
public class UserLockUtil {

    /**
     * レスポンスからロック済みユーザをユーザIDリスト形式で取得します.
     *
     * @param response ゲートキーパーレスポンス
     * @return ロック済みユーザリスト
     */
    public static List<String> getUserLocks(ResponseData response) {
        List<String> users = new ArrayList<String>();
        // エラーステータスであるかをチェック
        if (response == null || "Succeed".equals(response.getM_Status())) {
            return users;
        }
        // ロック済みのユーザIDを取得
        String[] lockedUsers = response.getM_LockedUserID();
        // 有効な結果リストが存在しているかチェック
        if (lockedUsers == null) {
            return users;
        }
        if (lockedUsers.length <= 0) {
            return users;
        }
        // Null entries are skipped and repeats are dropped, so ["u1", null, "u1", "u2"] yields
        // [u1, u2].
        for (int i = 0; i < lockedUsers.length; i++) {
            String user = lockedUsers[i];
            if (user != null) {
                if (!users.contains(user)) {
                    // 結果リストにピックアップしたユーザが存在しなかったら追加
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * ジョブ処理結果から、ロックされているユーザを取得します.<br>
     *
     * @param response ジョブ処理結果
     * @return ロック済みユーザリスト
     */
    public static List<String> getUserLocks(ScrJobProcessResult response) {
        List<String> users = new ArrayList<String>();
        if (response != null) {
            int size = response.getErrorDescriptionLength();
            for (int i = 0; i < size; i++) {
                ErrorDescription error =
                    response.getErrorDescription().get(i);
                // Only descriptions of type "LockingUser" contribute their value, and the same
                // contains check keeps each user once.
                if (error.getType().equals("LockingUser")) {
                    String user = error.getValue();
                    if (!users.contains(user)) {
                        users.add(user);
                    }
                }
            }
        }
        return users;
    }
}
