/*
 * Turns a WebDAV PROPFIND response into an incomplete DirectoryImage that lists the direct
 * subfolders of the requested folder. HttpPropFindAnalyzer supplies the entries; the first is
 * taken as the folder itself and gives the image URL, and the rest are walked from last to first.
 * Files with a target extension raise a running newest time that the next subfolder met in this
 * walk adopts, while the time of folder_index.xml becomes the image's update time. The static
 * helpers take names from hrefs, test extensions against DirectoryImageManager's set and count
 * path depth below a base URL.
 */
package jp.co.pelvalix.equios.unit.pmgr.parser;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.dav.HttpPropFindAnalyzer;

/**
 * PROPFINDのレスポンスXMLをパースするクラスです。<br>
 * 
 * <p>
 */
public class PropfindParser {
    /** リソースイメージファクトリ */
    private ResourceImageFactory mFactory;

    /**
     * コンストラクタ
     * 
     * @param factory
     *            リソースイメージファクトリ
     */
    public PropfindParser(ResourceImageFactory factory) {
        this.mFactory = factory;
    }

    /**
     * PROPFINDのレスポンス結果(parseStream)からフォルダのリソースイメージオブジェクトを作成します。<br>
     * <p>
     * 
     * @param parseStream
     *            PROPFIND結果
     * @return 返却されるフォルダイメージ
     */
    public DirectoryImage parse(InputStream parseStream) {
        // A null stream yields null, not an empty image.
        if (parseStream == null) {
            return null;
        }

        // 解析結果を保持するDirImage
        DirectoryImage dirImage = new DirectoryImage();
        // リソースリスト
        ArrayList resourceList = new ArrayList();

        // 解析器
        HttpPropFindAnalyzer analyzer = null;
        try {
            // 取得したXMLの解析
            analyzer = new HttpPropFindAnalyzer(parseStream);
        } catch (FileNotFoundException e) {
            // 発生しない想定
        }

        // PROPFINDの解析結果をフォルダプロパティとして分析結果保持用配列に格納
        List list = analyzer.getFilePropertyList();

        // indexファイルの更新日時
        long modified = 0L;
        // 配下のディレクトリまたはファイルの最新更新日時
        long latestModified = 0L;
        long lastModifiedTime = 0L;
        FileProperty prop = null;
        // Entry 0 is treated as the requested folder; its href string is both the base for depth
        // checks and the image URL.
        String dirURL = ((FileProperty) list.get(0)).getHref().toString();

        // 解析結果の一覧を逆順で参照（取得対象階層より下位の階層から）
        for (int i = list.size() - 1; i > 0; i--) {
            // Walking backwards means that, for entries [base, A/, A/x, B/, B/y], B/y is seen
            // before B/ and A/x before A/, so each subfolder takes the times of target files
            // listed after it and before the next subfolder, whatever their depth.
            prop = (FileProperty) list.get(i);
            if (!prop.isCollection()) {
                // PROPFIND結果がファイルの場合
                String name = getDisplayName(prop.getHref());

                // The index file's own time is recorded apart and never counts towards any
                // subfolder.
                if (name.equals("folder_index.xml")) {
                    // ファイル名がIndexファイルの場合
                    modified = prop.getLastModifiedTime();
                    continue;
                } else if (!isTargetExtensionFile(name)) {
                    // ファイル名がキャッシュの対象ファイルでない場合
                    continue;
                }
                // 最新の更新日時を保持
                lastModifiedTime = prop.getLastModifiedTime();
                // Only files passing the extension check raise latestModified.
                if (latestModified < lastModifiedTime) {
                    latestModified = lastModifiedTime;
                }
            } else {
                // PROPFIND結果がディレクトリの場合

                // URLの比較
                int underDepth = getUnderDepth(dirURL, prop.getHref()
                        .toString());

                // 取得対象のディレクトリ直下（1階層）以外の場合スキップ
                if (underDepth >= 2 || underDepth == 0) {
                    // Skips the base itself and URLs outside it (depth 0) and folders two or more
                    // levels down.
                    continue;
                }

                // リソースイメージの生成
                ResourceImage res = this.mFactory.createResourceImage();

                lastModifiedTime = prop.getLastModifiedTime();
                // 更新日時を設定
                if (latestModified < lastModifiedTime) {
                    latestModified = lastModifiedTime;
                }
                // The subfolder's time is the later of its own time and the newest target file
                // collected, e.g. folder time 100 after files at 150 and 120 gives 150.
                res.setLastUpdateTime(latestModified);
                // 名前を設定
                res.setName(getDisplayName(prop.getHref()));

                // latestModified is reset after each added subfolder so the next one starts from
                // 0.
                resourceList.add(res);
                // 更新日時をクリア
                latestModified = 0L;
            }
        }
        // 格納したリソースリストを設定
        dirImage.setResource(resourceList);
        // dirImageを完全形ではないとする
        dirImage.setIsComplete(false);
        // dirImageのURLを設定
        dirImage.setDirURL(dirURL);
        // リソースイメージの最終変更日時（indexファイルの最終変更日時）を設定
        dirImage.setLastUpdateTime(modified);

        // isComplete false marks the image as built from a listing, not from an index file.
        return dirImage;
    }

