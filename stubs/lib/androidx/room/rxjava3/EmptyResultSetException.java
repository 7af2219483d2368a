// Stand-in for androidx.room:room-rxjava3 (not served here): what a Single query of ModDao throws when no row
// matches.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
