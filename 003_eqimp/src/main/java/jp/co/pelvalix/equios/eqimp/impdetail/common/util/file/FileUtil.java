package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ファイルユーティリティ.<br>
 *
 */
public class FileUtil {

  /** data buffer */
  private static final int BYTE_LENGTH = 0x1000;

  /** sleep時間 */
  private static final long RETRY_INTERVAL = 20L;

  /** 全体のタイムアウト */
  private static final long TIME_OUT = 5000L;

  /** リトライ回数 */
  private static final int RETRY_COUNT = 500;

  /**
   * 引数のファイルファイルを配下のファイル、フォルダ配列を返却する.<br>
   *
   * @param inFolder 対象フォルダ
   * @return ファイル配列
   */
  public static File[] listFiles(File inFolder) {
    // Never returns null: a null argument, a non-directory or an unreadable directory all give an
    // empty array, so callers can loop without checks.
    if (inFolder == null) return new File[0];
    if (!inFolder.isDirectory()) return new File[0];
    File[] fileList = inFolder.listFiles();
    // File.listFiles returns null when the directory cannot be read.
    if (fileList == null) fileList = new File[0];
    return fileList;
  }

  /**
   * ファイル新規作成.<br>
   *
   * 既にファイルが存在する場合は true を返却する.<br>
   * filePathに既にディレクトリが存在する場合は false を返却する.<br>
   *
   * @param filePath ファイルフルパス
   * @return TRUE : ファイルが存在する状態になったら, FALSE 上記以外
   */
  public static final boolean createFile(String filePath) {
    if (filePath == null) return false;
    return createFile(new File(filePath));
  }

  /**
   * ファイル新規作成.
   * 既にファイルが存在する場合は true を返却する.<br>
   * 既にディレクトリが存在する場合は false を返却する.<br>
   *
   * @param newFile 作成したいファイル
   * @return TRUE : ファイルが存在する状態になったら, FALSE 上記以外
   */
  public static final synchronized boolean createFile(File newFile) {
    if (newFile == null) return false;
    // An existing regular file counts as success, but a directory at the same path is failure.
    if (newFile.isFile()) return true;
    if (newFile.isDirectory()) return false;
    // 親ディレクトリがなければ、作成
    if (newFile.getParentFile() != null && !newFile.getParentFile().isDirectory()) {
      // If the missing parent folders cannot be made, no file is attempted.
      if (!newFile.getParentFile().mkdirs()) return false;
    }

    // Passes true so that a file appearing between the checks still counts as success.
    return createNewFile(newFile, true);
  }

  /**
   * ファイル新規作成.
   * 既にディレクトリが存在する場合は false を返却する.<br>
   *
   * @param newFile 作成したいファイル
   * @param ignoreExest 作成したいファイルをすでに存在した場合、チェックの有無
   * @return 成功->true 失敗,既に存在->false
   */
  public static final boolean createNewFile(File newFile, boolean ignoreExest) {
    boolean bRet = false;
    if (newFile == null) return false;
    // With ignoreExest false an existing file falls through, and File.createNewFile then returns
    // false for it.
    if (newFile.isFile() && ignoreExest) return true;
    if (newFile.isDirectory()) return false;
    int tryCount = 0;
    try {
      // File.createNewFile creates the file only if it is absent. Any exception is turned into
      // false.
      bRet = newFile.createNewFile();
    } catch (Exception e) {
    }

    return bRet;
  }

  /**
   * ファイル新規作成.
   * 既にファイルが存在する場合は false を返却する.<br>
   * 既にディレクトリが存在する場合は false を返却する.<br>
   *
   * @param newFile 作成したいファイルファイル
   * @return 成功->true 失敗,既に存在->false
   */
  public static final boolean createNewFile(File newFile) {
    return createNewFile(newFile, false);
  }

