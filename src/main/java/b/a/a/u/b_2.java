/*
 * An ArrayMap that caches its hash code. Each overridden mutator clears the cache, so the next
 * hashCode call recomputes it from the current entries.
 */
package b.a.a.u;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

public final class b_2<K, V> extends ArrayMap<K, V> {
    // Cached hash code, cleared on every change
    private int cachedHashCode;

    @Override
    public V setValueAt(int index, V value) {
        this.cachedHashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        this.cachedHashCode = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        this.cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero also means "not cached", so a map whose real hash is zero recomputes it on every
        // call.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public V put(K key, V value) {
        this.cachedHashCode = 0;
        return super.put(key, value);
    }
}
