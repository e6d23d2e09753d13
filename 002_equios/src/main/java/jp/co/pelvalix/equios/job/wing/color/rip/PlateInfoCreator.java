/*
 * Writes a plate info file into a folder given at construction. createPathinfo creates the folder
 * if it is absent, sets three fixed properties (encoding, kind and version) and lets
 * PlateInfoProperties write the file there.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.equios.job.wing.color.rip.param.PlateInfoProperties;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * plate.info作成クラス
 */
public class PlateInfoCreator {

    /** クラス名 */
    public static final String CLASS_NAME = "PlateInfoCreator";

    /** 保存ディレクトリ */
    private File mSaveDir;

    /**
     * コンストラクタ
     * 
     * @param save 保存ディレクトリ
     */
    public PlateInfoCreator(File save){
        mSaveDir = save;
    }

    /**
     * plate.infoを作成する
     * 
     * @return 作成したファイル(保存ディレクトリを作成できない場合はnull)
     * @throws IOException
     *             書き込みエラー
     */
    public File createPathinfo() throws IOException {
        PlateInfoProperties properties = new PlateInfoProperties();

        File outfile = null;

        // If the folder is missing and mkdirs fails, a warning is logged and null is returned
        // instead of an exception.
        if (!mSaveDir.exists()) {
            if (!mSaveDir.mkdirs()) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        "Failed to make savedir. : " + mSaveDir.getAbsolutePath(),
                        "createPathinfo()", CLASS_NAME));
                return outfile;
            }
        }

        properties.setProperty("ENCODING", "UTF-8");
        properties.setProperty("KIND", "PLATEINFO");
        properties.setProperty("VERSION", "100");

        // Writing is delegated to PlateInfoProperties, and its IOException reaches the caller.
        outfile = properties.createPlateInfoFile(mSaveDir);

        return outfile;

    }
}