  /**
   * ファイル新規作成.<br>
   *
   * inStream の InputStream でファイル作成する。 outFile が親ディレクトリ がない場合、ディレクトリも作成します。<br>
   * 既にファイルが存在すれば、 上書きします。<br>
   * 正常終了時、InputStream は自動で Close します。<br>
   * 異常時、作成途中のファイルは削除し、false を返却します。<br>
   *
   * @param outFile ファイルファイル
   * @param inStream 作成したいファイルの InputStream
   * @return TRUE : あらたにファイルと言う形で作成したら, FALSE 上記以外
   */
  public static boolean createFile(File outFile, InputStream inStream) {
    // A null stream is rejected before anything is created on disk.
    if (inStream == null) return false;

    // Makes the parent folders and an empty file; a null or directory outFile stops here.
    if (!createFile(outFile)) return false;

    FileOutputStream outStream = null;
    boolean result = false;

    byte[] temp = new byte[BYTE_LENGTH];
    int length = 0;

    try {
      // FileOutputStream truncates an existing file, which gives the overwrite behaviour.
      outStream = new FileOutputStream(outFile);
      // Copies in 4096-byte chunks (0x1000) until read returns -1.
      while ((length = inStream.read(temp)) != -1) {
        outStream.write(temp, 0, length);
        outStream.flush();
      }

      // The input stream is closed only on this success path. After an IOException it stays open
      // for the caller.
      inStream.close();
      inStream = null;
      outStream.close();
      outStream = null;

      result = true;
    } catch (IOException e) {
      try {
        if (outStream != null) {
          outStream.close();
          outStream = null;
        }
      } catch (IOException e1) {
      } finally {
        temp = null;
        System.gc();
      }
      // Removes the partial output. deleteFile also removes the parent folder if this leaves it
      // empty.
      if(outFile.exists()){
        FileUtil.deleteFile(outFile);
      }
    }
    return result;
  }

  /**
   * ファイル削除.<br>
   *
   * 返却値は、削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合 true、でなければ 、false を返却します。<br>
   * 要は、存在する場合は削除して true。<br>
   * 削除した結果、親を削除して true<br>
   * 削除できなかったら false<br>
   * 引数が null の場合は false<br>
   *
   * @param deleteFilePath 削除するファイル
   * @return 削除した結果、親を削除して true。 削除できなかったら false。
   */
  public static final boolean deleteFile(String deleteFilePath) {
    if (deleteFilePath == null) return false;
    return deleteFile(new File(deleteFilePath));
  }

  /**
   * ファイル削除.<br>
   *
   * 返却値は、削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合 true、でなければ 、false を返却します。<br>
   * 要は、存在する場合は削除して true。<br>
   * 削除した結果、親を削除して true<br>
   * 削除できなかったら false<br>
   *
   * @param deleteFile 削除したいファイルファイル
   * @return 削除した結果、親を削除して true。 削除できなかったら false。
   */
  public static final synchronized boolean deleteFile(File deleteFile) {
    if (deleteFile == null) return false;
    final int bRet = 0;
    // The parent is only tried after a successful delete, and its result is ignored. File.delete
    // fails on a non-empty directory, so the parent goes only when empty.
    boolean delResult = delete(deleteFile);
    if (delResult && deleteFile.getParentFile() != null) {
      delete(deleteFile.getParentFile());
    }
    return delResult;
  }

  /**
   * ファイル削除.<br>
   *
   * 返却値は、削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合 true、でなければ 、false を返却します。<br>
   * 要は、存在する場合は削除して true。<br>
   * 削除できた場合は true<br>
   * ファイルが存在しない場合も true<br>
   *
   * @param deleteFile 削除したいファイル
   * @return 削除できた場合は true。存在しない場合も true。 削除できなかったら false。
   */
  public static final synchronized boolean delete(File deleteFile) {
    if (deleteFile == null) return false;
    // A path that is already absent counts as deleted.
    if (!deleteFile.exists()) return true;
    boolean bRet = false;
    try {
      // ファイル削除
      deleteFile.delete();
      // 削除チェック
      bRet = !deleteFile.exists();
    } catch (Exception e) {
    }

    return bRet;
  }

