/*
 * Keeps a newest-first history of page margin and bleed settings, capped at a configurable count,
 * and saves it to a text file in a per-login work directory. Entries come in through
 * setTrimMarginAndBleed, which moves a matching entry to the front instead of adding it twice and
 * then trims the oldest entries. load rebuilds the list from the file's margin/bleed section, and
 * save writes it back only when every entry passes its range check. The list, the file name and
 * the cap are shared state, so a changed cap takes effect on the next add or load.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.param;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

public class PageMarginHistoryData {

    /**
     * Index 0 is the newest entry; getTrimMarginAndBleedList returns this same list instance, so
     * callers see and affect live state.
     */
    private ArrayList<TrimMarginAndBleedParam> mTrimMarginAndBleed = new ArrayList<TrimMarginAndBleedParam>();

    private String mPparamFileName = "pageSettings_history.txt";

    /**
     * Maximum number of entries kept; only checkInfoCnt enforces it, so setInfoCnt alone does not
     * shorten the list.
     */
    private int mInfoCnt = 8;

    /**
     * Section header line that save writes first and load matches exactly.
     */
    private static final String keyTirmMarginAndBleed = "[PageMargin(s)/Bleed(s)]";

    /**
     * @param paramFileName mPparamFileName を設定します。
     */
    public void setParamFileName(String paramFileName) {
        mPparamFileName = paramFileName;
    }

    /**
     * @return mPparamFileName を戻します。
     */
    public String getParamFileName() {
        return mPparamFileName;
    }

    /**
     * @param infoCnt mInfoCnt を設定します。
     */
    public void setInfoCnt(int infoCnt) {
        mInfoCnt = infoCnt;
    }

    /**
     * @return mInfoCnt を戻します。
     */
    public int getInfoCnt() {
        return mInfoCnt;
    }

    /**
     * Removes entries from the end, the oldest ones, until the size is within mInfoCnt; with a cap
     * of 8 and 9 entries, the 9th is dropped, and a cap of zero or less empties the list.
     */
    private void checkInfoCnt() {
        while (mTrimMarginAndBleed.size() > mInfoCnt) {
            mTrimMarginAndBleed.remove(mTrimMarginAndBleed.size() - 1);
        }
    }

    public TrimMarginAndBleedParam createTrimMarginAndBleed(double[] pageMarginArray, double[] bleedArray) {
        TrimMarginAndBleedParam param = new TrimMarginAndBleedParam();
        param.setTrimMargin(pageMarginArray);
        param.setBleed(bleedArray);
        setTrimMarginAndBleed(param);
        return param;
    }

    /**
     * Matching uses TrimMarginAndBleedParam.equals, which compares display-formatted values; only
     * the first match is removed, then the item goes to the front, so adding B to [A, B, C] gives
     * [B, A, C].
     */
    public void setTrimMarginAndBleed(TrimMarginAndBleedParam item) {
        int size = mTrimMarginAndBleed.size();

        for (int i = 0; i < size; ++i) {
            if (item.equals(mTrimMarginAndBleed.get(i))) {
                mTrimMarginAndBleed.remove(i);
                break;
            }
        }
        mTrimMarginAndBleed.add(0, item);
        checkInfoCnt();
    }

    public ArrayList<TrimMarginAndBleedParam> getTrimMarginAndBleedList() {
        return mTrimMarginAndBleed;
    }

    private static String getWorkDirPath() {

        // The host address from the login info names the per-user subdirectory.
        String loginName = ClientRepository.getInstance().getLoginInfo().getHostAddress();

        return ClientConfigMap.getWorkDirUerConfig() + File.separator + loginName + File.separator;

    }

    /**
     * Returns true once the whole file has been read, false if it is missing or a read fails; the
     * list is cleared first, so on failure it is left empty or partly filled.
     */
    public boolean load() {

        boolean infoLoad = false;
        ParamReadMod paramReadMod = ParamReadMod.None;

        try {

            mTrimMarginAndBleed.clear();

            File paramFile = new File(getWorkDirPath(), mPparamFileName);
            BufferedReader reader = new BufferedReader(new FileReader(paramFile));

            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }

                // Only lines under the margin/bleed header are parsed; any other bracketed line
                // switches to ignoring lines until that header appears again, and empty lines are
                // skipped in every mode.
                if (line.equals(keyTirmMarginAndBleed)) {
                    paramReadMod = ParamReadMod.TirmMarginAndBleed;
                    continue;
                }

                if (line.startsWith("[")) {
                    paramReadMod = ParamReadMod.None;
                    continue;
                }

                switch (paramReadMod) {
                case TirmMarginAndBleed:
                    TrimMarginAndBleedParam info1 = new TrimMarginAndBleedParam();
                    if (info1.setParam(line)) {
                        mTrimMarginAndBleed.add(info1);
                    }
                    break;

                case None:
                default:
                    break;
                }
            }

            reader.close();
            // Applying the cap after reading keeps only the first mInfoCnt entries of a longer
            // file, which are the newest because save writes newest first.
            checkInfoCnt();
            infoLoad = true;

        } catch (FileNotFoundException e) {
            infoLoad = false;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return infoLoad;
    }

    /**
     * Returns false without touching the file if any entry is out of range; otherwise creates the
     * directory when needed and overwrites the file with the header and one line per entry, newest
     * first.
     */
    public boolean save() {

       try {

           if (!isValidParam()) {
               return false;
           }

           File dir = new File(getWorkDirPath());
           if (!dir.exists()) {
               dir.mkdirs();
           }
        File paramFile = new File(dir, mPparamFileName);
           BufferedWriter writer = new BufferedWriter(new FileWriter(paramFile));

           writer.write(keyTirmMarginAndBleed);
           writer.newLine();

        int size = mTrimMarginAndBleed.size();
        for (int i = 0; i < size; ++i) {
            mTrimMarginAndBleed.get(i).writeFile(writer);
            writer.newLine();
        }

        writer.close();
        return true;

       } catch (FileNotFoundException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       }
       return false;
    }

    /**
     * True for an empty list; the loop stops at the first entry failing its own range check,
     * leaving i below size.
     */
    public boolean isValidParam() {

        int i = 0;
        int size = mTrimMarginAndBleed.size();

        for (; i < size; i++) {
            if (mTrimMarginAndBleed.get(i).isValidParam() == false) {
                break;
            }
        }
        if (i < size) {
            return false;
        }
        return true;
    }

    /**
     * Tracks which section the current line of the file belongs to while load reads it.
     */
    private enum ParamReadMod {
        None,
        TirmMarginAndBleed
    }

}
