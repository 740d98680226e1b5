/*
 * Implements fourteen listener interfaces in one class whose shown callback methods all have empty
 * bodies, so every event passed to it is ignored. One instance can be handed to any of these
 * listener slots, and a subclass can override only the callbacks it needs. Overloads are told
 * apart by parameter types alone.
 */
package app.session;

import java.util.List;

import org.json.JSONArray;

import listener.ClickListener;
import listener.CountListener;
import listener.DataListener;
import listener.ErrorListener;
import listener.FinishListener;
import listener.ItemListener;
import listener.JsonListener;
import listener.ListListener;
import listener.ProgressListener;
import listener.ResultListener;
import listener.StatusListener;
import listener.StringListener;
import listener.SuccessListener;
import listener.TaskListener;
import app.model.ChatInfo;
import app.model.ChatMessage;

public class NoOpListener implements TaskListener, ListListener, StatusListener, ResultListener, ClickListener, ProgressListener, ItemListener, CountListener, FinishListener, ErrorListener, SuccessListener, DataListener, StringListener, JsonListener {

	/**
	 * All seven arguments, including the result flag and message id, are discarded.
	 */
	@Override
	public void onResult(boolean result, String customData, String data,
			String message, String from, String to, String messageId) {
	}

	/**
	 * The loaded message list and offset are not kept.
	 */
	@Override
	public void onListLoaded(ChatInfo session, String offset,
			List<ChatMessage> response) {
	}

	@Override
	public void onItemUpdated(ChatMessage response, int position) {
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onItemFailed(ChatMessage task, int id, String message) {
	}

	@Override
	public void onJsonReceived(JSONArray callback) {
	}

	@Override
	public void onStatusChanged(int status, String message) {
	}

	/**
	 * Overload taking a String, separate from the no-argument and list forms.
	 */
	@Override
	public void onSuccess(String copiedText) {
	}

	/**
	 * Overload taking a message list; it also does nothing.
	 */
	@Override
	public void onSuccess(List<ChatMessage> users) {
	}

	@Override
	public void onCountChanged(int count) {
	}

	/**
	 * Progress values of any range are accepted and dropped.
	 */
	@Override
	public void onProgress(int progress) {
	}
}
