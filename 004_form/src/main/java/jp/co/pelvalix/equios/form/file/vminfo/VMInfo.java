/*
 * Records the client JVM's default file encoding in a properties file inside a given directory and
 * reads it back later as an immutable VMInfo. createFile must have run against the same directory
 * before loadFile can succeed, since both resolve the same file name under that directory.
 */
package jp.co.pelvalix.equios.form.file.vminfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * クライアント側ＪＶＭの情報
 * インポーターなどで必要な情報があれば拡張すること.
 */
public class VMInfo {

    private static final String FILE_NAME = "EQ_VMInfo.properties";

    private static final String DEFAULT_ENCODING = "vm.default.encoing";


    public static String getFileName(){
        return FILE_NAME;
    }
    
    /**
     * Writes the current JVM's file.encoding value under the encoding key; any write failure is
     * printed and reported as false rather than thrown.
     */
    public static boolean createFile(File dir){
        try {
            Properties properties = new Properties();
            properties.setProperty(DEFAULT_ENCODING, System.getProperty("file.encoding"));
            try (FileOutputStream fout = new FileOutputStream(new File(dir, FILE_NAME))) {
                properties.store(fout, "VM Information created EQUIOS Server.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    
    public static  VMInfo loadFile(File dir) throws IOException {
        Properties properties = null;
        FileInputStream fin = null;
        try {
            properties = new Properties();
            fin = new FileInputStream(new File(dir, FILE_NAME));
            properties.load(fin);
            return new VMInfo(properties);
        } finally {
            if(fin != null){
                try {
                    fin.close();
                } catch (IOException e) {
                    // Do nothing..
                }
                fin = null;
            }
        }
    }


    private String mDefaultEncoding;




    private VMInfo(Properties properties){
        // Null when the loaded file has no entry for this key.
        mDefaultEncoding = properties.getProperty(DEFAULT_ENCODING);
    }

    public String getDefaultEncoding(){
        return mDefaultEncoding;
    }

}
