/*
 * Packs a directory tree into one zip file and unpacks a zip into a directory. zipFileFolder and
 * extractFileFolder reject null or blank paths and then delegate. zipFolder streams entries
 * through an Adler32-checked, locked output and walks the tree by mutual recursion of
 * addFolderToZip and addFileToZip, then re-reads the written file to compare checksums. Extraction
 * reads entries in order and passes each to extractEntry, which first confirms that the entry
 * resolves inside the target directory.
 */
package jp.co.pelvalix.equios.job.server.tools.archive;

import de.schlichtherle.util.zip.ZipOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.output.NullOutputStream;

/**
 *
 *  概要: フォルダのアーカイブ・展開の実装を行います。
 *
 */
public class Archive {

  private static final String DELIMITER = "/";

  /**
   * Returns false without touching the file system when either path is null or blank.
   */
  public final boolean zipFileFolder(String targetDir, String zipFileDir) throws Exception {
    boolean rtnVal = false;

    if (targetDir != null && targetDir.trim().length() > 0 && zipFileDir != null && zipFileDir.trim().length() > 0) {

      rtnVal = zipFolder(targetDir, zipFileDir);

    }

    return rtnVal;
  }

  /**
   * Returns false for blank arguments or a zip with no entries; otherwise returns true, because
   * extractEntry either returns true or throws.
   */
  public final boolean extractFileFolder(String zipFileDir, String targetDir) throws Exception {
    boolean rtnVal = false;

    if (zipFileDir != null && zipFileDir.trim().length() > 0 && targetDir != null && targetDir.trim().length() > 0) {

      ZipInputStream zis = null;

      try {

        zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileDir)));

        ZipEntry entry = null;

