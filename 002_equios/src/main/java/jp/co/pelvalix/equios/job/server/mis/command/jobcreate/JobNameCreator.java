/*
 * Makes a job or section folder name unique by appending "(1)", "(2)" and so on until it no longer
 * matches an existing name, ignoring case. One pair of overloads compares against the
 * subdirectories of a given folder, and the other compares against job names in the in-memory job
 * list. Section variants append ".db" for the comparison and strip it from the result. The input
 * name is returned unchanged when nothing matches.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;

/**
 * 同一ジョブ、セクションが存在した場合に
 * JobNameをkeyとしてディレクトリ名を相違させる処理を行う
 */
public class JobNameCreator {
	private final static String LEFT_PARENTHESIS = "(";
	private final static String RIGHT_PARENTHESIS = ")";
	private final static String SECTION_FOLDER_SUFFIX = ".db";
	/**
	 * The indices tried run from 1 to 999.
	 */
	private final static int MAX_INDEX = 1000;

	/**
	 * ジョブ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 *
	 * @param file ジョブルートディレクトリ
	 * @param jobName ジョブ新ディレクトリ名
	 * @return 番号を付けたジョブ名ディレクトリ名。
	 */
	public static String getIndexName( File file, String jobName ) {
		return getIndexName( file , jobName , false );
	}

	/**
	 * セクションフォルダ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 *
	 * @param file ジョブルートディレクトリ
	 * @param jobnFile セクションフォルダ新ディレクトリ名
	 * @return 番号を付けたセクション名ディレクトリ名。
	 */
	public static String getSectionIndexName( File file, String jobnFile ) {
		return getIndexName( file , jobnFile , true );
	}

	/**
	 * ジョブ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 *
	 * @param jobnFile ジョブ新ディレクトリ名
	 * @return 番号を付けたジョブ名ディレクトリ名。
	 */
	public static String getIndexName( String jobnFile ) {
		return getIndexName( jobnFile , false );
	}


	/**
	 * セクションフォルダ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 *
	 * @param jobnFile セクションフォルダ新ディレクトリ名
	 * @return 番号を付けたセクション名ディレクトリ名。
	 */
	public static String getSectionIndexName( String jobnFile ) {
		return getIndexName( jobnFile , true );
	}

	/**
	 * ジョブ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 * <p>
	 * セクションフォルダの場合、末尾に「.db」を付けて重複判定を行う。
	 *
	 * @param file ジョブルートディレクトリ
	 * @param jobnFile ジョブ新ディレクトリ名
	 * @return 番号を付けたジョブ名ディレクトリ名。
	 */
	private static String getIndexName( File file , String jobnFile , boolean bSectionFile ) {
		String targetJobnFile = jobnFile;
		if( bSectionFile )
		{
			// The suffix is added for matching only, so the returned name lacks ".db".
			targetJobnFile = jobnFile + SECTION_FOLDER_SUFFIX ;
		}
		//　ジョブディレクトリに同名のサブディレクトリが存在しない場合、そのまま返す
		File[] files = getDirlistFiles( file ) ;
		// With no subdirectories, or when getDirlistFiles returns null, the name counts as free.
		if( !isExistsSameDir( files, targetJobnFile ) ) {
			return jobnFile;
		}

		// 1より始まる連番で検索
		// 同名フォルダが見つからなくなった所で、番号をつけて返す
		String indexName = null;
		for( int index = 1; index < MAX_INDEX ; index++ ) {
			boolean bDup = false;
			// For example, if "Job" and "job(1)" exist, index 1 collides case-insensitively and
			// index 2 gives "Job(2)". For a section name "S" with "S.db" present, the first
			// candidate is "S(1).db".
			indexName = jobnFile + createNameIndexSuffix( index );
			if( bSectionFile )
			{
				indexName = indexName + SECTION_FOLDER_SUFFIX;
			}

			for( File f : files ) {
				if( f.getName().equalsIgnoreCase( indexName ) ) {
					bDup = true;
					break;
				}
	        }
			if( bDup == false ) {
				break;
			}
		}
		if( bSectionFile )
		{
			// lastIndexOf removes only the final ".db", so a name that itself contains ".db" keeps
			// that part.
			indexName = indexName.substring( 0, indexName.lastIndexOf(SECTION_FOLDER_SUFFIX) );
		}
		return indexName;
	}

