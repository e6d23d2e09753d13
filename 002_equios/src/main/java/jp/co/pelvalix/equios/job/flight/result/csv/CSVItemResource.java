/*
 * Reads the CSV result labels at construction. It picks a language folder under the system
 * resource path, reads every file ending in ".res" there as UTF-8 through ResourcePlain, and
 * merges all their keys into one Properties map that getProperty looks up. The public constants
 * are the keys callers pass in. When two files define the same key, the file read later wins, and
 * File.listFiles gives no fixed order.
 */
package jp.co.pelvalix.equios.job.flight.result.csv;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.unit.resource.ResourcePlain;

/**
 * Class for holding resource used in CSV.
 *
 */
public class CSVItemResource {
    
    /** resource property */
    private Properties mResource = new Properties();

    //The following are audit property of result.CSV file
    public static final String JOB_NAME                   = "csv.result.jobname";
    public static final String PROCESS_JOB_ID             = "csv.result.proc.id";
    public static final String PROCESS_RESULT             = "csv.result.proc.result";
    public static final String START_DATE                 = "csv.result.time.start";
    public static final String TOTAL_TIME                 = "csv.result.time.total";
    public static final String PROCESSING_TIME            = "csv.result.time.process";
    public static final String STOPPING_TIME              = "csv.result.time.stop";
    public static final String PRINTER_MODEL              = "csv.result.printer.model";
    public static final String MEDIA_NAME                 = "csv.result.media.name";
    public static final String PAPER_AMOUNT               = "csv.result.media.total";
    public static final String PAPER_PRINTED              = "csv.result.media.printed";
    public static final String PAPER_WASTED               = "csv.result.media.wasted";
    public static final String INK_TOTAL                  = "csv.result.ink.total";
    public static final String INK_NAME                   = "csv.result.ink.name";        //The ink name should be set red in recorded differently for each vendor
    public static final String UNIT_SHEET                 = "csv.result.media.unit.sheet";
    public static final String UNIT_ROLL                  = "csv.result.media.unit.roll";
    public static final String INK_UNIT                   = "csv.result.ink.unit";
    
    /**
     * Constructor
     */
    public CSVItemResource() {
        setAllLangResource();
    }

    /**
     * read all properties under res folder and Set them in the resource
     * 
     */
    private void setAllLangResource() {
        File resRoot = getResourceFolder();
        FileFilter filter = new LocalFileFilter("res");
        File[] resPlains = resRoot.listFiles(filter);

        for (File f : resPlains) {
            ResourcePlain rp = new ResourcePlain(f.getAbsolutePath(), "UTF-8");
            // The raw key set is cast twice to get a Set<String> view, so every key is taken to be
            // a String.
            Set<String> keySet = (Set<String>) (Set) rp.getKeySet();
            for (String key : keySet) {
                String value = rp.getProperty(key);
                // Each file's keys are added to the one map without clearing it first, so a key
                // found again replaces the earlier value.
                this.mResource.setProperty(key, value);
            }
        }

    }
    
    /**
     * get the value by key
     * @param key key
     * @return value
     */
    public String getProperty(String key) {
        // Returns null when none of the loaded files defines the key.
        return mResource.getProperty(key);
    }
    
    /**
     * get root
     * @return root 
     */
    private File getResourceRoot(){
        return new File(FlcConfigMap.getSystemDir(),SystemFolderStructure.getResPath());
    }
    
    /**
     * get resource folder
     * @return file
     */
    private File getResourceFolder() {
        String resourcePath = "";
        File temp;
        // Uses the default locale's language code. For example, Locale.JAPAN gives "ja", so
        // res/ja/audit is used when the folder res/ja exists. Only the language folder is checked
        // here, not its audit subfolder.
        temp = new File(getResourceRoot(),Locale.getDefault().getLanguage());
        if(temp.exists()){
            resourcePath = Locale.getDefault().getLanguage() + File.separatorChar
                + "audit";
        }else{
            // The "other" folder is the fallback for every language that has no folder of its own.
            resourcePath = "other" + File.separatorChar 
            + "audit";
        }
        return new File(getResourceRoot(),resourcePath);
    }
    
    /** local class for file-filter */
    private class LocalFileFilter implements FileFilter {

        private String mExtension = null;
        
        /**
         * constructor
         */
        public LocalFileFilter(String extension) {
            // For example, "RES" becomes ".res". A null or empty extension stores null, which
            // makes accept keep only files whose names contain no dot.
            this.mExtension = (null != extension && ! "".equals(extension) ? 
              ("." + extension.toLowerCase()) : null);
        }
        
        @Override
        public boolean accept(File file) {
            boolean ret = false;
            // Directories are rejected here, so subfolders of the audit folder are never read.
            if (file.isFile()) {
                String fileName = file.getName();
                // Lower-casing the file name makes the match case-insensitive, so "Result.RES" is
                // accepted.
                ret = (null == mExtension ? 
                  (! fileName.contains(".")) : (fileName.toLowerCase().endsWith(this.mExtension)));
            }
            return ret;
        }
        
    }
}
