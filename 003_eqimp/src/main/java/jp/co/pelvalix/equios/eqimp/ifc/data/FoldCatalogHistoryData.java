/*
 * Keeps a most-recently-used list of fold catalog names and stores it as a UTF-8 text file with
 * one name per line in a given folder. loadFoldCatalogHistory replaces the in-memory list with the
 * file contents. addFoldCatalogHistory moves a name to the front, trims the list to the configured
 * limit and writes the file at once. Saving first moves any existing file to a backup name. It
 * then deletes that backup if the write succeeds, or moves it back if the write fails.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * <p>
 * 折カタログ履歴データクラス.
 * </p>
 * 
 *
 */
public class FoldCatalogHistoryData extends DocData {
    private static final long serialVersionUID = -8101142303160734633L;

    /** 折カタログ履歴ファイル */
    private static final String FILE_NAME_FOLD_CATAROG_HISTORY = "foldCatalog_history.txt";

    /** 既存ファイル待避用 */
    private static final String FILE_NAME_OLD = "foldCatalog_history.bak";

    /** 保存する折カタログの履歴数 */
    private int mMaxFoldCatalogHistory = 0;

    /** 登録リスト */
    private ArrayList<String> mHistory= new ArrayList<String>();

    /**
     * 折カタログ履歴データコンストラクタ.
     */
    public FoldCatalogHistoryData(String path, int maxFoldCatalogHistory) {
        // 登録リスト数
        mMaxFoldCatalogHistory = maxFoldCatalogHistory;
        // 登録リストファイル名
        setLocalFile(new File(path + File.separator + FILE_NAME_FOLD_CATAROG_HISTORY));
    }

    @Override
    public FoldCatalogHistoryData clone() {
        FoldCatalogHistoryData result = null;
        result = (FoldCatalogHistoryData)super.clone();
        // 浅いコピーでは元と同じリストを共有するため新しいリストに複製する
        result.mHistory = new ArrayList<String>();
        for(int i=0;i<this.mHistory.size();i++) {
            result.mHistory.add(this.mHistory.get(i));
        }
        return result;
    }

    /**
     * 履歴リスト読込.
     *
     * １行１項目のテキスト(UTF-8)
     *
     * @return
     */
    public boolean loadFoldCatalogHistory() {
        // Cleared first, so a missing or unreadable file leaves the list empty rather than stale.
        mHistory.clear();
        if ( ! getLocalFile().exists() ) {
            System.out.println("loadFoldCatalogHistory() file not found : " + getLocalFile());
            return false;
        }

        BufferedReader reader = null;
        String line = null;
        boolean result = true;
        try {
            reader = new BufferedReader( new InputStreamReader( new FileInputStream(getLocalFile()), Charset.forName("UTF-8") ) );
            int readCnt = 0;
            while( (line = reader.readLine()) != null) {
                mHistory.add(line);
                readCnt++;
                // Stops reading once the count passes the limit; the line that passed the limit
                // has already been added at that point.
                if(readCnt > mMaxFoldCatalogHistory) {
                    break;
                }
            }
        } catch (IOException e) {
            System.err.println("file read error loadFoldCatalogHistory() : " + getLocalFile());
            e.printStackTrace();
            result = false;
        }
        // The reader is closed on both the success and the error path; a close failure is printed
        // but does not change the result.
        if(reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                System.err.println("file close error loadFoldCatalogHistory() : " + getLocalFile());
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 履歴リストの保存.
     * @return
     */
    public boolean saveFoldCatalogHistory() {
        File current  = getLocalFile();
        // This backup name has no folder, so it is resolved against the process working directory
        // rather than the history folder.
        File old = new File(FILE_NAME_OLD);
        boolean rename = false;
        if(current.exists()) {
            // If the rename fails, rename stays false and the backup step below is skipped
            // entirely.
            rename = current.renameTo(old);
        }

        PrintWriter writer = null;
        boolean result = true;
        try {
            // This opens the history file again, creating it or truncating it, and writes the
            // whole list, one line per entry.
            writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter( new FileOutputStream(getLocalFile()), Charset.forName("UTF-8"))));
            for (String item : this.mHistory) {
                writer.println(item);
            }
        } catch (IOException e) {
            System.err.println("file write error saveFoldCatalogHistory() : " + getLocalFile());
            e.printStackTrace();
            result = false;
        }
        // Closing flushes the buffered output; PrintWriter reports write errors only through
        // checkError, which is not consulted here.
        if(writer != null) writer.close();

        // ファイルリネーム復旧
        if(rename) {
            if(result) {
                old.delete();
            }
            else{
                old.renameTo(current);
            }
        }
        return result;
    }

