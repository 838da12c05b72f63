/*
 * Calls the classes a_2, b_2 and d directly and asserts the behavior the tests expect from each.
 * The pool tests check that released objects are reused, reset and flagged. The map test checks
 * that b_2's hash code stays equal to a HashMap's after every change. The target test checks how d
 * handles an animatable resource and replacement drawables. Small helper classes record each
 * callback so the assertions can see it.
 */
package b.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pools;
import android.support.v4.util.SimpleArrayMap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.a.a.s.i.d;
import b.a.a.u.b_2;
import b.a.a.u.k.a_2;
import b.a.a.u.k.c;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void factoryPoolsMakeResetAndFlagTheirObjects() {
        // The test expects a released list to come back as the same instance and emptied, so
        // contents never leak from one user to the next.
        Pools.Pool<List<String>> lists = a_2.b();
        List<String> list = lists.acquire();
        list.add("a");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        // The pool has capacity 2, and its factory makes a new Pooled whenever the pool has none
        // to hand out.
        Pools.Pool<Pooled> pool = a_2.a(2, new a_2.d<Pooled>() {
            @Override
            public Pooled a() {
                return new Pooled();
            }
        });
        Pooled pooled = pool.acquire();
        // The flag goes false on acquire, true on release and false again on reacquire; it is read
        // through the State that Pooled returns from e().
        assertFalse(pooled.state.recycled);
        pool.release(pooled);
        assertTrue(pooled.state.recycled);
        assertSame(pooled, pool.acquire());
        assertFalse(pooled.state.recycled);
    }

    /**
     * Returns its single State from e(), so every flag change the pool makes lands on one object
     * the test can read.
     */
    static class Pooled implements a_2.f {
        final State state = new State();

        @Override
        public c e() {
            return state;
        }
    }

    static class State extends c {
        boolean recycled;

        @Override
        public void a(boolean recycled) {
            // Calls super first so c's own handling still runs; State only records the last flag
            // it was given.
            super.a(recycled);
            this.recycled = recycled;
        }
    }

    @Test
    public void arrayMapDropsItsCachedHashCodeOnEveryChange() {
        b_2<String, Integer> map = new b_2<>();
        map.put("a", 1);
        // HashMap's hash is the sum over entries of the key hash XOR the value hash, so a cached
        // value left stale after any change would differ here.
        assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        map.put("b", 2);
        assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        // Changes a value in place while the size stays the same, so the hash must still be
        // recomputed.
        map.setValueAt(0, 5);
        assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        b_2<String, Integer> more = new b_2<>();
        more.put("c", 3);
        // The cast selects the SimpleArrayMap overload of putAll rather than the Map one.
        map.putAll((SimpleArrayMap<String, Integer>) more);
        assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        map.removeAt(1);
        assertEquals(new HashMap<>(map).hashCode(), map.hashCode());
        map.clear();
        // An empty map must hash to 0, the same as an empty HashMap.
        assertEquals(0, map.hashCode());
    }

    @Test
    public void imageViewTargetShowsResourcesStartsAnimationsAndShowsPlaceholders() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The anonymous subclass supplies how a resource is put on the view and how the current
        // drawable is read back.
        d<Drawable> target = new d<Drawable>(view) {
            @Override
            protected void a(Drawable resource) {
                view.setImageDrawable(resource);
            }

            @Override
            public Drawable getCurrentDrawable() {
                return view.getDrawable();
            }
        };
        Spinner spinner = new Spinner();
        // Passes null for the second argument of onResourceReady.
        target.onResourceReady(spinner, null);
        assertSame(spinner, view.getDrawable());
        assertTrue(spinner.running);
        // onStop and onStart must stop and restart the animatable resource.
        target.onStop();
        assertFalse(spinner.running);
        target.onStart();
        assertTrue(spinner.running);

        Drawable placeholder = new ColorDrawable(Color.GRAY);
        // After the load is cleared the spinner is stopped, and onStart must no longer restart it
        // since the view now shows the placeholder.
        target.onLoadCleared(placeholder);
        assertFalse(spinner.running);
        assertSame(placeholder, view.getDrawable());
        target.onStart();
        assertFalse(spinner.running);

        Drawable failed = new ColorDrawable(Color.RED);
        // The failure drawable and the start placeholder must each replace whatever the view
        // shows.
        target.onLoadFailed(failed);
        assertSame(failed, view.getDrawable());
        target.onLoadStarted(placeholder);
        assertSame(placeholder, view.getDrawable());
    }

    /**
     * Records start and stop calls in running, so the target test can see when the resource was
     * animated.
     */
    static class Spinner extends ColorDrawable implements Animatable {
        boolean running;

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }
}
