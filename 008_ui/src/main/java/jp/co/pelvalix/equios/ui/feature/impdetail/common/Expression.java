package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 計算式を表すクラスです。<br/>
 * 加減乗除の四則演算と括弧や正弦、余弦、正接が<br/>
 * 用いられた数式の答えを求めることができます。<br/>
 * その際に算出した答えのBigDecimal型のインスタンスが<br/>
 * 返されます。
 *
 */
public class Expression {
	//-------------------------------------------------
	//フィールド
	//-------------------------------------------------
	/**
	 * 算術式の答を表します。デフォルト値はnullです。
	 */
	private BigDecimal answer;
	/**
	 * 小数点以下の有効桁数を表します。<br/>
	 * 桁数は0以上とし、それ以外の値の場合は{@link IllegalArgumentException}をスローします。<br/>
	 * 指定した桁より下の桁は四捨五入します。<br/>
	 * デフォルト値の桁数は6とします。<br/>
	 * つまり、0.123456789について、scale=3と設定すると、小数点第4位以降は四捨五入されて、0.123になります。
	 */
	private int scale;
	/**
	 * トークン(Token)を格納するList
	 */
	private List tokens;
	/**
	 * 式の文字列から分解して格納します。
	 */
	private List characters;
	/**
	 * 一時的にトークンを格納します。
	 */
	private Token token;
	/**
	 * 一時的に文字を格納します。
	 */
	private char character;
	/**
	 * トークンをListから一つずつとりだすためのカウンタ
	 */
	private int tokenCount;
	/**
	 * 式の文字列から1つずつ文字をシリアルアクセスする為のカウンタ
	 */
	private int charCount;
	/**
	 * 一度に計算する数値を格納しておくStack
	 */
	private Stack stackForCalc;

	//-------------------------------------------------
	//コンストラクタ
	//-------------------------------------------------

	/**
	 * コンストラクタです。
	 * @param expression 算術式を表す文字列
	 * @exception NullPointerException expressionがnullの場合
	 * @exception IllegalArgumentException expressionの文字列が空白もしくは5000文字を超えている場合
	 */
	public Expression(String expression) {
		setExpression(expression);
	}


	/**
	 * デフォルトコンストラクタです。
	 */
	public Expression() {
	}

	//-------------------------------------------------
	//メソッド
	//-------------------------------------------------

	/**
	 * フィールドを初期化します。
	 */
	private void initialize() {
		scale = 6;
		characters = new ArrayList();
		stackForCalc = new Stack();
		tokens = new ArrayList();
	}


	/**
	 * 数式をセットします。
	 * @param expression 算術式を表す文字列
	 * @exception NullPointerException expressionがnullの場合
	 * @exception IllegalArgumentException expressionの文字列が空白もしくは5000文字を超えている場合
	 */
	public void setExpression(String expression) {

		if (expression == null) {
			throw new NullPointerException("引数がnull");
		}
		if (expression.trim().length() == 0) {
			throw new IllegalArgumentException("引数が空白文字");
		}
		// 式の文字列が大き過ぎる場合は IllegalArgumentException をスロー
		if (expression.length() > 5000) {
			throw new IllegalArgumentException("数式が大き過ぎる");
		}

		this.answer = null;
		initialize();
		setCharacters(expression);
		setTokens();
	}



	/**
	 * 式の文字列を文字配列に変換します。<br/>
	 * 式は算術演算子，括弧，sin，cos，tan，四則演算等を含みます。<br/>
	 * ここでは空白文字を除き、小文字に変換して文字配列に格納します。
	 */
	private void setCharacters(String expression) {
		char[] temp = expression.toCharArray();

		for (int i = 0; i < temp.length; i++) {
			if (!Character.isWhitespace(temp[i])) {
				characters.add(new Character(Character.toLowerCase(temp[i])));
			}
		}
	}


	/**
	 * 一文字ずつ解析してトークンに変換します。<br/>
	 * トークンは1つ以上の文字から出来る文字列です。<br/>
	 * 数値、+、-、*、/、(、)、sin、cos、tanなどです。
	 */
	private void setTokens() {

		character = nextCharacter();

		while (separateTokens()) {
			// 分解できなくなるまで繰り返す
		}
		characters.clear();
		characters = null;
		charCount = 0;
	}

	/**
	 * トークンを格納したListを返します。
	 * @return トークンを格納したList
	 */
	public List getTokens() {
		return tokens;
	}


