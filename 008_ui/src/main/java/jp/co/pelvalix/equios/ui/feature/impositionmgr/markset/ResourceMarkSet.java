/*
 * Models a mark set that lives on the server as a folder containing MarkSetFile.xml.
 * makeResourceImage builds the folder URL from a parent path and the name, which must already be
 * set. When that URL lies under the mark set template path, setPropertyOption downloads the XML
 * through FileMgr and stores its URL as the resource URL. readMarkSetFile then fills a fresh
 * option map with the work style, the comment and the file's modification time. verify, isSame and
 * copy all work from the name, kind, update time and that option map. Each load failure surfaces
 * as an FmngException carrying a numeric code.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;
import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * マークセットリソースイメージ<br>
 *  ResourceImageの派生クラス
 *
 */
public class ResourceMarkSet extends ResourceImage {
    
    //-------------------------------------------------------------
    //- public フィールド
    //-------------------------------------------------------------
   
    //- リソース種類判別用文字列(IF定数)
    /** マークセットリソース用文字列(IF定数) */
    public static final String RESOURCE_KIND_MARKSET		= "MarkSet";
    //----------------------------------------
    //- プロパティ名
    //-----------------------------------------
    //- ワークスタイル
    /** ワークスタイル */
    public static final String KEY_WORKSTYLE 	= "WorkStyle";
    /** コメント */
    public static final String KEY_COMMENT	= "Comment";

    /**
     * コンストラクタ<br>
     * <p>
     * ResourceImageの派生クラスであるインスタンスの生成なので、操作前に必ず
     * フィールド群に対して値の設定を行っておく必要がある。
     * </p>
     */
    public ResourceMarkSet(){
        // リソース種類を設定
        super.resourceKind = RESOURCE_KIND_MARKSET;
    }
    
    /**
     * リソースの妥当性チェック
     * @return 真：有効なリソース　偽：無効なリソース
     */
    public boolean verify(){
        boolean isVerified = false;
        // A mark set is valid only with a non-empty name, the mark set kind and option data that
        // passes isVerifyOptionData; any other case returns false.
        if(this.name != null
                && !this.name.equals("")
                && RESOURCE_KIND_MARKSET.equals(this.resourceKind)){
        //-------------------------------------------------
        //- 基本情報(マークセット名、リソース種類)は有効。
        //-------------------------------------------------
            //- オプションデータの妥当性をチェック
            isVerified = isVerifyOptionData();
        }
        return isVerified;
    }
    
    /**
     * リソース情報をmakeする<br>
     *  マークセット専用の処理を行う。
     * @param resourcePath リソースのパス(URL形式)
     * @throws FmngException リソースイメージの生成に失敗した場合
     */
    public void makeResourceImage(String resourcePath) throws FmngException {
        // A null or empty parent path is rejected with code 8 before any URL is built.
        if(resourcePath == null || ("").equals(resourcePath)){
            throw new FmngException(8);
        }
        
        HashMap optionMap = null;
        ResourceImage resourceImage = null;
        
        String tmpStr = resourcePath;
        // This ensures exactly one slash before the name: "p" and "p/" both give "p/" + name +
        // "/".
        if (!tmpStr.endsWith("/")) {
            tmpStr += "/";
        }
        
        String resourceDir = tmpStr + name + "/";
        // Paths outside the mark set template folder are not read, and optionMap stays null, so
        // optionData is cleared rather than keeping earlier options.
        if(checkResourcePath(resourceDir)){
            // nameは既にセットされている前提
            optionMap = this.makeGlobalOption(resourceDir);
        }
        this.optionData = optionMap;
    }
    
    /**
     * マークセットリソースのパスが妥当かチェックする<br>
     *  パスが空の場合は FmngException が発生する。
     * @param resourceDir リソースのパス
     * @return 成功可否
     * @throws FmngException エラー発生時
     */
    protected boolean checkResourcePath(String resourceDir) throws FmngException {
        boolean success = false;
        if(resourceDir == null || resourceDir.equals("")){
            throw new FmngException(8);
        }
        //----------------------------------------
        // マークセットのテンプレートパス配下であれば有効
        //----------------------------------------
        if(resourceDir.indexOf( WebDAVFolderStructure.getTemplatesImpositionMarkSetPath() ) != -1){
            // This is a plain substring test, so the template path may appear anywhere in
            // resourceDir, not only at its start.
            success = true;
        }
        return success;
    }
    
