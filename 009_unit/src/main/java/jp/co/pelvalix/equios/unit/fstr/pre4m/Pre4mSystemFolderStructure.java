package jp.co.pelvalix.equios.unit.fstr.pre4m;

import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * システムファイル配置パスへアクセスするためのクラス
 *
 */
public class Pre4mSystemFolderStructure extends SystemFolderStructure {
}
