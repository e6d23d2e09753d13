package jp.co.pelvalix.equios.eqimp.impdetail.manager.setup;

import java.io.Serializable;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.file.ExFile;

/**
 * セットアップファイル毎のマージ方針<br/>
 * 
 */
public interface SetupRevisionPattern extends Serializable {

    /**
     * マージ対象ファイル<br/>
     * 
     * @return Pattern マージ対象ファイル
     */
    public Pattern getFileNamePattern();

    /**
     * ユーザプロパティとシステムプロパティを整合させる。
     * 
     * @param systemFile システムファイル
     * @param userFile ユーザプロパティ
     * @throws MergeException マージにおける例外
     */
    public void revise(
            ExFile systemFile,
            ExFile userFile
        )
    throws
        MergeException;
}
