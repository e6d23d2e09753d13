/*
 * Static helpers for moving, copying, renaming and deleting files and directory trees with
 * java.io.File, reporting the outcome as a boolean, a result path (empty string on failure) or one
 * of the RESULT_ codes. The tree operations are built from smaller calls: moveDir and
 * duplicateFolder copy each file with copyFile, and moveDir then removes the source with
 * deleteDir. renameFolder and moveFolder hand files to renameFile2 and moveFile2, which rename
 * instead of copying, and moveFile2 then tries to remove the emptied source folder through
 * deleteFile and delete2. renameFolder, moveFolder, deleteFile, delete2 and copyFolder are static
 * synchronized, so they share the FileLib class lock, and nested calls between them re-enter it.
 * No instance state is kept, and invalid arguments mostly give false or an empty string instead of
 * an exception.
 */
package jp.co.pelvalix.equios.unit.gk.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ファイル操作を行うライブラリクラス
 * ファイル操作に使用するstaticメソッドの集まり
 */
public class FileLib
{
/***********************************************************
 *  DEFINE
 ***********************************************************/
	/** 操作後存在確認用 ***********************************************/
	/** 操作成功 レスポンス 0 **/
	public static final int RESULT_SUCCEED = 0;
	/** 既に存在する レスポンス 1 **/
	public static final int RESULT_EXIST   = 1;
	/** その他の理由で失敗 レスポンス 2 **/
	public static final int RESULT_FAILED = 2;

/***********************************************************
 *  MEMBER VARIABLES
 ***********************************************************/
	/** moveFile で使用するバッファサイズ **/
	private static final int BUFF_SIZE = 8192;
	/** copyFile で使用するバッファサイズ **/
	private static final int BYTE_LENGTH = 4096;
	/** 削除リトライ回数 **/
	private static final int ret_cnt = 10;

/***********************************************************
 *  PUBLIC METHOD
 ***********************************************************/

	/**
	 *  指定したディレクトリの移動を行う<br>
	 * 
	 *  @param sSorcedir 移動元ディレクトリパス
	 *  @param sTodir    移動先ディレクトリパス
	 *  @return boolean 成功時 true
	 */
	public static boolean moveDir(final String sSorcedir, final String sTodir)
	{
	    // Converts both paths and delegates, so the copy-then-delete behavior and the result are
	    // those of moveDir(File, File).
	    return moveDir(new File(sSorcedir), new File(sTodir));
	}
	
	/**
	 *  指定したディレクトリの移動を行う<br>
	 *  移動先が既に存在する場合は移動しない
	 * 
	 *  @param sSorcedir 移動元ディレクトリパス
	 *  @param sTodir    移動先ディレクトリパス
	 *  @return boolean 成功時 true
	 */
	public static boolean moveDir2(final String sSorcedir, final String sTodir)
	{
	    File sdir = new File(sSorcedir);
	    File tdir = new File(sTodir);
	    
	    boolean bRet = false;
	    // Any existing destination, whether file or directory, makes the call return false without
	    // touching the source.
	    if(!tdir.exists())
	    {
	        bRet = moveDir(sdir, tdir);
	    }
	    return bRet;
	}
	
	/**
	 *  指定したディレクトリの移動を行う<br>
	 * 配下のファイルをコピーした後、移動元ディレクトリを削除する
	 * @param sourceDir 移動元ディレクトリ
	 * @param toDir 移動先ディレクトリ
	 * @return boolean 成功時 : true <br> 失敗 : false
	 */
	public static boolean moveDir( File sourceDir, File toDir )
	{
	    boolean result = false;
	    
	    try
	    {
	    	// The mkdir result is not checked, and mkdir creates only the last path element; a
	    	// destination still missing when the first file arrives is created by copyFile through
	    	// mkdirs, and a failure there comes back as false from copyFile.
	    	toDir.mkdir();
		    
	    	// list() returns null when sourceDir is missing or not a directory; files.length then
	    	// throws a NullPointerException, which the catch below turns into false.
	    	String files[] = sourceDir.list();
	    	boolean allMoved = true;
		    // ファイル分繰り返す
		    for( int idx = 0; idx < files.length; idx ++ )
		    {
		    	// Each entry name is resolved against both parents, so the layout below toDir
		    	// mirrors sourceDir.
		    	File toChild = new File( toDir, files[idx] );
		    	File sourceChild = new File( sourceDir, files[idx] );
		    	if( sourceChild.isDirectory() )
		    	{
		    		// A failed subtree only clears allMoved, so the remaining entries are still
		    		// copied before the deletion step is skipped.
		    		if( !moveDir( sourceChild, toChild ) )
		    		{
		    			allMoved = false;
		    		}
		    	}
		    	else
		    	{
		    		// copyFile はコピー先ディレクトリを受け取る
		    		if( !copyFile( sourceChild, toDir ) )
		    		{
		    			allMoved = false;
		    		}
		    	}
		    }
		    // The source tree is deleted only when every entry was moved; the overall result is
		    // the outcome of that deletion.
		    result = allMoved && deleteDir( sourceDir );
	    }
	    catch( Exception exp_ )
	    {
	        // Entries already copied before an exception stay at the destination, and the source
	        // tree is not deleted.
	        result = false;
	    }
	    
	    return result;
	}
	
	/**
	 *  ファイルコピーを行う<br>
	 *  コピー先ディレクトリが存在しない場合は作成を試みる
	 * 
	 *  @param inSourceFile コピー元ファイルオブジェクト
	 *  @param inDestFolder コピー先ディレクトリ
	 *  @return boolean 成功時 : true <br> 失敗 : false
	 *         (inSourceFileがファイル以外、inDestFolderがディレクトリとして用意できない場合も失敗)
	 */
	public static boolean copyFile(final File inSourceFile, final File inDestFolder)
	{
	    // Each failed check throws IllegalArgumentException only to reach the catch below, which
	    // returns false without logging.
	    try
	    {
	        if (inSourceFile == null)
	        {
	            throw new IllegalArgumentException("inSourceFile is null.");
	        }
	        
	        if (inSourceFile.getName() == null)
	        {
	            throw new IllegalArgumentException("inSourceFileName is null.");
	        }
	        
	        // isFile is false for both a directory and a missing path, so either one gives false.
	        if (!inSourceFile.isFile())
	        {
	            throw new IllegalArgumentException("inSourceFile is not file[FilePath:" + inSourceFile + "].");
	        }
	        
	        if (inDestFolder == null)
	        {
	            throw new IllegalArgumentException("inDestFolder is null.");
	        }
	        
	        /** コピー先ディレクトリが存在しない場合、作成を試みる */
	        if (!inDestFolder.isDirectory() && !inDestFolder.mkdirs())
	        {
	            /** 作成にも失敗 */
	            throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:" + inDestFolder + "].");
	        }
	    }
	    catch (IllegalArgumentException e)
	    {
	        return false;
	    }

