package jp.co.pelvalix.equios.unit.fstr.pre4m;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;

/**
 * ジョブファイル配置パスへアクセスするためのクラス
 *
 */
public class Pre4mJobFolderStructure extends JobFolderStructure {
}
