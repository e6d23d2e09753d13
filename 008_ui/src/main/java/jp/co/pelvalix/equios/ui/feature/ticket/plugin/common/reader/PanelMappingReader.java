/*
 * Parses a layout mapping text file into nested maps (panel name, then display type, then
 * key-value strings) and answers lookups from them. The constructor calls readFile, which parses a
 * path only once; for a path any instance already parsed, it reuses the result stored in the
 * static cache. createComposition builds the maps from the file's non-blank, non-comment lines.
 * getPanelInfo then reads this instance's root map.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jp.co.pelvalix.equios.ui.common.util.StringEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.Pair;
import jp.co.pelvalix.equios.ui.feature.ticket.util.reslib.ResUtil;

public class PanelMappingReader {

	/**
	 * Shared by all instances, so every reader of the same path string gets the same map objects,
	 * and getPanelInfo returns those objects directly; a change made to a returned map shows up in
	 * later lookups for that path.
	 */
	private static final HashMap m_ResourceFileMap = new HashMap(); //--- キーはレイアウト情報ファイルのパス、値は構文解析結果

	private String COMMENT_STRING = "//";
	private String m_FilePath = ""; //--- 今読入中のファイルのパス

	private HashMap m_ResourceRoot = new HashMap(); //--- 現在読込中のレイアウト情報ファイルの解析結果

	// 引数：レイアウト情報ファイルのパス
	public PanelMappingReader( String sPath ) throws MappingReaderException {
		super();

		// 引数チェック
		if( sPath == null ) {
			throw new MappingReaderException(MappingReaderException.FILE_PATH_ERROR);
		}

		// readFile returns false for a cached path, and in that case m_ResourceRoot already refers
		// to the cached map, so nothing is stored again.
		if( readFile( sPath ) ) {
			//--- このファイルは未読込みのファイルです
			m_ResourceFileMap.put( m_FilePath, m_ResourceRoot );
		}
	}

	public HashMap getPanelInfo( String sPanelName, String sDispType )
			throws MappingReaderException {

		// 検索するレイアウトが格納された HashMap
		HashMap m_Found = null;

		// 返却用の変数
		HashMap result = null;

		// 引数チェック
		if( sPanelName == null ) {
			return null;
		}

		//　デフォルト表示タイプ指定
		String m_DispType = "Default";
		if( sDispType != null ) {
			m_DispType = sDispType;
		}

		try {
			m_Found = (HashMap) m_ResourceRoot.get( sPanelName );
		} catch( Exception e ) {
			throw new MappingReaderException( e, MappingReaderException.ILLEGAL_HAPPEN_ERROR );
		}

		// An unknown panel name leaves m_Found null, so the get below throws and is reported as
		// ILLEGAL_HAPPEN_ERROR. A known panel that lacks the requested display type returns null
		// instead.
		try {
			//－－－－－－－－－－ 引数の表示タイプに適用レイアウト情報を引出す
			result = (HashMap) m_Found.get( m_DispType );
		} catch( Exception e ) {
			throw new MappingReaderException( e, MappingReaderException.ILLEGAL_HAPPEN_ERROR );
		}
		return result;

	}
////***** Mapping情報の参照 *****////

