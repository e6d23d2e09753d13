/*
 * Turns a WebDAV PROPFIND multistatus reply into the paths of the sub-folders it lists.
 * HttpPropFindAnalyzer parses the stream into FileProperty entries; the first entry is taken as
 * the queried folder and skipped, and each later collection entry is kept as its decoded URL path.
 */
package jp.co.pelvalix.egleg.sax;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.dav.HttpPropFindAnalyzer;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;

/**
 * PROPFIND の応答(multistatus)からサブフォルダを取り出す
 */
public class SaxManager {

	/**
	 * 応答に含まれるフォルダのうち、問い合わせたフォルダ自身(最初の応答)を除いたもののパスを返す。
	 * ローカルのサービスの応答もサーバの応答と同じ形式なので、同じように読む。
	 *
	 * @param in PROPFIND の応答
	 * @param isLocal 問い合わせ先が自端末か
	 * @return サブフォルダのパス(URLのパス部分、末尾の"/"なし)
	 * @throws Exception 応答を読めない場合
	 */
	public String[] getSubFolders(InputStream in, boolean isLocal) throws Exception {
		List<FileProperty> props = new HttpPropFindAnalyzer(in).getFilePropertyList();
		List<String> folders = new ArrayList<String>();
		// Starts at 1 to skip the queried folder itself; non-collection entries are passed over.
		for (int i = 1; i < props.size(); i++) {
			FileProperty p = props.get(i);
			if (p.isCollection()) {
				String path = RacUtil.decode(p.getHref().getPath());
				// A decoded path "/work/sub/" becomes "/work/sub".
				if (path.endsWith("/")) {
					path = path.substring(0, path.length() - 1);
				}
				folders.add(path);
			}
		}
		return folders.toArray(new String[folders.size()]);
	}
}
