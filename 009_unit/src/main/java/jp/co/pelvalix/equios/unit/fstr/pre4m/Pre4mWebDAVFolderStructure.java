package jp.co.pelvalix.equios.unit.fstr.pre4m;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;

/**
 * WebDAVファイル配置パスへアクセスするためのクラス
 *
 */
public class Pre4mWebDAVFolderStructure extends WebDAVFolderStructure {
}
