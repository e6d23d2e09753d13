/*
 * Lists a WebDAV folder and sorts its PDF files into groups for versioning planning. The public
 * method sends a PROPFIND request for the folder URL and turns the response into file properties
 * through parse. It then classifies each PDF by the last path segment from getDisplayName, using
 * base-file and versioning-file patterns and a page number cut from the name. The page prefix and
 * the versioning identifier template come from the shared system resource.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.dav.HttpConnectionPool;
import jp.co.pelvalix.swc.net.rac.dav.HttpPropFindAnalyzer;

/**
 * 処理で使用するファイル関連のユーティリティ
 */
final class FileUtil {
	
	private static SysResource sSysResource = SysResourceHolder.getResource("feature/versioning/versioning.res");

	/**
	 * コンストラクタ
	 */
	private FileUtil() {}
	
	/**
	 * コンバーションファイル一覧取得
	 * リソースのベースファイルリスト、バージョニングファイルリストを取り出す
	 * @param davhomestr DAVサーバー上のベースファイルフォルダ名
	 * @return 各ファイルリストまとめ
	 */
	public static ArrayList[] getClassifyFilesNameInServerDirectory(String davhomestr) {
		// Slots are filled only after every file is classified: 0 distinct versioning identifiers,
		// 1 base-file URLs, 2 versioning-file URLs, 3 other PDF URLs. A null folder returns null,
		// and any exception returns the array with all four slots null.
		ArrayList[] fileNameArray = new ArrayList[4];
		
		// ページ番号の接頭語を定義
		String basePageNumber_pre = sSysResource.getPropertyString("Page.prefix");
		ArrayList<String> listUrlForImpBaseFolder = new ArrayList<String>();//ベースファイルリスト
		// Pages already claimed by a base file; a second file for the same page falls through to
		// the later checks.
		ArrayList<Integer> listPage = new ArrayList<Integer>();
		ArrayList<String> listUrlForNoImpFolder = new ArrayList<String>();
		ArrayList<String> listUrlForBaseFolder = new ArrayList<String>();//バージョニングファイルリスト
		ArrayList<String> lstVersioningIdentifier = new ArrayList<String>();

		Pattern versioningFileNamePattern = StringUtil.buildVersionningFilePattern();//バージョニングファイルを識別するパターン
		Pattern baseFileNamePattern = StringUtil.buildBaseFilePattern();//ベースファイルを識別するパターン
		String saveTitle;
		String urlStr;
		URL url;
		try {
			if (davhomestr == null) {
				fileNameArray = null;
			} else {
				url = new URL(davhomestr);
				InputStream res = HttpConnectionPool.getClient(url).propfindGetData(davhomestr, 2);
				List<FileProperty> filesList = parse(res);//XML解析

				for (FileProperty file : filesList) {
					urlStr = file.getHref().toString();
					String baseBageNumber = "";

					// XMLテキストのファイル種別を調べてPDFのみ対象となる
					if (urlStr.toLowerCase().endsWith(".pdf")) {
						// ファイル名からベースファイルの対象ページを取得
						if (urlStr.toLowerCase().indexOf(basePageNumber_pre) != -1
								&& urlStr.length() - urlStr.toLowerCase().indexOf(basePageNumber_pre) > 5) {
							// The page is the text between the prefix and the last ".pdf". With a
							// prefix such as "_p", ".../a_p12.pdf" leaves 7 characters from the
							// prefix on, which is more than 5, so the page is "12"; otherwise the
							// page stays empty.
							baseBageNumber = urlStr.substring(urlStr.toLowerCase().indexOf(basePageNumber_pre) + basePageNumber_pre.length(), urlStr.toLowerCase()
									.lastIndexOf(".pdf"));// Basefileの対象ページ番号を取得
						}

						saveTitle = getDisplayName(file.getHref());

						// isNumeric is tested before valueOf and parseInt, so non-numeric page
						// text is never parsed.
						if (StringUtil.isStringMatchPattern(
								baseFileNamePattern, saveTitle) && StringUtil.isNumeric(baseBageNumber) && !listPage.contains(Integer.valueOf(baseBageNumber))
								&& Integer.parseInt(baseBageNumber) > 0) {
							// ベースファイル:ファイル名からベースファイルかどうか判定
							listUrlForImpBaseFolder.add(urlStr);
							listPage.add((Integer.valueOf(baseBageNumber)));
						} else if (StringUtil.isStringMatchPattern(versioningFileNamePattern, saveTitle)) {
							listUrlForBaseFolder.add(urlStr);

							// バージョニング用フォルダのバージョニングファイル
							// identifier取得
							String identifier = sSysResource.getPropertyString("VersioningFile.identifier");
							String fpre = "";
							String sufi = "";
							// The template is split at its first "x"; with no "x", or an "x" at
							// position 0, both parts stay empty.
							if (identifier.indexOf("x") > 0) {
								fpre = identifier.substring(0, identifier.indexOf("x"));
								sufi = identifier.substring(identifier.indexOf("x") + 1, identifier.length());
							}
							// This takes the URL text after the first prefix match and up to the
							// next suffix, matching case-sensitively. With the template "vx.pdf",
							// "/d/docv3.pdf" gives "3".
							String prebuffer = urlStr.substring(urlStr.indexOf(fpre) + fpre.length(), urlStr.length());
							String sufbuffer = prebuffer.substring(0, prebuffer.indexOf(sufi));
							if (!lstVersioningIdentifier.contains(sufbuffer)) {
								lstVersioningIdentifier.add(sufbuffer);
							}
						} else {
							// Unknown file name pattern
							listUrlForNoImpFolder.add(urlStr);
						}
					}
				}
				fileNameArray[0] = lstVersioningIdentifier;
				fileNameArray[1] = listUrlForImpBaseFolder;
				fileNameArray[2] = listUrlForBaseFolder;
				fileNameArray[3] = listUrlForNoImpFolder;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileNameArray;
	}

	/**
	 * WebDavServerから取得したストリームをFilePropertyクラスインスタンスを使用してデータ取得
	 * @param res ストリーム
	 * @return リスト
	 */
	private static List<FileProperty> parse(InputStream res) {
		// Both a null stream and FileNotFoundException give null; the caller's loop then throws
		// and its catch applies.
		if (res == null) {
			return null;
		}
		InputStream in = null;
		
		try {
			in = res;
			HttpPropFindAnalyzer pfa = new HttpPropFindAnalyzer(in);
			return pfa.getFilePropertyList();
		} catch (FileNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * 表示名
	 * @param url URL
	 * @return 表示名
	 */
	private static String getDisplayName(URL url) {
		String name = null;
		if (name == null) {
			// A path ending in '/' gives an empty name.
			String path = url.getPath();
			int index = path.lastIndexOf("/");
			name = path.substring(index + 1);
		}
		return name;
	}
}
