/*
 * One PublishSubject behind a singleton: post pushes any object, and toObservable filters the
 * stream by class.
 */
package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's one event bus: events posted here reach every subscriber of their class.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets post be called from several threads at once; a PublishSubject replays
     * nothing, so a subscriber sees only events posted after it subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also matches subclasses, so subscribing to Object.class receives every event.
        return bus.ofType(eventType);
    }

    /**
     * The bus keeps no events (no sticky ones), so there is nothing to clear: subscribers end
     * their own subscriptions through DisposableUtils. Dropping them here would also drop those of
     * a main screen that is created while the old one is still being destroyed.
     */
    public void clear() {
    }
}