  /**
   * フォルダ削除.<br>
   *
   * 返却値は、削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合 true、でなければ 、false を返却します。<br>
   * 要は、存在する場合は削除して true。<br>
   * 削除できた場合は true<br>
   * ファイルが存在しない場合も true<br>
   *
   * @param deleteFolderPath 削除したいファイルパス
   * @return 削除できた場合は true。存在しない場合も true。 削除できなかったら false。
   */
  public static final boolean deleteFolder(String deleteFolderPath) {
    if (deleteFolderPath == null) return false;
    return deleteFolder(new File(deleteFolderPath));
  }

  /**
   * フォルダ削除.<br>
   *
   * 返却値は、削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合 true、でなければ 、false を返却します。<br>
   * 要は、存在する場合は削除して true。<br>
   * 削除できた場合は true<br>
   * ファイルが存在しない場合も true<br>
   *
   * @param deleteFolder 削除したいフォルダ
   * @return ファイルシステム上存在しなくなった場合 true 。存在する場合は削除して true。 削除できた場合は true。
   *         存在しない場合も true。削除できなかったら false。
   */
  public static final synchronized boolean deleteFolder(File deleteFolder) {
    if (deleteFolder == null) return false;
    if (!deleteFolder.exists()) return true;
    // Children are removed first because File.delete cannot remove a non-empty directory.
    File[] entryFolder = listFiles(deleteFolder);
    for (int i = 0; i < entryFolder.length; i++) {
      // 配下の結果は、最後のフォルダ自身の削除結果に反映される
      deleteFolder(entryFolder[i]);
    }
    // A child that could not be removed keeps this folder non-empty, so the failure shows up here.
    return delete(deleteFolder);
  }

  /**
   * フォルダ削除 (タイムアウトリトライ).<br>
   *
   * タイムアウトまでリトライする。リトライ間隔は 20 ミリ秒。<br>
   * trueを返却する場合: 削除対象となるファイルやディレクトリが、ファイルシステム上存在しなくなった場合。<br>
   * falseを返却する場合: タイムアウトまでに削除できなかった場合。<br>
   *
   * @param deleteFolder 削除するフォルダ
   * @return true: ファイルシステム上存在しなくなった場合<br>
   *         false: 上記以外
   */
  public static final synchronized boolean deleteFolderTimeOutRetry(File deleteFolder) {
    if (deleteFolder == null) return false;

    if (!deleteFolder.exists()) return true;

    // Deadline is 5000 ms from now. Failed attempts are retried every 20 ms until it passes.
    long timeoutTime = new Date().getTime() + TIME_OUT;
    int count = 0;

    boolean bRet;
    do {
      bRet = deleteFolder(deleteFolder);
      if (!bRet) {
        if (timeoutTime > new Date().getTime()) {
          try {
            // An interrupt only cuts this sleep short, and the retry loop carries on.
            Thread.sleep(RETRY_INTERVAL);
          } catch (InterruptedException e) {
          }
        }
      }
    } while (!bRet && (timeoutTime > new Date().getTime()));

    return bRet;
  }

  /**
   * フォルダ削除（リトライ回数指定).
   * リトライ回数を指定し、リトライ
   * 基底のdeleteFolderメソッドの呼び出しがTrueを返すか、リトライ回数をオーバーする場合まで実行
   *
   * @param deleteFolder フォルダパス
   * @return TRUE:フォルダ削除 FALSE:それ以外
   */
  public static final synchronized boolean deleteFolderCountRetry(File deleteFolder) {
    if (deleteFolder == null) return false;

    if (!deleteFolder.exists()) return true;

    // At most 500 attempts, each failed one followed by a 20 ms sleep, so the sleeps add up to
    // about 500 × 20 = 10,000 ms.
    int count = 0;

    boolean bRet;
    do {
      bRet = deleteFolder(deleteFolder);
      if (!bRet) {
        if (count < RETRY_COUNT) {
          try {
            Thread.sleep(RETRY_INTERVAL);
          } catch (InterruptedException e) {
          }
        }
      }
      count++;
    } while (!bRet && (count < RETRY_COUNT));

    return bRet;
  }