	/**
	 * ジョブ名の重複チェックを行い、重複している場合は末尾にパーレン付きの番号を付けて返す。
	 * <p>
	 * セクションフォルダの場合、末尾に「.db」を付けて重複判定を行う。
	 *
	 * @param jobnFile ジョブ新ディレクトリ名
	 * @return 番号を付けたジョブ名ディレクトリ名。
	 */
	private static String getIndexName( String jobnFile , boolean bSectionFile ) {
		String targetJobnFile = jobnFile;
		if( bSectionFile )
		{
			targetJobnFile = jobnFile + SECTION_FOLDER_SUFFIX ;
		}
		//　JobListに同名のジョブが存在しない場合、そのまま返す
		String[] strArray = getJobNameList() ;
		// Names are compared against every job summary name, whether or not a folder exists for
		// that job.
		if( !isExistsSameDir( strArray, targetJobnFile ) ) {
			return jobnFile;
		}

		// 1より始まる連番で検索
		// 同名ジョブが見つからなくなった所で、番号をつけて返す
		String indexName = null;
		for( int index = 1; index < MAX_INDEX ; index++ ) {
			boolean bDup = false;
			indexName = jobnFile + createNameIndexSuffix( index );
			if( bSectionFile )
			{
				indexName = indexName + SECTION_FOLDER_SUFFIX;
			}

			for( String jobName : strArray ) {
				if( indexName.equalsIgnoreCase( jobName ) ) {
					bDup = true;
					break;
				}
	        }
			if( bDup == false ) {
				break;
			}
		}
		if( bSectionFile )
		{
			indexName = indexName.substring( 0, indexName.lastIndexOf(SECTION_FOLDER_SUFFIX) );
		}
		return indexName;
	}

	/**
	 * 全サブディレクトリ一覧を取得
	 */
	private static File[] getDirlistFiles( File tempfile ) {
		File[] files = tempfile.listFiles() ;
		// listFiles returns null when the path is not a readable directory; that case and an empty
		// folder both become null here.
		if( files == null || files.length == 0 ) return null;

		// ファイルを除いたディレクトリの一覧を取得
		List<File> fList = new ArrayList<File>() ;
		for( File f : files ) {
			// Only regular files are dropped, so every other listed entry is kept as a candidate
			// for name clashes.
			if( f.isFile() ) continue;
			fList.add( f );
		}
		return fList.toArray( new File[0] );
	}

	private static String[] getJobNameList(){
		List<String> nameList = new ArrayList<String>();

		JobList jobList = JobListMemory.getJoblistMemory();
		for( int i=0; i < jobList.sizeJobSummary(); i++ ) {
			// Names may be null; the comparisons below either skip or tolerate null entries.
			nameList.add( jobList.getJobSummary(i).getJobName() );
		}

		return nameList.toArray( new String[0] );
	}

	/**
	 * 同じフォルダ名があるかチェック
	 */
	private static boolean isExistsSameDir( File[] files, String inDirName ) {
		if( files == null || files.length == 0 ) return false;

		boolean bExist = false;
		for( File f : files ) {
			if( f.getName().equalsIgnoreCase( inDirName ) ) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}

	private static boolean isExistsSameDir( String[] strArray, String jobName ) {
		if( strArray == null || strArray.length == 0 ) return false;


		boolean bExist = false;

		for( String tJobName : strArray ) {
			// Null names are skipped, so a summary without a name never matches.
			if( tJobName != null && tJobName.equalsIgnoreCase( jobName ) ) {
				bExist = true;
				break;
			}
		}

		return bExist;
	}

	/**
	 * 連番を表すサフィックスを生成する。
	 * <p>
	 * ex.「(1)」「(2)」etc..
	 *
	 * @param index 連番
	 * @return 連番を表すサフィックス。
	 */
	private static String createNameIndexSuffix( int index ) {
		// For example, 3 gives "(3)", with no space added before the parenthesis.
		return LEFT_PARENTHESIS + index + RIGHT_PARENTHESIS;
	}

}