        while ((entry = zis.getNextEntry()) != null) {

          rtnVal = extractEntry(zis, entry, targetDir);

          if (!rtnVal) {
            break;
          }

        }

      } catch (Exception e) {
    	  throw e;
      } finally {
        if (zis != null) {
          try {
            zis.close();
          } catch (IOException e) {
        	  throw e;
          }
        }
      }
    }

    return rtnVal;
  }

  private boolean extractEntry(ZipInputStream zis, ZipEntry entry, String targetDir) throws Exception {
    BufferedOutputStream bos = null;
    StringBuffer buildFileDirs = new StringBuffer();
    boolean rtnVal = true;

    String entryName = entry.getName();

    // One leading slash is stripped, so /a/b.txt is written to targetDir/a/b.txt.
    if (entryName.startsWith(Archive.DELIMITER)) {

      entryName = entryName.substring(1);
    }

    // Runs before anything is created, so an entry that escapes the target aborts the whole
    // extraction.
    checkEntryInTargetDir(targetDir, entryName);

    if (entryName.endsWith(DELIMITER)) {

      File createDir = new File(targetDir + DELIMITER + entryName.substring(0, entryName.length() - 1));

      if (createDir.mkdirs()) {
        rtnVal = true;
      }
    } else {

      try {
        // Parent directories come from the part of the name before the last slash; a bare file
        // name needs none. A failed mkdirs is ignored, and opening the output file then throws.
        int lastIndex = entryName.lastIndexOf('/');

        if (lastIndex > 0) {

          String dirPath = entryName.substring(0, lastIndex);
          File dirFile = new File(targetDir + File.separator + dirPath);

          // 失敗しても無視する。
          if (!dirFile.exists() || !dirFile.isDirectory()) {

            if (!dirFile.mkdirs()) {
            }
          }
        }

        buildFileDirs.append(targetDir).append(DELIMITER).append(entryName);

        bos = new BufferedOutputStream(new FileOutputStream(buildFileDirs.toString()));

        de.schlichtherle.io.File.cat(zis, bos);
        rtnVal = true;

      } catch (Exception e) {
    	  throw e;
      } finally {
        if (bos != null) {
          try {
            bos.close();
          } catch (Exception e) {
            throw e;
          }
        }
      }
    }

    return rtnVal;
  }

  /**
   * Canonical paths resolve .. and symbolic links. Example: targetDir /out with entry
   * a/../../etc/x gives /etc/x, which neither equals /out nor starts with /out/, so IOException is
   * thrown; a/b.txt gives /out/a/b.txt and passes. The trailing separator stops /outside from
   * matching /out.
   */
  private void checkEntryInTargetDir(String targetDir, String entryName) throws IOException {
    File baseDir = new File(targetDir).getCanonicalFile();
    File entryFile = new File(targetDir + DELIMITER + entryName).getCanonicalFile();
    String basePath = baseDir.getPath();
    String entryPath = entryFile.getPath();
    String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
      throw new IOException("Entry is outside of the target directory: " + entryName);
    }
  }

  /**
   * zipFileDir is the output zip path and must not be an existing directory; opening the stream
   * creates or truncates it before the lock is taken.
   */
  private boolean zipFolder(String targetDir, String zipFileDir) throws Exception {
    ZipOutputStream zos = null;
    boolean rtnVal = true;
    File targetDirFile = new File(zipFileDir);
    FileLock lock = null;

    if (!targetDirFile.isDirectory()) {

      try {
        FileOutputStream fos = new FileOutputStream(zipFileDir);
        CheckedOutputStream checksum = new CheckedOutputStream(fos, new Adler32());
        lock = fos.getChannel().lock();

        zos = new ZipOutputStream(new BufferedOutputStream(checksum));

        // An empty prefix makes the source folder's own name the top level of every entry.
        rtnVal = addFolderToZip("", targetDir, zos);

        if (lock != null && lock.isValid()) {
          lock.release();
        }

        // Compares the Adler32 of the bytes streamed so far with one computed by re-reading the
        // written file; a mismatch throws.
        if (rtnVal) {
          long check = checksum.getChecksum().getValue();
          long check2 = getCheckSumOfFile(targetDirFile);

          if (check != check2) {
            throw new Exception("Checksum fail.");
          }
        }

      } catch (Exception e) {
        throw e;
      } finally {
        try {
          if (zos != null) {
            zos.flush();
            zos.close();
          }

          if (lock != null && lock.isValid()) {
            lock.release();
          }
        } catch (IOException e) {
          throw e;
        }
      }
    } else {
      throw new Exception(targetDirFile
          .getAbsolutePath() + " is not zip file.");
    }

    return rtnVal;
  }

  /**
   * Returns 0 for a null, missing or unreadable file; otherwise reads the whole file through
   * Adler32 and discards the bytes.
   */
  private long getCheckSumOfFile(File targetDirFile) throws IOException {
    CheckedInputStream checkedInputStream = null;
    long rtnVal = 0;

    if (targetDirFile != null && targetDirFile.exists() && targetDirFile.canRead()) {

      try {

        checkedInputStream = new CheckedInputStream(new BufferedInputStream(new FileInputStream(targetDirFile)),
            new Adler32());
        de.schlichtherle.io.File.cat(checkedInputStream, new NullOutputStream());
        rtnVal = checkedInputStream.getChecksum().getValue();
      } finally {
        if (checkedInputStream != null) {
          checkedInputStream.close();
        }
      }
    }

    return rtnVal;
  }

  /**
   * A directory gets an empty prefix/name/ entry, and then its children are added through
   * addFolderToZip with the same prefix; a file is copied into a prefix/name entry.
   */
  private boolean addFileToZip(String currentPackage, String targetDir, ZipOutputStream zos) throws Exception {
    File targetFile = new File(targetDir);
    boolean rtnVal = true;

    if (targetFile.isDirectory()) {
      try {
        zos.putNextEntry(new de.schlichtherle.util.zip.ZipEntry(currentPackage + "/" + targetFile.getName() + "/"));
        zos.closeEntry();
      } catch (Exception e) {
        throw e;
      }

      if (!(rtnVal = addFolderToZip(currentPackage, targetDir, zos))) {
        return false;
      }
    } else {

      BufferedInputStream bis = null;

      try {
        bis = new BufferedInputStream(new FileInputStream(targetDir));

        de.schlichtherle.util.zip.ZipEntry zipEntry = new de.schlichtherle.util.zip.ZipEntry(currentPackage + "/"
            + targetFile.getName());

        zos.putNextEntry(zipEntry);

        de.schlichtherle.io.File.cat(bis, zos);

        zos.closeEntry();

      } catch (Exception e) {
        throw e;
      } finally {
        try {

          if (bis != null) {
            bis.close();
          }
        } catch (IOException e) {
          throw e;
        }
      }
    }

    return rtnVal;
  }

  /**
   * Children get the prefix extended by this folder's name. Example: zipping /data/work yields
   * work/a.txt, work/sub/ and work/sub/b.txt. An empty folder adds nothing; if list returns null
   * because this is not a readable directory, the loop throws NullPointerException.
   */
  private boolean addFolderToZip(String currentPackage, String targetDir, ZipOutputStream zos) throws Exception {
    File targetFile = new File(targetDir);
    boolean rtnVal = true;

    String[] allTargetFiles = targetFile.list();

    for (String targetFileStr : allTargetFiles) {

      if ("".equals(currentPackage)) {

        rtnVal = addFileToZip(targetFile.getName(), targetDir + "/" + targetFileStr, zos);
      } else {
        rtnVal = addFileToZip(currentPackage + "/" + targetFile.getName(), targetDir + "/" + targetFileStr, zos);
      }

      if (!rtnVal) {
        break;
      }
    }

    return rtnVal;
  }
}