	/**
	 * 小数点以下の有効桁数を設定します。
	 * @param scale 小数点以下の有効桁数を表す整数値
	 * @exception IllegalArgumentException 小数点以下の有効桁数がマイナスである場合
	 */
	public void setScale(int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("少数桁が０より小さい");
		}
		this.scale = scale;
	}

	/**
	 * 小数点以下の有効桁数を取得します。
	 * @return 小数点以下の有効桁数を表す整数値
	 */
	public int getScale() {
		return scale;
	}


	/**
	 * トークンに数式に使われないものが含まれているかどうかを判定します。
	 * @return trueの場合は数式に使われないものが含まれている,falseの場合は含まれていない
	 */
	public boolean containsOthers() {

		int i = 0;
		Token t = null;
		for (i = 0; i < tokens.size(); i++) {
			t = (Token) tokens.get(i);
			if (t.getType() == Token.OTHERS) {
				break;
			}
		}
		return i < tokens.size();
	}


	/**
	 * 数式に演算子のみを含んでいるかどうかを判定します。
	 * @return trueの場合は演算子のみ ,falseの場合は演算子以外の要素も含まれる
	 */
	public boolean containsOnlyOperator() {

		int i = 0;
		Token t = null;
		for (i = 0; i < tokens.size(); i++) {
			t = (Token) tokens.get(i);
			if (t.getType() == Token.NUMBER) {
				break;
			}
		}
		return i == tokens.size();
	}
	/**
	 * 数式を解析して、算術式の答を返します。
	 * @return BigDecimalの結果が入ったインスタンス
	 * @exception ArithmeticException 数式の項以外のものが含まれている場合
	 * @exception ArithmeticException 演算子のみが含まれている場合
	 */
	public BigDecimal getAnswer() {

		if (answer != null) {
			return answer.setScale(scale, BigDecimal.ROUND_HALF_UP);
		}
		if (containsOthers()) {
			// 数式が不当であることを示す ArithmeticException をスロー
			throw new ArithmeticException("数式の項以外が含まれている");
		}
		if (containsOnlyOperator()) {
			throw new ArithmeticException("演算子のみが含まれている");
		}
		while (!tokens.isEmpty()) {
			token = (Token) tokens.get(tokens.size() - 1);
			if (token.getType() != Token.NUMBER) {
				tokens.remove(tokens.size() - 1);
			} else {
				break;
			}
		}
		try {
			solveExpression();
			answer = (BigDecimal) stackForCalc.pop();
		} finally {
			tokens.clear();
			tokens = null;
			tokenCount = 0;
			stackForCalc.clear();
			stackForCalc = null;
		}
		return answer.setScale(scale, BigDecimal.ROUND_HALF_UP);
	}


	/**
	 * 式の文字列を１つずつ解析して文字列が分解されたToken(トークン)に変換します。
	 * @return 分解した時にtrueを，分解できない場合falseを返します。
	 */
	protected boolean separateTokens() {
		StringBuffer value = new StringBuffer();

		if (character == '\u0000') {
			character = nextCharacter();
		}
		if (character == '\u0000') {
			return false;
		}

		Token preToken = previousToken();

		if (Character.isDigit(character) || character == '.') {
			while (Character.isDigit(character) || character == '.') {
				value.append(character);
				character = nextCharacter();
			}
			// 最初の小数点のみ残す
			int pointPos = value.indexOf(".");
			int firstPoint = pointPos;
			while (pointPos >= 0) {
				value.deleteCharAt(pointPos);
				pointPos = value.indexOf(".", pointPos);
			}
			if (firstPoint >= 0) {
				value.insert(firstPoint, ".");
			}
		} else if (character == '+' || character == '-') {
			if (!tokens.isEmpty()) {
				if (preToken.getType() == Token.NUMBER
						|| preToken.getType() == Token.RIGHT_PAREN) {
					tokens.add(new Token("+"));
				}
			}
			value.append(character);
			tokens.add(new Token(value.toString()));
			character = nextCharacter();
			return true;
		} else if (character == 's' || character == 'c' || character == 't') {
			String func = null;
			if (character == 's') {
				func = "sin";
			} else if (character == 'c') {
				func = "cos";
			} else if (character == 't') {
				func = "tan";
			}
			int count = 0;
			while (character == func.charAt(count++)) {
				value.append(character);
				character = nextCharacter();
				if (count >= func.length()) {
					break;
				}
			}
			if (character == '(') {
				value.append(character);
				character = nextCharacter();
			}

		} else {
			value.append(character);

			character = nextCharacter();
		}
		if (value.toString().equals(".")) {
			value = new StringBuffer("0.0");
		}

		Token newToken = new Token(value.toString());

		tokens.add(newToken);
		value = null;
		newToken = null;
		value = null;
		return true;
	}


	/**
	 * 式から次の文字を取り出します。
	 * @return 次の文字が存在すれば文字を,存在しない場合は'\u0000'
	 */
	private char nextCharacter() {

		if (characters.size() == charCount) {
			return '\u0000';
		} else {
			return ((Character) characters.get(charCount++)).charValue();
		}
	}


	/**
	 * 前のトークンを取り出します。
	 * @return 前のトークンを現すTokenインスタンス,存在しない場合はnull
	 */
	private Token previousToken() {

		Token frontToken;
		if (tokens.isEmpty()) {
			return null;
		} else {
			int index = tokens.size() - 1;
			frontToken = (Token) tokens.get(index);
			return frontToken;
		}
	}


	/**
	 * 式を計算します。
	 */
	protected void solveExpression() {

		if (tokenCount == 0) {
			token = nextToken();
		}
		solveTerm();
		while (token != null) {
			if (token.getType() == Token.PLUS) {
				token = nextToken();
				solveTerm();
				operate(Token.PLUS);
			} else if (token.getType() == Token.MINUS) {
				token = nextToken();
				solveTerm();
				operate(Token.MINUS);
			} else {
				break;
			}
		}
	}

	/**
	 * 項の*及び/記号を計算します。
	 */
	private void solveTerm() {

		solveFactor();
		while (token != null) {
			if (token.getType() == Token.MULTIPLE) {
				token = nextToken();
				solveFactor();
				operate(Token.MULTIPLE);
			} else if (token.getType() == Token.DIVIDE) {
				token = nextToken();
				solveFactor();
				operate(Token.DIVIDE);
			} else {
				break;
			}
		}
	}

	/**
	 * 式から1つの項以下の数字または記号を計算します。
	 */
	private void solveFactor() {

		if (token == null) {
			return;
		}

		if (token.getType() == Token.LEFT_PAREN) {
			token = nextToken();
			solveExpression();
			if (token == null || token.getType() == Token.RIGHT_PAREN) {
				token = nextToken();
			}
		} else if (token.getType() == Token.PLUS) {
			token = nextToken();
			solveFactor();
		} else if (token.getType() == Token.MINUS) {
			token = nextToken();
			solveFactor();
			//BigDecimalのマイナス演算
			BigDecimal pop = (BigDecimal) stackForCalc.pop();
			stackForCalc.push(pop.negate());
		} else if (token.getType() == Token.SIN
				|| token.getType() == Token.COS
				|| token.getType() == Token.TAN) {
			int type = token.getType();
			String temp = token.getText();
			token = nextToken();
			//括弧があったら、もう一度式の計算(再帰的呼び出し)
			if (temp.endsWith("(")) {
				solveExpression();
			} else {
				solveFactor();
			}

			double radian = Math.toRadians(((BigDecimal) stackForCalc.pop()).doubleValue());
			double value = -1;
			if (type == Token.SIN) {
				value = Math.sin(radian);
			} else if (type == Token.COS) {
				value = Math.cos(radian);
			} else if (type == Token.TAN) {
				value = Math.tan(radian);
			}
			stackForCalc.push(new BigDecimal(value));

			//括弧で始まっていたら閉じ括弧を読み飛ばす
			if (temp.endsWith("(")) {
				if (token == null || token.getType() == Token.RIGHT_PAREN) {
					token = nextToken();
				}
			}
		} else if (token.getType() == Token.NUMBER) {
			stackForCalc.push(new BigDecimal(token.getText()));
			token = nextToken();
		} else {
			token = nextToken();
			solveFactor();
		}

	}
	/**
	 * 式のトークンリストから1つ取り出します。
	 * @return トークンリストから取り出したTokenインスタンス,存在しなければnull
	 */
	private Token nextToken() {
		if (tokenCount == tokens.size()) {
			return null;
		}
		return (Token) tokens.get(tokenCount++);
	}

	/**
	 * 計算します。
	 * @param operator 演算子
	 */
	private void operate(int operator) {
		if (stackForCalc.size() != 1) {
			BigDecimal b = (BigDecimal) stackForCalc.pop();
			BigDecimal a = (BigDecimal) stackForCalc.pop();

			//数値の計算
			switch (operator) {
			case Token.PLUS:
				stackForCalc.push(a.add(b));
				break;
			case Token.MINUS:
				stackForCalc.push(a.subtract(b));
				break;
			case Token.MULTIPLE:
				stackForCalc.push(a.multiply(b));
				break;
			case Token.DIVIDE:
				stackForCalc.push(a.divide(b, scale, BigDecimal.ROUND_HALF_UP));
				break;
			default:
				break;
			}
		}
	}

}
