/*
 * Collects ValidParameter entries and CustomFieldValidator objects in a single list. validate()
 * runs each enabled entry through the validator chain, stopping at that entry's first failure, and
 * records the message and the failing Component. CustomizeValidation objects run after the list,
 * and the lists of results are reset at the start of each run. The static validate instead throws
 * ValidateException at the first failing default validator.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;

/**
 * <pre>
 * 入力チェッククラス
 * 
 * addValidation メソッドで格納したすべてのバリデートが validate() にて実行されます。
 * 不正な項目のメッセージとコンポーネントは
 * getInVaildErrorMessageList()、getInValidComponentList() で取得できます。
 * </pre>
 * 
 * 
 */
public class ValidationSummary {

	/** クラス名 */
	public static final String CLASS_NAME = "ValidationSummary";

	/** デフォールトバリデータ */
	private static Validator[] DEF_VAL = getValidator();

	/** バリデータリスト */
	private List<Validator> mValidatorList = new ArrayList<Validator>();

	/** バリデーション格納リスト */
	private List<Object> mValidationList = new ArrayList<Object>();

	/** 不正バリデーション */
	private List<String> mInVaildMessage;

	/** 不正バリデーションに関するコンポーネントの格納リスト */
	private List<Component> mInValidComponentList = new ArrayList<Component>();

	/** カスタムバリデーション：バリデーションリスト */
	private List<CustomizeValidation> mCustomizeValidationList = new ArrayList<CustomizeValidation>();

	/**
	 * The chain order is required, regex, range, compare, prohibited char, length. Because each
	 * entry stops at its first failure, an empty required field reports only the required message.
	 */
	public ValidationSummary() {
		super();
		mValidatorList.addAll(Arrays.asList(getValidator()));
	}

	/**
	 * メソッド名 コンストラクタ
	 * 
	 * @param validationSummary
	 */
	protected ValidationSummary(ValidationSummary validationSummary) {
		// Only the stored validations are copied. mValidatorList stays empty, so
		// validate(ValidParameter) reports nothing until addValidator adds validators.
		super();

		if (validationSummary != null) {
			mValidationList.addAll(validationSummary.mValidationList);
		}
	}

	/**
	 * メソッド名　バリデートを追加します。
	 * 
	 * @param _validator
	 */
	protected void addValidator(Validator _validator) {
		mValidatorList.add(_validator);
	}

	/**
	 * メソッド名 バリデータに格納します。
	 * 
	 * @param name
	 *            項目の名前
	 * @param value
	 *            検証対象のVerifiableインスタンス
	 * @param reg
	 *            バリデート実行パターン
	 */
	public void addValidation(String name, Verifiable value,
	        Validation reg) {

		ValidParameter param = new ValidParameter();
		param.setName(name);
		param.setVerifiable(value);
		// setValidation stores a shallow clone. Later setter calls on reg do not change this
		// entry, but the RangeComparison, Comparison and pattern-array objects are shared.
		param.setValidation(reg);

		mValidationList.add(param);

	}

	/**
	 * メソッド名 バリデータに格納します。
	 * 
	 * @param param
	 *            バリデーションパラメータ
	 */
	public void addValidation(ValidParameter param) {

		mValidationList.add(param);
	}

	/**
	 * カスタムフィールドバリデータを格納する
	 * 
	 * @param valFieldVal
	 *            カスタムフィールドバリデータ
	 */
	public void addValidation(CustomFieldValidator valFieldVal) {
		mValidationList.add(valFieldVal);
	}

