/*
 * Holds the base temp directory path that DSMimeBodyPart uses; only a setTempDir call made while
 * it is still null takes effect.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

/**
 * テンポラリ制御クラス
 */
public class DSMimeTemp {

  private static String TempDir = null;

  public static void setTempDir(String dir) {
    if(TempDir == null){
      TempDir = dir;
    }
  }
  
  public static String getTempDir() {
    return TempDir;
  }

}
