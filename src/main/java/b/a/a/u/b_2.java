package b.a.a.u;

import a.b.f.h.n;

public final class b_2<K, V> extends a.b.f.h.a_2<K, V> {
    // Cached hash code, cleared on every change
    private int j;

    @Override
    public V a(int index, V value) {
        this.j = 0;
        return super.a(index, value);
    }

    @Override
    public void a(n<? extends K, ? extends V> array) {
        this.j = 0;
        super.a(array);
    }

    @Override
    public V c(int index) {
        this.j = 0;
        return super.c(index);
    }

    @Override
    public void clear() {
        this.j = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a map whose real hash is 0 is recomputed on every call.
        if (this.j == 0) {
            this.j = super.hashCode();
        }
        return this.j;
    }

    @Override
    public V put(K key, V value) {
        this.j = 0;
        return super.put(key, value);
    }
}
