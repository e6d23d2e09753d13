/*
 * Deletes a temp directory on its own thread via FileLib.deleteDir, making up to ten attempts and
 * sleeping one minute after each failed one.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

import java.io.File;

import jp.co.pelvalix.equios.unit.gk.common.FileLib;

/**
 * テンポラリディレクトリ制御削除用クラス
 */
class DelTmpFolder extends Thread{
  private File deltmpdir;

  public DelTmpFolder(File tmp){
    deltmpdir = tmp;
  }

  public void run(){
    // テンポラリディレクトリ削除処理
    int cnt = 0;
    while(cnt < 10){
      boolean bl = FileLib.deleteDir(deltmpdir);
      if(bl) break;
      try {
        Thread.sleep(60000);
      }
      catch (InterruptedException e1) {
        e1.getStackTrace();
      }
      ++cnt;
    }
  }
}