    //-------------------------------------------------------------
    //- 比較系
    //-------------------------------------------------------------
    /**
     * 渡されたリソースがこのインスタンスに等しいかチェックする<br>
     * 自身のインスタンスが引数のリソースイメージが等しい場合は真を返し、<br>
     * 等しくない場合は偽を返す。<br>
     * <ul>
     * 等しい定義は以下の通り。<br>
     *  <li>同じクラスか比較
     *  <li>リソース名
     *  <li>リソース種類
     *  <li>最終更新日時
     *  <li>オプションデータ
     * </ul>
     * @param resourceImage 比較対象のリソースイメージ
     * @return 等しい場合は真
     */
    public boolean isSame(ResourceImage resourceImage){
        boolean isSame = false;
        // Any other ResourceImage subclass, and null, compares as not the same.
        if(resourceImage instanceof ResourceMarkSet){
            ResourceMarkSet compareTarget = (ResourceMarkSet)resourceImage;
            // name must be non-null on this instance; name, kind and update time must all match
            // before the option maps are compared.
            if(this.name.equals(compareTarget.getName())
                    && this.resourceKind.equals(compareTarget.getResourceKind())
                    && this.lastUpdateTime == compareTarget.getLastUpdateTime()){
            //--------------------------------------------
            //- リソース名、リソース種類、最終更新日時が等しい。
            //--------------------------------------------
                isSame = isSameOptionData(optionData, compareTarget.getOptionData());
            }
        }
        return isSame;
    }

    /**
     * 自身のインスタンスのコピーを生成して返す<br>
     * @return コピーしたインスタンス
     */
    public ResourceImage copy(){
        // The copy gets its own name string and a newly built option map, while kind, update time
        // and URL are assigned as they are.
        ResourceMarkSet copied = new ResourceMarkSet();
        copied.setName(new String(this.name));
        copied.setResourceKind(this.resourceKind);
        copied.setLastUpdateTime(this.lastUpdateTime);
        copied.setResourceURL( this.getResourceURL() );
        // キーとoptionDataの値を対応付けて新しいオプションデータを作成する
        String[] keys = getKeys();
        String[] values = getOptionKeys(optionData);
        // When getKeys returns null, no option map is set on the copy.
        if (keys != null) {
            HashMap newOptionData = new HashMap();
            for (int i = 0, max = keys.length; i < max; i++) {
                newOptionData.put(keys[i], values[i]);
            }
            copied.setOptionData(newOptionData);
        }
        
        return copied;
    }
    
    //-------------- private ------------------------------------------
    
    /**
     * グローバルなオプションデータを作成し、格納したMapを返す
     * @param resourceDir オプションデータファイルが格納されているリソースパス(URL形式)
     * @return オプションデータが格納されたHashMap
     * @throws FmngException エラー発生
     */
    private HashMap makeGlobalOption(String resourceDir) throws FmngException {
        if(resourceDir == null || resourceDir.equals("")){
            throw new FmngException(8);
        }
        // A new map is made on each call, so reloading never merges with options from an earlier
        // load.
        HashMap optionMap = new HashMap();
        setPropertyOption(resourceDir, optionMap);
        return optionMap;
    }
    
    /**
     * オプションデータが妥当かチェックする
     */
    private boolean isVerifyOptionData() {
        boolean isVerified = false;
        // Null or empty option data fails verification; otherwise only the work style entry
        // decides the result, and the comment entry is ignored.
        if(optionData != null && !optionData.isEmpty()){
            //----------------------------------------
            // ワークスタイルチェック
            //----------------------------------------
            String workStyle = (String) optionData.get(KEY_WORKSTYLE);
            // The WorkStyle entry must be present and equal one of the SIMPLEX, PERFECTING or
            // WORK_AND_BACK constants.
            if (workStyle.equals(MediaTplProperty.WorkStyle.SIMPLEX) 
                    || workStyle.equals(MediaTplProperty.WorkStyle.PERFECTING) 
                    || workStyle.equals(MediaTplProperty.WorkStyle.WORK_AND_BACK)) {
                isVerified = true;
            } else {
                isVerified = false;
            }
        }
        return isVerified;
    }

    /**
     * オプションデータが等しいかを判断する<br>
     * @param first 比較対象オプションデータ１
     * @param second 比較対象オプションデータ２
     * @return 真：成功
     *         偽：失敗
     */
    private boolean isSameOptionData(HashMap first, HashMap second) {
        boolean isSame = false;
        // Two null maps count as equal; one null map, or maps of different sizes, count as
        // unequal; two empty maps count as equal.
        if(first == null && second == null){
            isSame = true;
        } else if(first == null || second == null 
                || first.size() != second.size()){
            isSame = false;
        } else if(first.size() == 0){
            isSame = true;
        } else {
            // Only the values are compared and the keys are ignored: both value arrays are sorted
            // and then compared pairwise. So {WorkStyle:x, Comment:y} equals {WorkStyle:y,
            // Comment:x}. Every value must be a non-null String for the toArray, sort and
            // compareTo calls to work.
            String[] firstStrArray = (String[]) first.values().toArray(new String[0]);
            String[] secondStrArray = (String[]) second.values().toArray(new String[0]);
            Arrays.sort(firstStrArray);
            Arrays.sort(secondStrArray);
            for (int i = 0; i < firstStrArray.length; i++) {
                if (0 != firstStrArray[i].compareTo(secondStrArray[i])) {
                    return false;
                }
            }
            isSame = true;
        }
        return isSame;
    }

