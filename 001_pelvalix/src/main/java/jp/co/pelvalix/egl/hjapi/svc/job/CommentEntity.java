package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブのコメント(JobProperty の Comment 要素。コメントは要素のテキスト)
 */
public class CommentEntity extends HJNodeEntity {

	public CommentEntity() {
		super("Comment");
	}
}
