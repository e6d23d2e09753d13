/*
 * Handles files whose names start with "USR" by loading the system and user files into Root trees,
 * merging the user tree into the system tree and writing the merged system tree over the user file
 * as UTF-8 text led by HEADER. Steps run in order: load, merge, serialize, write. Any failure to
 * open, parse or write becomes MergeException.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.Root;

/**
 * "USR***"をマージするクラス。
 *
 * 以下のステップでマージする。
 *   (1) ユーザプロパティ取得
 *   (2) システムプロパティ取得
 *   (3) システムプロパティにユーザプロパティをマージ
 *   (4) ユーザプロパティ保存
 * 
 */
public class SetupRevisionPropertyPattern implements SetupRevisionPattern {

    /** ヘッダー */
    public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * マージ対象ファイル<br/>
     * 
     * @return Pattern マージ対象ファイル
     */
    public Pattern getFileNamePattern() {
        return Pattern.compile("^USR.*");
    }

    /**
     * ユーザプロパティとシステムプロパティを整合させる。<br/>
     * 
     * @param systemFile システムファイル
     * @param userFile ユーザプロパティ
     * @throws MergeException マージにおける例外
     */
    public void revise(ExFile systemFile, ExFile userFile) throws MergeException {
        try {
            Root user = new Root();
            if (userFile.exists()) {
                // Without a user file, an empty Root is merged, so the written result is built
                // from the system tree with nothing from the user file.
                user.load(new FileInputStream(userFile));
            }

            Root system = new Root();
            // The system file must exist; opening it otherwise throws FileNotFoundException, which
            // becomes MergeException.
            system.load(new FileInputStream(systemFile));

            // システムプロパティ と ユーザプロパティ をマージする。
            system.merge(user);

            StringBuffer buffer;
            try {
                // HEADER goes first so the written document begins with the XML declaration before
                // the merged text.
                buffer = new StringBuffer(HEADER);
                system.makeTextDocument(buffer);
                // A write failure becomes MergeException, which SetupRevision rethrows as
                // IOException.
                userFile.write(buffer, "UTF8");
            } catch (IOException e) {
                throw new MergeException();
            }

        } catch (FileNotFoundException e) {
            throw new MergeException();
        } catch (ServiceException e) {
            throw new MergeException();
        }
    }

}