  /**
   * フォルダが孤立状態であるかを調べる.
   * ※ファイル無しのフォルダを含んでいる場合、空とみなす.
   * @param folder フォルダ
   * @return TRUE : ファイル無しの場合は true, FALSE : それ以外は false
   */
  public static boolean isEmptyFolder(File folder) {
    boolean bRet = true;

    // A null or non-directory argument is reported as empty.
    if(folder == null || !folder.isDirectory()) return bRet;

    File[] entry = folder.listFiles();

    for(int i = 0; i < entry.length; i++){
      // A subfolder counts as empty when it holds only empty folders, so nested empty folders do
      // not make the parent non-empty.
      if (entry[i].isDirectory()) {
        bRet = isEmptyFolder(entry[i]);
      } else {
        bRet = false;
      }
      // Stops at the first regular file found anywhere below.
      if (!bRet) break;
    }

    return bRet;
  }

  /**
   * フォルダコピー<br>
   *
   * inDestFolder以下にinSourceFolder（自身） | 同名ディレクトリを作成する。<br>
   * そのディレクトリ以下を全て再帰的に duplicateFolder()します。<br>
   * ファイルがない場合はなにもせずtrueを返却<br>
   * すべてのファイルコピーが正常に完了したらtrue 途中でエラーがあったらfalse
   *
   * @param inSourceFolder コピーされる元フォルダのフルパス
   * @param inDestFolder コピー先フォルダのフルパス
   * @return true: すべてのファイルコピーが正常に完了した場合<br>
   *         false: 途中でエラーがあった場合
   */
  public static final synchronized boolean copyFolder(File inSourceFolder, File inDestFolder) {
    if (inSourceFolder == null) return false;
    // The copy lands in inDestFolder/<source folder name>, not directly in inDestFolder.
    File destCopyFolder = new File(inDestFolder, inSourceFolder.getName());
    return duplicateFolder(inSourceFolder, destCopyFolder);
  }

