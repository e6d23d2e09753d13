package jp.co.pelvalix.equios.ui.resource.icon.feature.ganging;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ガンギング用アイコンキー<BR>
 */
public interface IconKeyGanging extends IconKeyCommon {

	/**カレントパス*/
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/ganging")
			+ System.getProperty("file.separator");

	/**ジョブリスト ジョブアイコン(16pix)*/
	public static final String GANGING_JOBLIST_TREENODE_JOB_16 = CURRENT_PATH
			+ "treenode_joblist_job_16.png";

	/**ジョブリスト ジョブアイコン(26pix)*/
	public static final String GANGING_JOBLIST_TREENODE_JOB_26 = CURRENT_PATH
			+ "treenode_joblist_job_26.png";

	/**ジョブリスト セクションアイコン(16pix)*/
	public static final String GANGING_JOBLIST_TREENODE_SECTION_16 = CURRENT_PATH
			+ "treenode_joblist_section_16.png";

	/**ジョブリスト セクションアイコン(26pix)*/
	public static final String GANGING_JOBLIST_TREENODE_SECTION_26 = CURRENT_PATH
			+ "treenode_joblist_section_26.png";

	/**ジョブリスト シグネチャアイコン(16pix)*/
	public static final String GANGING_JOBLIST_TREENODE_SIGNATURE_16 = CURRENT_PATH
			+ "treenode_joblist_signature_16.png";

	/**ジョブリスト シグネチャアイコン(26pix)*/
	public static final String GANGING_JOBLIST_TREENODE_SIGNATURE_26 = CURRENT_PATH
			+ "treenod_jobliste_signature_26.png";

	/**ジョブリスト 表裏折り(表折り)16*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_FRONT_16 = CURRENT_PATH
			+ "treenode_joblist_fold_front_16.png";

	/**ジョブリスト 表裏折り(表折り)26*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_FRONT_26 = CURRENT_PATH
			+ "treenode_joblist_fold_front_26.png";

	/**ジョブリスト 表裏折り(表折りDisable)16*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_16 = CURRENT_PATH
			+ "treenode_joblist_fold_front_disable_16.png";

	/**ジョブリスト 表裏折り(表折りDisable)26*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_FRONT_DISABLE_26 = CURRENT_PATH
			+ "treenode_joblist_fold_front_disable_26.png";

	/**ジョブリスト 表裏折り(裏折り)16*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_BACK_16 = CURRENT_PATH
			+ "treenode_joblist_fold_back_16.png";

	/**ジョブリスト 表裏折り(裏折り)26*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_BACK_26 = CURRENT_PATH
			+ "treenode_joblist_fold_back_26.png";

	/**ジョブリスト 表裏折り(裏折りDisable)16*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_16 = CURRENT_PATH
			+ "treenode_joblist_fold_back_disable_16.png";

	/**ジョブリスト 表裏折り(裏折りDisable)26*/
	public static final String GANGING_JOBLIST_TREENODE_FOLD_BACK_DISABLE_26 = CURRENT_PATH
			+ "treenode_joblist_fold_back_disable_26.png";

	/**プレスレイアウト 16*/
	public static final String GANGING_PRESSLAYOUT_16 = CURRENT_PATH
			+ "pressLayout_16.png";

	/**プレスレイアウト 26*/
	public static final String GANGING_PRESSLAYOUT_26 = CURRENT_PATH
			+ "pressLayout_26.png";

	/**プレスレイアウト(Disable) 16*/
	public static final String GANGING_PRESSLAYOUT_DISABLE_16 = CURRENT_PATH
			+ "pressLayoutDisable_16.png";

	/**プレスレイアウト(Disable) 26*/
	public static final String GANGING_PRESSLAYOUT_DISABLE_26 = CURRENT_PATH
			+ "pressLayoutDisable_26.png";

	/**面付け折り 16*/
	public static final String GANGING_REFFOLD_16 = CURRENT_PATH
			+ "reffold_16.png";

	/**面付け折り 26*/
	public static final String GANGING_REFFOLD_26 = CURRENT_PATH
			+ "reffold_26.png";

	/**面付け折り(Disable) 16*/
	public static final String GANGING_REFFOLD_DISABLE_16 = CURRENT_PATH
			+ "refFoldDisable_16.png";

	/**面付け折り(Disable) 26*/
	public static final String GANGING_REFFOLD_DISABLE_26 = CURRENT_PATH
			+ "refFoldDisable_26.png";

}