	/**
	 * メソッド名 格納されているバリデーションを実行します。
	 */
	public void validate() {
		// A new Vector is created each run, so a list fetched earlier keeps the old messages. The
		// component list is cleared in place instead.
		mInVaildMessage = new Vector<String>();
		mInValidComponentList.clear();

		for (Object element : mValidationList) {
			try {
				// The failed cast is how CustomFieldValidator entries are told apart. Elements of
				// any other type are skipped without notice.
				ValidParameter param = (ValidParameter) element;

				Verifiable v = param.getVerifiable();
				if (v != null) {
					boolean validate = v.isValidate();

					new StringBuffer().append(param.getName()).append(
					        "  validate flag = [" + validate + "]");

					if (validate) {
						validate(param);
					}
				}
			} catch (ClassCastException e) {
				if (element instanceof CustomFieldValidator) {
					customValidate((CustomFieldValidator) element);
				}
			}
		}

		// Each enabled CustomizeValidation that fails adds both its component and its message,
		// after all list entries have run.
		for (CustomizeValidation cus : mCustomizeValidationList) {
			if (cus.isValidate()) {
				if (!cus.validation()) {
					mInValidComponentList.add(cus.getValidComponent());
					mInVaildMessage.add(cus.getValidMessage());
				}
			}
		}
	}

	/**
	 * メソッド名 パラメータで検証を行う
	 * 
	 * @param param
	 *            パラメータ
	 */
	protected void validate(ValidParameter param) {

		for (Validator val : mValidatorList) {

			// A CustomFieldValidator in the chain runs its own sequence and never ends the loop.
			if (val instanceof CustomFieldValidator) {
				customValidate((CustomFieldValidator) val);

			} else {
				// On the first failure, the message gets the category, parent and item names plus
				// any custom names. The break then stops later validators for this entry.
				if (val.validate(param.getVerifiable(), param.getValidation())) {
				} else {
					addInValidErrorMessage(val.getInValidMessage(param
					        .getAllNames(), param.getVerifiable(), param
					        .getValidation()));

					// Non-Component verifiables add a message but no component.
					if (param.getVerifiable() instanceof Component) {
						mInValidComponentList.add((Component) param
						        .getVerifiable());
					}

					// 最初に不正となったバリデータで打ち切る
					break;
				}
			}

		}
	}

	/**
	 * メソッド名 指定のコンポーネントに関して、バリデートを実行します
	 * 
	 * @param component
	 *            バリデートするコンポーネント
	 */
	public void validate(Verifiable component) {
		// Same steps as validate(), but only for the entry whose verifiable is this very instance
		// (==).
		mInVaildMessage = new Vector<String>();
		mInValidComponentList.clear();

		for (Object element : mValidationList) {
			try {
				ValidParameter param = (ValidParameter) element;

				if (param.getVerifiable() != component) {
					continue;
				}

				Verifiable v = param.getVerifiable();
				if (v != null) {
					boolean validate = v.isValidate();
					new StringBuffer().append(param.getName()).append(
					        "  validate flag = [" + validate + "]");

					if (validate) {
						validate(param);
					}
				}
				// Only the first matching entry is checked. CustomFieldValidator elements placed
				// before it still run through the catch branch.
				break;

			} catch (ClassCastException e) {
				if (element instanceof CustomFieldValidator) {
					customValidate((CustomFieldValidator) element);
				}
			}

		}

		for (CustomizeValidation cus : mCustomizeValidationList) {
			if (cus.isValidate()) {
				if (!cus.validation()) {
					mInValidComponentList.add(cus.getValidComponent());
					mInVaildMessage.add(cus.getValidMessage());
				}
			}
		}

	}

