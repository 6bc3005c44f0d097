package app;

/** Lock shared by the lazily built singletons. */
public final class SingletonLock {
    private SingletonLock() {
    }
}