  /**
   * フォルダコピー.
   * inCopyFolder | 同名ディレクトリを作成する。<br>
   * そのディレクトリ以下を全て再帰的に duplicateFolder()します。<br>
   * ファイルがない場合はなにもせずtrueを返却<br>
   * すべてのファイルコピーが正常に完了したらtrue 途中でエラーがあったらfalse
   *
   * @param inSourceFolder コピーされる元フォルダのフルパス
   * @param inCopyFolder コピー先フォルダのフルパス
   * @return true: すべてのファイルコピーが正常に完了した場合
   *         false: 途中でエラーがあった場合
   */
  public static final boolean duplicateFolder(File inSourceFolder, File inCopyFolder) {
    try {
      // 入力チェック
      if (inSourceFolder == null) {
        throw new IllegalArgumentException("SourceFolder is null.");
      }
      if (inCopyFolder == null) {
        throw new IllegalArgumentException("CopyFolder is null.");
      }
      if (!inSourceFolder.isDirectory()) {
        throw new IllegalArgumentException("SourceFolder is not folder.");
      }
      // Refuses a destination inside the source tree, since copying into it would keep finding new
      // folders to copy. A destination equal to the source is refused too, as each file would be
      // truncated before it is read.
      if (isChildFolder(inSourceFolder, inCopyFolder)
          || inSourceFolder.getAbsolutePath().equals(inCopyFolder.getAbsolutePath())) {
        throw new IllegalArgumentException("Can't copy.");
      }
    } catch (IllegalArgumentException e) {
      return false;
    }

    boolean retValue = true;
    // The top destination folder is only created by copyFile's mkdirs. An empty source therefore
    // creates nothing at the top, while subfolders are made before recursing.
    File[] files = inSourceFolder.listFiles();
    if (files != null) {
      // Keeps going after a failed entry. The result is false if any entry failed.
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          File child = new File(inCopyFolder, files[i].getName());
          child.mkdirs();
          if (!duplicateFolder(files[i], new File(inCopyFolder, files[i].getName()))) {
            retValue = false;
          }
        } else {
          if (!copyFile(files[i], inCopyFolder)) {
            retValue = false;
          }
        }
      }
    }
    return retValue;
  }

  /**
   * inCopyFolder が inSourceFolder の配下にあるかどうか.<br>
   * すなわちコピー不可な場合にチェックする<br>
   *
   * @param inSourceFolder フォルダ
   * @param inCopyFolder 検査するフォルダ
   * @return true: inCopyFolder が inSourceFolder の配下にある<br>
   *         false: inCopyFolder が inSourceFolder の配下にない
   *
   */
  public static final boolean isChildFolder(File inSourceFolder, File inCopyFolder) {
    if (inSourceFolder == null) return false;
    if (inCopyFolder == null) return false;
    boolean bRet = false;

    // Only strict ancestors of inCopyFolder are compared, so a path equal to inSourceFolder gives
    // false.
    File parent = inCopyFolder.getParentFile();

    while (parent != null) {
      // The comparison uses absolute path strings, not canonical paths.
      if (inSourceFolder.getAbsolutePath().equals(parent.getAbsolutePath())) {
        bRet = true;
      }
      parent = parent.getParentFile();
    }
    return bRet;
  }

  /**
   * ファイルコピー<br>
   *
   * inDestFolderに inSourceFile のファイル名で作成しコピーする<br>
   * 指定の場所にファイルが存在する場合は上書きします<br>
   * すべてのファイルコピーが正常に完了したらtrue 途中でエラーがあったらfalse
   *
   * @param inSourceFile コピーされる元ファイルのフルパス
   * @param inDestFolder コピー先フォルダのフルパス
   * @return true: すべてのファイルコピーが正常に完了した場合<br>
   *         false: 途中でエラーがあった場合
   */
  public static final synchronized boolean copyFile(File inSourceFile, File inDestFolder) {

    try {
      if (inSourceFile == null) {
        throw new IllegalArgumentException("inSourceFile is null.");
      }
      if (inSourceFile.getName() == null) {
        throw new IllegalArgumentException("inSourceFileName is null.");
      }
      if (!inSourceFile.isFile()) {
        throw new IllegalArgumentException("inSourceFile is not file[FilePath:"
            + inSourceFile + "].");
      }
      if (inDestFolder == null) {
        throw new IllegalArgumentException("inDestFolder is null.");
      }
      if (!inDestFolder.isDirectory()) {
        // A missing destination folder is created. Failure to create it is reported as false.
        if (!inDestFolder.mkdirs()) {
          throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:"
              + inDestFolder + "].");
        }
      }
    } catch (IllegalArgumentException e) {
      return false;
    }

    FileInputStream inStream = null;
    FileOutputStream outStream = null;
    byte[] temp = new byte[BYTE_LENGTH];

    boolean result = false;
    int length = 0;
    File outFile = new File(inDestFolder, inSourceFile.getName());

    try {
      inStream = new FileInputStream(inSourceFile);
      // Overwrites any existing file of the same name in the destination.
      outStream = new FileOutputStream(outFile);
      while ((length = inStream.read(temp)) != -1) {
        outStream.write(temp, 0, length);
        outStream.flush();
      }
      inStream.close();
      inStream = null;
      outStream.close();
      outStream = null;
      // 更新日時はコピー元に合わせる
      outFile.setLastModified(inSourceFile.lastModified());
      result = true;
    } catch (IOException e) {
      try {
        if (outStream != null) {
          outStream.close();
          outStream = null;
        }
      } catch (IOException e1) {
      } finally {
        temp = null;
        System.gc();
      }
      // Removes the partial copy, and its parent folder if that leaves the folder empty.
      if(outFile.exists()){
        FileUtil.deleteFile(outFile);
      }
    }

    return result;
  }

  /**
   * フォルダ移動.
   * inDestFolder以下に inSourceFolder と同名のフォルダを作成し、配下を移動する
   * @param inSourceFolder 移動される元フォルダのフルパス
   * @param inDestFolder 移動先フォルダのフルパス
   * @return true: すべてのファイル移動が正常に完了した場合<br>
   *         false: 途中でエラーがあった場合
   */
  public static final synchronized boolean moveFolder(File inSourceFolder, File inDestFolder) {

    try {
      if (inSourceFolder == null) {
        throw new IllegalArgumentException("inSourceFolder is null.");
      }
      if (!inSourceFolder.isDirectory()) {
        throw new IllegalArgumentException("inSourceFolder is not folder[FolderPath:"
            + inSourceFolder + "].");
      }
      if (inDestFolder == null) {
        throw new IllegalArgumentException("inDestFolder is null.");
      }
      if (inDestFolder.isFile()) {
        throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:"
            + inSourceFolder + "].");
      }
      // Refuses a destination inside the source, which would move the tree into itself.
      if (isChildFolder(inSourceFolder, inDestFolder)) {
        throw new IllegalArgumentException("Can't move.");
      }
    } catch (IllegalArgumentException e) {
      return false;
    }

    boolean retValue = true;
    File[] files = listFiles(inSourceFolder);
    for (int i = 0; i < files.length; i++) {
      if (files[i].isDirectory()) {
        // Contents go to inDestFolder/<source folder name>. Subfolders are moved recursively below
        // that folder.
        File child = new File(inDestFolder, inSourceFolder.getName());
        child.mkdirs();
        if (!moveFolder(files[i], new File(inDestFolder, inSourceFolder.getName()))) {
          retValue = false;
        }
      } else {
        if (files[i].isFile()) {
            if(!moveFile(files[i], new File(inDestFolder, inSourceFolder.getName()))){
                retValue = false;
            }
        }
      }
    }
    // Succeeds only if everything was moved out. Its result does not affect the return value.
    inSourceFolder.delete();
    return retValue;
  }

  /**
   * ファイル移動.
   *
   * inDestFolderに inSourceFile のファイル名で移動する<br>
   * 指定の場所にファイルが存在する場合は上書きします<br>
   * 移動が正常に完了したらtrue エラーがあったらfalse
   *
   * @param inSourceFile 移動される元ファイルのフルパス
   * @param inDestFolder 移動先フォルダのフルパス
   * @return true: 移動が正常に完了した場合<br>
   *         false: エラーがあった場合
   */
  public static final boolean moveFile(File inSourceFile, File inDestFolder) {

    try {
      if (inSourceFile == null) {
        throw new IllegalArgumentException("inSourceFile is null.");
      }
      if (inSourceFile.getName() == null) {
        throw new IllegalArgumentException("inSourceFileName is null.");
      }
      if (!inSourceFile.isFile()) {
        throw new IllegalArgumentException("inSourceFile is not file[FilePath:"
            + inSourceFile + "].");
      }
      if (inDestFolder == null) {
        throw new IllegalArgumentException("inDestFolder is null.");
      }
      if (inDestFolder.isFile()) {
        throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:"
            + inDestFolder + "].");
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return false;
    }

    boolean result = false;
    try {
      File outFile = new File(inDestFolder, inSourceFile.getName());
      // Source and target are the same path, so there is nothing to move.
      if(outFile.getAbsolutePath().equals(inSourceFile.getAbsolutePath())){
        return true;
      }
      if (outFile.isFile()) {
        // The existing target is removed first, since File.renameTo may fail when the target
        // exists.
        outFile.delete();
      }
      if (!inDestFolder.isDirectory()) {
        inDestFolder.mkdirs();
      }
      // renameTo is not guaranteed to work across file systems. There is no copy fallback, so such
      // a move returns false.
      result = inSourceFile.renameTo(outFile);
      if (result) {
        // The source no longer exists after a rename, so this mainly removes the source's folder
        // if it is now empty.
        FileUtil.deleteFile(inSourceFile);
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }


  /**
   * 同ファイル判定完了メソッド.
   * 同一構造、同一ファイル名を比較
   * inCopyFolder ： コピー先フォルダのフルパス
   * inSourceFolder ： コピーされる元フォルダのフルパス
   * @return boolean ：同ファイルの場合-true、それ以外-false
   *
   */
   public static synchronized boolean isExistSameFile(File inSourceFolder, File inCopyFolder) {
     // True when at least one name in the source tree also exists at the same relative place in
     // the destination.
     List list = getSameFileList(inSourceFolder, inCopyFolder);

     if(list.size() >0){
       return true;
     }else{
       return false;
     }
   }

   /**
   * 同ファイルリスト取得メソッド.
   * 同一構造、同一ファイル名を比較
   * 比較対象がある場合、リストに格納してreturnする
   * inCopyFolder ： コピー先フォルダのフルパス
   * @return List ：同名ファイルの inSourceFolder 側の絶対パス
   *
   */
  public static synchronized List getSameFileList(File inSourceFolder, File inCopyFolder){
      List sameFileList = new ArrayList();
       // 引数のチェック
      if(inSourceFolder == null){
        return sameFileList;
      }
      if(inCopyFolder == null){
        return sameFileList;
      }
     if (!inSourceFolder.isDirectory() || !inCopyFolder.isDirectory()) {
       return sameFileList;
     } else {
           // Compares against inCopyFolder/<source folder name>, the place where copyFolder would
           // put the copy.
           File sameFolder = new File(inCopyFolder, inSourceFolder.getName());
           if (sameFolder.isDirectory()) {
             File[] files = sameFolder.listFiles();
             for (int i = 0; i < files.length; i++) {
               if (files[i].isDirectory()) {
                 // Matching is by name only. File contents are not compared.
                 if (new File(inSourceFolder, files[i].getName()).exists()) {
                   sameFileList.addAll(getSameFileList(new File(inSourceFolder, files[i].getName()), sameFolder));
                 }
               }
               else {
                 if (files[i].isFile()) {
                   if (new File(inSourceFolder, files[i].getName()).exists()) {
                       // Collects the source-side absolute path of each clashing file.
                       sameFileList.add(new File(inSourceFolder, files[i].getName()).getAbsolutePath());
                   }
                 }
               }
             }
           }
       }
       return sameFileList;
   }

  /**
   * Application内部でのみ URL → FILE パス変換を使用。<br>
   *
   * @param inURL URL
   * @return File
   * @throws NullPointerException URL から File への変換に失敗した場合。相対パスなど
   * @throws MalformedURLException URL が　FILE スキームに変換できない。http　不正な表現など
   */
  public static File urlToFile(String inURL) throws MalformedURLException {
    if (inURL == null) {
      throw new NullPointerException("inURL is Null.");
    }
    URL url = new URL(inURL);
    // Only "http" is rejected. Any other scheme is turned into a path from the URL's file part.
    if (url.getProtocol().equals("http")) {
      throw new MalformedURLException("http");
    }
    if (url.getFile() == null) {
      throw new NullPointerException("Failed convert URL to File.");
    }
    // getFile keeps percent escapes as they are; they are not decoded.
    String filePath = url.getFile();
    // URL treats '#' as the start of a fragment, so it is appended back to keep a '#' that was in
    // the file name.
    if (url.getRef() != null) {
      filePath += "#" + url.getRef();
    }

    return new File(filePath);
  }

  /**
   * FILE パスから URL への変換を行う。<br>
   * http URL には、対応していない。<br>
   *
   * @param inFilePath FILE パス
   * @return URL 例： inFilePath が [/]の場合、[file:///]
   */
  public static String fileToURL(String inFilePath) throws MalformedURLException {
    if (inFilePath == null) {
      throw new NullPointerException("inFilePath is null");
    }
    return fileToURL(new File(inFilePath));
  }

  /**
   * FILE パスから URL への変換を行う。<br>
   * http URL には、対応していない。<br>
   *
   * @param inFile ファイルファイル
   * @return URL 例： inFile が [/]の場合、[file:///]
   */
  public static String fileToURL(File inFile) throws MalformedURLException {
    if (inFile == null) {
      throw new NullPointerException("inFile is null");
    }
    return "file://" + inFile.getAbsolutePath();
  }

  /**
   * 引数のFILE ファイルの拡張子を変換して、新しい FILE オブジェクトを作成する。<br>
   * 指定された拡張子にファイルの拡張子を変換するユーティリティ機能。<br>
   * <br>
   * 例） inFile が [C:data.tmp]の場合、指定拡張子が [.bmp]<br>
   * なら C:data.bmp となる
   *
   * @param inFile MGファイル
   * @param inExt 変換後の拡張子
   * @return 変換後のMG ファイル
   */
  public static File convertExtension(File inFile, String inExt) {
    if (inFile == null) {
      return null;
    }
    if (inFile.getName() == null) {
      return null;
    }
    // Only an existing directory is rejected. A path that does not exist is accepted.
    if (inFile.isDirectory()) {
      return null;
    }

    // A null extension strips the current one. A missing leading dot is added, so "bmp" and ".bmp"
    // behave the same.
    if (inExt == null) {
      inExt = "";
    } else if (!inExt.startsWith(".")) {
      inExt = "." + inExt;
    }

    // 拡張子の取得
    StringBuffer convertFileName = new StringBuffer(inFile.getName());
    String delExtension = inFile.getName();
    // Only the last dot counts. For example "a.tar.gz" with ".zip" gives "a.tar.zip", and
    // ".profile" with ".bmp" gives ".bmp".
    int extensionPos = delExtension.lastIndexOf(".");

    if (extensionPos == -1) {
      // 拡張子がない場合には、単に拡張子部分を付加する。
      convertFileName.append(inExt);
    } else {
      // 再度作成
      convertFileName.replace(extensionPos, convertFileName.length(), inExt);
    }

    File convertedFile = null;
    if (inFile.getParentFile() != null) {
      convertedFile = new File(inFile.getParentFile(), convertFileName.toString());
    } else {
      convertedFile = new File(convertFileName.toString());
    }

    return convertedFile;
  }

  /**
   * 他のパスに依存した環境でも、存在するファイルを探す。<br>
   *
   * @param inBaseFilePath ベース（フォルダパス）
   * @param inFilePath 対象ファイルパス
   * @return String 存在するファイルの正規パス。見つからない場合は inFilePath
   */
  public static String toSubordinatePath(String inBaseFilePath, String inFilePath) {
    String localFile = null;
    String returnValue = inFilePath;

    try {
      File file = new File(inFilePath);
      StringBuffer subordinateFile = new StringBuffer(file.getName());
      // Tries ever longer tails of inFilePath under the base. For base "/b" and "/x/a/c.txt" it
      // tries "/b/c.txt", then "/b/a/c.txt", then "/b/x/a/c.txt".
      while ((subordinateFile != null)
          && (subordinateFile.length() != 0)) {
        if ((localFile != null)
            && (subordinateFile.length() != 0)) {
          subordinateFile.append(File.separatorChar).append(localFile);
        }

        localFile = subordinateFile.toString();

        File candidate = new File(inBaseFilePath, localFile);
        if (candidate.exists()) {
          // The first tail that exists wins, and its canonical path is returned.
          returnValue = candidate.getCanonicalPath();
          subordinateFile = null;
        } else {
          // 対象パスの親フォルダ名を先頭に付けて再検索
          file = file.getParentFile();
          // At the root the name is empty, which ends the loop. Running out of parents throws,
          // which is caught below, so both cases return inFilePath.
          subordinateFile = new StringBuffer(file.getName());
        }
      }
    } catch (Exception e) {
      returnValue = inFilePath;
    }

    return returnValue;
  }
}