	/**
	 * カスタムバリデーションを行う
	 * 
	 * @param validator
	 *            カスタムバリデータ
	 */
	public void customValidate(CustomFieldValidator validator) {
		// The same empty ValidParameter is passed to every call. val carries the previous step's
		// Validation, and is null on the first step.
		ValidParameter param = new ValidParameter();

		Validation val = null;
		int cnt = 0;
		// 事前準備
		validator.readyValidation();

		while (validator.hasNextValidation()) {

			ValidParameter nextParam = validator.getValidation(param, val);

			String[] categoryNames = null;
			Verifiable ver = null;
			// If nextParam is null, the validator is called with null names and verifiable, and
			// the previous Validation.
			if (nextParam != null) {
				categoryNames = nextParam.getAllNames();
				ver = nextParam.getVerifiable();

				val = nextParam.getValidation();
			}

			if (!validator.validate(ver, val)) {
				addInValidErrorMessage(validator.getInValidMessage(
				        categoryNames, ver, val));
			}

			// 無限ループ避け
			if (cnt++ > 1000) {
				// cnt is compared before it is incremented, so the loop stops after the 1002nd
				// step.
				System.err.println("customValidate endless roop ...");
				break;
			}

		}
	}

	/**
	 * カスタムバリデーションを格納する。
	 * 
	 * @param customVal
	 *            カスタムバリデーション
	 */
	public void addCustomizeValidation(CustomizeValidation customVal) {
		mCustomizeValidationList.add(customVal);
	}

	/**
	 * メソッド名　不正情報を格納します。<br>
	 * 
	 * @param msg
	 *            メッセージ文言
	 */
	protected void addInValidErrorMessage(String msg) {
		// Validators that return a null message add nothing.
		if (msg != null) {
			mInVaildMessage.add(msg);
		}
	}

	/**
	 * メソッド名　格納されている不正値メッセージを取得します
	 * 
	 * @return すべての項目の不正値メッセージ
	 */
	public List<String> getInVaildErrorMessageList() {
		// Returns null until validate() has run once.
		return mInVaildMessage;
	}

	/**
	 * メソッド名 格納されている不正コンポーネントのリストを取得します
	 * 
	 * @return 不正コンポーネントのリスト
	 */
	public List<Component> getInValidComponentList() {
		return mInValidComponentList;
	}

	/**
	 * 格納されているValidatorのリストを取得します
	 * 
	 * @return mValidatorList
	 */
	protected List getValidatorList() {
		return mValidatorList;
	}

	/**
	 * メソッド名 バリデーションを実行します。<br>
	 * 
	 * 呼び出したところで例外をキャッチすること。 例外をキャッチした場合はその時点で処理を中断して復帰すること
	 * 
	 * @param ver
	 * @param val
	 * @throws ValidateException
	 */
	public static void validate(Verifiable ver, Validation val)
	        throws ValidateException {

		// Uses the shared static chain in the same order. The exception keeps the failing
		// validator, so getErrorMessage can ask it for the text.
		Validator validator;
		for (int i = 0; i < DEF_VAL.length; i++) {
			validator = DEF_VAL[i];

			if (!validator.validate(ver, val)) {
				throw new ValidateException(validator, ver, val);

			}
		}
	}

	/**
	 * メソッド名 内部のバリデーターを取得します。
	 * 
	 * @return バリデーター
	 */
	public static Validator[] getValidator() {
		// The static initializer calls this while DEF_VAL is still null, which builds the array
		// once. Every instance then shares the same validator objects.
		if (DEF_VAL == null) {
			DEF_VAL = new Validator[] { new RequiredFieldValidator(),
			        new RegularExpressionValidator(), new RangeValidator(),
			        new CompareValidator(), new ProhibitedCharValidator(),
			        new LengthValidator() };
		}
		return DEF_VAL;
	}

	/**
	 * メソッド名 バリデーションチェック、エラー情報をクリアします。
	 */
	public void clearValidation() {
		// Validators and customize validations are kept; only entries and results are removed.
		mValidationList.clear();
		if (mInVaildMessage != null) {
			mInVaildMessage.clear();
		}
		mInValidComponentList.clear();
	}

	/**
	 * メソッド名 エラーコンポーネントのリストをクリアします。
	 */
	public void clearErrorList() {
		// Stored entries are kept, so a later validate() checks them again.
		getInValidComponentList().clear();
		if (getInVaildErrorMessageList() != null) {
			getInVaildErrorMessageList().clear();
		}
	}

}
