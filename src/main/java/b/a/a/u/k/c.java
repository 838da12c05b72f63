/*
 * Keeps one volatile flag, so a value written on one thread is seen by readers on other threads.
 */
package b.a.a.u.k;

/**
 * Records whether the pooled object that owns it is recycled; a_2's pools set it on acquire and
 * release.
 */
public class c {

    private volatile boolean recycled;

    public void a(boolean recycled) {
        this.recycled = recycled;
    }
}