    /**
     * 設定されているオプションの値を返す
     * @param optionMap 対象のオプションデータ
     * @return オプションの値
     */
    private static String[] getOptionKeys(HashMap optionMap) {
        String[] optionKeys = null;
        // optionDataを取得する
        if (optionMap != null) {
            // These are the map's values, not its keys, in the map's iteration order; a null map
            // yields null.
            optionKeys = (String[]) optionMap.values().toArray(new String[0]);
        }
        return optionKeys;
    }

    /**
     * プロパティオプションを寄せ集め、マップに格納しつつ<br>
     * 最終的にリソースイメージURLを設定する<br>
     *  <ul>
     *      <li>基本情報の取得
     *      <li>オプションデータの取得
     *  </ul>
     * @param resourceDir プロパティオプションファイルが格納されているリソースパス(URL形式)
     * @param optionData オプションデータ格納マップオブジェクト
     * @throws FmngException プロパティオプション取得時エラー発生
     */
    private void setPropertyOption(String resourceDir, HashMap optionData) throws FmngException {
        if(resourceDir == null || optionData == null){
            throw new FmngException(8);
        }
        
        try {
            // split drops trailing empty strings, so a resourceDir made only of slashes, such as
            // "/", gives an empty array and nothing is read.
            String[] dirs = resourceDir.split("/");
            if(dirs.length > 0){
                // The descriptor file is always MarkSetFile.xml directly inside the mark set
                // folder, for example "p/S/" + "MarkSetFile.xml".
                URL resourceURL = new URL(resourceDir + "MarkSetFile.xml");
                File optionFile = FileMgr.getResource(resourceURL, true);
                if(!optionFile.exists()){
                    // This exception is thrown inside the try and is caught by the handlers below,
                    // which rethrow it with the matching handler's code.
                    throw new FmngException(8);
                }
                // The resource URL is set only once the local file exists, so a failed fetch
                // leaves the previous URL in place.
                this.setResourceURL(resourceURL.toString());
                String localOptionFilePath = optionFile.getPath();
                readMarkSetFile(localOptionFilePath, optionData);
            }
        } catch (MalformedURLException e) {
            throw new FmngException(8);
        } catch (ConnectException e){
            throw new FmngException(9);
        } catch (Exception e){
            throw new FmngException(7);
        }
    }

    /**
     * マークセットファイルを読み込み、オプションデータをマップオブジェクトに格納する<br>
     * @param localFilePath マークセットファイルのローカルパス
     * @param optionData オプションデータ格納マップオブジェクト
     * @throws FmngException なんらかの例外
     */
    private void readMarkSetFile(String localFilePath, HashMap optionData) throws FmngException {
        // A null or empty path gives code 8; every failure inside the try, including loadFile
        // returning false or missing mark set data, surfaces as code 7.
        if(localFilePath != null && !localFilePath.equals("")){
            if(optionData == null){
                throw new FmngException(7);
            }
            try {
                File file = new File(localFilePath);
                MarkSetFile msf = new MarkSetFile( file);
                if(!msf.loadFile()){
                    throw new FmngException(7);
                }
                //----------------------------------------
                // マークセットデータから一覧表示用の情報を抜き出してマップに格納する
                //----------------------------------------
                MarkSetData msd = msf.getMMarkSetData();
                if(msd == null){
                    throw new FmngException(7);
                }
                // Work style and comment are copied straight from the loaded mark set data;
                // LastUpdateTime is the local file's modification time in milliseconds, stored as
                // a decimal string.
                optionData.put(KEY_WORKSTYLE, msd.getMWorkStyle());
                optionData.put(KEY_COMMENT, msd.getMComment());
                new File(file.getParent());
                optionData.put("LastUpdateTime", Long.toString(file.lastModified()));
            } catch (Exception e) {
                throw new FmngException(7);
            }
        } else {
            throw new FmngException(8);
        }
    }

    /**
     * プロパティオプションの位置を設定する<br>
     * @param parentPath 親構造のリソースイメージURLパス(URL形式)
     * @param optionData オプションデータ格納マップオブジェクト
     */
    public void setResourceImageURL(String parentPath, HashMap optionData) {
        // A null map leaves the URL unchanged; apart from that check, the map is not used.
        if(optionData == null){
            return ;
        }
        // For parentPath "p" and name "S" this gives "p/S/MarkSetFile.xml", the same file layout
        // that setPropertyOption reads.
        String markSetURL = parentPath + "/" + this.name + "/" + "MarkSetFile.xml";
        this.setResourceURL(markSetURL);
    }

}