////＊＊＊＊＊ ファイルの読み込み＆解析 ＊＊＊＊＊//
	private boolean readFile( String sPath )
			throws MappingReaderException {

		//-- 指定されたディレクトのファイルを確認。
		//-- 読めなかったら例外をスローする。
		File target = new File(sPath);
		// Readability is checked before the cache lookup, so an already parsed path still fails
		// with FILE_CANNOT_READ if the file can no longer be read.
		if (!target.canRead()) {
			throw new MappingReaderException(MappingReaderException.FILE_CANNOT_READ);
		}

		//＊ 今読込中のファイルパスを保存しておく。
		m_FilePath = sPath;

		if( m_ResourceFileMap.containsKey( sPath ) ) {
			//--- レイアウト情報ファイルが読込み済みです
			m_ResourceRoot = (HashMap) m_ResourceFileMap.get( sPath );
			return false;
		}

		BufferedReader m_Reader = null;

		try {
			// 引数のパスのファイルを読み込む
			m_Reader = new BufferedReader( new FileReader( sPath ) );
			// テンポラリーに使用される文字列
			String m_Line = "";
			ArrayList m_ResourceElement= new ArrayList(); //--- リソースファイルの１行毎の文字列を格納

			//－－－－－－－－－－ テキストファイル読み込み
			while( true ) {
				m_Line = m_Reader.readLine();
				if (m_Line != null) {
					//－－－－－－－－－－ 読込んだ文字列が無効の場合は処理しない
					if( m_Line == null || m_Line.length() == 0 ) {
						continue;
					}

					//－－－－－－－－－－ 先頭が「//」で始まる場合は処理しない
					if( isComment( m_Line ) ) {
						continue;
					}

					//－－－－－－－－－－ 読込んだ文字列を１行毎にＡｒｒａｙＬｉｓｔに格納
					m_ResourceElement.add( m_Line );
				} else {
					break;
				}
			}

			m_Reader.close();
			// Clearing the reference keeps the finally block from closing the reader again, so it
			// closes the reader only when an exception skipped this point.
			m_Reader = null;

      //---１クラス毎にレイアウト情報構文群を取り出す＆解析する
			createComposition( m_ResourceElement );

		} catch( FileNotFoundException e ) {
			throw new MappingReaderException( e, MappingReaderException.FILE_CANNOT_READ );
		} catch( IOException e ) {
			throw new MappingReaderException( e, MappingReaderException.FILE_CANNOT_READ );
		} finally {
			if( m_Reader != null ) {
				try {
					m_Reader.close();
					m_Reader = null;
				} catch( IOException e ) {
					throw new MappingReaderException( e, MappingReaderException.ILLEGAL_HAPPEN_ERROR );
				}
			}
		}

		return true;

	}

	//***** classクラス毎に構文群を解析
	// 引数：読み込んだレイアウト情報ファイル
	private void createComposition( ArrayList sResourceElement ) {

		HashMap m_ClassElement = null; //--- あるレイアウトの定義を表現するＨａｓｈｍａｐ
		HashMap m_DispTypeElement = null; //--- あるレイアウトのひとつの表示形態に対する定義を表現するＨａｓｈｍａｐ
		String m_CurrentLine = "";

		Iterator m_It = sResourceElement.iterator();

		// m_CurrentLine starts empty, so the first passes only advance until a line in square
		// brackets appears. After a section is handled, the next section's name is already in
		// m_CurrentLine and is handled without advancing. For example, the lines [Main],
		// <Default>, Width=10 map Main to a map whose Default entry holds the key Width.
		while( m_It.hasNext() ) {
			if( !isClassName( m_CurrentLine ) ) {
				//－－－－－－－－－－ ﾌｧｲﾙ内にｸﾗｽの定義を見つけるまで読み進める
				m_CurrentLine = (String) m_It.next();
				continue;
			}

			if( isClassName( m_CurrentLine ) ) {
				//－－－－－－－－－－ 取得対象ｸﾗｽの存在を確認

				//－－－－－－－－－－１クラスに対する定義を格納するための Hashmap インスタンスを生成
				m_ClassElement  = new HashMap();
				//－－－－－－－－－－ レイアウト名から角括弧を除いてハッシュテーブルにセット
				m_ResourceRoot.put( removeBracket( m_CurrentLine ), m_ClassElement );

				//--- 表示タイプ毎
				m_CurrentLine = (String) m_It.next();
				while( m_It.hasNext() && !isClassName( m_CurrentLine ) ) {
					if( isType( m_CurrentLine ) ) {
						//－－－－－－－－－－ タイプの定義がある

						//－－－－－－－－－－ １つの表示タイプに対する定義を格納するための Hashmap インスタンスを生成
						m_DispTypeElement = new HashMap();
						//－－－－－－－－－－ 現在のレイアウト定義ハッシュテーブルに追加
						m_ClassElement.put( removeBrace( m_CurrentLine ), m_DispTypeElement );

						//--- １表示タイプ：構文群毎
						while( m_It.hasNext() ) {
							m_CurrentLine = (String) m_It.next();
							// A section or type line ends the key-value block and stays in
							// m_CurrentLine, so the enclosing loops examine it without reading
							// past it.
							if( isClassName( m_CurrentLine ) || isType( m_CurrentLine ) ) {
								break;
							}
							//－－－－－－－－－－　「＝」で区切られる構文の左側がHashMapの「キー」、
							//　 　　　　　　　　　  右側が「値」となる。
							Pair p = getKeyValue( m_CurrentLine );
							// A repeated key within one display type overwrites the earlier value,
							// and a repeated section or type name replaces the whole earlier map.
							m_DispTypeElement.put( p.getFirstObject(), p.getSecondObject() );
						}
						continue;
					}
					m_CurrentLine = (String) m_It.next();
				}
			}
		}
	}

	//***** 現在注目している構文が表示タイプ名かどうかの確認
	private boolean isType( String sCurrent ) {
		boolean result = false;
		if( sCurrent == null ) {
			return false;
		}
		// The whole untrimmed line must start with < and end with >, so a trailing space makes it
		// an ordinary key-value line.
		if( sCurrent.startsWith( "<" ) && sCurrent.endsWith( ">" ) ) {
			result = true;
		}
		return result;
	}

	//***** 現在注目している構文がクラス名かどうかの確認
	private boolean isClassName( String sCurrent ) {
		boolean result = false;
		if( sCurrent == null ) {
			return false;
		}
		if( sCurrent.startsWith( "[" ) && sCurrent.endsWith( "]" ) ) {
			result = true;
		}
		return result;
	}

	//***** 先頭と末尾の"["と"]"を削除した文字列を返す
	private String removeBracket( String sName ) {
		return subString( "[", "]", sName );
	}

	//***** 先頭と末尾の"<"と">"を削除した文字列を返す
	private String removeBrace( String sName ) {
		return subString( "<", ">", sName );
	}

	//***** 部分文字列を取り出す
	private String subString( String sHead, String sTail, String sName ) {
		if( sName != null && sName.startsWith( sHead ) && sName.endsWith( sTail ) ) {
			// One character is cut from each end whatever the delimiter lengths, which fits the
			// single-character delimiters used here: [Main] becomes Main and [] becomes an empty
			// name.
			sName = sName.substring( 1, sName.length() - 1 );
		}
		return sName;
	}

	//***** 現在注目している構文がコメントかどうかの判断
	private boolean isComment( String sNameToDo ) {
		boolean result = false;
		if( sNameToDo != null ) {
			result = sNameToDo.startsWith( COMMENT_STRING );
		}
		return result;
	}
	
	//***** = の前と次の文字列をPairとして取り出す
	private Pair getKeyValue( String sLine ) {

		String[] m_ResultData = null;
		StringEx m_Tmp = new StringEx( sLine );
		m_ResultData = m_Tmp.divide( "=" );
		if( m_ResultData == null || m_ResultData[0]== null ) {
			return null;
		}
		// Key and value are both trimmed, so spaces around = are ignored: Width = 10 gives the key
		// Width, and the value goes through removeDoubleQuotation.
		String keyStr = m_ResultData[0].trim();
		String valueStr = "";
		//--- "=" にヒットして構文を分析しようとするとき、必ずしも右辺が定義されているとはかぎらない。
		if( m_ResultData[1] != null ) {
			valueStr = ResUtil.removeDoubleQuotation( m_ResultData[1].trim() );
		}
		return new Pair( keyStr, valueStr );
	}

}
