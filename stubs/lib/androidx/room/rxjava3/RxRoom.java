// Stand-in for androidx.room:room-rxjava3, which no registry here serves: the one member that Room's
// generated ModDao code calls for its Single queries (Completable goes through RxJava directly).
package androidx.room.rxjava3;

import io.reactivex.rxjava3.core.Single;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {}

    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