	    /* ファイルコピー処理 */
	    /** ファイル操作変数 */
	    FileInputStream        in      = null;
	    FileOutputStream    out     = null;
	    
	    /** 戻り値の準備 */
	    boolean bRet = false;
	    
	    /** コピー先ファイル */
	    File destFile = new File(inDestFolder, inSourceFile.getName());

	    /** ファイルのコピー処理 */
	    try
	    {
	        /** 実コピー処理 */
	        /** コピー元、コピー先ファイルの準備 */
	        in     = new FileInputStream(inSourceFile);
	        // FileOutputStream creates or truncates destFile, so a same-named file already in
	        // inDestFolder is overwritten.
	        out    = new FileOutputStream(destFile);
	        
	        /** コピー用バイナリーデータ BYTE_LENGTH byteずつコピー処理  */
	        byte[] sbData = new byte[BYTE_LENGTH];
	        int    iSize  = 0;
	        int    off    = 0;

	        // read returns -1 at end of stream; each chunk of up to BYTE_LENGTH (4096) bytes is
	        // written and flushed, e.g. a 10000-byte file is usually read as 4096, 4096 and 1808
	        // bytes.
	        while ((iSize = in.read(sbData)) != -1)
	        {
	            out.write(sbData, off, iSize);
	            out.flush();
	        }
	        
	        // The streams are closed and set to null on the normal path, so the catch block below
	        // closes only what was still open when the IOException occurred.
	        in.close();
	        in = null;
	        
	        out.close();
	        out = null;
	    
	        /* コピー先ファイルの更新日時をコピー元に合わせる */
	        destFile.setLastModified(inSourceFile.lastModified());
	    
	        /** ファイル操作の成功 */
	        bRet = true;
	    }
	    catch (IOException e)
	    {
	        // On an I/O error, both paths are logged and any open streams are closed before the
	        // partial destination file is removed.
	        LoggerHolder.getLogger().error(new LogMessage("caught IOException", "copyFile(File, File)", "FileLib"));
	        LoggerHolder.getLogger().error(new LogMessage("-- inSourceFile : " + inSourceFile.getAbsolutePath(), "copyFile(File, File)", "FileLib"));
	        LoggerHolder.getLogger().error(new LogMessage("-- inDestFolder : " + inDestFolder.getAbsolutePath(), "copyFile(File, File)", "FileLib"));
	        e.printStackTrace();
	        
	        try
	        {
	            if(in != null)
	            {
	                in.close();
	            }
	            
	            if(out != null)
	            {
	                out.close();
	                
	                /* クローズに成功 --> コピー先ファイルが残っていた場合は削除 */
	                if (destFile.exists())
	                {
	                    // deleteFile also tries to delete the destination folder afterwards, which
	                    // File.delete does only when that folder has become empty.
	                    deleteFile(destFile);
	                }
	            }
	        }
	        catch (IOException e2)
	        {
	        }
	        finally
	        {
	            in = null;
	            out = null;
	            
	            System.gc();
	        }
	    }
	    // True only when the whole copy and both closes succeeded; the setLastModified result is
	    // not checked.
	    return bRet;
	}
	
	/**
	 *  指定パスのファイルを移動する
	 * 
	 * @param sSorcePath 移動元ファイルフルパス
	 * @param sTodirPath 移動先パス
	 * @return boolean 成功時：true  失敗：false
	 */
	public static boolean moveFile(final String sSorcePath, final String sTodirPath)
	{
	    // Converts both paths and delegates to moveFile(File, File), which copies the file and
	    // then deletes the source.
	    return moveFile(new File(sSorcePath), new File(sTodirPath));
	}
	
	
	/**
	 * ファイルを他のディレクトリへ移動するメソッド<br>
	 * トランザクションなし
	 * @param sourcePath 移動元ファイルパス
	 * @param toPath 移動先ファイルパス<br>
	 * 但し、移動先がディレクトリの場合は指定ディレクトリ配下にファイルを作成する
	 * @return boolean 成功時:true <br> 失敗:false
	 */
	public static boolean moveFile(File sourcePath, File toPath )
	{
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean result = false;
		
		// The do { } while(false) block gives break a place to exit to; every break skips the
		// final source deletion, so the source is removed only after a complete copy.
		do
		{
			try 
			{
				// A missing path or a directory ends here with result false, before any stream is
				// opened.
				if( sourcePath.isFile() == false )
					break;
				
				in = new FileInputStream( sourcePath );
				File outFile = null;
				// When toPath is an existing directory, the file keeps its name under it;
				// otherwise toPath is the full target, e.g. a.txt sent to directory out becomes
				// out/a.txt, and sent to out/b.txt it is renamed as it moves.
				if( toPath.isDirectory() )
				{
					outFile = new File( toPath.getAbsolutePath(), sourcePath.getName() );
				}
				else
				{
					outFile = toPath;
				}
				
				// A target that is the source itself leaves the file in place.
				if( outFile.getAbsolutePath().equals( sourcePath.getAbsolutePath() ) )
				{
					// Breaking here skips both the copy, whose FileOutputStream would truncate the
					// very file being read, and the source deletion.
					result = true;
					break;
				}
				
				out = new FileOutputStream( outFile );
				
				byte buf[] = new byte[ BUFF_SIZE ];
				
				int len = 0;
				
				// Reads up to BUFF_SIZE (8192) bytes at a time until read returns -1.
				while( ( len = in.read( buf, 0, BUFF_SIZE  ) ) >= 0 )
				{
					out.write( buf, 0, len );
				}
				
				out.flush();
				
			}
			catch( Exception exp_ )
			{
				// Any exception during the open or the copy leaves the source in place and returns
				// false.
				result = false;
				break;
			}
			finally
			{
				// The finally block runs on every exit, including the breaks, so both streams are
				// closed before the source is deleted; close errors are ignored.
				if( in != null )
					try{ in.close(); } catch( Exception exp ) {}
				if( out != null )
					try{ out.close(); } catch( Exception exp ) {}
			}
			// The result is the result of the delete, so false here can mean the copy exists at
			// the target while the source also remains.
			result = sourcePath.delete();
		}while( false );
		
		return result;
	}
	
	/**
	 * ディレクトリを削除する(再帰呼び出しのラッパーメソッド　事実上、ディレクトリ全体を削除するメソッド)<p>
	 * @param sTag 削除するディレクトリパス
	 * @return boolean 成功時:true 失敗:false
	 */
	public static boolean deleteDir(final String sTag)
	{
			// Converts the path and delegates to the recursive deleteDir(File).
			return deleteDir(new File(sTag));
	}

	/**
	 * ディレクトリを削除する(再帰)<p>
	 * 強制削除用
	 * @param dir 削除するディレクトリ 
	 * @return boolean 成功時:true 失敗:false
	 */
	public static boolean deleteDir(final File dir)
	{
	    boolean bResult = true;
	    try
	    {
	        // A missing path counts as success, so deleting the same tree twice returns true both
	        // times.
	        if (!dir.exists())
	        {
	            /* 存在しない場合 */
	            return bResult;
	        }
	        
	        String[] sChildren = dir.list();
	        
	        // list() returns null when dir is not a directory or cannot be listed, and this case
	        // also returns true.
	        if (null == sChildren)
	        {
	            /* 一覧が取得できない場合 */
	            return bResult;
	        }
	        
	        for (int i = 0; i < sChildren.length; i++)
	        {
	            File temp = new File(dir, sChildren[i]);
	            
	            // Plain files get up to ret_cnt (10) delete attempts with a 500 ms pause after
	            // each failure, e.g. a file that stays undeletable costs ten attempts and about 5
	            // s before it counts as failed.
	            if( ! temp.isDirectory() ) {
	            	boolean bDeleted = false;
	            	int delCnt = 0;
	            	while( delCnt < ret_cnt ) {
	            		if( temp.delete() ){
	            			bDeleted = true;
	            			break;
	            		}
	            		// A file that is gone even though delete() returned false still counts as
	            		// deleted.
	            		if( ! temp.exists() ){
	            			bDeleted = true;
		            		break;
		            	}
	            		
	            		try{
	            			Thread.sleep( 500 );
	            		} catch( InterruptedException e) {}
	            		
	            		delCnt++;
	            	}
	            	if( !bDeleted )
	            			bResult = false;
	            } else {
	            	// A failed subdirectory marks the whole result false, but the remaining
	            	// siblings are still processed.
	            	boolean success = deleteDir(temp);
	            	if (!success)
	            	{
	            		bResult = false;
	            	}
	            }
	        }
	        
	        // The directory itself is tried only when every child went, since File.delete cannot
	        // remove a non-empty directory; otherwise the partial tree is left.
	        if( bResult ) {
	        	boolean bDeleted = false;
	        	int cnt = 0;
	        	// Same retry rule as for files: ten attempts with 500 ms pauses, and a vanished
	        	// directory counts as deleted.
	        	while( cnt < ret_cnt ) {
	        		if( dir.delete() ) {
	        			/* 成功 */
	        			bDeleted = true;
	        			break;
	        		}
	        		
	        		/* 対象フォルダが存在しないか */
	        		if( ! dir.exists() ){
	        			bDeleted = true;
	        			break;
	        		}
	        		
	        		/* スリープしてリトライ */
	        		try{
	        			Thread.sleep( 500 );
	        		} catch( InterruptedException e) {}
	        		
	        		cnt ++;
	        	}
	        	if( !bDeleted )
	        	{
	        		bResult = false;
	        	}
	        }
	    }
	    catch (Exception exp_)
	    {
	        /* 失敗 */
	        bResult = false;
	    }
	    // Any exception, such as a SecurityException from the file checks, ends as false.
	    return bResult;
	}

	/**
	 * 指定したオブジェクトを削除する<br>
	 * (ディレクトリの場合は再帰で下位オブジェクトも削除)
	 * @param sTag 削除対象オブジェクトパス
	 * @return boolean 成功:true (存在しない場合も含む) 失敗:false
	 */
	public static boolean delete(final String sTag)
	{
	    // Converts the path and delegates to delete(File), which handles both files and
	    // directories.
	    return delete(new File(sTag));
	}

	/**
	 * 指定したオブジェクトを削除する<br>
	 * (ディレクトリの場合は再帰で下位オブジェクトも削除)(存在しない場合はtrue)
	 * @param file 削除対象オブジェクト(ファイルまたはdir)
	 * @return boolean 成功:true (存在しない場合も含む) 失敗:false
	 */
	public static boolean delete(final File file)
	{
	    boolean bResult = true;
	    
	    try
	    {
	        // A missing path returns true, matching deleteDir.
	        if (!file.exists())
	        {
	            /* ファイルが存在しない */
	            return bResult;
	        }
	        
	        // Plain files use the same ten-attempt, 500 ms retry as deleteDir, and directories are
	        // handed to deleteDir itself.
	        if (!file.isDirectory())
	        {
	            /* ファイルの場合 */
	            boolean bDeleted = false;
	            int delCnt = 0;
	            while( delCnt < ret_cnt ){
	            	
	            	/* 削除する */
	            	if( file.delete() ) {
	            		
	            		/* 削除成功 */
	            		bDeleted = true;
	            		break;
	            	}
	            	
	            	/* 存在チェック */
	            	if( ! file.exists() ) {
	            		
	            		/* 既に存在しない */
	            		bDeleted = true;
	            		break;
	            	}
	            	
	            	/* スリープ処理 */
	            	try {
	            		
	            		Thread.sleep( 500 );
	            	} catch( InterruptedException e) {}
	            	
	            	/* リトライ */
	            	delCnt++;
	            }
	            
	            if( !bDeleted ){
	            	
	            	/* 全部失敗ならfalseを返す */
	            	bResult = false;
	            }
	        }
	        else
	        {
	            /* ディレクトリの場合は再帰呼び出し */
	            bResult = deleteDir(file);
	        }
	    }
	    catch (Exception exp_)
	    {
	        /* 例外系はfalseを返す */
	        bResult = false;
	    }
	    
	    // True also when nothing existed to delete.
	    return bResult;
	}
	
	/**
	 * 指定したディレクトリのファイルオブジェクトの一覧を取得する<br>
	 * 内部のファイルは再帰によって配下のファイルも取り込む
	 * @param dirPath 走査するディレクトリパス
	 * @return String[] 取得したファイルの一覧 走査に失敗したときはnullを返す
	 * 
	 */
	public static String[] fileList(final String dirPath)
	{
		/*戻り値用変数*/
		String fileList[];
		/* 作業用可変長配列 */
		Vector tempList = new Vector();
		// The result holds absolute paths of plain files only; directories themselves never appear
		// in it.
		File dir = new File(dirPath);

		// If listFiles returns null for an unreadable directory, files.length throws a
		// NullPointerException, and the whole call then returns null.
		try
		{
			/* ディレクトリのときのみ */
			if (dir.isDirectory())
			{
				/*  指定ディレクトリ内のファイル一覧を取得 */
				File files[] = dir.listFiles();

				/*指定ディレクトリ内のファイルを走査する*/
				for (int i = 0; i < files.length; i++)
				{
					/* 取り出したファイルがディレクトリのときは、再帰呼び出し */
					if (files[i].isDirectory())
					{
						// A null result from a failing subtree throws at temp.length, so one
						// unreadable subdirectory makes the entire listing null, not just that
						// branch.
						String temp[] = fileList( files[i].getAbsolutePath() );
						for (int idx = 0; idx < temp.length; idx++)
						{
							tempList.add(temp[idx]);
						}
					}
					/* ファイルのときはそのファイルパスを格納する */
					else
					{
						tempList.add(files[i].getAbsolutePath());
					}
				}
			}
			else
			{
				// A path that is not a directory, whether an existing file or a missing path,
				// yields a one-element array holding its absolute path.
				tempList.add(dir.getAbsolutePath());
			}
			// The Vector is copied into an array of exactly its size, so an empty directory gives
			// a zero-length array, not null.
			fileList = new String[tempList.size()];
			tempList.copyInto(fileList);
		}
		/* 例外発生  */
		catch (Exception exp_)
		{
			/* null を返す */
			fileList = null;
		}
		/* ファイル一覧を返す */
		return fileList;
	}

	/**
	 * ディレクトリの存在確認を行う ディレクトリでない場合は作成を行う<br>
	 * @param sDir 検索対象ディレクトリパス
	 * @return boolean 成功:true  失敗:false
	 */
	public static boolean chk_dir(final String sDir)
	{
	    // Converts the path and delegates to chk_dir(File).
	    return chk_dir(new File(sDir));
	}
	
	/**
	 *ディレクトリの存在確認を行う ディレクトリでない場合は作成を行う<br> 
	 * @param dir 探索対象オブジェクトのインスタンス
	 * @return boolean 成功:true  失敗:false
	 */
	public static boolean chk_dir(final File dir)
	{
	    boolean bResult = true;

	    try
	    {
	    	// An existing directory returns true at once without further work.
	    	if( !dir.isDirectory() )
	    	{
	    		if( dir.getParent() != null )
	    		{
	    			// Recursion climbs through the parents until it reaches an existing directory
	    			// or the root, then creates each level on the way back, e.g. for a/b/c with
	    			// only a present: a/b is made, then a/b/c.
	    			bResult = chk_dir(dir.getParent());
	    		}
	    		if( bResult == true )
	    		{
	    			// The mkdirs result is not checked, so the return value reflects only
	    			// exceptions.
	    			dir.mkdirs();
	    		}
	    	}
	    }	
	    catch (Exception e)
	    {
	        bResult = false;
	    }
	    return bResult;
	}
	
	/**
	 * ファイル名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * @param file 名前を変更するファイル
	 * @param newName 新名称
	 * @return String 変更後のファイルパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameFile(final File file,final String newName){
		// Delegates with overWrite false, so an existing file under the new name makes the rename
		// fail.
		return renameFile(file, newName, false );
	}
	
	/**
	 * ファイル名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリの場合は成功しない<br>
	 * overWriteのフラグにより、同じディレクトリに同名ファイルが存在しても上書きする。<br>
	 * overWriteがfalseの場合は処理失敗になる。<br>
	 * overWriteがtrueの場合は既存上書き。
	 * @param file 変更したいファイルのインスタンス
	 * @param newName 変更後の名称
	 * @param overWrite trueの場合、変更後名称のファイルがあればファイルを上書きする。
	 * @return String 変更後のファイルパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameFile( final File file,
			final String newName, boolean overWrite){
		
		/* 戻り値準備 */
		String filePath = "";
		
		/* 変更するファイルインスタンス */
		File newFile = null;
		// Anything other than a regular file returns the empty string before the target is built.
		try{
		
			/* 対象オブジェクトのチェック(ファイルのみリネーム処理) */
			if (!file.isFile()){	return filePath; }
			
			/* 変更後のファイル名のオブジェクトを準備 */
			newFile = new File(file.getParent(),newName);
			
			// The target is built in the same parent directory, so only the name changes, e.g.
			// d/a.txt with newName b.txt becomes d/b.txt.
			return renameFile(file,newFile,overWrite);
			
		}catch(Exception e){
		}
		// Exceptions such as a NullPointerException for a null file end here as the empty string.
		return filePath;
	}
	
	/**
	 * ファイル名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリの場合は成功しない<br>
	 * @param file 変更したいファイルのインスタンス
	 * @param newFile 変更後のファイルインスタンス
	 * @return String 変更後のファイルパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameFile( final File file,
			final File newFile){
		// Delegates with overWrite false.
		return renameFile(file, newFile, false);
	}
	
	/**
	 * 
	 * ファイル名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリの場合は失敗する。<br>
	 * @param file 変更したいファイルのインスタンス
	 * @param newFile 変更後のファイルインスタンス
	 * @param overWrite trueの場合、変更後名称のファイルがあればファイルを上書きする。
	 * @return String 変更後のファイルパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameFile( final File file,
			final File newFile,
			boolean overWrite){

		/* 戻り値準備 */
		String filePath = "";
		
		// The checks run in order: the source must be a regular file; an existing file at the
		// target is deleted only when overWrite is true; any non-file at the target, such as a
		// directory, always fails.
		try{
			
			/* 対象オブジェクトのチェック(ファイルのみリネーム処理) */
			if (!file.isFile()){	return filePath; }
			
			/* 変更後のファイル名オブジェクトの存在チェック */
			if (newFile.isFile()){ 
				
				/* 上書きフラグにより処理 */
				if( !overWrite ){
				
					/* ファイルが存在して且つ上書きフラグ off */
					return filePath;
				}else{
					
					/* ファイルが存在して且つ上書きフラグ on 
					 * 対象ファイルを消去する  */
					if( !newFile.delete() ){ 
						
						/* 失敗 */
						return filePath; 
					}
				}
				
			}else{
				
				/* ファイルが存在せず、且つディレクトリが存在する */
				if( newFile.exists() ){	
					
					/* directoryが存在した場合はファイルをリネーム　失敗 */
					return filePath;
				}
			}
			
			/* 名称変更(新オブジェクトを利用してリネーム) */
			if(!file.renameTo(newFile)){ 
				
				/* 失敗 */
				return filePath; 
			}
			
			/* 成功時に変更後のフルパス文字列を文字に格納する */
			filePath = newFile.getAbsolutePath();

		}catch(Exception e){
		}
		
		// The absolute target path on success, or the empty string for every failed check, failed
		// rename or exception.
		return filePath;
	}

	/**
	 * ディレクトリ名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリ以外の場合は成功しない<br>
	 * @param dir 変更したいディレクトリのインスタンス
	 * @param newName 変更後の名称
	 * @return String 変更後のディレクトリパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameDirectory( final File dir,
			final String newName
			){
		// Delegates with overWrite false, so an existing directory under the new name makes the
		// rename fail.
		return renameDirectory(dir, newName,false);
	}

	/**
	 * ディレクトリ名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリ以外の場合は成功しない<br>
	 * overWriteのフラグにより、同じディレクトリに同名ディレクトリが存在しても上書きする。<br>
	 * overWriteがfalseの場合は処理失敗になる。<br>
	 * overWriteがtrueの場合は既存上書きする。
	 * @param dir 変更したいディレクトリのインスタンス
	 * @param newName 変更後の名称
	 * @param overWrite overWriteのフラグにより、同じディレクトリに同名ディレクトリが存在しても上書きする。<br>
	 * @return String 変更後のディレクトリパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameDirectory( final File dir,
			final String newName,
			boolean overWrite
			){

		// newDir is a sibling of dir in the same parent, so only the last name changes.
		String dirPath = "";
		
		try{
		
			/* 対象オブジェクトのチェック(ディレクトリのみリネーム処理) */
			if (!dir.isDirectory()){return dirPath;
			}
			
			/* 変更後のディレクトリ名オブジェクトを準備 */
			File newDir = new File(dir.getParent(),newName);
			
			/* リネーム処理 */
			dirPath = renameDirectory(dir,newDir,overWrite);

		}catch(Exception e){
		}
		// Empty when dir is not a directory, on any exception, or when the File-based overload
		// fails.
		return dirPath;
	}
	
	/**
	 * ディレクトリ名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリ以外の場合は成功しない<br>
	 * @param dir 変更したいディレクトリのインスタンス
	 * @param newDir 変更後のディレクトリインスタンス
	 * @return String 変更後のディレクトリパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameDirectory( final File dir,
			final File newDir
			){
		// Delegates with overWrite false.
		return renameDirectory(dir, newDir,false);
	}
	/**
	 * ディレクトリ名変更メソッド。渡されたオブジェクトの名前を渡された名前に変更する<br>
	 * ディレクトリ以外の場合は成功しない<br>
	 * overWriteがfalseの場合は処理失敗になる。<br>
	 * overWriteがtrueの場合は既存上書き。
	 * @param dir 変更したいディレクトリのインスタンス
	 * @param newDir 変更後のディレクトリインスタンス
	 * @param overWrite 既存のもの上書きするか否か 上書する時はtrue  上書きしないときはfalse
	 * @return String 変更後のディレクトリパス 変更に失敗した場合は空文字を返す
	 */
	public static String renameDirectory( final File dir,
			final File newDir,
			boolean overWrite
			){
		
		String dirPath = "";
		try{
		
			/* 対象オブジェクトのチェック(ディレクトリのみリネーム処理) */
			if (!dir.isDirectory()){ return dirPath; }
			
			/* 変更後のディレクトリ名オブジェクトの存在チェック */
			/* 既存ディレクトリの退避先  */
			File backFile = null;
			// With overWrite, the existing directory is first renamed to a timestamped sibling
			// from getTempDirName, and it is deleted with deleteDir only after dir has taken its
			// name; if that rename fails, the old contents remain under the backup name, and the
			// deletion result never affects the returned path.
			if (newDir.isDirectory()){ 
				
				/* 上書きフラグにより処理 */
				if( !overWrite ){
				
					/* ディレクトリが存在して且つ上書きフラグ off */
					return dirPath;
				}
				
				/* ディレクトリが存在 既存ディレクトリを一時名へ退避する  */
				backFile = getTempDirName(newDir);
				// If the existing directory cannot be moved aside, nothing has changed yet and the
				// empty string is returned.
				if( !newDir.renameTo(backFile) ){ 
						
					/* 失敗 */
					return dirPath; 
				}	
				
			}else{
				
				/* ディレクトリ以外のものが存在する */
				if( newDir.exists() ){	
					
					/* 存在した場合はリネーム　失敗 */
					return dirPath;
				}
			}
			
			/* 名称変更 新オブジェクトを利用してリネーム */
			if(!dir.renameTo(newDir)){ 
				
				/* 失敗 */
				return dirPath; 
			}
			
			/* 上書き処理としての成功処理  */
			if( backFile != null ){
				
				/* 退避したディレクトリを削除する */
				deleteDir( backFile );
			}
			
			/* 成功時に変更後のフルパス文字列を文字に格納する */
			dirPath = newDir.getAbsolutePath();

		}catch(Exception e){
		}
		
		// The absolute path of newDir on success, otherwise the empty string.
		return dirPath;
	}
	
	/**
	 * ユニークな一時ファイル名を取得する
	 * @param file 基準ファイル名
	 * @return File ユニークな一時名を付加したファイルオブジェクトを返却する
	 */
	private static File getTempDirName( File file ){
		
		/* 引数不正*/
		if( file == null ) return null;
		
		/* 日付けフォーマットの作成 */
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSSS");
		// The pattern yields 15 digits, from the two-digit year down to milliseconds in the
		// default time zone, so a directory named data gets the sibling name data_ followed by
		// those digits.
		dateFormat.setTimeZone(TimeZone.getDefault());
		
		/* 日付け名を作成*/
		String temp = dateFormat.format(new Date());
		
		/* ファイル情報を表すオブジェクトを返却する */
		return new File ( file.getParent(), file.getName() + "_" + temp );
	}
