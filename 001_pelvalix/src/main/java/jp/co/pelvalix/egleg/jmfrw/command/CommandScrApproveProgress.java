/*
 * Command that carries one extension ScrProgressParam child. parse fills in the ID, family and
 * prefixed type, and keeps the parameter only if it parses. build appends a Command element with
 * that type and lets the parameter write itself. makeResponse returns a reply tied to this
 * command's ID. The command is valid exactly when the parameter is present.
 */
package jp.co.pelvalix.egleg.jmfrw.command;

import com.heidelberg.JDFLib.jmf.JDFCommand;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.ScrProgressParam;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseScrApproveProgress;

/**
 * 拡張のコマンド"ApproveProgress":処理(プロセスジョブ)の進行を承認する。
 */
public class CommandScrApproveProgress extends Command {

	/** JMFのコマンドタイプ */
	private static final String TYPE_SCR_APPROVE_PROGRESS = "ApproveProgress";

	/** 進行の承認の要素 */
	private ScrProgressParam mScrProgressParam = null;

	public void setScrProgressParam(ScrProgressParam scrProgressParam) {
		mScrProgressParam = scrProgressParam;
	}

	/**
	 * Command要素を解析します。
	 * @param element Command要素
	 * @return 正当ならtrue
	 */
	@Override
	public boolean parse(JDFMessage element) {
		JDFCommand command = new JDFCommand(element);
		setFamily(JMFUtility.getFamilyCommand());
		setID(command.GetID());
		// This class sets family and type only during parse; build writes the type from the
		// constant instead.
		setType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_APPROVE_PROGRESS);
		if (command.HasChildElement(ScrProgressParam.getElementName(), JMFUtility.getScrNamespaceURI())) {
			ScrProgressParam param = new ScrProgressParam();
			if (param.parse(command.GetChildByTagName(ScrProgressParam.getElementName(),
					JMFUtility.getScrNamespaceURI()))) {
				setScrProgressParam(param);
			}
		}
		// On a fresh instance, a missing or unparsable parameter leaves the field null, so parse
		// reports false.
		return isValid();
	}

	/**
	 * JMFにCommand要素を構築します。
	 * @param jmf 記述対象のJMF要素
	 * @return 構築できたらtrue
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		if (!isValid()) {
			return false;
		}
		JDFCommand parentElement = jmf.AppendCommand();
		parentElement.init();
		if (null != getID()) {
			parentElement.SetID(getID());
		}
		parentElement.SetType(JMFUtility.getScrNamespacePrefix() + ':' + TYPE_SCR_APPROVE_PROGRESS);
		// The isValid check above ensures the parameter is non-null here.
		return mScrProgressParam.build(parentElement);
	}

	/**
	 * @return 進行の承認の要素があればtrue
	 */
	@Override
	public boolean isValid() {
		return null != mScrProgressParam;
	}

	/**
	 * @return このコマンドへのレスポンス(RefIDはこのコマンドのID)
	 */
	@Override
	public Response makeResponse() {
		Response response = new ResponseScrApproveProgress();
		response.setRefID(getID());
		return response;
	}
}
