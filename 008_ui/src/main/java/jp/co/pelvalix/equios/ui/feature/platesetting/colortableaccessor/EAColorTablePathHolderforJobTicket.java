/*
 * Holds, in one static field shared across the process, the URL string of the job ticket's own
 * EA_ColorTable. set stores the string and clear resets it to null.
 * DFEColorTableAccessorforUsePlate reads it both to decide whether a job list exists and to
 * download that table.
 */
package jp.co.pelvalix.equios.ui.feature.platesetting.colortableaccessor;

/**
 * ジョブチケットで開いたときにジョブチケットのEA_ColorTableを指定する
 *
 */
public class EAColorTablePathHolderforJobTicket {

    public static final String URL_EA_COLORTABLE = "URL EA_ColorTable.txt";

    // URLそのもの。
    private static String mEA_ColorTablePath = null;

    // static部品
    private EAColorTablePathHolderforJobTicket() {
    }

    /**
     * ジョブチケット固有のEA_ColorTabeのPATHを取得する <br>
     * @return ジョブチケット固有のEA_ColorTabeのPATH
     */
    public static String get() {
        return mEA_ColorTablePath;
    }

    /**
     * ジョブチケット固有のEA_ColorTabeのPATHを登録する <br>
     */
    public static void set(String path) {
        mEA_ColorTablePath = path;
    }

    /**
     * ジョブチケット固有のEA_ColorTabeのPATHをクリアする <br>
     */
    public static void clear() {
        mEA_ColorTablePath = null;
    }

}
