/*
 * Holds a database file path and a callback object as an SQLCipher database error handler.
 */
package app.db;

import com.netease.nimlib.i.b.b;

import net.sqlcipher.DatabaseErrorHandler;

public final class CorruptionHandler implements DatabaseErrorHandler {

	public final String path;
	public final b callback;

	public CorruptionHandler(b callback, String path) {
		this.callback = callback;
		this.path = path;
	}

}
