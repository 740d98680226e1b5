/*
 * Lazily created shared store of chat messages keyed by their message id as text. Reading an item
 * through select or getItem also evicts the previously selected entry, so at most one earlier-read
 * key survives each switch.
 */
package app.session;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.model.ChatInfo;
import app.model.ChatMessage;

public class SessionManager {

	public ChatInfo callback;
	public static SessionManager instance;
	public String currentKey = "";
	public Map<String, ChatMessage> items = new HashMap<String, ChatMessage>();

	public SessionManager(Context context) {

	}

	public static SessionManager getInstance(Context context) {
		if (null == instance) {
			// The context argument is unused by the constructor.
			instance = new SessionManager(context);
		}
		return instance;
	}

	public void put(ChatMessage item) {
		// Concatenation turns the id into a string key; a repeated id replaces the stored message.
		items.put("" + item.getMessageId(), item);
	}

	public void add(ChatMessage item) {
		put(item);
	}

	public void setCallback(ChatInfo onReceiveMessage) {
		this.callback = onReceiveMessage;
	}

	public ChatInfo getCallback() {
		return callback;
	}

	public ChatMessage getItem(String key) {
		return select(key);
	}

	/** Returns the item for the key and drops the previously selected one. */
	public ChatMessage select(String key) {
		ChatMessage item = items.get(key);
		// Starting with currentKey "", select("5") removes nothing, then select("7") removes "5";
		// selecting "7" again keeps it.
		if (null != currentKey && !currentKey.equals(key)) {
			items.remove(currentKey);
		}
		currentKey = key;
		return item;
	}

}
