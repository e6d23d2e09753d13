/*
 * Handles setup files whose names start with "GUI" by replacing the user's copies wholesale when
 * the system copy has a higher attribute version. Both files are loaded into ComponentInfo objects
 * and their versions compared. When the system version is newer, every GUI file in the user
 * directory is deleted before the system file is copied in. A missing file or a ServiceException
 * is reported as MergeException.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.FileUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;

/**
 * セットアップファイルの"GUI***"をマージするクラス。
 * 
 */
public class SetupRevisionGUIPRopertyPattern implements SetupRevisionPattern {

    /** ヘッダー */
    public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * マージ対象ファイル<br/>
     * 
     * @return Pattern マージ対象ファイル
     */
    public Pattern getFileNamePattern() {
        // Case-sensitive match on the leading "GUI"; a fresh Pattern is compiled on each call.
        return Pattern.compile("^GUI.*");
    }

    /**
     * ユーザプロパティとシステムプロパティを整合させる。<br/>
     * 
     * システムプロパティのバージョンがユーザプロパティより新しい場合、
     * ユーザプロパティをシステムプロパティで置き換える。
     * 
     * @param systemFile システムファイル
     * @param userFile ユーザプロパティ
     * @throws MergeException マージにおける例外
     */
    public void revise(ExFile systemFile, ExFile userFile) throws MergeException {
        try {
            ComponentInfo user = new ComponentInfo();
            // When the user file is absent, its version is whatever a freshly built ComponentInfo
            // reports.
            if (userFile.exists()) {
                user.load(new FileInputStream(userFile));
            }

            ComponentInfo system = new ComponentInfo();
            system.load(new FileInputStream(systemFile));

            // Example: system version 3 against user version 2 replaces the files, while equal
            // versions keep the user file as it is.
            if (system.getAttVersion() > user.getAttVersion()) {
                FileUtil.deleteFile(userFile);

                // ユーザディレクトリ内のマージ対象パターンに一致するファイルも削除する。
                File[] files = FileUtil.listFiles(userFile.getParentFile());
                Pattern pattern = getFileNamePattern();
                for (File file : files) {
                    // Deletes every GUI-prefixed file in the user directory, not only this one, so
                    // no stale variant survives the replacement.
                    if (pattern.matcher(file.getName()).matches()) {
                        FileUtil.deleteFile(file);
                    }
                }

                // システムプロパティをユーザディレクトリへコピーして
                // ユーザプロパティとする。
                FileUtil.copyFile(systemFile, userFile.getParentFile());
            }

        } catch (FileNotFoundException e) {
            // Raised when either input stream cannot be opened.
            throw new MergeException();
        } catch (ServiceException e) {
            throw new MergeException();
        }
    }

}
