package es.telsania.rbxicon.model.entities;

import java.io.Serializable;

/**
 * Serializable holder. marked starts false, and num and accountId start null until set.
 */
public class AlertAccountEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String num
	 */
	private String num;

	/**
	 * Boolean marked
	 */
	private boolean marked;

	/**
	 * String accountId
	 */
	private String accountId;

	/**
	 * @return the num
	 */
	public String getNum() {
		return num;
	}

	/**
	 * @param num the num to set
	 */
	public void setNum(final String num) {
		this.num = num;
	}

	/**
	 * @return the marked
	 */
	public boolean isMarked() {
		return marked;
	}

	/**
	 * @param marked the marked to set
	 */
	public void setMarked(final boolean marked) {
		this.marked = marked;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(final String accountId) {
		this.accountId = accountId;
	}
	
}