    public boolean addFoldCatalogHistory(String foldCatalogName) {
        // True only for a name not already in the list. An existing occurrence is removed so that
        // each name appears once.
        boolean isAdd = !mHistory.remove(foldCatalogName);
        this.mHistory.add(0, foldCatalogName);
        // With limit 3, adding D to [A, B, C] gives [D, A, B, C], and removing index 3 leaves [D,
        // A, B]; adding B to [A, B, C] gives [B, A, C] and returns false.
        if(this.mHistory.size() > mMaxFoldCatalogHistory) {
            this.mHistory.remove(mMaxFoldCatalogHistory);
        }
        // Every add is written to disk immediately; the save result is not part of the return
        // value.
        this.saveFoldCatalogHistory();
        return isAdd;
    }

    public ArrayList<String> getHistory() {
        // Returns the live list, so changes made by the caller also affect what is saved next.
        return this.mHistory;
    }

    public boolean contains(String value) {
        return this.mHistory.contains(value);
    }

    @Override
    public DocType getDocType() {
        return DocType.FOLD_CATALOG_HISTORY;
    }

    @Override
    public boolean update(DocData data) {
        if (!(data instanceof FoldCatalogHistoryData)) return false;
        _update(data);
        FoldCatalogHistoryData dst = (FoldCatalogHistoryData)data;
        // Replaces the contents in place instead of sharing the other object's list.
        this.mHistory.clear();
        for(int i=0;i<dst.mHistory.size();i++) {
            this.mHistory.add(dst.mHistory.get(i));
        }
        return true;
    }

    @Override
    public boolean saveDocument() {
        return false;
    }

    /**
     * test.
     * @param args
     */
    public static void main(String[] args) {
        // Manual check: loads the file, saves it, adds five names while printing the list each
        // time, saves again, then reloads with a new instance to show the stored contents.
        FoldCatalogHistoryData foldCatalogHistoryData = new FoldCatalogHistoryData("D:\\EQUIOS\\doc\\Test", 8);
        // test for exist.
        if(!foldCatalogHistoryData.loadFoldCatalogHistory()) {
            System.out.println("■ファイル読込結果:false");
        }
        else{
            System.out.println("\n□ファイル内容：" + foldCatalogHistoryData.getLocalFile());
            System.out.println(foldCatalogHistoryData.getHistory());
        }

        // test for save
        if(!foldCatalogHistoryData.saveFoldCatalogHistory()) {
            System.out.println("■ファイル保存結果:false");
        }

        // 新項目追加
        String[] items = {"F32-7","F24-11","F24-5","F16-2","F16-4"};
        for(int i=0;i<items.length;i++) {
            foldCatalogHistoryData.addFoldCatalogHistory(items[i]);
            System.out.println("\n ■add " + items[i]);
            System.out.println(foldCatalogHistoryData.getHistory());
        }

        // test
        if(!foldCatalogHistoryData.saveFoldCatalogHistory()) {
            System.out.println("■ファイル保存結果:false");
        }

        // test for exist.今度ファイルがあるので読み込める
        foldCatalogHistoryData = new FoldCatalogHistoryData("D:\\EQUIOS\\doc\\Test", 8);
        if(!foldCatalogHistoryData.loadFoldCatalogHistory()) {
            System.out.println("■ファイル読込結果:false");
        }
        else{
            System.out.println("\n□ファイル内容：" + foldCatalogHistoryData.getLocalFile());
            System.out.println(foldCatalogHistoryData.getHistory());
        }
    }
}
