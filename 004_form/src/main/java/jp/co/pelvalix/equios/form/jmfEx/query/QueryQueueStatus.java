/*
 * Represents a QueueStatus query with three optional parts: StatusQuParams, Subscription and
 * QueueFilter. parse reads the ID and then each part in that fixed order, and build writes them
 * back under a newly appended query in the same order. Each part is read or written by its own
 * class, and the first part that fails stops the method with false. makeResponse returns a
 * ResponseQueueStatus that refers to this query's ID and holds a new, empty Queue.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseQueueStatus;

import org.cip4.jdflib.jmf.JDFJMF;
import org.cip4.jdflib.jmf.JDFMessage;
import org.cip4.jdflib.jmf.JDFQuery;

/**
 * QueueStatusクエリメッセージクラス。<br><br>
 *
 * -QueryQueueStatusクラスのインスタンスから
 * -QueueStatusルート要素のノードを作成する。
 *
 */
public class QueryQueueStatus extends Query {
	/** QueueStatusのタイプ. */
	private static final String TYPE_QUEUESTATUS = "QueueStatus";

	/**  StatusQuParams要素.<br><br> */
	private StatusQuParams mStatusQuParams;
	/**  Subscription要素.<br><br> */
	private Subscription mSubscription;
	/**  QueueFilter要素.<br><br> */
	private QueueFilter mQueueFilter;

	/**
	 * コンストラクタ.
	 */
	public QueryQueueStatus() {
		// Family and Type are set at construction, so an instance built without parse is still a
		// QueueStatus query.
		setFamily(JMFUtility.getFamilyQuery());
		setType(TYPE_QUEUESTATUS);
	}

	/**
	 * StatusQuParamsの値を取得します。
	 * @return StatusQuParams.
	 */
	public StatusQuParams getStatusQuParams() {
		return mStatusQuParams;
	}

	/**
	 * StatusQuParamsの値を設定します。
	 * @param statusQuParams StatusQuParams.
	 */
	public void setStatusQuParams(StatusQuParams statusQuParams) {
		this.mStatusQuParams = statusQuParams;
	}

	/**
	 * Subscriptionの値を取得します。
	 * @return Subscription.
	 */
	public Subscription getSubscription() {
		return mSubscription;
	}

	/**
	 * Subscriptionの値を設定します。
	 * @param subscription Subscription.
	 */
	public void setSubscription(Subscription subscription) {
		this.mSubscription = subscription;
	}

	/**
	 * QueueFilterの値を取得します。
	 * @return QueueFilter.
	 */
	public QueueFilter getQueueFilter() {
		return mQueueFilter;
	}

	/**
	 * QueueFilterの値を設定します。
	 * @param queueFilter QueueFilter.
	 */
	public void setQueueFilter(QueueFilter queueFilter) {
		this.mQueueFilter = queueFilter;
	}

	/**
	 * JDFMessageからQueryQueueStatusへの変換を行う。
	 */
	@Override
	public boolean parse(JDFMessage message) {
		// The cast assumes a query-family message; any other JDFMessage subtype throws
		// ClassCastException.
		JDFQuery query = (JDFQuery) message;

		// rootElementスコープ
		{
			// ID
			setID(query.getID());

			// StatusQuParamsを解析します。
			String elementName = StatusQuParams.getElementName();
			// Each optional child follows the same pattern. If it is absent, the field keeps its
			// value; if it is present but cannot be parsed, parse returns false at once and later
			// children are not read. For example, when Subscription fails, the StatusQuParams
			// already stored stays set but QueueFilter is never read.
			if (query.hasChildElement(elementName, null)) {
				StatusQuParams statusQuParams = new StatusQuParams();
				if (!statusQuParams.parse(query.getElement(elementName))) {
					return false;
				}
				// The field is assigned directly; the setter only assigns too, so the effect is
				// the same.
				mStatusQuParams = statusQuParams;
			}
			// Subscriptionを解析します。
			elementName = Subscription.getElementName();
			if (query.hasChildElement(elementName, null)) {
				Subscription subscription = new Subscription();
				if (!subscription.parse(query.getElement(elementName))) {
					return false;
				}
				mSubscription = subscription;
			}
			// QueueFilterを解析します。
			elementName = QueueFilter.getElementName();
			if (query.hasChildElement(elementName, null)) {
				QueueFilter queueFilter = new QueueFilter();
				if (!queueFilter.parse(query.getElement(elementName))) {
					return false;
				}
				mQueueFilter = queueFilter;
			}
		}
		// isValid always returns true here, so the result depends only on the three part steps
		// above.
		return isValid();
	}

	/**
	 * QueueStatusクエリメッセージ(インスタンス)をJDFJMFのメッセージ要素QueueStatusとして追加します。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean build(JDFJMF jmf) {
		// Validation runs before appendQuery, so a rejected instance adds nothing to the JMF.
		if (!isValid()) {
			return false;
		}

		// JDFQueryを作成します。
		JDFQuery query = jmf.appendQuery();
		// The JMF's namespace URI is passed when setting ID and Type, so both attributes use the
		// namespace of the JMF root.
		String namespaceURI = jmf.getNamespaceURI();
		// ID属性を設定します。
		String id = getID();
		if (null != id) {
			query.setAttribute("ID", id, namespaceURI);
		}
		// Type属性を設定します。
		query.setAttribute("Type", TYPE_QUEUESTATUS, namespaceURI);

		// StatusQuParamsが存在する場合、パーツを生成する
		// （または、StatusQuParamsの子パーツを生成する）。
		if (null != mStatusQuParams) {
			// Parts are appended in the fixed order StatusQuParams, Subscription, QueueFilter.
			// When one part fails, any earlier parts stay in the query, false is returned, and
			// later parts are not written.
			if (!mStatusQuParams.build(query)) {
				return false;
			}
		}
		// Subscriptionが存在する場合、パーツを生成する
		// （または、Subscriptionの子パーツを生成する）。
		if (null != mSubscription) {
			if (!mSubscription.build(query)) {
				return false;
			}
		}
		// QueueFilterが存在する場合、パーツを生成する
		// （または、QueueFilterの子パーツを生成する）。
		if (null != mQueueFilter) {
			if (!mQueueFilter.build(query)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 問い合わせメッセージのバリデーションを実行します。<br><br>
	 * 常にtrueを返す。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * QueueStatusクエリメッセージに対するResponseQueueStatusのインスタンスを生成して返します。
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Response makeResponse() {
		// キューのインスタンス生成
		Queue queue = new Queue();

		// レスポンスの生成
		ResponseQueueStatus response = new ResponseQueueStatus();
		// ID
		response.setRefID(getID());
		// Queue
		response.setQueue(queue);

		// Only RefID and the new empty Queue are set on the response in this method.
		return response;
	}

}
