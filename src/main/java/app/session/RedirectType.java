/*
 * Three redirect kinds, each paired with a fixed integer code, 1 through 3.
 */
package app.session;

public enum RedirectType {
	REDIRECT_NONE(1), REDIRECT_GROUP(2), REDIRECT_ENTERPRISE(3);

	public final int value;

	RedirectType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
