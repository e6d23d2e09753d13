package jp.co.pelvalix.equios.unit.fstr.pre4m;

import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;

/**
 * （Pre4M用）ワークディレクトリファイル配置パスへアクセスするためのクラス
 *
 */
public class Pre4mWorkFolderStructure extends WorkFolderStructure {
}
