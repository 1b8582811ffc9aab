// Stand-in for the EventBus under the name the code imports: hands on to EventBus 2.4.0
// (de.greenrobot.event), whose onEvent(X) methods the subscribers have.
package cn.greenrobot.eventbus;

public class EventBus {

	private static final EventBus defaultInstance = new EventBus();

	private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

	public static EventBus getDefault() {
		return defaultInstance;
	}

	public void register(Object subscriber) {
		bus.register(subscriber);
	}

	public boolean isRegistered(Object subscriber) {
		return bus.isRegistered(subscriber);
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}

	public void post(Object event) {
		bus.post(event);
	}
}
