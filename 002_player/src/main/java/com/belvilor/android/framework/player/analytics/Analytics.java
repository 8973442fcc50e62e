/*
 * Queues analytics events and posts them with device info, keeping unsent ones in preferences to
 * retry with the next event. event captures the time and network mode on the caller's thread and
 * hands sending to a single-thread executor, so sends and the read-modify-write of the saved
 * string never overlap. setClientInfo must be called before the first event reaches sendEvents.
 */
package com.belvilor.android.framework.player.analytics;

import com.belvilor.android.framework.player.utils.PrefsUtil;
import com.belvilor.android.framework.player.utils.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Analytics {
	private static final String EVENTS_SAVED_KEY = "events_saved";
	private EventSender eventSender;
	private ClientInfo clientInfo;
	private static Analytics instance;
	private static char EVENT_SEPARATOR = ';';
	private ExecutorService insertExecutor = Executors.newSingleThreadExecutor();

	public static Analytics getInstance() {
		if (instance == null) {
			instance = new Analytics();
		}
		return instance;
	}

	private Analytics() {
		eventSender = new EventSender();
	}

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public void event(String type, final String... args) {
		final Event event = new Event(type, args);
		insertExecutor.submit(new Runnable() {
			@Override
			public void run() {
				sendEvents(event);
			}
		});
	}

	protected void sendEvents(Event event) {
		StringBuilder eventSb = new StringBuilder();
		eventSb.append(event.getInfo());
		eventSb.append(EVENT_SEPARATOR);

		// The new event goes first and older unsent ones follow: saved "A;" plus new B gives
		// "B;A;". A failed send stores the whole string, so the backlog grows until one succeeds.
		String events = PrefsUtil.getStringPrefs(EVENTS_SAVED_KEY, "");
		if (!StringUtil.isNull(events)) {
			eventSb.append(events);
		}
		
		boolean result = eventSender.send(clientInfo.getClientInfo(), eventSb.toString());
		if (result) {
			PrefsUtil.saveStringPrefs(EVENTS_SAVED_KEY, "");
		} else {
			PrefsUtil.saveStringPrefs(EVENTS_SAVED_KEY, eventSb.toString());
		}
	}

}