    /**
     * URLから表示名を取得
     * 
     * @param href
     *            URLクラス
     * @return URLから切り出された名前
     */
    public static String getDisplayName(URL href) {
        String subName = null;

        if (subName == null) {
            // The name is the last path segment, ignoring one trailing '/', e.g. /d/B/ gives B and
            // /d/x.pdf gives x.pdf; getPath leaves out any query string.
            String path = href.getPath();
            // A trailing '/' of a collection href is ignored.
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            subName = path.substring(path.lastIndexOf("/") + 1);
        }
        return subName;
    }

    /**
     * インデックスファイル作成対象の拡張子か否かを判断
     * 
     * @param fileName
     *            ファイル名
     * @return 対象の拡張子の場合は<code>true</code>
     */
    public static boolean isTargetExtensionFile(String fileName) {
        // With an empty extension set or a name without a dot, the file is never a target.
        boolean targetFlag = false;
        // 拡張子リスト
        Set targetExtensionSet = DirectoryImageManager
                .getExtensionSet();

        // The extension runs from the last dot, dot included, and is lowercased, e.g. a.B.PDF
        // gives .pdf, so set entries must have that form to match.
        int dotIndex = fileName.lastIndexOf(".");
        if (targetExtensionSet.size() > 0 && dotIndex >= 0) {
            // 拡張子リストが設定されている場合は判断を行う
            String fileExt = fileName.substring(dotIndex)
                    .toLowerCase();

            if (targetExtensionSet.contains(fileExt)) {
                // 拡張子リストに一致する場合は対象
                targetFlag = true;
            }
        }
        return targetFlag;
    }

    /**
     * 二つのURLからbaseURLから繋がる下位ディレクトリの深さ(１スタート)を取得します
     * 
     * @param baseURL
     *            ベースURL
     * @param targetURL
     *            対象URL
     * @return 対象のURLが指定のベースURLよりも階層が下位の場合はその深さ（ベースと同じURLの場合、
     *         またはbaseURLの配下に無い場合は <code>0</code> ）
     */
    public static int getUnderDepth(String baseURL, String targetURL) {
        int depth = 0;
        // Equal URLs and targets that do not start with the base keep depth 0.
        if (!targetURL.equals(baseURL)) {
            // URLの比較
            if (targetURL.startsWith(baseURL)) {
                // ベースURL以降の部分を取得
                targetURL = targetURL.substring(baseURL.length());

                // Counts segments after the base; with base /d, target /d/B/ leaves /B/, split
                // gives ["", "B"] and depth 1, while /d/B/C/ gives ["", "B", "C"] and depth 2,
                // since split drops the trailing empty part.
                depth = targetURL.split("/").length - 1;
            }
        }
        return depth;
    }
}