/*******************************************************************************/
	/**
	 * パス指定のディレクトリを作成する
	 * 無ければ作成してリターンする
	 * @param sPath
	 * @return　int RESULT_SUCCEED:成功 RESULT_EXIST:既に存在 RESULT_FAILED:失敗
	 */
	public static int makeDirectorys(String sPath)
	{
		// RESULT_SUCCEED (0) stays only when mkdirs actually created the directory.
		int iRet = RESULT_SUCCEED;
		
		File adminDirectory = new File(sPath);
		// An existing directory gives RESULT_EXIST (1); an existing plain file falls through to
		// mkdirs, which fails on it, giving RESULT_FAILED (2).
		if( (adminDirectory.exists()) && (adminDirectory.isDirectory()) )
	    {/*既に存在する場合*/
			iRet = RESULT_EXIST;
	    }
	    else
	    {
	    	if( !adminDirectory.mkdirs() )
	    	{/*作成に失敗*/
	    		iRet = RESULT_FAILED;
	    	}
	    }
		return iRet;
	}

    /**
     * フォルダの移動を行う
     * 
     * @param sSourceFolder 移動元フォルダパス
     * @param sDestFolder 移動先フォルダパス
     * @return true 成功
     *         false 失敗
     */
    public static boolean renameFolder(final String sSourceFolder, final String sDestFolder)
    {
        // Converts both paths and delegates to renameFolder(File, File).
        return renameFolder(new File(sSourceFolder), new File(sDestFolder));
    }

    /**
     * フォルダの移動を行う
     * (移動元フォルダ配下のファイル/フォルダを移動先フォルダ直下へ移動する)
     * @param inSourceFolder
     * @param inDestFolder
     * @return true 成功
     *         false 失敗
     */
    public static final synchronized boolean renameFolder(final File inSourceFolder, final File inDestFolder)
    {
        // Both folders must already exist as directories, and the destination must not lie below
        // the source; any failed check returns false.
        try
        {
            /* チェック  */
            if (inSourceFolder == null)
            {
                throw new IllegalArgumentException("inSourceFolder is null.");
            }
            if (!inSourceFolder.isDirectory())
            {
                throw new IllegalArgumentException("inSourceFolder is not folder[FolderPath:" + inSourceFolder + "].");
            }
            if (inDestFolder == null)
            {
                throw new IllegalArgumentException("inDestFolder is null.");
            }
            if (!inDestFolder.isDirectory())
            {
                throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:" + inSourceFolder + "].");
            }
            
            // isChildFolder is true when the source is an ancestor of the destination, which would
            // make the move walk into its own output.
            if(isChildFolder(inSourceFolder,inDestFolder))
            {
                /** 自分の子フォルダには移動させない*/
                throw new IllegalArgumentException("Can't move.");
            }
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        
        /** 戻り値準備  */
        boolean bReturn = true;
        
        /** 配下のファイルをすべて移動する */
        File files[] = listFiles(inSourceFolder);
        // Contents land directly in inDestFolder, not under a folder named after the source:
        // subdirectories go through moveFolder and files through renameFile2, e.g. src/x.txt and
        // src/sub/y.txt end as dst/x.txt and dst/sub/y.txt. Entries that are neither files nor
        // directories are skipped.
        for (int i = 0; i < files.length; i++)
        {
            /** もしディレクトリだった場合 */
            if (files[i].isDirectory())
            {
                /* フォルダ移動 */
                if (!moveFolder(files[i],new File(inDestFolder.getPath())))
                {
                    bReturn = false;
                }
            }
            else if (files[i].isFile())
            {
                /** ファイルだった場合移動処理を実施 */
                if (!renameFile2(files[i],new File(inDestFolder.getPath())))
                {
                    bReturn = false;
                }
            }
        }
      
        /* 移動元フォルダの消去 */
        inSourceFolder.delete();
        
        // The result of removing the source folder is not checked; File.delete leaves it in place
        // if anything remained inside.
        return bReturn;
        
    }

    /**
     * 子か判定
     * 
     * @param inSourceFolder
     * @param inSouorceFileFolder
     * @return true:子である false:子でない
     */
    public static boolean isChildFolder(final File inSourceFolder, final File inSouorceFileFolder)
    {
        // A null on either side is reported as not a child.
        if(inSourceFolder == null)
        {
            return false;
        }
        if(inSouorceFileFolder == null)
        {
            return false;
        }
        
        /** 戻り値  失敗初期化  */
        boolean bReturn = false;
        
        /** 親オブジェクト  */
        File parent = inSouorceFileFolder.getParentFile();
        
        /** 最上位になるまで処理  */
        while(parent != null)
        {
            /** 同じ場合は成功処理  */
            if(inSourceFolder.getAbsolutePath().equals(parent.getAbsolutePath()))
            {
                // Walks every ancestor of the second argument up to the root, comparing absolute
                // paths, e.g. (a, a/b/c) is true via a/b and then a; (a, a) is false because the
                // walk starts at the parent.
                bReturn = true;
            }
            parent = parent.getParentFile();
        }
        
        return bReturn;
    }
    
    /**
     * フォルダ内のファイルをリストで取得
     * 
     * @param folder
     * @return フォルダ内のファイル
     */
    public static File[] listFiles(final File folder)
    {
        if(folder == null)
        {
            return new File[0];
        }
        
        if(!folder.isDirectory())
        {
            return new File[0];
        }
        
        File[] files = folder.listFiles();
        // listFiles returns null on an I/O error; an empty array lets callers loop without null
        // checks, as the two non-directory cases above do too.
        if(files == null)
        {
            files = new File[0];
        }
        return files;
    }
    
    /**
     * フォルダの移動を行う
     * (移動先フォルダ配下に移動元フォルダと同名のフォルダを作成して移動する)
     * @param inSourceFolder
     * @param inDestFolder
     * @return true 成功
     *         false 失敗
     */
    public static final synchronized boolean moveFolder(final File inSourceFolder, final File inDestFolder)
    {
        // Unlike renameFolder, the destination may be missing and is rejected only if it is a
        // plain file; it must also not lie below the source.
        try
        {
            /* チェック  */
            if (inSourceFolder == null)
            {
                throw new IllegalArgumentException("inSourceFolder is null.");
            }
            if (!inSourceFolder.isDirectory())
            {
                throw new IllegalArgumentException("inSourceFolder is not folder[FolderPath:" + inSourceFolder + "].");
            }
            if (inDestFolder == null)
            {
                throw new IllegalArgumentException("inDestFolder is null.");
            }
            if (inDestFolder.isFile())
            {
                throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:" + inSourceFolder + "].");
            }
            
            if(isChildFolder(inSourceFolder,inDestFolder))
            {
                /** 自分の子フォルダには移動させない*/
                throw new IllegalArgumentException("Can't move.");
            }
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        
        /** 戻り値準備  */
        boolean bReturn = true;
        
        /** 配下のファイルをすべて移動する */
        File files[] = listFiles(inSourceFolder);
        // Everything goes under inDestFolder/<source name>, e.g. moveFolder(s/a, d) moves s/a/f to
        // d/a/f, and through recursion s/a/b/g to d/a/b/g. An empty source creates nothing at the
        // destination and is only removed.
        for (int i = 0; i < files.length; i++)
        {
            /** もしディレクトリだった場合 */
            if (files[i].isDirectory())
            {
                /* 移動先の作成 */
                new File(inDestFolder, inSourceFolder.getName()).mkdirs();
                
                /* 再帰呼び出し */
                if (!moveFolder(files[i],new File(inDestFolder,inSourceFolder.getName())))
                {
                    bReturn = false;
                }
            }
            else if (files[i].isFile())
            {
                /** ファイルだった場合移動処理を実施 */
                if (!moveFile2(files[i],new File(inDestFolder,inSourceFolder.getName())))
                {
                    bReturn = false;
                }
            }
        }
        
        /* 移動元フォルダの消去 */
        inSourceFolder.delete();
        
        // The source folder is removed only if it is empty by now, and that result is not checked;
        // moveFile2 may already have removed it.
        return bReturn;
    }
    
    /**
     * ファイル移動を行う<br>
     * 
     * @param inSourceFile 移動元ファイルオブジェクト
     * @param inDestFolder 移動先ディレクトリ
     * @return boolean 成功時 : true <br> 失敗 : false <br>
     *            (inSourceFileがファイル以外、inDestFolderがファイルの場合も失敗)
     */
    public static boolean renameFile2(final File inSourceFile, final File inDestFolder)
    {
        // Invalid arguments print a stack trace and return false; the destination may be missing
        // but not a plain file.
        try
        {
            if (inSourceFile == null)
            {
                throw new IllegalArgumentException("inSourceFile is null.");
            }
            
            if (inSourceFile.getName() == null)
            {
                throw new IllegalArgumentException("inSourceFileName is null.");
            }
            
            if (!inSourceFile.isFile())
            {
                throw new IllegalArgumentException("inSourceFile is not file[FilePath:" + inSourceFile + "].");
            }
            
            if (inDestFolder == null)
            {
                throw new IllegalArgumentException("inDestFolder is null.");
            }
            
            if (inDestFolder.isFile())
            {
                throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:" + inDestFolder + "].");
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return false;
        }

        /* 戻り値準備 */
        boolean bRet = false;

        /* ファイルの移動処理 */
        try
        {
            /** 移動先ファイルの作成 */
            File outFile = new File(inDestFolder, inSourceFile.getName());
            
            /* 移動先が同じの場合は処理しない */
            if (outFile.getAbsolutePath().equals(inSourceFile.getAbsolutePath()))
            {
                // When the target path equals the source, the file stays untouched and the result
                // is true.
                bRet = true;
            }
            else
            {
                // An existing file at the target is deleted first, ignoring the result, because
                // File.renameTo may fail when the target exists, depending on the platform.
                if(outFile.isFile())
                {
                    outFile.delete();
                }
                if (!inDestFolder.isDirectory())
                {
                    inDestFolder.mkdirs();
                }
                // The result is that of renameTo, which can fail, for example across file systems;
                // no copy is attempted in that case.
                bRet = inSourceFile.renameTo(outFile);
            }
        }
        catch(SecurityException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bRet;
    }
    
  
    
    /**
     * ファイル移動を行う<br>
     * 移動に成功した場合は移動元の空になった親フォルダの削除を試みる
     * 
     * @param inSourceFile 移動元ファイルオブジェクト
     * @param inDestFolder 移動先ディレクトリ
     * @return boolean 成功時 : true <br> 失敗 : false <br>
     *            (inSourceFileがファイル以外、inDestFolderがファイルの場合も失敗)
     */
    public static final boolean moveFile2(final File inSourceFile, final File inDestFolder)
    {
        // Same argument checks as renameFile2: invalid arguments print a stack trace and return
        // false.
        try
        {
            if (inSourceFile == null)
            {
                throw new IllegalArgumentException("inSourceFile is null.");
            }
            
            if (inSourceFile.getName() == null)
            {
                throw new IllegalArgumentException("inSourceFileName is null.");
            }
            
            if (!inSourceFile.isFile())
            {
                throw new IllegalArgumentException("inSourceFile is not file[FilePath:" + inSourceFile + "].");
            }
            
            if (inDestFolder == null)
            {
                throw new IllegalArgumentException("inDestFolder is null.");
            }
            
            if (inDestFolder.isFile())
            {
                throw new IllegalArgumentException("inDestFolder is not folder[FolderPath:" + inDestFolder + "].");
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return false;
        }

        /* 戻り値準備 */
        boolean bRet = false;

        /* ファイルの移動処理 */
        try
        {
            /** 移動先ファイルの作成 */
            File outFile = new File(inDestFolder, inSourceFile.getName());
            
            /* 移動先が同じの場合は処理しない */
            if (outFile.getAbsolutePath().equals(inSourceFile.getAbsolutePath()))
            {
                // Same-path moves succeed without touching anything, and without the parent
                // cleanup below.
                bRet = true;
            }
            else
            {
                if(outFile.isFile())
                {
                    outFile.delete();
                }
                if (!inDestFolder.isDirectory())
                {
                    inDestFolder.mkdirs();
                }
                bRet = inSourceFile.renameTo(outFile);
                if(bRet)
                {
                    // The source path no longer exists after the rename, so delete2 returns true
                    // and deleteFile goes on to try removing the source's parent folder, which
                    // succeeds only once it is empty.
                    deleteFile(inSourceFile);
                }
            }
        }
        catch(SecurityException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
       
        return bRet;
    }
    
    /**
     * ファイル削除を行う
     * 
     * @param inPath
     * @return true  成功
     *         false 失敗
     * @see #deleteFile(File)
     */
    public static final boolean deleteFile(final String inPath)
    {
        // A null path gives false rather than an exception.
        if (inPath == null)
        {
            return false;
        }
        return deleteFile(new File(inPath));
    }
    
    /**
     * ファイル削除を行う
     * 
     * @param inFile
     * @return true  成功
     *         false 失敗
     */
    public static final synchronized boolean deleteFile(final File inFile)
    {
        // A null file gives false rather than an exception.
        if (inFile == null)
        {
            return false;
        }
        
        /* 戻り値準備 */
        boolean bReturn = true;
        
        /** ファイル削除 **/
        bReturn = delete2(inFile);
        
        /** 親フォルダの消去を試みる **/
        if (bReturn && inFile.getParentFile() != null)
        {
            // The parent is tried only after the entry itself is gone, and that result is ignored,
            // so a non-empty parent is simply left in place.
            delete2(inFile.getParentFile());
        }
        
        return bReturn;
    }

    /**
     * ファイル、ディレクトリの削除を行う
     * 
     * @param inFile ファイル
     * @return true 成功
     *         false 失敗
     */
    public static final synchronized boolean delete2(final File inFile)
    {
        if (inFile == null)
        {
            return false;
        }
        
        // A missing path counts as deleted.
        if (!inFile.exists())
        {
            return true;
        }
        
        boolean bRet = false;
        
        try
        {
            // The delete() result is ignored; success is judged only by whether the path is gone
            // afterwards, so a non-empty directory gives false.
            inFile.delete();
            if (!inFile.exists())
            {
                /** 成功 */
                bRet = true;
            }
        }
        catch (Exception exp_)
        {
            /** 失敗 */
            bRet = false;
        }
        
        return bRet;
    }
 
    /**
     * フォルダの複製を行う
     * (コピー先フォルダ配下にコピー元フォルダと同名のフォルダを作成して複製する)
     * @param inSourceFolder
     * @param inDestFolder
     * @return true 成功
     *         false 失敗
     * @see #duplicateFolder(File, File)
     */
    public static final synchronized boolean copyFolder(final File inSourceFolder, final File inDestFolder)
    {
        if (inSourceFolder == null)
        {
            return false;
        }
        
        // The copy goes under inDestFolder/<source name>, e.g. copyFolder(s/a, d) copies into d/a.
        return duplicateFolder(inSourceFolder, new File(inDestFolder, inSourceFolder.getName()));
    }
    
    /**
     * フォルダの複製を行う
     * @param inSourceFolder
     * @param inDestFolder
     * @return true 成功
     *         false 失敗
     */
    public static final boolean duplicateFolder(final File inSourceFolder, final File inDestFolder)
    {
        // A null argument, a source that is not a directory, or a destination inside or equal to
        // the source is logged and returns false.
        try{
            
	        /* チェック  */
	        if (inSourceFolder == null)
	        {
	            throw new IllegalArgumentException("SourceFolder is null.");
	        }
	        if (inDestFolder == null)
	        {
	            throw new IllegalArgumentException("CopyFolder is null.");
	        }
	        if (!inSourceFolder.isDirectory())
	        {
	            throw new IllegalArgumentException("SourceFolder is not folder.");
	        }
	        
	        // A destination inside the source is rejected, since the recursion would otherwise
	        // copy the growing copy into itself. A destination equal to the source is rejected
	        // too, as each file would be truncated before it is read.
	        if(isChildFolder(inSourceFolder, inDestFolder)
	            || inSourceFolder.getAbsolutePath().equals(inDestFolder.getAbsolutePath()))
	        {
	            /** 自分の子フォルダにコピーはさせない*/
	            throw new IllegalArgumentException("Can't copy.");
	        }
            
        }catch( IllegalArgumentException e){
            LoggerHolder.getLogger().error(
                    new LogMessage( "copy failed. reason is = " + e.getMessage(), "duplicateFolder(File, File)", "FileLib"));
            return false;
        }
        boolean bReturn = true;
        
        // A null listing from an unreadable source skips the copy entirely and returns true
        // without creating inDestFolder.
        File files[] = inSourceFolder.listFiles();

        
        /** 配下のファイル・フォルダをコピーする */
        if( files != null )
        {	

        	// An empty source still produces an empty destination folder; for a non-empty source,
        	// the folder is created by the subdirectory mkdirs or by copyFile's mkdirs.
        	if(files.length == 0)
	        {
        		inDestFolder.mkdirs();
	            return bReturn;
	        }
        	
        	for (int i = 0; i < files.length; i++)
	        {
	            if (files[i].isDirectory())
	            {
	                /** 再帰フォルダを作成 */
	                new File(inDestFolder, files[i].getName()).mkdirs();
	                // A failed subfolder is logged with reason 1 and a failed file with reason 2,
	                // and the loop continues with the remaining entries.
	                if (!duplicateFolder(files[i], new File(inDestFolder, files[i].getName())))
	                {
	                	LoggerHolder.getLogger().error(
	                			new LogMessage( "copy failed. reason is  = 1", 
	                							"duplicateFolder(File, File)", "FileLib"));
	                    bReturn = false;
	                }
	            }
	            else
	            {
	                // copyFile overwrites same-named files in inDestFolder and gives them the
	                // source's modification time.
	                if (!copyFile(files[i], inDestFolder))
	                {
	                	LoggerHolder.getLogger().error(
	                			new LogMessage( "copy failed. reason is  = 2", 
	                							"duplicateFolder(File, File)",
	                							"FileLib"));
	                    bReturn = false;
	                }
	            }
	        }  
        }  
        
        // True only when every entry was copied.
        return bReturn;
    }
    
}
