/*
 * Builds object pools on top of the support library Pool types. When the underlying pool is empty,
 * a new object comes from a factory, and a resetter runs on each object as it is released. List
 * pools are synchronized and clear each list on release. Pools of f objects come in unsynchronized
 * (SimplePool) and synchronized forms and use a no-op resetter. Objects implementing f get
 * e().a(false) when acquired and e().a(true) when released.
 */
package b.a.a.u.k;

import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SimplePool;
import android.support.v4.util.Pools.SynchronizedPool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    // Resetter that leaves released objects unchanged
    private static final g<Object> EMPTY_RESETTER = new g<Object>() {
        @Override
        public void a(Object object) {
        }
    };

    public interface f {
        c e();
    }

    public interface g<T> {
        void a(T t);
    }

    public interface d<T> {
        T a();
    }

    /**
     * Example: a(5) gives a synchronized pool that holds up to five idle lists, each cleared
     * before it is stored.
     */
    public static <T> Pool<List<T>> a(int size) {
        return build(new SynchronizedPool<>(size), new d<List<T>>() {
            @Override
            public List<T> a() {
                return new ArrayList<>();
            }
        }, new g<List<T>>() {
            @Override
            public void a(List<T> object) {
                object.clear();
            }
        });
    }

    public static <T extends f> Pool<T> a(int size, d<T> factory) {
        return build(new SimplePool<>(size), factory);
    }

    private static <T extends f> Pool<T> build(Pool<T> pool, d<T> factory) {
        return build(pool, factory, emptyResetter());
    }

    private static <T> Pool<T> build(Pool<T> pool, d<T> factory, g<T> resetter) {
        return new e<>(pool, factory, resetter);
    }

    private static <T> g<T> emptyResetter() {
        // One shared no-op instance serves every type, since it never reads its argument.
        return (g<T>) EMPTY_RESETTER;
    }

    public static <T> Pool<List<T>> b() {
        // This is the default list pool, which keeps up to 20 idle lists.
        return a(20);
    }

    public static <T extends f> Pool<T> b(int size, d<T> factory) {
        return build(new SynchronizedPool<>(size), factory);
    }

    private static final class e<T> implements Pool<T> {
        private final Pool<T> pool;
        private final d<T> factory;
        private final g<T> resetter;

        e(Pool<T> pool, d<T> factory, g<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, so the factory makes a new object. The log line prints
            // only when VERBOSE logging is enabled for the FactoryPools tag.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof f) {
                ((f) result).e().a(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof f) {
                ((f) instance).e().a(true);
            }
            // The resetter runs before the object goes back. When the inner pool is already full,
            // release returns false and the object is not kept.
            this.resetter.a(instance);
            return this.pool.release(instance);
        }
    }
}
